/*
 * Stores users by name in a bracket-quoted user table, checks a name and password pair, and caches
 * the user list under the last WHERE text. getUser(String) serves the cache while it is not dirty
 * and the filter is unchanged. insert and delete set dirty, reload with the stored filter and pass
 * the new list to the attached view, and that notice marks the list dirty again. changePassword
 * refuses the anonymous session user and verifies the old password through check before writing.
 */
package com.jy.db;

import com.jy.client.AuthSession;
import com.jy.client.ModelUser;
import com.jy.client.user.UserView;
import com.jy.data.User;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

public class ModelUserDBImpl implements ModelUser {

	private List<User> users = null;

	private ConnectionPool connectionPool = ConnectionPool.getInstance();

	private UserView view;
	
	/**
	 * Starts true so the first getUser call queries.
	 */
	private boolean dirty = true;

	private String cond = null;

	public void changePassword(User user, String passwordNew) throws Exception {
		// The session's current user is tested here, not the user argument.
		if(AuthSession.getInstance().getUser().getType()==User.ANONYMOUS_VISITOR){
			throw new Exception("匿名用户不能修改密码");
		}
		// check needs the current password inside user, and it also overwrites user's type.
		if (!check(user)) {
			throw new Exception("用户密码错误");
		}
		Connection conn = connectionPool.getConnection();

		// The row is matched by name only. Neither dirty nor the cached list is touched, so a
		// cached user may still hold the old password.
		String sql = "update [user] set [password]=? where [name]=?";
		try (PreparedStatement pStmt = conn.prepareStatement(sql)) {
			pStmt.setString(1, passwordNew);
			pStmt.setString(2, user.getName());
			pStmt.executeUpdate();
		} finally {
			connectionPool.releaseConnection(conn);
		}
	}

	public boolean check(User user) throws Exception {
		Connection conn = connectionPool.getConnection();

		String sql = "select * from [user] where [name]=? and [password]=?";

		try (PreparedStatement pStmt = conn.prepareStatement(sql)) {
			pStmt.setString(1, user.getName());
			pStmt.setString(2, user.getPassword());

			ResultSet rs = pStmt.executeQuery();

			// Any matching row counts as a pass, and its type is copied into the caller's user.
			if (rs.next()) {
				int type = rs.getInt("type");
				user.setType(type);
				return true;
			}
		} finally {
			connectionPool.releaseConnection(conn);
		}

		return false;
	}

	public void delete(User user) throws Exception {
		Connection conn = connectionPool.getConnection();

		String sql = "delete from [user] where [name]=?";

		try (PreparedStatement pStmt = conn.prepareStatement(sql)) {
			pStmt.setString(1, user.getName());

			pStmt.executeUpdate();
		} finally {
			connectionPool.releaseConnection(conn);
		}

		dirty = true;
		
		users = getUser(cond);
		fireModelChange(users);
		
	}

	public int getState(User user) throws Exception {
		Connection conn = connectionPool.getConnection();

		String sql = "select * from [user] where [name]=?";

		try (PreparedStatement pStmt = conn.prepareStatement(sql)) {
			pStmt.setString(1, user.getName());

			ResultSet rs = pStmt.executeQuery();

			if (rs.next()) {
				return rs.getInt("type");
			}
		} finally {
			connectionPool.releaseConnection(conn);
		}

		// -1 when no user has that name.
		return -1;
	}

	public List<User> getUser(boolean refresh) throws Exception {
		// This sets the flag rather than only raising it. Passing false clears a pending dirty
		// mark, so a stored list is returned if one exists, and a query runs only when nothing is
		// cached.
		dirty = refresh;
		this.users = this.getUser(cond);
		return users;
	}

	public List<User> getUser(String cond) throws Exception {
		// Cache hits need dirty to be false, plus either both filters null with a list present, or
		// an equal non-null filter. Every other case queries. For example, stored null with "
		// type=1" asked reloads, and asking " type=1" again returns the same list.
		if(!dirty && cond==null && this.cond==null){
			if(this.users!=null){
				return this.users;
			}
		}else if(!dirty && cond!=null && cond.equals(this.cond)){
			return this.users;
		}
		this.cond = cond;
		dirty = false;
		Connection conn = connectionPool.getConnection();

		try (Statement stmt = conn.createStatement()) {

			String sql = "select * from [user] ";
			if (cond != null) {
				sql += " where " + cond;
			}

			ResultSet rs = stmt.executeQuery(sql);

			// A new list each time, so a list handed to the view earlier is not changed by later
			// loads.
			this.users = new ArrayList<User>();

			while (rs.next()) {
				User user = new User();
				user.setName(rs.getString("name"));
				user.setPassword(rs.getString("password"));
				user.setType(rs.getInt("type"));
				users.add(user);
			}
		} finally {
			connectionPool.releaseConnection(conn);
		}

		return users;
	}

	public List<User> getUser() throws Exception {
		return getUser(null);
	}

	public void insert(User user) throws Exception {
		Connection conn = connectionPool.getConnection();

		// No column list is given, so the three values must match the table's column order: name,
		// password, type.
		String sql = "insert into [user] values (?,?,?)";
		try (PreparedStatement pStmt = conn.prepareStatement(sql)) {
			pStmt.setString(1, user.getName());
			pStmt.setString(2, user.getPassword());
			pStmt.setInt(3, user.getType());
			pStmt.executeUpdate();
		} finally {
			connectionPool.releaseConnection(conn);
		}

		dirty = true;
		
		users = getUser(cond);
		fireModelChange(users);
	}

	public static void main(String[] args) throws Exception {
		ModelUserDBImpl model = new ModelUserDBImpl();
		System.out.println(model.getUser(" type=1"));
		System.out.println(model.getUser());
	}

	public int getIndex(User user) {
		// Returns -1 before any load instead of searching.
		if (users == null) {
			return -1;
		}
		for (int i = 0; i < users.size(); ++i) {
			if (users.get(i).equals(user)) {
				return i;
			}
		}
		return -1;
	}

	public void addViewListener(UserView view) {
		this.view = view;
	}
	
	public void fireModelChange(Object obj){
		// Set before the view is told, so a read the view makes in response queries again.
		dirty = true;
		if(view!=null){
			view.processModelChange(obj);
		}
	}

}
