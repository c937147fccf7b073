/*
 * Connects the customer and contact (linkman) tables of the main window to their models and
 * controllers, and handles the dialogs that create, edit, delete, filter, print and choose columns
 * for both tables. The constructor registers this object as a view listener on both models, builds
 * the two table models and the column chooser dialogs, and passes the listener arrays to the GUI.
 * When a model reports a change, the matching refresh method reloads the data and redraws the
 * table. Form OK handlers turn dialog fields into a Customer or Linkman, pass it to the controller
 * set through addController…Listener, and then reselect the row. The filter string CustCond is
 * shared state: the customer handlers re-fetch the list with it, so a selected table row index
 * lines up with the same list index.
 */
package com.jy.client;

import com.jy.client.gui.ColumnSelectionDialog;
import com.jy.client.gui.CustGUI;
import com.jy.client.gui.CustomerColumnChooser;
import com.jy.client.gui.GUI;
import com.jy.client.gui.LinkManColumnChooser;
import com.jy.client.gui.LinkmanGUI;
import com.jy.client.gui.SReportPanel;
import com.jy.data.Customer;
import com.jy.data.Linkman;
import com.jy.data.User;
import com.jy.db.ModelUserDBImpl;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ViewCustAndLinkImpl implements ViewCustAndLink {
	// GUI's
	GUI gui;

	/**
	 * The one open customer dialog. alInsertCust and alUpdateCust set it, and the OK and cancel
	 * handlers dispose it and set it back to null.
	 */
	CustGUI custGui;

	private CustomerColumnChooser chooser = null;

	private LinkManColumnChooser linkChooser = null;

	/**
	 * Holds the last confirmed contact column selection. It is null until the contact chooser's OK
	 * is pressed or importLinkmanSelections(config) is called. lslCust applies it again to each
	 * new contact table model, so the column layout survives a change of customer.
	 */
	private boolean[] thisLinkmanConfig = null;

	LinkmanGUI linkmanGui;

	/**
	 * Kept separate from linkmanGui, so the edit dialog and the add dialog each have their own
	 * reference.
	 */
	private LinkmanGUI linkmanUpdateGUI = null;

	// Conditions
	String CustCond;

	Customer newCust;

	// Models
	ModelCustomer modelcustomer;

	ModelLinkman modellinkman;

	// Controllers
	ControllerCustomer controllercustomer;

	ControllerLinkman controllerlinkman;

	TableModelLinkman tableModelLinkman;

	TableModelCustomer tableModelCustomer;

	/**
	 * Table name passed to getCustColumnName in the constructor to fill the filter column combo.
	 */
	private String tableName = "customer";

	/**
	 * Field initializers, including the listener arrays als and alsLinkman, run before this body,
	 * so the arrays handed to the GUI below already hold every listener.
	 */
	public ViewCustAndLinkImpl(ModelCustomer modelcustomer, ModelLinkman modellinkman, GUI gui) {
		this.modelcustomer = modelcustomer;
		this.modellinkman = modellinkman;
		// Registering with both models makes them call processModelCustomerChange and
		// processModelLinkmanChange, which reload and redraw the tables.
		modelcustomer.addViewListener(this);
		modellinkman.addViewListener(this);

		this.gui = gui;

		tableModelCustomer = new TableModelCustomer(modelcustomer,null,null);
		gui.handleCustomerColumnHide();
		// The contact table starts bound to customer id "-1". lslCust replaces this model once a
		// customer row is selected.
		tableModelLinkman = new TableModelLinkman(modellinkman, "-1");
		gui.handleLinkmanColumnHide();

		chooser = new CustomerColumnChooser();
		
		linkChooser = new LinkManColumnChooser();

		chooser.setLocationRelativeTo(this.gui);
		
		linkChooser.setLocationRelativeTo(this.gui);

		// Both chooser dialogs are created once and kept hidden until their setup buttons show
		// them.
		chooser.setVisible(false);
		
		linkChooser.setVisible(false);

		chooser.registerListeners(colChooserOK, colChooserCancel, custColChooserCkAllML);
		
		linkChooser.registerListeners(linkColChooserOK,linkColChooserCancel);

		// Hands over the five customer toolbar actions, the table model, the row selection
		// listener and the filter action.
		gui.registerCust(als, tableModelCustomer, lslCust, alFilterCust);

		gui.registerLinkman(alsLinkman, tableModelLinkman);

		// If reading the column names fails, the error goes to the status line and the constructor
		// still finishes, leaving the filter combo unfilled.
		try {
			String[] ss = modelcustomer.getCustColumnName(tableName);
			gui.setCustItems(ss);
		} catch (Exception e) {
			gui.showStatus(e);
		}

	}

	/**
	 * Reloads the customers. On failure it reports the error and returns before redrawing, so the
	 * table keeps its old content.
	 */
	public void refreshCust() {
		try {		
			modelcustomer.getCustomer();
		} catch (Exception e) {
			gui.showStatus(e);
			return;
		}

		gui.setContentCust();
	}

	/**
	 * Same pattern as refreshCust, applied to the contact table.
	 */
	public void refreshLinkman() {
		try {
			modellinkman.getLinkman();
		} catch (Exception e) {
			gui.showStatus(e);
			return;
		}

		gui.setContentLinkman();
	}

	@Override
	public void addControllerCustomerListener(ControllerCustomer controllercustomer) {
		this.controllercustomer = controllercustomer;
	}

	@Override
	public void addControllerLinkmanListener(ControllerLinkman controllerlinkman) {
		this.controllerlinkman = controllerlinkman;
	}

	@Override
	public void showStatus(Object obj) {
		gui.showStatus(obj);
	}

	@Override
	public void processModelCustomerChange(Object obj) {
		refreshCust();
	}

	@Override
	public void processModelLinkmanChange(Object obj) {
		refreshLinkman();
	}

	/**
	 * OK handler of the add-customer dialog. A blank name (after trim) or a name the model already
	 * knows is rejected with a message and the dialog stays open. If the duplicate lookup throws,
	 * the error is only printed and the insert goes ahead.
	 */
	transient ActionListener alInsertCustGUIOK = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			Customer cust = new Customer();
			
			// 数据重复判定
			String name = custGui.getCustName().trim();
			
			if(name.equals("")){
			   JOptionPane.showMessageDialog(custGui, "客户名不能为空！");
				return;
			}
			cust.setCustName(name);
		
			
			try{
				Customer temp = modelcustomer.getCustomerByName(name);
				if(temp != null){
					JOptionPane.showMessageDialog(custGui,"客户名重复！");
					return;
				}	
			}catch(Exception ex){
				System.out.println("ModelCustomer.getCustomerByName:" + ex);
			}
			cust.setIndustryType(custGui.getIndustryType());
			
			cust.setIndustryMnemonic(custGui.getIndustryMnemonic());
					
			cust.setType(custGui.getCustType());
			cust.setOrigin(custGui.getOrigin());
			cust.setMainProduct(custGui.getMainProduct());
			cust.setCountry(custGui.getCountry());
			cust.setProvince(custGui.getProvince());
			cust.setCity(custGui.getCity());
			cust.setAddr(custGui.getAddr());
			cust.setTel(custGui.getTel());
			cust.setPostcode(custGui.getPostcode());
			cust.setFax(custGui.getFax());
			cust.setEmail(custGui.getEmail());
			cust.setSite(custGui.getSite());
			cust.setTaxNo(custGui.getTaxNo());
			cust.setAccount(custGui.getAccount());
			cust.setBank(custGui.getBank());
			cust.setInvoiceAddr(custGui.getInvoiceAddr());
			cust.setInvoiceTel(custGui.getInvoiceTel());
			cust.setSite(custGui.getSite());
			cust.setTrainStop(custGui.getTrainStop());
			cust.setRoadStop(custGui.getRoadStop());
			cust.setRemark(custGui.getRemark());
			cust.setUserName(custGui.getEmployee());
			cust.setId(custGui.getId());

			// controllercustomer must already be set through addControllerCustomerListener, or
			// this call has no target.
			controllercustomer.insert(cust);
			
			// Finds the new customer's position in the list under the current CustCond filter, so
			// the selection lands on the row the table shows.
			int index = modelcustomer.getIndex(cust,CustCond);

			gui.setSelectedIndex(index, "cust");

			// Disposing the dialog and setting the field to null lets the next add or edit start a
			// fresh dialog.
			custGui.disposeCustGUI();
			custGui = null;
		}
	};

	/**
	 * OK handler of the edit dialog. Unlike insert, it runs no blank or duplicate check. The id
	 * comes from the form, where alUpdateCust put the selected customer's id.
	 */
	transient ActionListener alUpdateCustGUIOK = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			Customer cust = new Customer();
		
			cust.setIndustryType(custGui.getIndustryType());
			cust.setIndustryMnemonic(custGui.getIndustryMnemonic());
			cust.setCustName(custGui.getCustName());
			
			cust.setType(custGui.getCustType());
			cust.setOrigin(custGui.getOrigin());
			cust.setMainProduct(custGui.getMainProduct());
			cust.setCountry(custGui.getCountry());
			cust.setProvince(custGui.getProvince());
			cust.setCity(custGui.getCity());
			cust.setAddr(custGui.getAddr());
			cust.setTel(custGui.getTel());
			cust.setPostcode(custGui.getPostcode());
			cust.setFax(custGui.getFax());
			cust.setEmail(custGui.getEmail());
			cust.setSite(custGui.getSite());
			cust.setTaxNo(custGui.getTaxNo());
			cust.setAccount(custGui.getAccount());
			cust.setBank(custGui.getBank());
			cust.setInvoiceAddr(custGui.getInvoiceAddr());
			cust.setInvoiceTel(custGui.getInvoiceTel());
			cust.setSite(custGui.getSite());
			cust.setTrainStop(custGui.getTrainStop());
			cust.setRoadStop(custGui.getRoadStop());
			cust.setRemark(custGui.getRemark());
			cust.setId(custGui.getId());
			cust.setUserName(custGui.getEmployee());
			controllercustomer.update(cust);
			
			int index = modelcustomer.getIndex(cust,CustCond);
			gui.setSelectedIndex(index, "cust");

			custGui.disposeCustGUI();
			custGui = null;
		}
	};

	/**
	 * Opens the add-customer dialog. Any dialog still open is disposed first, so only one customer
	 * dialog exists at a time.
	 */
	transient ActionListener alInsertCust = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			if (custGui != null) {
				custGui.disposeCustGUI();
				custGui = null;
			}
			custGui = new CustGUI("添加");

			// 取得业务员候选列表
			String[] ss = null;
			try {
				ModelUserDBImpl userModel = new ModelUserDBImpl();
				// Only users matching the condition "type=1" are offered as the responsible
				// employee.
				String sCond = "type=1";
				List<User> users = userModel.getUser(sCond);
				// The array is sized to the user count and filled in query order. If the query
				// throws, ss stays null and is still passed to setComboEmployee.
				ss = new String[users.size()];
				for (int i = 0; i < ss.length; i++) {
					ss[i] =  users.get(i).getName();
				}
			} catch (Exception excp) {
				gui.showStatus(excp);
			}

			custGui.setComboEmployee(ss);

			custGui.setLocationRelativeTo(gui);

			// Connects this dialog's buttons to the insert OK handler and the shared cancel
			// handler.
			ActionListener[] alsCustCUI = { alInsertCustGUIOK, alCustGUICancel };
			
			custGui.register(alsCustCUI);
		}
	};

	transient ActionListener alUpdateCust = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			// A negative index means no customer row is selected, so nothing happens.
			int index = gui.getSelectedIndex("cust");
			if (index < 0) {
				return;
			}
			List<Customer> list = null;
			try {
				// Re-fetches with the same CustCond the table uses, so row index i maps to
				// list.get(i). For example, selecting the third visible row gives list.get(2).
				list = modelcustomer.getCustomer(null, CustCond);
			} catch (Exception excp) {
				gui.showStatus(excp);
				return;
			}
			Customer cust = list.get(index);
			custGui = new CustGUI("修改");
			
			custGui.setLocationRelativeTo(gui);
			// 取得业务员候选列表
			String[] ss = null;
			try {
				ModelUserDBImpl userModel = new ModelUserDBImpl();
				String sCond = "type=1";
				List<User> users = userModel.getUser(sCond);
				ss = new String[users.size()];
				for (int i = 0; i < ss.length; i++) {
					ss[i] =  users.get(i).getName();
        			System.out.println("-"+ss[i]+"-");

				}
			} catch (Exception excp) {
				gui.showStatus(excp);
			}

			custGui.setComboEmployee(ss);
			
			
			// The employee combo must be filled before the saved employee name is selected in it.
			custGui.setEmployee(cust.getUserName());
			
			custGui.setIndustryType(cust.getIndustryType());
			custGui.setIndustryMnemonic(cust.getIndustryMnemonic());
			custGui.setCustName(cust.getCustName());
			
			custGui.setType(cust.getType());
			custGui.setOrigin(cust.getOrigin());
			custGui.setMainProduct(cust.getMainProduct());
			custGui.setCountry(cust.getCountry());
			custGui.setProvince(cust.getProvince());
			custGui.setCity(cust.getCity());
			
			custGui.setAddr(cust.getAddr());
			custGui.setTel(cust.getTel());
			custGui.setPostcode(cust.getPostcode());
			custGui.setFax(cust.getFax());
			custGui.setEmail(cust.getEmail());
			custGui.setSite(cust.getSite());
			custGui.setTaxNo(cust.getTaxNo());
			custGui.setAccount(cust.getAccount());
			custGui.setBank(cust.getBank());
			custGui.setInvoiceAddr(cust.getInvoiceAddr());
			custGui.setInvoiceTel(cust.getInvoiceTel());
			custGui.setSite(cust.getSite());
			custGui.setRoadStop(cust.getRoadStop());
			custGui.setTrainStop(cust.getTrainStop());
			custGui.setRemark(cust.getRemark());
			custGui.setRoadStop(cust.getRoadStop());
			custGui.setId(cust.getId());

			ActionListener[] alsCustCUI = { alUpdateCustGUIOK, alCustGUICancel };
			custGui.register(alsCustCUI);

			// After the dialog opens, the customer's row is looked up again and reselected under
			// the current filter.
			index = modelcustomer.getIndex(cust,CustCond);
			gui.setSelectedIndex(index, "cust");
		}
	};

	/**
	 * Deletes the selected customer, then moves the selection to a row that still exists.
	 */
	transient ActionListener alDeleteCust = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			int index = gui.getSelectedIndex("cust");
			if (index < 0) {
				return;
			}
			List<Customer> list = null;
			try {
				list = modelcustomer.getCustomer(null, CustCond);
			} catch (Exception excp) {
				gui.showStatus(excp);
				return;
			}
			Customer cust = list.get(index);

			controllercustomer.delete(cust);
			List<Customer> custList = null;
			try{
				// Fetches the list after the delete so the row count is current. If this throws,
				// custList stays null.
				custList = modelcustomer.getCustomer(true);
			}catch(Exception excpWhileGetingData){
				excpWhileGetingData.printStackTrace();
			}
			// When the last row was deleted, the old index equals the new size, so the selection
			// steps back one. For example, 5 rows and row 4 deleted gives size 4 and index 3. If
			// the index falls to -1, the table is empty and only a status message is shown.
			if(index == custList.size()){
				if(--index < 0){
				    gui.showStatus("表中没有数据.");
					return;
				}
			}

			gui.setSelectedIndex(index, "cust");
		}
	};

	transient ActionListener alCustGUICancel = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			custGui.disposeCustGUI();
			custGui = null;
		}
	};

	/**
	 * Builds a "column like '%value%'" condition from the chosen column label and the typed value,
	 * stores it in CustCond for the other handlers, and reloads the table.
	 */
	transient ActionListener alFilterCust = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			String[] columnNames = {
					// 界面显示的列名
					"行业类别", "助记符", "客户名称", "客户类型", "客户来源",
					"主营产品", "国家", "省份", "城市", "通讯地址", "电话", "邮编", "传真",
					"电子邮件", "网址", "税号", "帐号", "开户银行", "开户电话", "开户地址", "火车到站",
					"汽车运输", "备注", "业务员", "编号"
			};
			// Database field names listed in the same positions as the display labels above. Both
			// arrays hold 25 entries and are matched by index.
			String[] columnNames1 = {
					//items in database
					"industryType","industryMnemonic","custName","type","origin",
					"mainProduct","country","province","city","addr","tel",
					"postcode","fax","email","site","taxNo","account",
					"bank","invoiceTel","invoiceAddr","trainStop",
					"roadStop","remark","userName","id"													
			};

			// A label not found in columnNames is used unchanged as the field name.
			String item = gui.getSelectedItemCust();
			// 转换字段名
			for(int i=0;i<columnNames.length;i++){
		     if(item.equals(columnNames[i]))
		    	 item = columnNames1[i];
		    }
			String value = gui.getValue();
			String cond = "";
			// A null or blank value sets the condition to null, which removes the filter.
			if (value == null || value.trim().equals(""))
				cond = null;
			else {
				cond += item;
				// 单引号转义，避免拼接进查询条件时出错
				cond += " like '%" + value.replace("'", "''") + "%'";
			}
            CustCond = cond;
           
            List<Customer> temp = null;
            
            try {
				temp = modelcustomer.getCustomer(null, CustCond);
			}catch(Exception excpWhileSearching){
				excpWhileSearching.printStackTrace();
				showStatus("Exception while searching customer table: " + excpWhileSearching);
				return;
			}
            // Assigned straight to the table model, so the rows shown match the list the other
            // handlers fetch with CustCond.
            tableModelCustomer.list = temp;
            tableModelCustomer.setCondition(CustCond);

			gui.setContentCust();

		}
	};

	/**
	 * When the customer selection changes, the contact table is rebuilt for that customer and the
	 * customer's name is shown.
	 */
	transient ListSelectionListener lslCust = new ListSelectionListener() {
		public void valueChanged(ListSelectionEvent e) {
			int index = gui.getSelectedIndex("cust");
			
			if (index < 0) {
				return;
			}
			
			// Column 0 of the customer table supplies the customer id used to load that customer's
			// contacts.
			String customerid = tableModelCustomer.getValueAt(index, 0).toString();
		
			try {
				// A new contact table model is built for each selection. The saved column config
				// is applied again, and initColNames runs after configureCols so the headers match
				// the chosen columns.
				tableModelLinkman = new TableModelLinkman(modellinkman, customerid);
				if (thisLinkmanConfig != null) {
					tableModelLinkman.configureCols(thisLinkmanConfig);
					tableModelLinkman.initColNames();
				}
				gui.registerLinkman(alsLinkman, tableModelLinkman);
			} catch (Exception e3) {
				gui.showStatus(e3);
				return;
			}
			gui.setContentLinkman();
			
			Customer cust;
			try {
				// The name comes from the model's list at the same index as the selected row.
				cust = modelcustomer.getCustomer(false).get(index);
				gui.setRTVCustomer(cust.getCustName());
			} catch (Exception ex){
				gui.showStatus(ex);
			}
			
		}
	};

	/**
	 * OK handler of the add-contact dialog. If any required field is empty, a prompt is shown and
	 * the dialog stays open.
	 */
	transient ActionListener alInsertLinkmanGUIOK = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			if (linkmanGui.hasEmpty()) {
				gui.showJOptionPane("请将相应信息添入红色输入框.");
				return;
			}

			Linkman linkman = new Linkman();
			linkman.setLinkmanName(linkmanGui.getLinkmanName());
			linkman.setDepartment(linkmanGui.getDepartment());
			linkman.setTel(linkmanGui.getTel());
			linkman.setFax(linkmanGui.getFax());
			linkman.setMobilePhone(linkmanGui.getMobilePhone());
			linkman.setLike(linkmanGui.getLike());
			linkman.setRemark(linkmanGui.getRemark());
			// The customer id was fixed when alInsertLinkman created the dialog.
			linkman.setCustomerID(linkmanGui.getCustID());
			controllerlinkman.insert(linkman);
			
			// The new contact's position within its own customer's list is found and selected.
			int index = modellinkman.getIndex(linkman,linkmanGui.getCustID());
			gui.setSelectedIndex(index, "linkman");
			
			linkmanGui.setVisible(false);
			linkmanGui.dispose();
			linkmanGui = null;

		}
	};

	/**
	 * OK handler of the edit-contact dialog. It uses the same empty-field check as insert and
	 * works on linkmanUpdateGUI, not linkmanGui.
	 */
	transient ActionListener alUpdateLinkmanGUIOK = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			if (linkmanUpdateGUI.hasEmpty()) {
				gui.showJOptionPane("请将相应信息添入红色输入框.");
				return;
			}

			Linkman linkman = new Linkman();
			linkman.setLinkmanName(linkmanUpdateGUI.getLinkmanName());
			linkman.setDepartment(linkmanUpdateGUI.getDepartment());
			linkman.setTel(linkmanUpdateGUI.getTel());
			linkman.setFax(linkmanUpdateGUI.getFax());
			linkman.setMobilePhone(linkmanUpdateGUI.getMobilePhone());
			linkman.setLike(linkmanUpdateGUI.getLike());
			linkman.setRemark(linkmanUpdateGUI.getRemark());
			linkman.setCustomerID(linkmanUpdateGUI.getCustID());

			controllerlinkman.update(linkman);

			int index = modellinkman.getIndex(linkman,linkmanUpdateGUI.getCustID());
			gui.setSelectedIndex(index, "linkman");

			linkmanUpdateGUI.disposeLinkmanGUI();
			linkmanUpdateGUI = null;
		}
	};

	transient ActionListener alLinkmanGUICancel = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			// The null check lets cancel run even when no add dialog is open.
			if (linkmanGui != null) {
				linkmanGui.disposeLinkmanGUI();
			}
			linkmanGui = null;
		}
	};

	/**
	 * A customer must be selected first. That customer is found in the CustCond-filtered list at
	 * the selected index, and its id is given to the new dialog.
	 */
	transient ActionListener alInsertLinkman = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			int indexC = gui.getSelectedIndex("cust");
			if (indexC < 0) {
				gui.showJOptionPane("请先选择客户");
				return;
			}

			List<Customer> list = new ArrayList<Customer>();
			try {
				list = modelcustomer.getCustomer(null,CustCond);
			} catch (Exception excp) {
				gui.showStatus(excp);
				return;
			}
			Customer cust = list.get(indexC);

			if (linkmanGui != null) {
				linkmanGui.disposeLinkmanGUI();
			}
			linkmanGui = new LinkmanGUI("添加", cust.getId());
			linkmanGui.setLocationRelativeTo(gui);

			ActionListener[] alsLinkmanCUI = { alInsertLinkmanGUIOK, alLinkmanGUICancel };
			linkmanGui.register(alsLinkmanCUI);
		}
	};

	transient ActionListener alUpdateLinkman = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			int index = gui.getSelectedIndex("linkman");
			if (index < 0) {
				return;
			}
			List<Linkman> list = null;
			// The contact list is fetched with the customer id the current table model holds, so
			// the selected row index lines up with the list.
			String customerid = tableModelLinkman.customerID;
			try {				
				list = modellinkman.getLinkman(customerid);
			} catch (Exception excp) {
				gui.showStatus(excp);
				return;
			}
			Linkman linkman = list.get(index);

			
			linkmanUpdateGUI = new LinkmanGUI("修改");
			linkmanUpdateGUI.setLocationRelativeTo(gui);

			// Copies the contact's fields into the dialog, including the customer id that update
			// sends back.
			linkmanUpdateGUI.setLinkmanName(linkman.getLinkmanName());
			linkmanUpdateGUI.setDepartment(linkman.getDepartment());
			linkmanUpdateGUI.setTel(linkman.getTel());
			linkmanUpdateGUI.setFax(linkman.getFax());
			linkmanUpdateGUI.setMobilePhone(linkman.getMobilePhone());
			linkmanUpdateGUI.setLike(linkman.getLike());
			linkmanUpdateGUI.setRemark(linkman.getRemark());
			linkmanUpdateGUI.setCustID(linkman.getCustomerID());

			ActionListener[] alsLinkmanCUI = { alUpdateLinkmanGUIOK, alLinkmanGUICancel };
			linkmanUpdateGUI.register(alsLinkmanCUI);

			// The same contact is looked up again and reselected in its customer's list.
			index = modellinkman.getIndex(linkman,customerid);
			gui.setSelectedIndex(index, "linkman");
		}
	};

	/**
	 * Both a customer and a contact must be selected before anything is deleted.
	 */
	transient ActionListener alDeleteLinkman = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			int indexC = gui.getSelectedIndex("cust");
			if (indexC < 0) {
				gui.showJOptionPane("请先选择客户");
				return;
			}

			int index = gui.getSelectedIndex("linkman");
			if (index < 0) {
				return;
			}
			List<Linkman> list = null;
			String customerid = tableModelLinkman.customerID;
			try {
				list = modellinkman.getLinkman(customerid);
			} catch (Exception excp) {
				gui.showStatus(excp);
				return;
			}
			// If the index is past the end of the fetched list or the delete throws, this is
			// reported as "no item selected".
			try{
				Linkman linkman = list.get(index);	
				controllerlinkman.delete(linkman);
			}catch(Exception e2){
				gui.showStatus("没有选择条目，不能删除！");
				 e2.printStackTrace();
			}
		
			// Same step-back as customer delete, but measured against the table model's current
			// row count.
			if(index == tableModelLinkman.getRowCount()){
				if(--index < 0){
					return;
				}
			}

			gui.setSelectedIndex(index, "linkman");
		}
	};

	/**
	 * Prints the contacts of the selected customer, using column 0 of the customer table as its
	 * id.
	 */
	private transient ActionListener alPrintLinkman = new ActionListener() {
		public void actionPerformed(ActionEvent ae) {
			int index = gui.getSelectedIndex("cust");
			if (index < 0) {
				JOptionPane.showMessageDialog(gui, "请先选择用户！");
				return;
			}

			String customerid = tableModelCustomer.getValueAt(index, 0).toString();
			List<Linkman> list = null;
			try {
				list = modellinkman.getLinkman(customerid);
				
			} catch (Exception e) {
				JOptionPane.showMessageDialog(gui, "获取联系人信息出错:" + e);
				return;
			}

			generate(list);
		}
	};

	/* 打印联系人 */
	public void generate(List<Linkman> crrs) {
		// Builds a one-table report with five columns per contact (name, department, phone, fax,
		// mobile) and opens it in SReportPanel, stamped with the current local time. A null or
		// empty list shows a message instead.
		String[][] headers = {{ "姓名     ", "部门                   ", "电话  　　     ", "传真　　　　　　　    ",
				"手机　　　", } };

		if (crrs == null || crrs.size() == 0) {
			JOptionPane.showMessageDialog(null, "无打印的联系人信息");
			return;
		}

		System.out.println("Generating frame by...");

		int m = crrs.size();
		String[][] header = headers;
		// The content array has the shape [1][rows][5], matching the single header row. For
		// example, 3 contacts give a 1×3×5 array.
		String[][][] contents = new String[1][crrs.size()][header[0].length];
		String[][] conclude = new String[1][header.length];

		for (int j = 0; j < m; j++) {
			Linkman crr = crrs.get(j);

			contents[0][j][0] = crr.getLinkmanName();
			contents[0][j][1] = crr.getDepartment();
			contents[0][j][2] = crr.getTel();
			contents[0][j][3] = crr.getFax();
			contents[0][j][4] = crr.getMobilePhone();
		}

		// The summary row puts the count in the last column. For example, 3 contacts give "共计:"
		// followed by "3项".
		conclude = new String[][] { { "", "", "", "共计:", crrs.size() + "项" } };
		
		new SReportPanel("联系人信息表", headers, contents, conclude, 1,
				(new java.util.Date()).toLocaleString());
	}

	private transient ActionListener colChooserOK = new ActionListener() {
		public void actionPerformed(ActionEvent ae) {
			// The chooser returns a boolean array. Its branch runs only when that array has 7 or
			// more entries, and only after the user confirms the column-width warning.
			if (chooser.getSelectedItem().length >= 7) {
				if (!chooser.showAlertBox("过多的列可能造成列宽过窄，继续？")) {
					return;
				}
				recordCustSelections();
				setupCustCols(chooser.getSelectedItem());
			}
		}
	};

	/**
	 * Closing without OK restores the checkboxes from the last recorded selection before the
	 * dialog is disposed.
	 */
	private transient ActionListener colChooserCancel = new ActionListener() {
		public void actionPerformed(ActionEvent ae) {
			chooser.setVisible(false);
			importCustSelections();
			chooser.dispose();
		}
	};

	private transient MouseListener custColChooserCkAllML = new MouseAdapter() {
		public void mouseClicked(MouseEvent e) {
			// A left click sets every column checkbox to match the select-all box.
			if (e.getButton() == MouseEvent.BUTTON1) {
				chooser.selectAll(chooser.isSelectAllChecked());
			}
		}

		public void mouseEntered(MouseEvent e) {
		}

		public void mouseExited(MouseEvent e) {
		}
	};

	/**
	 * Opens the customer column dialog with the column set TableModelCustomer.ics and the live
	 * table model, then redraws the table.
	 */
	private transient ActionListener alColSetupCust = new ActionListener() {
		public void actionPerformed(ActionEvent ae) {
			ColumnSelectionDialog dialog = new ColumnSelectionDialog("设置显示列",
					TableModelCustomer.ics, tableModelCustomer);
			dialog.setLocationRelativeTo(gui);
			dialog.setVisible(true);

			// 稍等片刻再刷新表格
			try {
				// The sleep runs on the thread that delivered the action, and any exception it
				// throws is ignored.
				Thread.sleep(200);
			} catch (Exception e) {
			}

			gui.setContentCust();
		}
	};

	/**
	 * Records the selection first so thisLinkmanConfig holds it, then applies it to the table. The
	 * data is reloaded before the dialog is disposed.
	 */
	private transient ActionListener linkColChooserOK = new ActionListener() {
		public void actionPerformed(ActionEvent ae) {
			recordLinkmanSelections();

			setupLinkmanCols(linkChooser.getSelectedItem());

			refreshLinkman();			
			linkChooser.dispose();
			
		}
	};

	private transient ActionListener linkColChooserCancel = new ActionListener() {
		public void actionPerformed(ActionEvent ae) {
			//1. restore the selections
			importLinkmanSelections();
			
			//2. dispose the dialog
			linkChooser.dispose();
		}
	};

	private transient ActionListener alColSetupLinkman = new ActionListener() {
		public void actionPerformed(ActionEvent ae) {
			
			//1. set the state
			importLinkmanSelections();
			//2. display the columnChooser dialog
			linkChooser.setVisible(true);
			
		}
	};
	
	/**
	 * Prints the customers returned for the logged-in user's name under the current CustCond
	 * filter. A fetch error is shown in a dialog and nothing is printed.
	 */
	private transient ActionListener alPrintCustomer = new ActionListener() {
		public void actionPerformed(ActionEvent ae) {
			System.out.println("customer print");
			List<Customer> list = null;
			try {
				list = modelcustomer.getCustomer(AuthSession.getInstance().getUser().getName(),CustCond);
			} catch (Exception excp) {
				JOptionPane.showMessageDialog(gui, "获取待打印用户信息时"
						+ excp.toString());
				return;}
			
			generateCustomerList(list);
		}
	};
	
	/* 打印客户信息 */
	public void generateCustomerList(List<Customer> crrs) {
		// Same report layout as generate, filled with customer name, address, postcode, phone and
		// fax, with the total count in the summary row.
		String[][] headers = {{ "客户名称                    ", "通信地址                          ", "邮编　　",
				"电话  　　     ", "传真　　　　　　　    ", } };

		if (crrs == null || crrs.size() == 0) {
			JOptionPane.showMessageDialog(null, "无打印的加工数据信息");
			return;
		}

		System.out.println("Generating frame by...");

		int m = crrs.size();
		String[][] header = headers;
		String[][][] contents = new String[1][crrs.size()][header[0].length];
		String[][] conclude = new String[1][header.length];

		for (int j = 0; j < m; j++) {
			Customer crr = crrs.get(j);
			contents[0][j][0] = crr.getCustName();
			contents[0][j][1] = crr.getAddr();
			contents[0][j][2] = crr.getPostcode();
			contents[0][j][3] = crr.getTel();
			contents[0][j][4] = crr.getFax();
		}

		conclude = new String[][] { { "", "", "", "共计:", crrs.size() + "项" } };
		
		new SReportPanel("客户信息表", headers, contents, conclude, 1,
				(new java.util.Date()).toLocaleString());
	}

	/**
	 * These are declared after the listeners they hold. Field initializers run in order, so every
	 * entry is already non-null when the constructor passes the array to registerCust.
	 */
	transient ActionListener[] als = { alInsertCust, alUpdateCust, alDeleteCust, alColSetupCust,alPrintCustomer };

	transient ActionListener[] alsLinkman = { alInsertLinkman, alUpdateLinkman, alDeleteLinkman,alColSetupLinkman, alPrintLinkman };

	public void importCustSelections() {
	}

	public void recordCustSelections() {
	}

	// 保存当前联系人列选择
	public void recordLinkmanSelections() {
		// Stores the chooser's array itself, not a copy, as the confirmed contact column config.
		thisLinkmanConfig = linkChooser.getSelectedItem();		
	}

	public void importLinkmanSelections() {
		// Pushes the saved config into the chooser's checkboxes. Before any selection has been
		// recorded, this passes null.
		linkChooser.setCksSelectionState(thisLinkmanConfig);
	}
	
	/**
	 * Replaces the saved config and then shows it in the chooser.
	 */
	public void importLinkmanSelections(boolean[] config) {
		thisLinkmanConfig = config;
		importLinkmanSelections();
	}

	protected void setupCustCols(boolean[] config) {
	}

	protected void setupLinkmanCols(boolean[] config) {
		// 1.update the orientation config
		thisLinkmanConfig = config;
		// 2. update the table column naming
		tableModelLinkman.configureCols(config);
		// Column names are rebuilt after configureCols, so the headers follow the new column set.
		tableModelLinkman.initColNames();
		// 3. redraw the table
		tableModelLinkman.refreshTable();

	}

	@Override
	public void buildToolBarAndMenu() {
		// Every toolbar button is disabled for this view.
		gui.setToolBarEnabled(MvcProperties.TOOL_BAR_ENABLE_NONE);
	}

	@Override
	public void prompt(String s) {
		// Shows the text in an option pane through the main GUI.
		gui.showJOptionPane(s);
	}

}
