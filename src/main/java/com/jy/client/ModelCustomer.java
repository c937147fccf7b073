package com.jy.client;

import com.jy.data.Customer;

import java.util.List;

/**
 * Customer data access. ViewCustAndLink registers through addViewListener, and ModelLinkman uses
 * the same view type.
 */
public interface ModelCustomer
{
	// 刷新时
	public abstract List<Customer> getCustomer() throws Exception;

	// selected=true,有选取的对象，及包含选择属性的组件
	public abstract List<Customer> getCustomer(boolean selected)
			throws Exception;

	/**
	 * TableModelCustomer calls this with null for industryType and passes its condition string as
	 * userName.
	 */
	public abstract List<Customer> getCustomer(String industryType, String userName) 
			throws Exception;

	public abstract void insert(Customer customer) throws Exception;

	public abstract void delete(Customer customer) throws Exception;

	public abstract void update(Customer customer) throws Exception;

	public abstract int getIndex(Customer customer, String userName);

	// 查询客户
	public abstract Customer getCustomerById(String custID) throws Exception;

	public abstract Customer getCustomerByName(String custName)
			throws Exception;

	// 返回客户名称
	public abstract String getCustomerName(String industryMnemonic)
			throws Exception;

	public abstract String[] getCustColumnName(String userName)
			throws Exception;

	public abstract void addViewListener(ViewCustAndLink viewlistener);
}
