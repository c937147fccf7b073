/*
 * Drives the customer management tab through a contact's whole life, checking that contacts always
 * belong to the customer row currently selected. Two customers are seeded through AppFixture, the
 * second with an address, a postcode and one contact. Contacts are then added, edited and deleted
 * through LinkmanGUI forms, while the contact table is checked each time the customer selection
 * changes. The fields page, customers and contacts are set once after startMain and shared with
 * selectCustomer. Last, the stored contact is read back through ModelLinkmanDBImpl, and a second
 * contact with a name already taken is expected to be refused.
 */
package com.jy.client;

import static com.jy.client.AppFixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jy.client.gui.LinkmanGUI;
import com.jy.data.Linkman;
import com.jy.data.User;
import com.jy.db.ModelLinkmanDBImpl;

import java.awt.Container;

import javax.swing.JTable;

import org.junit.Test;

public class LinkmanJobTest {
	private Container page;
	private JTable customers;
	private JTable contacts;

	/**
	 * Matches the name against column 3 of the customer table and selects that row. It needs
	 * customers to be set, so it can only be used after the tables are looked up.
	 */
	private void selectCustomer(String name) throws Exception {
		selectRow(customers, rowOf(customers, 3, name));
	}

	@Test
	public void addEditDeleteForSelectedCustomer() throws Exception {
		login("admin", User.ADMIN); // first: AppFixture points the models at the test database
		// two customers, the second with a contact of its own
		customer("客户J联甲");
		// The returned id is needed later to add its contact and to query contacts straight from
		// the database.
		String yi = customer("客户J联乙", c -> {
			c.setAddr("联乙路2号");
			c.setPostcode("100002");
		});
		contact(yi, "客户J联乙的人", l -> l.setTel("2"));

		page = tab(startMain(), "客户管理");
		customers = nth(page, JTable.class, 0);
		contacts = nth(page, JTable.class, 1);

		selectCustomer("客户J联甲");
		// A new customer starts with no contacts, so the add below must give exactly one row.
		assertEquals(0, rowCount(contacts));
		click(page, "添加联系人");
		LinkmanGUI form = (LinkmanGUI) window("添加 联系人");
		onEdt(() -> {
			form.setLinkmanName("客户J联甲的人");
			form.setTel("1");
			form.setDepartment("采购");
		});
		click(form, "确定");
		// The new contact is expected to be the selected row: column 0 holds the name and column 1
		// the department.
		assertEquals(1, rowCount(contacts));
		assertEquals("客户J联甲的人", selectedValue(contacts, 0));
		assertEquals("采购", selectedValue(contacts, 1));

		selectRow(contacts, 0);
		click(page, "修改联系人");
		LinkmanGUI edit = (LinkmanGUI) window("修改 联系人");
		assertEquals("客户J联甲的人", edit.getLinkmanName());
		onEdt(() -> edit.setTel("11"));
		click(edit, "确定");
		assertEquals(1, rowCount(contacts));
		// Only the phone in column 2 changed, and the department is kept.
		assertEquals("11", selectedValue(contacts, 2));
		assertEquals("采购", selectedValue(contacts, 1));

		// the list follows the selected customer
		selectCustomer("客户J联乙");
		assertEquals(1, rowCount(contacts));
		assertEquals("客户J联乙的人", value(contacts, 0, 0));
		selectCustomer("客户J联甲");
		assertEquals(1, rowCount(contacts));
		assertEquals("客户J联甲的人", value(contacts, 0, 0));

		selectRow(contacts, 0);
		click(page, "删除联系人");
		// The delete asks for confirmation, and the message must name the contact being removed.
		assertTrue(answer("是").contains("客户J联甲的人"));
		assertEquals(0, rowCount(contacts));
		selectCustomer("客户J联乙");
		assertEquals(1, rowCount(contacts));

		// 添加联系人 for another customer while the form is still open adds to that customer
		selectCustomer("客户J联甲");
		click(page, "添加联系人");
		selectCustomer("客户J联乙");
		click(page, "添加联系人");
		LinkmanGUI again = (LinkmanGUI) window("添加 联系人");
		onEdt(() -> {
			again.setLinkmanName("客户J联乙的人2");
			again.setTel("3");
		});
		click(again, "确定");
		// 乙 now has its seeded contact plus the one just added, so there are 2 rows and the new
		// one is selected.
		assertEquals(2, rowCount(contacts));
		assertEquals("客户J联乙的人2", selectedValue(contacts, 0));

		// the contact carries its customer's address and postcode
		for (Linkman l : new Linkman[] { new ModelLinkmanDBImpl().getLinkman(yi).get(0),
				new ModelLinkmanDBImpl().getLinkmanBy("linkman.customerId = " + yi).get(0) }) {
			assertEquals("联乙路2号", l.getAddr());
			assertEquals("100002", l.getPostcode());
		}
		// a contact name that is taken
		refusedTenTimes(() -> contact(yi, "客户J联乙的人"));
	}
}
