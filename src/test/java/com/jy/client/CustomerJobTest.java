package com.jy.client;

import static com.jy.client.AppFixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.jy.client.gui.CustGUI;
import com.jy.client.gui.GUI;
import com.jy.data.Customer;
import com.jy.data.Linkman;
import com.jy.data.Process;
import com.jy.data.Product;
import com.jy.data.User;
import com.jy.db.ModelCustomerDBImpl;
import com.jy.db.ModelLinkmanDBImpl;
import com.jy.db.ModelProcessDBImpl;
import com.jy.db.ModelProductDBImpl;

import java.awt.Container;
import java.util.concurrent.Callable;

import javax.swing.JComboBox;
import javax.swing.JTable;

import org.junit.Before;
import org.junit.Test;

public class CustomerJobTest {
	private GUI gui;
	private Container page;
	private JTable table;

	@Before
	public void start() throws Exception {
		login("admin", User.ADMIN);
		gui = startMain();
		page = tab(gui, "客户管理");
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

	/** Reads on the event thread: the models' caches are not safe against the table's own reads. */
	private static Object read(Callable<Object> get) throws Exception {
		Object[] value = new Object[1];
		onEdt(() -> value[0] = get.call());
		return value[0];
	}

	private int rows() throws Exception {
		return (Integer) read(table::getRowCount);
	}

	/** The table row of the customer, -1 when it is not listed. */
	private int rowOf(String name) throws Exception {
		return (Integer) read(() -> {
			for (int r = 0; r < table.getRowCount(); r++)
				if (name.equals(table.getModel().getValueAt(r, 3)))
					return r;
			return -1;
		});
	}

	private Object cell(int column) throws Exception {
		return read(() -> table.getModel().getValueAt(table.getSelectedRow(), column));
	}

	@Test
	public void addSearchEditDelete() throws Exception {
		add("客户J甲", "010-1");
		assertEquals("客户J甲", cell(3));
		add("客户J乙", "020-1");
		assertEquals("客户J乙", cell(3));
		assertEquals("020-1", cell(11));

		// after a search, the row numbers are those of the result, also for 修改 and 删除
		choose(nth(page, JComboBox.class, 0), "客户名称");
		type(page, 0, "客户J乙");
		click(page, "搜索");
		assertEquals(1, rows());
		selectRow(table, 0);
		click(page, "修改客户");
		CustGUI form = (CustGUI) window("修改 客户");
		assertEquals("客户J乙", form.getCustName());
		onEdt(() -> form.setTel("020-2"));
		click(form, "确定");
		assertEquals(1, rows());
		assertEquals("020-2", cell(11));

		click(page, "删除客户");
		assertTrue(answer("是").contains("客户J乙"));
		assertEquals(0, rows());
		type(page, 0, "客户J甲");
		click(page, "搜索");
		assertEquals(1, rows());
	}

	@Test
	public void deleteRefusedWhileReferred() throws Exception {
		ModelCustomerDBImpl customers = new ModelCustomerDBImpl();
		for (String name : new String[] { "客户J有联系人", "客户J有加工单" }) {
			Customer c = new Customer();
			c.setCustName(name);
			customers.insert(c);
		}
		Linkman contact = new Linkman();
		contact.setLinkmanName("客户J联系人");
		contact.setTel("1");
		contact.setCustomerID(customers.getCustomerByName("客户J有联系人").getId());
		new ModelLinkmanDBImpl().insert(contact);

		Product product = new Product();
		product.setName("客户J产品");
		product.setType("KJ-1");
		product.setUnitPrice("1");
		product.setRemark("");
		ModelProductDBImpl products = new ModelProductDBImpl();
		products.insert(product);
		Process order = new Process();
		order.setCustomerId(customers.getCustomerByName("客户J有加工单").getId());
		order.setProductId(products.getProduct("name='客户J产品'").get(0).getId());
		order.setProcessDate("2008-5-12");
		order.setNum(1);
		new ModelProcessDBImpl().insert(order);
		start();

		for (String name : new String[] { "客户J有联系人", "客户J有加工单" }) {
			selectRow(table, rowOf(name));
			click(page, "删除客户");
			assertTrue(answer("是").contains(name));
			assertTrue(answer("确定").contains("关联"));
			assertTrue(rowOf(name) >= 0);
			assertNotNull(customers.getCustomerByName(name));
		}
	}
}
