/*
 * Connects the invoice screen of the main GUI to the invoice model and its controllers. The
 * constructor registers itself as a view listener on the model and hands arrays of action
 * listeners plus a table model to the GUI. The search, date-search and condition listeners build a
 * WHERE-style fragment in invoiceCond, either replacing the previous one or ANDing onto it when
 * searching within results, then reload the table and the total. The add dialog moves unbilled
 * process records from a candidate table (tmpit) to a selected table (tmts), tracks their ids in
 * processidlist, and on OK inserts an invoice and links those processes to it. Update, delete and
 * both print reports work on the list filtered by invoiceCond and assume the selected row index
 * matches that list's order.
 */
package com.jy.client;

import com.jy.client.gui.ColumnSelectionDialog;
import com.jy.client.gui.GUI;
import com.jy.client.gui.InvoiceGUI;
import com.jy.client.gui.InvoiceGUIUpdate;
import com.jy.client.gui.SReportPanel;
import com.jy.data.Customer;
import com.jy.data.Invoice;
import com.jy.data.InvoicePrintItem;
import com.jy.data.Linkman;
import com.jy.data.User;
import com.jy.db.ModelUserDBImpl;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.swing.JOptionPane;

/**
 * Receives model callbacks through processModelInvoiceChange and showStatus. A controller must be
 * attached through addControllerInvoiceListener before the insert, update, delete or export
 * buttons are used, because those listeners call it directly.
 */
public class ViewInvoiceImpl implements ViewInvoice {
	GUI gui;
	InvoiceGUI invoicegui;
	InvoiceGUIUpdate invoiceguiupdate;
	ModelInvoice  modelinvoice;
	ModelProcess modelprocess;
	ModelLinkman modellinkman;
	ModelCustomer modelcustomer;
	ControllerInvoice  controllerinvoice;
	ControllerProcess controllerprocess;
	TableModelInvoice  tablemodelinvoice;
	TableModelProcessInTransport tmpit;
	TableModelTransportSimple tmts;
	/**
	 * Filter fragment shared by every search listener, by refresh, update, delete and printing;
	 * null means no filter. A search either replaces it or, when searching within results, appends
	 * " and " followed by the new fragment.
	 */
	private String invoiceCond = null;
	
	/**
	 * Ids of the processes picked in the add dialog, kept in step with tmts.list; reset whenever
	 * the add dialog opens and read on OK to link those processes to the new invoice.
	 */
	List<String> processidlist = new ArrayList<String>();
	/**
	 * The listener fields used here are instance initialisers, so they already exist when this
	 * body passes them to the GUI; the table model is built before registerInvoice needs it, and
	 * the final refresh loads the first unfiltered list.
	 */
	public ViewInvoiceImpl(ModelInvoice modelinvoice,GUI gui,ModelProcess modelprocess,ModelLinkman modellinkman,ModelCustomer modelcustomer) 
			throws Exception{
		this.modelinvoice = modelinvoice;
		this.modelprocess = modelprocess;
		this.modellinkman = modellinkman;
		this.modelcustomer = modelcustomer;
		modelinvoice.addViewListener(this);
		this.gui = gui;
		tablemodelinvoice = new TableModelInvoice(this.modelinvoice);
		gui.registerInvoice(alsinvoice, tablemodelinvoice, 
				invoiceConditionListener);
		gui.registerInvoiceExport(alExport);
		gui.registerInvoicePrint(alInvoicePrint);
		gui.registerInvoiceColSelection(alInvoiceColSelection);
		gui.registerPrintMenuItem(alPrintMenuItem);
		refreashInvoice();
	}
		/**
		 * Reloads with the current invoiceCond; on failure the exception goes to the status bar
		 * and the table and total are left as they were. Unlike the search listeners, it does not
		 * assign the result to tablemodelinvoice.list.
		 */
		private void refreashInvoice(){
		try{
			modelinvoice.getInvoice(invoiceCond);
		}catch(Exception e){
			gui.showStatus(e);
			return ;
		} 
		gui.setContentInvoice();
		// getTotal is read only after getInvoice has run with the same condition.
		gui.setInvoiceTotal("合计："+modelinvoice.getTotal());
	}
	public void addControllerInvoiceListener(ControllerInvoice controllerinvoice){
		this.controllerinvoice = controllerinvoice;
	}
	/**
	 * Only this overload sets controllerprocess, which the delete and add-OK listeners call.
	 */
	public void addControllerInvoiceListener(ControllerInvoice controllerinvoice,ControllerProcess controllerprocess){
		this.controllerinvoice = controllerinvoice;
		this.controllerprocess = controllerprocess;
	}
	/**
	 * Any model change reloads with the current filter, so a filter survives inserts, updates and
	 * deletes.
	 */
	public void processModelInvoiceChange(Object obj){
		refreashInvoice();
	}	
	public void showStatus(Object obj){gui.showStatus(obj);}
	
