/*
 * Keeps the businessRemind table in step with a cached list and a single registered view. Reads go
 * through get(cond), which reuses the cached rows only when the dirty flag is clear and the filter
 * text is unchanged. Each insert, update or delete borrows a pooled connection, runs a
 * parameterised statement, releases the connection in finally, reloads with the last filter and
 * pushes the new list to the view. Because fireModelChange sets dirty again, the next get after
 * any write queries the table once more.
 */
package com.jy.db;

import com.jy.client.ExcelBeanBusinessRemind;
import com.jy.client.ModelBusinessRemind;
import com.jy.client.Stream;
import com.jy.client.ViewBusinessRemind;
import com.jy.data.BusinessRemind;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

public class ModelBusinessRemindDBImpl implements ModelBusinessRemind {
	/**
	 * Rows from the last query; null until the first get, so getIndex(Object) needs a get to have
	 * run before it is called.
	 */
	List<BusinessRemind> list = null;
	ViewBusinessRemind view;
	/**
	 * Filter text of the last query; writes reload with it, so the view keeps showing the same
	 * filtered rows.
	 */
	private String cond;
	/**
	 * Starts true so the first get always queries the table.
	 */
	private boolean dirty = true;

	private static ConnectionPool connectionPool = null;
	public ModelBusinessRemindDBImpl() {
		// Every instance writes the same pool singleton into this shared static field.
		connectionPool = ConnectionPool.getInstance();
	}
	/**
	 * 注册视图，数据改变时传送消息给View
	 * @param view
	 */
	public void addViewListener(ViewBusinessRemind view) {
		this.view = view;
	}

	/**
	 * Rows are deleted by id alone; null, or an object of any other type, is ignored without
	 * error.
	 */
	public void delete(Object obj) throws Exception {
		if (obj == null)
			return;
		if (obj instanceof BusinessRemind) {
			BusinessRemind unit = (BusinessRemind) obj;
			Connection conn = connectionPool.getConnection();
			try (PreparedStatement pStmt = conn.prepareStatement("delete from  businessRemind where id=?")) {
				pStmt.setString(1, unit.getId());
				pStmt.executeUpdate();
			} finally {
				connectionPool.releaseConnection(conn);
			}
			// Setting dirty before get(cond) forces the reload even though the filter has not
			// changed.
			dirty = true;
			get(cond); // 更新内存数据
			fireModelChange(this.list);
		}
	}

	public void insert(Object obj) throws Exception {
		if (obj == null)
			return;
		if (obj instanceof BusinessRemind) {
			BusinessRemind unit = (BusinessRemind) obj;
			
			Connection conn = connectionPool.getConnection();
			try (PreparedStatement pStmt = conn.prepareStatement("insert into businessRemind (date,remindTime,remindTopic,description,recordDate,recordPerson) values(?,?,?,?,?,?)")) {
				pStmt.setString(1, unit.getDate());
				pStmt.setString(2, unit.getRemindTime());
				pStmt.setString(3, unit.getRemindTopic());
				pStmt.setString(4, unit.getDescription());
				pStmt.setString(5, unit.getRecordDate());
				pStmt.setString(6, unit.getRecordPerson());
				pStmt.executeUpdate();
			} finally {
				connectionPool.releaseConnection(conn);
			}
			
			// The insert does not set id, so the new row's id is chosen by the database;
			// getBusinessRemindID can look it up afterwards from the six values just written.
			dirty = true;
			get(cond); // 更新内存数据
			fireModelChange(this.list);		
		}
	}

	/**
	 * Finds a row id by matching all six stored fields exactly. It returns -1 for null, for an
	 * argument that is not a BusinessRemind, or when no row matches. A null field matches nothing,
	 * since SQL equality with NULL is never true.
	 */
	public int getBusinessRemindID(Object obj) throws Exception {
		if (obj == null)
			return -1;
		if (obj instanceof BusinessRemind) {
			BusinessRemind unit = (BusinessRemind) obj;
			Connection conn = connectionPool.getConnection();
			try (PreparedStatement pStmt = conn.prepareStatement("SELECT [ID] FROM BUSINESSREMIND WHERE [DATE] = ? AND REMINDTIME = ? AND REMINDTOPIC = ? AND [DESCRIPTION] = ? AND RECORDDATE = ? AND RECORDPERSON = ?")) {
				pStmt.setString(1, unit.getDate());
				pStmt.setString(2, unit.getRemindTime());
				pStmt.setString(3, unit.getRemindTopic());
				pStmt.setString(4, unit.getDescription());
				pStmt.setString(5, unit.getRecordDate());
				pStmt.setString(6, unit.getRecordPerson());
				ResultSet rs = pStmt.executeQuery();
				List<Integer> temp = new ArrayList<Integer>();
				while (rs.next()) {
					temp.add(rs.getInt("id"));
				}
				if (temp.size() <= 0) {
					System.err.println("Undetectable ID in BusinessRemind");
					return -1;
				}
				// 多条匹配时取最后一条
				return temp.get(temp.size() - 1);
			} finally {
				connectionPool.releaseConnection(conn);
			}
		}
		return -1;
	}

