/*
 * Connects a Swing form and table for customer feedback records to a feedback model and
 * controller. The constructor registers this object as the model's view listener, fills the form's
 * choice lists from the table's column names and two text files, then hands the GUI the action
 * listeners, the selection listener and a table model built on the same model. The insert, update
 * and delete listeners copy the form fields into a FeedBack record, pass it to the controller,
 * then ask the model for the record's row and select it. The selection listener copies the chosen
 * row back into the form. The controller is only set through addControllerListener, so that call
 * must come before any insert, update, delete or export event.
 */
package com.jy.client;

import com.jy.client.gui.GUI;
import com.jy.data.FeedBack;
import com.jy.db.ModelFeedBackDBImpl;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ViewFeedBackImpl implements ViewFeedBack {
	private ModelFeedBack model;

	private ControllerFeedBack con; 

	private GUI gui;
	
    TableModelFeedBack tableModel;

	/**
	 * Each of the three loads has its own try block, so a failure is only shown in the status line
	 * and the remaining lists, the table model and the listeners are still set up.
	 */
	public ViewFeedBackImpl(ModelFeedBack model, GUI gui) {
		this.model = model;
		model.addViewListener(this);
		this.gui = gui;
		
		String[] ss = null;
		try {
			ss = model.getColumnNames("FeedBack");
			gui.setFBItem(ss);
		} catch (Exception e) {
			gui.showStatus("get column name:" + e);
		}
		
		
		try {
			ss = model.getTColumnNames("res/receptionPerson.txt");
			gui.setFBNameItem(ss); 
		} catch (Exception e) {
			gui.showStatus("get receptionPerson from Text:" + e);
		}
		
		try {
			byte[] buf = ViewBusinessRemindImpl.load("res/processingPerson.txt");
			String content = new String(buf);
			// The pattern splits on either a single space or a CRLF pair, so "A B\r\nC" yields A,
			// B and C; a file with bare LF line ends keeps those breaks inside the names.
			String[] ss1 = content.split(" |\r\n");
			gui.setFBDisposeNameItem(ss1); 
		} catch (Exception e) {
			gui.showStatus("get receptionPerson from Text:" + e);
		}
		
        
        tableModel = new TableModelFeedBack(model);
        // als and lsl are declared further down, but Java runs field initializers before the
        // constructor body, so both are already built here.
        gui.register(als, lsl, tableModel);	
	}

	public void addControllerListener(ControllerFeedBack con) {
		this.con = con;
	}

	public void processModelChange(Object obj) {
		refresh(obj);
	}

	/**
	 * A List from the model means the data changed and the table is redrawn; any other object is
	 * treated as a message for the status line.
	 */
	public void refresh(Object obj) {
		if (obj instanceof List) {
			gui.setContentFeedBack();
		} else {
			gui.showStatus(obj);
		}
	}
	

	/**
	 * The table is only redrawn when the fetch succeeds; on an exception the error is shown and
	 * the old contents stay.
	 */
	public void refresh() {
		try {
			model.get();
		} catch (Exception e) {
			gui.showStatus(e);
			return;
		}
		gui.setContentFeedBack();
	}
	
	public void refresh(String cond) {
		try {
			model.get(cond);
		} catch (Exception e) {
			gui.showStatus(e);
			return;
		}
		gui.setContentFeedBack();
	}

	public void showStatus(Object obj) {
		gui.showStatus(obj);
	}	
	
	/**
	 * test the model
	 * 
	 * @param args
	 */
	public static void main(String[] args) {
		GUI gui = new GUI();
		ModelFeedBack model = new ModelFeedBackDBImpl();
		ViewFeedBack view = new ViewFeedBackImpl(model, gui);
		@SuppressWarnings("unused")
		ControllerFeedBack con = new ControllerFeedBackImpl(model, view);
	}
	transient ActionListener alInsert = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			Date d = gui.getFBDate();
			// The Date getters are offset (getYear counts from 1900, getMonth from 0) and no zero
			// padding is added, so month 0 becomes "1"; this unpadded form is what the "yyyy-M-d"
			// parser in the selection listener reads back.
			String Date1 = (d.getYear()+1900) + "-" + (d.getMonth()+1) + "-" + d.getDate();
			String receptionPerson = gui.getFBName();
			String feedBack = gui.getFBContent();
			String result = gui.getFBResult();
			d = gui.getFBDisposeDate();
			String processingDate = (d.getYear()+1900) + "-" + (d.getMonth()+1) + "-" + d.getDate();
			String processingPerson = gui.getFBDisposeName();
			FeedBack unit = new  FeedBack();
			unit.setDate(Date1);
			unit.setReceptionPerson(receptionPerson);
			unit.setFeedBack(feedBack);
			unit.setResult(result);	
			unit.setProcessingDate(processingDate);
			unit.setProcessingPerson(processingPerson);
			con.processInsert(unit);	
			
	        // The new record's id comes from the model after the insert; if that lookup throws,
	        // the id stays -1.
	        int unitId = -1;
	        try {
	            unitId = model.getFeedBackID(unit);
	        } catch (Exception e1) {
	            e1.printStackTrace();
	        }
	        unit.setId("" + unitId);
	        
			// The id must be on the record before this lookup so the model can find the row just
			// inserted.
			int index = model.getIndex(unit,true);
			gui.setSelectFeedBackIndex(index);
			// When the first call leaves no row selected, the same index is set once more.
			if(gui.getSelectFeedBackIndex()<0){
				gui.setSelectFeedBackIndex(index);
			}
		}
	};
	
	transient ActionListener alDelete = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			if(gui.checkFBSelected()==1){
			//调用了对话框返回值
				//是否确定删除？
			if (JOptionPane.showConfirmDialog(null, "确定删除这一项吗？", "删除对话框", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION){
				return;
			}
			
			
			String id = gui.getFBId();
			FeedBack unit = new  FeedBack();
			unit.setId(id);
			Date d = gui.getFBDate();
			String Date1 = (d.getYear()+1900) + "-" + (d.getMonth()+1) + "-" + d.getDate();
			unit.setDate(Date1);
			unit.setFeedBack(gui.getFBContent());
			d = gui.getFBDisposeDate();
			String processDate = (d.getYear()+1900) + "-" + (d.getMonth()+1) + "-" + d.getDate();
			unit.setProcessingDate(processDate);
			unit.setProcessingPerson(gui.getFBDisposeName());
			unit.setReceptionPerson(gui.getFBName());
			unit.setResult(gui.getFBResult());

			// The row index is taken before the delete, while the record still exists in the
			// model.
			int index = model.getIndex(unit,false);
			con.processDelete(unit);
			 try {
				List<?> list = model.get();
				// Deleting the last row leaves the index equal to the new size, so it steps back
				// one; for example, deleting row 2 of 3 selects row 1, and deleting the only row
				// gives -1 and a status message instead.
				if(index==list.size()){
					 index = index-1;
					 if(index<0){
							gui.showStatus("表中没有对象");
							return;
						}
				}
				} catch(Exception excp){
					gui.showStatus(excp);
					return;
				}
			gui.setSelectFeedBackIndex(index);
			if(gui.getSelectFeedBackIndex()<0){
				gui.setSelectFeedBackIndex(index);
			}
		
			}
		}
	};
	
	transient ActionListener alUpdate = new ActionListener() {
		public void actionPerformed(ActionEvent e) {

			if(gui.checkFBSelected()==1){
			//调用了对话框返回值

				//是否确定修改？
			if (JOptionPane.showConfirmDialog(null, "确定修改这一项吗？", "修改对话框", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION){
				return;
			}
			
			
			String id = gui.getFBId();
			Date d = gui.getFBDate();
			String Date1 = (d.getYear()+1900) + "-" + (d.getMonth()+1) + "-" + d.getDate();
			String receptionPerson = gui.getFBName();
			String feedBack = gui.getFBContent();
			String result = gui.getFBResult();
			d = gui.getFBDisposeDate();
			String processingDate = (d.getYear()+1900) + "-" + (d.getMonth()+1) + "-" + d.getDate();
			String processingPerson = gui.getFBDisposeName();
			FeedBack unit = new  FeedBack();
			unit.setId(id);
			unit.setDate(Date1);
			unit.setReceptionPerson(receptionPerson);
			unit.setFeedBack(feedBack);
			unit.setResult(result);	
			unit.setProcessingDate(processingDate);
			unit.setProcessingPerson(processingPerson);
			con.processUpdate(unit);
			int index = model.getIndex(unit,true);
			gui.setSelectFeedBackIndex(index);
			if(gui.getSelectFeedBackIndex()<0){
				gui.setSelectFeedBackIndex(index);
			}
		
			}

		}
	};
	
	transient ActionListener alExport = new ActionListener() {

		public void actionPerformed(ActionEvent e) {

				//是否确定导出吗？
			if (JOptionPane.showConfirmDialog(null, "确定导出吗？", "导出对话框", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION){
				con.processExport();
				
			}
		}
	};
	
	transient ActionListener alValue = new ActionListener() {

		public void actionPerformed(ActionEvent e) {

			// The two arrays are parallel: a displayed header at position i maps to the column
			// name at the same position, with "*" mapping to id; text matching no header is used
			// unchanged.
			String[] coloumnName = {"*", "日期", "接待人员", "投诉及反馈内容", "处理结果", "处理日期", "处理人员"};
			String[] coloumnName1 = {"id", "date", "receptionPerson", "FeedBack", "result", "processingDate", "processingPerson"};
			String item = gui.getFBItem();
			for(int i = 0;i < coloumnName.length;i++) {
				if(item.equals(coloumnName[i])) {
					item = coloumnName1[i];
				}
			}
			
			String value = gui.getFBSelectContent();
			String cond = "";
			// Blank search text sends null as the condition to both the table model and the model
			// fetch.
			if (value.trim().equals("")) {
				cond = null;
			} else {
				cond = cond + item;
				// quotes are doubled so the value stays inside the SQL literal
				cond = cond + " like '%" + value.replace("'", "''") + "%'";
			}	
			tableModel.setCondition(cond);
			refresh(cond);
			}
	};

	/**
	 * Handed to the GUI in this order: insert, delete, update, search, export.
	 */
	transient ActionListener[] als = { alInsert, alDelete, alUpdate, alValue,
			alExport};
	transient ListSelectionListener lsl = new ListSelectionListener() {
		public void valueChanged(ListSelectionEvent e) {
			int index = gui.getSelectFeedBackIndex();
			if (index < 0) {
				gui.showStatus("No item selected");
				return;
			}
			FeedBack unit = null;
			try {
				@SuppressWarnings("unchecked")
				List<FeedBack> list = (List<FeedBack>) model.get(false);
				unit = list.get(index);
			} catch(Exception excp){
				gui.showStatus(excp);
				return;
			}
			gui.setFBId(unit.getId());
			// Dates are parsed in the year-month-day form they are stored in; a failure leaves the
			// previous date in the field.
			DateFormat df=new SimpleDateFormat("yyyy-M-d");
			try {
				Date d = df.parse(unit.getDate());
				gui.setFBDate(d);
			} catch (Exception ex) {
				gui.showStatus(ex);
				System.out.println(ex);
			}
			gui.setFBName(unit.getReceptionPerson());
			gui.setFBContent(unit.getFeedBack());
			gui.setFBResult(unit.getResult());
			unit.getProcessingDate();
			try {
				Date d = df.parse(unit.getProcessingDate());
				gui.setFBDisposeDate(d);
			} catch (Exception ex) {
				gui.showStatus(ex);
				System.out.println(ex);
			}
			gui.setFBDisposeName(unit.getProcessingPerson());
		}
	};
	public void buildToolBarAndMenu() {
		gui.setToolBarEnabled(MvcProperties.TOOL_BAR_DISABLE_PRINT);
		// The toolbar gets a different order from als and no search listener.
		ActionListener[] als = { alInsert, alUpdate, alDelete, alExport};
		gui.registerToolBar(als);
	}
}
