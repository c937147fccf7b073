/*
 * Provides the contact-person (linkman) model over the linkman table, read on its own or joined
 * with customer, through the shared ConnectionPool. Three read methods share one cached list, one
 * cache key in cond and one dirty flag, so a read with a different key replaces what another read
 * cached. Writes borrow a pooled connection, release it in finally and then call fireModelChange,
 * which marks the cache dirty and notifies the registered ViewCustAndLink. Rows are identified by
 * linkmanName in delete, update and getLinkmanByName.
 */
package com.jy.db;

import com.jy.client.ModelLinkman;
import com.jy.client.MvcProperties;
import com.jy.client.ViewCustAndLink;
import com.jy.data.Linkman;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

public class ModelLinkmanDBImpl implements ModelLinkman{
	   /**
	    * Single view; addViewListener replaces any earlier one.
	    */
	   private ViewCustAndLink viewcustandlink;
	   /**
	    * Assigned only by initDB; the other methods use local pooled connections of the same
	    * names.
	    */
	   Connection conn;
	   Statement stmt;
	   /**
	    * Shared result of the last read; getIndex also stores the list it searches here.
	    */
	   List<Linkman> linkmans;
	 private static ConnectionPool connectionPool = null;
	 /**
	  * Cache key: null after getLinkman(), a quoted customer clause after getLinkman(customerID),
	  * and the raw condition after getLinkmanBy.
	  */
	 private String cond;
	 private boolean dirty = true;
	 public static final String LINKMAN = "linkman";

	public ModelLinkmanDBImpl() {
		connectionPool = ConnectionPool.getInstance();
	}

	/**
	 * Loads the driver named in MvcProperties and opens a direct connection outside the pool; none
	 * of the methods here read the fields it fills.
	 */
	public void initDB() throws Exception{
		Class.forName(MvcProperties.dbDriverName);
		conn = DriverManager.getConnection(MvcProperties.url,MvcProperties.user,MvcProperties.password);
		stmt = conn.createStatement();

	}

	public void fireModelChange(Object obj) {
		// Cleared cache before notification, so reads triggered by the view query again.
		dirty = true;
		if (viewcustandlink != null) {
      	viewcustandlink.processModelLinkmanChange(obj);
    	}
  	}

  @Override
   public void addViewListener(ViewCustAndLink viewcustandlink) {
  	this.viewcustandlink = viewcustandlink;
  }

	@Override
	public void delete(Linkman linkman) throws Exception {
		Connection conn = connectionPool.getConnection();
    String sql = "delete from linkman where linkmanName=?";
    try (PreparedStatement stmt = conn.prepareStatement(sql)) {
	    stmt.setString(1, linkman.getLinkmanName());
	    System.out.println(sql);
	    stmt.executeUpdate();
    } finally {
    	connectionPool.releaseConnection(conn);
    }
    fireModelChange(LINKMAN);
	}

	@Override
	public int getIndex(Linkman linkman,String customerID){
		try {
			linkmans =getLinkman(customerID);
		} catch (Exception e) {
			if (viewcustandlink != null) {
				viewcustandlink.showStatus(e);
			}
			return -1;
		}
		int n = linkmans.size();
		for(int i = 0;i<n;i++){
			if(linkman.equals(linkmans.get(i))){
				return i;
			}
		}
		return -1;
	}

	@Override
	public List<Linkman> getLinkman() throws Exception{
     // A clean cache left by getLinkmanBy(null) also has a null key and is returned here,
     // including its joined customer fields.
     if (!dirty && cond==null) {
       return linkmans;
     }
     cond = null;
     dirty = false;

	      Connection conn = connectionPool.getConnection();
        try (Statement stmt = conn.createStatement()) {
	        // No join here, so custName, addr and postcode stay unset on these objects.
	        String sql = "select * from linkman";
	        ResultSet rs = stmt.executeQuery(sql);
	        linkmans  = new ArrayList<Linkman>();
			while(rs.next()){
				Linkman linkman = new Linkman();
				linkman.setLinkmanName(rs.getString("linkmanName"));
	        	linkman.setDepartment(rs.getString("department"));
	        	linkman.setTel(rs.getString("tel"));
	        	linkman.setFax(rs.getString("fax"));
	        	linkman.setMobilePhone(rs.getString("mobilePhone"));
	        	linkman.setLike(rs.getString("likes"));
	        	linkman.setRemark(rs.getString("remark"));
	        	linkman.setCustomerID(rs.getString("customerID"));
			linkmans.add(linkman);
			}
        } finally {
        	connectionPool.releaseConnection(conn);
        }
		System.out.println(linkmans);
		return linkmans;
	}

