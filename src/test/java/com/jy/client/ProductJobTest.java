/*
 * Logs in as admin and opens 产品一览表 before each test. It then adds two products through ProductGUI,
 * edits the selected one's price, searches by a model prefix and deletes. The assertions read the
 * selected row, so they depend on an added or edited product becoming the selected row.
 */
package com.jy.client;

import static com.jy.client.AppFixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jy.client.gui.ProductGUI;
import com.jy.data.User;

import java.awt.Container;

import javax.swing.JComboBox;
import javax.swing.JTable;

import org.junit.Before;
import org.junit.Test;

public class ProductJobTest {
	private Container page;
	private JTable table;

	@Before
	public void start() throws Exception {
		login("admin", User.ADMIN);
		page = tab(startMain(), "产品一览表");
		table = nth(page, JTable.class, 0);
	}

	/**
	 * Fills the add form on the event thread and submits it. The position number is derived from
	 * the name, so "阀体" gets "P-阀体".
	 */
	private void add(String name, String type, String price) throws Exception {
		click(page, "添加");
		ProductGUI form = (ProductGUI) window("添加 产品");
		onEdt(() -> {
			form.setProductName(name);
			form.setType(type);
			form.setPosNo("P-" + name);
			form.setUnitPrice(price);
		});
		clickOk(form);
	}

	@Test
	public void addEditSearchDelete() throws Exception {
		add("阀体", "FT-1", "8");
		add("泵体", "BT-1", "12.5");
		assertEquals("泵体", selectedValue(table, 0));
		assertEquals("BT-1", selectedValue(table, 2));

		click(page, "修改");
		ProductGUI form = (ProductGUI) window("修改 产品");
		onEdt(() -> form.setUnitPrice("20"));
		clickOk(form);
		// The price is shown as float text, so an input of "20" appears as "20.0".
		assertEquals("20.0", selectedValue(table, 3));

		choose(nth(page, JComboBox.class, 0), "产品型号");
		type(page, 0, "BT-");
		click(page, "搜索");
		// The test expects only BT-1 to match the prefix "BT-", and FT-1 to be left out.
		assertEquals(1, rowCount(table));

		// a product added while the search is on is selected in the searched table
		add("泵盖", "BT-2", "9");
		assertEquals("泵盖", selectedValue(table, 0));

		selectRow(table, 0);
		click(page, "删除");
		// Row 0 holds 泵体, so 泵盖 sits below it in the searched table and is the single row left
		// after the delete.
		assertTrue(answer("是").contains("泵体"));
		assertEquals(1, rowCount(table));
	}
}
