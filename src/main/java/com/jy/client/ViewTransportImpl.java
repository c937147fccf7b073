/*
 * Drives the shipment (transport) screens of a Swing client. It loads shipment rows into a table
 * model, hands the main GUI a fixed array of button listeners, and reloads whenever the transport
 * model reports a change. The search, date-search, delete, update and print handlers all read or
 * build the shared `transportCond` filter, so that a selected row index lines up with the same
 * filtered list. The add dialog keeps two process tables: unshipped processes in `tmpit`, and
 * chosen ones in `tmts` with their ids mirrored in `processidlist`. On save, the chosen processes
 * are linked to the new shipment. Controllers must be supplied through
 * `addControllerTransportListener` before the delete, insert or update handlers run.
 */
package com.jy.client;

import com.jy.client.gui.ColumnSelectionDialog;
import com.jy.client.gui.GUI;
import com.jy.client.gui.SReportPanel;
import com.jy.client.gui.TransportGUI;
import com.jy.client.gui.TransportGUIUpdate;
import com.jy.data.Customer;
import com.jy.data.Linkman;
import com.jy.data.Process;
import com.jy.data.Transport;
import com.jy.data.TransportPrintItem;
import com.jy.data.User;
import com.jy.db.ModelTransportDBImpl;
import com.jy.db.ModelUserDBImpl;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JOptionPane;

