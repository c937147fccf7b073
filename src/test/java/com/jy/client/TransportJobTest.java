/*
 * Tests the 发货 tab, where a shipment groups processing orders of a single customer. setUp logs in
 * and makes a new product for each test. customerWithOrders seeds a customer, its contact and one
 * order per contract, and returns the order ids. transportOf reads an order's transport id from
 * the database; the tests use it to see which orders a shipment holds and that deleting the
 * shipment frees them again. start must run after the seeding so the main window shows that data,
 * and it sets the page and table that rowOf reads.
 */
package com.jy.client;

import static com.jy.client.AppFixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jy.client.gui.TransportGUI;
import com.jy.client.gui.TransportGUIUpdate;
import com.jy.data.Transport;
import com.jy.data.User;
import com.jy.db.ModelProcessDBImpl;
import com.jy.db.ModelTransportDBImpl;

import java.awt.Container;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.junit.Before;
import org.junit.Test;

/** Transports of processing orders, inner tab 发货 of 加工情况一览表. */
public class TransportJobTest {
	/**
	 * Static, so it keeps counting across tests even though JUnit creates a new instance for each
	 * one. Every product and customer therefore gets a name not used before.
	 */
	private static int serial;
	private String productId;
	private Container page;
	private JTable table;

	@Before
	public void setUp() throws Exception {
		login("admin", User.ADMIN);
		// For example, if serial is 0 the first call makes "发货J产品1" with model "FH-1", and the
		// next customer becomes "发货J客户2".
		productId = product("发货J产品" + ++serial, "FH-" + serial, "10");
	}

	private void start() throws Exception {
		page = tab(startMain(), "发货");
		table = nth(page, JTable.class, 0);
	}

	/** A customer with its contact 发货J…联系人 and one order of it per contract; the orders' ids. */
	private String[] customerWithOrders(String... contracts) throws Exception {
		String name = "发货J客户" + ++serial;
		String customerId = customer(name, c -> c.setAddr("发货J路1号"));
		contact(customerId, name + "联系人");
		String[] ids = new String[contracts.length];
		for (int i = 0; i < ids.length; i++)
			ids[i] = order(customerId, productId, contracts[i], p -> {
				p.setNum(2);
				p.setUnitPrice(10);
				p.setTotalPrice(20);
				p.setLinkmanName(name + "联系人");
			});
		return ids;
	}

	private static String transportOf(String processId) throws Exception {
		// Looks the order up by id and takes the first match. A null result means no shipment
		// holds the order.
		return new ModelProcessDBImpl().getProcess("process.id = " + processId).get(0).getTransportId();
	}

	/**
	 * Column 0 of the transport table holds the shipment id. It gives -1 when the shipment is not
	 * listed.
	 */
	private int rowOf(String transportId) throws Exception {
		return AppFixture.rowOf(table, 0, transportId);
	}

	@Test
	public void addEditDeleteReleasesOrders() throws Exception {
		String[] orders = customerWithOrders("发货J-A1", "发货J-A2");
		start();
		click(page, "添加");
		TransportGUI form = (TransportGUI) window("添加 发货");
		pickOrder(form, orders[0]);
		pickOrder(form, orders[1]);
		choose(field(form, "状态：", JComboBox.class), "货未到");
		click(form, "确定");

		String id = transportOf(orders[0]);
		assertNotNull(id);
		// Both orders picked into one form must share the same shipment.
		assertEquals(id, transportOf(orders[1]));
		int row = rowOf(id);
		// The state chosen as 货未到 is shown as 未到达. Column 12 shows 火车 although the test never set
		// it, and column 5 takes the customer's address.
		assertEquals("未到达", value(table, row, 13));
		assertEquals("火车", value(table, row, 12));
		assertEquals("发货J路1号", value(table, row, 5));

		selectRow(table, row);
		click(page, "修改");
		TransportGUIUpdate update = (TransportGUIUpdate) window("修改 发货");
		onEdt(() -> {
			update.setTransportState("已到达");
			update.setReceiptNo("发货J-R1");
			update.setRemark("发货J 轻放");
		});
		click(update, "确定");
		row = rowOf(id);
		assertEquals("已到达", value(table, row, 13));
		assertEquals("发货J-R1", value(table, row, 14));
		// Exports every transport to a sheet and finds the shipment by its id in column 0. The
		// receipt number is in column 11 and the remark in column 13.
		HSSFRow exported = exportedRow(exportedSheet(path -> new ExcelBeanTransport().expordExcel(path,
				new ModelTransportDBImpl().getTransport())), 0, id);
		assertEquals("发货J-R1", text(exported, 11));
		assertEquals("发货J 轻放", text(exported, 13));

		// an edit without 发货时间
		Transport undated = new Transport();
		undated.setId(id);
		// A transport that has only an id, with no 发货时间, must be refused on each attempt.
		refusedTenTimes(() -> new ModelTransportDBImpl().update(undated));

		selectRow(table, row);
		click(page, "删除");
		// The confirmation shows the shipment id in parentheses.
		assertTrue(answer("是").contains("(" + id + ")"));
		assertEquals(-1, rowOf(id));
		// Deleting the shipment must clear the transport id of both orders, so they can be shipped
		// again.
		assertNull(transportOf(orders[0]));
		assertNull(transportOf(orders[1]));
	}

