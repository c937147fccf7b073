package com.jy.client.gui;

import java.awt.BorderLayout;
import java.awt.GridBagLayout;
import java.util.Arrays;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The part shared by the transport and invoice forms: the panel of label/field rows (two pairs a
 * row) ending with 备注 and the buttons, shown centred on the screen.
 */
abstract class TransportInvoiceForm extends FormFrame {
	private static final long serialVersionUID = 0L;
	JPanel jPanelFields = new JPanel(new GridBagLayout()); // 字段面板
	private final int rows; // 字段行数，备注是最后一行

	TransportInvoiceForm(String title, int rows) {
		super(title);
		this.rows = rows;
		GridBagLayout layout = (GridBagLayout) jPanelFields.getLayout();
		// One 30-pixel minimum height per field row; rows=4 gives {30,30,30,30}. The button row
		// below keeps its preferred height.
		layout.rowHeights = new int[rows];
		Arrays.fill(layout.rowHeights, 30);
		layout.columnWidths = new int[] { 0, 0, 90 }; // 第二列标签与左边字段留出间隔
		jPanelFields.setBorder(BorderFactory.createEmptyBorder(7, 7, 7, 7));
	}

	/**
	 * Adds 备注 as the last row and the buttons below it, puts top (if not null) above the
	 * fields, then shows the frame in the middle of the screen.
	 */
	void showForm(JComponent top) {
		// 备注 always takes the last field row, spanning both label/field pairs.
		addRemarkAndButtons(jPanelFields, rows - 1, 4);
		if (top != null)
			getContentPane().add(top, BorderLayout.CENTER);
		// With a top part the fields go south, so the top part gets any extra space when the
		// window grows.
		getContentPane().add(jPanelFields, top == null ? BorderLayout.CENTER : BorderLayout.SOUTH);
		pack();
		// Centred only after pack, because centring uses the packed size.
		setLocationRelativeTo(null);
		setVisible(true);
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
		// " 2.5 " gives 2.5, "" gives 0, and text that is not a number throws
		// NumberFormatException.
		return s.length() == 0 ? 0 : Float.parseFloat(s);
	}
}