	private transient ActionListener invoiceSearch = new ActionListener(){
		public void actionPerformed(ActionEvent ae){
			// colNames and dbColNames are parallel: the label at index n maps to the column at
			// index n, e.g. "客户名称" becomes "customer.custName". A label not found is used
			// unchanged as the column.
			String[] colNames = {"申请日期","开票日期","编号","总额","税号",
							"帐户","银行","开票地址","开票电话","发票编号",
							"客户ID","客户名称","省份","联系人","回款数额",
							"回款日期","备注"};
			String[] dbColNames = {"applyDate","finishDate","invoice.id", 
							"total","invoice.taxNo","invoice.account","invoice.bank",
							"invoice.invoiceAddr","invoice.invoiceTel","invoiceNo",
							"customerId","customer.custName","customer.province",
							"linkmanName","moneyBack","moneyDate","invoice.remark"};
			
			String field = gui.getInvoiceSearchField();
			for(int n=0;n<colNames.length;n++) {
				if(field.equals(colNames[n])) {
					field = dbColNames[n];
					break;
				}
			}
			
			String term = gui.getInvoiceSearchTerm();
			String cond = "";
			
			
			// A blank term clears the filter by making cond null.
			if(term.trim().equals("")||term==null){
				cond = null;	
			}
			else{
				// Typing the word null gives an IS NULL test; any other term gives a LIKE with %
				// on both sides and single quotes doubled, e.g. O'Neil on customer.custName gives
				// customer.custName like '%O''Neil%'.
				if(term.trim().equals("null")){
						cond += field;
						cond += " is null";
				}else{
						cond += field;
						cond += " like '%";
						cond += term.replace("'", "''");
						cond += "%'";
				}
			}
			// Replaces the filter when the new fragment is null, when there is no previous filter
			// or when searching within results is off; otherwise ANDs, e.g. "total like '%5%'"
			// then "invoiceNo is null" gives "total like '%5%' and invoiceNo is null".
			if(cond==null||invoiceCond==null||invoiceCond.equals("")||!(gui.isSearchWithinResultInvoice())){
				invoiceCond = cond;
			}else{
				invoiceCond+=" and ";
				invoiceCond+=cond;
			}
						
			try{
				// Table model list and condition are set together so the table and its stored
				// filter agree; a failed query is only printed and the table is redrawn anyway.
				tablemodelinvoice.list = modelinvoice.getInvoice(invoiceCond);
				tablemodelinvoice.setCondition(invoiceCond);
			}catch(Exception e){e.printStackTrace();}
			
			gui.setContentInvoice();
			gui.setInvoiceTotal("合计："+modelinvoice.getTotal());
		}
	};
	
	private transient ActionListener invoiceDateSearch = new ActionListener(){
		public void actionPerformed(ActionEvent ae){
			// Both dates are formatted with the GUI's format and passed through
			// DateHandler.reformateDate; the range includes both ends.
			Date startDate = gui.getInvoiceDateStart();
			Date endDate = gui.getInvoiceDateEnd();
			
			DateFormat df = gui.getInvoiceDateFormat();
			String startDateString = 
					DateHandler.reformateDate(df.format(startDate));
			String endDateString = 
				DateHandler.reformateDate(df.format(endDate));
			
			String cond = null;
			// Only the three date labels of the search field are accepted; any other field shows a
			// prompt and leaves invoiceCond unchanged.
			if(gui.getInvoiceSearchField().equals("申请日期")){
				cond = "APPLYDATE >= '"+startDateString+"' AND APPLYDATE <= '"
					+endDateString+"'";
			}else if(gui.getInvoiceSearchField().equals("开票日期")){
				cond = "FINISHDATE >= '"+startDateString+"' AND FINISHDATE <= '"
					+endDateString+"'";
			}else if(gui.getInvoiceSearchField().equals("回款日期")){
				cond = "MONEYDATE >= '"+startDateString+"' AND MONEYDATE <= '"
					+endDateString+"'";
			}else{
				gui.showJOptionPane("请在搜索项中选择一个日期项目。");
				return;
			}
			
			
			// Here cond is never null, so the filter is always either replaced or extended.
			if(invoiceCond==null||invoiceCond.equals("")||!(gui.isSearchWithinResultInvoice())){
				invoiceCond = cond;
			}else{
				invoiceCond+=" and ";
				invoiceCond+=cond;
			}
			
			try{
				tablemodelinvoice.list = modelinvoice.getInvoice(invoiceCond);
				tablemodelinvoice.setCondition(invoiceCond);
			}catch(Exception e){e.printStackTrace();}
			
			gui.setContentInvoice();
			gui.setInvoiceTotal("合计："+modelinvoice.getTotal());
		}
	};
	
