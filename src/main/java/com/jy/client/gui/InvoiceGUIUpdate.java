/*
 * Holds one invoice's values in labelled text fields for editing. A caller fills it through the
 * setters, keeps the invoice id with setID because no field shows it, registers OK and Cancel
 * handlers with regist, and reads the edited values back through the getters. The constructor lays
 * out the fourteen fields as two label-and-field pairs per row, at columns 0–1 and 2–3, over rows
 * 0 to 6. Date getters go through GuiHelper.dateText and so return trimmed text or null, while the
 * other text getters return the field text as typed.
 */
package com.jy.client.gui;

import java.awt.event.ActionListener;

import javax.swing.JTextField;

/**
 * Form for editing an invoice. Only 申请日期, 开票日期, 发票编号, 回款日期, 回款数额, 业务员 and 备注 are
 * written back; the customer and tax fields and 总额 are shown read-only.
 */
public class InvoiceGUIUpdate extends TransportInvoiceForm {
	private static final long serialVersionUID = 0L;
	/**
	 * Kept only in memory, so getID returns null until setID has been called.
	 */
	private String id; // 发票ID，不显示
	private JTextField jTextFieldCustomerId = textField(false); // 客户ID
	private JTextField jTextFieldLinkmanName = textField(false); // 联系人
	private JTextField jTextFieldApplyDate = textField(true); // 申请日期
	private JTextField jTextFieldFinishDate = textField(true); // 开票日期，空表示未开票
	private JTextField jTextFieldInvoiceNo = textField(true); // 发票编号
	private JTextField jTextFieldTotal = textField(false); // 总额
	private JTextField jTextFieldMoneyBack = textField(true); // 回款数额
	private JTextField jTextFieldMoneyDate = textField(true); // 回款日期
	private JTextField jTextFieldTaxNo = textField(false); // 税号
	private JTextField jTextFieldAccount = textField(false); // 帐户
	private JTextField jTextFieldBank = textField(false); // 银行
	private JTextField jTextFieldInvoiceAddr = textField(false); // 开票地址
	private JTextField jTextFieldInvoiceTel = textField(false); // 开票电话
	private JTextField jTextFieldEmployee = textField(true); // 业务员

	public InvoiceGUIUpdate(String title) {
		super(title + " 发票", 8);
		// addRow puts each label at column x and its field at x+1, so x values of 0 and 2 give two
		// pairs per row without overlap.
		GuiHelper.addRow(jPanelFields, 0, 0, "客户ID：", jTextFieldCustomerId);
		GuiHelper.addRow(jPanelFields, 2, 0, "联系人：", jTextFieldLinkmanName);
		GuiHelper.addRow(jPanelFields, 0, 1, "申请日期：", jTextFieldApplyDate);
		GuiHelper.addRow(jPanelFields, 2, 1, "开票日期：", jTextFieldFinishDate);
		GuiHelper.addRow(jPanelFields, 0, 2, "发票编号：", jTextFieldInvoiceNo);
		GuiHelper.addRow(jPanelFields, 2, 2, "总额：", jTextFieldTotal);
		GuiHelper.addRow(jPanelFields, 0, 3, "回款数额：", jTextFieldMoneyBack);
		GuiHelper.addRow(jPanelFields, 2, 3, "回款日期：", jTextFieldMoneyDate);
		GuiHelper.addRow(jPanelFields, 0, 4, "税号：", jTextFieldTaxNo);
		GuiHelper.addRow(jPanelFields, 2, 4, "帐户：", jTextFieldAccount);
		GuiHelper.addRow(jPanelFields, 0, 5, "银行：", jTextFieldBank);
		GuiHelper.addRow(jPanelFields, 2, 5, "开票地址：", jTextFieldInvoiceAddr);
		GuiHelper.addRow(jPanelFields, 0, 6, "开票电话：", jTextFieldInvoiceTel);
		GuiHelper.addRow(jPanelFields, 2, 6, "业务员：", jTextFieldEmployee);
		showForm(null);
	}

