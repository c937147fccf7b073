/*
 * Declares return-visit data access. It offers Object-typed writes, list reads with an optional
 * condition or refresh flag, export, row position, column titles with and without a table name,
 * view registration, and ID lookup for one ReturnToVisit record. Its compareTo takes no argument,
 * may throw, and is unrelated to Comparable.
 */
package com.jy.client;

import com.jy.data.ReturnToVisit;

import java.util.List;

public interface ModelReturnToVisit
{
	public abstract void insert(Object returntovisit) throws Exception;

	public abstract void delete(Object returntovisit) throws Exception;

	public abstract void update(Object returntovisit) throws Exception;

	public abstract void export(String fileName) throws Exception;

	public abstract List<? extends Object> get(String cond) throws Exception;

	public abstract List<? extends Object> get() throws Exception;

	public abstract List<? extends Object> get(boolean refresh)
			throws Exception;

	public abstract int getIndex(Object returntovisit);

	public abstract void compareTo() throws Exception;

	public abstract String[] getColumnNames(String tableName) throws Exception;

	public abstract String[] getTColumnNames() throws Exception;

	public abstract void addViewListener(ViewReturnToVisit viewlistener);

	public abstract int getReturnToVisitID(ReturnToVisit returntovisit)
			throws Exception;
}
