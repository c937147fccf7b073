/*
 * Swing table model for transport records loaded from a ModelTransport through an optional
 * condition string. getRowCount refetches and caches the list that getValueAt then reads, so cell
 * values come from the fetch made at the last row-count call. Columns are governed by the static
 * ics states shared by every instance: getColumnCount counts the visible ones, while getValueAt
 * and getColumnName match the requested index against each state's getNo().
 */
package com.jy.client;

import com.jy.client.gui.ItemColumnState;
import com.jy.data.Transport;
import com.jy.db.ConnectionPool;

import java.util.List;

import javax.swing.table.AbstractTableModel;

public class TableModelTransport extends AbstractTableModel {
	private static final long serialVersionUID = 1L;
	ModelTransport modeltransport;
	List<Transport> list=null; 
	private String cond=null;

	// Set the columns of the table
	public static String[] colNames = {
		"ID",
		"客户ID",
		"客户名称",
		"联系人姓名",
		"发货时间",
		"通迅地址",
		"邮编",
		"电话",
		"传真",
		"手机",
		"火车到站",
		"汽车运输",
		"方式",
		"状态",
		"凭据编号",
		"业务员",
		"备注"
	};

	/**
	 * One state per colNames entry, in the same order, so ics[i], colNames[i] and values[i] all
	 * describe the same column; the first three states are set disabled.
	 */
	public static ItemColumnState[] ics = new ItemColumnState[colNames.length];
	static {
		for(int i=0;i<ics.length;i++)
			ics[i]=new ItemColumnState(colNames[i],true,true,i);       		
		ics[0].setEnabled(false);
		ics[1].setEnabled(false);
		ics[2].setEnabled(false);
	}

	private int columnNum;

	private static ConnectionPool connectionPool = null;  	

	public TableModelTransport(ModelTransport modeltransport) {
		this.modeltransport = modeltransport;  
		connectionPool = ConnectionPool.getInstance();
		columnNum=ics.length;  
	}

 
	public int getColumnCount() {  
		columnNum=0;
		for(ItemColumnState column:ics)	       	
			if(column.isVisible())
				columnNum++;
		return columnNum; 
	}

 
	public int getRowCount() {  
		try {
			list=modeltransport.getTransport(cond);
		}catch(Exception e) {
			e.printStackTrace();
			// On a failed fetch the table shows zero rows, and the list from the previous
			// successful fetch stays cached.
			return 0;
		}  
		return list.size();  
	}
 
	public Object getValueAt(int rowIndex, int columnIndex) {  
		Transport transport = list.get(rowIndex);
		String[] values = {
				transport.getId(),
				transport.getCustomerId(),
				transport.getCustomerName(),
				transport.getLinkmanName(),
				transport.getTransportDate(),
				transport.getAddr(),
				transport.getPostcode(),
				transport.getTel(),
				transport.getFax(),
				transport.getMobilePhone(),
				transport.getCustomerTrainStop(),
				transport.getCustomerRoadStop(),
				transport.getMode(),
				transport.getState().equals("0")?"未到达":"已到达",
				transport.getReceiptNo(),
				transport.getEmployeeName(),
				transport.getRemark()
		}; 

		// Returns the value whose column state carries the requested number, or null when no state
		// matches.
		for(int i=0;i<ics.length;i++)	 
			if(ics[i].getNo()==columnIndex) 
				return values[i];            

		return null;  
	}
	public String getColumnName(int col) { 
		for(int i=0;i<ics.length;i++)	 
			if(ics[i].getNo()==col) 
				return colNames[i]; 
		return null;
	}

	/**
	 * Only stores the condition; it takes effect at the next getRowCount, which reloads the list.
	 */
	public void setCond(String cond) {
		this.cond = cond;
	}   
}
