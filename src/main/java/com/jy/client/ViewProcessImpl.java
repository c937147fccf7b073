/*
 * A Swing view for process records that connects the main window's process table, search boxes and
 * dialogs to the process, product, linkman and customer models and to a process controller. The
 * constructor registers the view with the model and hands listener arrays to the main window.
 * Every later query goes through the shared WHERE fragment joinProcessCond, which searches build
 * up and refresh, update and print reuse. Adding works in two steps: alInsertProcess opens a
 * ProcessGUI, add collects Process objects into tmpros.list, and alProcessOk sends each one to the
 * controller. Editing opens a ProcessGUIUpdate whose OK button calls controller update.
 */
package com.jy.client;

import com.jy.client.gui.ColumnSelectionDialog;
import com.jy.client.gui.GUI;
import com.jy.client.gui.ProcessGUI;
import com.jy.client.gui.ProcessGUIUpdate;
import com.jy.client.gui.SReportPanel;
import com.jy.data.Customer;
import com.jy.data.Linkman;
import com.jy.data.Product;
import com.jy.data.User;
import com.jy.db.ModelUserDBImpl;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.text.DateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The listener fields below are instance initializers, so they are all assigned before the
 * constructor body runs and can be passed to the main window from there.
 */
public class ViewProcessImpl implements ViewProcess {
	GUI gui;

	ProcessGUI processgui;

	ProcessGUIUpdate processguiupdate;

	ModelProcess modelprocess;

	ModelProduct modelproduct;

	ModelLinkman modellinkman;

	ModelCustomer modelcustomer;

	ControllerProcess controllerprocess;

	/**
	 * Backs the main window's process table; its row indexes are the selection indexes read by the
	 * update and delete handlers.
	 */
	TableModelProcess tableModelProcess;

	/**
	 * Product picker table of the add dialog; it is replaced each time the add dialog opens, and
	 * its cond is the filter that selection and add both re-query with.
	 */
	TableModelProductSimple tmprds;

	TableModelProcessSimple tmpros; // 加工项表格数据模型

	/**
	 * Current SQL WHERE fragment for the process table; null or empty means no filter, and each
	 * search either replaces it or extends it with " and ".
	 */
	private String joinProcessCond = "";

	public ViewProcessImpl(ModelProcess modelprocess, GUI gui,
			ModelProduct modelproduct, ModelLinkman modellinkman,
			ModelCustomer modelcustomer) {
		this.modelprocess = modelprocess;
		this.modelproduct = modelproduct;
		this.modellinkman = modellinkman;
		this.modelcustomer = modelcustomer;
		// Registering as a view listener makes model changes come back through
		// processModelProcessChange, which refreshes the table.
		modelprocess.addViewListener(this);
		this.gui = gui;
		tableModelProcess = new TableModelProcess(this.modelprocess);
		gui.registerProcess(alsProcess, tableModelProcess);
		gui.registerProcessSearch(processSearch);
		gui.registerProcessDateSearch(processDateSearch);
		// Loads the table once with the initial empty condition.
		refreshProcess();
	}

	/**
	 * Re-runs the query with the current condition and then redraws the table with the model's
	 * total; the returned list is not kept here, and on failure the status bar shows the exception
	 * and the table is left as it was.
	 */
	public void refreshProcess() {
		try {
			modelprocess.getProcess(joinProcessCond);
		} catch (Exception e) {
			gui.showStatus(e);
			return;
		}
		gui.setContentProcess(modelprocess.getTotal());
	}

	@Override
	public void addControllerProcessListener(ControllerProcess controllerprocess) {
		this.controllerprocess = controllerprocess;
	}

	@Override
	public void buildToolBarAndMenu() {
		// This view enables no toolbar buttons of its own.
		gui.setToolBarEnabled(MvcProperties.TOOL_BAR_ENABLE_NONE);

	}

	@Override
	public void processModelProcessChange(Object info) {
		refreshProcess();
	}

