/*
 * Keeps a reusable list of JDBC connections, opened with the driver, URL and credentials from
 * MvcProperties. The static initializer builds the one shared instance with two connections.
 * Callers take a connection with getConnection and must hand the same object back to
 * releaseConnection, because only that call marks it idle again. Connections are never closed
 * here, and at the ten-connection limit a dialog asks whether to mark every connection idle.
 */
package com.jy.db;

import com.jy.client.MvcProperties;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

/*简单原理：连接池中存放连接，有初始连接和最大连接两个参数对连接池进行管理。
 * 请求者请求连接时，检有无空闲连接，有即分配，没有就新建，直至最大连接，
 * 超过最大连接时询问是否将所有连接复位。
 * */
public class ConnectionPool {
	private List<ConnectionDesc> connections = new ArrayList<ConnectionDesc>();
	private static final int MIN_CONNECTIONS = 2; // 初始连接数
	private static final int MAX_CONNECTIONS = 10; // 最大连接数
	
	private static ConnectionPool connectionPool = null;
	static {
		try {
			MvcProperties.load();
			connectionPool = new ConnectionPool();
		} catch (Exception e) {
			System.err.println(
					new StringBuilder("Error when initing ConnectionPool:")
					.append(e.getMessage()).toString());
		}
	}
	
	private ConnectionPool() throws Exception {
		// Loads the JDBC driver class before any DriverManager call is made.
		Class.forName(MvcProperties.dbDriverName);
		for(int i = 0; i < MIN_CONNECTIONS; i++) {
			createNewConnection();
		}
	}
	
	public static ConnectionPool getInstance() {
		return connectionPool;
	}
	
	/**
	 * Five threads each hold a connection for five seconds. The first two reuse the two initial
	 * idle connections, and the other three open new ones, which leaves five connections in the
	 * pool.
	 */
	public static void main(String[] args) throws Exception {
		final ConnectionPool pool = ConnectionPool.getInstance();
		for(int i = 0; i < 5; i++) {
			new Thread() {
				public void run() {
					try {
						Connection conn = pool.getConnection();
						Thread.sleep(5000);
						pool.releaseConnection(conn);
					} catch (InterruptedException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}.start();
		}
	}
	
	/**
	 * 获取连接
	 */
	public synchronized Connection getConnection() throws Exception {
		// Scans the list in order and hands out the first idle connection, so the lower-numbered
		// connections are reused first.
		ConnectionDesc cd = null;
		// 遍历，看有没有空闲的连接
		for(int i = 0; i < connections.size(); i++) {
			cd = connections.get(i);
			if(cd.isIdle()) {
				cd.setState(true);
				return cd.conn; 
			}
		}
		// 无空闲，新建
		cd = createNewConnection();
		cd.setState(true);
		return cd.conn;
	}
	
	/**
	 * 释放连接
	 */
	public synchronized void releaseConnection(Connection conn) {
		for(int i = 0; i < connections.size(); i++) {
			ConnectionDesc cd = connections.get(i);
			// Matches by reference. A connection that did not come from this pool is ignored
			// without error, and releasing one twice simply leaves it idle.
			if(cd.conn == conn) {
				cd.setState(false);
			}
		}
	}
	
	public synchronized ConnectionDesc createNewConnection() throws Exception {
		// Below the limit, a new connection is added in the idle state; getConnection then marks
		// it busy.
		if(connections.size() < MAX_CONNECTIONS) {
			Connection conn = DriverManager.getConnection(MvcProperties.url, MvcProperties.user, MvcProperties.password);	
			ConnectionDesc cd = new ConnectionDesc(conn);
			connections.add(cd);
			cd.setState(false);
			return cd;
		} else {
			System.err.println(new StringBuilder("Too many Connection with DB:")
													.append(connections.size()).toString());
			int i = JOptionPane.showConfirmDialog(null, "E00101:太多连接了，对其连接复位吗？");
			// On OK, every connection is marked idle, including any still held by callers, and the
			// first one is returned; any other answer throws.
			if(i == JOptionPane.OK_OPTION) {
				resetConnection();
				return connections.get(0);
			}
			throw new Exception("E00101:太多连接了");
		}
	}
	
	/**
	 * 将所有连接置为空闲
	 */
	public void resetConnection() {
		for(ConnectionDesc desc : connections) {
			if(!desc.isIdle()) desc.setState(false);
		}
	}
}
