package com.jy.client;

import static com.jy.client.AppFixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jy.client.gui.GUI;
import com.jy.client.gui.LinkmanGUI;
import com.jy.data.Customer;
import com.jy.data.Linkman;
import com.jy.data.User;
import com.jy.db.ModelCustomerDBImpl;
import com.jy.db.ModelLinkmanDBImpl;

import java.awt.Container;
import java.util.concurrent.Callable;

import javax.swing.JTable;

import org.junit.Test;

public class LinkmanJobTest {
	private Container page;
	private JTable customers;
	private JTable contacts;

	/** Reads on the event thread: the models' caches are not safe against the table's own reads. */
	private static Object read(Callable<Object> get) throws Exception {
		Object[] value = new Object[1];
		onEdt(() -> value[0] = get.call());
		return value[0];
	}

	private void selectCustomer(String name) throws Exception {
		for (int r = 0; r < (Integer) read(customers::getRowCount); r++)
			if (name.equals(read(cell(customers, r, 3))))
				selectRow(customers, r);
	}

	private static Callable<Object> cell(JTable table, int row, int column) {
		return () -> table.getModel().getValueAt(row, column);
	}

	private int contactRows() throws Exception {
		return (Integer) read(contacts::getRowCount);
	}

	private Object cell(int column) throws Exception {
		return read(() -> contacts.getModel().getValueAt(contacts.getSelectedRow(), column));
	}

	@Test
	public void addEditDeleteForSelectedCustomer() throws Exception {
		login("admin", User.ADMIN); // first: AppFixture points the models at the test database
		// two customers, the second with a contact of its own
		ModelCustomerDBImpl model = new ModelCustomerDBImpl();
		for (String name : new String[] { "客户J联甲", "客户J联乙" }) {
			Customer c = new Customer();
			c.setCustName(name);
			model.insert(c);
		}
		Linkman other = new Linkman();
		other.setLinkmanName("客户J联乙的人");
		other.setTel("2");
		other.setCustomerID(model.getCustomerByName("客户J联乙").getId());
		new ModelLinkmanDBImpl().insert(other);

		GUI gui = startMain();
		page = tab(gui, "客户管理");
		customers = nth(page, JTable.class, 0);
		contacts = nth(page, JTable.class, 1);

		selectCustomer("客户J联甲");
		assertEquals(0, contactRows());
		click(page, "添加联系人");
		LinkmanGUI form = (LinkmanGUI) window("添加 联系人");
		onEdt(() -> {
			form.setLinkmanName("客户J联甲的人");
			form.setTel("1");
			form.setDepartment("采购");
		});
		click(form, "确定");
		assertEquals(1, contactRows());
		assertEquals("客户J联甲的人", cell(0));
		assertEquals("采购", cell(1));

		selectRow(contacts, 0);
		click(page, "修改联系人");
		LinkmanGUI edit = (LinkmanGUI) window("修改 联系人");
		assertEquals("客户J联甲的人", edit.getLinkmanName());
		onEdt(() -> edit.setTel("11"));
		click(edit, "确定");
		assertEquals(1, contactRows());
		assertEquals("11", cell(2));
		assertEquals("采购", cell(1));

		// the list follows the selected customer
		selectCustomer("客户J联乙");
		assertEquals(1, contactRows());
		assertEquals("客户J联乙的人", read(cell(contacts, 0, 0)));
		selectCustomer("客户J联甲");
		assertEquals(1, contactRows());
		assertEquals("客户J联甲的人", read(cell(contacts, 0, 0)));

		selectRow(contacts, 0);
		click(page, "删除联系人");
		assertTrue(answer("是").contains("客户J联甲的人"));
		assertEquals(0, contactRows());
		selectCustomer("客户J联乙");
		assertEquals(1, contactRows());
	}
}
