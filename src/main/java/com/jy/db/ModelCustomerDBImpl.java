/*
 * Maps rows of the customer table to Customer objects and writes Customer objects back, using
 * connections borrowed from the shared ConnectionPool. List reads keep the last loaded list in
 * customers, together with the condition that produced it (cond) and a dirty flag. insert, update
 * and delete call fireModelChange after their statement succeeds. That call sets dirty so the next
 * conditional read queries again, and it forwards the CUST marker to the one registered view. When
 * the session user is of type User.OPERATOR, the list reads and getCustomerName add a userName
 * filter bound to that user's name.
 */
package com.jy.db;

import com.jy.client.AuthSession;
import com.jy.client.ModelCustomer;
import com.jy.client.ViewCustAndLink;
import com.jy.data.Customer;
import com.jy.data.User;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/**
 * Every JDBC path here borrows a connection and returns it to the pool in a finally block, so a
 * failing statement still gives the connection back.
 */
public class ModelCustomerDBImpl implements ModelCustomer {

	/**
	 * The single listener told about changes; a later addViewListener call replaces the earlier
	 * one.
	 */
	private ViewCustAndLink viewcustandlink;

	Connection conn;
	Statement stmt;
	/**
	 * The list built by the last load; the cached-read paths hand back this same list object.
	 */
	List<Customer> customers;
	/**
	 * Static, so every instance shares the pool; each constructor assigns it again from
	 * ConnectionPool.getInstance().
	 */
	private static ConnectionPool connectionPool = null;

	/**
	 * Condition text behind the current customers list; null means the full-table load from
	 * getCustomer().
	 */
	String cond;

	/**
	 * Starts true so the first conditional read always queries; cleared when a load begins and set
	 * again by fireModelChange.
	 */
	boolean dirty = true;

	/**
	 * Passed as the change object to the view after each write.
	 */
	public static final String CUST = "cust";

	public ModelCustomerDBImpl() {
		connectionPool = ConnectionPool.getInstance();
	}

	public void addViewListener(ViewCustAndLink viewcustandlink) {
		this.viewcustandlink = viewcustandlink;
	}

	/**
	 * Marking dirty before notifying means a view that reloads from inside
	 * processModelCustomerChange gets fresh data rather than the cache.
	 */
	public void fireModelChange(Object o) {
		dirty = true;
		if (viewcustandlink != null) {
			viewcustandlink.processModelCustomerChange(o);
		}
	}

	/**
	 * Only the id is used; it is bound as text through String.valueOf.
	 */
	public void delete(Customer cust) throws Exception {
		Connection conn = connectionPool.getConnection();
		try (PreparedStatement pStmt = conn.prepareStatement("delete from customer where id=?")) {
			pStmt.setString(1, String.valueOf(cust.getId()));
			pStmt.executeUpdate();
		} finally {
			connectionPool.releaseConnection(conn);
		}
		fireModelChange(CUST);
	}

	/**
	 * Returns 25 fixed header labels for display; tableName plays no part, and no database call is
	 * made.
	 */
	public String[] getCustColumnName(String tableName) throws Exception {
		String ss[] = { "行业类别", "助记符", "客户名称", "客户类型", "客户来源", "主营产品", "国家",
				"省份", "城市", "通讯地址", "电话", "邮编", "传真", "电子邮件", "网址", "税号",
				"帐号", "开户银行", "开户电话", "开户地址", "火车到站", "汽车运输", "备注", "业务员",
				"编号" };

		return ss;
	}

	/**
	 * Consults only fetch and whether anything was loaded, not dirty: with fetch false and a list
	 * already loaded, the stored list returns even after a write.
	 */
	public List<Customer> getCustomer(boolean fetch) throws Exception {
		if (fetch || customers == null) {
			return getCustomer();
		} else {
			return customers;
		}
	}

