/*
 * Lists products in a five-column Swing table whose query condition can be replaced through
 * setCond. Each getRowCount call asks ModelProduct for the products matching cond and stores them
 * for getValueAt; a failure prints its stack trace and gives zero rows.
 */
package com.jy.client;

import com.jy.data.Product;

import java.util.List;

import javax.swing.table.AbstractTableModel;

public class TableModelProductSimple extends AbstractTableModel {
	private static final long serialVersionUID = 1L;
	ModelProduct modelproduct;
	List<Product> list;
	String cond=null;
	
	public static String [] colNames={"产品名称","产品型号",
        "位号",
        "单价",
        "ID"};
	
	
	public TableModelProductSimple(){
		
	}
	
	
	public TableModelProductSimple(ModelProduct modelproduct,String cond){
		this.modelproduct=modelproduct;
		this.cond=cond;
	}
	@Override
	public int getColumnCount(){
		
		return colNames.length;
	}
	
	/**
	 * Takes effect at the next getRowCount call, when the table next asks for its size.
	 */
	public void setCond(String cond){
		this.cond=cond;
	}
	
	@Override
	public int getRowCount(){
		try{
			list = modelproduct.getProduct(cond);
		}catch(Exception e){
			e.printStackTrace();
			return 0;
		}
		return list.size();
	}
	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
				Product product=list.get(rowIndex);
				// Type comes before position number here, the reverse of TableModelProduct,
				// matching this class's colNames.
				switch (columnIndex){
		        case 0: return product.getName();
		        case 1: return product.getType();
		        case 2: return product.getPosNo();
		        case 3: return product.getUnitPrice();
		        case 4: return product.getId();
		        default: return null;
		        }

	}
	@Override
    public String getColumnName(int col){
    	return colNames[col];
    }
	
}
