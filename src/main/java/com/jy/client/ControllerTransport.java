/*
 * Declares the transport insert, delete and update operations a controller handles.
 */
package com.jy.client;

import com.jy.data.Transport;

public interface ControllerTransport {
	/**向数据库插入运输*/
	void insert(Transport transport);
	/**删除运输*/
	void delete(Transport transport);
	/**更改运输*/
	void update(Transport transport);
}
