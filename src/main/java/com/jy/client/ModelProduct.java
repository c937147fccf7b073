/*
 * Declares product data access. It offers list reads that combine an optional condition with a
 * refresh flag, writes, row position with or without refresh, a String array of details for one
 * id, column names by table name, and view registration. Main also passes this model to the
 * process view.
 */
package com.jy.client;

import com.jy.data.Product;

import java.util.List;

public interface ModelProduct
{
	// 刷新时
	public abstract List<Product> getProduct() throws Exception;

	public abstract List<Product> getProduct(String cond) throws Exception;

	// 包含选择属性的组件
	public abstract List<Product> getProduct(String cond, boolean refresh)
			throws Exception;

	public abstract List<Product> getProduct(boolean refresh) throws Exception;

	public abstract void insert(Product product) throws Exception;

	public abstract void delete(Product product) throws Exception;

	public abstract void update(Product product) throws Exception;

	// 无条件
	public abstract int getIndex(Product product, String cond);

	// 有条件
	public abstract int getIndex(Product product, String cond,
			boolean refresh);

	public abstract String[] getProductMessage(String id) throws Exception;

	public abstract String[] getProductColumnName(String tableName)
			throws Exception;

	public abstract void addViewListener(ViewProduct viewlistener);
}
