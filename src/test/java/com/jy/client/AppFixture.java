package com.jy.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.jy.client.gui.GUI;
import com.jy.client.gui.ProductGUI;
import com.jy.data.Customer;
import com.jy.data.Linkman;
import com.jy.data.Process;
import com.jy.data.Product;
import com.jy.data.User;
import com.jy.db.ConnectionPool;
import com.jy.db.ModelCustomerDBImpl;
import com.jy.db.ModelLinkmanDBImpl;
import com.jy.db.ModelProcessDBImpl;
import com.jy.db.ModelProductDBImpl;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.SQLException;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * Runs the program as a user does: the session user, Main with its real models, views and main
 * window on the test database (src/test/resources/mvc.ini), and clicks on its buttons.
 */
public class AppFixture {
	static {
		// read by ConnectionPool before its first connection
		MvcProperties.path = "src/test/resources/mvc.ini";
	}

	/**
	 * Like Runnable but may throw checked exceptions, which onEdt passes on to the caller.
	 */
	public interface Action {
		void run() throws Exception;
	}

	/** A model's export(path), e.g. new ModelFeedBackDBImpl()::export. */
	public interface Export {
		void to(String path) throws Exception;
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
		// all connections free, also after a test that failed while it held some (the pool holds only 10)
		ConnectionPool.getInstance().resetConnection();
		// Disposing and starting happen in one event-thread task, so no event of the old windows
		// runs in between.
		onEdt(() -> {
			for (Window w : Window.getWindows())
				w.dispose();
			new Main();
		});
		return (GUI) window(w -> w instanceof GUI);
	}

