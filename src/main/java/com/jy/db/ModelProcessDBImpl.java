/*
 * Keeps work orders (rows of the process table) in step with the database, joined to customer and
 * product rows, using connections borrowed from the shared ConnectionPool. Each write borrows a
 * connection, runs a prepared statement, hands the connection back in a finally block, then calls
 * fireModelChange, which marks the cached list dirty and notifies the one registered view.
 * getProcess caches the last loaded list together with its condition and serves it again until a
 * write marks it dirty; getIndex relies on that cache and on getProcessID to locate a record. Both
 * getProcess and getJoinProcess recompute the running sum that getTotal reports. Users of the
 * OPERATOR type only ever load their own rows.
 */
package com.jy.db;

import com.jy.client.AuthSession;
import com.jy.client.DateHandler;
import com.jy.client.ExcelBeanProcess;
import com.jy.client.ModelProcess;
import com.jy.client.MvcProperties;
import com.jy.client.ViewProcess;
import com.jy.data.JoinProcess;
import com.jy.data.Process;
import com.jy.data.User;

import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ModelProcessDBImpl implements ModelProcess {

    /**
     * The single listener told about changes; addViewListener replaces any earlier one.
     */
    private ViewProcess viewprocess;

    /**
     * Set only by initDB; every query and update below borrows its own connection from
     * connectionPool instead.
     */
    Connection conn;
    Statement stmt;

    /**
     * Last list loaded by getProcess, reused while dirty is false and cond still matches.
     */
    List<Process> processes;
    /**
     * Last result of getJoinProcess, replaced on every call since that method keeps no cache.
     */
    List<JoinProcess> list;
    private ConnectionPool connectionPool = null;
    // 标识数据库中此表所示的内容是否改变
    // 目前只有增删改时才有对应的变化
    double total;
    /**
     * Starts true so the first getProcess call always queries; a load sets it false and
     * fireModelChange sets it true again.
     */
    private boolean dirty = true;
    /**
     * Condition of the cached list, compared by reference or equals so two null conditions count
     * as the same.
     */
    private String cond;

    /**
     * Only takes the pool singleton; no connection is opened until a method needs one.
     */
    public ModelProcessDBImpl() {
        connectionPool = ConnectionPool.getInstance();
    }

    /**
     * Opens a dedicated connection from the MvcProperties driver, URL and credentials, apart from
     * the pooled ones used elsewhere.
     */
    public void initDB() throws Exception {
        Class.forName(MvcProperties.dbDriverName);
        conn = DriverManager.getConnection(MvcProperties.url,
                MvcProperties.user, MvcProperties.password);
        stmt = conn.createStatement();
    }

    public void fireModelChange(Object obj) {
        // Marked dirty before the view is told, so a view that reloads in response reads fresh
        // rows rather than the old cache.
        dirty = true;
        if (viewprocess != null) {
            viewprocess.processModelProcessChange(obj);
        }
    }

    @Override
    public void addViewListener(ViewProcess viewprocess) {
        this.viewprocess = viewprocess;
    }

    @Override
    public void delete(Process process) throws Exception {
        // After removing the row, the linked invoice and transport rows are reconciled with
        // whatever process rows still reference them.
        Connection conn = connectionPool.getConnection();
        String sql = "delete from process where id=?";
        try (PreparedStatement stmt = conn.prepareStatement(sql)) {
            stmt.setString(1, String.valueOf(process.getId()));
            stmt.executeUpdate();

            // 如果同一发票号的已删除完，从invoice表删除这个发票号
            String invoiceId = process.getInvoiceId();
            // Rows with a null or empty invoice id have no invoice to reconcile.
            if (invoiceId != null && !invoiceId.equals("")) {
                sql = "select * from process where invoiceId=?";
                try (PreparedStatement query = conn.prepareStatement(sql)) {
                    query.setString(1, invoiceId);

                    ResultSet rs = query.executeQuery();
                    // No remaining rows reference this invoice, so the invoice row itself is
                    // removed.
                    if (!rs.next()) {
                        String sq = "delete from invoice where id=?";
                        try (PreparedStatement ps = conn.prepareStatement(sq)) {
                            ps.setString(1, invoiceId);
                            ps.executeUpdate();
                        }
                    } else {
                        float total = 0;
                        // A do-while is needed because the rs.next() in the test above already
                        // moved onto the first row. Example: two remaining rows with totals 10.5
                        // and 4.5 set the invoice total to 15.0.
                        do {
                            total = total + rs.getFloat("totalPrice");
                        } while (rs.next());
                        System.out.println("total=" + total);
                        String sq = "update invoice set total=" + total
                                + " where id=?";
                        try (PreparedStatement ps = conn.prepareStatement(sq)) {
                            ps.setString(1, invoiceId);
                            ps.executeUpdate();
                        }
                    }
                }
            }

            // 如果同一运输号的已删除完，从transport表删除这个运输号
            String transportId = process.getTransportId();
            if (transportId != null && !transportId.equals("")) {
                sql = "select * from process where transportId=?";
                try (PreparedStatement query = conn.prepareStatement(sql)) {
                    query.setString(1, transportId);

                    ResultSet rs = query.executeQuery();
                    // A transport row is removed only once nothing references it; unlike invoices
                    // it has no total to recompute.
                    if (!rs.next()) {
                        String sq = "delete from transport where id=?";
                        try (PreparedStatement ps = conn.prepareStatement(sq)) {
                            ps.setString(1, transportId);
                            ps.executeUpdate();
                        }
                    }
                }
            }
        } finally {
            connectionPool.releaseConnection(conn);
        }

        // Reached only when every statement above succeeded, since an exception leaves the method
        // through the finally block.
        fireModelChange("process");
    }

    @Override
    public int getIndex(Process process) {
        try {
            // the list last loaded, which the view loads with its search
            processes = getProcess(cond);
            // Overwrites the caller's id with the one found by getProcessID, or -1 when no row
            // matches, so that the equals check below can succeed.
            process.setId(getProcessID(process) + "");
        } catch (Exception e) {
            if (viewprocess != null) {
                viewprocess.showStatus(e);
            }
            // Any load or lookup failure is shown on the view and reported as not found.
            return -1;
        }

        int n = processes.size();
        for (int i = 0; i < n; i++) {
            if (process.equals(processes.get(i))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public List<Process> getProcess() throws Exception {
        // A null condition loads every row, still limited to the operator's own rows, and shares
        // the cache key with getProcess(null).
        return getProcess(null);
    }

    @Override
    public void insert(Process process) throws Exception {
        // The date is reformatted by DateHandler before binding; invoice and transport ids are not
        // written here and are linked later by updateByInvoiceId and updateByTransportId.
        String date = DateHandler.reformateDate(process.getProcessDate());
        Connection conn = connectionPool.getConnection();
        String sql = "insert into process (customerId,productId,"
                + "processDate,contractNo,num,"
                + "unitPrice,totalPrice,linkmanName,employeeName," + "remark,parameterNum) "
                + "values(?,?,?,?,?,?,?,?,?,?,? )";
        try (PreparedStatement stmt = conn.prepareStatement(sql)) {
            // Every value is bound as text through String.valueOf, so a null field is stored as
            // the string "null".
            stmt.setString(1, String.valueOf(process.getCustomerId()));
            stmt.setString(2, String.valueOf(process.getProductId()));
            stmt.setString(3, String.valueOf(date));
            stmt.setString(4, String.valueOf(process.getContractNo()));
            stmt.setString(5, String.valueOf(process.getNum()));
            stmt.setString(6, String.valueOf(process.getUnitPrice()));
            stmt.setString(7, String.valueOf(process.getTotalPrice()));
            stmt.setString(8, String.valueOf(process.getLinkmanName()));
            stmt.setString(9, String.valueOf(process.getEmployeeName()));
            stmt.setString(10, String.valueOf(process.getRemark()));
            stmt.setString(11, String.valueOf(process.getParameterNum()));
            stmt.executeUpdate();
        } finally {
            connectionPool.releaseConnection(conn);
        }

        fireModelChange("process");
    }

    @Override
    public void update(Process process) throws Exception {
        Connection conn = connectionPool.getConnection();
        // Customer, product, employee, invoice and transport links are left unchanged; the id is
        // bound last as parameter 9.
        String sql = "update process set " + "processDate=?"
                + ",contractNo=?" + "," + "num=?"
                + ",unitPrice=?" + ",totalPrice=?"
                + ",linkmanName=?"
                + ",remark=?" + ",parameterNum=?"
                + " where id=?";
        try (PreparedStatement stmt = conn.prepareStatement(sql)) {
            stmt.setString(1, String.valueOf(process.getProcessDate()));
            stmt.setString(2, String.valueOf(process.getContractNo()));
            stmt.setString(3, String.valueOf(process.getNum()));
            stmt.setString(4, String.valueOf(process.getUnitPrice()));
            stmt.setString(5, String.valueOf(process.getTotalPrice()));
            stmt.setString(6, String.valueOf(process.getLinkmanName()));
            stmt.setString(7, String.valueOf(process.getRemark()));
            stmt.setString(8, String.valueOf(process.getParameterNum()));
            stmt.setString(9, String.valueOf(process.getId()));
            stmt.executeUpdate();
        } finally {
            connectionPool.releaseConnection(conn);
        }

        fireModelChange("process");
    }

    @Override
    public List<JoinProcess> getJoinProcess() throws Exception {
        return getJoinProcess(null);
    }

    @Override
    public List<JoinProcess> getJoinProcess(String cond) throws Exception {
        // Builds the joined rows used by export; not cached, so every call queries again and
        // resets list and total.
        Connection conn = connectionPool.getConnection();

        String sql = "select customer.[custName],customer.[province],product.[name],"
                + "product.[productType],product.[posNo],processDate,"
                + "contractNo,num,process.[unitPrice],"
                + "totalPrice,invoiceId,transportId,"
                + "linkmanName,employeeName,process.[remark],process.[id],"
                + "process.[parameterNum]"

                + "from process inner join customer on "
                + "customer.id=process.customerId inner join product "
                + "on product.id=process.productId";
                

        // 只显示业务员自己录入的加工单
        if (AuthSession.getInstance().getUser().getType() == User.OPERATOR) {
            // Operators see only rows whose customer has their user name, bound below as parameter
            // 1.
            sql += " where customer.userName = ?";
            if (cond != null && !cond.equals("")) {
                // The extra condition is wrapped in parentheses so an OR inside it stays under the
                // operator filter.
                sql = sql + " and (" + cond + ")";
            }
        } else if (cond != null && !cond.equals("")) {
            sql = sql + " where " + cond;
        }

        try (PreparedStatement stmt = conn.prepareStatement(sql)) {
            // The parameter is bound only in the operator case, the only case where the query has
            // a placeholder.
            if (AuthSession.getInstance().getUser().getType() == User.OPERATOR) {
                stmt.setString(1, AuthSession.getInstance().getUser().getName());
            }
            ResultSet rs = stmt.executeQuery();

            list = new ArrayList<JoinProcess>();
            total = 0.0;
            while (rs.next()) {
                JoinProcess j = new JoinProcess();
                j.setCustName(rs.getString("custName"));
                j.setProvince(rs.getString("province"));
                j.setName(rs.getString("name"));
                j.setType(rs.getString("productType"));
                j.setPosNo(rs.getString("posNo"));
                j.setParameterNum(rs.getString("parameterNum"));
                j.setProcessDate(rs.getString("processDate"));
                j.setContractNo(rs.getString("contractNo"));
                j.setNum(rs.getString("num"));
                // Prices are read as text and parsed, and each total price is added to the running
                // total read by getTotal.
                j.setUnitPrice(Float.parseFloat(rs.getString("unitPrice")));
                j.setTotalPrice(Float.parseFloat(rs.getString("totalPrice")));
                j.setInvoiceId(rs.getString("invoiceId"));
                j.setTransportId(rs.getString("transportId"));
                j.setLinkmanName(rs.getString("linkmanName"));
                j.setEmployeeName(rs.getString("employeeName"));
                j.setRemark(rs.getString("remark"));
                j.setId(rs.getString("id"));

                list.add(j);

                total += j.getTotalPrice();
            }
        } finally {
            connectionPool.releaseConnection(conn);
        }

        return list;
    }

    @Override
    public List<Process> getProcess(String cond) throws Exception {
        // 如果数据表确实已更改，刷新；如果不是，根据条件如果符合，直接用缓冲中的内容
        if (!dirty && (this.cond == cond || (this.cond != null && this.cond
                .equals(cond)))) {
            return processes;
        }

        // Condition and clean flag are recorded before querying, so the next call with this
        // condition is answered from processes.
        this.cond = cond;
        dirty = false;

        Connection conn = connectionPool.getConnection();
        String sql;
        if (cond != null && !cond.equals("")) {
            sql = "SELECT * FROM PROCESS INNER JOIN CUSTOMER ON CUSTOMER.[ID] = PROCESS.CUSTOMERID "
                    + "INNER JOIN PRODUCT ON PRODUCT.[ID] = PROCESS.PRODUCTID WHERE (" + cond + ")";
            // Here operators are filtered by the order's employeeName rather than the customer's
            // user name as in getJoinProcess.
            if (AuthSession.getInstance().getUser().getType() == User.OPERATOR) {
                sql += " and employeeName = ?";
            }
        } else {
            sql = "SELECT * FROM PROCESS INNER JOIN CUSTOMER ON CUSTOMER.[ID] = PROCESS.CUSTOMERID "
                    + "INNER JOIN PRODUCT ON PRODUCT.[ID] = PROCESS.PRODUCTID";
            if (AuthSession.getInstance().getUser().getType() == User.OPERATOR) {
                sql += " where employeeName = ?";
            }
            
        }

        try (PreparedStatement stmt = conn.prepareStatement(sql)) {
            if (AuthSession.getInstance().getUser().getType() == User.OPERATOR) {
                stmt.setString(1, AuthSession.getInstance().getUser().getName());
            }
            ResultSet rs = stmt.executeQuery();

            processes = new ArrayList<Process>();
            total = 0.0;
            while (rs.next()) {
                String id = rs.getString("id");
                String customerId = rs.getString("customerId");
                String customerName = rs.getString("custName");
                String productId = rs.getString("productId");
                Date date = rs.getDate("processDate");
                // Keeps only the date part of the locale-formatted timestamp, taking the text
                // before its first space.
                String processDate = date.toLocaleString().split(" ")[0];
                String contractNo = rs.getString("contractNo");

                int num = rs.getInt("num");
                float unitPrice = rs.getFloat("unitPrice");
                float totalPrice = rs.getFloat("totalPrice");
                String invoiceId = rs.getString("invoiceId");
                String transportId = rs.getString("transportId");
                String linkmanName = rs.getString("linkmanName");
                String employeeName = rs.getString("employeeName");
                String remark = rs.getString("remark");
                String name = rs.getString("name");
                String province = rs.getString("province");
                String productparameterNum = rs.getString("parameterNum");
                String productType = rs.getString("productType");
                String productPosNo = rs.getString("posNo");
                Process p = new Process();
                p.setId(id);
                p.setCustomerId(customerId);
                p.setCustomerName(customerName);
                p.setProductId(productId);
                p.setProcessDate(processDate);
                p.setContractNo(contractNo);
                p.setNum(num);
                p.setUnitPrice(unitPrice);
                p.setTotalPrice(totalPrice);
                p.setInvoiceId(invoiceId);
                p.setTransportId(transportId);
                p.setLinkmanName(linkmanName);
                p.setEmployeeName(employeeName);
                p.setRemark(remark);
                p.setProductName(name);
                p.setProvince(province);
                p.setParameterNum(productparameterNum);
                p.setProductType(productType);
                p.setProductPosNo(productPosNo);

                processes.add(p);

                // Total is recomputed only when rows are actually queried; a cached return leaves
                // the earlier sum in place.
                total += p.getTotalPrice();
            }
        } finally {
            connectionPool.releaseConnection(conn);
        }

        return processes;
    }

    // 某次运输将加工单关联到运输单
    @Override
    public void updateByTransportId(String id, List<String> processidlist) {

        Iterator<String> iter = processidlist.iterator();
        while (iter.hasNext()) {
            Connection conn = null;
            try {
                conn = connectionPool.getConnection();
            } catch (Exception e) {

                e.printStackTrace();
            }
            String sql = "update process" + " set transportId=?"
                    + " where " + "id=?";
            // The id is taken inside the loop after hasNext, so an empty list runs no statements
            // but still fires a change.
            String processId = iter.next();
            try (PreparedStatement stmt = conn.prepareStatement(sql)) {
                stmt.setString(1, String.valueOf(id));
                stmt.setString(2, String.valueOf(processId));
                stmt.executeUpdate();
            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                connectionPool.releaseConnection(conn);
            }
        }

        fireModelChange("process");
    }

    // 删除运输单时，相应的加工单去掉对应了这个运输单的信息
    @Override
    public void deleteTransportId(String transportid) {
        Connection conn = null;
        try {
            conn = connectionPool.getConnection();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String sql = "update process set transportId = null where transportId = ?";
        try (PreparedStatement stmt = conn.prepareStatement(sql)) {
            stmt.setString(1, transportid);
            stmt.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            connectionPool.releaseConnection(conn);
        }
        fireModelChange("process");
    }

    // 删除发票时，相应的加工单去掉对应了这个发票的信息
    @Override
    public void deleteInvoiceId(String invoiceid) {
        Connection conn = null;
        try {
            conn = connectionPool.getConnection();
        } catch (Exception e) {

            e.printStackTrace();
        }
        String sql = "update process set invoiceId = null where invoiceId = ?";
        try (PreparedStatement stmt = conn.prepareStatement(sql)) {
            stmt.setString(1, invoiceid);
            stmt.executeUpdate();
        } catch (SQLException e) {

            e.printStackTrace();
        } finally {
            connectionPool.releaseConnection(conn);
        }
        fireModelChange("process");

    }

    // 某次发票将加工单关联到发票
    @Override
    public void updateByInvoiceId(String id, List<String> processidlist) {
        Iterator<String> iter = processidlist.iterator();
        while (iter.hasNext()) {
            Connection conn = null;
            try {
                conn = connectionPool.getConnection();
            } catch (Exception e) {

                e.printStackTrace();
            }
            String sql = "update process" + " set invoiceId=?"
                    + " where " + "id=?";
            String processId = iter.next();
            try (PreparedStatement stmt = conn.prepareStatement(sql)) {
                stmt.setString(1, String.valueOf(id));
                stmt.setString(2, String.valueOf(processId));
                stmt.executeUpdate();
            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                connectionPool.releaseConnection(conn);
            }
        }

        fireModelChange("process");
    }

    /**
     * Fixed headers whatever table name is passed; the 17 labels follow the order in which
     * getJoinProcess fills each JoinProcess, from customer name to id.
     */
    public String[] getProcessColumnNames(String tableName) throws Exception {
        String[] ss = { "客户名", "省份", "产品名称", "产品型号","位号","参数表号",
                "加工日期", "合同号", "数量", "单价", "总价",
                "发票编号", "运输编号", "联系人", "业务员", "备注", "加工ID" };
        return ss;
    }

    // 导出到Excel，表头根据导出数据结构得到
    @Override
    public void export(String excelPath) throws Exception {

        // Uses the unfiltered joined query, so operators export only their own rows and the total
        // read by getTotal is reset.
        List<? extends Object> list = getJoinProcess();

        ExcelBeanProcess eb = new ExcelBeanProcess();

        eb.expordExcel(excelPath, list);
    }

    // 得到某个加工单的id
    @Override
    public int getProcessID(Process process) throws Exception {
        Connection conn = connectionPool.getConnection();
        // Numeric fields are put into the text directly while text fields are bound; a null
        // employee name uses IS null and adds no placeholder.
        String	sql = "SELECT [ID] FROM PROCESS WHERE CUSTOMERID = " + process.getCustomerId() +
                " AND PRODUCTID = " + process.getProductId() + " AND PROCESSDATE = ?" +
                " AND CONTRACTNO = ?" +
                " AND NUM = " + process.getNum() + " AND UNITPRICE = " + process.getUnitPrice() +
                " AND TOTALPRICE = " + process.getTotalPrice() + " AND LINKMANNAME = ?" +
                " AND EMPLOYEENAME " + (process.getEmployeeName() == null ? "IS null" : "= ?") +
                " AND REMARK = ?";
        try (PreparedStatement stmt = conn.prepareStatement(sql)) {
            int idx = 1;
            // The reformatted date gets a midnight time part so it compares equal to the stored
            // timestamp.
            stmt.setString(idx++, DateHandler.reformateDate(process.getProcessDate()) + " 00:00:00.000");
            stmt.setString(idx++, String.valueOf(process.getContractNo()));
            stmt.setString(idx++, String.valueOf(process.getLinkmanName()));
            if (process.getEmployeeName() != null) {
                stmt.setString(idx++, process.getEmployeeName());
            }
            // Because idx advances only for bound values, remark is parameter 5 with an employee
            // name and parameter 4 without one.
            stmt.setString(idx++, String.valueOf(process.getRemark()));
        

            ResultSet rs = stmt.executeQuery();

            // 同一加工单插入多次时，取最后一个id
            List<Integer> temp = new ArrayList<Integer>();
            while (rs.next()) {
                temp.add(rs.getInt("id"));
            }

            if (temp.size() <= 0) {
                return -1;
            }

            // When identical orders exist, the id of the last row returned is used; with no row
            // the result is -1.
            return temp.get(temp.size() - 1);
        } finally {
            connectionPool.releaseConnection(conn);
        }
    }

    /**
     * Prints every loaded row; getProcess reads the session user's type, so AuthSession must
     * already hold a user.
     */
    public static void main(String[] args) throws Exception {
        ModelProcessDBImpl l = new ModelProcessDBImpl();

        System.out.println(l.getProcess());
    }

    @Override
    public double getTotal() {
        // Sum of total prices from whichever of getProcess or getJoinProcess last queried the
        // database.
        return total;
    }

}
