package com.jy.client.gui;

import javax.swing.JComboBox;
import javax.swing.JTextField;

/**
 * Form for adding a transport: pick the processing orders to ship, then fill in the transport.
 */
public class TransportGUI extends ProcessPickerForm {
	private static final long serialVersionUID = 0L;
	/**
	 * "=" is first, so an exact match is selected until the user changes it.
	 */
	private JComboBox<String> jComboBoxMatch = new JComboBox<String>(new String[] { "=", "like" }); // 查询的比较方式
	private JTextField jTextFieldTransportDate = GuiHelper.dateField(); // 发货时间
	private JComboBox<String> jComboBoxMode = new JComboBox<String>(); // 方式
	private JComboBox<String> jComboBoxState = new JComboBox<String>(); // 状态
	private JTextField jTextFieldReceiptNo = textField(true); // 凭据编号

	public TransportGUI(String title) {
		// With four rows, the transport fields take rows 0 and 1, 业务员 row 2 and 备注 row 3.
		super(title + " 发货", 4);
		// Index 2 puts the match combo after the label and the field combo, before the search text
		// and button.
		jPanelSearch.add(jComboBoxMatch, 2);
		GuiHelper.addRow(jPanelFields, 0, 0, "发货时间：", jTextFieldTransportDate);
		GuiHelper.addRow(jPanelFields, 2, 0, "方式：", jComboBoxMode);
		GuiHelper.addRow(jPanelFields, 0, 1, "状态：", jComboBoxState);
		GuiHelper.addRow(jPanelFields, 2, 1, "凭据编号：", jTextFieldReceiptNo);
		// The picker goes above the fields, which move to the bottom of the window.
		showForm(jPanelPicker);
	}

	/**
	 * Fills the state combo; the first state is selected.
	 */
	public void setState(String[] states) {
		GuiHelper.setItems(jComboBoxState, states);
	}

	public String getTransportState() {
		return GuiHelper.selected(jComboBoxState);
	}

	/**
	 * Fills the combo of the fields the search bar can search.
	 */
	public void setTransportItems(String[] items) {
		GuiHelper.setItems(jComboBoxItem, items);
	}

	/**
	 * "=" or "like".
	 */
	public String getSelectedModeProcess() {
		return GuiHelper.selected(jComboBoxMatch);
	}

	/**
	 * Refreshes the table of the chosen orders.
	 */
	public void setContentResult() {
		refreshAfter();
	}

	/**
	 * Refreshes the table of the orders still to choose.
	 */
	public void setContentTransport() {
		refreshBefore();
	}

	public void setMode(String[] modes) {
		GuiHelper.setItems(jComboBoxMode, modes);
	}

	public void deleteMode() {
		jComboBoxMode.removeAllItems();
	}

	public String getMode() {
		return GuiHelper.selected(jComboBoxMode);
	}

	public String getTransportDate() {
		return GuiHelper.dateText(jTextFieldTransportDate);
	}

	public String getReceiptNo() {
		return jTextFieldReceiptNo.getText();
	}

	public void disposeTransportGUI() {
		dispose();
	}
}
