/*
 * Lists products matching a condition fixed at construction in a six-column Swing table.
 * getRowCount queries ModelProduct with cond on every call and keeps the result in list, which
 * getValueAt then reads; a failed query shows as an empty table.
 */
package com.jy.client;

import com.jy.data.Product;

import java.util.List;

import javax.swing.table.AbstractTableModel;

public class TableModelProduct extends AbstractTableModel {
	ModelProduct modelproduct;
	List<Product> list;
	String cond=null;
	
	public static String [] colNames={"产品名称","位号",
        "产品型号",
        "单价",
        "备注","编号"};
	
	
	public TableModelProduct(ModelProduct modelproduct,String cond){
		this.modelproduct=modelproduct;
		this.cond=cond;
	}
	@Override
	public int getColumnCount(){
		
		return colNames.length;
	}
	@Override
	public int getRowCount(){
		try{
			list = modelproduct.getProduct(cond);
		}catch(Exception e){
			return 0;
		}
		return list.size();
	}
	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
				Product product=list.get(rowIndex);
				// Cases follow colNames order, ending with the product ID in column 5.
				switch (columnIndex){
		        case 0: return product.getName();
		        case 1: return product.getPosNo();
		        case 2: return product.getType();
		        case 3: return product.getUnitPrice();
		        case 4: return product.getRemark();
		        case 5: return product.getId();
		        default: return null;
		        }
	}
	@Override
    public String getColumnName(int col){
    	return colNames[col];
    }
	
}
