/*
 * Wraps one pooled JDBC connection with a busy flag and a serial number from a static counter, so
 * descriptors are numbered 0, 1, 2 and so on in creation order.
 */
package com.jy.db;

import java.sql.Connection;

class ConnectionDesc {
	Connection conn; // 连接
	boolean state; // 连接状态：true，被占用；false，空闲。
	private int no;
	private static int count = 0;
	
	ConnectionDesc(Connection conn) {
		this.conn = conn;
		no = count ++;
	}
	
	public void setState(boolean state) {
		this.state = state;
	}
	
	public boolean isIdle() {
		return !this.state;
	}
	
	public int getNo() {
		return this.no;
	}
}
