/*
 * Builds the edit form of one transport on TransportInvoiceForm's field panel and shows it centred
 * on the screen as soon as it is constructed, so callers fill it through the setters afterwards.
 * Read-only fields carry customer and contact data for display, and the editable ones are read
 * back by the getters. The transport id travels only through setId and getId.
 */
package com.jy.client.gui;

import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JTextField;

/**
 * Form for editing a transport. Only 发货时间, 方式, 状态, 凭据编号, 业务员 and 备注 are written back;
 * the customer and contact fields are shown read-only.
 */
public class TransportGUIUpdate extends TransportInvoiceForm {
	private static final long serialVersionUID = 0L;
	private String id; // 发货编号，不显示
	/**
	 * Read-only fields only show customer and contact data; their getters return whatever a setter
	 * last wrote.
	 */
	private JTextField jTextFieldCustomerId = textField(false); // 客户ID
	private JTextField jTextFieldLinkmanName = textField(false); // 联系人姓名
	private JTextField jTextFieldTransportDate = textField(true); // 发货时间
	private JComboBox<String> jComboBoxMode = new JComboBox<String>(); // 方式
	private JComboBox<String> jComboBoxState = new JComboBox<String>(); // 状态
	private JTextField jTextFieldReceiptNo = textField(true); // 凭据编号
	private JTextField jTextFieldAddr = textField(false); // 通讯地址
	private JTextField jTextFieldPostcode = textField(false); // 邮编
	private JTextField jTextFieldTel = textField(false); // 电话
	private JTextField jTextFieldFax = textField(false); // 传真
	private JTextField jTextFieldMobilePhone = textField(false); // 手机
	/**
	 * An editable text field here, where TransportGUI offers a combo, so the employee is free
	 * text.
	 */
	private JTextField jTextFieldEmployee = textField(true); // 业务员

	public TransportGUIUpdate(String title) {
		// 7 rows: six pairs of fields in rows 0 to 5 and 备注 in row 6, the last row that showForm
		// fills, each row 30 pixels high.
		super(title + " 发货", 7);
		GuiHelper.addRow(jPanelFields, 0, 0, "客户ID：", jTextFieldCustomerId);
		GuiHelper.addRow(jPanelFields, 2, 0, "联系人姓名：", jTextFieldLinkmanName);
		GuiHelper.addRow(jPanelFields, 0, 1, "发货时间：", jTextFieldTransportDate);
		GuiHelper.addRow(jPanelFields, 2, 1, "方式：", jComboBoxMode);
		GuiHelper.addRow(jPanelFields, 0, 2, "状态：", jComboBoxState);
		GuiHelper.addRow(jPanelFields, 2, 2, "凭据编号：", jTextFieldReceiptNo);
		GuiHelper.addRow(jPanelFields, 0, 3, "通讯地址：", jTextFieldAddr);
		GuiHelper.addRow(jPanelFields, 2, 3, "邮编：", jTextFieldPostcode);
		GuiHelper.addRow(jPanelFields, 0, 4, "电话：", jTextFieldTel);
		GuiHelper.addRow(jPanelFields, 2, 4, "传真：", jTextFieldFax);
		GuiHelper.addRow(jPanelFields, 0, 5, "手机：", jTextFieldMobilePhone);
		GuiHelper.addRow(jPanelFields, 2, 5, "业务员：", jTextFieldEmployee);
		// With no picker panel above, the fields panel goes to the centre; this call packs and
		// shows the frame, so it must stay last, after every row is added.
		showForm(null);
	}

	/**
	 * [0] OK, [1] Cancel; earlier listeners are removed.
	 */
	public void regist(ActionListener[] als) {
		// als needs at least two entries or this throws ArrayIndexOutOfBoundsException.
		registOkCancel(als[0], als[1]);
	}

	/**
	 * Fills the state combo.
	 */
	public void setTransportState(String[] states) {
		GuiHelper.setItems(jComboBoxState, states);
	}

	/**
	 * Selects the state.
	 */
	public void setTransportState(String state) {
		// The array overload fills the combo and this one picks the current value, so a caller
		// fills the items before selecting.
		GuiHelper.select(jComboBoxState, state);
	}

	public String getTransportState() {
		return GuiHelper.selected(jComboBoxState);
	}

	public void setModeItem(String[] modes) {
		GuiHelper.setItems(jComboBoxMode, modes);
	}

	/**
	 * Selects the mode, adding it when it is not among the items.
	 */
	public void setMode(String mode) {
		GuiHelper.select(jComboBoxMode, mode);
	}

	public String getMode() {
		return GuiHelper.selected(jComboBoxMode);
	}

	/**
	 * Null until set; it is never shown on screen and is kept only so the caller can read it back
	 * with getId.
	 */
	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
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

	public void setTransportDate(String transportDate) {
		jTextFieldTransportDate.setText(transportDate);
	}

	/**
	 * The field is a plain editable text field, unlike GuiHelper.dateField in TransportGUI;
	 * setTransportDate writes the text as given, and this reads it back through
	 * GuiHelper.dateText.
	 */
	public String getTransportDate() {
		return GuiHelper.dateText(jTextFieldTransportDate);
	}

	public void setAddr(String addr) {
		jTextFieldAddr.setText(addr);
	}

	public String getAddr() {
		return jTextFieldAddr.getText();
	}

	public void setPostcode(String postcode) {
		jTextFieldPostcode.setText(postcode);
	}

	public String getPostcode() {
		return jTextFieldPostcode.getText();
	}

	public void setTel(String tel) {
		jTextFieldTel.setText(tel);
	}

	public String getTel() {
		return jTextFieldTel.getText();
	}

	public void setFax(String fax) {
		jTextFieldFax.setText(fax);
	}

	public String getFax() {
		return jTextFieldFax.getText();
	}

	public void setMobilPhone(String mobilePhone) {
		jTextFieldMobilePhone.setText(mobilePhone);
	}

	public String getMobilePhone() {
		return jTextFieldMobilePhone.getText();
	}

	public void setReceiptNo(String receiptNo) {
		jTextFieldReceiptNo.setText(receiptNo);
	}

	public String getReceiptNo() {
		return jTextFieldReceiptNo.getText();
	}

	public void setEmployee(String employee) {
		jTextFieldEmployee.setText(employee);
	}

	/**
	 * Returns the typed text, possibly blank, since no item list limits what is entered.
	 */
	public String getEmployee() {
		return jTextFieldEmployee.getText();
	}
}