	/**
	 * Runs the action on the event thread and waits for it. Must not be called from the event
	 * thread, where invokeAndWait throws an Error.
	 */
	public static void onEdt(Action action) throws Exception {
		Exception[] thrown = new Exception[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				action.run();
			} catch (Exception e) {
				// Exceptions are carried out through the array because the Runnable cannot throw
				// them. An Error from the action comes out wrapped by invokeAndWait instead.
				thrown[0] = e;
			}
		});
		if (thrown[0] != null)
			throw thrown[0];
	}

	/** Waits until the events queued so far are handled (a modal dialog keeps handling them). */
	public static void idle() throws Exception {
		// The empty task runs only after every task queued before it.
		onEdt(() -> {});
	}

	/** Clicks the button without waiting for it to end, so a dialog it opens does not block. */
	public static void click(Container in, String text) throws Exception {
		// The text must match exactly. The first match is taken, searching depth-first.
		AbstractButton button = find(in, AbstractButton.class, b -> text.equals(b.getText()));
		// Clicking through onEdt would block until a modal dialog opened by the button closes.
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
		// The component itself is tested before its children, depth-first, in the order of
		// getComponents.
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
		// The counter advances only for components of the type, because match runs after the type
		// test. For example, n = 2 gives the third one. With too few, find fails.
		return find(in, type, c -> count[0]++ == n);
	}

	/** The page of the (main or inner) tab with that title. */
	public static Container tab(Container in, String title) {
		// Takes the first tabbed pane, depth-first, that has the title.
		JTabbedPane tabs = find(in, JTabbedPane.class, t -> t.indexOfTab(title) >= 0);
		return (Container) tabs.getComponentAt(tabs.indexOfTab(title));
	}

	/** Selects the tab with that title, as a click on it does (the toolbar acts on it), and returns its page. */
	public static Container showTab(Container in, String title) throws Exception {
		JTabbedPane tabs = find(in, JTabbedPane.class, t -> t.indexOfTab(title) >= 0);
		onEdt(() -> tabs.setSelectedIndex(tabs.indexOfTab(title)));
		return tab(in, title);
	}

	/** The component right after the label in the form (GuiHelper.addRow adds them in that order). */
	public static <T extends Component> T field(Container form, String label, Class<T> type) {
		JLabel l = find(form, JLabel.class, x -> label.equals(x.getText()));
		Container row = l.getParent();
		// Stops one short of the end so that i + 1 stays in range. A label last in its row fails
		// with the label as the message. A following component of another type throws
		// ClassCastException.
		for (int i = 0; i < row.getComponentCount() - 1; i++)
			if (row.getComponent(i) == l)
				return type.cast(row.getComponent(i + 1));
		throw new AssertionError(label);
	}

	/** ProductGUI's OK button shows only an icon; it is the first button on its content pane. */
	public static void clickOk(ProductGUI form) throws Exception {
		// Takes the first JButton, depth-first, that sits directly on the content pane.
		JButton ok = find(form, JButton.class, b -> b.getParent() == form.getContentPane());
		SwingUtilities.invokeLater(ok::doClick);
		idle();
	}

	/** Waits up to five seconds for a showing window that matches. */
	public static Window window(Predicate<Window> match) throws Exception {
		// 100 tries 50 ms apart come to about five seconds, plus the time each idle takes.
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
		// Matches a Frame or Dialog whose title equals the text exactly.
		return window(w -> w instanceof Frame && title.equals(((Frame) w).getTitle())
				|| w instanceof Dialog && title.equals(((Dialog) w).getTitle()));
	}

	/** Answers the message or confirm dialog on screen with the button and returns its message. */
	public static String answer(String button) throws Exception {
		// Takes the first showing dialog that holds a JOptionPane. If several are open, it is not
		// defined which one.
		Window dialog = window(w -> w instanceof Dialog && search(w, JOptionPane.class, p -> true) != null);
		String message = String.valueOf(find(dialog, JOptionPane.class, p -> true).getMessage());
		// the zh_CN texts carry a mnemonic, e.g. "是(Y)"
		AbstractButton b = find(dialog, AbstractButton.class, x -> x.getText() != null && x.getText().startsWith(button));
		SwingUtilities.invokeLater(b::doClick);
		idle();
		return message;
	}

	public static void type(Container in, int n, String text) throws Exception {
		// Counts every text component, including text areas and password fields, in depth-first
		// order.
		JTextComponent field = nth(in, JTextComponent.class, n);
		onEdt(() -> field.setText(text));
	}

	public static void choose(JComboBox<?> combo, String item) throws Exception {
		// On a non-editable combo, an item that is not in its list leaves the selection as it was.
		onEdt(() -> combo.setSelectedItem(item));
	}

	public static void selectRow(JTable table, int row) throws Exception {
		// An index outside the table throws IllegalArgumentException, which onEdt passes on. So a
		// row of -1 from rowOf fails here.
		onEdt(() -> table.setRowSelectionInterval(row, row));
	}

	/** Selects the row while the default locale is another, as on a machine set up with it. */
	public static void selectRowUnder(Locale locale, JTable table, int row) throws Exception {
		Locale before = Locale.getDefault();
		// The default locale is JVM-wide. Because onEdt waits, the selection listeners run while
		// it is set, and it is restored even when the selection throws.
		Locale.setDefault(locale);
		try {
			selectRow(table, row);
		} finally {
			Locale.setDefault(before);
		}
	}

	/** Reads on the event thread: the models' caches are not safe against the table's own reads. */
	public static <T> T read(Callable<T> get) throws Exception {
		// The value is held in an array so the lambda can set it. A wrong T shows up as a
		// ClassCastException in the caller.
		Object[] value = new Object[1];
		onEdt(() -> value[0] = get.call());
		@SuppressWarnings("unchecked")
		T read = (T) value[0];
		return read;
	}

	public static int rowCount(JTable table) throws Exception {
		return read(table::getRowCount);
	}

	/** The value in the model's row and column (-1: the row object), read on the event thread. */
	public static Object value(JTable table, int row, int column) throws Exception {
		// Row and column are model indices, taken without conversion from the view.
		return read(() -> table.getModel().getValueAt(row, column));
	}

	/** The model's value in the column of the selected row, read on the event thread. */
	public static Object selectedValue(JTable table, int column) throws Exception {
		// With no selected row this passes -1 to the model.
		return read(() -> table.getModel().getValueAt(table.getSelectedRow(), column));
	}

	/** The first row whose value in the model's column (-1: the row object) equals value; -1 if none. */
	public static int rowOf(JTable table, int column, Object value) throws Exception {
		// value must not be null. The loop counts the table's rows but reads the model.
		return read(() -> {
			for (int r = 0; r < table.getRowCount(); r++)
				if (value.equals(table.getModel().getValueAt(r, column)))
					return r;
			return -1;
		});
	}

	/** Selects the order in the left table of a 发货 or 发票 form (its id in column 7) and presses 添加>>. */
	public static void pickOrder(Container form, String processId) throws Exception {
		// The order table is the first JTable in the form.
		JTable orders = nth(form, JTable.class, 0);
		selectRow(orders, rowOf(orders, 7, processId));
		// Confirms that the selected row is the order's before pressing the button.
		assertEquals(processId, selectedValue(orders, 7));
		click(form, "添加>>");
	}

	/**
	 * Runs the export into a temporary .xls (POI 3.1 HSSF), checks that it closed the file,
	 * deletes it and returns its first sheet.
	 */
	public static HSSFSheet exportedSheet(Export export) throws Exception {
		// createTempFile gives a new empty file that export then overwrites.
		File xls = File.createTempFile("export", ".xls");
		try {
			export.to(xls.getPath());
			// Checked before the test opens the file itself, which would add its own descriptor.
			assertFalse("export left its file open", isOpen(xls));
			try (FileInputStream in = new FileInputStream(xls)) {
				// HSSFWorkbook reads the whole file when it is built, so the sheet stays usable
				// after the stream is closed and the file deleted.
				return new HSSFWorkbook(in).getSheetAt(0);
			}
		} finally {
			// Deleted even when the export or the check fails.
			xls.delete();
		}
	}

	/** Whether a descriptor of this process still refers to the file (Linux: /proc/self/fd). */
	private static boolean isOpen(File file) throws IOException {
		// The real path is needed because the descriptor links name resolved paths, so a symlinked
		// temp directory would not match otherwise.
		Path path = file.toPath().toRealPath();
		// Works only where /proc exists. Elsewhere newDirectoryStream throws.
		try (DirectoryStream<Path> fds = Files.newDirectoryStream(Paths.get("/proc/self/fd"))) {
			for (Path fd : fds)
				try {
					if (path.equals(Files.readSymbolicLink(fd)))
						return true;
				} catch (IOException closedMeanwhile) {
				}
		}
		return false;
	}

	/**
	 * Runs the action, which the database refuses, once for each connection the pool holds, then
	 * takes a connection as the next job does; fails if a refusal kept its connection and the pool
	 * asks to reset them all (E00101).
	 */
	public static void refusedTenTimes(Action refused) throws Exception {
		// Each run must throw SQLException. A normal return fails the test, and other exceptions
		// propagate.
		for (int i = 0; i < 10; i++)
			try {
				refused.run();
				throw new AssertionError("not refused");
			} catch (SQLException expected) {
			}
		ConnectionPool pool = ConnectionPool.getInstance();
		// Run later on the event thread so that a dialog the pool may open does not block this
		// thread.
		SwingUtilities.invokeLater(() -> {
			try {
				pool.releaseConnection(pool.getConnection());
			} catch (Exception e) {
				e.printStackTrace();
			}
		});
		idle();
		for (Window w : Window.getWindows())
			if (w.isShowing() && search(w, JOptionPane.class, p -> true) != null)
				throw new AssertionError(answer("是")); // resets the pool for the tests that follow
	}

	public static String text(HSSFRow row, int column) {
		// Throws NullPointerException for a missing cell. POI also throws for a numeric cell.
		return row.getCell(column).getRichStringCellValue().getString();
	}

	/** The first row below the header whose text in the column equals value; null if none. */
	public static HSSFRow exportedRow(HSSFSheet sheet, int column, String value) {
		// Row 0 is the header. getLastRowNum is the last index, hence <=. A missing row makes text
		// throw.
		for (int r = 1; r <= sheet.getLastRowNum(); r++)
			if (value.equals(text(sheet.getRow(r), column)))
				return sheet.getRow(r);
		return null;
	}

	/** Inserts a customer of that name through its model, with the fields more sets; returns its id. */
	public static String customer(String name, Consumer<Customer> more) throws Exception {
		Customer c = new Customer();
		c.setCustName(name);
		// Runs after the name is set, so it can also change the name. The lookup below still uses
		// the name given here.
		more.accept(c);
		ModelCustomerDBImpl customers = new ModelCustomerDBImpl();
		customers.insert(c);
		// The id is found by name, so the name must be unique in the test database.
		return customers.getCustomerByName(name).getId();
	}

	public static String customer(String name) throws Exception {
		return customer(name, c -> {});
	}

	/** Inserts a contact (its name unique: the key) of the customer, with the fields more sets. */
	public static void contact(String customerId, String name, Consumer<Linkman> more) throws Exception {
		Linkman l = new Linkman();
		l.setLinkmanName(name);
		l.setCustomerID(customerId);
		more.accept(l);
		// No id is returned; the contact is found again by its name.
		new ModelLinkmanDBImpl().insert(l);
	}

	public static void contact(String customerId, String name) throws Exception {
		contact(customerId, name, l -> {});
	}

	/** Inserts a product through its model and returns its id. */
	public static String product(String name, String type, String unitPrice) throws Exception {
		Product p = new Product();
		p.setName(name);
		p.setType(type);
		// For example, the name "valve" gives the position number "P-valve".
		p.setPosNo("P-" + name);
		p.setUnitPrice(unitPrice);
		p.setRemark("");
		ModelProductDBImpl products = new ModelProductDBImpl();
		products.insert(p);
		// The name goes straight into a SQL literal, so it must not contain a single quote. If no
		// row is found, get(0) throws IndexOutOfBoundsException.
		return products.getProduct("name = '" + name + "'").get(0).getId();
	}

	/**
	 * Inserts a processing order through its model, as ProcessGUI's 确定 does: dated 2008-5-12,
	 * quantity 1, with the fields more sets; returns its id, found by the contract (unique per call).
	 */
	public static String order(String customerId, String productId, String contract, Consumer<Process> more)
			throws Exception {
		Process p = new Process();
		p.setCustomerId(customerId);
		p.setProductId(productId);
		p.setContractNo(contract);
		p.setProcessDate("2008-5-12");
		p.setNum(1);
		p.setRemark("");
		// Runs after the defaults, so it can replace the date, quantity or remark.
		more.accept(p);
		ModelProcessDBImpl orders = new ModelProcessDBImpl();
		orders.insert(p);
		// The contract goes into a SQL literal. It must be unique and must not contain a single
		// quote.
		return orders.getProcess("contractNo = '" + contract + "'").get(0).getId();
	}
}