	/**
	 * Resetting cond to null here lets a later getCustomer(userName, null) call reuse this full
	 * list from the cache.
	 */
	public synchronized List<Customer> getCustomer() throws Exception {
		dirty = false;
		cond = null;
		Connection conn = connectionPool.getConnection();
		String sql = "select * from customer";
		// restricted users only see their own customers
		boolean byUser = AuthSession.getInstance().getUser().getType() == User.OPERATOR;
		if (byUser) {
			sql += " where userName = ?";
		}
		// For an operator the query becomes "select * from customer where userName = ?", with the
		// session user's name in parameter 1.
		try (PreparedStatement pStmt = conn.prepareStatement(sql)) {
			if (byUser) {
				pStmt.setString(1, AuthSession.getInstance().getUser().getName());
			}
			ResultSet rs = pStmt.executeQuery();
			customers = new ArrayList<Customer>();
			while (rs.next()) {
				Customer cust = new Customer();
				String s;
				// Nullable text columns are trimmed only when present, so SQL NULL stays null
				// rather than throwing.
				cust.setIndustryType((s = rs.getString("industryType")) == null ? null
						: s.trim());
				cust.setIndustryMnemonic((s = rs.getString("industryMnemonic")) == null ? null
						: s.trim());
				// custName is trimmed without a null check, so this path expects every row to
				// carry a custName.
				cust.setCustName(rs.getString("custName").trim());
				cust.setType((s = rs.getString("type")) == null ? null : s.trim());
				cust.setOrigin((s = rs.getString("origin")) == null ? null : s.trim());
				cust.setMainProduct((s = rs.getString("mainProduct")) == null ? null
						: s.trim());
				cust.setCountry((s = rs.getString("country")) == null ? null : s.trim());
				cust.setProvince((s = rs.getString("province")) == null ? null : s.trim());
				cust.setCity((s = rs.getString("city")) == null ? null : s.trim());
				cust.setAddr((s = rs.getString("addr")) == null ? null : s.trim());
				cust.setTel((s = rs.getString("tel")) == null ? null : s.trim());
				// postcode is the one column copied without trimming.
				cust.setPostcode(rs.getString("postcode"));
				cust.setFax((s = rs.getString("fax")) == null ? null : s.trim());
				cust.setEmail((s = rs.getString("email")) == null ? null : s.trim());
				cust.setSite((s = rs.getString("site")) == null ? null : s.trim());
				cust.setTaxNo((s = rs.getString("taxNo")) == null ? null : s.trim());
				cust.setAccount((s = rs.getString("account")) == null ? null : s.trim());
				cust.setBank((s = rs.getString("bank")) == null ? null : s.trim());
				cust.setInvoiceAddr((s = rs.getString("invoiceAddr")) == null ? null
						: s.trim());
				cust.setInvoiceTel((s = rs.getString("invoiceTel")) == null ? null : s
						.trim());
				cust.setSite((s = rs.getString("site")) == null ? null : s.trim());
				cust
						.setTrainStop((s = rs.getString("trainStop")) == null ? null : s
								.trim());
				cust.setRoadStop((s = rs.getString("roadStop")) == null ? null : s
						.trim());
				cust.setRemark((s = rs.getString("remark")) == null ? null : s.trim());
				cust.setUserName((s = rs.getString("userName")) == null ? null : s
						.trim());
				// The integer id becomes its decimal text, e.g. 42 gives "42".
				String id = new StringBuilder().append(rs.getInt("id"))
						.toString();
				cust.setId(id);
				customers.add(cust);
			}
		} finally {
			connectionPool.releaseConnection(conn);
		}
		return customers;
	}

	/**
	 * Binds customerId as text and, for an operator, the session user's name as parameter 2. It
	 * returns null when no row matches, including a row owned by another user.
	 */
	public String getCustomerName(String customerId) throws Exception {
		Connection conn = connectionPool.getConnection();
		String sql = "select custName from customer where id= ?";
		boolean byUser = AuthSession.getInstance().getUser().getType() == User.OPERATOR;
		if (byUser) {
			sql += " and userName = ?";
		}
		try (PreparedStatement pStmt = conn.prepareStatement(sql)) {
			pStmt.setString(1, customerId);
			if (byUser) {
				pStmt.setString(2, AuthSession.getInstance().getUser().getName());
			}
			ResultSet rs = pStmt.executeQuery();
			String customerName = null;
			// If several rows share the id, the loop keeps the name from the last one read.
			while (rs.next()) {
				customerName = rs.getString("custName").toString();
			}
			return customerName;
		} finally {
			connectionPool.releaseConnection(conn);
		}
	}

