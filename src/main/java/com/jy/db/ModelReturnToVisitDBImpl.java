/*
 * Keeps the ReturnToVisit table in step with one attached view. Each write runs a parameterised
 * statement on a pooled connection, then reloads the cached list with the last filter and passes
 * that list to the view. Reads go through get(String), which caches the rows together with the
 * WHERE text they were loaded with. It queries again only when the dirty flag is set or the filter
 * differs by value. fireModelChange sets dirty again after each notice, so the first read after a
 * write goes to the database.
 */
package com.jy.db;

import com.jy.client.ExcelBeanReturnToVisit;
import com.jy.client.ModelReturnToVisit;
import com.jy.client.Stream;
import com.jy.client.ViewReturnToVisit;
import com.jy.data.ReturnToVisit;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

public class ModelReturnToVisitDBImpl implements ModelReturnToVisit {
	/**
	 * Rows from the most recent query, null until the first load. Each reload assigns a new
	 * ArrayList instead of clearing this one, so callers holding the previous list keep the old
	 * rows.
	 */
	List<ReturnToVisit> list = null;

	ViewReturnToVisit view;

	/**
	 * WHERE text the cached list was loaded with; null means no filter.
	 */
	private String cond;

	/**
	 * Starts true so the first read queries. Every write and fireModelChange set it, and only a
	 * reload in get(String) clears it.
	 */
	private boolean dirty = true;

	/**
	 * Static but reassigned from ConnectionPool.getInstance() by every constructor call, so all
	 * instances share whichever pool the latest constructor fetched.
	 */
	private static ConnectionPool connectionPool = null;

	public ModelReturnToVisitDBImpl() {
		connectionPool = ConnectionPool.getInstance();
	}

	public void addViewListener(ViewReturnToVisit view) {
		this.view = view;
	}

	public void compareTo() throws Exception {
	}

	public void delete(Object obj) throws Exception {
		// Anything that is not a ReturnToVisit, null included, is ignored without error, with no
		// reload and no notice.
		if (obj != null && obj instanceof ReturnToVisit) {

			ReturnToVisit unit = (ReturnToVisit) obj;

			String sql = "delete from  ReturnToVisit where id=?";

			Connection conn = connectionPool.getConnection();
			try (PreparedStatement pStmt = conn.prepareStatement(sql)) {
				pStmt.setString(1, unit.getId());
				pStmt.executeUpdate();
			} finally {
				// The connection returns to the pool even when the delete throws. The exception
				// then skips the reload and the view notice.
				connectionPool.releaseConnection(conn);
			}

			// Needed because get(cond) with an unchanged filter would otherwise return the stale
			// cached list.
			dirty = true;

			get(cond);

			// The view receives the freshly reloaded list itself.
			fireModelChange(this.list);
		}
	}

	public void insert(Object obj) throws Exception {
		if (obj != null && obj instanceof ReturnToVisit) {

			ReturnToVisit unit = (ReturnToVisit) obj;

			Connection conn = connectionPool.getConnection();

			// id is not among the inserted columns. The six placeholders follow the column list in
			// order, with days bound as an int.
			try (PreparedStatement pStmt = conn
					.prepareStatement("insert into ReturnToVisit "
							+ "(name,returnName,returnDate,returnContents,returnResult,days)"
							+ " values(?,?,?,?,?,?)")) {

				pStmt.setString(1, unit.getName());
				pStmt.setString(2, unit.getReturnPerson());
				pStmt.setString(3, unit.getReturnDate());
				pStmt.setString(4, unit.getReturnContents());
				pStmt.setString(5, unit.getReturnResult());
				pStmt.setInt(6, unit.getDays());
				pStmt.executeUpdate();
			} finally {
				connectionPool.releaseConnection(conn);
			}

			dirty = true;

			get(cond);

			fireModelChange(this.list);
		}
	}

	public void update(Object obj) throws Exception {

		if (obj != null && obj instanceof ReturnToVisit) {

			ReturnToVisit unit = (ReturnToVisit) obj;

			String sql = "update ReturnToVisit set name=?,returnName=?,returnDate=?,"
					+ "returnContents=?,returnResult=?,days=? where id=?";

			Connection conn = connectionPool.getConnection();
			try (PreparedStatement pStmt = conn.prepareStatement(sql)) {
				pStmt.setString(1, unit.getName());
				pStmt.setString(2, unit.getReturnPerson());
				pStmt.setString(3, unit.getReturnDate());
				pStmt.setString(4, unit.getReturnContents());
				pStmt.setString(5, unit.getReturnResult());
				pStmt.setInt(6, unit.getDays());
				// id fills the WHERE placeholder and is bound last. The six other fields are all
				// overwritten.
				pStmt.setString(7, unit.getId());
				pStmt.executeUpdate();
			} finally {
				connectionPool.releaseConnection(conn);
			}

			dirty = true;

			get(cond);

			fireModelChange(this.list);
		}
	}

