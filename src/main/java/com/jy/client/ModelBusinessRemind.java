/*
 * Declares the data operations for business reminders. Insert, delete and update take plain Object
 * values, and get returns the current list with or without a condition or refresh flag. The other
 * methods supply row positions, column titles and values, file export and view registration.
 * TableModelBusinessRemind casts the list from get(false) to BusinessRemind elements.
 */
package com.jy.client;

import java.util.List;

public interface ModelBusinessRemind
{
	public abstract void insert(Object businessremind) throws Exception;

	public abstract void delete(Object businessremind) throws Exception;

	public abstract void update(Object businessremind) throws Exception;

	public abstract void export(String fileName) throws Exception;

	public abstract List<? extends Object> get(String cond) throws Exception;
	
	public abstract List<? extends Object> get() throws Exception;

	public abstract List<? extends Object> get(boolean refresh)
			throws Exception;

	public abstract int getIndex(Object businessremind);

	public abstract int getIndex(Object businessremind, String cond);

	// 按提醒时间查返回ID
	public abstract int getBusinessRemindID(Object businessremind)
			throws Exception;

	// 得到表格的标题
	public abstract String[] getColumnNames() throws Exception;

	public abstract String[] getColumnValues(String columnName) throws Exception;

	public abstract String[] getTColumnNames(String path) throws Exception;

	public abstract void addViewListener(ViewBusinessRemind viewlistener);
}