	/**
	 * Applies no operator filter and no trimming, and builds the object only from the first
	 * matching row. It returns null when nothing matches.
	 */
	public Customer getCustomerByName(String name) throws Exception {
		Connection conn = connectionPool.getConnection();
		try (PreparedStatement pStmt = conn.prepareStatement("select * from customer where custName= ?")) {
			// String.valueOf turns a null name into the text "null", so a null argument searches
			// for that literal name.
			pStmt.setString(1, String.valueOf(name));
			ResultSet rs = pStmt.executeQuery();
			if (rs.next()) {
				Customer cust = new Customer();
				cust.setIndustryType(rs.getString("industryType"));
				cust.setIndustryMnemonic(rs.getString("industryMnemonic"));
				cust.setCustName(rs.getString("custName"));
				cust.setType(rs.getString("type"));
				cust.setOrigin(rs.getString("origin"));
				cust.setMainProduct(rs.getString("mainProduct"));
				cust.setCountry(rs.getString("country"));
				cust.setProvince(rs.getString("province"));
				cust.setCity(rs.getString("city"));
				cust.setAddr(rs.getString("addr"));
				cust.setTel(rs.getString("tel"));
				cust.setPostcode(rs.getString("postcode"));
				cust.setFax(rs.getString("fax"));
				cust.setEmail(rs.getString("email"));
				cust.setSite(rs.getString("site"));
				cust.setTaxNo(rs.getString("taxNo"));
				cust.setAccount(rs.getString("account"));
				cust.setBank(rs.getString("bank"));
				cust.setInvoiceAddr(rs.getString("invoiceAddr"));
				cust.setInvoiceTel(rs.getString("invoiceTel"));
				cust.setSite(rs.getString("site"));
				cust.setTrainStop(rs.getString("trainStop"));
				cust.setRoadStop(rs.getString("roadStop"));
				cust.setRemark(rs.getString("remark"));
				cust.setUserName(rs.getString("userName"));
				String id = new StringBuilder().append(rs.getInt("id"))
						.toString();
				cust.setId(id);
				return cust;
			}
		} finally {
			connectionPool.releaseConnection(conn);
		}
		return null;
	}

	/**
	 * The result is served from the cache when nothing has changed and the condition equals the
	 * previous one. Both conditions being null counts as equal.
	 */
	public List<Customer> getCustomer(String userName, String cond)
			throws Exception {
		if ((!dirty)
				&& (this.cond == cond || (this.cond != null && this.cond
						.equals(cond)))) {
			return customers;
		}
		this.cond = cond;
		dirty = false;
		// The connection is taken before the null check, so the null branch must give it back
		// before delegating to getCustomer(), which also resets cond.
		Connection conn = connectionPool.getConnection();
		if (cond == null) {
			connectionPool.releaseConnection(conn);
			return getCustomer();
		}
		// cond is a ready-made SQL condition supplied by the caller
		String sql = "select * from customer where (" + cond + ")";
		// Wrapping cond in parentheses keeps an OR inside it from escaping the user filter. For
		// example, cond "city='A' or city='B'" for an operator gives "where (city='A' or city='B')
		// and userName = ?".
		boolean byUser = AuthSession.getInstance().getUser().getType() == User.OPERATOR;
		if (byUser) {
			sql += " and userName = ?";
		}
		try (PreparedStatement pStmt = conn.prepareStatement(sql)) {
			if (byUser) {
				pStmt.setString(1, AuthSession.getInstance().getUser().getName());
			}
			ResultSet rs = pStmt.executeQuery();

			customers = new ArrayList<Customer>();
			while (rs.next()) {
				Customer cust = new Customer();
				String s;
				cust.setIndustryType((s = rs.getString("industryType")) == null ? null
						: s.trim());
				cust.setIndustryMnemonic((s = rs.getString("industryMnemonic")) == null ? null
						: s.trim());
				cust.setCustName(rs.getString("custName").trim());
				cust.setType((s = rs.getString("type")) == null ? null : s.trim());
				cust.setOrigin((s = rs.getString("origin")) == null ? null : s.trim());
				cust.setMainProduct((s = rs.getString("mainProduct")) == null ? null
						: s.trim());
				cust.setCountry((s = rs.getString("country")) == null ? null : s.trim());
				cust.setProvince((s = rs.getString("province")) == null ? null : s.trim());
				cust.setCity((s = rs.getString("city")) == null ? null : s.trim());
				cust.setAddr((s = rs.getString("addr")) == null ? null : s.trim());
				cust.setTel((s = rs.getString("tel")) == null ? null : s.trim());
				cust.setPostcode(rs.getString("postcode"));
				cust.setFax((s = rs.getString("fax")) == null ? null : s.trim());
				cust.setEmail((s = rs.getString("email")) == null ? null : s.trim());
				cust.setSite((s = rs.getString("site")) == null ? null : s.trim());
				cust.setTaxNo((s = rs.getString("taxNo")) == null ? null : s.trim());
				cust.setAccount((s = rs.getString("account")) == null ? null : s.trim());
				cust.setBank((s = rs.getString("bank")) == null ? null : s.trim());
				cust.setInvoiceAddr((s = rs.getString("invoiceAddr")) == null ? null
						: s.trim());
				cust.setInvoiceTel((s = rs.getString("invoiceTel")) == null ? null : s
						.trim());
				cust.setSite((s = rs.getString("site")) == null ? null : s.trim());
				cust
						.setTrainStop((s = rs.getString("trainStop")) == null ? null : s
								.trim());
				cust.setRoadStop((s = rs.getString("roadStop")) == null ? null : s
						.trim());
				cust.setRemark((s = rs.getString("remark")) == null ? null : s.trim());
				cust.setUserName((s = rs.getString("userName")) == null ? null : s
						.trim());
				// This path stores the id exactly as the driver returns it as text, unlike the
				// int-to-text conversion in getCustomer().
				cust.setId(rs.getString("id"));
				customers.add(cust);
			}
		} finally {
			connectionPool.releaseConnection(conn);
		}
		return customers;
	}

