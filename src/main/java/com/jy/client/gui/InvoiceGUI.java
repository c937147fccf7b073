package com.jy.client.gui;

import javax.swing.JCheckBox;
import javax.swing.JTextField;

/**
 * Form for adding an invoice: pick the processing orders to invoice, then fill in the invoice.
 */
public class InvoiceGUI extends ProcessPickerForm {
	private static final long serialVersionUID = 0L;
	private JTextField jTextFieldApplyDate = GuiHelper.dateField(); // 申请日期
	/**
	 * Read-only; only setTotal and deleteTotal change it.
	 */
	private JTextField jTextFieldTotal = textField(false); // 总额，由所选加工记录累加
	private JTextField jTextFieldFinishDate = GuiHelper.dateField(); // 开票日期
	private JCheckBox jCheckBoxNotIssued = new JCheckBox("未开票");
	private JTextField jTextFieldInvoiceNo = textField(true); // 发票编号
	private JTextField jTextFieldMoneyDate = GuiHelper.dateField(); // 回款日期
	private JTextField jTextFieldMoneyBack = textField(true); // 回款数额

	public InvoiceGUI(String title) {
		super(title + " 发票", 5);
		GuiHelper.addRow(jPanelFields, 0, 0, "申请日期：", jTextFieldApplyDate);
		GuiHelper.addRow(jPanelFields, 2, 0, "总额：", jTextFieldTotal);
		GuiHelper.addRow(jPanelFields, 0, 1, "开票日期：", jTextFieldFinishDate);
		// The empty label puts the check box in column 3 of row 1, beside 开票日期.
		GuiHelper.addRow(jPanelFields, 2, 1, "", jCheckBoxNotIssued);
		GuiHelper.addRow(jPanelFields, 0, 2, "发票编号：", jTextFieldInvoiceNo);
		GuiHelper.addRow(jPanelFields, 2, 2, "回款日期：", jTextFieldMoneyDate);
		// Column 0 of row 3 is left empty.
		GuiHelper.addRow(jPanelFields, 2, 3, "回款数额：", jTextFieldMoneyBack);
		showForm(jPanelPicker);
	}

	/**
	 * Fills the combo of the fields the search bar can search.
	 */
	public void setInvoiceItems(String[] items) {
		GuiHelper.setItems(jComboBoxItem, items);
	}

	/**
	 * Refreshes the table of the chosen orders.
	 */
	public void setContentInvoiceAfter() {
		refreshAfter();
	}

	/**
	 * Refreshes the table of the orders still to choose.
	 */
	public void setContentInvoiceBefore() {
		refreshBefore();
	}

	public float getTotal() {
		return toFloat(jTextFieldTotal);
	}

	public void setTotal(float total) {
		// String.valueOf switches to exponent form from ten million up, for example 1.0E7 for
		// 10000000f.
		jTextFieldTotal.setText(String.valueOf(total));
	}

	public void deleteTotal() {
		jTextFieldTotal.setText("");
	}

	public String getApplyDate() {
		// The date getters return null for a blank field and the trimmed text otherwise.
		return GuiHelper.dateText(jTextFieldApplyDate);
	}

	public String getFinishDate() {
		return GuiHelper.dateText(jTextFieldFinishDate);
	}

	public String getMoneyDate() {
		return GuiHelper.dateText(jTextFieldMoneyDate);
	}

	public boolean isInvoiceNotIssued() {
		return jCheckBoxNotIssued.isSelected();
	}

	public String getInvoiceNo() {
		// Returned as typed, untrimmed, and "" when empty.
		return jTextFieldInvoiceNo.getText();
	}

	public float getMoneyBack() {
		return toFloat(jTextFieldMoneyBack);
	}

	public void disposeInvoiceGUI() {
		dispose();
	}
}