	private transient ItemListener invoiceConditionListener = new ItemListener(){
		public void itemStateChanged(ItemEvent ie) {
			String cond = null;
			// Indexes 0 and 4 leave cond null and so clear the filter; 1 selects fully repaid, 2
			// partly repaid, 3 nothing repaid and 5 not yet issued. Any other index returns
			// without touching the filter.
			switch(gui.getInvoiceConditionIndex()){
				case 0:break;
				case 5:cond = "INVOICE.FINISHDATE IS NULL";break;
				case 1:cond = "INVOICE.TOTAL = INVOICE.MONEYBACK";break;
				case 2:cond = "INVOICE.TOTAL > INVOICE.MONEYBACK";break;
				case 3:cond = "INVOICE.MONEYBACK = 0.0";break;
				case 4:break;
				default: return;
			}
			
			// A null fragment always replaces, so choosing index 0 or 4 clears any earlier filter
			// even when searching within results.
			if(cond!=null&&invoiceCond!=null&&!invoiceCond.equals("")&&gui.isSearchWithinResultInvoice()){
				invoiceCond+=" and ";
				invoiceCond+=cond;
			}else{
				invoiceCond = cond;
			}
			
			try{
				tablemodelinvoice.list = modelinvoice.getInvoice(invoiceCond);
				tablemodelinvoice.setCondition(invoiceCond);
			}catch(Exception e){e.printStackTrace();}
			
			gui.setContentInvoice();
			gui.setInvoiceTotal("合计："+modelinvoice.getTotal());
		}
	};
	
	transient ActionListener alUpdateInvoice = new ActionListener(){//修改入口
		public void actionPerformed(ActionEvent e){
			// The selected row index is used on a fresh getInvoice(invoiceCond) list, so it relies
			// on that query returning rows in the order shown.
			int index = gui.getSelectedIndex("invoice");
			if(index<0){
				gui.showJOptionPane("请先选择一条记录");
				return ;
			}
			
			List<Invoice> invoicelist = null;
			try{
				invoicelist = modelinvoice.getInvoice(invoiceCond);//invoicelist是显示在屏幕上的
			}catch(Exception e1){e1.printStackTrace();}
			Invoice invoice = invoicelist.get(index);
			
			// Opens an edit dialog filled from every field of the chosen invoice; its OK and
			// cancel handlers come from alsinvoiceupdate.
			invoiceguiupdate = new InvoiceGUIUpdate("修改");
			invoiceguiupdate.setID(invoice.getId());
			invoiceguiupdate.setApplyDate(invoice.getApplyDate());
			invoiceguiupdate.setFinishDate(invoice.getFinishDate());
			invoiceguiupdate.setTotal(invoice.getTotal());
			invoiceguiupdate.setTaxtNo(invoice.getTaxNo());
			invoiceguiupdate.setAccount(invoice.getAcconut());
			invoiceguiupdate.setBank(invoice.getBank());
			invoiceguiupdate.setInvoiceAddr(invoice.getInvoiceAddr());
			invoiceguiupdate.SetInvoiceTel(invoice.getInvoiceTel());
			invoiceguiupdate.setInvoiceNo(invoice.getInvoiceNo());
			invoiceguiupdate.setCustomerId(invoice.getCustomerId());
			invoiceguiupdate.setLinkmanName(invoice.getLinkmanName());
			invoiceguiupdate.setMoneyBack(invoice.getMoneyBack());
			invoiceguiupdate.setMoneyDate(invoice.getMoneyDate());
			invoiceguiupdate.setRemark(invoice.getRemark());
			invoiceguiupdate.setEmployee(invoice.getEmployeeName());
			invoiceguiupdate.regist(alsinvoiceupdate);
		}
	};
	
