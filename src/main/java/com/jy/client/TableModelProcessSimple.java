/*
 * Shows processing records held in memory, with no model or query behind them, as a seven-column
 * Swing table. The one-argument constructor puts its single Process in list, and the no-arg
 * constructor leaves the table empty.
 */
package com.jy.client;

import com.jy.db.ConnectionPool;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class TableModelProcessSimple extends AbstractTableModel {
	private static final long serialVersionUID = 1L;
	List<com.jy.data.Process> list = new ArrayList<com.jy.data.Process>();
	public static String[] colNames={"产品名称","产品型号",
		"位号","单价",
		"数量","总价","合同号"};
	//连接池对象
	private static ConnectionPool connectionPool = null;

	public TableModelProcessSimple(){

	}
	
	public TableModelProcessSimple(com.jy.data.Process process){
		list.add(process);
	}
	@Override
	public int getColumnCount(){
		return colNames.length;
	}
	
	@Override
	public int getRowCount(){
		return list.size();
	}
	
	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		// Column order follows colNames; unit price, quantity and total are returned as their own
		// values rather than as Strings.
		com.jy.data.Process process=list.get(rowIndex);
		switch (columnIndex){
		case 0: return process.getProductName();
		case 1: return process.getProductType();
		case 2: return process.getProductPosNo();
		case 3: return process.getUnitPrice();
		case 4: return process.getNum();
		case 5: return process.getTotalPrice();
		case 6: return process.getContractNo();
		default: return null;
		}

	}


	@Override
	public String getColumnName(int col){
		return colNames[col];
	}
}
