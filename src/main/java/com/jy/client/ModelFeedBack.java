/*
 * Declares feedback data access in the same shape as the reminder model. It offers Object-typed
 * writes, list reads with an optional condition or refresh flag, export and row-position lookup.
 * It also gives column titles by table name or path, view registration, and the numeric ID of a
 * FeedBack record.
 */
package com.jy.client;

import com.jy.data.FeedBack;

import java.util.List;

public interface ModelFeedBack
{
	public abstract void insert(Object feedback) throws Exception;

	public abstract void delete(Object feedback) throws Exception;

	public abstract void update(Object feedback) throws Exception;

	public abstract List<? extends Object> get(String cond) throws Exception;

	public abstract List<? extends Object> get() throws Exception;

	public abstract List<? extends Object> get(boolean refresh)
			throws Exception;

	public abstract void export(String fileName) throws Exception;

	public abstract int getIndex(Object feedback, boolean refresh);

	public abstract String[] getColumnNames(String tableName) throws Exception;

	public abstract String[] getTColumnNames(String path) throws Exception;

	public abstract void addViewListener(ViewFeedBack viewlistener);

	// 得到指定对象的ID
	public abstract int getFeedBackID(FeedBack feedback) throws Exception;
}
