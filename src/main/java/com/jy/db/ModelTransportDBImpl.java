/*
 * Reads and writes transport records joined with their customer and linkman rows, and builds a
 * printable item with one detail line per process row. getTransport caches the joined rows under
 * the last WHERE text and a dirty flag. insert, update and delete write through a pooled
 * connection and then call fireModelChange. That call only marks the cache stale and passes the
 * string "transport" to the view, leaving the reload to the next read. getIndex reloads through
 * the same cache before searching, while getTransportPrintItem queries by id on its own and leaves
 * the cache alone.
 */
package com.jy.db;

import com.jy.client.ModelTransport;
import com.jy.client.ViewTransport;
import com.jy.data.Transport;
import com.jy.data.TransportPrintItem;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

public class ModelTransportDBImpl implements ModelTransport {

	private ViewTransport viewtransport;

	/**
	 * Joined rows from the last getTransport load; null before the first one.
	 */
	List<Transport> transports;

	private static ConnectionPool connectionPool = null;

	/**
	 * Filter the cached list was loaded with, reused by getIndex so the index matches the view's
	 * current search.
	 */
	private String cond;

	private boolean dirty = true;

	public ModelTransportDBImpl() {
		connectionPool = ConnectionPool.getInstance();
	}

	public static void main(String[] args) throws Exception {
		ModelTransportDBImpl model = new ModelTransportDBImpl();
		// Prints the print item built for one transport id, using its toString.
		System.out.println(model.getTransportPrintItem("8"));
	}

	/**
	 * The view gets a fixed string rather than a list, and no reload runs before the notice.
	 */
	public void fireModelChange(Object obj) {
		dirty = true;
		if (viewtransport != null) {
			viewtransport.processModelTransportChange(obj);
		}
	}

	public void addViewListrner(ViewTransport viewtransport) throws Exception {

		this.viewtransport = viewtransport;
	}

	public void delete(Transport transport) throws Exception {

		Connection conn = connectionPool.getConnection();

		String sql = "delete from transport where id=?";

		try (PreparedStatement pStmt = conn.prepareStatement(sql)) {
			pStmt.setString(1, transport.getId());

			pStmt.executeUpdate();
		} finally {
			connectionPool.releaseConnection(conn);
		}

		fireModelChange("transport");

	}

	public int getIndex(Transport transport) throws Exception {
		try {
			// the list last loaded, which the view loads with its search
			transports = this.getTransport(cond);
		} catch (Exception e) {
			// A failed reload is shown to the view when one is attached and becomes -1 instead of
			// an exception.
			if (viewtransport != null) {
				viewtransport.showStatus(e);
			}
			return -1;
		}

		int n = transports.size();

		for (int i = 0; i < n; ++i) {
			// equals is called on the argument, so a null argument throws here. An empty list
			// returns -1.
			if (transport.equals(transports.get(i))) {
				return i;
			}
		}
		return -1;
	}

	public List<Transport> getTransport() throws Exception {
		return getTransport(null);
	}

	public List<Transport> getTransport(String cond) throws Exception {
		// Reloads when dirty or when the filter differs by value. An equal filter, or null after
		// null, returns the stored list unchanged.
		if (dirty || (this.cond != cond || this.cond != null)
				&& !(this.cond != null && this.cond.equals(cond))) {
			this.cond = cond;
			dirty = false;

			Connection conn = connectionPool.getConnection();

			try (Statement stmt = conn.createStatement()) {

				// The bracket-quoted CUSTOMER.[ID] is split across the two appends. The linkman
				// join needs both linkmanName and customerId to match, and the raw cond text
				// follows WHERE.
				String sql = new StringBuilder()
						.append(
								"SELECT transport.*,linkman.*,customer.* FROM TRANSPORT INNER JOIN CUSTOMER ON TRANSPORT.CUSTOMERID = CUSTOMER.[")
						.append(
								"ID] inner join linkman on (transport.linkmanName=linkman.linkmanName and transport.customerId=linkman.customerId)")
						.append(cond == null ? "" : " WHERE " + cond).toString();

				ResultSet rs = stmt.executeQuery(sql);

				transports = new ArrayList<Transport>();

				// All three tables are selected with *, so a label can occur in more than one of
				// them. Reading by label then returns the first matching column, which for labels
				// in transport is transport's own because transport.* is listed first.
				while (rs.next()) {

					com.jy.data.Transport tp = new com.jy.data.Transport();

					tp.setId(rs.getString("id"));

					tp.setCustomerId(rs.getString("customerId"));

					tp.setCustomerName(rs.getString("custName"));

					tp.setCustomerTrainStop(rs.getString("trainStop"));

					tp.setCustomerRoadStop(rs.getString("roadStop"));

					tp.setLinkmanName(rs.getString("linkmanName"));

					// java.sql.Date.toString gives yyyy-mm-dd, so the date is kept as text in that
					// form.
					tp.setTransportDate(rs.getDate("transportDate").toString());

					tp.setAddr(rs.getString("addr"));

					tp.setPostcode(rs.getString("postcode"));

					tp.setTel(rs.getString("tel"));

					tp.setFax(rs.getString("fax"));

					tp.setMobilePhone(rs.getString("mobilePhone"));

					tp.setMode(rs.getString("mode"));

					tp.setState(rs.getString("state"));

					tp.setReceiptNo(rs.getString("receiptNo"));

					tp.setRemark(rs.getString("remark"));

					tp.setEmployeeName(rs.getString("employeeName"));

					transports.add(tp);

				}
			} finally {
				connectionPool.releaseConnection(conn);
			}

			return transports;
		} else {
			return transports;
		}
	}

