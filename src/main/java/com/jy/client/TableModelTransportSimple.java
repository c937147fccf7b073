/*
 * Fixed ten-column table model over a list of Process records, mapping each column index to one
 * getter through a switch, with column -1 returning the whole record. The column count and names
 * come straight from the static colNames array.
 */
package com.jy.client;

import com.jy.data.Process;
import com.jy.db.ConnectionPool;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class TableModelTransportSimple extends AbstractTableModel {
	private static final long serialVersionUID = 1L;
	ModelTransport modeltransport;
	List<Process> list=new ArrayList<Process>(); //存储数据的表
	String cond = null;

	//设置表的各个列
	public static String[] colNames = {
		"客户ID",
		"客户名称",
		"联系人姓名",
		"产品ID",
		"产品型号",
		"加工日期",
		"合同号",
		"加工ID",
		"单价",
		"数量"
	};

	private static ConnectionPool connectionPool = null;

	public TableModelTransportSimple() {
		connectionPool = ConnectionPool.getInstance();
	}

	/**
	 * Keeps the model and the condition the rows are meant to be filtered by.
	 */
	public TableModelTransportSimple(ModelTransport modeltransport, String cond) {
		this.modeltransport = modeltransport;
		this.cond = cond;
		connectionPool = ConnectionPool.getInstance();
	}

	//返回colNames.length表示有几列;
	public int getColumnCount() {
		return colNames.length;  
	}
 
	public int getRowCount() {
		return list.size();  
	}

	public Object getValueAt(int rowIndex, int columnIndex) {
		Process process = list.get(rowIndex);
		// Index -1 lets a caller obtain the row's Process object itself rather than a single cell
		// value.
		if(columnIndex == -1){
			return process;
		}else {
			switch (columnIndex) {
			case 0: return process.getCustomerId();
			case 1: return process.getCustomerName();
			case 2:	return process.getLinkmanName();
			case 3: return process.getProductId();
			case 4:	return process.getProductType();
			case 5:	return process.getProcessDate();
			case 6: return process.getContractNo();
			case 7: return process.getId();
			case 8:	return process.getUnitPrice();
			case 9: return process.getNum();
			// Any index other than -1 or 0 to 9 ends here and yields null.
			default: break;
			}
			return null;
		}
	}

	public String getColumnName(int col) {  
		// No range check: an index outside 0 to 9 throws ArrayIndexOutOfBoundsException.
		return colNames[col];  
	}

}
