/*
 * An empty JPanel subclass that adds no fields or behavior.
 */
package com.jy.test;

import javax.swing.JPanel;

public class MoreInfoPanel extends JPanel {
	private static final long serialVersionUID = 0L;
}
