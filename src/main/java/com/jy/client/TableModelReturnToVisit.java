/*
 * Shows return-visit records in a seven-column Swing table. getRowCount fetches them by calling
 * get(false) on ModelReturnToVisit and keeps them in list for getValueAt, so the rows shown are
 * those of the last fetch; any exception, including one from a null model after the no-arg
 * constructor, gives zero rows.
 */
package com.jy.client;

import com.jy.data.ReturnToVisit;

import java.util.List;

import javax.swing.table.AbstractTableModel;

public class TableModelReturnToVisit extends AbstractTableModel{
	private ModelReturnToVisit model;
	List<ReturnToVisit> list;
	public static String[] coloumnName = new String[] { "*", "客户", "回访人员", "回访日期", "回访内容", "回访结果","天数" };
	
	public TableModelReturnToVisit(){
		
	}
	public TableModelReturnToVisit(ModelReturnToVisit model) {
		this.model = model;
	}
	
	@Override
	public String getColumnName(int index) {
		return coloumnName[index];
	}

	@Override
	public int getColumnCount() {
		return coloumnName.length;
	}

	@SuppressWarnings("unchecked")
	@Override
	public int getRowCount() {
		try {
			list = (List<ReturnToVisit>) model.get(false);
		} catch (Exception e) {
			return 0;
		}
                                
		return list.size();
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		ReturnToVisit unit = list.get(rowIndex);
		switch(columnIndex ){
		case 0: return unit.getId();
		case 1: return unit.getName();
		case 2: return unit.getReturnPerson();
		case 3: return unit.getReturnDate();
		case 4: return unit.getReturnContents();
		case 5: return unit.getReturnResult();
		// The day count is appended to "" so this column holds text.
		case 6: return unit.getDays()+"";
		default: return null;
		}
	}

}
