package com.jy.client;

import static com.jy.client.AppFixture.*;
import static org.junit.Assert.assertEquals;

import com.jy.client.gui.GUI;
import com.jy.data.User;
import com.jy.db.ModelBusinessRemindDBImpl;

import java.awt.Container;
import java.io.File;
import java.io.FileInputStream;

import javax.swing.JComboBox;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JToolBar;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Test;

/** 业务提醒: add, edit and delete through the toolbar (its order differs from the tab's). */
public class BusinessRemindJobTest {

	@Test
	public void addEditSearchExportDelete() throws Exception {
		login("admin", User.ADMIN);
		GUI gui = startMain();
		JTabbedPane tabs = find(gui, JTabbedPane.class, t -> t.indexOfTab("业务提醒") >= 0);
		onEdt(() -> tabs.setSelectedIndex(tabs.indexOfTab("业务提醒")));
		Container page = tab(gui, "业务提醒");
		JTable table = nth(page, JTable.class, 0);
		JToolBar toolBar = find(gui, JToolBar.class, t -> true);
		assertEquals("admin", gui.getBRInputPerson());

		onEdt(() -> {
			gui.setBRAlarmTime("09:30");
			gui.setBRTopic("拜访客户");
			gui.setBRContent("提醒J 见泵厂");
		});
		click(toolBar, "添加");
		int row = table.getSelectedRow();
		String id = (String) table.getValueAt(row, 0);
		assertEquals("09:30", table.getValueAt(row, 2));
		assertEquals("拜访客户", table.getValueAt(row, 3));
		assertEquals("提醒J 见泵厂", table.getValueAt(row, 4));
		assertEquals("admin", table.getValueAt(row, 6));

		// selecting the row fills the form from it, 提醒时间 included
		onEdt(() -> {
			table.clearSelection();
			gui.setBRAlarmTime("18:00");
			gui.setBRTopic("催款");
			gui.setBRContent("");
		});
		selectRow(table, row);
		assertEquals(id, gui.getBRID());
		assertEquals("09:30", gui.getBRAlarmTime());
		assertEquals("拜访客户", gui.getBRTopic());
		assertEquals("提醒J 见泵厂", gui.getBRContent());

		onEdt(() -> gui.setBRContent("提醒J 改到周五"));
		click(toolBar, "修改");
		assertEquals("确定修改这一项吗？", answer("是"));
		row = table.getSelectedRow();
		assertEquals(id, table.getValueAt(row, 0));
		assertEquals("提醒J 改到周五", table.getValueAt(row, 4));
		assertEquals("09:30", table.getValueAt(row, 2));

		choose(nth(page, JComboBox.class, 0), "详细描述");
		type(page, 0, "提醒J 改");
		click(page, "查询");
		assertEquals(1, table.getRowCount());
		assertEquals(id, table.getValueAt(0, 0));

		File xls = File.createTempFile("remind", ".xls");
		new ModelBusinessRemindDBImpl().export(xls.getPath());
		HSSFSheet sheet = new HSSFWorkbook(new FileInputStream(xls)).getSheetAt(0);
		assertEquals("提醒时间", text(sheet.getRow(0), 2));
		HSSFRow exported = null;
		for (int r = 1; r <= sheet.getLastRowNum(); r++)
			if (id.equals(text(sheet.getRow(r), 0)))
				exported = sheet.getRow(r);
		assertEquals("09:30", text(exported, 2));
		assertEquals("提醒J 改到周五", text(exported, 4));
		assertEquals("admin", text(exported, 6));
		xls.delete();

		selectRow(table, 0);
		click(toolBar, "删除");
		assertEquals("确定删除这一项吗？", answer("是"));
		answer("是");
		assertEquals(0, table.getRowCount());
	}

	@SuppressWarnings("deprecation")
	private static String text(HSSFRow row, int col) {
		return row.getCell((short) col).getStringCellValue();
	}
}
