/*
 * Shows processing records in a Swing table with the same column scheme as the invoice table: a
 * static ItemColumnState array ics, shared by all instances, decides visibility and maps view
 * columns to fields through getNo. getRowCount reloads list from ModelProcess with cond, and
 * getValueAt reads that list, also handing back the whole record on request so callers can pick up
 * the selected Process.
 */
package com.jy.client;

import com.jy.client.gui.ItemColumnState;
import com.jy.db.ConnectionPool;

import java.util.List;

import javax.swing.table.AbstractTableModel;

public class TableModelProcess extends AbstractTableModel {
	
	private static final long serialVersionUID = 0L;
	
	ModelProcess modelprocess;
	List<com.jy.data.Process> list=null;
	private String cond=null;
	public static String[] colNames={"加工ID","客户名",
		"省份",
		"产品名称",
		"型号",
		"位号",
		"产品参数",
		"加工日期",
		"合同号",
		"数量",
		"单价",
		"总价",
		"发票编号",
		"运输编号",
		"联系人",
		"业务员",
		"备注"};
	/**
	 * Entries 0, 1, 3, 9 and 11 are marked not enabled in the static block; the rest keep the
	 * flags passed to the ItemColumnState constructor.
	 */
	public static ItemColumnState[] ics = new ItemColumnState[colNames.length];
	private int columnNum;
	//连接池对象
	private static ConnectionPool connectionPool = null;
	static{
		for(int i=0;i<ics.length;i++){
			ics[i]=new ItemColumnState(colNames[i], true, true,i);
		}
		ics[0].setEnabled(false);
		ics[1].setEnabled(false);
		ics[3].setEnabled(false);
		ics[9].setEnabled(false);
		ics[11].setEnabled(false);
		connectionPool = null; 
	}
	public TableModelProcess(){
		connectionPool = ConnectionPool.getInstance();
		columnNum = ics.length;
	}
	public TableModelProcess(ModelProcess modelprocess){
		this.modelprocess=modelprocess;
		connectionPool = ConnectionPool.getInstance();
		columnNum = ics.length;
	}
	@Override
	public int getColumnCount(){
		columnNum = 0;
		for(ItemColumnState it:ics)
			if(it.isVisible() == true){
				columnNum ++;
			}
		return columnNum;
	}
	@Override
	public int getRowCount(){
		try{
			list = modelprocess.getProcess(cond);
		}catch(Exception e){
			return 0;
		}
		return list.size();
	}
	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		// Out-of-range rows, such as after a reload that returned fewer records, give null instead
		// of an exception.
		if(rowIndex >=0 && rowIndex < list.size()){
			
			com.jy.data.Process process=list.get(rowIndex);
			
			// column -1 yields the whole row object
			if(columnIndex == -1)return process;
			// Quantity, unit price and total are made Strings by appending "", so every cell this
			// method returns is text.
			String [] ss = {process.getId(),process.getCustomerName(),process.getProvince(),
		           			process.getProductName(),process.getProductType(),process.getProductPosNo(),
		        			process.getParameterNum(),process.getProcessDate(),process.getContractNo(),
		        			process.getNum()+"",process.getUnitPrice()+"",process.getTotalPrice()+"",
		        			process.getInvoiceId(),process.getTransportId(),process.getLinkmanName(),
		        			process.getEmployeeName(),process.getRemark()
		        };
			
			for(int i=0;i<ics.length;i++){
				if(ics[i].getNo() == columnIndex)return ss[i];
			}
			
			return null;
		}
		return null;
	}
	
	@Override
	public String getColumnName(int col){
		for(int i=0;i<ics.length;i++){
    		if(ics[i].getNo() == col)
    			return colNames[i];
    	}
    	return null;
    }
	
	public void setCondition(String joinProcessCond){
		this.cond=joinProcessCond;
	}
}
