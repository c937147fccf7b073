/*
 * Declares transport data access: full and conditional list reads, writes, and row lookup. Unlike
 * the other models, both getIndex and view registration declare Exception, and view registration
 * is spelled addViewListrner.
 */
package com.jy.client;

import com.jy.data.Transport;

import java.util.List;

public interface ModelTransport
{
	// 刷新联运数据
	public abstract List<Transport> getTransport() throws Exception;

	// 有查询条件,用户名
	public abstract List<Transport> getTransport(String cond) throws Exception;

	public abstract void delete(Transport transport) throws Exception;

	public abstract void insert(Transport transport) throws Exception;

	public abstract void update(Transport transport) throws Exception;

	public abstract int getIndex(Transport transport) throws Exception;
	
	public abstract void addViewListrner(ViewTransport viewlistener) throws Exception;
}
