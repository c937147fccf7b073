package com.jy.client;

import static org.junit.Assert.assertNotNull;

import com.jy.client.gui.GUI;
import com.jy.data.User;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Runs the program as a user does: the session user, Main with its real models, views and main
 * window on the test database (src/test/resources/mvc.ini), and clicks on its buttons.
 */
public class AppFixture {
	static {
		// read by ConnectionPool before its first connection
		MvcProperties.path = "src/test/resources/mvc.ini";
	}

	public interface Action {
		void run() throws Exception;
	}

	/** Puts a user of the type into the session, as a login does. */
	public static User login(String name, int type) {
		User user = new User();
		user.setName(name);
		user.setPassword(User.defaultPassword);
		user.setType(type);
		AuthSession.getInstance().setUser(user);
		return user;
	}

	/** Closes the windows of earlier tests, starts Main and returns its main window. */
	public static GUI startMain() throws Exception {
		onEdt(() -> {
			for (Window w : Window.getWindows())
				w.dispose();
			new Main();
		});
		return (GUI) window(w -> w instanceof GUI);
	}

	public static void onEdt(Action action) throws Exception {
		Exception[] thrown = new Exception[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				action.run();
			} catch (Exception e) {
				thrown[0] = e;
			}
		});
		if (thrown[0] != null)
			throw thrown[0];
	}

	/** Waits until the events queued so far are handled (a modal dialog keeps handling them). */
	public static void idle() throws Exception {
		onEdt(() -> {});
	}

	/** Clicks the button without waiting for it to end, so a dialog it opens does not block. */
	public static void click(Container in, String text) throws Exception {
		AbstractButton button = find(in, AbstractButton.class, b -> text.equals(b.getText()));
		SwingUtilities.invokeLater(button::doClick);
		idle();
	}

	/** The first component of the type below in (or in itself) that matches. */
	public static <T extends Component> T find(Container in, Class<T> type, Predicate<T> match) {
		T found = search(in, type, match);
		assertNotNull("no " + type.getSimpleName() + " found", found);
		return found;
	}

	private static <T extends Component> T search(Component c, Class<T> type, Predicate<T> match) {
		if (type.isInstance(c) && match.test(type.cast(c)))
			return type.cast(c);
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents()) {
				T found = search(child, type, match);
				if (found != null)
					return found;
			}
		return null;
	}

	/** The n-th (from 0) component of the type below in. */
	public static <T extends Component> T nth(Container in, Class<T> type, int n) {
		int[] count = { 0 };
		return find(in, type, c -> count[0]++ == n);
	}

	/** The page of the (main or inner) tab with that title. */
	public static Container tab(Container in, String title) {
		JTabbedPane tabs = find(in, JTabbedPane.class, t -> t.indexOfTab(title) >= 0);
		return (Container) tabs.getComponentAt(tabs.indexOfTab(title));
	}

	/** Waits up to five seconds for a showing window that matches. */
	public static Window window(Predicate<Window> match) throws Exception {
		for (int i = 0; i < 100; i++) {
			idle();
			for (Window w : Window.getWindows())
				if (w.isShowing() && match.test(w))
					return w;
			Thread.sleep(50);
		}
		throw new AssertionError("window not shown");
	}

	public static Window window(String title) throws Exception {
		return window(w -> w instanceof Frame && title.equals(((Frame) w).getTitle())
				|| w instanceof Dialog && title.equals(((Dialog) w).getTitle()));
	}

	/** Answers the message or confirm dialog on screen with the button and returns its message. */
	public static String answer(String button) throws Exception {
		Window dialog = window(w -> w instanceof Dialog && search(w, JOptionPane.class, p -> true) != null);
		String message = String.valueOf(find(dialog, JOptionPane.class, p -> true).getMessage());
		// the zh_CN texts carry a mnemonic, e.g. "是(Y)"
		AbstractButton b = find(dialog, AbstractButton.class, x -> x.getText() != null && x.getText().startsWith(button));
		SwingUtilities.invokeLater(b::doClick);
		idle();
		return message;
	}

	public static void type(Container in, int n, String text) throws Exception {
		JTextComponent field = nth(in, JTextComponent.class, n);
		onEdt(() -> field.setText(text));
	}

	public static void choose(JComboBox<?> combo, String item) throws Exception {
		onEdt(() -> combo.setSelectedItem(item));
	}

	public static void selectRow(JTable table, int row) throws Exception {
		onEdt(() -> table.setRowSelectionInterval(row, row));
	}
}
