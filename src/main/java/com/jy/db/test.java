/*
 * Runs a query on the process table through the connection pool and prints the processDate of the
 * first row.
 */
package com.jy.db;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

public class test {
	public static void main(String args[]) throws Exception{
		ConnectionPool connectionPool = ConnectionPool.getInstance();

		Connection conn = connectionPool.getConnection();

		Statement stmt = conn.createStatement();
		
		String sql = "select * from process;";
		
		ResultSet rs = stmt.executeQuery(sql);
		
		// the cursor starts before the first row
		if (rs.next()) {
			// toLocaleString uses the JVM's default locale, so the printed form varies by machine.
			System.out.println(rs.getDate("processDate").toLocaleString());
		}
		
		connectionPool.releaseConnection(conn);
	}
}