	transient ActionListener alDeleteInvoice = new ActionListener(){   	      				//删除的入口
		public void actionPerformed(ActionEvent e){
			
			int index = gui.getSelectedIndex("invoice");
			if(index<0){
				gui.showJOptionPane("请选择一条记录");
				return ;
			}
			List<Invoice> list = null;
			try{
				list = modelinvoice.getInvoice(invoiceCond);
			}catch (Exception e1) {
				e1.printStackTrace();
			}
			Invoice invoice = list.get(index);
			
			// The invoice id is first cleared from its processes through controllerprocess, then
			// the invoice is deleted; this needs the two-argument addControllerInvoiceListener.
			controllerprocess.deleteInvoiceId(invoice.getId());
			controllerinvoice.delete(invoice);
			
			
			
		}
	};
	transient ActionListener alInsertInvoice = new ActionListener(){                     //添加的入口
		public void actionPerformed(ActionEvent e){
			// Keeps a single add dialog: an open one is disposed before a new one is built, and
			// the picked ids start empty.
			if(invoicegui!=null){
				invoicegui.disposeInvoiceGUI();
				invoicegui = null;
			}
			processidlist = new ArrayList<String>();
			invoicegui = new InvoiceGUI("添加");
			invoicegui.setLocationRelativeTo(gui);
			// The candidate table lists only processes whose invoiceId is null; the selected table
			// starts empty.
			tmpit = new TableModelProcessInTransport(modelprocess," invoiceId is null ");
			tmts = new TableModelTransportSimple();
			invoicegui.register(alscontrol, tmpit, tmts);
			try{
				// These labels match fnames in the filter and add listeners, which map them to
				// column names.
				String[] invoiceitems ={"客户名称","合同号","加工日期"};
			    invoicegui.setInvoiceItems(invoiceitems);
			}catch(Exception e1){
				gui.showStatus(e1);
			}
			String[] emplyees = null;
			try{
				// Employee choices are the names of users with type=1; if loading fails, emplyees
				// stays null and is passed on as null.
				ModelUserDBImpl userModel = new ModelUserDBImpl();
				List<User> users = userModel.getUser("type=1");
				emplyees = new String[users.size()];
				for(int n=0;n<emplyees.length;n++) {
					emplyees[n] = users.get(n).getName();
				}
			}catch(Exception excp) {gui.showStatus(excp);}
			invoicegui.setEmployee(emplyees);
			
		}
 };
	
	transient ActionListener alInvoiceCancel = new ActionListener(){                  //取消按钮（添加）
		public void actionPerformed(ActionEvent e){
			invoicegui.disposeInvoiceGUI();
		}  
	};
	
	transient ActionListener alInvoiceOk = new ActionListener(){                  //添加页面的确定按钮事件
		public void actionPerformed(ActionEvent e){
			
			// Checks run in order: at least one picked process, then apply, finish and money-back
			// dates; each failure prompts and stops. A finish date must be entered even when the
			// invoice is marked not issued.
			if(tmts.list.size()==0){
				gui.showJOptionPane("请选择要开票的记录");
				return;
			}
			if(invoicegui.getApplyDate()==null){
				gui.showJOptionPane("请输入申请日期");return;
			}
			if(invoicegui.getFinishDate()==null){
				gui.showJOptionPane("请输入开票日期");return;
			}
			if(invoicegui.getMoneyDate()==null){
				gui.showJOptionPane("请输入回款日期");return;
			}
			
			
			// Customer and linkman come from the first picked process; the add listener keeps
			// every picked process on that customer. A failed lookup is printed and the blank
			// objects created above are kept.
			com.jy.data.Process process = tmts.list.get(0);
			String linkmanname = process.getLinkmanName();
			String customerid = process.getCustomerId();
			Linkman linkman = new Linkman();
			Customer customer = new Customer();
			try{
				linkman = modellinkman.getLinkmanByName(linkmanname);
			}catch(Exception e1){e1.printStackTrace();}
			try{
				customer = modelcustomer.getCustomerById(customerid);
			}catch(Exception e1){e1.printStackTrace();}
			
			Invoice invoice = new Invoice();
			invoice.setApplyDate(invoicegui.getApplyDate());
			// Marking the invoice not issued stores a null finish date, which the condition
			// filter's index 5 selects.
			if(invoicegui.isInvoiceNotIssued()){
				invoice.setFinishDate(null);
			}else{
				invoice.setFinishDate(invoicegui.getFinishDate());
			}
			
			invoice.setTotal(invoicegui.getTotal());
			// Tax number, account, bank, address and phone are copied from the customer record,
			// not from the dialog.
			invoice.setTaxNo(customer.getTaxNo());
			invoice.setAcconut(customer.getAccount());
			invoice.setBank(customer.getBank());
			invoice.setInvoiceAddr(customer.getInvoiceAddr());
			invoice.setInvoiceTel(customer.getInvoiceTel());
			invoice.setInvoiceNo(invoicegui.getInvoiceNo());
			invoice.setCustomerId(customerid);
			invoice.setLinkmanName(linkman.getLinkmanName());
			invoice.setMoneyBack(invoicegui.getMoneyBack());
			invoice.setMoneyDate(invoicegui.getMoneyDate());
			invoice.setRemark(invoicegui.getRemark());
			invoice.setEmployeeName(invoicegui.getEmployee());
			controllerinvoice.insert(invoice);
			invoicegui.disposeInvoiceGUI();	                                    //该语句将添加页面关闭掉
			
			// The new invoice's id is taken from the last row of the unfiltered list, so this
			// relies on that list ending with the row just inserted; every picked process is then
			// linked to that id.
			List<Invoice> invoices = null;
			try{
				invoices = modelinvoice.getInvoice();
			}catch(Exception e1){e1.printStackTrace();}
			Invoice newinvoice = invoices.get(invoices.size()-1);
			String id = newinvoice.getId();
			controllerprocess.updateByInvoiceId(id,processidlist);
		}
	};
	
