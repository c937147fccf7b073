/*
 * Presents processing records selected by a condition fixed at construction in a Swing table with
 * ten fixed columns. getRowCount reloads list from ModelProcess on each call and getValueAt reads
 * it by row.
 */
package com.jy.client;

import com.jy.db.ConnectionPool;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class TableModelProcessInTransport extends AbstractTableModel {
	private static final long serialVersionUID = 1L;
	ModelProcess modelprocess;
	/**
	 * Starts empty so getValueAt has a list before the first load; with the no-arg constructor the
	 * model is null, the load throws, and the table stays at zero rows.
	 */
	List<com.jy.data.Process> list = new ArrayList<com.jy.data.Process>();
	String cond=null;
	
	public static String[] colNames={"客户ID","客户名称",
		"联系人姓名",
		"产品ID",
		"产品型号",
		"加工日期",
		"合同号",
		"加工ID",
		"单价",
                "数量"};
	//连接池对象
	private static ConnectionPool connectionPool = null;
	/*
	 * 初始化连接池
	 */
	public TableModelProcessInTransport(){
		connectionPool = ConnectionPool.getInstance();
	}
	
	public TableModelProcessInTransport(ModelProcess modelprocess,String cond){
		this.modelprocess=modelprocess;
		this.cond=cond;
		connectionPool = ConnectionPool.getInstance();
	}
	@Override
	public int getColumnCount(){
		return colNames.length;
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
		com.jy.data.Process process=list.get(rowIndex);
                // column -1 yields the whole row object
                if(columnIndex == -1) return process;
		switch(columnIndex){
		case 0: return process.getCustomerId();
		case 1: return process.getCustomerName();
		case 2: return process.getLinkmanName();
		case 3: return process.getProductId();
		case 4: return process.getProductType();
		case 5: return process.getProcessDate();
		case 6: return process.getContractNo();
		case 7: return process.getId();
                // Unlike TableModelProcess, price and quantity are returned as their own values
                // rather than as Strings.
                case 8: return process.getUnitPrice();
                case 9: return process.getNum();
		default: return null;
                }
	}

	
        @Override
	public String getColumnName(int col){
    		return colNames[col];
    }
}