	public void export(String excelPath) throws Exception {
		// get() is get(null), so the export holds every row. If a filter was active, the reload
		// also replaces the stored filter with null.
		List<? extends Object> list = get();
		ExcelBeanReturnToVisit eb = new ExcelBeanReturnToVisit();
		eb.expordExcel(excelPath, list);
	}

	public List<? extends Object> get() throws Exception {

		return get(null);
	}

	public List<? extends Object> get(boolean refresh) throws Exception {
		// refresh does not set dirty. With the stored filter, get(String) therefore still returns
		// the cache unless a write has already marked it dirty.
		if (refresh || this.list == null) {
			return get(this.cond);
		} else {
			return this.list;
		}

	}

	public List<? extends Object> get(String cond) throws Exception {
		// Queries again when dirty or when the filter differs by value. Stored null with null
		// asked keeps the cache, and stored "a" with an equal "a" keeps it. Changing null to "a",
		// "a" to null or "a" to "b" reloads.
		if (dirty || (this.cond != cond || this.cond != null)
				&& !(this.cond != null && this.cond.equals(cond))) {

			this.cond = cond;
			dirty = false;
			Connection conn = connectionPool.getConnection();
			try (Statement stmt = conn.createStatement()) {
				// 连接数据库查询记录
				String sql = "select * from ReturnToVisit";
				// The filter is appended after WHERE as raw SQL, so callers pass a whole condition
				// such as name='x'.
				sql += cond == null ? "" : " where " + cond;
				ResultSet rs = stmt.executeQuery(sql);

				this.list = new ArrayList<ReturnToVisit>();

				while (rs.next()) {
					String id = rs.getString("id");
					String name = rs.getString("name");
					String returnName = rs.getString("returnName");
					String returnDate = rs.getString("returnDate");
					String returnContents = rs.getString("returnContents");
					String returnResult = rs.getString("returnResult");
					int days = rs.getShort("days");
					ReturnToVisit unit = new ReturnToVisit();
					unit.setId(id);
					unit.setName(name);
					unit.setReturnPerson(returnName);
					unit.setReturnDate(returnDate);
					unit.setReturnContents(returnContents);
					unit.setReturnResult(returnResult);
					unit.setDays(days);
					this.list.add(unit);

				}
			} finally {
				connectionPool.releaseConnection(conn);
			}
			return this.list;
		} else

			return this.list;

	}

	public static void main(String[] args) throws Exception {
		ModelReturnToVisit model = new ModelReturnToVisitDBImpl();
		System.out.println(model.get());
	}

	protected void fireModelChange(Object obj) {
		// Set before the view is told, so any read the view makes in response queries the database
		// instead of reusing the list it was just handed.
		dirty = true;
		if (view != null) {
			view.processModelChange(obj);
		}
	}

	public int getIndex(Object obj) {

		// Searches the last loaded list with ReturnToVisit.equals and returns the position, or -1
		// when nothing matches.
		int n = list.size();

		for (int i = 0; i < n; ++i) {
			if (list.get(i).equals(obj)) {
				return i;
			}
		}

		return -1;
	}

	/**
	 * 用于得到回访表的表头
	 */
	public String[] getColumnNames(String tName) throws Exception {

		// A new six-entry array on every call, so a caller changing it affects no later call.
		String[] columnNames = new String[] { "*", "客户", "回访人员", "回访日期",
				"回访内容", "回访结果" };

		return columnNames;

	}

	/*
	 * 得到回访表格的表头
	 */

	public String[] getTColumnNames() throws Exception {

		String path = "res/ReturnToVisit.txt";

		// The headers come from the text resource at this relative path, read by Stream.handle.
		return Stream.handle(path);
	}

	/**
	 * 得到回访表中id最大的那个值
	 */
	public int getReturnToVisitID(ReturnToVisit rtv) throws Exception {

		Connection conn = connectionPool.getConnection();
		try (Statement stmt = conn.createStatement()) {
			// 连接数据库查询记录
			String sql = "select max(id) from returntovisit";
			ResultSet rs = stmt.executeQuery(sql);

			List<Integer> temp = new ArrayList<Integer>();

			while (rs.next()) {

				int id = rs.getInt(1);

				temp.add(id);

			}

			if (temp.size() <= 0) {

				System.err.println("Undetectable ID");
				return -1;

			} else {

				// With a single row this is that row's value.
				return temp.get(temp.size() - 1);

			}
		} finally {
			connectionPool.releaseConnection(conn);
		}

	}

}
