/*
 * Carries customer edits from ViewCustAndLink to the customer model, gating each by an AuthModel
 * permission check and reporting results in the view's status line.
 */
package com.jy.client;

import com.jy.data.Customer;

import java.sql.SQLException;

import javax.swing.JOptionPane;

public class ControllerCustomerImpl implements ControllerCustomer {
	
	ModelCustomer modelcustomer;
	ViewCustAndLink viewcustandlink;
	
	public ControllerCustomerImpl(ModelCustomer modelcustomer,ViewCustAndLink viewcustandlinks){
		this.modelcustomer=modelcustomer;
		this.viewcustandlink=viewcustandlinks;
		// Registering here binds the view's customer actions to this object as soon as it is
		// built.
		this.viewcustandlink.addControllerCustomerListener(this);
		
	}
	@Override
	public void delete(Customer cust) {
		AuthModel authmodel=new AuthModel();
		if(!authmodel.isValidOperation(3))
		{
			JOptionPane.showMessageDialog(null, "当前用户无删除权限!");
			return;
		}
		// Only a Yes answer (0, JOptionPane.YES_OPTION) proceeds to deletion.
		if(JOptionPane.showConfirmDialog(null,"确定删除"+cust+"吗？")==0){
		try {
			// The status line is updated only after the model call returns without throwing.
			modelcustomer.delete(cust);			
			viewcustandlink.showStatus("delete " + cust);
		}
		catch (SQLException se) {
			viewcustandlink.prompt("此客户在其他表中被关联\n再删除其他表中与此客户有关的信息之前不能删除此客户");
			  // 捕获有外键依赖关系异常并给予提示
		}catch(Exception e){
			viewcustandlink.showStatus(e);
			e.printStackTrace();
			return;
		}

		}

	}

	@Override
	public void insert(Customer cust) {
		AuthModel authmodel=new AuthModel();
		if(!authmodel.isValidOperation(2))
		{
			JOptionPane.showMessageDialog(null, "当前用户无新增权限!");
			return;
		}
		try {
			modelcustomer.insert(cust);
			viewcustandlink.showStatus("insert " + cust);
		} catch(Exception e) {
			viewcustandlink.showStatus(e);
			e.printStackTrace();
			return;
		}
	}

	@Override
	public void update(Customer cust) {
		AuthModel authmodel=new AuthModel();
		if(!authmodel.isValidOperation(4))
		{
			JOptionPane.showMessageDialog(null, "当前用户无更改权限!");
			return;
		}
		try{
			modelcustomer.update(cust);
			viewcustandlink.showStatus("update " + cust);
		} catch(Exception e) {
			viewcustandlink.showStatus(e);
			e.printStackTrace();
			return;
		}
	}
	
	
}
