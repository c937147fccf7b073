/*
 * Declares the product insert, delete and update operations a controller handles.
 */
package com.jy.client;

import com.jy.data.Product;

public interface ControllerProduct {
	/**向数据库插入产品*/
	void insert(Product product);
	/**删除产品*/
	void delete(Product product);
	/**更改产品*/
	void update(Product product);
}
