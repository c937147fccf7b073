/*
 * Checks who may change data at three levels. First it calls AuthModel.isValidOperation directly
 * for each user type. Then an OPERATOR1 user is refused an insert through the product form. Last,
 * an operator's customer and processing tables show only rows that carry the operator's own name.
 * The @After logout resets the shared AuthSession that each test changes through login.
 */
package com.jy.client;

import static com.jy.client.AppFixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jy.client.gui.GUI;
import com.jy.client.gui.ProductGUI;
import com.jy.data.Customer;
import com.jy.data.User;
import com.jy.db.ModelProductDBImpl;

import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.TableModel;

import org.junit.After;
import org.junit.Test;

/** Who may change data, and what an operator sees. */
public class PermissionJobTest {
	@After
	public void logout() {
		AuthSession.getInstance().logout();
	}

	@Test
	public void onlyAdministratorAndOperatorMayChange() {
		// Each operation code is checked first with nobody logged in and then under each of four
		// user types.
		int[] ops = { 2, 4, 3 };
		AuthModel auth = new AuthModel();
		for (int op : ops) {
			AuthSession.getInstance().logout();
			assertFalse("nobody, op " + op, auth.isValidOperation(op));
			for (int type : new int[] { User.OPERATOR1, User.ANONYMOUS_VISITOR }) {
				// OPERATOR1 and ANONYMOUS_VISITOR must be denied every operation, while ADMIN and
				// OPERATOR below must be allowed all of them.
				login("权限", type);
				assertFalse("type " + type + ", op " + op, auth.isValidOperation(op));
			}
			for (int type : new int[] { User.ADMIN, User.OPERATOR }) {
				login("权限", type);
				assertTrue("type " + type + ", op " + op, auth.isValidOperation(op));
			}
		}
	}

	@Test
	public void readOnlyAdministratorCannotInsert() throws Exception {
		login("权限只读", User.OPERATOR1);
		GUI gui = startMain();
		Container page = tab(gui, "产品一览表");
		click(page, "添加");
		ProductGUI form = (ProductGUI) window("添加 产品");
		onEdt(() -> {
			form.setProductName("权限产品");
			form.setType("QX-1");
			form.setUnitPrice("3");
		});
		clickOk(form);
		assertEquals("当前用户无插入权限!", answer("确定"));
		// The refused insert must not have stored any product with that name.
		assertTrue(new ModelProductDBImpl().getProduct().stream().noneMatch(p -> "权限产品".equals(p.getName())));
	}

	/** Rows of the table's model as the objects they show (column -1 gives the row object). */
	private static List<Object> rows(JTable table) throws Exception {
		// Collects the row objects inside read. The getValueAt calls with column -1 depend on the
		// table model returning the whole row object for that column.
		return read(() -> {
			TableModel model = table.getModel();
			List<Object> rows = new ArrayList<>();
			for (int r = 0; r < model.getRowCount(); r++)
				rows.add(model.getValueAt(r, -1));
			return rows;
		});
	}

	@Test
	public void operatorSeesOnlyOwnCustomersAndOrders() throws Exception {
		login("admin", User.ADMIN);
		String productId = product("权限加工件", "QX-2", "1");
		// the operator's name has a quote, as O'Neil has
		for (String owner : new String[] { "权限O'Neil", "权限他人" }) {
			// One customer and one order are made for each owner, both tagged with the owner's
			// name through the customer's user name and the order's employee name.
			String customerId = customer("权限客户" + owner, c -> c.setUserName(owner));
			order(customerId, productId, "权限-" + customerId, p -> {
				p.setNum(2);
				p.setEmployeeName(owner);
			});
		}

		// Logged out first so that the following session belongs to the operator alone.
		AuthSession.getInstance().logout();
		login("权限O'Neil", User.OPERATOR);
		GUI gui = startMain();
		List<Object> custRows = rows(nth(tab(gui, "客户管理"), JTable.class, 0));
		// Of the two customers seeded above, only the one owned by the quoted name must be listed.
		assertEquals(1, custRows.size());
		assertEquals("权限客户权限O'Neil", ((Customer) custRows.get(0)).getCustName());
		List<Object> processRows = rows(nth(tab(gui, "加工"), JTable.class, 0));
		assertEquals(1, processRows.size());
		// Fully qualified, because the simple name Process would otherwise mean java.lang.Process.
		com.jy.data.Process own = (com.jy.data.Process) processRows.get(0);
		assertEquals("权限O'Neil", own.getEmployeeName());
		assertEquals("权限客户权限O'Neil", own.getCustomerName());
	}
}
