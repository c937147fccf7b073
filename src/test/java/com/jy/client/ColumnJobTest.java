package com.jy.client;

import static com.jy.client.AppFixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.jy.client.gui.ItemColumnState;
import com.jy.client.gui.LinkmanGUI;
import com.jy.client.gui.ProcessColumnChoose;
import com.jy.data.User;

import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Hiding a column through 显示列设置 changes which columns show, never the value under each header.
 */
public class ColumnJobTest {
	private Container page;
	private JTable customers;
	private JTable contacts;
	private int row;

	@BeforeClass
	public static void data() throws Exception {
		login("admin", User.ADMIN); // first: AppFixture points the models at the test database
		String customerId = customer("客户J列", c -> {
			c.setIndustryType("机械");
			c.setIndustryMnemonic("JX");
			c.setType("大客户");
			c.setOrigin("展会");
			c.setTel("010-3");
			c.setPostcode("100000");
		});
		contact(customerId, "客户J列的人", l -> {
			l.setDepartment("销售");
			l.setTel("3");
			l.setFax("4");
		});
	}

	private void start() throws Exception {
		page = tab(startMain(), "客户管理");
		customers = nth(page, JTable.class, 0);
		contacts = nth(page, JTable.class, 1);
		// Column 3 of the customer table holds the customer name.
		row = rowOf(customers, 3, "客户J列");
		selectRow(customers, row);
		// data() gave this customer exactly one contact.
		assertEquals(1, rowCount(contacts));
	}

	/** The column states are static: show every column again for the other tests. */
	@After
	public void showAll() {
		// setNo(i) puts each column back at its own index, so the order is restored as well as the
		// visibility.
		ItemColumnState[] ics = TableModelCustomer.ics;
		for (int i = 0; i < ics.length; i++) {
			ics[i].setVisible(true);
			ics[i].setNo(i);
		}
	}

	/** Header to value of each column of the row. */
	private static Map<String, Object> values(TableModel m, int row) throws Exception {
		// Keyed by header so the comparison survives columns moving after a hide. Headers must be
		// unique, or the size checks in assertSameValues would be off.
		Map<String, Object> values = new HashMap<>();
		onEdt(() -> {
			for (int c = 0; c < m.getColumnCount(); c++)
				values.put(m.getColumnName(c), m.getValueAt(row, c));
		});
		return values;
	}

	/** Unticks the box in the column dialog (opened by the n-th 显示列设置) and presses 确定. */
	private void hide(int n, String title, String column) throws Exception {
		// The && only counts buttons with the right text, so the predicate holds for the n-th
		// 显示列设置 button, starting at 0.
		int[] count = { 0 };
		AbstractButton open = find(page, AbstractButton.class,
				b -> "显示列设置".equals(b.getText()) && count[0]++ == n);
		// Posted rather than awaited, so the test thread can go on to find and work the dialog the
		// click opens.
		SwingUtilities.invokeLater(open::doClick);
		Window dialog = window(title);
		click(dialog, column);
		click(dialog, "确定");
	}

	/** The same header and value pairs as before, less the hidden column. */
	private static void assertSameValues(Map<String, Object> before, TableModel m, int row, String hidden)
			throws Exception {
		// The model loses exactly the hidden column.
		assertEquals(before.size() - 1, (int) read(m::getColumnCount));
		Map<String, Object> after = values(m, row);
		assertEquals(before.size() - 1, after.size());
		assertFalse(after.containsKey(hidden));
		for (String name : after.keySet())
			assertEquals(name, before.get(name), after.get(name));
	}

	@Test
	public void hideCustomerColumn() throws Exception {
		start();
		TableModel model = customers.getModel();
		Map<String, Object> before = values(model, row);
		assertEquals("客户J列", before.get("客户名称"));
		assertEquals("机械", before.get("行业类别"));
		assertEquals("010-3", before.get("电话"));

		hide(0, "设置显示列", "行业类别");
		assertSameValues(before, model, row, "行业类别");
		// the view keeps hiding the id and the selection still finds the customer's contacts
		assertEquals(before.size() - 2, (int) read(customers::getColumnCount));
		// Clearing first makes selecting the same row a real selection change, which is what
		// reloads the contacts.
		onEdt(customers::clearSelection);
		selectRow(customers, row);
		assertEquals(1, rowCount(contacts));
		assertEquals("客户J列的人", value(contacts, 0, 0));
	}

	@Test
	public void hideLinkmanColumn() throws Exception {
		start();
		TableModel model = contacts.getModel();
		Map<String, Object> before = values(model, 0);
		assertEquals("销售", before.get("部门"));
		assertEquals("4", before.get("办公传真"));

		hide(1, "设置联系人显示列", "部门");
		assertSameValues(before, model, 0, "部门");
		// selecting the customer again gives a new model that keeps the choice
		onEdt(customers::clearSelection);
		selectRow(customers, row);
		assertSameValues(before, read(contacts::getModel), 0, "部门");
		// the view still hides 所属客户, and 修改联系人 still finds the selected contact
		assertEquals(before.size() - 2, (int) read(contacts::getColumnCount));
		assertFalse(read(() -> Collections.list(contacts.getColumnModel().getColumns()).stream()
				.anyMatch(column -> "所属客户".equals(column.getHeaderValue()))));
		selectRow(contacts, 0);
		click(page, "修改联系人");
		LinkmanGUI edit = (LinkmanGUI) window("修改 联系人");
		assertEquals("客户J列的人", edit.getLinkmanName());
		assertEquals("3", edit.getTel());
		// The edit form's customer id must match column 0 of the selected customer row.
		assertEquals(value(customers, row, 0), edit.getCustID());
	}

	/** The close box of the processing column chooser closes that window alone, not the program. */
	@Test
	public void processChooserCloseBox() throws Exception {
		ProcessColumnChoose chooser = read(ProcessColumnChoose::new);
		onEdt(() -> {
			chooser.setVisible(true);
			// Sends the same event the close box does. isDisplayable turns false only once the
			// chooser is disposed.
			chooser.dispatchEvent(new WindowEvent(chooser, WindowEvent.WINDOW_CLOSING));
		});
		assertFalse(read(chooser::isDisplayable));
	}
}
