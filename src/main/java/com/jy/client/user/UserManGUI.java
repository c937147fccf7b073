package com.jy.client.user;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionListener;

import com.jy.client.gui.GuiHelper;
import com.jy.data.User;

/**
 * Window for managing the users: the user table, the name and type of the user to add or delete,
 * and a status line. It shows itself when constructed; closing it ends the program.
 */
public class UserManGUI extends JFrame {
	/**
	 * Comes from JFrame being Serializable.
	 */
	private static final long serialVersionUID = 0L;
	private JTable jTableUser = new JTable(); // 用户表
	private JTextField jTextFieldUserName = new JTextField(15); // 用户名
	private JComboBox<String> jComboBoxType = new JComboBox<String>(User.codesString); // 类型
	private JButton jButtonInsert = new JButton("添加");
	private JButton jButtonDelete = new JButton("删除");
	/**
	 * The label starts with a space so it keeps a text height in pack(). An empty label would give
	 * the status row no height.
	 */
	private JLabel jLabelStatus = new JLabel(" "); // 状态行
	private TableModelUser tableModelUser;
	/**
	 * Kept so register can remove this listener before adding the next one.
	 */
	private ListSelectionListener listSelectionListener; // 用户表上调用者的监听器

	public UserManGUI(String title) {
		super(title);
		GridBagLayout layout = new GridBagLayout();
		// 表格行至少200像素高，输入行30像素高；标签列至少80像素宽
		layout.rowHeights = new int[] { 200, 30, 30 };
		// Only the label column gets a minimum width. The other column takes its preferred width.
		layout.columnWidths = new int[] { 80 };
		getContentPane().setLayout(layout);
		((JPanel) getContentPane()).setBorder(BorderFactory.createEmptyBorder(7, 7, 7, 7));
		jTableUser.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// The table spans both columns and is the only part with weight 1.0, so it alone grows
		// with the window. The bottom inset of 7 keeps it apart from the form rows.
		getContentPane().add(new JScrollPane(jTableUser), new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 7, 0), 0, 0));
		GuiHelper.addRow(getContentPane(), 0, 1, "用户名：", jTextFieldUserName);
		GuiHelper.addRow(getContentPane(), 0, 2, "类型：", jComboBoxType);
		JPanel buttons = new JPanel();
		buttons.add(jButtonInsert);
		buttons.add(jButtonDelete);
		// Rows 3 and 4 have no entry in rowHeights and take their preferred height.
		getContentPane().add(buttons, new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		getContentPane().add(jLabelStatus, new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		// Sizing comes before centring so that setLocationRelativeTo uses the final size.
		pack();
		setLocationRelativeTo(null);
		setVisible(true);
	}

	/**
	 * Shows the model in the table and replaces the listeners: als[0] on 添加, als[1] on 删除, lsl
	 * on the table's selection.
	 */
	public void register(ActionListener[] als, ListSelectionListener lsl, TableModelUser model) {
		tableModelUser = model;
		jTableUser.setModel(model);
		// Without this step each register call would stack another listener on the selection
		// model.
		jTableUser.getSelectionModel().removeListSelectionListener(listSelectionListener);
		listSelectionListener = lsl;
		jTableUser.getSelectionModel().addListSelectionListener(lsl);
		// als needs at least two entries, or this throws ArrayIndexOutOfBoundsException.
		GuiHelper.setOnly(jButtonInsert, als[0]);
		GuiHelper.setOnly(jButtonDelete, als[1]);
	}

	/**
	 * Shows a message or an exception in the status line.
	 */
	public void showStatus(Object obj) {
		// String.valueOf shows a null as "null" instead of throwing.
		jLabelStatus.setText(String.valueOf(obj));
	}

	/**
	 * Redraws the table from the model.
	 */
	public void setContents() {
		// Needs register to have run first. Before that the model is null and this throws
		// NullPointerException.
		tableModelUser.fireTableDataChanged();
	}

	public String getUserName() {
		return jTextFieldUserName.getText();
	}

	public void setUserName(String userName) {
		jTextFieldUserName.setText(userName);
	}

	public String getUserType() {
		return GuiHelper.selected(jComboBoxType);
	}

	public void setType(String type) {
		jComboBoxType.setSelectedItem(type);
	}

	/**
	 * The selected row, or -1 when none is selected.
	 */
	public int getSelectedIndex() {
		return jTableUser.getSelectedRow();
	}

	/**
	 * Selects the row; an index outside the table clears the selection.
	 */
	public void setSelectedIndex(int index) {
		// The range check is needed because setRowSelectionInterval throws
		// IllegalArgumentException for a row outside the table.
		if (index >= 0 && index < jTableUser.getRowCount())
			jTableUser.setRowSelectionInterval(index, index);
		else
			jTableUser.clearSelection();
	}
}
