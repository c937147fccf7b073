/*
 * Builds an EditPopup and asks it for its popup menu. The JFrame made alongside it is never filled
 * or shown.
 */
package com.jy.test;

import com.jy.client.gui.EditPopup;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JFrame;

public class Generator {
    private static transient MouseListener ml = new MouseAdapter() {
            public void mouseClicked(MouseEvent me){
                
            }
        };

    public static void main(String[] args) {
        JFrame frame = new JFrame();
        EditPopup ep = new EditPopup();
        ep.getPopupMenu();
    }
}