	transient ActionListener add = new ActionListener(){
		public void actionPerformed(ActionEvent e){
			// Moves the highlighted candidate row into the selected table.
			int index = invoicegui.getSelectedIndex("before");
			if(index<0){
				gui.showJOptionPane("请选择一条记录");
				return ;
			}
			if(tmts.list.size()!=0){
				/**
				 * 以下语句将得到的客户id与tmts（为选中的记录）中的客户id
				 * 做判断，要求添加的记录与前面选中的记录都要是一个客户的记录。
				 */
				com.jy.data.Process process = tmts.list.get(0); 
				String id1 = process.getCustomerId();
				
				String[] fnames = {"客户名称","合同号","加工日期"};
				String[] cname = {"custName","contractNo","processDate"};
				String colname = invoicegui.getSelectedItemProcess();
				for(int i=0;i<fnames.length;i++){
					if(colname.equals(fnames[i])){
						colname = cname[i];
						break;
					}
				}
				
				String content = invoicegui.getValueProcess();
				
				String condition = "";
				if(content.trim().equals("")){
					condition = null;
				}
				else{
					condition+=colname;
					condition+=" like '%";
					condition+=content;
					condition+="%'";
				}
				// Column -1 is used to fetch the whole Process for the row, as the cast shows.
				process = (com.jy.data.Process) tmpit.getValueAt(index,-1);
				String id2 = process.getCustomerId();
				String processid = process.getId();
				// A process of another customer is rejected, e.g. picked customer 7 and candidate
				// customer 9 gives a prompt and no change.
				if(!id1.equals(id2)){
					gui.showJOptionPane("请选择同一个客户");
					return;
				}
				// A process whose id is already picked is rejected.
				for(Iterator<String> iter=processidlist.iterator();iter.hasNext();){
					if(iter.next().equals(processid)){
						gui.showJOptionPane("此记录已被添加");
						return;
					}
				}
				tmts.list.add(process);                                   //表格已选择模型构造	
				invoicegui.setContentInvoiceAfter();                     //设置已选择表格内容
				processidlist.add(process.getId());
				// The running total grows by the process price, e.g. 100.0 already shown plus 50.0
				// gives 150.0.
				invoicegui.setTotal(invoicegui.getTotal()+process.getTotalPrice());
			}else{
				// First pick: no customer or duplicate check is needed, and the total is set to
				// this process's price alone.
				com.jy.data.Process process = tmpit.list.get(index);
				tmts.list.add(process);
				invoicegui.setContentInvoiceAfter();                  //设置已选择表格内容
				processidlist.add(process.getId());
				invoicegui.setTotal(process.getTotalPrice());
			}
			
		}
	};
	

