/*
 * Tests invoices built from processing orders in the 发票 inner tab. setUp gives each test its own
 * product, customer with a tax number and contact, with names numbered by a shared counter.
 * order() creates processing orders for them. add() drives the add form. invoiceOf reads the
 * invoice id stored on a processing order, which is how the asserts tie orders to invoices. The
 * print tests compare TitlePane's page count with what its print method renders.
 */
package com.jy.client;

import static com.jy.client.AppFixture.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jy.client.gui.InvoiceGUI;
import com.jy.client.gui.InvoiceGUIUpdate;
import com.jy.client.gui.SReportPanel;
import com.jy.client.gui.TitlePane;
import com.jy.data.Invoice;
import com.jy.data.User;
import com.jy.data.Linkman;
import com.jy.db.ModelInvoiceDBImpl;
import com.jy.db.ModelLinkmanDBImpl;
import com.jy.db.ModelProcessDBImpl;

import java.awt.Container;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JMenu;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.junit.Before;
import org.junit.Test;

/** Invoices of processing orders, inner tab 发票 of 加工情况一览表. */
public class InvoiceJobTest {
	/**
	 * Static because JUnit makes a new instance for each test; the count carries on, so the tests
	 * use 发票J1, 发票J2 and so on.
	 */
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
		// Pre-increment: the first test gets name 发票J1 and product code FP-1.
		String name = "发票J" + ++serial;
		productId = product(name, "FP-" + serial, "5");
		// The tax number set here appears in column 4 of the invoice table.
		customerId = customer(name, c -> c.setTaxNo("发票J税号"));
		linkman = name + "联系人";
		contact(customerId, linkman);
	}

	/**
	 * Unit and total price are both set to the given total; the invoice sums the totals of its
	 * orders.
	 */
	private String order(String contract, float total) throws Exception {
		return AppFixture.order(customerId, productId, contract, p -> {
			p.setUnitPrice(total);
			p.setTotalPrice(total);
			// The contact set here appears in table column 13 and export column 11.
			p.setLinkmanName(linkman);
		});
	}

	private static String invoiceOf(String processId) throws Exception {
		// The processing id is joined straight into the condition, and the first matching order's
		// invoice id is returned.
		return new ModelProcessDBImpl().getProcess("process.id = " + processId).get(0).getInvoiceId();
	}

	private void start() throws Exception {
		page = tab(startMain(), "发票");
		table = nth(page, JTable.class, 0);
	}

	/** Adds an invoice of the orders through 添加; returns the add form, already closed. */
	private InvoiceGUI add(String moneyBack, boolean notIssued, String... orders) throws Exception {
		click(page, "添加");
		InvoiceGUI form = (InvoiceGUI) window("添加 发票");
		for (String id : orders)
			pickOrder(form, id);
		onEdt(() -> {
			// An empty text enters no money back; "0" and "20" are used in the filter test.
			field(form, "回款数额：", JTextField.class).setText(moneyBack);
			find(form, JCheckBox.class, b -> "未开票".equals(b.getText())).setSelected(notIssued);
		});
		click(form, "确定");
		// The form is returned after closing so the caller can still read its computed total.
		return form;
	}

	private int rowOf(String invoiceId) throws Exception {
		// Column 0 holds the invoice id; -1 means the invoice is not in the table as it is
		// currently shown.
		return AppFixture.rowOf(table, 0, invoiceId);
	}

	@Test
	public void addEditExportDelete() throws Exception {
		String a = order("发票J-A1", 30), b = order("发票J-A2", 12.5f);
		start();
		// 30 + 12.5 = 42.5, which float holds exactly, so a delta of 0 works.
		assertEquals(42.5f, add("", false, a, b).getTotal(), 0);
		String id = invoiceOf(a);
		assertNotNull(id);
		// Both orders carry the same invoice id, so one invoice covers both.
		assertEquals(id, invoiceOf(b));
		int row = rowOf(id);
		assertEquals("42.5", value(table, row, 3));
		assertEquals("发票J税号", value(table, row, 4));
		assertEquals(linkman, value(table, row, 13));

		selectRow(table, row);
		click(page, "修改");
		InvoiceGUIUpdate update = (InvoiceGUIUpdate) window("修改 发票");
		onEdt(() -> update.setMoneyBack(20));
		click(update, "确定");
		// A money back of 20 is shown as the float text "20.0" in column 14.
		assertEquals("20.0", value(table, rowOf(id), 14));
		// an edit without 回款日期
		Invoice undated = new Invoice();
		undated.setId(id);
		refusedTenTimes(() -> new ModelInvoiceDBImpl().update(undated));

		HSSFSheet sheet = exportedSheet(new ModelInvoiceDBImpl()::export);
		assertEquals("总额", text(sheet.getRow(0), 3));
		HSSFRow found = exportedRow(sheet, 0, id);
		assertNotNull(found);
		assertEquals("42.5", text(found, 3));
		assertEquals(linkman, text(found, 11));
		// Money back is exported as a numeric cell, unlike the text cells above.
		assertEquals(20, found.getCell(12).getNumericCellValue(), 0);

		selectRow(table, rowOf(id));
		click(page, "删除");
		assertTrue(answer("是").contains("(" + id + ")"));
		assertEquals(-1, rowOf(id));
		// Deleting the invoice clears the invoice id on each of its orders.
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

		// The condition box is found by its sixth item being 未开票.
		JComboBox<?> condition = find(page, JComboBox.class, x -> x.getItemCount() > 5 && "未开票".equals(x.getItemAt(5)));
		// Each entry lists a condition followed by the invoices it must show; for example, 未回款
		// shows the invoice with money back 0 and the one with none entered.
		String[][] shown = { { "未回款", unpaid, notIssued }, { "已全部回款", paid }, { "未开票", notIssued } };
		for (String[] expected : shown) {
			choose(condition, expected[0]);
			Set<String> mine = new HashSet<String>();
			for (String id : new String[] { unpaid, paid, notIssued })
				if (rowOf(id) >= 0)
					mine.add(id);
			// Only this test's three invoices are counted, since invoices from other tests may
			// also match.
			assertEquals(expected[0], expected.length - 1, mine.size());
			for (int i = 1; i < expected.length; i++)
				assertTrue(expected[0], mine.contains(expected[i]));
		}

		// the index of a record is taken in the filtered list
		Invoice shownOnly = new Invoice();
		shownOnly.setId(notIssued);
		// With the condition INVOICE.ID = notIssued the list holds one record, so its index is 0.
		assertEquals(0, new ModelInvoiceDBImpl().getIndex(shownOnly, "INVOICE.ID = " + notIssued));

		// 删除 takes the row shown in the filtered table
		selectRow(table, rowOf(notIssued));
		click(page, "删除");
		assertTrue(answer("是").contains("(" + notIssued + ")"));
		assertNull(invoiceOf(c));
		assertEquals(unpaid, invoiceOf(a));
		assertEquals(paid, invoiceOf(b));

		// 在结果中搜索: an empty term or 全部 shows all again, as without it
		onEdt(() -> find(page, JCheckBox.class, x -> "在结果中搜索".equals(x.getText())).setSelected(true));
		click(page, "搜索");
		assertTrue(rowOf(unpaid) >= 0 && rowOf(paid) >= 0);
		choose(condition, "已全部回款");
		assertEquals(-1, rowOf(unpaid));
		choose(condition, "全部");
		assertTrue(rowOf(unpaid) >= 0 && rowOf(paid) >= 0);
	}

	@Test
	public void orderWhoseContactIsDeletedIsInvoicedToItsCustomer() throws Exception {
		String a = order("发票J-C1", 10);
		Linkman gone = new Linkman();
		gone.setLinkmanName(linkman);
		new ModelLinkmanDBImpl().delete(gone);
		start();
		add("", false, a);
		String id = invoiceOf(a);
		assertNotNull(id);
		// With the contact deleted, column 10 shows the customer's id instead.
		assertEquals(customerId, value(table, rowOf(id), 10));
	}

	private static Graphics pageGraphics() {
		// A blank page image the size of TitlePane's width and height constants.
		return new BufferedImage(TitlePane.width, TitlePane.height, BufferedImage.TYPE_INT_RGB).getGraphics();
	}

	/** Asks print for page 0, 1, … as a print job does (each page twice); returns how many it rendered. */
	private static int printed(TitlePane pane) throws Exception {
		int n = 0;
		// Each page is asked for twice, as a print job does; the second call must also report that
		// the page exists.
		while (pane.print(pageGraphics(), new PageFormat(), n) == Printable.PAGE_EXISTS) {
			assertEquals(Printable.PAGE_EXISTS, pane.print(pageGraphics(), new PageFormat(), n));
			n++;
		}
		return n;
	}

	/** The report frame's pane: getPages, a first and a second print job all give the same count. */
	private static TitlePane checkPages(Frame frame) throws Exception {
		TitlePane pane = find(frame, TitlePane.class, p -> true);
		int pages = read(() -> pane.getPages(pageGraphics()));
		// Two separate print runs must both match getPages, so nothing left over from one job may
		// change the next.
		assertEquals(pages, (int) read(() -> printed(pane)));
		assertEquals(pages, (int) read(() -> printed(pane)));
		// the page format keeps its imageable area on the paper
		Field f = SReportPanel.class.getDeclaredField("pf");
		f.setAccessible(true);
		PageFormat pf = (PageFormat) f.get(frame);
		// The bottom of the imageable area must not go past the paper's height.
		assertTrue(pf.getImageableY() + pf.getImageableHeight() <= pf.getHeight());
		return pane;
	}

	private static int[] pixels(Image image) {
		BufferedImage b = (BufferedImage) image;
		return b.getRGB(0, 0, b.getWidth(), b.getHeight(), null, 0, b.getWidth());
	}

	@Test
	public void printPreviewCountsAndPrintsEveryPage() throws Exception {
		// invoices of 48 and 49 orders, each for its own contact: their last rows come near a page's end
		String other = linkman + "2";
		contact(customerId, other);
		String[] first = new String[48], second = new String[49];
		for (int i = 0; i < first.length; i++)
			first[i] = order("发票J-P" + i, 1);
		for (int i = 0; i < second.length; i++)
			second[i] = AppFixture.order(customerId, productId, "发票J-Q" + i, p -> {
				p.setUnitPrice(1);
				p.setTotalPrice(1);
				p.setLinkmanName(other);
			});
		start();
		add("", false, first);
		add("", false, second);

		// 打印: a title group per invoice
		click(page, "打印");
		Frame report = (Frame) window("发票申请表");
		TitlePane pane = checkPages(report);
		// 48 plus 49 order rows must fill at least three pages.
		assertTrue(read(() -> pane.getPages(pageGraphics())) >= 3);
		// the page field is 1-based: 2 shows the second page, as print draws it for index 1
		onEdt(() -> {
			JTextField field = find(report, JTextField.class, x -> true);
			field.setText("2");
			// Posting the action event applies the typed page number, as pressing Enter would.
			field.postActionEvent();
		});
		// The pane's own image of the page it currently shows.
		Image shown = read(pane::createImage);
		Image printed = read(() -> pane.createImage(pane.getWidth(), pane.getHeight()));
		// Page index 1 is printed into a blank image of the same size; its pixels must equal the
		// shown second page.
		onEdt(() -> pane.print(printed.getGraphics(), new PageFormat(), 1));
		assertArrayEquals(pixels(printed), pixels(shown));

		// 文件 → 打印信封: eight rows per contact, all contacts in one group
		JMenu file = find(SwingUtilities.getWindowAncestor(page), JMenu.class, m -> "文件".equals(m.getText()));
		click(file.getPopupMenu(), "打印信封");
		// The envelope report window has an empty title.
		checkPages((Frame) window(""));
	}
}
