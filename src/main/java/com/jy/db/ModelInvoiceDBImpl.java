/*
 * Provides the invoice model on top of database tables through a shared ConnectionPool: it reads
 * invoices joined with their customers, writes changes, exports to Excel and builds a print list
 * of an invoice's products. Reads go through getInvoice(cond), which keeps the last list, its
 * condition and the summed total until a write marks the cache dirty. Each write borrows a pooled
 * connection, releases it in finally, then calls fireModelChange so the registered ViewInvoice is
 * told and the next read queries again. Only one view listener is held at a time.
 */
package com.jy.db;

import com.jy.client.ExcelBeanInvice;
import com.jy.client.ModelInvoice;
import com.jy.client.ViewInvoice;
import com.jy.data.Invoice;
import com.jy.data.InvoicePrintItem;
import com.jy.data.Process;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

public class ModelInvoiceDBImpl  implements ModelInvoice {
	   /**
	    * Single registered view; addViewListener replaces any earlier one, and while it is null
	    * changes and errors are not reported.
	    */
	   private ViewInvoice viewinvoice;
	   /**
	    * These two fields are never assigned here; each method works with a local pooled
	    * connection and statement of the same names.
	    */
	   Connection conn;
	   Statement stmt;
	   /**
	    * List from the last database read; getIndex also stores the list it searches here.
	    */
	   List<Invoice> invoices;
	   private String cond;
	   /**
	    * Starts true so the first read always queries; fireModelChange sets it back after every
	    * write.
	    */
	   private boolean dirty = true;
	   /**
	    * Static, so every instance shares the pool; each constructor reassigns it from
	    * ConnectionPool.getInstance().
	    */
	   private static ConnectionPool connectionPool = null;
	   /**
	    * Sum of the total column over the rows of the last real query; a cache hit leaves it
	    * unchanged.
	    */
	   private float total;

	public ModelInvoiceDBImpl() {
		connectionPool = ConnectionPool.getInstance();
	}
	/**
	 * Prints the full unfiltered list, which needs the pool's database settings to be usable.
	 */
	public static void main(String[] args) throws  Exception {
		ModelInvoiceDBImpl model = new  ModelInvoiceDBImpl();
		System.out.println(model.getInvoice());
	}
	 public void fireModelChange(Object obj) {
    // Marking dirty before notifying means any read the view makes in response goes to the
    // database.
    dirty = true;
    if (viewinvoice != null) {
      viewinvoice.processModelInvoiceChange(obj);
    }
  }

  @Override
   public void addViewListener(ViewInvoice viewinvoice) {
  	this.viewinvoice = viewinvoice;
  }

	@Override
	public void delete(Invoice invoice) throws Exception {
		Connection conn = connectionPool.getConnection();
           String sql = "delete from invoice where id=?";
           try (PreparedStatement stmt = conn.prepareStatement(sql)) {
           	stmt.setString(1, invoice.getId());
           	stmt.executeUpdate();
           } finally {
           	connectionPool.releaseConnection(conn);
           }
           fireModelChange("invoice");

	}

	@Override
	public int getIndex(Invoice invoice,String cond){
		try {
			invoices =getInvoice(cond);
		} catch (Exception e) {
			if (viewinvoice != null) {
				viewinvoice.showStatus(e);
			}
			return -1;
		}
		int n = invoices.size();
		for(int i = 0;i<n;i++){
			if(invoice.equals(invoices.get(i))){
				return i;
			}
		}
		return -1;
	}