	transient ActionListener alFilerProcess = new ActionListener(){              //为发票添加页面的加工记录搜索功能
		public void actionPerformed(ActionEvent e){
			String[] fnames = {"客户名称","合同号","加工日期"};
			String[] cname = {"custName","contractNo","processDate"};
			String colname = invoicegui.getSelectedItemProcess();
			for(int i=0;i<fnames.length;i++){
				if(colname.equals(fnames[i])){
					colname = cname[i];
					break;
				}
			}
			
			String content = invoicegui.getValueProcess();
			
			// The candidate list always stays limited to uninvoiced processes; a non-blank search
			// ANDs a LIKE with quotes doubled, e.g. contract A1 gives " invoiceId is null  and
			// contractNo like '%A1%'".
			String condition = " invoiceId is null ";
			
			if(content.trim().equals("")){
				
			}
			else{
				condition+=" and ";
				condition+=colname;
				condition+=" like '%";
				condition+=content.replace("'", "''");
				condition+="%'";
			}
			
			tmpit = new TableModelProcessInTransport(modelprocess,condition);        //按发票要求构造的表格
			// Only the candidate model is new; null is passed for the listeners and the existing
			// tmts is kept, so picks and processidlist survive filtering.
			invoicegui.register(null,tmpit,tmts);                 //重新生成左端表格
			invoicegui.setContentInvoiceBefore();                     //设置待选择表格内容
			
		}
	};
	
	transient ActionListener delete = new ActionListener(){
		public void actionPerformed(ActionEvent e){
			int index = invoicegui.getSelectedIndex("after");
			System.out.println(index);
			if(index<0){
				gui.showJOptionPane("请选择一项纪录");
				return ;
			}
			
			com.jy.data.Process process = tmts.list.get(index);
			tmts.list.remove(index);
			invoicegui.setContentInvoiceAfter();
			// processidlist holds Strings, so this calls List.remove(Object), which drops the
			// first equal id, not an index.
			processidlist.remove(process.getId());
			invoicegui.setTotal(invoicegui.getTotal()- process.getTotalPrice());
			// When nothing is left picked, the total is cleared through deleteTotal rather than
			// left at the subtracted value.
			if(processidlist.size()==0){
				invoicegui.deleteTotal();
			}
		}
	};
	
	/**
	 * Order handed to InvoiceGUI.register; it is declared after its members because instance
	 * initialisers run top to bottom.
	 */
	transient ActionListener[] alscontrol = new ActionListener[]{add,delete,alFilerProcess,alInvoiceOk,alInvoiceCancel};
	
	/**
	 * Builds a new Invoice wholly from the dialog, id included, updates it through the controller,
	 * closes the dialog, then selects the row at the invoice's position in the current filter;
	 * that position stays 0 if the lookup fails.
	 */
	transient ActionListener alInvoiceUpdateOk = new ActionListener(){    					//修改页面的确定按钮事件
		public void actionPerformed(ActionEvent e){                                         
			Invoice invoice = new Invoice();
			invoice.setId(invoiceguiupdate.getID());
			invoice.setApplyDate(invoiceguiupdate.getApplyDate());
			invoice.setFinishDate(invoiceguiupdate.getFinishDate());
			invoice.setTotal(invoiceguiupdate.getTotal());
			invoice.setTaxNo(invoiceguiupdate.getTaxNo());
			invoice.setAcconut(invoiceguiupdate.getAccount());
			invoice.setBank(invoiceguiupdate.getBank());
			invoice.setInvoiceAddr(invoiceguiupdate.getInvoiceAddr());
			invoice.setInvoiceTel(invoiceguiupdate.getInvoiceTel());
			invoice.setInvoiceNo(invoiceguiupdate.getInvoiceNo());
			invoice.setCustomerId(invoiceguiupdate.getCustomerId());
			invoice.setLinkmanName(invoiceguiupdate.getLinkmanName());
			invoice.setMoneyBack(invoiceguiupdate.getMoneyBack());
			invoice.setMoneyDate(invoiceguiupdate.getMoneyDate());
			invoice.setRemark(invoiceguiupdate.getRemark());
			invoice.setEmployeeName(invoiceguiupdate.getEmployee());
			controllerinvoice.update(invoice);
			
			invoiceguiupdate.dispose();
			
			int index = 0;
			try{
				index = modelinvoice.getIndex(invoice,invoiceCond);
			}catch(Exception e1){e1.printStackTrace();}
			gui.setSelectedIndex(index,"invoice");                                  //设置选中的记录
			gui.setContentInvoice();
		}
	};
	
	transient ActionListener alInvoiceUpdateCancle = new ActionListener(){                  //修改页面取消按钮事件
		public void actionPerformed(ActionEvent e){
			invoiceguiupdate.dispose();
		}
	};
	
