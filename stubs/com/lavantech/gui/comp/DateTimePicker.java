/*
 * Stand-in for the commercial LavanTech date-time picker, which no registry serves. Its only
 * caller (com.jy.test.Tester) creates one and adds it to a content pane; this one is a date and
 * time spinner in a panel.
 */
package com.lavantech.gui.comp;

import java.util.Date;

import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;

public class DateTimePicker extends JPanel {
	private static final long serialVersionUID = 1L;
	private final JSpinner spinner = new JSpinner(new SpinnerDateModel());

	public DateTimePicker() {
		spinner.setEditor(new JSpinner.DateEditor(spinner, "yyyy-MM-dd HH:mm:ss"));
		add(spinner);
	}

	public Date getDate() {
		return (Date) spinner.getValue();
	}
}
