package com.jy.client.gui;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * The part shared by the column dialogs: one check box per column name, three to a row, with the
 * OK and Cancel buttons below. Every box starts checked. Closing the window disposes it.
 */
class ColumnCheckDialog extends JDialog {
	private static final long serialVersionUID = 0L;
	JCheckBox[] checkBoxes; // 每列一个复选框，顺序同列名
	JPanel buttonPanel = new JPanel(); // 按钮行
	private JButton jButtonOK = new JButton("确定");
	private JButton jButtonCancel = new JButton("取消");

	ColumnCheckDialog(String title, boolean modal, String[] names) {
		// The cast picks the Frame constructor, since a bare null fits more than one; the dialog
		// has no owner.
		super((Frame) null, title, modal);
		// Zero rows lets the grid grow three boxes per row: 16 names give six rows.
		JPanel boxPanel = new JPanel(new GridLayout(0, 3));
		checkBoxes = new JCheckBox[names.length];
		for (int i = 0; i < names.length; i++) {
			checkBoxes[i] = new JCheckBox(names[i], true);
			boxPanel.add(checkBoxes[i]);
		}
		buttonPanel.add(jButtonOK);
		buttonPanel.add(jButtonCancel);
		getContentPane().add(boxPanel, BorderLayout.CENTER);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		pack();
	}

	/**
	 * Replaces the listeners of OK and Cancel.
	 */
	public void registerListeners(ActionListener ok, ActionListener cancel) {
		GuiHelper.setOnly(jButtonOK, ok);
		GuiHelper.setOnly(jButtonCancel, cancel);
	}

	/**
	 * A new array holding the state of each box, in the order of the column names.
	 */
	public boolean[] getSelectedItem() {
		boolean[] selected = new boolean[checkBoxes.length];
		for (int i = 0; i < selected.length; i++)
			selected[i] = checkBoxes[i].isSelected();
		return selected;
	}

	/**
	 * Sets each box from the array; null checks every box.
	 */
	public void setCksSelectionState(boolean[] selected) {
		for (int i = 0; i < checkBoxes.length; i++)
			checkBoxes[i].setSelected(selected == null || selected[i]);
	}
}
