/*
 * Lists the contacts of one customer in a Swing table whose visible columns are a subset of
 * colNames. The constructors switch every column on and build filteredColNames; getColumnCount,
 * getColumnName and getValueAt all work through that filtered list, so a view column is resolved
 * by its header text rather than its position. getRowCount reloads list from ModelLinkman for
 * customerID on each call, and refreshTable copies the loaded list into the DefaultTableModel data
 * vector.
 */
package com.jy.client;

import com.jy.data.Linkman;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.DefaultTableModel;

public class TableModelLinkman extends DefaultTableModel{
	private static final long serialVersionUID = 1L;
	
	ModelLinkman modellinkman;
	List<Linkman> list=null;
	String customerID;
	
	private boolean[] config = null;
	public static String[] colNames = { "姓名", "部门", "办公电话", "办公传真", "手机", "个人爱好",
			"备注", "所属客户" };
	private List<String> filteredColNames = new ArrayList<String>();
	public TableModelLinkman(ModelLinkman modellinkman){
		this.modellinkman=modellinkman;
		initConfig();
		initColNames();
	}
	public TableModelLinkman(ModelLinkman modellinkman,String customerID){
		this.modellinkman=modellinkman;
		this.customerID=customerID;
		initConfig();
		initColNames();
	}
	
	private void initConfig(){
		config =new boolean[colNames.length];
		for(int i=0;i<colNames.length;i++){
			config[i] = true;
		}
	}
	
	public int getColumnCount() {
		return filteredColNames.size();
	}

	public int getRowCount() {
		try{
			list = modellinkman.getLinkman(customerID);
		}catch(Exception e){
			return 0;
		}
		// A null list from the model counts as an empty table.
		return (list == null?0:list.size());
	}

	public Object getValueAt(int rowIndex, int columnIndex) {
		Linkman linkman=list.get(rowIndex);
		// The header at this position picks the getter, so after hiding "部门" column 1 holds
		// whatever header came next; every branch of the chain returns, so the loop body runs
		// once.
		String col=filteredColNames.get(columnIndex);
		for(int i=0;i<filteredColNames.size();i++){
			if(colNames[0].equalsIgnoreCase(col))
				return linkman.getLinkmanName();
        	else if(col.equals(colNames[1]) )
        		return linkman.getDepartment();
        	else if(col.equals(colNames[2]))
        		return linkman.getTel();
        	else if(col.equals(colNames[3]))
        		return linkman.getFax();
        	else if(col.equals(colNames[4]))
        		return linkman.getMobilePhone();
        	else if(col.equals(colNames[5]))
        		return linkman.getLike();
        	else if(col.equals(colNames[6]))
        		return linkman.getRemark();
        	else if(col.equals(colNames[7]))
        		return linkman.getCustomerID();
        	else return null;
		}
		return null;
	}

	@Override
    public String getColumnName(int col){
    		return filteredColNames.get(col);
    }

	/**
	 * Rebuilds the names in colNames order from config; for example, config with only index 1
	 * false gives seven names with "办公电话" at column 1.
	 */
	public void initColNames(){
		filteredColNames.clear();
		for(int i=0;i<config.length;i++){
			if(config[i]==true){
				
				filteredColNames.add(colNames[i]);
			}
		}
	}
	/**
	 * Only stores the flags; initColNames must run afterwards for the columns to change.
	 */
	public void configureCols(boolean[] config){
		this.config=config;
	}
	
	public void refreshTable(){
		// Reads list as left by the last getRowCount, so a load must have succeeded first; each
		// cell uses the same header-to-getter matching as getValueAt.
		Object data[][] = new Object[list.size()][filteredColNames.size()];
        for (int i = 0; i < data.length; i++) {
            Linkman linkman = list.get(i);
            for (int j = 0; j < data[i].length; j++) {
	    			if(filteredColNames.get(j).equalsIgnoreCase(colNames[0]))
	    				data[i][j] = linkman.getLinkmanName();
	            	else if(filteredColNames.get(j).equals(colNames[1]) )
	            		data[i][j] = linkman.getDepartment();
	            	else if(filteredColNames.get(j).equals(colNames[2]))
	            		data[i][j] = linkman.getTel();
	            	else if(filteredColNames.get(j).equals(colNames[3]))
	            		data[i][j] = linkman.getFax();
	            	else if(filteredColNames.get(j).equals(colNames[4]))
	            		data[i][j] = linkman.getMobilePhone();
	            	else if(filteredColNames.get(j).equals(colNames[5]))
	            		data[i][j] = linkman.getLike();
	            	else if(filteredColNames.get(j).equals(colNames[6]))
	            		data[i][j] = linkman.getRemark();
	            	else if(filteredColNames.get(j).equals(colNames[7]))
	            		data[i][j] = linkman.getCustomerID();
	            	else
	            		data[i][j] = null;
            }
        }
        this.setDataVector(data, filteredColNames.toArray());
	}
}