	@Override
	public void showStatus(Object info) {
		gui.showStatus(info);
	}

	transient ActionListener alExport = new ActionListener() {

		@Override
		public void actionPerformed(ActionEvent e) {
			// Export runs only when the user answers yes in the confirmation dialog.
			if (JOptionPane.showConfirmDialog(null, "确定导出吗？", "导出对话框",
					JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
				controllerprocess.processExport();
			}
		}
	};

	transient ActionListener alInsertProcess = new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent e) {
			// Both a customer and one of its linkmen must be selected in the customer panel first,
			// because add later reads both selections to fill the new record.
			int indexC = gui.getSelectedIndex("cust");
			if (indexC < 0) {
				gui.showJOptionPane("请先在“客户管理”中选择客户");
				return;
			}
			int indexL = gui.getSelectedIndex("linkman");
			if (indexL < 0) {
				gui.showJOptionPane("请“客户管理”中选择联系人");
				return;
			}
			// Closes any add dialog that is still open, so at most one is tied to processgui,
			// tmprds and tmpros at a time.
			if (processgui != null) {
				processgui.disposeProcessGUI();
				processgui = null;
			}
			processgui = new ProcessGUI("添加");
			String[] employeeNames = null;
			try {
				// Employee choices are the names of users matched by the condition "type=1"; if
				// the query fails, the status bar shows the error and the combo receives null.
				ModelUserDBImpl userModel = new ModelUserDBImpl();
				List<User> users = userModel.getUser("type=1");
				employeeNames = new String[users.size()];
				for (int i = 0; i < employeeNames.length; i++) {
					employeeNames[i] = users.get(i).getName();
				}
			} catch (Exception excp) {
				gui.showStatus(excp);
			}
			processgui.setComboEmployee(employeeNames);
			processgui.setLocationRelativeTo(gui);
			// Fresh tables for every dialog: the product picker starts with no filter and the
			// pending process list starts empty.
			tmprds = new TableModelProductSimple(modelproduct, null);
			tmpros = new TableModelProcessSimple();
			processgui.register(alscontrol,tmprds, tmpros, lsl, alprocess,flCalculateTotal);
			try {
				String[] productColumns = new String[] { "产品型号", "位号" };
				processgui.setProductItems(productColumns);
			} catch (Exception excp) {
				gui.showStatus(excp);
			}
			processgui.registerFocusListener(fl);
		}
	};

	transient ActionListener alUpdateProcess = new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent e) {
			// The selected row index is used directly on a newly queried list with the same
			// condition, so the table and the list must return rows in the same order.
			int index = gui.getSelectedIndex("process");
			if (index < 0) {
				gui.showJOptionPane("请先选择");
				return;
			}
			List<com.jy.data.Process> list = null;
			try {
				list = modelprocess.getProcess(joinProcessCond);
			} catch (Exception excp) {
				gui.showStatus(excp);
				return;
			}
			com.jy.data.Process process = list.get(index);
			processguiupdate = new ProcessGUIUpdate("修改");
			processguiupdate.setLocationRelativeTo(gui);
			List<Linkman> linkmanlist = null;
			try {
				// Linkman names of the record's customer fill the combo, so another linkman of the
				// same customer can be picked.
				linkmanlist = modellinkman.getLinkman(process.getCustomerId());
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			Iterator<Linkman> iter = linkmanlist.iterator();
			String[] linkmannames = new String[linkmanlist.size()];
			int i = 0;
			while (iter.hasNext()) {
				linkmannames[i++] = iter.next().getLinkmanName();
			}
			processguiupdate.setComboItemLinkmanNames(linkmannames);
			try {
				// Each lookup has its own try, so one failed lookup leaves only that field empty
				// while the rest of the dialog still fills.
				processguiupdate.setCustomerName(modelcustomer
						.getCustomerName(process.getCustomerId()));
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			try {
				// getProductMessage returns an array read here as name at index 0, type at index 1
				// and position number at index 2.
				processguiupdate.setProductName(modelproduct
						.getProductMessage(process.getProductId())[0]);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			try {
				processguiupdate.setType(modelproduct
						.getProductMessage(process.getProductId())[1]);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			try {
				processguiupdate.setPosNo(modelproduct
						.getProductMessage(process.getProductId())[2]);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			processguiupdate.setId(process.getId());
			processguiupdate.setProcessDate(process.getProcessDate());
			processguiupdate.setContractNo(process.getContractNo());
			processguiupdate.setNum(process.getNum() + "");
			processguiupdate.setUtilPrice(process.getUnitPrice());
			processguiupdate.setTotalPrice(process.getTotalPrice());
			Float utilprice = process.getUnitPrice();
			Float totalprice = process.getTotalPrice();
			Float num = (float) (process.getNum());
			Float divd = totalprice / num;
			Float discount = divd / utilprice;
			processguiupdate.setInvoiceId(process.getInvoiceId());
			processguiupdate.setTransportId(process.getTransportId());
			processguiupdate.setLinkmanName(process.getLinkmanName());
			processguiupdate.setEmployeeName(process.getEmployeeName());
			processguiupdate.setRemark(process.getRemark());
			processguiupdate.setTextFieldParameter(process.getParameterNum());
			processguiupdate.regist(alsprocessupdate);
			processguiupdate.registerFocusListener(fl);
		}
	};

	transient ActionListener alDeleteProcess = new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent e) {
			// Uses the table model's row object (column -1 returns the Process itself) so the
			// controller gets the whole record.
			int index = gui.getSelectedProcessIndex();
			if (index < 0) {
				gui.showJOptionPane("请先选择");
				return;
			}
			com.jy.data.Process process = (com.jy.data.Process) tableModelProcess
					.getValueAt(index, -1);
			controllerprocess.delete(process);
			// Tries to keep the selection at the same position; if the deleted row was the last
			// one, selection moves up one. Example: with 5 rows, deleting index 4 leaves 4 rows,
			// selecting 4 fails, so index 3 is selected.
			gui.setSelectedIndex(index, "process");
			if (gui.getSelectedIndex("process") < 0) {
				gui.setSelectedIndex(index - 1, "process");
			}
			gui.setContentInvoice(true);
		}
	};

	private transient ActionListener processSearch = new ActionListener() {
		@SuppressWarnings("unused")
		public void actionPerformed(ActionEvent ae) {
			// Display names and database columns are parallel arrays: the field chosen in the
			// search combo is translated by position, and a name with no match is used unchanged.
			String[] colNames = new String[] { "编号", "客户名", "省份", "产品名称",
					"产品型号", "位号", "产品参数", "加工日期", "合同号", "数量", "单价", "总价", "发票编号",
					"运输编号", "联系人", "业务员" };
			String[] dbColNames = new String[] { "process.id",
					"customer.[custName]", "customer.[province]",
					"product.[name]", "product.[type]", "product.[posNo]",
					"parameterNum", "processDate", "contractNo", "num",
					"process.[unitPrice]", "totalPrice", "invoiceId",
					"transportId", "linkmanName", "employeeName" };
			String item = gui.getProcessSearchField();

			for (int i = 0; i < colNames.length; i++) {
				if (item.equals(colNames[i])) {
					item = dbColNames[i];
					break;
				}
			}
			String value = gui.getProcessText();

			String cond = "";
			// An empty value gives a null condition, which later clears the filter instead of
			// narrowing it.
			if ((value.trim().equals("")) || (value == null)) { // trim()取消两端空格
				cond = null;
			} else {
				// Typing the word null searches for missing values with IS NULL instead of a text
				// match.
				if (value.trim().equals("null")) {
					cond += item;
					cond += " is null ";
				} else {
					// Any other value becomes a substring LIKE match with single quotes doubled.
					// Example: O'Neil on the customer name field gives customer.[custName] like
					// '%O''Neil%'.
					cond += item;
					cond += " like '%";
					cond += value.replace("'", "''");
					cond += "%'";
				}
			}
			// Search within results appends to the existing filter only when there is a filter,
			// the option is checked and the new condition is not null; otherwise the new condition
			// replaces the old one.
			if ((joinProcessCond != null) && !joinProcessCond.equals("")
					&& gui.isSearchWithinResult() && cond != null) {
				joinProcessCond += " and ";
				joinProcessCond += cond;
			} else {
				joinProcessCond = cond;
			}
			try {
				// Stores the fetched rows and the condition in the table model so that paging,
				// export or column changes see the same filter.
				tableModelProcess.list = modelprocess
						.getProcess(joinProcessCond);
				tableModelProcess.setCondition(joinProcessCond);
			} catch (Exception e) {
				e.printStackTrace();
			}
			gui.setContentProcess(modelprocess.getTotal());

		}
	};

	private transient ActionListener processDateSearch = new ActionListener() {
		public void actionPerformed(ActionEvent ae) {
			Date startDate = gui.getProcessDateStart();
			Date endDate = gui.getProcessDateEnd();
			DateFormat df = gui.getProcessDateFormat();
			// Both dates are formatted with the window's date format and then passed through
			// DateHandler.reformateDate before being put into SQL.
			String startDateString = DateHandler.reformateDate(df
					.format(startDate));
			String endDateString = DateHandler.reformateDate(df.format(endDate));

			// Both bounds are inclusive. Example: start and end on the same day match only records
			// whose PROCESSDATE equals that day's string.
			String cond = "PROCESSDATE >= '" + startDateString
					+ "' AND PROCESSDATE <= '" + endDateString + "'";
			// Unlike the text search, the date condition is never null, so it is always either
			// appended or set.
			if ((joinProcessCond != null) && !joinProcessCond.equals("")
					&& gui.isSearchWithinResult()) {
				joinProcessCond += " and ";
				joinProcessCond += cond;
			} else {
				joinProcessCond = cond;
			}
			try {
				tableModelProcess.list = modelprocess
						.getProcess(joinProcessCond);
				tableModelProcess.setCondition(joinProcessCond);
			} catch (Exception e) {
				e.printStackTrace();
			}
			gui.setContentProcess(modelprocess.getTotal());
		}
	};

	private transient ActionListener processPrint = new ActionListener() {

		@Override
		public void actionPerformed(ActionEvent ae) {
			System.out.println("process print");
			List<com.jy.data.Process> list = null;
			try {
				// Prints exactly the rows the current filter selects, not only the rows in the
				// current selection.
				list = modelprocess.getProcess(joinProcessCond);
			} catch (Exception excp) {
				javax.swing.JOptionPane.showMessageDialog(gui, "获取待打印加工项时"
						+ excp.toString());
				return;
			}

			generate(list);

		}
	};

	/**
	 * Builds a one-page report of seven columns and shows it in an SReportPanel; the padded header
	 * strings set the column widths in the report.
	 */
	public void generate(List<com.jy.data.Process> processes) {
		String[][] headers = new String[][] { { "合同号　",
				"客户名称                             ", "产品型号        　　",
				"产品位号     ", "数量  ", "单价    ", "合计      " } };

		// Shows a message and produces no report when there is nothing to print.
		if (processes == null || processes.size() == 0) {
			javax.swing.JOptionPane.showMessageDialog(null, "无打印的加工数据信息");
			return;
		}

		System.out.println("Generating frame by...");

		int count = processes.size();
		String[][] header = headers;
		// contents is indexed page, row, column; only page 0 is used, with one row per process.
		String[][][] contents = new String[1][processes.size()][header[0].length];
		String[][] conclude = new String[1][header.length];

		float total = 0f;
		for (int j = 0; j < count; j++) {
			com.jy.data.Process process = processes.get(j);
			contents[0][j][0] = process.getContractNo();
			contents[0][j][1] = process.getCustomerName();
			contents[0][j][3] = process.getProductPosNo();
			contents[0][j][2] = process.getProductType();
			contents[0][j][4] = process.getNum() + "";
			contents[0][j][5] = Float.toString(process.getUnitPrice());
			contents[0][j][6] = Float.toString(process.getTotalPrice());
			// The grand total is the sum of each record's stored total price, not unit price times
			// quantity recomputed here.
			total += process.getTotalPrice();
		}

		// The summary row puts a label under the unit price column and the sum under the total
		// column.
		conclude = new String[][] { { "", "", "", "", "", "总计:",
				Float.toString(total) } };
		new SReportPanel("加工项目表", header, contents, conclude, 1,
				new Date().toLocaleString());
	}

	transient ActionListener alProcessColSelection = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			// The dialog edits the table model's visible columns; afterwards the table is redrawn
			// with the model's total so the new column set shows.
			ColumnSelectionDialog dialog = new ColumnSelectionDialog("设置显示列",
					TableModelProcess.ics, tableModelProcess);
			dialog.setLocationRelativeTo(gui);
			dialog.setVisible(true);
			try {
				Thread.sleep(200);
			} catch (Exception excp) {
			}
			gui.setContentProcess(modelprocess.getTotal());
		}
	};

	/**
	 * Passed to the main window in the constructor; it is declared after every listener it holds,
	 * because field initializers run in textual order and an earlier declaration would store
	 * nulls.
	 */
	transient ActionListener[] alsProcess = { alInsertProcess,
			alUpdateProcess, alDeleteProcess, alExport, processSearch,
			processPrint, alProcessColSelection };

	transient ActionListener add = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			// Validates in order: a product is selected, a unit price is filled in, the quantity
			// is non-empty and non-zero, the total is non-empty and non-zero, and a date is set;
			// the first failure shows a message and nothing is added.
			int indexprd = processgui.getSelectedIndex();
			if (indexprd < 0) {
				gui.showJOptionPane("请选择产品");
				return;
			}
			if (processgui.getUnitPrice().equals("")) {
				gui.showJOptionPane("请填写价格");
				return;
			}
			String s;
			if ((s = processgui.getNum()).equals("") || Integer.parseInt(s) == 0) {
				gui.showJOptionPane("请填写数量");
				return;
			}
			if ((s = processgui.getTotalPrice()).equals("") || Float.parseFloat(s)==0.0f) {
				gui.showJOptionPane("请填写总价");
				return;
			}
			if (processgui.getDate() == null) {
				gui.showJOptionPane("请填写时间");
				return;
			}

			String productcond;
			String productvalue = processgui.getValuePoduct();
			String productitem = processgui.getSelectedItemProduct();
			String productmode = processgui.getSelectedModeProduct();
			// Maps the picker's display column to the product table column, as alFilterProduct
			// does.
			String[] temp1 = new String[] { "产品型号", "位号" };
			String[] temp2 = new String[] { "type", "posNo" };
			for (int i = 0; i < temp1.length; i++) {
				if (temp1[i].equals(productitem)) {
					productitem = temp2[i];
					break;
				}
			}
			// The product condition is always a LIKE substring match with quotes doubled.
			if (true) {
				productcond = productvalue.replace("'", "''");
				productmode = "like ";
				productcond = "%" + productcond + "%";
			}

			productcond = productvalue.trim().equals("") ? null : productitem
					+ " " + productmode + " '" + productcond + "'";
			TableModelProductSimple tmps = new TableModelProductSimple(
					modelproduct, productcond);
			try {
				// Rows are re-read with the picker's current condition, so the selected index
				// points at the same product the picker shows.
				tmps.list = modelproduct.getProduct(tmprds.cond);
			} catch (Exception e2) {
				e2.printStackTrace();
			}
			int indexproductid = processgui.getSelectedIndex();
			// Column positions of the simple product table read here: 4 is the product id, 0 the
			// name, 1 the type and 2 the position number; type and position may be null.
			String productid = tmps.getValueAt(indexproductid, 4).toString();
			Object o = null;
			String productName = tmps.getValueAt(indexproductid, 0).toString();
			String productPosNo = (o = tmps.getValueAt(indexproductid, 2)) == null ? null
					: o.toString();
			String productType = (o = tmps.getValueAt(indexproductid, 1)) == null ? null
					: o.toString();
			String parameterNum = processgui.getParameter();

			int index = gui.getSelectedIndex("linkman");
			int indexcust = gui.getSelectedIndex("cust");

			List<Customer> list;
			String value = gui.getValue();
			String item = gui.getSelectedItemCust();
			String mode = gui.getSelectedModeCust();
			String cond = value.replace("'", "''");
			if (mode.equals("=")) {

			} else {
				mode = "like";
				cond = "%" + cond + "%";
			}
			cond = value.trim().equals("") ? null : item + " " + mode + " '"
					+ cond + "'";
			list = null;
			try {
				// The customer row comes from the full customer list at the customer panel's
				// selected index, and the linkman from that customer's linkman list at the linkman
				// panel's index.
				list = modelcustomer.getCustomer(false);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			Customer cust = list.get(indexcust);
			String customerid = cust.getId();
			String customerName = cust.getCustName();
			String province = cust.getProvince();

			TableModelLinkman tml = new TableModelLinkman(modellinkman,
					customerid);
			try {
				tml.list = modellinkman.getLinkman(customerid);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			String linkmanname = tml.getValueAt(index, 0).toString();

			com.jy.data.Process process = new com.jy.data.Process();
			process.setParameterNum(processgui.getParameter());
			process.setCustomerId(customerid);
			process.setCustomerName(customerName);
			process.setProvince(province);
			process.setProductId(productid);
			process.setProductName(productName);
			process.setProductPosNo(productPosNo);
			process.setProductType(productType);
			process.setParameterNum(parameterNum);
			process.setProcessDate(processgui.getDate());
			process.setContractNo(processgui.getContractNo());
			process.setEmployeeName(processgui.getEmployee());
			process.setNum(Integer.parseInt(processgui.getNum()));
			process.setUnitPrice(Float.parseFloat(processgui.getUnitPrice()));
			process.setTotalPrice(Float.parseFloat(processgui.getTotalPrice()));
			process.setLinkmanName(linkmanname);
			process.setRemark(processgui.getRemark());
			// New records start with invoice and transport ids of "0".
			process.setInvoiceId("0");
			process.setTransportId("0");
			// Walks the pending list; on the first entry with the same product id the user must
			// confirm, and any answer other than OK drops the new record.
			Iterator iter = tmpros.list.iterator();
			// 同一产品已有加工项时先确认
			while (iter.hasNext()) {
				com.jy.data.Process p = (com.jy.data.Process) iter.next();
				if (p.getProductId().equals(process.getProductId())) {
					if (JOptionPane.showConfirmDialog(processgui, "该产品已有加工项，继续吗？") != JOptionPane.OK_OPTION) {
						return;
					} else {
						break;
					}
				}
			}
			// The record is only added to the pending list here; nothing is saved until the
			// dialog's OK button.
			tmpros.list.add(process);
			processgui.setContentProcess();
		}
	};
	transient ActionListener delete = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			// Removes the selected pending record; with no selection nothing happens.
			int index = processgui.getSelectedIndexProcess();
			if (index >= 0) {
				tmpros.list.remove(index);
				System.out.println(tmpros.list.size());
				processgui.setContentProcess();
			}
		}
	};
	// 选择产品框事件
	transient ListSelectionListener lslproduct = new ListSelectionListener() {
		@Override
		public void valueChanged(ListSelectionEvent e) {
			// Picking a product fills the unit price from the product (null price becomes 0) and
			// resets quantity and total to 0, so an earlier product's amounts do not carry over.
			int index = processgui.getSelectedIndex();
			if (index < 0) {
				return;
			}
			List<Product> list = null;
			try {
				list = modelproduct.getProduct(tmprds.cond);
			} catch (Exception excp) {
				gui.showStatus(excp);
				return;
			}
			Product product = list.get(index);
			String priceText = product.getUnitPrice();			
			if(priceText==null){
				priceText = "0";
			}	
			processgui.setUnitPrice(Float.parseFloat(priceText));
			processgui.setNum(0);
			processgui.setTotalPrice(0.0f);
			processgui.setDate();		
		}
	};
	transient ActionListener alFilterdiscount = new ActionListener() {
		public void actionPerformed(ActionEvent e) {			
			if (!processgui.getUnitPrice().isEmpty()
					&& !processgui.getNum().isEmpty()) {
				// Total is unit price times quantity. Example: 2.5 and 4 give 10.0.
				Float utilprice = Float.parseFloat(processgui.getUnitPrice());
				Float num = Float.parseFloat(processgui.getNum());
				Float totalprice = utilprice * num;
				processgui.setTotalPrice(totalprice);
			}
		}
	};
	transient ActionListener alFiltertotal = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		}
	};

	transient ActionListener alFilterProduct = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			String cond;
			String value;
			String[] coloumnName = new String[] { "产品型号", "位号" };
			String[] coloumnName1 = new String[] { "type", "posNo" };
			// Builds the picker filter as a LIKE on the mapped column, or null for an empty value
			// so every product shows; the condition is stored in tmprds, which later selection and
			// add read.
			String item = processgui.getSelectedItemProduct();
			for (int i = 0; i < coloumnName.length; i++) {
				if (item.equals(coloumnName[i])) {
					item = coloumnName1[i];
				}
			}
			value = processgui.getValuePoduct();
			cond = "";
			if (value.trim().equals("")) {
				cond = null;
			} else {
				cond += item;
				cond += " like '%";
				cond += value.replace("'", "''");
				cond += "%'";
			}
			tmprds.setCond(cond);
			processgui.setContentProduct();
		}
	};

	transient ActionListener alProcessOk = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			// Sends every pending record to the controller in list order.
			Iterator<com.jy.data.Process> iter = tmpros.list.iterator();

			com.jy.data.Process process = null;
			while (iter.hasNext()) {
				process = iter.next();
				controllerprocess.insert(process);
			}
			// With at least one insert, the last record gets its database id and is selected in
			// the main table; with an empty list the dialog just closes.
			if (process != null) {
				try {
					process.setId(modelprocess.getProcessID(process) + "");
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				int index = modelprocess.getIndex(process);
				gui.setSelectedIndex(index, "process");
			}
			processgui.disposeProcessGUI();
		}
	};
	transient ActionListener alProcessCancle = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			processgui.disposeProcessGUI();
		}
	};
	transient ActionListener[] alscontrol = {add, delete,
			alFilterdiscount, alFiltertotal, alFilterProduct };

	transient ListSelectionListener[] lsl = { lslproduct };

	transient ActionListener[] alprocess = { alProcessOk, alProcessCancle };

	transient ActionListener alProcessUpdateOk = new ActionListener() {

		@Override
		public void actionPerformed(ActionEvent arg0) {
			// Builds a Process holding only the id and the editable fields; the id identifies the
			// existing record to the controller.
			com.jy.data.Process process = new com.jy.data.Process();
			process.setId(processguiupdate.getId());
			process.setProcessDate(processguiupdate.getProcessDate());
			process.setContractNo(processguiupdate.getContracNo());
			process.setUnitPrice(Float.parseFloat(processguiupdate
					.getUtilPrice()));
			process.setNum(Integer.parseInt(processguiupdate.getNum()));
			process.setTotalPrice(Float.parseFloat(processguiupdate
					.getTotalPrice()));

			process.setLinkmanName(processguiupdate.getLinkmanName());
			process.setRemark(processguiupdate.getRemark());
			process.setParameterNum(processguiupdate.getTextFieldParameter());

			controllerprocess.update(process);
			processguiupdate.disposeProcessGUIUpdate();
			// After the update, the record is looked up in the model and selected again in the
			// main table.
			int index = modelprocess.getIndex(process);
			gui.setSelectedIndex(index, "process");
		}
	};
	transient ActionListener alFilterUpdateDiscount = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			// Same unit price times quantity calculation as alFilterdiscount, applied to the edit
			// dialog's fields.
			if (!processguiupdate.getUtilPrice().isEmpty()
					&& !processguiupdate.getNum().isEmpty()) {
				Float utilprice = Float.parseFloat(processguiupdate
						.getUtilPrice());
				Float num = Float.parseFloat(processguiupdate.getNum());
				Float totalprice = utilprice * num;
				processguiupdate.setTotalPrice(totalprice);
			}
		}
	};
	transient ActionListener alFilterUpdateTotal = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			if (!processguiupdate.getUtilPrice().isEmpty()
					&& !processguiupdate.getNum().isEmpty()
					&& !processguiupdate.getTotalPrice().isEmpty()) {
				Float utilprice = Float.parseFloat(processguiupdate
						.getUtilPrice());
				Float num = Float.parseFloat(processguiupdate.getNum());
				Float totalprice = Float.parseFloat(processguiupdate
						.getTotalPrice());
				Float showdiscount = totalprice / num / utilprice;
			}
		}
	};
	transient ActionListener alProcessUpdateCancle = new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent arg0) {
			processguiupdate.disposeProcessGUIUpdate();
		}

	};
	/**
	 * 加工项添加面板处理单价数量时的检测事件处理程序
	 */
	private transient FocusListener flCalculateTotal = new FocusListener() {
		// Recomputes the total when its field gains focus; a non-numeric unit price or non-integer
		// quantity shows an error and resets that field to 0, and empty fields only show a
		// message.
		public void focusGained(FocusEvent fe) {
			if (!processgui.getUnitPrice().isEmpty()
					&& !processgui.getNum().isEmpty()) {
				float unitPrice = 0;
				int num = 0;
				float totalPrice = 0;
				try {
					unitPrice = Float.parseFloat(processgui.getUnitPrice());
				} catch (NumberFormatException er) {
					processgui.showMessage("单价必须是数字", "数字格式错误",
							JOptionPane.ERROR_MESSAGE);
					processgui.setUnitPrice(0f);
					return;
				}
				try {
					num = Integer.parseInt(processgui.getNum());
				} catch (NumberFormatException er) {
					processgui.showMessage("数量必须是整数", "数字格式错误",
							JOptionPane.ERROR_MESSAGE);
					processgui.setNum(0);
					return;
				}
				totalPrice = unitPrice * num;
				processgui.setTotalPrice(totalPrice);
			} else {
				processgui.showMessage("请填写单价和数量", "错误",
						JOptionPane.ERROR_MESSAGE);
				return;
			}
		}

		public void focusLost(FocusEvent fe) {
		}
	};

	transient ActionListener[] alsprocessupdate = { alProcessUpdateOk,
			alProcessUpdateCancle, alFilterUpdateDiscount, alFilterUpdateTotal };

	/**
	 * Selects all text in a text field when it gains focus, so typing replaces the old value;
	 * sources that are not text fields are ignored.
	 */
	transient FocusListener fl = new FocusAdapter() {
		public void focusGained(FocusEvent e) {
			Object obj = e.getSource();
			if (obj instanceof JTextField) {
				JTextField text = (JTextField) obj;
				String s = text.getText();
				if (s != null) {
					text.setSelectionStart(0);
					text.setSelectionEnd(s.length());
				}
			}
		}
	};

}