	private transient ActionListener alExport = new ActionListener(){
		public void actionPerformed(ActionEvent ae) {
			System.out.println("Invoice Export");
			// Export is left wholly to the controller.
			controllerinvoice.export();
		}
	};
	
	private transient ActionListener alInvoicePrint = new ActionListener(){
		public void actionPerformed(ActionEvent ae) {
			// Prints the invoices in the current filter; a failed list query shows a message and
			// prints nothing.
			List<Invoice> list = null;
			try{
				list = modelinvoice.getInvoice(invoiceCond);
			}catch(Exception excp) {
				JOptionPane.showMessageDialog(gui,
						"获取待打发票项时"+excp.toString());
				return;
			}
			
			List<InvoicePrintItem> printItems = new ArrayList<InvoicePrintItem>();
			for(Invoice in:list){
				try{
					InvoicePrintItem item = modelinvoice.getInvoicePrintItem(in.getId());
					// Items with a zero total are skipped with a message, while any lookup error
					// aborts the whole print.
					if(item.getTotal()==0){
						JOptionPane.showMessageDialog(gui,
								"发票:"+item.getId()+"无费用打印");
						continue;
					}
					printItems.add(item);
				}catch(Exception excp) {
					JOptionPane.showMessageDialog(gui,
						"获取打印发票信息时"+excp.toString());
					return;
				}
			}
			generate(printItems);
		}
	};
	
	transient ActionListener[] alsinvoiceupdate = new ActionListener[]{alInvoiceUpdateOk,alInvoiceUpdateCancle};
	
	transient ActionListener alInvoiceColSelection = new ActionListener(){
		public void actionPerformed(ActionEvent e) {
			ColumnSelectionDialog dialog = new ColumnSelectionDialog(
					"设置显示列",TableModelInvoice.ics,tablemodelinvoice);
			dialog.setLocationRelativeTo(gui);
		    dialog.setVisible(true);
		    // Waits 200 ms on the calling thread after setVisible returns, then redraws the
		    // invoice table.
		    try{Thread.sleep(200);}catch(Exception excp){}
		    
		    gui.setContentInvoice();
		}
	};
	
	/**
	 * Order handed to gui.registerInvoice together with the table model.
	 */
	transient ActionListener[] alsinvoice = new ActionListener[]{
			alInsertInvoice,alUpdateInvoice,
			alDeleteInvoice,invoiceSearch, invoiceDateSearch,
			alExport, alInvoicePrint,alInvoiceColSelection
		};
	
	
	transient ActionListener alPrintMenuItem = new ActionListener(){
		public void actionPerformed(ActionEvent e) {
			List<Invoice> list;
			try {
				list = modelinvoice.getInvoice(invoiceCond);
			}catch(Exception ex) {
				gui.showStatus("获取当前发票列表数据时，"+ex);
				return;
			}
			
			// Builds one OR-joined condition with a linkmanName and customerId pair per invoice;
			// since AND binds tighter than OR, each pair stays grouped, e.g. "linkmanName='Li' and
			// customerId=7 or linkmanName='Wang' and customerId=9". String.valueOf turns a null
			// name into the text null, and an empty list leaves cond null.
			List<Linkman> linkmanList = new ArrayList<Linkman>();
			int n = list.size();
			String cond = null;
			for(int i=0;i<n;i++){
				Invoice invoice = list.get(i);
				String s = "linkmanName='"+String.valueOf(invoice.getLinkmanName()).replace("'", "''")+
							"' and customerId="+invoice.getCustomerId();
				cond = (cond==null)?s:(cond+" or "+s);
			}
			
			try {
				linkmanList = modellinkman.getLinkmanBy(cond);
			}catch(Exception ex) {
				gui.showStatus("获取当前发票列表数据时，"+ex);
				return;
			}
			generateEn(linkmanList);
		}
	};
	