	@Test
	public void pickingRulesAndDateSearch() throws Exception {
		String[] mine = customerWithOrders("发货J-B1");
		String[] other = customerWithOrders("发货J-C1");
		start();
		click(page, "添加");
		TransportGUI form = (TransportGUI) window("添加 发货");
		// Submitting with no orders picked is refused.
		click(form, "确定");
		assertEquals("请选择要发货的记录", answer("确定"));
		pickOrder(form, mine[0]);
		pickOrder(form, mine[0]);
		// Picking the same order twice is refused with its own message.
		assertEquals("此记录已被添加", answer("确定"));
		pickOrder(form, other[0]);
		// An order of a different customer cannot join a shipment of the first.
		assertEquals("请选择同一个客户", answer("确定"));
		// A past date keeps this shipment out of the date search below.
		onEdt(() -> field(form, "发货时间：", JTextField.class).setText("2001-3-4"));
		click(form, "确定");
		String old = transportOf(mine[0]);
		assertNotNull(old);
		assertNull(transportOf(other[0]));

		click(page, "添加");
		pickOrder(window("添加 发货"), other[0]);
		click(window("添加 发货"), "确定");
		// This shipment keeps the form's default 发货时间, which the search below finds as today.
		String today = transportOf(other[0]);

		// the range is today to today
		click(page, "按日期搜索");
		assertTrue(rowOf(today) >= 0);
		assertEquals(-1, rowOf(old));

		// edit and delete take the row shown in the searched table
		selectRow(table, rowOf(today));
		click(page, "修改");
		TransportGUIUpdate update = (TransportGUIUpdate) window("修改 发货");
		assertEquals(today, update.getId());
		click(update, "确定");
		// After the edit, the selection stays on the edited shipment in the searched table.
		assertEquals(rowOf(today), (int) read(table::getSelectedRow));
		selectRow(table, rowOf(today));
		click(page, "删除");
		assertTrue(answer("是").contains("(" + today + ")"));
		assertNull(transportOf(other[0]));
		// Deleting the second shipment must leave the first one and its order untouched.
		assertEquals(old, transportOf(mine[0]));

		// a blank search, also 在结果中搜索, shows all transports
		onEdt(() -> find(page, JCheckBox.class, b -> "在结果中搜索".equals(b.getText())).setSelected(true));
		click(page, "搜索");
		// The blank search must bring back the past-dated shipment that the date search had
		// hidden.
		assertTrue(rowOf(old) >= 0);
	}

	/** The add form's search lists only orders not yet shipped, and 添加>> takes its rows. */
	@Test
	public void addFormSearchKeepsShippedOrdersOut() throws Exception {
		String[] orders = customerWithOrders("发货J-D1", "发货J-D2", "发货J-D3");
		start();
		click(page, "添加");
		pickOrder(window("添加 发货"), orders[0]);
		// The first order is shipped at once, so the later search must leave it out.
		click(window("添加 发货"), "确定");

		click(page, "添加");
		Container form = window("添加 发货");
		pickOrder(form, orders[1]);
		choose(nth(form, JComboBox.class, 0), "合同号");
		type(form, 0, "发货J-D");
		click(form, "查询");
		// Column 7 of the form's search table is matched against the order id. The shipped order
		// must not appear.
		assertEquals(-1, AppFixture.rowOf(nth(form, JTable.class, 0), 7, orders[0]));
		pickOrder(form, orders[2]);
		click(form, "确定");
		// An order picked before the search and one picked from its results end up in the same
		// shipment.
		assertEquals(transportOf(orders[1]), transportOf(orders[2]));
	}
}
