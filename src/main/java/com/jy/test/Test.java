/*
 * Builds a window with a top panel holding a button and a label, and a bottom panel holding a text
 * field and a button. The bottom panel starts hidden. Clicking the top button computes a larger
 * window size with getNewDimension, applies it and then reveals the bottom panel. The window is
 * built and shown on the Swing event dispatch thread.
 */
package com.jy.test;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class Test extends javax.swing.JFrame {
    
    
    private JPanel jPanel1;
    private JButton jButton1;
    private JButton jButton2;
    private JTextField jTextField1;
    private JPanel jPanel2;
    private JLabel jLabel1;
    private MoreInfoPanel panel;
    
    /**
    * Main method to display this JFrame
    */
    public static void main(String[] args) {
        // Creates the frame on the event dispatch thread, as Swing requires.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                Test inst = new Test();
                inst.setLocationRelativeTo(null);
                inst.setVisible(true);
            }
        });
    }
    
    public Test() {
        super();
        initGUI();
    }
    
    private void initGUI() {
        try {
            // Closing the window disposes only this frame; it does not exit the JVM.
            this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
            {
                jPanel1 = new JPanel();
                getContentPane().add(jPanel1, BorderLayout.NORTH);
                jPanel1.setPreferredSize(new java.awt.Dimension(392, 126));
                {
                    jButton1 = new JButton();
                    jPanel1.add(jButton1);
                    jButton1.setText("jButton1");
                }
                {
                    jLabel1 = new JLabel();
                    jPanel1.add(jLabel1);
                    jLabel1.setText("jLabel1");
                }
            }
            {
                jPanel2 = new JPanel();
                getContentPane().add(jPanel2, BorderLayout.SOUTH);
                jPanel2.setPreferredSize(new java.awt.Dimension(392, 110));
                // BorderLayout leaves out invisible children, so the later pack sizes the window
                // for the top panel alone.
                jPanel2.setVisible(false);
                {
                    jTextField1 = new JTextField();
                    jPanel2.add(jTextField1);
                    jTextField1.setText("jTextField1");
                }
                {
                    jButton2 = new JButton();
                    jPanel2.add(jButton2);
                    jButton2.setText("jButton2");
                }
            }
            // The new size is computed and applied before the bottom panel becomes visible, so the
            // panel has room when it appears.
            jButton1.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent ae) {
                    Dimension d = getNewDimension();
                    setSize(d);
                    jPanel2.setVisible(true);
                    repaint();
                    jPanel2.repaint();
                    repaint();
                }
            });
            
            pack();
            // Sets the window's preferred size to the top panel's laid-out size, which
            // getNewDimension reads as the current window size.
            this.setPreferredSize(jPanel1.getSize());
            this.setVisible(true);
            
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Returns a size that fits the top panel and the bottom panel stacked together. With a window
     * preferred size of 392x126 and panels of 392x126 and 392x110, the result is 392x236.
     */
    public Dimension getNewDimension(){
        Dimension windowDim = getPreferredSize();
        Dimension panel1Dim = jPanel1.getPreferredSize();
        Dimension panel2Dim = jPanel2.getPreferredSize();
        
        Dimension returnMe = new Dimension();
        
        System.out.println(windowDim.getHeight());
        System.out.println(panel1Dim.getHeight()+panel2Dim.getHeight());
        
        // The panels' heights are added because the north and south panels stack vertically.
        double maxHight = Math.max(windowDim.getHeight(), panel2Dim.getHeight()+panel1Dim.getHeight());
        // The width is the widest of the window and the two panels.
        double maxWidth = Math.max(Math.max(windowDim.getWidth(), panel1Dim.getWidth()),panel2Dim.getWidth());
        
        System.out.println(maxHight);
        
        returnMe.setSize(maxWidth,maxHight);
        return returnMe;
    }
    
}