	/**
	 * Each print item becomes three report sections: one customer row, one row per process with
	 * the invoice total in the last cell of the summary line, and one signature row; the arrays
	 * hold 3*m sections, so with m=2 item 1 fills sections 3, 4 and 5.
	 */
	public void generate(List<InvoicePrintItem> crrs) {
		//表头：客户信息、产品明细、签字栏
		String[][] headers = new String[][]{
			{"客户名称                                ","开票电话   ","开票地址                   "
				,"开户行            ","账号            ","税号          "},
			{"产品名称　　","产品型号 　          ","产品位号　　","单位   ","数量  ","单价    ","合计   "},
			{"                            "
				,"                              ","                               "}
		};
		
		
		// An empty or null list shows a prompt and builds no report.
		if(crrs==null||crrs.size()==0) {
			javax.swing.JOptionPane.showMessageDialog(null, "无打印的发票数据信息");
			return;
		}
		System.out.println("Generating frame by...");
		
		int m = crrs.size();
		String[][] header = new String[3*m][];
		String[][][] contents = new String[3*m][][];
		String[][] conclude = new String[3*m][];
			
		for(int j=0;j<m;j++){
			InvoicePrintItem crr = crrs.get(j);
			System.out.println("generate:"+crr);
			List<com.jy.data.Process> list = crr.getDetails();
			
			header[3*j+0] = headers[0];
			contents[3*j+0] = new String[1][headers[0].length];
			conclude[3*j+0] = new String[headers[0].length];
			contents[3*j+0][0][0] = crr.getName();
			contents[3*j+0][0][1] = crr.getTel();
			contents[3*j+0][0][2] = crr.getAddr();
			contents[3*j+0][0][3] = crr.getBank();
			contents[3*j+0][0][4] = crr.getAccount();
			contents[3*j+0][0][5] = crr.getTaxNo();
			for(int k=0;k<headers[0].length;k++)
				conclude[3*j+0][k] = "";
			
			int n = list.size();
			header[3*j+1] = headers[1];
			contents[3*j+1] = new String[n][headers[1].length];
			// Seven summary cells match the seven detail headers; the last is filled with the item
			// total after the loop.
			conclude[3*j+1] = new String[]{"","","","","","总计:"," "};
			for(int i=0;i<n;i++) {
				com.jy.data.Process proc = list.get(i);
				
				contents[3*j+1][i][0] = proc.getProductName();
				contents[3*j+1][i][1] = proc.getProductType();
				contents[3*j+1][i][2] = proc.getProductPosNo();
				contents[3*j+1][i][3] = proc.getProductUnit();
				contents[3*j+1][i][4] = proc.getNum()+"";
				contents[3*j+1][i][5] = proc.getUnitPrice()+"";
				contents[3*j+1][i][6] = proc.getTotalPrice()+"";
			}
			conclude[3*j+1][6] = crr.getTotal()+"";
			
			header[3*j+2] = headers[2];
			contents[3*j+2] = new String[1][headers[2].length];
			conclude[3*j+2] = new String[headers[2].length];
			for(int k=0;k<headers[2].length;k++)
				conclude[3*j+2][k] = "";
			contents[3*j+2][0][0] = "业务员:"+crr.getEmployee();
			contents[3*j+2][0][1] = "部门领导:";
			contents[3*j+2][0][2] = "领导:";
		}
		
		SReportPanel frame = new SReportPanel("发票申请表",
							header,contents,conclude,3,(new java.util.Date()).toLocaleString());
	}

	/**
	 * Builds one single-column section of address labels, eight rows per linkman: two blanks, name
	 * and phone, company, address, postcode and two blanks. With three linkmen that is 24 rows,
	 * and linkman 2 fills rows 16 to 23.
	 */
	public void generateEn(List<Linkman> crrs) {
		//收件人信息
		String[][] headers = new String[][]{
			{""},
			{"收件人姓名      ","           电话         "},
			{"单位名称             "},
			{"地        址         "},
			{"                                                邮编     "}
		};
		
		
		// An empty or null list shows a prompt and builds no labels.
		if(crrs==null||crrs.size()==0) {
			javax.swing.JOptionPane.showMessageDialog(null, "无打印的用户数据信息");
			return;
		}
		System.out.println("Generating frame by...");
		
		int m = crrs.size();
		String[][][] contents = new String[1][8*m][1];
		String[][] conclude = new String[][]{{""}};
		String[][] header = new String[][]{{"      "}};
		for(int j=0;j<m;j++){
			Linkman crr = crrs.get(j);
			contents[0][8*j+0][0] = "";
			contents[0][8*j+1][0] = "";
			contents[0][8*j+2][0] = headers[1][0]+crr.getLinkmanName()+"\t"+
										headers[1][1]+crr.getTel();
			contents[0][8*j+3][0] = headers[2][0]+crr.getCustName();
			contents[0][8*j+4][0] = headers[3][0]+crr.getAddr();
			contents[0][8*j+5][0] = headers[4][0]+crr.getPostcode();
			contents[0][8*j+6][0] = "";
			contents[0][8*j+7][0] = "";
		}
		SReportPanel frame = new SReportPanel("",
				header,contents,conclude,m,(new java.util.Date()).toLocaleString());
	}
}
