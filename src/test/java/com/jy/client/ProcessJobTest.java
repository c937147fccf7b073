package com.jy.client;

import static com.jy.client.AppFixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jy.client.gui.GUI;
import com.jy.client.gui.ProductGUI;
import com.jy.data.User;
import com.jy.db.ModelProcessDBImpl;
import com.jy.db.ModelUserDBImpl;

import java.awt.Container;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.junit.BeforeClass;
import org.junit.Test;

public class ProcessJobTest {
	private static final String CUSTOMER = "加工J客户", PRODUCT = "加工J泵";
	/**
	 * Set once in data() and shared by every test of the class.
	 */
	private static String customerId, productId;

	/**
	 * Runs once for the class. The customer, contact, product and operator stay in place for all
	 * tests.
	 */
	@BeforeClass
	public static void data() throws Exception {
		login("admin", User.ADMIN);
		customerId = customer(CUSTOMER);
		contact(customerId, "加工J联系人");
		// The type is JGJ- plus the product name. productEditDeleteTakeTheSearchedRow searches the
		// add form by it.
		productId = product(PRODUCT, "JGJ-" + PRODUCT, "12.5");
		// an operator, so that ProcessGUI's 业务员 list is not empty
		User operator = new User();
		operator.setName("加工J业务员");
		operator.setPassword(User.defaultPassword);
		operator.setType(User.OPERATOR);
		new ModelUserDBImpl().insert(operator);
	}

	/** An order of the customer with its contact and the operator: 3 at 12.5. */
	private static void order(String product, String contract, String date) throws Exception {
		AppFixture.order(customerId, product, contract, p -> {
			p.setProcessDate(date);
			p.setNum(3);
			p.setUnitPrice(12.5f);
			// 3 × 12.5 = 37.5. The export test reads this value back from cell 10.
			p.setTotalPrice(37.5f);
			p.setLinkmanName("加工J联系人");
			p.setEmployeeName("加工J业务员");
		});
	}

	/** The order shown in the row (column -1 gives the row object). */
	private static com.jy.data.Process shown(JTable table, int row) throws Exception {
		return (com.jy.data.Process) value(table, row, -1);
	}

	/** Selects the customer and its contact in 客户管理 and opens 添加 加工项. */
	private static Container addForm(GUI gui) throws Exception {
		// The customer is found by name in column 3. The first row of the second table is its
		// contact.
		JTable custs = nth(tab(gui, "客户管理"), JTable.class, 0);
		selectRow(custs, rowOf(custs, 3, CUSTOMER));
		selectRow(nth(tab(gui, "客户管理"), JTable.class, 1), 0);
		click(tab(gui, "加工"), "添加");
		return window("添加 加工项");
	}

	/** Picks the product, sets quantity, date and contract, Enter on 数量 and 添加. */
	private static void addLine(Container form, int num, String date, String contract) throws Exception {
		// Products are matched by name in column 0.
		JTable products = nth(form, JTable.class, 0);
		selectRow(products, rowOf(products, 0, PRODUCT));
		JTextField numField = field(form, "数量：", JTextField.class);
		onEdt(() -> {
			numField.setText(String.valueOf(num));
			field(form, "加工日期：", JTextField.class).setText(date);
			field(form, "合同号：", JTextField.class).setText(contract);
			// Enter on 数量 is expected to recompute 总价 before the check below.
			numField.postActionEvent();
		});
		// Compared as float text, so 2 gives "25.0" and 4 gives "50.0".
		assertEquals(String.valueOf(12.5f * num), field(form, "总价：", JTextField.class).getText());
		click(form, "添加");
	}