	@Override
	public List<Invoice> getInvoice() throws Exception{
		// A null condition means all invoices with no WHERE clause.
		return getInvoice(null);
	}
	@Override
	public List<Invoice> getInvoice(String cond) throws Exception{
		 // A null condition matches only null. Example: getInvoice("a") twice returns the same
		 // list without a second query, but getInvoice(null) afterwards queries again.
		 if (!dirty && (this.cond == cond || (this.cond!=null&&this.cond.equals(cond)))) {
       return invoices;
     }
     this.cond = cond;
     dirty = false;

	      Connection conn = connectionPool.getConnection();
        try (Statement stmt = conn.createStatement()) {
	        String sql = "SELECT * FROM INVOICE INNER JOIN CUSTOMER ON INVOICE.CUSTOMERID = CUSTOMER.ID";
	        // The condition is appended verbatim after WHERE, so it must be SQL over the joined
	        // INVOICE and CUSTOMER columns, such as INVOICE.total > 100.
	        if(cond!=null){
	        	sql = "SELECT * FROM INVOICE INNER JOIN CUSTOMER ON INVOICE.CUSTOMERID = CUSTOMER.ID WHERE " + cond;
	        }
	        ResultSet rs = stmt.executeQuery(sql);
	                // A fresh list and a zeroed sum ensure both describe only this query's rows.
	                invoices  = new ArrayList<Invoice>();
	                total = 0;
			while(rs.next()){
				Invoice in = new Invoice();
				in.setId(rs.getString("id"));
			  // Dates are stored as java.sql.Date text (yyyy-mm-dd); finishDate and moneyDate turn
			  // SQL NULL into an empty string, while applyDate is converted without that check.
			  in.setApplyDate(rs.getDate("applyDate").toString());
			  in.setFinishDate(rs.getDate("finishDate")==null?"":rs.getDate("finishDate").toString());
			  float f = 0f;;
			  // Rows with totals 100.5 and 200 leave the field total at 300.5 for getTotal.
			  in.setTotal(f=rs.getFloat("total"));
			  total+=f;
			  in.setTaxNo(rs.getString("taxNo"));
			  in.setCustomerName(rs.getString("custName"));
			  in.setProvince(rs.getString("province"));
			  in.setAcconut(rs.getString("account"));
			  in.setBank(rs.getString("bank"));
			  in.setInvoiceAddr(rs.getString("invoiceAddr"));
			  in.setInvoiceTel(rs.getString("invoiceTel"));
			  in.setInvoiceNo(rs.getString("invoiceNo"));
			  in.setCustomerId(rs.getString("customerId"));
			  in.setLinkmanName(rs.getString("linkmanName"));
			  in.setMoneyBack(rs.getFloat("moneyBack"));
			  in.setMoneyDate(rs.getDate("moneyDate")==null?"":rs.getDate("moneyDate").toString());
			  in.setRemark(rs.getString("remark"));
			  in.setEmployeeName(rs.getString("employeeName"));
			invoices.add(in);
			}
        } finally {
                connectionPool.releaseConnection(conn);
        }
		return invoices;
	}

	@Override
	public void insert(Invoice invoice) throws Exception {
		Connection conn = connectionPool.getConnection();
           // The id and invoiceNo columns are not supplied; the fourteen placeholders follow the
           // column list order exactly.
           String sql = "insert into invoice "
           	+ "(applyDate,finishDate,total,taxNo,account,bank,invoiceAddr,invoiceTel,customerId,linkmanName,moneyBack,moneyDate,remark,employeeName)"
           	+ " values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
           try (PreparedStatement stmt = conn.prepareStatement(sql)) {
	           stmt.setString(1, invoice.getApplyDate());
	           // a null finish date is stored as NULL
	           stmt.setString(2, invoice.getFinishDate());
	           stmt.setObject(3, invoice.getTotal());
	           stmt.setString(4, invoice.getTaxNo());
	           stmt.setString(5, invoice.getAcconut());
	           stmt.setString(6, invoice.getBank());
	           stmt.setString(7, invoice.getInvoiceAddr());
	           stmt.setString(8, invoice.getInvoiceTel());
	           stmt.setString(9, invoice.getCustomerId());
	           stmt.setString(10, invoice.getLinkmanName());
	           stmt.setObject(11, invoice.getMoneyBack());
	           stmt.setString(12, invoice.getMoneyDate());
	           stmt.setString(13, invoice.getRemark());
	           stmt.setString(14, invoice.getEmployeeName());
	          		stmt.executeUpdate();
           } finally {
           	connectionPool.releaseConnection(conn);
           }
         		fireModelChange("invoice");

	}

