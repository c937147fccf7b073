/*
 * Backs the product model with the product table, borrowing connections from the shared
 * ConnectionPool and returning each in a finally block. Text values are put straight into the SQL
 * after single quotes are doubled, while unit price is bound as a parameter in update and in the
 * id lookup. The last loaded list is cached with its condition and a dirty flag; insert, update
 * and delete call fireModelChange, which marks the cache dirty and notifies the single view.
 * getIndex overwrites a product's id with the one found by getProductId and then searches the
 * cached list for it.
 */
package com.jy.db;

import com.jy.client.ModelProduct;
import com.jy.client.ViewProduct;
import com.jy.data.Product;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

public class ModelProductDBImpl implements ModelProduct {

    private ViewProduct viewproduct;
    /**
     * True until a load runs; fireModelChange sets it again after each write.
     */
    private boolean dirty = true;
    private Connection conn;
    private Statement stmt;

    private List<Product> products;
    private String cond;

    /**
     * Static, so every instance shares it; each constructor assigns the same pool singleton again.
     */
    private static ConnectionPool connectionPool = null;

    public ModelProductDBImpl() {
        connectionPool = ConnectionPool.getInstance();

    }

    public void fireModelChange(Object obj) {
        // Marked dirty first so a view reloading in response queries again instead of reusing the
        // cache.
        dirty = true;
        if (viewproduct != null) {
            viewproduct.processModelProductChange(obj);
        }
    }

    @Override
    public void addViewListener(ViewProduct viewproduct) {
        this.viewproduct = viewproduct;
    }

    @Override
    public void delete(Product product) throws Exception {
        Connection conn = connectionPool.getConnection();
        try (Statement stmt = conn.createStatement()) {

            // The id is quoted as text after its single quotes are doubled by escapeQuotes.
            String sql = "delete from product where id='" + escapeQuotes(product.getId()) + "'";
            stmt.executeUpdate(sql);
        } finally {
            connectionPool.releaseConnection(conn);
        }

        fireModelChange("product");

    }

