/*
 * Adapts the reminder model to a Swing table with seven fixed columns: the id under an asterisk
 * title, reminder date and time, topic, description, entry time and entry person.
 */
package com.jy.client;

import com.jy.data.BusinessRemind;

import java.util.List;

import javax.swing.table.AbstractTableModel;

public class TableModelBusinessRemind extends AbstractTableModel
{
	private static final long serialVersionUID = 0L;
	private ModelBusinessRemind model;

	public TableModelBusinessRemind(ModelBusinessRemind model)
	{
		this.model = model;
	}
	
	List<BusinessRemind> list;
	
	public static String[] coloumnName =
	{
			"*",
			"提醒日期 ",
			"提醒时间",
			"事务主题",
			"详细描述",
			"录入时间",
			"录入人员"
	};

	public String getColumnName(int index)
	{
		return coloumnName[index];
	}
	
	public int getColumnCount()
	{
		return coloumnName.length;
	}
	
	public int getRowCount()
	{
		try
		{
			// Reloads the list on every row count with refresh false. getValueAt reads this cached
			// list, so it depends on the table calling getRowCount first. On failure the count is
			// 0 and the previous list stays.
			list = (List<BusinessRemind>)model.get(false);
		}
		catch (Exception e)
		{
			return 0;
		}
		return list.size();
	}
	
	public Object getValueAt(int rowIndex, int columnIndex)
	{
		BusinessRemind unit = list.get(rowIndex);

		switch (columnIndex)
		{
		case 0:
			return unit.getId();
		case 1:
			return unit.getDate();
		case 2:
			return unit.getRemindTime();
		case 3:
			return unit.getRemindTopic();
		case 4:
			return unit.getDescription();
		case 5:
			return unit.getRecordDate();
		case 6:
			return unit.getRecordPerson();
		default:
			return null;
		}
	}
}
