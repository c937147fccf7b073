/*
 * Shows invoice records in a Swing table whose columns can be hidden and renumbered through the
 * static ItemColumnState array ics, which every instance shares. getRowCount reloads list from
 * ModelInvoice with cond on each call, and getValueAt and getColumnName map a view column index to
 * the ics entry whose getNo matches it.
 */
package com.jy.client;

import com.jy.client.gui.ItemColumnState;
import com.jy.data.Invoice;
import com.jy.db.ConnectionPool;

import java.util.List;

import javax.swing.table.AbstractTableModel;

public class TableModelInvoice extends AbstractTableModel {
	private static final long serialVersionUID = 0L;
	
	ModelInvoice modelinvoice;
	List<Invoice> list;
	String cond=null;
	
	public static String[] colNames={"ID","申请日期",
		"开票日期",
		"总额",
		"税号",
		"帐户",
		"银行",
		"开票地址",
		"开票电话",
		"发票编号",
		"客户ID",
		"客户名称",
		"省份",
		"联系人",
		"回款数额",
		"回款日期",
		"业务员",
		"备注"};
	/**
	 * One entry per header, built in the static block with the header index as its number; entries
	 * 0, 1, 3, 4, 5 and 10 are then marked not enabled.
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
		ics[4].setEnabled(false);
		ics[5].setEnabled(false);
		ics[10].setEnabled(false);
		connectionPool = null; 
	}
	
	public TableModelInvoice(){
		connectionPool = ConnectionPool.getInstance();
		columnNum = ics.length;
	}
	
	public TableModelInvoice(ModelInvoice modelinvoice){
		this.modelinvoice=modelinvoice;
		connectionPool = ConnectionPool.getInstance();
		columnNum = ics.length;
	}
	@Override
	public int getColumnCount(){
		// Visible entries are counted afresh on each call, so hiding one in ics shrinks the table
		// without touching this model.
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
			list = modelinvoice.getInvoice(cond);
		}catch(Exception e){
			return 0;
		}
		return list.size();
	}
	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
			Invoice invoice=list.get(rowIndex);
			
			// Every field becomes a String in header order, numbers by appending "". With the
			// initial numbering, column 2 matches ics[2] and returns ss[2], the finish date.
			String [] ss = {invoice.getId(),invoice.getApplyDate(),invoice.getFinishDate(),
	            		invoice.getTotal()+"",invoice.getTaxNo(),invoice.getAcconut(),
	            		invoice.getBank(),invoice.getInvoiceAddr(),invoice.getInvoiceTel(),invoice.getInvoiceNo(),
	            		invoice.getCustomerId(),invoice.getCustomerName(),invoice.getProvince(), invoice.getLinkmanName(),
	            		invoice.getMoneyBack()+"", invoice.getMoneyDate(), invoice.getEmployeeName(), invoice.getRemark()
	            };
			
			for(int i=0;i<ics.length;i++){
				if(ics[i].getNo() == columnIndex)return ss[i];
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

	public void setCondition(String cond){
		this.cond=cond;
	}
}