public class ViewTransportImpl implements ViewTransport {
	/**
	 * gui和model列表
	 */
	GUI gui;
	/**
	 * Add dialog; each open disposes the previous one, so at most one instance is held here.
	 */
	TransportGUI transportgui;
	TransportGUIUpdate transportguiupdate;
	ModelTransport modeltransport;
	ModelProcess modelprocess;
	ModelLinkman modellinkman;
	ModelCustomer modelcustomer;
	ControllerTransport controllertransport;
	ControllerProcess controllerprocess;
	/**
	 * Table model for the main shipment table; its `list` is replaced on each search.
	 */
	TableModelTransport tableModelTransport;
	/**
	 * Processes that can still be shipped; the filters used here always include `transportId is
	 * null`.
	 */
	TableModelProcessInTransport tmpit;
	/**
	 * Processes chosen for the shipment being built; kept in step with `processidlist` by the add
	 * and delete handlers.
	 */
	TableModelTransportSimple tmts;
	/**
	 * SQL where-fragment shared by every handler that lists shipments; null means no filter.
	 */
	private String transportCond = null;
	/**
	 * Ids of the processes in `tmts.list`, used to reject duplicates and to link processes to the
	 * saved shipment.
	 */
	List<String> processidlist = new ArrayList<String>();
	/**
	 * @param modeltransport
	 * @param gui
	 * @param modelprocess
	 * @param modellinkman
	 * @param modelcustomer
	 */
	public ViewTransportImpl(ModelTransport modeltransport, GUI gui,
			ModelProcess modelprocess, ModelLinkman modellinkman,
			ModelCustomer modelcustomer)throws Exception {
		super();
		this.modeltransport = modeltransport;
		this.modelprocess = modelprocess;
		this.modellinkman = modellinkman;
		this.modelcustomer = modelcustomer;

		// Registering here makes model changes call `processModelTransportChange`, which reloads
		// the table.
		modeltransport.addViewListrner(this);
		this.gui = gui;
		tableModelTransport = new TableModelTransport(this.modeltransport);
		// `alsTransport` is already filled at this point, because field initializers run in
		// textual order before the constructor body.
		gui.registerTransport(alsTransport, tableModelTransport);
		// First load uses a null condition, so all shipments are listed.
		refreshTransport();
		
	}
	/**
	 * Both controllers are needed: delete and insert also call `controllerprocess`, which the
	 * one-argument overload does not set.
	 */
	public void addControllerTransportListener(
			ControllerTransport controllertransport,
			ControllerProcess controllerprocess) {
		this.controllertransport = controllertransport;
		this.controllerprocess = controllerprocess;
	}
	/**
	 * @param controllertransport
	 */
	public void addControllerTransportListener(
			ControllerTransport controllertransport) {
		this.controllertransport = controllertransport;

	}
	/**
	 * @param obj
	 */
	public void processModelTransportChange(Object obj) {
		// Reloads with the current `transportCond`, so an active filter survives model changes.
		refreshTransport();
	}
	/**
	 * 刷新发货
	 */
	private void refreshTransport(){
		try {
			// The returned list is not kept here; on failure the status is shown and the table is
			// not redrawn.
			modeltransport.getTransport(transportCond);
		} catch (Exception e) {
			gui.showStatus(e);
			return;
		}
		gui.setContentTransport();
	}
	/**
	 * @param obj
	 */
	public void showStatus(Object obj) {
		gui.showStatus(obj);
	}
	/**
	 * 发货搜索事件
	 */
	private transient ActionListener transportSearch = new ActionListener() {
		public void actionPerformed(ActionEvent ae) {
			// `colNames` and `dbColNames` are parallel by index. For example, label index 1 maps
			// to `CUSTOMER.CUSTNAME`; a label that matches nothing is used as the column text
			// unchanged.
			String[] colNames = { "编号", "客户名称", "联系人姓名", "发货时间", "通迅地址", "邮编",
					"电话", "传真", "手机", "火车到站", "汽车运输", "方式", "状态", "凭据编号", "备注" };

			String[] dbColNames = { "transport.id", "CUSTOMER.CUSTNAME",
					"transport.LINKMANNAME", "TRANSPORTDATE", "transport.ADDR", "transport.POSTCODE", "transport.TEL",
					"transport.FAX", "transport.MOBILEPHONE", "CUSTOMER.TRAINSTOP",
					"CUSTOMER.ROADSTOP", "MODE", "STATE", "RECEIPTNO",
					"transport.REMARK" };

			String item = gui.getTransportSearchField();
			for (int i = 0; i < colNames.length; i++)
				if (item.equals(colNames[i])) {
					item = dbColNames[i];
					break;
				}
			String value = gui.getTransportSearchTerm();
			String cond = "";
			// A blank search term yields a null condition, which the next block turns into
			// clearing the filter.
			if (value.trim().equals("") || value == null) {
				cond = null;
			} else {
				cond += item;
				// Single quotes are doubled so the term stays inside the literal. For example,
				// `O'Neil` on the customer label gives `CUSTOMER.CUSTNAME like '%O''Neil%'`.
				cond += " like '%" + value.replace("'", "''") + "%'";
			}
			// The new condition replaces the old one unless "search within result" is on and both
			// the old and new conditions are non-empty. For example, `A like '%x%'` followed by `B
			// like '%y%'` gives `A like '%x%' and B like '%y%'`.
			if (transportCond == null || transportCond.equals("")
					|| !gui.isSearchWithinResultTransport() || cond == null) {
				transportCond = cond;
			} else {
				transportCond += " and ";
				transportCond += cond;
			}
			try {
				tableModelTransport.list = modeltransport
						.getTransport(transportCond);
				tableModelTransport.setCond(transportCond);
			} catch (Exception e) {
				e.printStackTrace();
			}
			gui.setContentTransport();
		}

	};
	/**
	 * 根据日期查询发货清单并显示
	 */
	private transient ActionListener transportDateSearch = new ActionListener() {
		public void actionPerformed(ActionEvent ae) {
			Date startDate = gui.getTransportDateStart();
			Date endDate = gui.getTransportDateEnd();
			DateFormat df = gui.getTransportDateFormat();

			// Both dates go through the GUI's format, then `DateHandler`. The range includes both
			// ends, and unlike the text search this condition is never null.
			String startDateString = df.format(startDate);
			startDateString = DateHandler.reformateDate(startDateString);
			String endDateString = df.format(endDate);
			endDateString = DateHandler.reformateDate(endDateString);
			String cond = "TRANSPORTDATE >= '" + startDateString
					+ "' AND TRANSPORTDATE <= '" + endDateString + "'";
			if (transportCond == null || transportCond.equals("")
					|| !gui.isSearchWithinResultTransport()) {
				transportCond = cond;
			} else {
				transportCond += " and ";
				transportCond += cond;
			}
			try {
				tableModelTransport.list = modeltransport
						.getTransport(transportCond);
				tableModelTransport.setCond(transportCond);
			} catch (Exception e) {
				e.printStackTrace();
			}

			gui.setContentTransport();
		}
	};

	/**
	 * Description 打开添加发货记录的窗口
	 */
	transient ActionListener alInsertTransport = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			// Disposing the old dialog and resetting `processidlist` keeps ids chosen in a
			// previous dialog out of the new shipment.
			if(transportgui!=null){
			transportgui.disposeTransportGUI();
			transportgui = null;
			}
			processidlist = new ArrayList<String>();
			transportgui = new TransportGUI("添加");

