/*
 * Adapts customer records to a Swing table whose 25 columns are described by the static ics array,
 * which all instances share. Each row count re-queries the model with the stored condition.
 * getValueAt and getColumnName map a column index to a field by finding the ics entry whose getNo
 * matches it. setCondition changes the filter used by the next row count.
 */
package com.jy.client;

import com.jy.client.gui.ItemColumnState;
import com.jy.data.Customer;

import java.util.List;

import javax.swing.table.AbstractTableModel;

public class TableModelCustomer extends AbstractTableModel
{
	private static final long serialVersionUID = 0L;
	private ModelCustomer modelcustomer;
	List<Customer> list = null;
	private String userName = null;
	private String cond = null;
	private int columnNum;

	public TableModelCustomer(ModelCustomer modelcustomer, String userName, String cond)
	{
		this.modelcustomer = modelcustomer;
		this.userName = userName;
		this.cond = cond;
		columnNum = ics.length;
	}
	
	public int getColumnCount()
	{
		columnNum = 0;
		for(ItemColumnState it:ics)
		{
			if(it.isVisible())
			{
				columnNum++;
			}
		}
		
		return columnNum;
	}
	
	public int getRowCount()
	{
		try
		{
			// The user name passed is null, not the stored userName, so only cond filters the
			// rows.
			list = modelcustomer.getCustomer(null, cond);
		}
		catch (Exception e)
		{
			return 0; // 确保在删除或增加新对象时表格可以正常显示
		}
		return list.size();
	}

	/**
	 * The model handles interaction between the table view and the
	 * data. If columnIndex is negative, it must give the row object.
	 */
	public Object getValueAt(int rowIndex, int columnIndex)
	{
		if (rowIndex < 0 || rowIndex >= list.size())
			return null;
		
		// columnIndex is negative, it must give the row object.
		Customer customer = list.get(rowIndex);
		// A negative column returns the whole Customer, so callers can fetch the row object
		// through the table model.
		if (columnIndex < 0)
			return customer;
		
		String[] ss = {
				customer.getId(), customer.getIndustryType(),
				customer.getIndustryMnemonic(), customer.getCustName(),
				customer.getType(), customer.getOrigin(),
				customer.getMainProduct(), customer.getCountry(),
				customer.getProvince(), customer.getCity(),
				customer.getAddr(), customer.getTel(),
				customer.getPostcode(), customer.getFax(),
				customer.getEmail(), customer.getSite(),
				customer.getTaxNo(), customer.getAccount(),
				customer.getBank(), customer.getInvoiceTel(),
				customer.getInvoiceAddr(), customer.getTrainStop(),
				customer.getRoadStop(), customer.getRemark(),
				customer.getUserName() };
		
		// The field array follows colNames order, and the loop returns ss[i] for the entry whose
		// number equals columnIndex; if ics[3].getNo() returns 3, column 3 gives the customer
		// name.
		for(int i = 0; i < ics.length; i++)
		{
			if (ics[i].getNo() == columnIndex)
				return ss[i];
		}
		
		return null;
	}

	public String getColumnName(int col)
	{
		for(int i = 0; i < ics.length; i++)
		{
			if(ics[i].getNo() == col)
				return colNames[i];
		}
		
		return null;
	}
	
	public void setColConfiguration(List<Boolean> config)
	{
		
	}
	
	public static String[] colNames =
	{
			"编号", "行业类别", "助记符", "客户名称", "客户类型", "客户来源", "主营产品",
			"国家", "省份", "城市", "通讯地址", "电话", "邮编", "传真", "电子邮件", "网址",
			"税号", "帐号", "开户银行", "开户电话", "开户地址", "火车到站", "汽车运输", "备注",
			"业务员" };
	public static ItemColumnState[] ics = new ItemColumnState[colNames.length];
	static
	{
		for(int i = 0; i < ics.length; i++)
		{
			// Each entry is built with its position i as the last argument; entries 0 and 3, the
			// id and customer name, then get setEnabled(false).
			ics[i] = new ItemColumnState(colNames[i], true, true, i);
		}
		
		ics[0].setEnabled(false);
		ics[3].setEnabled(false);
	}
	
	public void setCondition(String cond)
	{
		this.cond = cond;
	}
	
	public void user()
	{
		System.out.println(userName);
	}
}