	@Override
	public void update(Invoice invoice) throws Exception {
		 Connection conn = connectionPool.getConnection();
            // Only these seven columns change; customer, total and account data stay as stored,
            // and the id is bound last as parameter 8.
            String sql="update invoice set "
            +" applyDate=?"
            +",finishDate=?"
            +",invoiceNo=?"
            +",moneyDate=?"
            +",moneyBack=?"
            +",remark=?"
	          +",employeeName=?"
	          +" where id=?";
            try (PreparedStatement stmt = conn.prepareStatement(sql)) {
	            stmt.setString(1, invoice.getApplyDate());
	            stmt.setString(2, invoice.getFinishDate());
	            stmt.setString(3, invoice.getInvoiceNo());
	            stmt.setString(4, invoice.getMoneyDate());
	            stmt.setObject(5, invoice.getMoneyBack());
	            stmt.setString(6, invoice.getRemark());
	            stmt.setString(7, invoice.getEmployeeName());
	            stmt.setString(8, invoice.getId());

				stmt.executeUpdate();
            } finally {
            	connectionPool.releaseConnection(conn);
            }
			fireModelChange("invoice");
	}
@Override
		public  void export(String excelPath) throws Exception {
		// Uses the unfiltered read, so it exports the cached list when the last clean read had a
		// null condition, and otherwise re-queries and resets the cache condition to null.
		List<? extends Object> list = getInvoice();
		ExcelBeanInvice eb=new ExcelBeanInvice();

		eb.expordExcel(excelPath,list);
	}
		/** 得到开票清单 */
      @Override
      public  InvoicePrintItem getInvoicePrintItem(String invoiceId) throws Exception {
            // Each joined row is one process line with its product; header fields come from the
            // first row and the total is the sum of unit price times quantity.
            InvoicePrintItem item = new InvoicePrintItem();
            item.setId(invoiceId);//传过来的id
            // The condition is set just above, so the WHERE clause is always appended and the
            // invoice id is bound as parameter 1.
            String cond  =" invoice.id=?";
            Connection conn = connectionPool.getConnection();
            String sql =  "SELECT * FROM INVOICE INNER JOIN CUSTOMER ON INVOICE.CUSTOMERID = CUSTOMER.ID"
                                      +" INNER JOIN PROCESS ON PROCESS.INVOICEID=INVOICE.ID inner join product on product.id=process.productId";
            if (cond != null) {
                    sql = sql + " WHERE " + cond;
            }
            try (PreparedStatement stmt = conn.prepareStatement(sql)) {
	            stmt.setString(1, invoiceId);
	            ResultSet rs = stmt.executeQuery();
	            item.setDetails(new ArrayList<Process>());
	            // Customer and invoice columns repeat on every row, so the header is copied only
	            // once.
	            boolean first = true;
	            float total = 0;
	            while (rs.next()) {
	                    if (first) {
	                             first = false;
	                             item.setId(invoiceId);
	                             item.setName(rs.getString("custName"));
	                             item.setAccount(rs.getString("account"));
	                             item.setAddr(rs.getString("invoiceaddr"));
	                             item.setBank(rs.getString("bank"));
	                             item.setLinkMan(rs.getString("linkmanName"));
	                             item.setTaxNo(rs.getString("taxNo"));;
	                             item.setTel(rs.getString("invoicetel"));
	                             item.setEmployee(rs.getString("employeeName"));
	                    }
	                    Process proc =new Process();
	                    proc.setProductName(rs.getString("name"));
	                    proc.setProductType(rs.getString("productType"));
	                    proc.setProductPosNo(rs.getString("posNo"));
	                    proc.setProductUnit(rs.getString("unit"));
	                    proc.setNum(rs.getInt("num"));
	                    proc.setUnitPrice(rs.getFloat("unitPrice"));
	                    // Example: lines of 3 at 10.5 and 1 at 4 give 31.5 and 4, so the item
	                    // total is 35.5.
	                    float f= proc.getUnitPrice()*proc.getNum();
	                    proc.setTotalPrice(f);
	                    total+=f;
	                    System.out.println(proc.getId()+":"+proc.getUnitPrice()+"*"+proc.getNum()+"="+proc.getTotalPrice()+"---"+total);
	                    item.getDetails().add(proc);
	            }
	            // With no matching rows the item keeps its id, an empty details list and a total
	            // of 0.
	            item.setTotal(total);
	            return item;
            } finally {
            	connectionPool.releaseConnection(conn);
            }
      }

	@Override
	public float getTotal() {
		return total;
	}

}
