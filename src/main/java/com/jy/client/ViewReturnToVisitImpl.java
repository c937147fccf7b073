/*
 * Swing view for return-visit records. The constructor fills the GUI's search-column choice and
 * visitor-name list, then registers the listeners with a table model built on the shared model.
 * Insert, delete and update listeners read the form into a ReturnToVisit and pass it to the
 * controller, so addControllerListener must be called before they fire. Afterwards each looks the
 * record up in the model and reselects its row. Model changes arrive through processModelChange,
 * and the refresh overloads reload the model, optionally with a condition string, before redrawing
 * the table.
 */
package com.jy.client;

import com.jy.client.gui.GUI;
import com.jy.data.ReturnToVisit;
import com.jy.data.User;
import com.jy.db.ModelUserDBImpl;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ViewReturnToVisitImpl implements ViewReturnToVisit{
	private ModelReturnToVisit model;
	private ControllerReturnToVisit con;
	private GUI gui;
	//构造函数
	public  ViewReturnToVisitImpl(ModelReturnToVisit model,GUI gui){
		this.model=model;
		model.addViewListener(this);
		this.gui = gui;
		String[] ss = null;
		try {
			// If the column lookup fails, only the status line reports it and the choice is left
			// unset; ss is then reused for the names.
			ss = model.getColumnNames("ReturnToVisit");
			gui.setRTVChoiseItem(ss);
		} catch (Exception e) {
			gui.showStatus("get column name:"+e);
		}
        //得到用户名单
		try {			
			ModelUserDBImpl  userModel = new ModelUserDBImpl();
			// Only users matching type=1 are offered as visitors; on any failure the name list is
			// set to null rather than an empty array.
			List<User> users = userModel.getUser("type=1");
			ss = new String[users.size()];
			for(int i=0;i<ss.length;i++){
				ss[i] = users.get(i).getName();
			}
		}catch(Exception excp){
			gui.showStatus(excp);
			ss = null;
		}
		gui.setRTVNameItem(ss);
		TableModelReturnToVisit tableModel = new TableModelReturnToVisit(model);
		gui.registeRTV(als, lsl, tableModel);
	}
	/*转向控制器*/
	public void addControllerListener(ControllerReturnToVisit con){
		this.con=con;
	}
	
	public void processModelChange(Object obj){
		refresh(obj);//刷新视图
	}
	public void refresh(Object obj){
		// A List payload means new data, so the content is redrawn; any other object is shown as a
		// status message.
		if(obj instanceof List<?>){
			gui.setRTVContent();
		}else{
			gui.showStatus(obj);
		}
	}
	public void refresh(){
		try{
		    // On a failed load it returns before redrawing, so the table keeps its previous rows.
		    model.get();	
		}catch(Exception e){
			gui.showStatus(e);
			return;
		}
		gui.setRTVContent();
	}
	/**
	 * A null condition is passed through to model.get unchanged; alValue sends null for a blank
	 * search key.
	 */
	public void refresh(String cond){
		try{
		    model.get(cond);	
		}catch(Exception e){
			gui.showStatus(e);
			return;
		}
		gui.setRTVContent();
	}
	/*显示状态相关方法*/
	public void showStatus(Object obj){
		gui.showStatus(obj);
	}
	
	transient ActionListener alInsert=new ActionListener(){
		public void actionPerformed(ActionEvent e){
			//判断客户有没有选择
			String name = gui.getRTVCustomer();
			if(name==null||name.equals("")){
				JOptionPane.showMessageDialog(gui, "请先选择客户！");
			}else{
			String returnPerson=gui.getRTVName();
			
			Date d = gui.getRTVDate();
			// getYear counts from 1900 and getMonth from 0, so both are shifted. Month and day are
			// not zero-padded, which matches the yyyy-M-d pattern lsl uses to parse the date back.
			String Date1 = (d.getYear()+1900)+"-"+(d.getMonth()+1)+"-"+(d.getDate());
			String contents = gui.getRTVContent();
			String result = gui.getRTVResult();
			int days = gui.getRTVDays();
			ReturnToVisit unit=new ReturnToVisit();
			unit.setName(name);
			unit.setReturnPerson(returnPerson);
			unit.setReturnDate(Date1);
			unit.setReturnContents(contents);
			unit.setReturnResult(result);
			unit.setDays(days);
			//创建对象，准备插入
			con.processInsert(unit);
			//以下为添加，并进行反显
			try {
				// The id is generated by the database, so it is read back after the insert;
				// getIndex needs it to find the new row.
				unit.setId(model.getReturnToVisitID(unit)+"");
			} catch (Exception e1) {
				gui.showJOptionPane("无法将数据库自动生成的识别号取出");
				e1.printStackTrace();
				return;
			}
			// Reselects the new row so the form shows it; the second set runs only if the first
			// left nothing selected.
			int index=model.getIndex(unit);
			gui.setSelectedRTVIndex(index);
			if(gui.getSelectedRTVIndex()<0){
			    gui.setSelectedRTVIndex(index);	
		    }
		}
		}
	};
	
	
	transient ActionListener alDelete=new ActionListener(){
		public void actionPerformed(ActionEvent e){
			//获得当前所选的一行的数据
			if(gui.checkRTVSelected()!=1){
				return;
			}
		    int a=JOptionPane.showConfirmDialog(null, "确定删除这一项吗？","删除对话框",
		    		JOptionPane.YES_NO_OPTION);
		    if(a!=JOptionPane.OK_OPTION){
		    	return;
		    }
			String id=gui.getRTVID();
			ReturnToVisit unit=new ReturnToVisit();
			unit.setId(id);
			unit.setReturnPerson(gui.getRTVName());
			unit.setReturnContents(gui.getRTVContent());
			unit.setName(gui.getRTVCustomer());
			unit.setReturnResult(gui.getRTVResult());
			Date d = gui.getRTVDate();
			String date = (d.getYear()+1900)+"-"+(d.getMonth()+1)+"-"+(d.getDate());
			unit.setReturnDate(date);
			
			// The index is taken before the delete, while the record still exists in the model.
			int index=model.getIndex(unit);
			
		
			//创建对象，准备删除
			con.processDelete(unit);
			try {
				// After the delete, the same index points at the following row. If the deleted row
				// was last, for example index 4 of a list now holding 4 rows, the selection moves
				// to 3. If the list is now empty, nothing is selected.
				List list = model.get(true);
				if(index==list.size()){
					index--;
					if(index<0)
						return;
				}
			}catch(Exception excp){
				gui.showStatus(excp);
				return;
			}
			//以下进行反显
			gui.setSelectedRTVIndex(index);
			if(gui.getSelectedRTVIndex()<0){
			    gui.setSelectedRTVIndex(index);	
		    }
		}
	};
	
	transient ActionListener alUpdate=new ActionListener(){
		public void actionPerformed(ActionEvent e){
			if(gui.checkRTVSelected()!=1){
				return;
			}
		    int a=JOptionPane.showConfirmDialog(null, "确定修改这一项吗？","修改对话框",
		    		JOptionPane.YES_NO_OPTION);
		    if(a!=JOptionPane.OK_OPTION){
		    	return;
		    }
			//获得当前所选的一行的数据
			String id=gui.getRTVID();
			String name = gui.getRTVCustomer();
			String returnPerson=gui.getRTVName();
			Date d = gui.getRTVDate();
			String Date1 = (d.getYear()+1900)+"-"+(d.getMonth()+1)+"-"+(d.getDate());
			String contents = gui.getRTVContent();
			
			String result = gui.getRTVResult();
			int days = gui.getRTVDays();
			ReturnToVisit unit=new ReturnToVisit();
			unit.setId(id);
			unit.setName(name);
			unit.setReturnPerson(returnPerson);
			unit.setReturnDate(Date1);
			unit.setReturnContents(contents);
			unit.setReturnResult(result);
			unit.setDays(days);
			//创建对象，准备更新
			con.processUpdate(unit);
			//以下进行反显
			int index=model.getIndex(unit);
			gui.setSelectedRTVIndex(index);
			if(gui.getSelectedRTVIndex()<0){
			    gui.setSelectedRTVIndex(index);	
		    }
		}
	};
	
	transient ActionListener alCompare = new ActionListener(){
		public void actionPerformed(ActionEvent e){
			con.processCompareTo();
		}
	};
	transient ActionListener alValue = new ActionListener(){
		public void actionPerformed(ActionEvent e){
			// Maps each displayed column label to its database column by position. A label not in
			// the list is used as the column name as it is.
			String coloumnName[]={"*","客户","回访人员","回访日期","回访内容","回访结果"};
			String coloumnName1[]={"id","name","returnName","returnDate","returnContents","returnResult"};
			String item = gui.getRTVChoise();
			for(int i = 0; i < coloumnName.length; i++){
				if(item.equals(coloumnName[i]))
					item=coloumnName1[i];
			}
			String cond = "";//初始化用户数据库查寻条件
			String value = gui.getRTVKey();
			if(value.trim().equals(""))
				cond = null;
			else{
				cond = cond + item;
				//转义单引号，防止拼接出错误的查询条件
				cond = cond + " like '%"+value.replace("'", "''")+"%'";
			}
			refresh(cond);
		
		    }
		};
		transient ActionListener alExport = new ActionListener(){
			public void actionPerformed(ActionEvent e){
				int n = JOptionPane.showConfirmDialog(null,
						"确定导出吗？", "导出对话框",JOptionPane.YES_NO_OPTION);
				if(n!=JOptionPane.OK_OPTION){
					return;
				}
		    	 con.processExport();
			
				         }
			};
			
		private String cond;
		transient ActionListener alSearchByDate = new ActionListener() {
		    public void actionPerformed(ActionEvent e) {
		       
		            Date dateFrom = gui.getRTVFromDate();
		            Date dateTo = gui.getRTVToDate();
		    									
					DateFormat dfFrom = gui.getDateFormatRTVFrom();
					DateFormat dfTo = gui.getDateFormatRTVTo();
		    
		    	    // Each bound is formatted with its own widget's format and then passed through
		    	    // DateHandler. Both ends of the range are inclusive.
		    	    String from= DateHandler.reformateDate(dfFrom.format(dateFrom));
		    
		    	    String to= DateHandler.reformateDate(dfTo.format(dateTo));
		    	    cond = "returnDate >='"+from+"' AND returnDate<='"+to+"'";
		    	    System.out.println(cond);
		    	    refresh(cond);
               
            }
        };
        
		/**
		 * This order is what registeRTV receives; buildToolBarAndMenu builds its own array in a
		 * different order.
		 */
		transient ActionListener[] als ={
				alInsert, alDelete, alUpdate, alExport,
				alValue,alSearchByDate};
		transient ListSelectionListener lsl=new ListSelectionListener(){
		    public void valueChanged(ListSelectionEvent e){
		       //判断当前是否有选中项
		       int index =gui.getSelectedRTVIndex();
		       if(index<0){
		    	   gui.showStatus("No item selected");
		    	   return;
		    	  
		       }
               //获得当前所选的一行的数据
		       ReturnToVisit unit=null;
		       try {
				   // The selected table index must line up with the list returned by
				   // model.get(false).
				   List<ReturnToVisit> list= (List<ReturnToVisit>) model.get(false);
				   unit=list.get(index);
			
		       }catch(Exception excp){
		    	 gui.showStatus(excp);
		    	 return;  
		       }
		       gui.setRTVID(unit.getId());
		       gui.setRTVCustomer(unit.getName());
		       gui.setRTVName(unit.getReturnPerson());
		       gui.setRTVDays(unit.getDays());
		       unit.getReturnDate();
		       
		    		   
		       // Parses the unpadded dates written by insert and update. If parsing fails, the
		       // error is reported and the date field keeps its old value, but content and result
		       // are still filled.
		       DateFormat df = new SimpleDateFormat("yyyy-M-d");
		       try {
		      Date d=df.parse(unit.getReturnDate());
			 
		      gui.setRTVDate(d);
			
		    	   
		       }catch(Exception ex){
		    	  gui.showStatus(ex);
		    	  System.out.println(ex);
		      } 
		       gui.setRTVContent(unit.getReturnContents());
		       gui.setRTVResult(unit.getReturnResult());
		       
		    }
		 };
		public void buildToolBarAndMenu(){
			
				gui.setToolBarEnabled(MvcProperties.TOOL_BAR_DISABLE_PRINT);
			
			// The toolbar gets insert, update, delete and export only, after print is disabled.
			ActionListener[] als={alInsert,alUpdate,alDelete,alExport};
			gui.registerToolBar(als);
		}

}
