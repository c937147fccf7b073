/*
 * Feeds a two-column Swing table with each user's name and type text, taken from ModelUser.
 */
package com.jy.client.user;

import com.jy.client.ModelUser;
import com.jy.data.User;

import java.util.List;

import javax.swing.table.AbstractTableModel;

public class TableModelUser extends AbstractTableModel {
	ModelUser modelUser;
	List<User> list;
	static public String[] colNames = {"用户名","类型"};
		public TableModelUser(ModelUser modelUser){
		this.modelUser = modelUser;
	}
	public int getColumnCount(){
		return colNames.length;
	}
	/**
	 * Each call re-fetches the users and caches them in list, which getValueAt then reads. If the
	 * fetch fails, 0 rows are reported and the previous list stays cached.
	 */
	public int getRowCount(){
		try{
			list = modelUser.getUser(false);
		}
		catch(Exception e){
			return 0;
		}
		return list.size();
	}
	public Object getValueAt(int rowIndex, int columnIndex) {
		User user = list.get(rowIndex);
		switch (columnIndex) {
		case 0:
			return user.getName();
		case 1:
			return user.getTypeString();
		default:
			return null;
		}
	}
	public String getColumnName(int col) {
		return colNames[col];
	}
}
