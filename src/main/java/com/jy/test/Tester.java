/*
 * Shows a DateTimePicker by itself in a plain JFrame, using the deprecated show method.
 */
package com.jy.test;

import com.lavantech.gui.comp.DateTimePicker;

import javax.swing.JFrame;

public class Tester {
    
    public static void main(String[] args) {
        DateTimePicker dtp = new DateTimePicker();
        JFrame frame = new JFrame();
        frame.getContentPane().add(dtp);
        frame.show();
    }
    
}
