/*
 * Walks the 回访提醒 tab through add, edit, search, Excel export and delete. The form is filled
 * through GUI setters on the event thread. Its customer comes only from the row selected in 客户管理,
 * so the first add without a customer is refused. The test also checks that the table's column
 * names match those of ModelReturnToVisitDBImpl, and that selecting a row refills the form even
 * under Locale.US.
 */
package com.jy.client;

import static com.jy.client.AppFixture.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.jy.client.gui.GUI;
import com.jy.data.User;
import com.jy.db.ModelReturnToVisitDBImpl;

import java.awt.Container;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import javax.swing.JComboBox;
import javax.swing.JTable;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.junit.Test;

/** 回访提醒: the customer comes from the row selected on 客户管理; the in-tab buttons. */
public class ReturnToVisitJobTest {

	@Test
	public void addNeedsCustomerEditSearchExportDelete() throws Exception {
		login("admin", User.ADMIN);
		customer("回访J客户");
		GUI gui = startMain();
		Container page = showTab(gui, "回访提醒");
		JTable table = nth(page, JTable.class, 0);
		int before = rowCount(table);
		// The GUI table and the database model must list the same column names in the same order.
		assertArrayEquals(TableModelReturnToVisit.coloumnName, new ModelReturnToVisitDBImpl().getTColumnNames());

		onEdt(() -> gui.setRTVContent("回访J 使用情况"));
		click(page, "添加");
		assertEquals("请先选择客户！", answer("确定"));
		// The refused add must not create a row.
		assertEquals(before, rowCount(table));

		JTable custTable = nth(tab(gui, "客户管理"), JTable.class, 0);
		selectRow(custTable, rowOf(custTable, 3, "回访J客户"));
		// Selecting the customer in the other tab fills the customer field of this form.
		assertEquals("回访J客户", gui.getRTVCustomer());

		// GregorianCalendar counts months from zero, so 4 is May and the date is 2008-05-12.
		Date visit = new GregorianCalendar(2008, 4, 12).getTime();
		onEdt(() -> {
			gui.setRTVDate(visit);
			gui.setRTVResult("良好");
			gui.setRTVDays(3);
		});
		click(page, "添加");
		// The new row is expected to be the selected one. Its id in column 0 is used to follow the
		// same record through the edit, the search and the export.
		int row = read(table::getSelectedRow);
		String id = (String) value(table, row, 0);
		assertEquals(before + 1, rowCount(table));
		assertEquals("回访J客户", value(table, row, 1));
		assertEquals("回访J 使用情况", value(table, row, 4));
		assertEquals("3", value(table, row, 6));

		// selecting the row fills the form from it, also where the locale's date format is not
		// year-month-day
		onEdt(() -> {
			// The form is cleared first, so the values read after selecting the row can only have
			// come from that row.
			table.clearSelection();
			gui.setRTVDate(new Date());
			gui.setRTVCustomer("");
			gui.setRTVContent("");
			gui.setRTVDays(0);
		});
		selectRowUnder(Locale.US, table, row);
		assertEquals(visit, gui.getRTVDate());
		assertEquals(id, gui.getRTVID());
		assertEquals("回访J客户", gui.getRTVCustomer());
		assertEquals("回访J 使用情况", gui.getRTVContent());
		assertEquals(3, gui.getRTVDays());

		onEdt(() -> gui.setRTVResult("回访J 很满意"));
		click(page, "修改");
		assertEquals("确定修改这一项吗？", answer("是"));
		row = read(table::getSelectedRow);
		// The edit keeps the same id, so the record is updated in place. The result is shown in
		// column 5.
		assertEquals(id, value(table, row, 0));
		assertEquals("回访J 很满意", value(table, row, 5));

		choose(nth(page, JComboBox.class, 0), "回访内容");
		type(page, 0, "回访J 使用");
		click(page, "查询");
		// Only the record with that content prefix is expected in the result.
		assertEquals(1, rowCount(table));
		assertEquals(id, value(table, 0, 0));

		HSSFSheet sheet = exportedSheet(new ModelReturnToVisitDBImpl()::export);
		assertEquals("回访内容", text(sheet.getRow(0), 4));
		HSSFRow exported = exportedRow(sheet, 0, id);
		assertEquals("回访J客户", text(exported, 1));
		assertEquals("回访J 使用情况", text(exported, 4));
		assertEquals("回访J 很满意", text(exported, 5));

		selectRow(table, 0);
		click(page, "删除");
		assertEquals("确定删除这一项吗？", answer("是"));
		// The delete answers two dialogs: the confirmation shown above and then one more.
		answer("是");
		// The searched table held one row, so none is left after the delete.
		assertEquals(0, rowCount(table));
	}
}