	/**
	 * Passes null for userName. An unchanged condition with dirty false reuses the cached list, so
	 * the lookup does not hit the database.
	 */
	public int getIndex(Customer cust, String cond) {
		try {
			customers = getCustomer(null, cond);
		} catch (Exception e) {
			// Failures are reported to the view, not thrown; the -1 result cannot be told apart
			// from "not found".
			if (viewcustandlink != null) {
				viewcustandlink.showStatus(e);
			}
			return -1;
		}
		// A linear scan using Customer.equals; the first equal element wins.
		int n = customers.size();
		for (int i = 0; i < n; i++) {
			if (cust.equals(customers.get(i))) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * The id column is not listed, so the database supplies it. Parameters 1 to 24 follow the
	 * column list order, with custName first.
	 */
	public void insert(Customer cust) throws Exception {
		Connection conn = connectionPool.getConnection();
		String sql = "insert into customer (custName,industryType,"
				+ "industryMnemonic,type,origin,mainProduct,country,"
				+ "province,city,addr,tel,postcode,fax,email,site,taxNo,account,bank,"
				+ "invoiceAddr,invoiceTel,trainStop,roadStop,remark,userName) values("
				+ "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		try (PreparedStatement pStmt = conn.prepareStatement(sql)) {
			pStmt.setString(1, cust.getCustName());
			pStmt.setString(2, cust.getIndustryType());
			pStmt.setString(3, cust.getIndustryMnemonic());
			pStmt.setString(4, cust.getType());
			pStmt.setString(5, cust.getOrigin());
			pStmt.setString(6, cust.getMainProduct());
			pStmt.setString(7, cust.getCountry());
			pStmt.setString(8, cust.getProvince());
			pStmt.setString(9, cust.getCity());
			pStmt.setString(10, cust.getAddr());
			pStmt.setString(11, cust.getTel());
			pStmt.setString(12, cust.getPostcode());
			pStmt.setString(13, cust.getFax());
			pStmt.setString(14, cust.getEmail());
			pStmt.setString(15, cust.getSite());
			pStmt.setString(16, cust.getTaxNo());
			pStmt.setString(17, cust.getAccount());
			pStmt.setString(18, cust.getBank());
			pStmt.setString(19, cust.getInvoiceAddr());
			pStmt.setString(20, cust.getInvoiceTel());
			pStmt.setString(21, cust.getTrainStop());
			pStmt.setString(22, cust.getRoadStop());
			pStmt.setString(23, cust.getRemark());
			pStmt.setString(24, cust.getUserName());

			pStmt.executeUpdate();
		} finally {
			connectionPool.releaseConnection(conn);
		}
		// Reached only if executeUpdate did not throw, so a failed insert neither marks the cache
		// dirty nor notifies the view.
		fireModelChange(CUST);
	}

	/**
	 * Parameter order follows the SET list, with custName at 24 and the id at 25. A non-numeric id
	 * fails in Integer.parseInt before the statement runs.
	 */
	public void update(Customer cust) throws Exception {
		Connection conn = connectionPool.getConnection();
		String sql = "update customer set industryType=?,industryMnemonic=?,"
				+ "type=?,origin=?,mainProduct=?,country=?,province=?,city=?,addr=?,"
				+ "tel=?,postcode=?,fax=?,email=?,site=?,taxNo=?,account=?,bank=?,"
				+ "invoiceAddr=?,invoiceTel=?,trainStop=?,roadStop=?,remark=?,"
				+ "userName=?,custName=? where id=?";
		try (PreparedStatement pStmt = conn.prepareStatement(sql)) {
			pStmt.setString(1, cust.getIndustryType());
			pStmt.setString(2, cust.getIndustryMnemonic());
			pStmt.setString(3, cust.getType());
			pStmt.setString(4, cust.getOrigin());
			pStmt.setString(5, cust.getMainProduct());
			pStmt.setString(6, cust.getCountry());
			pStmt.setString(7, cust.getProvince());
			pStmt.setString(8, cust.getCity());
			pStmt.setString(9, cust.getAddr());
			pStmt.setString(10, cust.getTel());
			pStmt.setString(11, cust.getPostcode());
			pStmt.setString(12, cust.getFax());
			pStmt.setString(13, cust.getEmail());
			pStmt.setString(14, cust.getSite());
			pStmt.setString(15, cust.getTaxNo());
			pStmt.setString(16, cust.getAccount());
			pStmt.setString(17, cust.getBank());
			pStmt.setString(18, cust.getInvoiceAddr());
			pStmt.setString(19, cust.getInvoiceTel());
			pStmt.setString(20, cust.getTrainStop());
			pStmt.setString(21, cust.getRoadStop());
			pStmt.setString(22, cust.getRemark());
			pStmt.setString(23, cust.getUserName());
			pStmt.setString(24, cust.getCustName());
			pStmt.setInt(25, Integer.parseInt(cust.getId()));

			pStmt.executeUpdate();
		} finally {
			connectionPool.releaseConnection(conn);
		}

		fireModelChange(CUST);
	}

	/**
	 * Prints the lookup for one fixed name, using the pool from a stand-alone run.
	 */
	public static void main(String[] args) throws Exception {
		ModelCustomer model = new ModelCustomerDBImpl();
		System.out.println(model.getCustomerByName("客户名1"));
	}

	/**
	 * Applies no operator filter and no trimming.
	 */
	public Customer getCustomerById(String id) throws Exception {
		Connection conn = connectionPool.getConnection();
		try (PreparedStatement pStmt = conn.prepareStatement("select * from customer where id = ?")) {
			pStmt.setString(1, id);
			ResultSet rs = pStmt.executeQuery();
			// The object is created before the loop, so an id with no row yields an empty Customer
			// rather than null.
			Customer cust = new Customer();
			// With several rows, each one overwrites the fields, leaving the last row's values.
			while (rs.next()) {
				cust.setIndustryType(rs.getString("industryType"));
				cust.setIndustryMnemonic(rs.getString("industryMnemonic"));
				cust.setCustName(rs.getString("custName"));
				cust.setType(rs.getString("type"));
				cust.setOrigin(rs.getString("origin"));
				cust.setMainProduct(rs.getString("mainProduct"));
				cust.setCountry(rs.getString("country"));
				cust.setProvince(rs.getString("province"));
				cust.setCity(rs.getString("city"));
				cust.setAddr(rs.getString("addr"));
				cust.setTel(rs.getString("tel"));
				cust.setPostcode(rs.getString("postcode"));
				cust.setFax(rs.getString("fax"));
				cust.setEmail(rs.getString("email"));
				cust.setSite(rs.getString("site"));
				cust.setTaxNo(rs.getString("taxNo"));
				cust.setAccount(rs.getString("account"));
				cust.setBank(rs.getString("bank"));
				cust.setInvoiceAddr(rs.getString("invoiceAddr"));
				cust.setInvoiceTel(rs.getString("invoiceTel"));
				cust.setSite(rs.getString("site"));
				cust.setTrainStop(rs.getString("trainStop"));
				cust.setRoadStop(rs.getString("roadStop"));
				cust.setRemark(rs.getString("remark"));
				cust.setUserName(rs.getString("userName"));
				String customerid = new StringBuilder().append(rs.getInt("id")).toString();
				cust.setId(customerid);
			}
			return cust;
		} finally {
			connectionPool.releaseConnection(conn);
		}

	}
}
