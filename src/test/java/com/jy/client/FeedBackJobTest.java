/*
 * Drives the problem-feedback tab end to end as admin. It first inserts an unhandled feedback and
 * an over-long one straight through the model. It then adds a feedback through the toolbar,
 * reselects it, edits it, searches, exports and deletes it from the tab. The id read after the add
 * links every later check, and each step depends on the selection the step before left.
 */
package com.jy.client;

import static com.jy.client.AppFixture.*;
import static org.junit.Assert.assertEquals;

import com.jy.client.gui.GUI;
import com.jy.data.FeedBack;
import com.jy.data.User;
import com.jy.db.ModelFeedBackDBImpl;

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

/** 问题反馈: add and edit through the toolbar after switching to the tab, the rest in the tab. */
public class FeedBackJobTest {

	@Test
	public void addEditSearchExportDelete() throws Exception {
		login("admin", User.ADMIN);
		GUI gui = startMain();
		Container page = showTab(gui, "问题反馈");
		JTable table = nth(page, JTable.class, 0);
		JToolBar toolBar = find(gui, JToolBar.class, t -> true);

		// a feedback not yet handled: no result, processing date or person
		ModelFeedBackDBImpl model = new ModelFeedBackDBImpl();
		// Only the date, reception person and text are set, so the result, processing date and
		// processing person stay unset.
		FeedBack open = new FeedBack();
		open.setDate("2008-5-12");
		open.setReceptionPerson("李四");
		open.setFeedBack("反馈J 未处理");
		model.insert(open);
		// The id is looked up by the feedback text, and getFeedBackID must return the same value
		// for the same record.
		String openId = ((FeedBack) model.get("FeedBack = '反馈J 未处理'").get(0)).getId();
		assertEquals(openId, String.valueOf(model.getFeedBackID(open)));
		// a feedback longer than its column
		FeedBack tooLong = new FeedBack();
		tooLong.setFeedBack("反馈J".repeat(400));
		// "反馈J" is three characters, so 400 repeats give 1200.
		refusedTenTimes(() -> model.insert(tooLong));

		// Months count from zero: received is 2008-05-12 and handled is 2008-05-14.
		Date received = new GregorianCalendar(2008, 4, 12).getTime();
		Date handled = new GregorianCalendar(2008, 4, 14).getTime();
		onEdt(() -> {
			gui.setFBDate(received);
			gui.setFBDisposeDate(handled);
			gui.setFBName("李四");
			gui.setFBContent("反馈J 阀门漏水");
			// The result starts as 待处理 and is replaced by the edit below, which makes the change
			// visible in column 4.
			gui.setFBResult("待处理");
			gui.setFBDisposeName("王五");
		});
		click(toolBar, "添加");
		int row = read(table::getSelectedRow);
		String id = (String) value(table, row, 0);
		assertEquals("李四", value(table, row, 2));
		assertEquals("反馈J 阀门漏水", value(table, row, 3));
		assertEquals("王五", value(table, row, 6));

		// selecting the row fills the form from it, 接待人员 included, also where the locale's
		// date format is not year-month-day
		onEdt(() -> {
			// The selection is cleared and the fields are set to other values, so only reselecting
			// the row can restore the checked ones.
			table.clearSelection();
			gui.setFBDate(new Date());
			gui.setFBDisposeDate(new Date());
			gui.setFBName("张三");
			gui.setFBContent("");
			gui.setFBDisposeName("张三");
		});
		// Locale.US dates are month first, so the refill is tried where the date format is not
		// year-month-day.
		selectRowUnder(Locale.US, table, row);
		assertEquals(received, gui.getFBDate());
		assertEquals(handled, gui.getFBDisposeDate());
		assertEquals(id, gui.getFBId());
		assertEquals("李四", gui.getFBName());
		assertEquals("反馈J 阀门漏水", gui.getFBContent());
		assertEquals("王五", gui.getFBDisposeName());

		onEdt(() -> gui.setFBResult("反馈J 已换密封"));
		click(toolBar, "修改");
		assertEquals("确定修改这一项吗？", answer("是"));
		row = read(table::getSelectedRow);
		assertEquals(id, value(table, row, 0));
		assertEquals("反馈J 已换密封", value(table, row, 4));
		// The reception person in column 2 is checked to show that the edit touched only the
		// result.
		assertEquals("李四", value(table, row, 2));

		choose(nth(page, JComboBox.class, 0), "投诉及反馈内容");
		// The term matches "反馈J 阀门漏水" but not the directly inserted "反馈J 未处理", so exactly one row
		// is expected.
		type(page, 0, "反馈J 阀门");
		click(page, "查询");
		assertEquals(1, rowCount(table));
		assertEquals(id, value(table, 0, 0));

		HSSFSheet sheet = exportedSheet(new ModelFeedBackDBImpl()::export);
		assertEquals("投诉及反馈内容", text(sheet.getRow(0), 3));
		HSSFRow exported = exportedRow(sheet, 0, id);
		assertEquals("李四", text(exported, 2));
		assertEquals("反馈J 阀门漏水", text(exported, 3));
		assertEquals("反馈J 已换密封", text(exported, 4));

		selectRow(table, 0);
		// Delete is pressed in the tab's own button bar, not the toolbar.
		click(page, "删除");
		assertEquals("确定删除这一项吗？", answer("是"));
		answer("是");
		answer("是"); // the controller asks twice
		assertEquals(0, rowCount(table));
	}
}
