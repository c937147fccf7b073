/*
 * Builds the edit form of one processing order on a single grid panel and shows it at once, so
 * callers fill it through the setters afterwards. Rows 0 to 3 hold the read-only order context and
 * the contact combo, ProcessForm adds the editable rows below, and the order id is kept only
 * through setId and getId.
 */
package com.jy.client.gui;

import java.awt.GridBagLayout;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Form for editing one processing order. Customer, product, invoice, transport and employee are
 * shown only; the update writes date, contract number, quantity, prices, contact, remark and
 * parameter.
 */
public class ProcessGUIUpdate extends ProcessForm {
	private static final long serialVersionUID = 0L;
	private String id; // 加工项编号（不显示）
	private JTextField jTextFieldCustomerName = new JTextField(); // 客户名称
	private JTextField jTextFieldProductName = new JTextField(); // 产品名称
	private JTextField jTextFieldType = new JTextField(); // 产品型号
	private JTextField jTextFieldPosNo = new JTextField(); // 位号
	private JTextField jTextFieldInvoiceId = new JTextField(); // 发票编号
	private JTextField jTextFieldTransportId = new JTextField(); // 运输编号
	private JTextField jTextFieldEmployeeName = new JTextField(); // 业务员
	private JComboBox<String> jComboBoxLinkman = new JComboBox<String>(); // 联系人

	public ProcessGUIUpdate(String title) {
		// The date is a plain text field, not the date field ProcessGUI uses, so getProcessDate
		// returns the text as typed, untrimmed and possibly empty.
		super(title + " 加工项", new JTextField());
		initGUI();
		setVisible(true);
	}

	private void initGUI() {
		JPanel pane = new JPanel(new GridBagLayout());
		pane.setBorder(BorderFactory.createEmptyBorder(7, 7, 7, 7));
		GuiHelper.addRow(pane, 0, 0, "客户名称：", jTextFieldCustomerName);
		GuiHelper.addRow(pane, 2, 0, "产品名称：", jTextFieldProductName);
		GuiHelper.addRow(pane, 0, 1, "产品型号：", jTextFieldType);
		GuiHelper.addRow(pane, 2, 1, "位号：", jTextFieldPosNo);
		GuiHelper.addRow(pane, 0, 2, "发票编号：", jTextFieldInvoiceId);
		GuiHelper.addRow(pane, 2, 2, "运输编号：", jTextFieldTransportId);
		GuiHelper.addRow(pane, 0, 3, "业务员：", jTextFieldEmployeeName);
		GuiHelper.addRow(pane, 2, 3, "联系人：", jComboBoxLinkman);
		// Starts at row 4 because rows 0 to 3 are taken; the shared rows fill 4, 5 and 6, so the
		// remark goes at 7 and rows 0 to 6 get a height of 25 pixels.
		addProcessRows(pane, 4);
		addRemarkAndButtons(pane, 7);
		// Only the context fields are locked; the price, quantity, date, contract, parameter
		// fields and the contact combo stay editable because the update writes them.
		for (JTextField field : new JTextField[] { jTextFieldCustomerName, jTextFieldProductName, jTextFieldType,
				jTextFieldPosNo, jTextFieldInvoiceId, jTextFieldTransportId, jTextFieldEmployeeName })
			field.setEditable(false);
		setContentPane(pane);
		// Packing first gives the height the rows need; the width is then fixed at 500 pixels and
		// that height is kept.
		pack();
		setSize(500, getHeight());
	}

	/**
	 * als: 确定, 取消, Enter on 单价/数量, Enter on 总价.
	 */
	public void regist(ActionListener[] als) {
		// als needs at least four entries or this throws ArrayIndexOutOfBoundsException; each call
		// replaces the earlier listeners instead of adding to them.
		registerActions(als[0], als[1], als[2], als[3]);
	}

	public void setComboItemLinkmanNames(String[] names) {
		GuiHelper.setItems(jComboBoxLinkman, names);
	}

	public void setLinkmanName(String name) {
		GuiHelper.select(jComboBoxLinkman, name);
	}

	public String getLinkmanName() {
		return GuiHelper.selected(jComboBoxLinkman);
	}

	public void setCustomerName(String name) {
		jTextFieldCustomerName.setText(name);
	}

	public void setProductName(String name) {
		jTextFieldProductName.setText(name);
	}

	public void setType(String type) {
		jTextFieldType.setText(type);
	}

	public void setPosNo(String posNo) {
		jTextFieldPosNo.setText(posNo);
	}

	public void setInvoiceId(String invoiceId) {
		jTextFieldInvoiceId.setText(invoiceId);
	}

	public void setTransportId(String transportId) {
		jTextFieldTransportId.setText(transportId);
	}

	public void setEmployeeName(String name) {
		jTextFieldEmployeeName.setText(name);
	}

	/**
	 * Null until set and never displayed, so the caller must set it when filling the form to read
	 * it back with getId.
	 */
	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public void setProcessDate(String date) {
		jTextFieldDate.setText(date);
	}

	public String getProcessDate() {
		return jTextFieldDate.getText();
	}

	public void setContractNo(String contractNo) {
		jTextFieldContractNo.setText(contractNo);
	}

	public String getContracNo() {
		return jTextFieldContractNo.getText();
	}

	/**
	 * Takes the quantity as text, unchanged, where ProcessGUI.setNum formats an int.
	 */
	public void setNum(String num) {
		jTextFieldNum.setText(num);
	}

	public void setUtilPrice(float unitPrice) {
		jTextFieldUnitPrice.setText(String.valueOf(unitPrice));
	}

	/**
	 * Trimmed, while getContracNo and getProcessDate return their text untrimmed.
	 */
	public String getUtilPrice() {
		return jTextFieldUnitPrice.getText().trim();
	}

	public void setTextFieldParameter(String parameter) {
		jTextFieldParameter.setText(parameter);
	}

	public String getTextFieldParameter() {
		return jTextFieldParameter.getText();
	}

	public void disposeProcessGUIUpdate() {
		dispose();
	}
}
