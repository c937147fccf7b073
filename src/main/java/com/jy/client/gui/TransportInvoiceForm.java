package com.jy.client.gui;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionListener;
import java.util.Arrays;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * The part shared by the transport and invoice forms: the panel of label/field rows (two pairs a
 * row) ending with 备注, the 确定 and 取消 buttons, and showing the frame centred on the screen.
 */
abstract class TransportInvoiceForm extends JFrame {
	private static final long serialVersionUID = 0L;
	JPanel jPanelFields = new JPanel(new GridBagLayout()); // 字段面板
	JTextArea jTextAreaRemark = new JTextArea(3, 20); // 备注
	JButton jButtonOK = new JButton("确定");
	JButton jButtonCancel = new JButton("取消");
	private final int rows; // 字段行数，备注是最后一行

	TransportInvoiceForm(String title, int rows) {
		super(title);
		this.rows = rows;
		GridBagLayout layout = (GridBagLayout) jPanelFields.getLayout();
		layout.rowHeights = new int[rows];
		Arrays.fill(layout.rowHeights, 30);
		layout.columnWidths = new int[] { 0, 0, 90 }; // 第二列标签与左边字段留出间隔
		jPanelFields.setBorder(BorderFactory.createEmptyBorder(7, 7, 7, 7));
		jTextAreaRemark.setLineWrap(true);
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
	}

	/**
	 * Adds 备注 across the width as the last row, puts top (if not null) above the fields and the
	 * buttons below them, then shows the frame in the middle of the screen.
	 */
	void showForm(JComponent top) {
		JScrollPane remarkScroller = GuiHelper.addRow(jPanelFields, 0, rows - 1, "备注：",
				new JScrollPane(jTextAreaRemark));
		GridBagLayout layout = (GridBagLayout) jPanelFields.getLayout();
		GridBagConstraints constraints = layout.getConstraints(remarkScroller);
		constraints.gridwidth = 3;
		layout.setConstraints(remarkScroller, constraints);
		JPanel buttons = new JPanel();
		buttons.add(jButtonOK);
		buttons.add(jButtonCancel);
		JPanel form = new JPanel(new BorderLayout());
		form.add(jPanelFields, BorderLayout.CENTER);
		form.add(buttons, BorderLayout.SOUTH);
		if (top != null)
			getContentPane().add(top, BorderLayout.CENTER);
		getContentPane().add(form, top == null ? BorderLayout.CENTER : BorderLayout.SOUTH);
		pack();
		setLocationRelativeTo(null);
		setVisible(true);
	}

	/**
	 * Replaces the listeners of 确定 and 取消.
	 */
	void registOkCancel(ActionListener ok, ActionListener cancel) {
		GuiHelper.setOnly(jButtonOK, ok);
		GuiHelper.setOnly(jButtonCancel, cancel);
	}

	public void setRemark(String remark) {
		jTextAreaRemark.setText(remark);
	}

	public String getRemark() {
		return jTextAreaRemark.getText();
	}

	/**
	 * A text field 14 columns wide; a read-only one only displays its value.
	 */
	static JTextField textField(boolean editable) {
		JTextField field = new JTextField(14);
		field.setEditable(editable);
		return field;
	}

	/**
	 * The number in the field, 0 when it is blank.
	 */
	static float toFloat(JTextField field) {
		String s = field.getText().trim();
		return s.length() == 0 ? 0 : Float.parseFloat(s);
	}
}