	/**
	 * Overwrites all six fields of the row whose id equals the object's id; finding no matching
	 * row is not treated as an error.
	 */
	public void update(Object obj) throws Exception {
		if (obj == null)
			return;
		if (obj instanceof BusinessRemind) {
			BusinessRemind unit = (BusinessRemind) obj;
			Connection conn = connectionPool.getConnection();
			try (PreparedStatement pStmt = conn.prepareStatement("update businessRemind set date=?,remindTime=?,remindTopic=?,description=?,recordDate=?,recordPerson=? where id=?")) {
				pStmt.setString(1, unit.getDate());
				pStmt.setString(2, unit.getRemindTime());
				pStmt.setString(3, unit.getRemindTopic());
				pStmt.setString(4, unit.getDescription());
				pStmt.setString(5, unit.getRecordDate());
				pStmt.setString(6, unit.getRecordPerson());
				pStmt.setString(7, unit.getId());
				pStmt.executeUpdate();
			} finally {
				connectionPool.releaseConnection(conn);
			}
			dirty = true;
			get(cond); // 更新内存数据
			fireModelChange(this.list);
		}
	}
	
	public void export(String excelPath)throws Exception{
		// get() is get(null), so the export covers every row and also makes null the remembered
		// filter, which later writes then reload with.
		List<? extends Object> list = get();
		ExcelBeanBusinessRemind eb=new ExcelBeanBusinessRemind();
		eb.expordExcel(excelPath, list);
	}
	

	public List<? extends Object> get() throws Exception {
		return this.get(null);
	}
	
	/**
	 * With refresh false, the cached list is returned even when it is dirty. With refresh true,
	 * the call still goes through get(cond), which queries only when the cache is dirty or the
	 * filter has changed.
	 */
	public List<? extends Object> get(boolean refresh) throws Exception {
		if(!refresh && list != null) return list;
		else return get(cond);
	}

	/**
	 * 根据select语句的where后面的内容返回相应的List，若cond为null，这返回所有
	 */
	public List<? extends Object> get(String cond) throws Exception {
		// The filters match when both are null or when they are equal strings; a clean cache under
		// a matching filter returns the same list object without a query.
		if (dirty == false && (this.cond == cond || (this.cond != null && this.cond.equals(cond))))
			return list;
		this.cond = cond;
		dirty = false;
		Connection conn = connectionPool.getConnection();
		try (Statement stmt = conn.createStatement()) {
			String sql = "select * from businessRemind";
			// cond is inserted exactly as written, so it must be valid SQL condition text for this
			// table.
			sql = sql + (cond == null ? "" : " where " + cond);
			ResultSet rs = stmt.executeQuery(sql);
		
			// Each query builds a new list object, so a view still holding the old list keeps the
			// old rows.
			list = new ArrayList<BusinessRemind>();
			while (rs.next()) {
				String id = rs.getString("id");
				String date = rs.getString("date");
				String remindTime = rs.getString("remindTime");
				String remindTopic = rs.getString("remindTopic");
				String description = rs.getString("description");
				String recordDate = rs.getString("recordDate");
				String recordPerson = rs.getString("recordPerson");
			
				BusinessRemind unit = new BusinessRemind();
				unit.setId(id);
				unit.setDate(date);
				unit.setRemindTime(remindTime);
				unit.setRemindTopic(remindTopic);
				unit.setDescription(description);
				unit.setRecordDate(recordDate);
				unit.setRecordPerson(recordPerson);
				list.add(unit);
			}
		} finally {
			connectionPool.releaseConnection(conn);
		}
		return list;
	}
	public static void main(String[] args) throws Exception {
		ModelBusinessRemind model = new ModelBusinessRemindDBImpl();;	
		model.getColumnValues("remindTime");
	}
	
	protected void fireModelChange(Object obj) {
		// Marks the cache stale after the reload the caller has just done, so the next get queries
		// again even with the same filter.
		dirty = true;
		if (view != null)
			view.processModelChange(obj);
	}
	
	/**
	 * Searches the cached list using BusinessRemind.equals, without querying the table.
	 */
	public int getIndex(Object obj) {
		int n = list.size();
		for (int i = 0; i < n; i++) {
			if (list.get(i).equals(obj))
				return i;
		}
		return -1;
	}
	@Override
	public String[] getColumnNames() throws Exception {
		// Seven headers: a leading * column followed by six labels.
		String ss[] = { "*","提醒日期 ", "提醒时间", "事务主题","详细描述","录入时间","录入人员" };
		return ss;
	}
	
	/**
	 * Returns the remindTime value of each row under the remembered filter, in query order,
	 * whatever column name is passed. The cached list is left untouched.
	 */
	public String[] getColumnValues(String coloumnName) throws Exception {
		Connection conn = connectionPool.getConnection();
		try (Statement stmt = conn.createStatement()) {
			String sql = "select * from businessRemind";
			sql = sql + (cond == null ? "" : " where " + cond);
			ResultSet rs = stmt.executeQuery(sql);
			List<String> ls = new ArrayList<String>();
			while (rs.next()) {
				ls.add(rs.getString("remindTime"));
			}
			int n = 0;
			String ss[] = new String[n = ls.size()];
			for (int i = 0; i < n; i++) {
				ss[i] = ls.get(i);
			}
			return ss;
		} finally {
			connectionPool.releaseConnection(conn);
		}
	}
	@Override
	public String[] getTColumnNames(String path) throws Exception {
		return Stream.handle(path);
	}
	/**
	 * First loads with the given filter, which is a cache hit if nothing has changed. It then
	 * returns the object's position in that list, or -1 when loading fails or no element equals
	 * the object.
	 */
	@Override
	public int getIndex(Object obj,String cond) {
		try {
			this.get(cond);
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
		int n = this.list.size();
		for (int i = 0; i < n; i++) {
			if (list.get(i).equals(obj))
				return i;
		}
		return -1;
	}
}