	/**
	 * [0] OK, [1] Cancel; earlier listeners are removed.
	 */
	public void regist(ActionListener[] als) {
		// The array needs at least two entries, or an ArrayIndexOutOfBoundsException is thrown;
		// any entries after the second are ignored.
		registOkCancel(als[0], als[1]);
	}

	public void setID(String id) {
		this.id = id;
	}

	public String getID() {
		return id;
	}

	public void setApplyDate(String applyDate) {
		jTextFieldApplyDate.setText(applyDate);
	}

	public String getApplyDate() {
		// The text is trimmed, and a blank or all-space field gives null rather than an empty
		// string.
		return GuiHelper.dateText(jTextFieldApplyDate);
	}

	public void setFinishDate(String finishDate) {
		jTextFieldFinishDate.setText(finishDate);
	}

	/**
	 * null when blank, so an invoice not yet issued keeps a NULL finish date.
	 */
	public String getFinishDate() {
		return GuiHelper.dateText(jTextFieldFinishDate);
	}

	public void setTotal(float total) {
		// String.valueOf on a float always shows a decimal part, so a total of 100 appears as
		// "100.0" and 1200.5 as "1200.5".
		jTextFieldTotal.setText(String.valueOf(total));
	}

	public float getTotal() {
		return toFloat(jTextFieldTotal);
	}

	public void setTaxtNo(String taxNo) {
		jTextFieldTaxNo.setText(taxNo);
	}

	public String getTaxNo() {
		// Returned untrimmed, unlike the date getters, and an empty field gives "" rather than
		// null.
		return jTextFieldTaxNo.getText();
	}

	public void setAccount(String account) {
		jTextFieldAccount.setText(account);
	}

	public String getAccount() {
		return jTextFieldAccount.getText();
	}

	public void setBank(String bank) {
		jTextFieldBank.setText(bank);
	}

	public String getBank() {
		return jTextFieldBank.getText();
	}

	public void setInvoiceAddr(String invoiceAddr) {
		jTextFieldInvoiceAddr.setText(invoiceAddr);
	}

	public String getInvoiceAddr() {
		return jTextFieldInvoiceAddr.getText();
	}

	public void SetInvoiceTel(String invoiceTel) {
		jTextFieldInvoiceTel.setText(invoiceTel);
	}

	public String getInvoiceTel() {
		return jTextFieldInvoiceTel.getText();
	}

	public void setInvoiceNo(String invoiceNo) {
		jTextFieldInvoiceNo.setText(invoiceNo);
	}

	public String getInvoiceNo() {
		return jTextFieldInvoiceNo.getText();
	}

	public void setCustomerId(String customerId) {
		jTextFieldCustomerId.setText(customerId);
	}

	public String getCustomerId() {
		return jTextFieldCustomerId.getText();
	}

	public void setLinkmanName(String linkmanName) {
		jTextFieldLinkmanName.setText(linkmanName);
	}

	public String getLinkmanName() {
		return jTextFieldLinkmanName.getText();
	}

	public void setMoneyBack(float moneyBack) {
		// Formatted like setTotal, so a zero amount fills the field with "0.0" rather than leaving
		// it empty.
		jTextFieldMoneyBack.setText(String.valueOf(moneyBack));
	}

	public float getMoneyBack() {
		return toFloat(jTextFieldMoneyBack);
	}

	public void setMoneyDate(String moneyDate) {
		jTextFieldMoneyDate.setText(moneyDate);
	}

	public String getMoneyDate() {
		// A blank field gives null, as with the other date getters.
		return GuiHelper.dateText(jTextFieldMoneyDate);
	}

	public void setEmployee(String employee) {
		jTextFieldEmployee.setText(employee);
	}

	public String getEmployee() {
		// Returned exactly as typed, with surrounding spaces kept.
		return jTextFieldEmployee.getText();
	}
}
