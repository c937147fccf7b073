/*
 * Drives the business-reminder tab of the main window end to end as admin: it fills the form
 * through the GUI setters, adds through the toolbar, reselects the row, edits, searches, exports
 * to an HSSF sheet and deletes. Each step works on the row the step before left selected, so the
 * order of the steps matters. The id read right after the add is the key checked in every later
 * step.
 */
package com.jy.client;

import static com.jy.client.AppFixture.*;
import static org.junit.Assert.assertEquals;

import com.jy.client.gui.GUI;
import com.jy.data.BusinessRemind;
import com.jy.data.User;
import com.jy.db.ModelBusinessRemindDBImpl;

import java.awt.Container;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JToolBar;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.junit.Test;

/** 业务提醒: add, edit and delete through the toolbar (its order differs from the tab's). */
public class BusinessRemindJobTest {

	@Test
	public void addEditSearchExportDelete() throws Exception {
		// Logging in before the window starts is what makes the form's input person read admin, as
		// checked a few lines below.
		login("admin", User.ADMIN);
		GUI gui = startMain();
		Container page = showTab(gui, "业务提醒");
		JTable table = nth(page, JTable.class, 0);
		JToolBar toolBar = find(gui, JToolBar.class, t -> true);
		assertEquals("admin", gui.getBRInputPerson());
		// a description longer than its column
		BusinessRemind tooLong = new BusinessRemind();
		// "提醒J" is three characters, so 400 repeats give 1200 characters.
		tooLong.setDescription("提醒J".repeat(400));
		refusedTenTimes(() -> new ModelBusinessRemindDBImpl().insert(tooLong));

		// GregorianCalendar months count from zero, so 4 is May: the alarm date is 2008-05-12 and
		// the input date is 2008-05-11, different days so a swap of the two would show.
		Date alarm = new GregorianCalendar(2008, 4, 12).getTime(), input = new GregorianCalendar(2008, 4, 11).getTime();
		onEdt(() -> {
			gui.setBRAlarmDate(alarm);
			gui.setInputDate(input);
			gui.setBRAlarmTime("09:30");
			gui.setBRTopic("拜访客户");
			gui.setBRContent("提醒J 见泵厂");
		});
		click(toolBar, "添加");
		// The added row is taken from the selection rather than a fixed index, because the add
		// leaves its own row selected.
		int row = read(table::getSelectedRow);
		String id = (String) value(table, row, 0);
		assertEquals("09:30", value(table, row, 2));
		assertEquals("拜访客户", value(table, row, 3));
		assertEquals("提醒J 见泵厂", value(table, row, 4));
		assertEquals("admin", value(table, row, 6));

		// selecting the row fills the form from it, 提醒时间 and the dates included, also where
		// the locale's date format is not year-month-day
		onEdt(() -> {
			// Every field is overwritten with other values, so the asserts below pass only if
			// selecting the row refills each one.
			table.clearSelection();
			gui.setBRAlarmDate(new Date());
			gui.setInputDate(new Date());
			gui.setBRAlarmTime("18:00");
			gui.setBRTopic("催款");
			gui.setBRContent("");
		});
		// Locale.US formats dates month first, so the form's date parsing is tried under a format
		// that is not year-month-day.
		selectRowUnder(Locale.US, table, row);
		assertEquals(alarm, gui.getBRAlarmDate());
		assertEquals(input, gui.getInputDate());
		assertEquals(id, gui.getBRID());
		assertEquals("09:30", gui.getBRAlarmTime());
		assertEquals("拜访客户", gui.getBRTopic());
		assertEquals("提醒J 见泵厂", gui.getBRContent());

		onEdt(() -> gui.setBRContent("提醒J 改到周五"));
		// Only the content changes; the alarm time is checked afterwards to show that the edit
		// keeps the other columns.
		click(toolBar, "修改");
		assertEquals("确定修改这一项吗？", answer("是"));
		// The selected row is read again, because the edit may redraw the table.
		row = read(table::getSelectedRow);
		assertEquals(id, value(table, row, 0));
		assertEquals("提醒J 改到周五", value(table, row, 4));
		assertEquals("09:30", value(table, row, 2));

		choose(nth(page, JComboBox.class, 0), "详细描述");
		type(page, 0, "提醒J 改");
		click(page, "查询");
		assertEquals(1, rowCount(table));
		assertEquals(id, value(table, 0, 0));

		HSSFSheet sheet = exportedSheet(new ModelBusinessRemindDBImpl()::export);
		assertEquals("提醒时间", text(sheet.getRow(0), 2));
		HSSFRow exported = exportedRow(sheet, 0, id);
		assertEquals("09:30", text(exported, 2));
		assertEquals("提醒J 改到周五", text(exported, 4));
		assertEquals("admin", text(exported, 6));

		selectRow(table, 0);
		click(toolBar, "删除");
		assertEquals("确定删除这一项吗？", answer("是"));
		// A second dialog follows the confirmation; it is answered but its text is not checked.
		answer("是");
		assertEquals(0, rowCount(table));
	}
}