	public void insert(Transport transport) throws Exception {

		Connection conn = connectionPool.getConnection();

		// Twelve placeholders; id and receiptNo are not inserted, and the date is bound as a
		// string.
		String sql = "insert into transport (customerId,"
				+ "linkmanName,transportDate,addr,postcode,tel,fax,mobilePhone,mode,state,remark,employeeName) "
				+ "values(?,?,?,?,?,?,?,?,?,?,?,? )";

		try (PreparedStatement pStmt = conn.prepareStatement(sql)) {
			pStmt.setString(1, transport.getCustomerId());
			pStmt.setString(2, transport.getLinkmanName());
			pStmt.setString(3, transport.getTransportDate());
			pStmt.setString(4, transport.getAddr());
			pStmt.setString(5, transport.getPostcode());
			pStmt.setString(6, transport.getTel());
			pStmt.setString(7, transport.getFax());
			pStmt.setString(8, transport.getMobilePhone());
			pStmt.setString(9, transport.getMode());
			pStmt.setString(10, transport.getState());
			pStmt.setString(11, transport.getRemark());
			pStmt.setString(12, transport.getEmployeeName());

			pStmt.executeUpdate();
		} finally {
			connectionPool.releaseConnection(conn);
		}

		fireModelChange("transport");

	}

	public void update(Transport transport) throws Exception {

		Connection conn = connectionPool.getConnection();

		// Only the date, mode, state, receipt number, remark and employee change; customer and
		// linkman columns stay as they are.
		String sql = "update transport set transportDate=?,mode=?,state=?,"
				+ "receiptNo=?,remark=?,employeeName=? where id=?";

		try (PreparedStatement pStmt = conn.prepareStatement(sql)) {
			pStmt.setString(1, transport.getTransportDate());
			pStmt.setString(2, transport.getMode());
			pStmt.setString(3, transport.getState());
			pStmt.setString(4, transport.getReceiptNo());
			pStmt.setString(5, transport.getRemark());
			pStmt.setString(6, transport.getEmployeeName());
			pStmt.setString(7, transport.getId());

			pStmt.executeUpdate();
		} finally {
			connectionPool.releaseConnection(conn);
		}

		fireModelChange("transport");

	}

	public TransportPrintItem getTransportPrintItem(String transportId) throws Exception {
		TransportPrintItem item = new TransportPrintItem();
		item.setId(transportId);

		// This local shadows the cached filter field, so the list cache is not touched. It is
		// never null, so WHERE is always appended and the id goes to its placeholder.
		String cond = " transport.id=?";

		Connection conn = connectionPool.getConnection();

		// Linkman tel, mobile and fax are aliased to keep them apart from the same-named transport
		// columns. The inner join on PROCESS gives one row per process line, so a transport with
		// no process lines yields no rows.
		String sql = "SELECT linkman.tel as linkmanTel,linkman.mobilePhone as linkmanMobile,linkman.fax as linkmanFax,transport.*,"
				+ "product.*,process.*,customer.* FROM TRANSPORT INNER JOIN "
				+ " linkman on linkman.linkmanName=transport.linkmanName and linkman.customerId=transport.customerId"
				+ " INNER JOIN PROCESS ON PROCESS.TRANSPORTID=TRANSPORT.ID inner join product on product.id=process.productId inner join CUSTOMER "
				+ "ON TRANSPORT.CUSTOMERID = CUSTOMER.ID " + "";
		if (cond != null) {
			sql += " WHERE " + cond;
		}

		try (PreparedStatement pStmt = conn.prepareStatement(sql)) {
			pStmt.setString(1, transportId);

			ResultSet rs = pStmt.executeQuery();

			item.setDetails(new ArrayList<com.jy.data.Process>());

			boolean first = true;

			while (rs.next()) {

				// The header fields are read once, from the first row.
				if (first) {
					first = false;

					item.setId(transportId);
					item.setCustName(rs.getString("custName"));
					item.setTel(rs.getString("linkmanTel"));
					item.setAddr(rs.getString("addr"));
					item.setFax(rs.getString("linkmanFax"));
					item.setLinkmanName(rs.getString("linkmanName"));
					item.setMobile(rs.getString("linkmanMobile"));
					item.setPostCode(rs.getString("postcode"));
					item.setEmployee(rs.getString("employeeName"));
					item.setTrainStop(rs.getString("trainStop"));
					item.setRoadStop(rs.getString("roadStop"));
				}

				// Every row, the first included, adds one detail line. With no rows the item keeps
				// only its id and an empty details list.
				com.jy.data.Process proc = new com.jy.data.Process();
				proc.setProductName(rs.getString("name"));
				proc.setProductType(rs.getString("type"));
				proc.setProductPosNo(rs.getString("posNo"));
				proc.setProductUnit(rs.getString("unit"));
				proc.setNum(rs.getInt("num"));
				proc.setEmployeeName(rs.getString("employeeName"));
				item.getDetails().add(proc);

			}
		} finally {
			connectionPool.releaseConnection(conn);
		}

		return item;
	}

}
