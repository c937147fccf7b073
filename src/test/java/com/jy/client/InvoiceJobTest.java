package com.jy.client;

import static com.jy.client.AppFixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jy.client.gui.GUI;
import com.jy.client.gui.InvoiceGUI;
import com.jy.client.gui.InvoiceGUIUpdate;
import com.jy.data.Customer;
import com.jy.data.Linkman;
import com.jy.data.Process;
import com.jy.data.Product;
import com.jy.data.User;
import com.jy.db.ModelCustomerDBImpl;
import com.jy.db.ModelInvoiceDBImpl;
import com.jy.db.ModelLinkmanDBImpl;
import com.jy.db.ModelProcessDBImpl;
import com.jy.db.ModelProductDBImpl;

import java.awt.Container;
import java.io.File;
import java.io.FileInputStream;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Before;
import org.junit.Test;

/** Job 9: invoices of processing orders, inner tab 发票 of 加工情况一览表. */
public class InvoiceJobTest {
	private static int serial;
	private String customerId;
	private String linkman;
	private String productId;
	private Container page;
	private JTable table;

	/** A product and a customer with its contact, all named 发票J…. */
	@Before
	public void setUp() throws Exception {
		login("admin", User.ADMIN);
		String name = "发票J" + ++serial;
		ModelProductDBImpl products = new ModelProductDBImpl();
		Product product = new Product();
		product.setName(name);
		product.setType("FP-" + serial);
		product.setUnitPrice("5");
		product.setRemark("");
		products.insert(product);
		productId = products.getProduct("name = '" + name + "'").get(0).getId();
		ModelCustomerDBImpl customers = new ModelCustomerDBImpl();
		Customer c = new Customer();
		c.setCustName(name);
		c.setTaxNo("发票J税号");
		customers.insert(c);
		customerId = customers.getCustomerByName(name).getId();
		Linkman l = new Linkman();
		linkman = name + "联系人";
		l.setLinkmanName(linkman);
		l.setCustomerID(customerId);
		new ModelLinkmanDBImpl().insert(l);
	}

	private String order(String contract, float total) throws Exception {
		Process p = new Process();
		p.setCustomerId(customerId);
		p.setProductId(productId);
		p.setProcessDate("2008-5-12");
		p.setContractNo(contract);
		p.setNum(1);
		p.setUnitPrice(total);
		p.setTotalPrice(total);
		p.setLinkmanName(linkman);
		new ModelProcessDBImpl().insert(p);
		return new ModelProcessDBImpl().getProcess("contractNo = '" + contract + "'").get(0).getId();
	}

	private static String invoiceOf(String processId) throws Exception {
		return new ModelProcessDBImpl().getProcess("process.id = " + processId).get(0).getInvoiceId();
	}

	private void start() throws Exception {
		GUI gui = startMain();
		page = tab(gui, "发票");
		table = nth(page, JTable.class, 0);
	}

	/** Adds an invoice of the orders through 添加; returns the add form, already closed. */
	private InvoiceGUI add(String moneyBack, boolean notIssued, String... orders) throws Exception {
		click(page, "添加");
		InvoiceGUI form = (InvoiceGUI) window("添加 发票");
		JTable before = nth(form, JTable.class, 0);
		for (String id : orders) {
			for (int r = 0; r < before.getRowCount(); r++)
				if (id.equals(before.getModel().getValueAt(r, 7)))
					selectRow(before, r);
			click(form, "添加>>");
		}
		onEdt(() -> {
			JLabel label = find(form, JLabel.class, l -> "回款数额：".equals(l.getText()));
			Container row = label.getParent();
			for (int i = 0; i < row.getComponentCount() - 1; i++)
				if (row.getComponent(i) == label)
					((JTextField) row.getComponent(i + 1)).setText(moneyBack);
			find(form, JCheckBox.class, b -> "未开票".equals(b.getText())).setSelected(notIssued);
		});
		click(form, "确定");
		return form;
	}

	private int rowOf(String invoiceId) {
		for (int r = 0; r < table.getRowCount(); r++)
			if (invoiceId.equals(table.getModel().getValueAt(r, 0)))
				return r;
		return -1;
	}

	@Test
	public void addEditExportDelete() throws Exception {
		String a = order("发票J-A1", 30), b = order("发票J-A2", 12.5f);
		start();
		assertEquals(42.5f, add("", false, a, b).getTotal(), 0);
		String id = invoiceOf(a);
		assertNotNull(id);
		assertEquals(id, invoiceOf(b));
		int row = rowOf(id);
		assertEquals("42.5", table.getModel().getValueAt(row, 3));
		assertEquals("发票J税号", table.getModel().getValueAt(row, 4));
		assertEquals(linkman, table.getModel().getValueAt(row, 13));

		selectRow(table, row);
		click(page, "修改");
		InvoiceGUIUpdate update = (InvoiceGUIUpdate) window("修改 发票");
		onEdt(() -> update.setMoneyBack(20));
		click(update, "确定");
		assertEquals("20.0", table.getModel().getValueAt(rowOf(id), 14));

		File file = File.createTempFile("发票J", ".xls");
		file.deleteOnExit();
		new ModelInvoiceDBImpl().export(file.getPath());
		HSSFSheet sheet = new HSSFWorkbook(new FileInputStream(file)).getSheetAt(0);
		assertEquals("总额", sheet.getRow(0).getCell((short) 3).getRichStringCellValue().getString());
		HSSFRow found = null;
		for (int r = 1; r <= sheet.getLastRowNum(); r++)
			if (id.equals(sheet.getRow(r).getCell((short) 0).getRichStringCellValue().getString()))
				found = sheet.getRow(r);
		assertNotNull(found);
		assertEquals("42.5", found.getCell((short) 3).getRichStringCellValue().getString());
		assertEquals(linkman, found.getCell((short) 11).getRichStringCellValue().getString());
		assertEquals(20, found.getCell((short) 12).getNumericCellValue(), 0);

		selectRow(table, rowOf(id));
		click(page, "删除");
		assertTrue(answer("是").contains("(" + id + ")"));
		assertEquals(-1, rowOf(id));
		assertNull(invoiceOf(a));
		assertNull(invoiceOf(b));
	}

	@Test
	public void conditionFilterAndDeleteInFilteredTable() throws Exception {
		String a = order("发票J-B1", 10), b = order("发票J-B2", 20), c = order("发票J-B3", 30);
		start();
		add("0", false, a);
		add("20", false, b);
		add("", true, c);
		String unpaid = invoiceOf(a), paid = invoiceOf(b), notIssued = invoiceOf(c);

		JComboBox<?> condition = find(page, JComboBox.class, x -> x.getItemCount() > 5 && "未开票".equals(x.getItemAt(5)));
		String[][] shown = { { "未回款", unpaid, notIssued }, { "已全部回款", paid }, { "未开票", notIssued } };
		for (String[] expected : shown) {
			choose(condition, expected[0]);
			Set<String> mine = new HashSet<String>();
			for (String id : new String[] { unpaid, paid, notIssued })
				if (rowOf(id) >= 0)
					mine.add(id);
			assertEquals(expected[0], expected.length - 1, mine.size());
			for (int i = 1; i < expected.length; i++)
				assertTrue(expected[0], mine.contains(expected[i]));
		}

		// 删除 takes the row shown in the filtered table
		selectRow(table, rowOf(notIssued));
		click(page, "删除");
		assertTrue(answer("是").contains("(" + notIssued + ")"));
		assertNull(invoiceOf(c));
		assertEquals(unpaid, invoiceOf(a));
		assertEquals(paid, invoiceOf(b));
	}
}
