package com.jy.client;

import static com.jy.client.AppFixture.*;
import static org.junit.Assert.assertEquals;

import com.jy.client.gui.GUI;
import com.jy.data.Customer;
import com.jy.data.User;
import com.jy.db.ModelCustomerDBImpl;
import com.jy.db.ModelReturnToVisitDBImpl;

import java.awt.Container;
import java.io.File;
import java.io.FileInputStream;

import javax.swing.JComboBox;
import javax.swing.JTabbedPane;
import javax.swing.JTable;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Test;

/** 回访提醒: the customer comes from the row selected on 客户管理; the in-tab buttons. */
public class ReturnToVisitJobTest {

	@Test
	public void addNeedsCustomerEditSearchExportDelete() throws Exception {
		Customer cust = new Customer();
		cust.setCustName("回访J客户");
		new ModelCustomerDBImpl().insert(cust);
		login("admin", User.ADMIN);
		GUI gui = startMain();
		JTabbedPane tabs = find(gui, JTabbedPane.class, t -> t.indexOfTab("回访提醒") >= 0);
		onEdt(() -> tabs.setSelectedIndex(tabs.indexOfTab("回访提醒")));
		Container page = tab(gui, "回访提醒");
		JTable table = nth(page, JTable.class, 0);
		int before = table.getRowCount();

		onEdt(() -> gui.setRTVContent("回访J 使用情况"));
		click(page, "添加");
		assertEquals("请先选择客户！", answer("确定"));
		assertEquals(before, table.getRowCount());

		JTable custTable = nth(tab(gui, "客户管理"), JTable.class, 0);
		selectRow(custTable, rowOf(custTable, "回访J客户"));
		assertEquals("回访J客户", gui.getRTVCustomer());

		onEdt(() -> {
			gui.setRTVResult("良好");
			gui.setRTVDays(3);
		});
		click(page, "添加");
		int row = table.getSelectedRow();
		String id = (String) table.getValueAt(row, 0);
		assertEquals(before + 1, table.getRowCount());
		assertEquals("回访J客户", table.getValueAt(row, 1));
		assertEquals("回访J 使用情况", table.getValueAt(row, 4));
		assertEquals("3", table.getValueAt(row, 6));

		// selecting the row fills the form from it
		onEdt(() -> {
			table.clearSelection();
			gui.setRTVCustomer("");
			gui.setRTVContent("");
			gui.setRTVDays(0);
		});
		selectRow(table, row);
		assertEquals(id, gui.getRTVID());
		assertEquals("回访J客户", gui.getRTVCustomer());
		assertEquals("回访J 使用情况", gui.getRTVContent());
		assertEquals(3, gui.getRTVDays());

		onEdt(() -> gui.setRTVResult("回访J 很满意"));
		click(page, "修改");
		assertEquals("确定修改这一项吗？", answer("是"));
		row = table.getSelectedRow();
		assertEquals(id, table.getValueAt(row, 0));
		assertEquals("回访J 很满意", table.getValueAt(row, 5));

		choose(nth(page, JComboBox.class, 0), "回访内容");
		type(page, 0, "回访J 使用");
		click(page, "查询");
		assertEquals(1, table.getRowCount());
		assertEquals(id, table.getValueAt(0, 0));

		File xls = File.createTempFile("visit", ".xls");
		new ModelReturnToVisitDBImpl().export(xls.getPath());
		HSSFSheet sheet = new HSSFWorkbook(new FileInputStream(xls)).getSheetAt(0);
		assertEquals("回访内容", text(sheet.getRow(0), 4));
		HSSFRow exported = null;
		for (int r = 1; r <= sheet.getLastRowNum(); r++)
			if (id.equals(text(sheet.getRow(r), 0)))
				exported = sheet.getRow(r);
		assertEquals("回访J客户", text(exported, 1));
		assertEquals("回访J 使用情况", text(exported, 4));
		assertEquals("回访J 很满意", text(exported, 5));
		xls.delete();

		selectRow(table, 0);
		click(page, "删除");
		assertEquals("确定删除这一项吗？", answer("是"));
		answer("是");
		assertEquals(0, table.getRowCount());
	}

	private static int rowOf(JTable table, String value) {
		for (int r = 0; r < table.getRowCount(); r++)
			for (int c = 0; c < table.getModel().getColumnCount(); c++)
				if (value.equals(table.getModel().getValueAt(r, c)))
					return r;
		return -1;
	}

	@SuppressWarnings("deprecation")
	private static String text(HSSFRow row, int col) {
		return row.getCell((short) col).getStringCellValue();
	}
}
