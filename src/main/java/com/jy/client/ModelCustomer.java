/*
 * Declares customer data access used by the customer and linkman view and controller. It covers
 * list queries with a fetch flag or with a user name and condition, single lookups by id or name,
 * writes, row positions and column names. TableModelCustomer calls getCustomer(null, cond) every
 * time the table asks for its row count.
 */
package com.jy.client;

import com.jy.data.Customer;

import java.util.List;

public interface ModelCustomer
{
	// 刷新时
	public abstract List<Customer> getCustomer() throws Exception;

	public abstract List<Customer> getCustomer(boolean fetch)
			throws Exception;

	public abstract List<Customer> getCustomer(String userName, String cond) 
			throws Exception;

	public abstract void insert(Customer customer) throws Exception;

	public abstract void delete(Customer customer) throws Exception;

	public abstract void update(Customer customer) throws Exception;

	public abstract int getIndex(Customer customer, String cond);

	// 查询客户
	public abstract Customer getCustomerById(String custID) throws Exception;

	public abstract Customer getCustomerByName(String custName)
			throws Exception;

	// 返回客户名称
	public abstract String getCustomerName(String customerId)
			throws Exception;

	public abstract String[] getCustColumnName(String tableName)
			throws Exception;

	public abstract void addViewListener(ViewCustAndLink viewlistener);
}
