package com.jy.client.gui;

import javax.swing.table.AbstractTableModel;

/**
 * Modal dialog for choosing which columns of a table are shown. Boxes of columns that are not
 * enabled cannot be changed. The caller shows it; OK writes the choice into the column states and
 * tells the table model its columns changed.
 */
public class ColumnSelectionDialog extends ColumnCheckDialog {
	private static final long serialVersionUID = 0L;

	public ColumnSelectionDialog(String title, ItemColumnState[] ics, AbstractTableModel model) {
		// The boxes are built from names(ics), so box i belongs to ics[i].
		super(title, true, names(ics));
		for (int i = 0; i < ics.length; i++) {
			checkBoxes[i].setSelected(ics[i].isVisible());
			checkBoxes[i].setEnabled(ics[i].isEnabled());
		}
		registerListeners(e -> {
			// 显示的列按数组顺序编号0..k-1，隐藏的列编号为-1；表格模型按编号取列
			int no = 0;
			for (int i = 0; i < ics.length; i++) {
				ics[i].setVisible(checkBoxes[i].isSelected());
				// Visible, hidden, visible gives the numbers 0, -1, 1.
				ics[i].setNo(ics[i].isVisible() ? no++ : -1);
			}
			// Fired before dispose so the table rebuilds its columns from the new numbers.
			model.fireTableStructureChanged();
			dispose();
		}, e -> dispose());
	}

	private static String[] names(ItemColumnState[] ics) {
		String[] names = new String[ics.length];
		for (int i = 0; i < ics.length; i++)
			names[i] = ics[i].getName();
		return names;
	}
}
