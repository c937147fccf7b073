/*
 * Runs ProgramEntrance.main end to end, as a user would. It types a name and a password into the
 * first two text fields of the login window, clicks 登录 and checks where control lands: the main
 * GUI, UserManGUI when the argument is "user", or an error dialog. clear runs before and after
 * each test. It logs out the AuthSession singleton and, on the event thread, disposes every
 * window, so no session or window carries over into the next test. Stored users are checked
 * through ModelUserDBImpl.
 */
package com.jy.client;

import static com.jy.client.AppFixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jy.client.gui.GUI;
import com.jy.client.user.UserManGUI;
import com.jy.data.User;
import com.jy.db.ModelUserDBImpl;

import java.awt.Window;

import javax.swing.JTable;

import main.ProgramEntrance;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The login windows of ProgramEntrance, to the main window and (argument "user")
 * to user management. Closing them, the main window or UserManGUI exits, so they are disposed.
 */
public class LoginJobTest {
	/**
	 * Name of the user added and deleted through UserManGUI. With the suffix 乙 it is also the
	 * operator inserted in the last test.
	 */
	private static final String NAME = "登录测试甲";

	@Before
	@After
	public void clear() throws Exception {
		AuthSession.getInstance().logout();
		onEdt(() -> {
			for (Window w : Window.getWindows())
				w.dispose();
		});
	}

	/**
	 * Returns the login window so that callers can type into it again or check whether it is still
	 * showing.
	 */
	private Window login(String[] args, String name, String password) throws Exception {
		ProgramEntrance.main(args);
		Window login = window("用户登录");
		type(login, 0, name);
		type(login, 1, password);
		click(login, "登录");
		return login;
	}

	/**
	 * Scans every window that is currently shown. isInstance also matches subclasses of the given
	 * type.
	 */
	private static boolean showing(Class<?> type) {
		for (Window w : Window.getWindows())
			if (w.isShowing() && type.isInstance(w))
				return true;
		return false;
	}

	@Test
	public void rightPasswordLogsInAndOpensMainWindow() throws Exception {
		Window login = login(new String[0], "admin", User.defaultPassword);
		// The test only goes on once a main GUI window has opened, and the login window must then
		// be hidden.
		window(w -> w instanceof GUI);
		assertFalse(login.isShowing());
		User user = AuthSession.getInstance().getUser();
		assertEquals("admin", user.getName());
		assertEquals(User.ADMIN, user.getType());
	}

	@Test
	public void wrongPasswordOrNoNameIsRefused() throws Exception {
		// An empty name is refused before the password is checked, so the first dialog asks for a
		// user name.
		Window login = login(new String[0], "", "");
		assertEquals("请输入用户名", answer("确定"));
		type(login, 0, "admin");
		type(login, 1, "wrong");
		click(login, "登录");
		assertEquals("用户名或密码错误", answer("确定"));
		assertNull(AuthSession.getInstance().getUser());
		assertTrue(login.isShowing());
		assertFalse(showing(GUI.class));
	}

	@Test
	public void administratorAddsAndDeletesUser() throws Exception {
		login(new String[] { "user" }, "admin", User.defaultPassword);
		UserManGUI gui = (UserManGUI) window("用户管理");
		JTable table = find(gui, JTable.class, t -> true);
		// Taken as a baseline, because the number of existing users depends on the database.
		int rows = rowCount(table);

		onEdt(() -> {
			gui.setUserName(NAME);
			gui.setType("业务员");
		});
		click(gui, "添加");
		User added = new User();
		added.setName(NAME);
		added.setPassword("0000");
		// check succeeding with "0000" shows the user was stored with that password. The next
		// assertion expects check to fill in the type, which must map 业务员 to User.OPERATOR.
		assertTrue(new ModelUserDBImpl().check(added));
		assertEquals(User.OPERATOR, added.getType());
		assertEquals(rows + 1, rowCount(table));
		assertEquals(NAME, selectedValue(table, 0));
		assertEquals("业务员", selectedValue(table, 1));

		click(gui, "删除");
		assertTrue(answer("是").contains(NAME));
		assertFalse(new ModelUserDBImpl().check(added));
		assertEquals(rows, rowCount(table));
	}

	@Test
	public void nonAdministratorMayNotManageUsers() throws Exception {
		// Qualified because the private login method declared here hides the statically imported
		// one of the same name.
		AppFixture.login("admin", User.ADMIN);
		User op = new User();
		op.setName(NAME + "乙");
		op.setPassword("0000");
		op.setType(User.OPERATOR1);
		new ModelUserDBImpl().insert(op);
		// Logged out so that the operator has to log in through the window.
		AuthSession.getInstance().logout();
		try {
			Window login = login(new String[] { "user" }, op.getName(), "0000");
			assertEquals("只有管理员才能管理用户", answer("确定"));
			assertNull(AuthSession.getInstance().getUser());
			assertTrue(login.isShowing());
			assertFalse(showing(UserManGUI.class));
		} finally {
			// The inserted operator is removed even when an assertion fails.
			new ModelUserDBImpl().delete(op);
		}
	}
}
