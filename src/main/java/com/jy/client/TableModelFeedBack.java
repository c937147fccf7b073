/*
 * Adapts feedback records to a read-only Swing table: getRowCount asks the ModelFeedBack for the
 * records matching cond and keeps them in list, and getValueAt reads fields from that list by row,
 * so the rows shown are those of the last getRowCount call. Column count and headers always come
 * from the full coloumnName array; config and filteredColNames are kept apart and change only
 * through setColConfiguration and initColNames.
 */
package com.jy.client;

import com.jy.data.FeedBack;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class TableModelFeedBack extends AbstractTableModel{
	private static final long serialVersionUID = 0L;
	private ModelFeedBack model;
	List<FeedBack> list;
	private String cond=null;
	public static String[] coloumnName = new String[] { "*","日期","接待人员", "投诉及反馈内容", "处理结果", "处理日期","处理人员" };
	private boolean[] config = null;
	private List<String> filteredColNames = new ArrayList<String>();
	
	
	public TableModelFeedBack(){
		
	}
	public TableModelFeedBack(ModelFeedBack model) {
		this.model = model;
	}
	
	@Override
	public String getColumnName(int index) {
		return coloumnName[index];
	}
	
	private void initConfig(){
		config =new boolean[coloumnName.length];
		for(int i=0;i<coloumnName.length;i++){
			config[i] = true;
		}
	}

	@Override
	public int getColumnCount() {
		return coloumnName.length;
	}

	@SuppressWarnings("unchecked")
	@Override
	public int getRowCount() {
		// A failed fetch, including one on a null model from the no-arg constructor, shows as zero
		// rows and leaves list as it was.
		try {
			list = (List<FeedBack>) model.get(cond);
		} catch (Exception e) {
			return 0;
		}
                                
		return list.size();
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		FeedBack unit = list.get(rowIndex);
		
		switch(columnIndex ){
		case 0: return unit.getId();
		case 1: return unit.getDate();
		case 2: return unit.getReceptionPerson();
		case 3: return unit.getFeedBack();
		case 4: return unit.getResult();
		case 5: return unit.getProcessingDate();
		case 6: return unit.getProcessingPerson();
		default: return null;
		}
	}
	
	//禁止用户对表格进行编辑
	@Override
	public boolean isCellEditable(int row,int col){
		return false;
	}
	
	public void setColConfiguration(boolean[] config){
		this.config = config;
	}
	
	public void refreshTable(){
		
	}

	/**
	 * Needs config set first through setColConfiguration, since neither constructor fills it.
	 */
	public void initColNames(){
		filteredColNames.clear();
		for(int i=0;i<config.length;i++){
			if(config[i]==true){
				filteredColNames.add(coloumnName[i]);
			}
		}
	}
	
	public void setCondition(String cond){
		this.cond=cond;
	}
        
}