	@Test
	public void addTotalSearchEditDelete() throws Exception {
		GUI gui = startMain();
		Container page = tab(gui, "加工");
		JTable table = nth(page, JTable.class, 0);

		Container form = addForm(gui);
		type(form, 0, "加工J-无此型号"); // typed, not searched: 添加 takes the product shown
		addLine(form, 2, "2001-3-5", "加工J-旧");
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		// Same product again: a prompt naming the existing line comes up and is answered 是, and
		// both lines stay.
		addLine(form, 4, today, "加工J-新");
		assertTrue(answer("是").contains("该产品已有加工项"));
		assertEquals(2, rowCount(nth(form, JTable.class, 1)));
		// Combo box 2 picks the operator inserted in data().
		choose(nth(form, JComboBox.class, 2), "加工J业务员");
		click(form, "确定");
		// The row selected after 确定 shows the last line added.
		assertEquals("加工J-新", shown(table, read(table::getSelectedRow)).getContractNo());

		choose(nth(page, JComboBox.class, 0), "客户名");
		type(page, 0, CUSTOMER);
		click(page, "搜索");
		assertEquals(2, rowCount(table));
		JLabel total = find(page, JLabel.class, l -> l.getText() != null && l.getText().startsWith("合计"));
		// 合计 sums the totals of the shown rows: 25.0 + 50.0 = 75.0.
		assertEquals("合计：75.0", total.getText());

		// 在结果中搜索 between yesterday and tomorrow: the order of today only
		onEdt(() -> {
			find(page, JCheckBox.class, b -> "在结果中搜索".equals(b.getText())).setSelected(true);
			// 86400000 ms is one day, so the range runs from a day before now to a day after.
			nth(page, JSpinner.class, 0).setValue(new Date(System.currentTimeMillis() - 86400000L));
			nth(page, JSpinner.class, 1).setValue(new Date(System.currentTimeMillis() + 86400000L));
		});
		click(page, "按日期搜索");
		assertEquals(1, rowCount(table));
		assertEquals("加工J-新", shown(table, 0).getContractNo());
		// Only today's line is left: 4 × 12.5 = 50.0.
		assertEquals("合计：50.0", total.getText());

		// more edits with a wrong date than the pool has connections: each is refused and gives its connection back
		for (int i = 0; i < 11; i++) {
			selectRow(table, 0);
			click(page, "修改");
			Container wrong = window("修改 加工项");
			// May has no day 32, so each edit must be refused and the row left as it was.
			onEdt(() -> field(wrong, "加工日期：", JTextField.class).setText("2008-5-32"));
			click(wrong, "确定");
		}
		assertEquals("加工J-新", shown(table, 0).getContractNo());

		selectRow(table, 0);
		click(page, "修改");
		Container edit = window("修改 加工项");
		assertEquals("加工J-新", field(edit, "合同号：", JTextField.class).getText());
		onEdt(() -> {
			field(edit, "数量：", JTextField.class).setText("6");
			field(edit, "数量：", JTextField.class).postActionEvent();
		});
		click(edit, "确定");
		assertEquals(6, shown(table, 0).getNum());
		// 6 × 12.5 = 75.0.
		assertEquals(75.0, shown(table, 0).getTotalPrice(), 0.001);
		assertEquals("合计：75.0", total.getText()); // still the total of the search

		selectRow(table, 0);
		click(page, "删除");
		assertTrue(answer("是").contains(CUSTOMER));
		// The search had shown only this row.
		assertEquals(0, rowCount(table));

		// an order added while the search is on is selected in the searched table
		form = addForm(gui);
		addLine(form, 1, today, "加工J-再");
		click(form, "确定");
		assertEquals("加工J-再", shown(table, read(table::getSelectedRow)).getContractNo());

		// a blank search, also 在结果中搜索, shows all orders
		type(page, 0, "");
		click(page, "搜索");
		assertTrue(rowCount(table) > 0);
	}

	@Test
	public void exportWritesTheOrders() throws Exception {
		order(productId, "加工J-导出", "2008-5-12");
		// Row 0 of the sheet is the header.
		HSSFSheet sheet = exportedSheet(new ModelProcessDBImpl()::export);
		assertEquals("客户名", text(sheet.getRow(0), 0));
		// Finds the exported row whose column 7 holds the contract number.
		HSSFRow found = exportedRow(sheet, 7, "加工J-导出");
		assertEquals(CUSTOMER, text(found, 0));
		assertEquals(PRODUCT, text(found, 2));
		// The stored 2008-5-12 comes out with month and day zero-padded. Only this prefix is
		// checked.
		assertTrue(text(found, 6).startsWith("2008-05-12"));
		assertEquals(37.5, found.getCell(10).getNumericCellValue(), 0.001);
	}

	/** Product edit and delete beside an open 添加 加工项, whose product search reads the same model: 修改 and 删除 take the searched row. */
	@Test
	public void productEditDeleteTakeTheSearchedRow() throws Exception {
		product("加工J盖", "JGJ-加工J盖", "30");
		GUI gui = startMain();
		Container form = addForm(gui);
		Container page = tab(gui, "产品一览表");
		choose(nth(page, JComboBox.class, 0), "产品型号");
		type(page, 0, "JGJ-加工J盖");
		click(page, "搜索");
		selectRow(nth(page, JTable.class, 0), 0);
		// the processing form searches and shows another product
		type(form, 0, "JGJ-" + PRODUCT);
		click(form, "查询");
		assertEquals(1, rowCount(nth(form, JTable.class, 0)));
		click(page, "修改");
		// 修改 must open the product selected on the page, not the one the form's search left.
		assertEquals("加工J盖", read(((ProductGUI) window("修改 产品"))::getProductName));

		click(form, "查询");
		assertEquals(1, rowCount(nth(form, JTable.class, 0)));
		click(page, "删除");
		// Answered 否, so the product is kept.
		assertTrue(answer("否").contains("加工J盖"));
	}

	/** A product's delete is refused while an order refers to it, allowed after. */
	@Test
	public void productDeleteRefusedWhileOrdered() throws Exception {
		String id = product("加工J阀", "JGJ-加工J阀", "12.5");
		order(id, "加工J-阀单", "2008-6-1");
		GUI gui = startMain();
		Container page = tab(gui, "产品一览表");
		JTable table = nth(page, JTable.class, 0);
		int rows = rowCount(table);
		// more refused deletes than the pool has connections: each gives its connection back
		for (int i = 0; i < 11; i++) {
			// The row is looked up again on each pass.
			selectRow(table, rowOf(table, 0, "加工J阀"));
			click(page, "删除");
			// The first dialog confirms the delete. The second reports the refusal.
			answer("是");
			assertTrue(answer("确定").contains("此产品在其他表中被关联"));
			assertEquals(rows, rowCount(table));
		}

		Container orders = tab(gui, "加工");
		JTable ordersTable = nth(orders, JTable.class, 0);
		choose(nth(orders, JComboBox.class, 0), "合同号");
		type(orders, 0, "加工J-阀单");
		click(orders, "搜索");
		selectRow(ordersTable, 0);
		// Deleting the order removes the reference, so the product delete below is allowed.
		click(orders, "删除");
		answer("是");
		selectRow(table, rowOf(table, 0, "加工J阀"));
		click(page, "删除");
		answer("是");
		assertEquals(rows - 1, rowCount(table));
		assertEquals(-1, rowOf(table, 0, "加工J阀"));
	}
}
