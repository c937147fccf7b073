package com.jy.client.gui;

import java.awt.event.ActionListener;
import java.awt.event.MouseListener;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;

import com.jy.client.TableModelCustomer;

/**
 * Dialog for choosing the shown columns of the customer table, one box per
 * TableModelCustomer.colNames entry, with a 全选 box. 编号 and 客户名称 stay shown.
 */
public class CustomerColumnChooser extends ColumnCheckDialog {
	private static final long serialVersionUID = 0L;
	private JCheckBox jCheckBoxSelectAll = new JCheckBox("全选", true); // 全选
	private MouseListener selectAllListener; // 全选框上调用者的监听器

	public CustomerColumnChooser() {
		// Non-modal, so the main window stays usable while it is open.
		super("设置客户显示列", false, TableModelCustomer.colNames);
		// Indexes follow TableModelCustomer.colNames. Disabled boxes keep their checked state, and
		// selectAll skips them.
		checkBoxes[0].setEnabled(false);
		checkBoxes[3].setEnabled(false);
		// Index 0 puts 全选 before 确定 and 取消; pack again because the button row grew.
		buttonPanel.add(jCheckBoxSelectAll, 0);
		pack();
	}

	/**
	 * Replaces the listeners of OK and Cancel and the mouse listener of the 全选 box.
	 */
	public void registerListeners(ActionListener ok, ActionListener cancel, MouseListener selectAll) {
		registerListeners(ok, cancel);
		// AWT ignores removing null, so the first call needs no check.
		jCheckBoxSelectAll.removeMouseListener(selectAllListener);
		selectAllListener = selectAll;
		jCheckBoxSelectAll.addMouseListener(selectAll);
	}

	/**
	 * Asks a yes/no question; true for yes.
	 */
	public boolean showAlertBox(String message) {
		return JOptionPane.showConfirmDialog(this, message, getTitle(),
				JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
	}

	/**
	 * Checks or unchecks every box that may be changed.
	 */
	public void selectAll(boolean selected) {
		for (JCheckBox checkBox : checkBoxes)
			if (checkBox.isEnabled())
				checkBox.setSelected(selected);
	}

	public boolean isSelectAllChecked() {
		return jCheckBoxSelectAll.isSelected();
	}
}