	@Override
	public List<Linkman> getLinkman(String customerID) throws Exception {
	 // cache key for the last query
	 String cond =" where customerID= '"+customerID+"' ";
	 if (!dirty && (this.cond == cond || (this.cond!=null&&this.cond.equals(cond)))) {
       return linkmans;
     }
     this.cond = cond;
     dirty = false;

	  Connection conn = connectionPool.getConnection();
    // After the key is saved, the local variable is reused as the real clause with a placeholder.
    cond = " where customerID= ? ";
    // Null or empty means no filter, returning every linkman that has a matching customer.
    if(customerID==null||customerID.equals("")){
    	cond = "";
    }
    String sql = "select * from linkman inner join customer on linkman.customerId=customer.id "+cond;
    try (PreparedStatement stmt = conn.prepareStatement(sql)) {
	    // A parameter is bound only when the placeholder clause is present.
	    if(!cond.equals("")){
	    	stmt.setString(1, customerID);
	    }
	    ResultSet rs = stmt.executeQuery();
	    linkmans  = new ArrayList<Linkman>();
			while(rs.next()){
				Linkman linkman = new Linkman();
				linkman.setLinkmanName(rs.getString("linkmanName"));
	      linkman.setDepartment(rs.getString("department"));
	      linkman.setTel(rs.getString("tel"));
	      linkman.setFax(rs.getString("fax"));
	      linkman.setMobilePhone(rs.getString("mobilePhone"));
	      linkman.setLike(rs.getString("likes"));
	      linkman.setRemark(rs.getString("remark"));
	      linkman.setCustomerID(rs.getString("customerID"));
	      linkman.setCustName(rs.getString("custName"));
	      linkman.setAddr(rs.getString("addr"));
	      linkman.setPostcode(rs.getString("postcode"));
	      linkmans.add(linkman);
			}
    } finally {
    	connectionPool.releaseConnection(conn);
    }
		return linkmans;
	}
	/**
	 * 按条件查询联系人
	 */
	@Override
	public List<Linkman> getLinkmanBy(String condi) throws Exception {
	 // The cache key is the raw condition itself, so null matches only an earlier null key.
	 if (!dirty && (this.cond == condi || (this.cond!=null&&this.cond.equals(condi)))) {
       return linkmans;
     }
     this.cond = condi;
     dirty = false;
	  Connection conn = connectionPool.getConnection();
    try (Statement stmt = conn.createStatement()) {
		    // The condition is appended verbatim after where as SQL over the joined linkman and
		    // customer columns.
		    String cond  = condi==null?"":" where "+condi;
		    String sql = "select * from linkman inner join customer on linkman.customerId=customer.id "+cond;
		    ResultSet rs = stmt.executeQuery(sql);
		    linkmans  = new ArrayList<Linkman>();
			while(rs.next()){
				Linkman linkman = new Linkman();
				linkman.setLinkmanName(rs.getString("linkmanName"));
	      linkman.setDepartment(rs.getString("department"));
	      linkman.setTel(rs.getString("tel"));
	      linkman.setFax(rs.getString("fax"));
	      linkman.setMobilePhone(rs.getString("mobilePhone"));
	      linkman.setLike(rs.getString("likes"));
	      linkman.setRemark(rs.getString("remark"));
	      linkman.setCustomerID(rs.getString("customerID"));
	      linkman.setCustName(rs.getString("custName"));
	      linkman.setAddr(rs.getString("addr"));
	      linkman.setPostcode(rs.getString("postcode"));
	      linkmans.add(linkman);
			}
    } finally {
    	connectionPool.releaseConnection(conn);
    }
		return linkmans;
	}
	@Override
	public void insert(Linkman linkman) throws Exception {
		Connection conn = connectionPool.getConnection();
        // The eight placeholders follow the column order; linkmanName is written as given, with no
        // generated key.
        String sql = "insert into linkman (linkmanName,department,tel,fax,mobilePhone,likes,remark,customerID)"
	                 + "values(?,?,?,?,?,?,?,?)";
        try (PreparedStatement stmt = conn.prepareStatement(sql)) {
	        stmt.setString(1, linkman.getLinkmanName());
	        stmt.setString(2, linkman.getDepartment());
	        stmt.setString(3, linkman.getTel());
	        stmt.setString(4, linkman.getFax());
	        stmt.setString(5, linkman.getMobilePhone());
	        stmt.setString(6, linkman.getLike());
	        stmt.setString(7, linkman.getRemark());
	        stmt.setString(8, linkman.getCustomerID());
	       		stmt.executeUpdate();
        } finally {
        	connectionPool.releaseConnection(conn);
        }
       		fireModelChange(LINKMAN);
	}

