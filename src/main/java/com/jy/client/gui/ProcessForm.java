package com.jy.client.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagLayout;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.util.Arrays;

import javax.swing.JTextField;

/**
 * The part shared by the add and edit forms of a processing order: the rows 单价, 数量, 总价,
 * 加工日期, 合同号, 产品参数 and 备注, the OK and Cancel buttons and their listeners.
 */
abstract class ProcessForm extends FormFrame {
	private static final long serialVersionUID = 0L;
	JTextField jTextFieldUnitPrice = new JTextField(); // 单价
	JTextField jTextFieldNum = new JTextField(); // 数量
	JTextField jTextFieldTotalPrice = new JTextField(); // 总价
	JTextField jTextFieldDate; // 加工日期
	JTextField jTextFieldContractNo = new JTextField(); // 合同号
	JTextField jTextFieldParameter = new JTextField(); // 产品参数

	ProcessForm(String title, JTextField dateField) {
		super(title);
		// The date field comes from the subclass: the add form passes GuiHelper.dateField(), the
		// edit form a plain JTextField.
		jTextFieldDate = dateField;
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
	 * Adds 备注 as row y, across both label/field pairs, and the buttons below it; the rows 0 to
	 * y-1 above them get a height of 25 pixels.
	 */
	void addRemarkAndButtons(Container pane, int y) {
		addRemarkAndButtons(pane, y, 4);
		// pane must use GridBagLayout or the cast below throws ClassCastException. Only rows 0 to
		// y-1 get the fixed height; for example y=4 gives {25,25,25,25}, while 备注 and the buttons
		// keep their preferred height.
		int[] heights = new int[y];
		Arrays.fill(heights, 25);
		((GridBagLayout) pane.getLayout()).rowHeights = heights;
	}

	/**
	 * Replaces the listeners of OK, Cancel, Enter on 单价 and 数量 (calculate) and Enter on 总价.
	 */
	void registerActions(ActionListener ok, ActionListener cancel, ActionListener calculate, ActionListener total) {
		registOkCancel(ok, cancel);
		// setOnly replaces the earlier listener, so calling this again does not stack handlers. 单价
		// and 数量 share one listener.
		GuiHelper.setOnly(jTextFieldUnitPrice, calculate);
		GuiHelper.setOnly(jTextFieldNum, calculate);
		GuiHelper.setOnly(jTextFieldTotalPrice, total);
	}

	/**
	 * Adds the listener to every text field of the form.
	 */
	public void registerFocusListener(FocusListener fl) {
		// Only fields present now get the listener, so call this after the form is laid out.
		addFocusListener(getContentPane(), fl);
	}

	private static void addFocusListener(Container container, FocusListener fl) {
		// JTextField is itself a Container, so it is tested first; nested panels are walked so
		// their fields get the listener too.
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
		// String.valueOf on a float always shows a decimal, e.g. 3f shows as "3.0" and 12.5f as
		// "12.5".
		jTextFieldTotalPrice.setText(String.valueOf(totalPrice));
	}
}