    @Override
    public int getIndex(Product product, String cond) {
        try {
            // getProduct keeps the list while it is clean and loaded by this condition
            products = getProduct(cond);
        } catch (Exception e) {
            if (viewproduct != null) {
                viewproduct.showStatus(e);
            }
            return -1;
        }
        try {
            // A product with no matching row makes li.get(0) throw in getProductId; that is
            // printed here and the product keeps its old id.
            product.setId(getProductId(product) + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        int n = products.size();
        for (int i = 0; i < n; i++) {
            if (product.equals(products.get(i))) {
                return i;
            }
        }
        return -1;

    }

    @Override
    public int getIndex(Product product, String cond, boolean refresh) {
        // Without refresh the cached list is searched as is, even if writes have happened since it
        // was loaded.
        if (refresh) {
            return getIndex(product, cond);
        } else {
            for (int i = 0; i < products.size(); i++) {
                if (product.equals(products.get(i))) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public List<Product> getProduct() throws Exception {

        // Uses a null condition for the cache check, so it shares its cache with getProduct(null),
        // which runs the same unfiltered query.
        String cond = null;
        if (!dirty && (this.cond == cond || (this.cond != null && this.cond
                .equals(cond)))) {
            return products;
        }

        this.cond = cond;
        dirty = false;

        Connection conn = connectionPool.getConnection();
        try (Statement stmt = conn.createStatement()) {

            String sql = "select * from product";

            ResultSet rs = stmt.executeQuery(sql);

            products = new ArrayList<Product>();
            while (rs.next()) {
                Product product = new Product();
                product.setId(rs.getString("id"));
                product.setName(rs.getString("name"));
                product.setPosNo(rs.getString("posNo"));

                product.setType(rs.getString("productType"));

                product.setUnitPrice(rs.getString("unitPrice"));
                product.setRemark(rs.getString("remark"));

                products.add(product);
            }
        } finally {
            connectionPool.releaseConnection(conn);
        }
        return products;

    }

    @Override
    public List<Product> getProduct(String cond) throws Exception {
        if (!dirty && (this.cond == cond || (this.cond != null && this.cond
                .equals(cond)))) {
            return products;
        }

        this.cond = cond;
        dirty = false;

        Connection conn = connectionPool.getConnection();
        try (Statement stmt = conn.createStatement()) {

            String sql;
            // A null condition loads every product; otherwise the condition follows where exactly
            // as given.
            if (cond == null) {
                sql = "select * from product";
            } else {
                sql = "select * from product where " + cond;
            }

            ResultSet rs = stmt.executeQuery(sql);

            products = new ArrayList<Product>();
            while (rs.next()) {
                Product product = new Product();
                product.setId(rs.getString("id"));

                product.setType(rs.getString("productType"));
                product.setName(rs.getString("name"));

                product.setPosNo(rs.getString("posNo"));
                product.setUnitPrice(rs.getString("unitPrice"));
                product.setRemark(rs.getString("remark"));

                products.add(product);
            }
        } finally {
            connectionPool.releaseConnection(conn);
        }

        return products;

    }

    @Override
    public List<Product> getProduct(boolean refresh) throws Exception {
        // refresh的内涵在于既然已经获得了数据并改进，那么就不要刷新了，Model中的该列表即可
        if (refresh && dirty) {
            return getProduct();
        } else {
            return this.products;
        }
    }

    @Override
    public String[] getProductColumnName(String tableName) throws Exception {
        // Fixed headers whatever table name is passed.
        String[] ss = { "产品名称", "位号", "产品型号", "单价", "备注", "编号" };

        return ss;
    }

    @Override
    public void insert(Product product) throws Exception {
        Connection conn = connectionPool.getConnection();
        try (Statement stmt = conn.createStatement()) {

            // Type, name and remark go through escapeSingleQuote, which trims them and needs them
            // non-null; posNo and unitPrice are only quote-doubled.
            String sql = "insert into product (productType,name,posNo,unitPrice,remark) values('"
                    + escapeSingleQuote(product.getType())
                    + "','"
                    + escapeSingleQuote(product.getName())
                    + "','"
                    + escapeQuotes(product.getPosNo())
                    + "','"
                    + escapeQuotes(product.getUnitPrice())
                    + "','"
                    + escapeSingleQuote(product.getRemark()) + "')";

            stmt.executeUpdate(sql);
        } finally {
            connectionPool.releaseConnection(conn);
        }

        fireModelChange("product");

    }

    @Override
    public void update(Product product) throws Exception {
        Connection conn = connectionPool.getConnection();
        // Only unit price is a bound parameter; the other values are put into the text after quote
        // doubling.
        String sql = "update product set name='" + escapeSingleQuote(product.getName())
                + "'," + "posNo='" + escapeQuotes(product.getPosNo()) + "',"
                + "unitPrice=?,"

                + "remark="
                + "'" + escapeSingleQuote(product.getRemark()) + "',"

                + "productType="
                + "'" + escapeSingleQuote(product.getType()) + "'"

                + " where id='" + escapeQuotes(product.getId()) + "'";

        try (PreparedStatement stmt = conn.prepareStatement(sql)) {
            stmt.setString(1, product.getUnitPrice());
            stmt.executeUpdate();
        } finally {
            connectionPool.releaseConnection(conn);
        }

        fireModelChange("product");

    }

    public static void main(String[] args) {
        new ModelProductDBImpl();
    }

    // 通过产品的id得到这个产品的名字，类型，位号
    @Override
    public String[] getProductMessage(String productId) throws Exception {
        // Flattens name, type and posNo of each matching row into one array, so one match gives
        // length 3 and none gives an empty array.
        Connection conn = connectionPool.getConnection();
        String sql = "select name,productType,posNo"
                + " from product where id=?";

        try (PreparedStatement stmt = conn.prepareStatement(sql)) {
            stmt.setString(1, productId);
            ResultSet rs = stmt.executeQuery();

            List<String> list = new ArrayList<String>();
            while (rs.next()) {
                String name = rs.getString("name");
                String type = rs.getString("productType");
                String posNo = rs.getString("posNo");

                list.add(name);
                list.add(type);
                list.add(posNo);

            }
            String[] ss = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                ss[i] = list.get(i);
            }
            return ss;
        } finally {
            connectionPool.releaseConnection(conn);
        }
    }

    /**
     * Trims, then doubles each single quote, so " it's " becomes "it''s"; a null argument throws
     * because trim is called on it.
     */
    private String escapeSingleQuote(String s) {
    	s = s.trim();
    	s = s.replaceAll("'", "''");
        return s;
    }

    private String escapeQuotes(Object o) {
        // String.valueOf turns a null into the text "null" before quotes are doubled.
        return String.valueOf(o).replace("'", "''");
    }

    /**
     * Matches on every column insert writes, with unit price bound; when several identical
     * products exist the first returned id is used, and none at all makes li.get(0) throw.
     */
    private int getProductId(Product prd) throws Exception {
        Connection conn = connectionPool.getConnection();
        // 通过相关信息查询product的id
        String sql = "SELECT ID FROM PRODUCT WHERE " + "productTYPE = "
                + "'" + escapeSingleQuote(prd.getType()) + "'" + " AND " + "POSNO = '"
                + escapeQuotes(prd.getPosNo()) + "' AND " + "UNITPRICE = "
                + "? AND "
                + "REMARK = " + "'" + escapeSingleQuote(prd.getRemark()) + "'"
                + " AND " + "NAME = " + "'" + escapeSingleQuote(prd.getName()) + "'";
        try (PreparedStatement stmt = conn.prepareStatement(sql)) {
            stmt.setString(1, prd.getUnitPrice());
            ResultSet rs = stmt.executeQuery();
        
            // 有多个相同产品时取第一个id
            List<Integer> li = new ArrayList<Integer>();
            while (rs.next()) {
                int id = rs.getInt("id");
                li.add(id);
            }
        
            return li.get(0);
        } finally {
            connectionPool.releaseConnection(conn);
        }
    }

    @Override
    public List<Product> getProduct(String cond, boolean refresh)
            throws Exception {
        if (refresh) {
            // Marking the cache dirty forces getProduct(cond) to query even when the condition is
            // unchanged.
            dirty = true;
            return getProduct(cond);
        } else {
            return products;
        }
    }

}
