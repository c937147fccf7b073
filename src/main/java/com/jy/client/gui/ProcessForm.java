package com.jy.client.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * The part shared by the add and edit forms of a processing order: the rows 单价, 数量, 总价,
 * 加工日期, 合同号, 产品参数 and 备注, the OK and Cancel buttons and their listeners.
 */
abstract class ProcessForm extends JFrame {
	private static final long serialVersionUID = 0L;
	JTextField jTextFieldUnitPrice = new JTextField(); // 单价
	JTextField jTextFieldNum = new JTextField(); // 数量
	JTextField jTextFieldTotalPrice = new JTextField(); // 总价
	JTextField jTextFieldDate; // 加工日期
	JTextField jTextFieldContractNo = new JTextField(); // 合同号
	JTextField jTextFieldParameter = new JTextField(); // 产品参数
	JTextArea jTextAreaRemark = new JTextArea(3, 20); // 备注
	JButton jButtonOK = new JButton("确定");
	JButton jButtonCancel = new JButton("取消");

	ProcessForm(String title, JTextField dateField) {
		super(title);
		jTextFieldDate = dateField;
		jTextAreaRemark.setLineWrap(true);
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
	}

	/**
	 * Adds 单价/数量, 总价/加工日期 and 合同号/产品参数 as rows y to y+2, two label/field pairs a row.
	 */
	void addProcessRows(Container pane, int y) {
		GuiHelper.addRow(pane, 0, y, "单价：", jTextFieldUnitPrice);
		GuiHelper.addRow(pane, 2, y, "数量：", jTextFieldNum);
		GuiHelper.addRow(pane, 0, y + 1, "总价：", jTextFieldTotalPrice);
		GuiHelper.addRow(pane, 2, y + 1, "加工日期：", jTextFieldDate);
		GuiHelper.addRow(pane, 0, y + 2, "合同号：", jTextFieldContractNo);
		GuiHelper.addRow(pane, 2, y + 2, "产品参数：", jTextFieldParameter);
	}

	/**
	 * Adds the remark area across the width as row y and the OK and Cancel buttons as row y+1; the
	 * rows 0 to y-1 above them get a height of 25 pixels.
	 */
	void addRemarkAndButtons(Container pane, int y) {
		JScrollPane remarkScroller = GuiHelper.addRow(pane, 0, y, "备注：", new JScrollPane(jTextAreaRemark));
		GridBagLayout layout = (GridBagLayout) pane.getLayout();
		layout.rowHeights = new int[y];
		Arrays.fill(layout.rowHeights, 25);
		GridBagConstraints constraints = layout.getConstraints(remarkScroller);
		constraints.gridwidth = 3;
		layout.setConstraints(remarkScroller, constraints);
		JPanel buttons = new JPanel();
		buttons.add(jButtonOK);
		buttons.add(jButtonCancel);
		pane.add(buttons, new GridBagConstraints(0, y + 1, 4, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
	}

	/**
	 * Replaces the listeners of OK, Cancel, Enter on 单价 and 数量 (calculate) and Enter on 总价.
	 */
	void registerActions(ActionListener ok, ActionListener cancel, ActionListener calculate, ActionListener total) {
		GuiHelper.setOnly(jButtonOK, ok);
		GuiHelper.setOnly(jButtonCancel, cancel);
		setOnly(jTextFieldUnitPrice, calculate);
		setOnly(jTextFieldNum, calculate);
		setOnly(jTextFieldTotalPrice, total);
	}

	/**
	 * Removes every ActionListener of the field, then adds al.
	 */
	static void setOnly(JTextField field, ActionListener al) {
		for (ActionListener old : field.getActionListeners())
			field.removeActionListener(old);
		field.addActionListener(al);
	}

	/**
	 * Adds the listener to every text field of the form.
	 */
	public void registerFocusListener(FocusListener fl) {
		addFocusListener(getContentPane(), fl);
	}

	private static void addFocusListener(Container container, FocusListener fl) {
		for (Component component : container.getComponents())
			if (component instanceof JTextField)
				component.addFocusListener(fl);
			else if (component instanceof Container)
				addFocusListener((Container) component, fl);
	}

	public String getNum() {
		return jTextFieldNum.getText().trim();
	}

	public String getTotalPrice() {
		return jTextFieldTotalPrice.getText().trim();
	}

	public void setTotalPrice(float totalPrice) {
		jTextFieldTotalPrice.setText(String.valueOf(totalPrice));
	}

	public String getRemark() {
		return jTextAreaRemark.getText();
	}
}
