package com.jy.client.gui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;

/**
 * The picker shared by the add forms of transport and invoice: a search bar over the table of
 * processing orders still to choose (before), the table of the chosen ones (after), the buttons
 * "添加>>" and "<<删除" between them, and 业务员 as the row above 备注.
 */
abstract class ProcessPickerForm extends TransportInvoiceForm {
	private static final long serialVersionUID = 0L;
	JPanel jPanelSearch = new JPanel(new FlowLayout(FlowLayout.LEFT)); // 查询栏
	JComboBox<String> jComboBoxItem = new JComboBox<String>(); // 查询字段
	JTextField jTextFieldValue = new JTextField(15); // 查询内容
	JButton jButtonSearch = new JButton("查询");
	JTable jTableBefore = new JTable(); // 待选的加工记录
	JTable jTableAfter = new JTable(); // 已选的加工记录
	JButton jButtonAdd = new JButton("添加>>");
	JButton jButtonDelete = new JButton("<<删除");
	JComboBox<String> jComboBoxEmployee = new JComboBox<String>(); // 业务员
	JPanel jPanelPicker = new JPanel(new BorderLayout()); // 查询栏和两个表格
	private AbstractTableModel before;
	private AbstractTableModel after;

	ProcessPickerForm(String title, int rows) {
		// rows counts the field rows: 业务员 takes row rows-2 and 备注 row rows-1. For example, with
		// rows=4 the subclass fills rows 0 and 1.
		super(title, rows);
		jPanelSearch.add(new JLabel("查询："));
		jPanelSearch.add(jComboBoxItem);
		jPanelSearch.add(jTextFieldValue);
		jPanelSearch.add(jButtonSearch);
		// Two equal buttons stacked in one column, 10 pixels apart.
		JPanel buttons = new JPanel(new GridLayout(2, 1, 0, 10));
		buttons.add(jButtonAdd);
		buttons.add(jButtonDelete);
		JPanel tables = new JPanel(new GridBagLayout());
		tables.add(tableScroller(jTableBefore, "待选加工记录"), new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 7, 0, 7), 0, 0));
		// Weight 0 and no fill keep the button column narrow, so both tables share the extra width
		// equally.
		tables.add(buttons, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		tables.add(tableScroller(jTableAfter, "已选加工记录"), new GridBagConstraints(2, 0, 1, 1, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 7, 0, 7), 0, 0));
		jPanelPicker.add(jPanelSearch, BorderLayout.NORTH);
		jPanelPicker.add(tables, BorderLayout.CENTER);
		GuiHelper.addRow(jPanelFields, 0, rows - 2, "业务员：", jComboBoxEmployee);
	}

	private static JScrollPane tableScroller(JTable table, String title) {
		// 行号就是 list 的下标，所以不排序
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Columns keep their own widths and the table scrolls sideways instead of squeezing them.
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		table.setPreferredScrollableViewportSize(new Dimension(400, 200));
		JScrollPane scroller = new JScrollPane(table);
		scroller.setBorder(BorderFactory.createTitledBorder(title));
		return scroller;
	}

	/**
	 * Sets the models of both tables. Unless als is null, also replaces the listeners: [0] 添加>>,
	 * [1] <<删除, [2] 查询, [3] 确定, [4] 取消.
	 */
	public void register(ActionListener[] als, AbstractTableModel before, AbstractTableModel after) {
		this.before = before;
		this.after = after;
		jTableBefore.setModel(before);
		jTableAfter.setModel(after);
		// the tables have their column headers now
		pack();
		// The models are set even without listeners, so a caller can swap models without touching
		// the buttons.
		if (als == null)
			return;
		GuiHelper.setOnly(jButtonAdd, als[0]);
		GuiHelper.setOnly(jButtonDelete, als[1]);
		GuiHelper.setOnly(jButtonSearch, als[2]);
		registOkCancel(als[3], als[4]);
	}

	void refreshBefore() {
		// register must run first; before and after are null until then.
		before.fireTableDataChanged();
	}

	void refreshAfter() {
		after.fireTableDataChanged();
	}

	/**
	 * The selected row of the table "before" or "after", -1 when none is selected.
	 */
	public int getSelectedIndex(String table) {
		// Any other value, null included, picks the chosen-orders table.
		return ("before".equals(table) ? jTableBefore : jTableAfter).getSelectedRow();
	}

	public String getSelectedItemProcess() {
		return GuiHelper.selected(jComboBoxItem);
	}

	public String getValueProcess() {
		return jTextFieldValue.getText();
	}

	public void setEmployee(String[] employees) {
		GuiHelper.setItems(jComboBoxEmployee, employees);
	}

	public String getEmployee() {
		return GuiHelper.selected(jComboBoxEmployee);
	}
}