	@Override
	public void update(Linkman linkman) throws Exception {
		Connection conn = connectionPool.getConnection();
		// Rows are matched by name, so customerID can be changed here but the name cannot.
		String sql="update linkman set "
		+"department=?"
		+",tel=?"
		+",fax=?"
		+",mobilePhone=?"
		+",likes=?"
		+",remark=?"
		+",customerID=?"
		+" where linkmanName=?";
		try (PreparedStatement stmt = conn.prepareStatement(sql)) {
			stmt.setString(1, linkman.getDepartment());
			stmt.setString(2, linkman.getTel());
			stmt.setString(3, linkman.getFax());
			stmt.setString(4, linkman.getMobilePhone());
			stmt.setString(5, linkman.getLike());
			stmt.setString(6, linkman.getRemark());
			stmt.setString(7, linkman.getCustomerID());
			stmt.setString(8, linkman.getLinkmanName());

			stmt.executeUpdate();
		} finally {
			connectionPool.releaseConnection(conn);
		}
		fireModelChange(LINKMAN);
	}

	//test
	public static void main(String[] args) throws  Exception {
		// Null customer id reads all linkmen joined with their customers and prints them.
		ModelLinkman model = new  ModelLinkmanDBImpl();
		System.out.println(model.getLinkman(null));
	}

	@Override
	public Linkman getLinkmanByName(String linkmanname) throws Exception {
		Connection conn = connectionPool.getConnection();

		String cond =" where linkmanName= ? ";
			// Null or empty drops the filter, so the loop below reads the whole table.
			if(linkmanname==null||linkmanname.equals("")){
			    cond = "";
			}
		String sql = "select * from linkman"+cond;
		try (PreparedStatement stmt = conn.prepareStatement(sql)) {
			if(!cond.equals("")){
				stmt.setString(1, linkmanname);
			}

			ResultSet rs = stmt.executeQuery();
			Linkman linkman = new Linkman();

			// Each row overwrites the same object, so with several rows the last one wins, and
			// with no rows a blank Linkman is returned rather than null.
			while(rs.next()){
				linkman.setLinkmanName(rs.getString("linkmanName"));
				linkman.setDepartment(rs.getString("department"));
				linkman.setTel(rs.getString("tel"));
				linkman.setFax(rs.getString("fax"));
				linkman.setMobilePhone(rs.getString("mobilePhone"));
				linkman.setLike(rs.getString("likes"));
				linkman.setRemark(rs.getString("remark"));
				linkman.setCustomerID(rs.getString("customerID"));
			}
			return linkman;
		} finally {
			connectionPool.releaseConnection(conn);
		}
	}
}
