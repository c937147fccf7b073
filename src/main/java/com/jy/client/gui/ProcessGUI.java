package com.jy.client.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;

/**
 * Form for adding processing orders: the caller picks a product in the upper table, fills price,
 * quantity and the other fields, adds the line to the lower table with 添加 and saves all lines
 * with 确定.
 */
public class ProcessGUI extends ProcessForm {
	private static final long serialVersionUID = 0L;
	private JComboBox<String> jComboBoxProductItem = new JComboBox<String>(); // 产品查询字段
	private JComboBox<String> jComboBoxProductMode = new JComboBox<String>(new String[] { "like", "=" }); // 查询方式
	private JTextField jTextFieldProductValue = new JTextField(15); // 产品查询内容
	private JButton jButtonProductSearch = new JButton("查询");
	private JTable jTableProduct = new JTable(); // 产品表
	private JButton jButtonAdd = new JButton("添加");
	private JButton jButtonDelete = new JButton("删除");
	private JTable jTableProcess = new JTable(); // 加工项表
	private JComboBox<String> jComboBoxEmployee = new JComboBox<String>(); // 业务员
	private AbstractTableModel productModel;
	private AbstractTableModel processModel;

	public ProcessGUI(String title) {
		// The add form gets its date field from GuiHelper.dateField(); the edit form passes a
		// plain field.
		super(title + " 加工项", GuiHelper.dateField());
		initGUI();
		setVisible(true);
	}

	private void initGUI() {
		JPanel search = new JPanel(new FlowLayout(FlowLayout.LEFT));
		// The prototype sizes the combo to the width of "产品型号" before any items exist, so
		// setProductItems does not change the layout width.
		jComboBoxProductItem.setPrototypeDisplayValue("产品型号");
		search.add(jComboBoxProductItem);
		search.add(jComboBoxProductMode);
		search.add(jTextFieldProductValue);
		search.add(jButtonProductSearch);
		JPanel addDelete = new JPanel();
		addDelete.add(jButtonAdd);
		addDelete.add(jButtonDelete);
		for (JTable table : new JTable[] { jTableProduct, jTableProcess }) {
			// One row at a time, because getSelectedIndex and getSelectedIndexProcess each report
			// a single row.
			table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			table.setPreferredScrollableViewportSize(new Dimension(560, 130));
		}
		JPanel fields = new JPanel(new GridBagLayout());
		addProcessRows(fields, 0);
		// Row 3 because addProcessRows takes rows 0 to 2.
		GuiHelper.addRow(fields, 0, 3, "业务员：", jComboBoxEmployee);
		// 备注 goes in row 4, so rows 0 to 3 get the fixed 25-pixel height.
		addRemarkAndButtons(fields, 4);

		// 查询栏、产品表、添加/删除、加工项表、输入栏自上而下排列，两个表格分得多余的高度
		Container pane = getContentPane();
		GridBagLayout layout = new GridBagLayout();
		// One weight per entry of parts below; adding a part needs another weight here.
		layout.rowWeights = new double[] { 0.0, 0.5, 0.0, 0.5, 0.0 };
		pane.setLayout(layout);
		Component[] parts = { search, new JScrollPane(jTableProduct), addDelete, new JScrollPane(jTableProcess), fields };
		for (int i = 0; i < parts.length; i++)
			pane.add(parts[i], new GridBagConstraints(0, i, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
					GridBagConstraints.BOTH, new Insets(0, 7, 7, 7), 0, 0));
		// Packed before the models are set; register packs again once the tables have their
		// headers.
		pack();
	}

	/**
	 * als: 添加, 删除, Enter on 单价/数量, Enter on 总价, 查询 (also Enter in the search text);
	 * lsl[0] listens to the product-table selection; okCancel: 确定, 取消; totalFL listens to the
	 * focus of 总价.
	 */
	public void register(ActionListener[] als, AbstractTableModel productModel, AbstractTableModel processModel,
			ListSelectionListener[] lsl, ActionListener[] okCancel, FocusListener totalFL) {
		// als needs at least five entries, okCancel two and lsl one; a shorter array throws
		// ArrayIndexOutOfBoundsException.
		GuiHelper.setOnly(jButtonAdd, als[0]);
		GuiHelper.setOnly(jButtonDelete, als[1]);
		GuiHelper.setOnly(jButtonProductSearch, als[4]);
		GuiHelper.setOnly(jTextFieldProductValue, als[4]);
		registerActions(okCancel[0], okCancel[1], als[2], als[3]);
		// Kept so setContentProcess and setContentProduct can refresh the tables after their lists
		// change.
		this.productModel = productModel;
		this.processModel = processModel;
		jTableProduct.setModel(productModel);
		jTableProcess.setModel(processModel);
		jTableProduct.getSelectionModel().addListSelectionListener(lsl[0]);
		jTextFieldTotalPrice.addFocusListener(totalFL);
		// the tables have their column headers now
		pack();
	}

	public void setComboEmployee(String[] names) {
		GuiHelper.setItems(jComboBoxEmployee, names);
	}

	public String getEmployee() {
		return GuiHelper.selected(jComboBoxEmployee);
	}

	public void setProductItems(String[] items) {
		GuiHelper.setItems(jComboBoxProductItem, items);
	}

	public String getSelectedItemProduct() {
		return GuiHelper.selected(jComboBoxProductItem);
	}

	public String getSelectedModeProduct() {
		return GuiHelper.selected(jComboBoxProductMode);
	}

	public String getValuePoduct() {
		return jTextFieldProductValue.getText();
	}

	/**
	 * The selected row of the product table, -1 when none.
	 */
	public int getSelectedIndex() {
		return jTableProduct.getSelectedRow();
	}

	/**
	 * The selected row of the order-line table, -1 when none.
	 */
	public int getSelectedIndexProcess() {
		return jTableProcess.getSelectedRow();
	}

	public String getUnitPrice() {
		return jTextFieldUnitPrice.getText().trim();
	}

	public void setUnitPrice(float unitPrice) {
		// Shown with a decimal, e.g. 2f as "2.0".
		jTextFieldUnitPrice.setText(String.valueOf(unitPrice));
	}

	public void setNum(int num) {
		jTextFieldNum.setText(String.valueOf(num));
	}

	/**
	 * The date text, null when blank.
	 */
	public String getDate() {
		return GuiHelper.dateText(jTextFieldDate);
	}

	/**
	 * Sets the date to today.
	 */
	public void setDate() {
		jTextFieldDate.setText(GuiHelper.today());
	}

	public String getContractNo() {
		return jTextFieldContractNo.getText();
	}

	public String getParameter() {
		return jTextFieldParameter.getText();
	}

	public void setContentProcess() {
		// Redraws every row of the order-line table; call this after the list behind processModel
		// changes.
		processModel.fireTableDataChanged();
	}

	public void setContentProduct() {
		productModel.fireTableDataChanged();
	}

	public void showMessage(String message, String title, int type) {
		JOptionPane.showMessageDialog(this, message, title, type);
	}

	public void disposeProcessGUI() {
		dispose();
	}
}