			// The available list starts with every process not yet tied to a shipment; `tmts`
			// starts empty.
			tmpit = new TableModelProcessInTransport(modelprocess,
					" transportId is null ");
			tmts = new TableModelTransportSimple();
			transportgui.register(alscontrol, tmpit, tmts);
			// `alTransportOk` maps the first of these labels to state "1" and any other selection
			// to "0".
			String[] states = { "货已到", "货未到" };
			transportgui.setState(states);
			try {
				String[] ss = { "客户名称", "合同号", "加工日期" };
				transportgui.setTransportItems(ss);
			} catch (Exception e1) {
				gui.showStatus(e1);
			}
			String[] ss = null;
			try {
				// Employees are the users matching `type=1`. If the lookup fails, `ss` stays null
				// and is still passed to `setEmployee`.
				ModelUserDBImpl userModel = new ModelUserDBImpl();
				List<User> users = userModel
						.getUser("type=1");
				ss = new String[users.size()];
				for (int i = 0; i < ss.length; i++)
					ss[i] = users.get(i).getName();
			} catch (Exception excp) {
				gui.showStatus(excp);
			}
			transportgui.setEmployee(ss);
		}

	};
	/**
	 * Description 根据得到选择的发货记录的ID删除发货记录
	 */
	transient ActionListener alDeleteTransport = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			// The table row index is applied to a fresh `getTransport(transportCond)`, so it
			// relies on the table showing that same list in the same order.
			int index = gui.getSelectedIndex("transport");
			if (index < 0) {
				gui.showJOptionPane("请选择一条记录");
				return;
			}
			List<Transport> list = null;
			try {
				list = modeltransport.getTransport(transportCond);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			Transport transport = list.get(index);
			// Process links to the shipment are cleared before the shipment itself is deleted.
			controllerprocess.deleteTransportId(transport.getId());
			controllertransport.delete(transport);
		}
	};
	/**
	 * Description 根据得到选择的发货记录更新update发货记录
	 */
	transient ActionListener alUpdateTransport = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			int index = gui.getSelectedIndex("transport");
			if (index < 0) {
				gui.showJOptionPane("请先选择一条记录");
				return;
			}
			List<Transport> transportlist = null;
			try {
				transportlist = modeltransport.getTransport(transportCond);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			Transport transport = transportlist.get(index);

			transportguiupdate = new TransportGUIUpdate("修改");
			// Stored state "0" selects the second label and "1" the first; any other value leaves
			// the combo's default selection.
			String[] states = { "已到达", "未到达" };
			transportguiupdate.setTransportState(states);
			String state = transport.getState();
			if (state.equals("0")) {
				transportguiupdate.setTransportState("未到达");
			}
			if (state.equals("1")) {
				transportguiupdate.setTransportState("已到达");
			}
			String[] modes = { "火车", "汽车", "铁路快件", "中铁快运", "特快专递", "邮局快包" };
			transportguiupdate.setModeItem(modes);
			transportguiupdate.setMode(transport.getMode());
			transportguiupdate.setId(transport.getId());
			transportguiupdate.setCustomerId(transport.getCustomerId());
			transportguiupdate.setLinkmanName(transport.getLinkmanName());
			transportguiupdate.setTransportDate(transport.getTransportDate());
			transportguiupdate.setAddr(transport.getAddr());
			transportguiupdate.setPostcode(transport.getPostcode());
			transportguiupdate.setTel(transport.getTel());
			transportguiupdate.setFax(transport.getFax());
			transportguiupdate.setMobilPhone(transport.getMobilePhone());
			transportguiupdate.setReceiptNo(transport.getReceiptNo());
			transportguiupdate.setRemark(transport.getRemark());
			transportguiupdate.setEmployee(transport.getEmployeeName());
			// Registers `alTransportUpdateOk` and `alTransportUpdateCancle` as the dialog's button
			// handlers.
			transportguiupdate.regist(alstransportupdate);

		}

	};

	/**
	 * 打印发货清单
	 */
	transient ActionListener alTransportPrint = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			List<Transport> list = null;
			try {
				list = modeltransport.getTransport(transportCond);
			} catch (Exception excp) {
				JOptionPane.showMessageDialog(gui, "获取待发货项时" + excp.toString());
				return;
			}
			ModelTransportDBImpl model = new ModelTransportDBImpl();
			List<TransportPrintItem> printItems = new ArrayList<TransportPrintItem>();
			// Each listed shipment is fetched as a print item. Shipments with no detail rows are
			// reported and skipped, but any exception aborts the whole print.
			for (Transport in : list) {
				try {
					TransportPrintItem item = model
							.getTransportPrintItem(in.getId());
					if (item.getDetails().size() <= 0) {
						JOptionPane.showMessageDialog(gui, item.getId()
								+ "无发货项");
						continue;
					}
					printItems.add(item);
				} catch (Exception excp) {
					JOptionPane.showMessageDialog(gui, "获取打印发货信息时"
							+ excp.toString());
					return;
				}
			}
			generate(printItems);
		}
	};

	/**
	 * @param crrs
	 */
	public void generate(List<TransportPrintItem> crrs) {
		String[][] headers = {
				{
						"运输方式（铁路快件、中铁快运、特快专递、邮局快包)",
						"火车到站：  " },
				{ "客户名称                                ", "联系人   ", "电话        ",
						"手机            ", "传真        ", "地址                   ",
						"邮编     " },
				{ "产品名称           ", "产品型号           ", "产品位号           ",
						"单位     ", "数量  ", "所在箱号      ", "备注    " },
				{ "                            ",
						"                              ", "                               " } };
		if (crrs == null || crrs.size() == 0) {
			JOptionPane.showMessageDialog(null, "无打印的发货数据信息");
			return;
		}
		// Each print item fills three consecutive sections: 3j, 3j+1 and 3j+2. With m = 2 the
		// arrays hold 6 sections, and the second item's product block sits at index 5.
		int m = crrs.size();
		String[][] header = new String[3 * m][];
		String[][][] contents = new String[3 * m][][];
		String[][] conclude = new String[3 * m][];

		for (int j = 0; j < m; j++) {
			TransportPrintItem crr = crrs.get(j);
			List<Process> list = crr.getDetails();
			// Section 3j is the transport-mode line, with the train stop appended to its second
			// header, one blank content row and an empty footer.
			header[3 * j] = new String[headers[0].length];
			header[3 * j][0] = headers[0][0];
			header[3 * j][1] = headers[0][1] + crr.getTrainStop();
			contents[3 * j] = new String[1][headers[0].length];
			conclude[3 * j] = new String[0];
			contents[3 * j + 1] = new String[1][headers[1].length];
			header[3 * j + 1] = headers[1];
			conclude[3 * j + 1] = new String[headers[1].length];

			contents[3 * j + 1][0][0] = crr.getCustName();
			contents[3 * j + 1][0][1] = crr.getLinkmanName();
			contents[3 * j + 1][0][2] = crr.getTel();
			contents[3 * j + 1][0][3] = crr.getMobile();
			contents[3 * j + 1][0][4] = crr.getFax();
			contents[3 * j + 1][0][5] = crr.getAddr();
			contents[3 * j + 1][0][6] = crr.getPostCode();

			// Only the middle footer cell of the customer section gets a label. With 7 customer
			// columns, that is k = 3.
			for (int k = 0; k < headers[1].length; k++)
				if (k == headers[1].length / 2)
					conclude[3 * j + 1][k] = "发货细目";
				else
					conclude[3 * j + 1][k] = "";

			int n = list.size();
			header[3 * j + 2] = headers[2];
			contents[3 * j + 2] = new String[n][headers[2].length];
			// The product section's footer has 7 cells to match the 7 product columns: the
			// employee in the first cell and the date label in the sixth.
			conclude[3 * j + 2] = new String[] { "经办人:" + crr.getEmployee(),
					"", "", "", "", "日期  ", " " };

			for (int i = 0; i < n; i++) {
				Process proc = list.get(i);

				// Cells are filled by column index, so write order is irrelevant. The box-number
				// and remark columns are always blank.
				contents[3 * j + 2][i][0] = proc.getProductName();
				contents[3 * j + 2][i][2] = proc.getProductPosNo();
				contents[3 * j + 2][i][1] = proc.getProductType();
				contents[3 * j + 2][i][3] = proc.getProductUnit();
				contents[3 * j + 2][i][4] = "" + proc.getNum();
				contents[3 * j + 2][i][5] = "";
				contents[3 * j + 2][i][6] = "";
			}
		}
		new SReportPanel("发货清单", header, contents,
				conclude, 3, (new Date()).toLocaleString());
	}

	/**
	 * Description 设置发货表格的显示列
	 */
	transient ActionListener alTransprotColSelection = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			ColumnSelectionDialog dialog = new ColumnSelectionDialog("设置显示列",
					TableModelTransport.ics, tableModelTransport);
			dialog.setLocationRelativeTo(gui);
			dialog.setVisible(true);

			try {
				// Pauses 200 ms before redrawing; an interruption is ignored.
				Thread.sleep(200);
			} catch (Exception e1) {
			}

			gui.setContentConsignment();

		}

	};

	/**
	 * Order matters: the GUI receives these listeners by position. They are non-null here only
	 * because this initializer follows all of their declarations.
	 */
	transient ActionListener[] alsTransport = { alInsertTransport,
			alUpdateTransport, alDeleteTransport, transportSearch,
			transportDateSearch, alTransportPrint, alTransprotColSelection };

	/**
	 * Description 加工发货按钮响应事件
	 */
	transient ActionListener add = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			// Handles adding the selected available process to the shipment being built.
			int index = transportgui.getSelectedIndex("before");

			if (index < 0) {
				gui.showJOptionPane("请选择一条加工记录");
				return;
			}
			Process process;
			// When `tmts.list` is non-empty, a new process must share the first chosen process's
			// customer id and must not already be in `processidlist`.
			if (tmts.list.size() != 0) {
				process = tmts.list.get(0);
				String customerid1 = process.getCustomerId();
				String value = transportgui.getValueProcess();
				String item = transportgui.getSelectedItemProcess();
				String mode = transportgui.getSelectedModeProcess();
				String cond = value;
				if (value.trim().equals("")) {
					cond = " transportId is null ";
				} else {
					cond = item + " " + mode + " '" + cond.replace("'", "''") + "'";
				}
				List<Process> processlist = new ArrayList<Process>();
				try {
					processlist = tmpit.list;
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				process = processlist.get(index);
				String customerid2 = process.getCustomerId();
				String processid2 = process.getId();
				// Later additions return from inside this branch, so the mode list below is set
				// only when the first process is added.
				if (!customerid1.equals(customerid2)) {
					gui.showJOptionPane("请选择同一个客户");
					return;
				} else {
					for (String processid : processidlist) {
						if (processid.equals(processid2)) {
							gui.showJOptionPane("此记录已被添加");
							return;
						}
					}
					tmts.list.add(process);
					transportgui.setContentResult();
					processidlist.add(process.getId());
					return;
				}
			} else {
				// First addition: no customer check is needed, since there is nothing to compare
				// against yet.
				process = tmpit.list.get(index);
			}
			tmts.list.add(process);
			transportgui.setContentResult();
			processidlist.add(process.getId());
			String[] modes = { "火车", "汽车", "铁路快件", "中铁快运", "特快专递", "邮局快包" };
			// The transport modes are offered only once a process is chosen; `delete` clears them
			// again when the list empties.
			transportgui.setMode(modes);
		}

	};

	/**
	 * Description 过滤加工事件
	 */
	transient ActionListener alFilerProcess = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			// Maps the filter label to its column. For example, contract number `A1` gives
			// `contractNo like '%A1%' and transportId is null`; a blank value keeps only the
			// unshipped restriction.
			String[] coloumnName = { "客户名称", "合同号", "加工日期" };
			String[] coloumnName1 = { "custName", "contractNo", "processDate" };
			String item = transportgui.getSelectedItemProcess();

			for (int i = 0; i < coloumnName.length; i++)
				if (item.equals(coloumnName[i])) {
					item = coloumnName1[i];
				}
			String value = transportgui.getValueProcess();
			String cond = "";
			if (value.trim().equals("")) {
				cond = " transportId is null ";
			} else {
				cond += item;
				cond += " like '%" + value.replace("'", "''") + "%' and transportId is null ";
			}
			// Only the available-process model is rebuilt; `tmts` is passed back unchanged, so
			// chosen processes survive filtering.
			tmpit = new TableModelProcessInTransport(modelprocess, cond);
			transportgui.register(null, tmpit, tmts);
			transportgui.setContentTransport();
		}

	};

	/**
	 * Description 删除一条发货项
	 */
	transient ActionListener delete = new ActionListener() {

		public void actionPerformed(ActionEvent e) {

			// `index` is a row in the chosen-process table, so it applies to `tmts.list`.
			int index = transportgui.getSelectedIndex("after");
			System.out.println(index);
			if (index < 0) {
				gui.showJOptionPane("请选择一项纪录");
				return;
			}
			Process process = tmts.list.get(index);
			tmts.list.remove(index);
			transportgui.setContentResult();
			// Removes the first id string equal to the removed process's id, keeping
			// `processidlist` in step with `tmts.list`.
			processidlist.remove(process.getId());
			if (processidlist.size() == 0) {
				transportgui.deleteMode();
			}
		}

	};
	/*
	 * Description 保存添加的插入事件
	 */
	transient ActionListener alTransportOk = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			// Saving requires at least one chosen process and a shipment date.
			if (tmts.list.size() == 0) {
				gui.showJOptionPane("请选择要发货的记录");
				return;
			}
			if (transportgui.getTransportDate() == null) {
				gui.showJOptionPane("请输入发货时间");
				return;
			}
			// Customer and linkman come from the first chosen process; `add` ensures every chosen
			// process shares that customer.
			Process process = tmts.list.get(0);
			String linkmanname = process.getLinkmanName();
			String customerid = process.getCustomerId();
			Linkman linkman = new Linkman();
			try {
				linkman = modellinkman.getLinkmanByName(linkmanname);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			Customer customer = new Customer();
			try {
				customer = modelcustomer.getCustomerById(customerid);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			Transport transport = new Transport();
			transport.setCustomerId(customer.getId());
			transport.setLinkmanName(linkman.getLinkmanName());
			transport.setTransportDate(transportgui.getTransportDate());
			transport.setAddr(customer.getAddr());
			transport.setPostcode(customer.getPostcode());
			transport.setTel(customer.getTel());
			transport.setFax(customer.getFax());
			transport.setMobilePhone(linkman.getMobilePhone());
			transport.setMode(transportgui.getMode());
			// The first state label maps to "1"; anything else maps to "0".
			if(transportgui.getTransportState().equals("货已到"))
				transport.setState("1");
			else
				transport.setState("0");
			transport.setReceiptNo(transportgui.getReceiptNo());
			transport.setRemark(transportgui.getRemark());
			transport.setEmployeeName(transportgui.getEmployee());

			// After insert, the unfiltered list is reloaded and its last entry is treated as the
			// new shipment. Its id is then written onto every process in `processidlist`, so this
			// depends on the newest shipment being listed last.
			controllertransport.insert(transport);
			transportgui.disposeTransportGUI();
			List<Transport> transports = null;
			try {
				transports = modeltransport.getTransport();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			Transport newtransport = transports.get(transports.size() - 1);
			String id = newtransport.getId();
			controllerprocess.updateByTransportId(id, processidlist);

		}
	};
	/**
	 * 取消添加发货记录
	 */
	transient ActionListener alTransportCancel = new ActionListener() {

		public void actionPerformed(ActionEvent e) {

			transportgui.disposeTransportGUI();

		}
	};
	/*
	 * 以上即为发货增加事件
	 */
	transient ActionListener[] alscontrol = { add, delete, alFilerProcess,
			alTransportOk, alTransportCancel };

	/*
	 * Description 修改发货
	 */
	transient ActionListener alTransportUpdateOk = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			Transport transport = new Transport();
			transport.setId(transportguiupdate.getId());
			transport.setCustomerId(transportguiupdate.getCustomerId());
			transport.setLinkmanName(transportguiupdate.getLinkmanName());
			transport.setTransportDate(transportguiupdate.getTransportDate());
			transport.setAddr(transportguiupdate.getAddr());
			transport.setPostcode(transportguiupdate.getPostcode());
			transport.setTel(transportguiupdate.getTel());
			transport.setFax(transportguiupdate.getFax());
			transport.setMobilePhone(transportguiupdate.getMobilePhone());
			transport.setMode(transportguiupdate.getMode());
			// If the selected label matches neither check, the state is left unset on the new
			// object.
			if(transportguiupdate.getTransportState().equals("已到达"))
				transport.setState("1");
			if(transportguiupdate.getTransportState().equals("未到达"))
				transport.setState("0");
			transport.setReceiptNo(transportguiupdate.getReceiptNo());
			transport.setRemark(transportguiupdate.getRemark());
			transport.setEmployeeName(transportguiupdate.getEmployee());
			controllertransport.update(transport);
			transportguiupdate.dispose();
			// Reselects the updated row by its position in the model; if the lookup fails, row 0
			// is selected.
			int index = 0;
			try {
				index = modeltransport.getIndex(transport);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			gui.setSelectedIndex(index, "transport");
		}

	};
	/*
	 * 取消修改发货事件
	 */
	transient ActionListener alTransportUpdateCancle = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			transportguiupdate.dispose();
		}

	};
	/**
	 * Passed by position to `TransportGUIUpdate.regist`: confirm first, then cancel.
	 */
	transient ActionListener[] alstransportupdate = { alTransportUpdateOk,
			alTransportUpdateCancle };

}
