package com.jy.client.gui;

import com.jy.client.TableModelLinkman;

/**
 * Dialog for choosing the shown columns of the contact table, one box per
 * TableModelLinkman.colNames entry. 姓名 and 所属客户 stay shown.
 */
public class LinkManColumnChooser extends ColumnCheckDialog {
	private static final long serialVersionUID = 0L;

	public LinkManColumnChooser() {
		super("设置联系人显示列", false, TableModelLinkman.colNames);
		// Boxes 0 and 7 are 姓名 and 所属客户; disabling them keeps those columns always shown.
		checkBoxes[0].setEnabled(false);
		checkBoxes[7].setEnabled(false);
	}
}
