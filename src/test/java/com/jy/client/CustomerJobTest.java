package com.jy.client;

import static com.jy.client.AppFixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.jy.client.gui.CustGUI;
import com.jy.data.User;
import com.jy.db.ConnectionPool;
import com.jy.db.ModelCustomerDBImpl;

import java.awt.Container;
import java.awt.Window;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Test;

public class CustomerJobTest {
	private Container page;
	private JTable table;

	/**
	 * Each test starts from a fresh login and main window.
	 */
	@Before
	public void start() throws Exception {
		login("admin", User.ADMIN);
		page = tab(startMain(), "客户管理");
		table = nth(page, JTable.class, 0);
	}

	private void add(String name, String tel) throws Exception {
		click(page, "添加客户");
		CustGUI form = (CustGUI) window("添加 客户");
		onEdt(() -> {
			form.setCustName(name);
			form.setTel(tel);
		});
		click(form, "确定");
	}

	@Test
	public void addSearchEditDelete() throws Exception {
		add("客户J甲", "010-1");
		// The new customer is selected. Column 3 is the name and column 11 the telephone.
		assertEquals("客户J甲", selectedValue(table, 3));
		add("客户J乙", "020-1");
		assertEquals("客户J乙", selectedValue(table, 3));
		assertEquals("020-1", selectedValue(table, 11));

		// after a search, the row numbers are those of the result, also for 修改 and 删除
		choose(nth(page, JComboBox.class, 0), "客户名称");
		type(page, 0, "客户J乙");
		click(page, "搜索");
		assertEquals(1, rowCount(table));
		selectRow(table, 0);
		click(page, "修改客户");
		CustGUI form = (CustGUI) window("修改 客户");
		assertEquals("客户J乙", form.getCustName());
		onEdt(() -> form.setTel("020-2"));
		click(form, "确定");
		assertEquals(1, rowCount(table));
		assertEquals("020-2", selectedValue(table, 11));

		click(page, "删除客户");
		// The confirmation names the customer being deleted.
		assertTrue(answer("是").contains("客户J乙"));
		assertEquals(0, rowCount(table));
		// The search condition is still 客户名称, so this shows the other customer was left in place.
		type(page, 0, "客户J甲");
		click(page, "搜索");
		assertEquals(1, rowCount(table));
	}

	@Test
	public void deleteRefusedWhileReferred() throws Exception {
		contact(customer("客户J有联系人"), "客户J联系人", l -> l.setTel("1"));
		order(customer("客户J有加工单"), product("客户J产品", "KJ-1", "1"), "客户J-单", p -> {});
		// Starts again so the table loads the two customers made after @Before.
		start();

		// more refused deletes than the pool has connections: each gives its connection back
		for (int i = 0; i < 12; i++) {
			// Even rounds try the customer with a contact and odd rounds the one with a processing
			// order, six of each.
			String name = i % 2 == 0 ? "客户J有联系人" : "客户J有加工单";
			selectRow(table, rowOf(table, 3, name));
			click(page, "删除客户");
			assertTrue(answer("是").contains(name));
			// The second dialog explains the refusal by the record's 关联.
			assertTrue(answer("确定").contains("关联"));
			assertTrue(rowOf(table, 3, name) >= 0);
		}
		assertNotNull(new ModelCustomerDBImpl().getCustomerByName("客户J有联系人"));
		assertNotNull(new ModelCustomerDBImpl().getCustomerByName("客户J有加工单"));
	}

	/** All ten connections in use: 是 resets them and the search goes on, 否 refuses it with E00101. */
	@Test
	public void fullPoolAsksForReset() throws Exception {
		add("客户J满", "1");
		choose(nth(page, JComboBox.class, 0), "客户名称");
		for (String button : new String[] { "是", "否" }) {
			// Takes all ten connections and keeps them.
			for (int i = 0; i < 10; i++)
				ConnectionPool.getInstance().getConnection();
			// For 是, a name with no match means an empty table proves the search ran. For 否, an
			// existing name means an empty table proves it was refused.
			type(page, 0, button.equals("是") ? "客户J无" : "客户J满");
			click(page, "搜索");
			if (button.equals("否")) // free them now: the table reads again once the search is refused
				ConnectionPool.getInstance().resetConnection();
			assertTrue(answer(button).startsWith("E00101"));
			// 是: the search went on and found none; 否: it was refused and the table kept that
			assertEquals(0, rowCount(table));
		}
		Window gui = SwingUtilities.getWindowAncestor(page);
		// String.valueOf turns a label with no text into "null" instead of throwing.
		assertNotNull(find(gui, JLabel.class, l -> String.valueOf(l.getText()).contains("Exception: E00101")));
	}
}
