/*
 * Routes product insert, delete and update requests to ModelProduct after a permission check, and
 * shows each result on the view's status line. A SQLException from delete gets its own prompt
 * instead.
 */
package com.jy.client;

import com.jy.data.Product;

import java.sql.SQLException;

import javax.swing.JOptionPane;

public class ControllerProductImpl implements ControllerProduct {

	ModelProduct modelproduct;
	ViewProduct viewproduct;

	public ControllerProductImpl(ModelProduct modelproduct,ViewProduct viewproduct){
		this.modelproduct=modelproduct;
		this.viewproduct=viewproduct;
		this.viewproduct.addControllerProductListener(this);
		
	}
	@Override
	public void delete(Product product) {
		AuthModel authmodel=new AuthModel();
		if(!authmodel.isValidOperation(3)){
			JOptionPane.showMessageDialog(null, "当前用户无删除权限!");
			return;
		}
		// Deletes only when the answer is Yes, which returns 0.
		if(JOptionPane.showConfirmDialog(null ,"确定删除"+product+"吗？")==0 /*按两下才能删除，防止误操作*/ ){
			try {
				// A SQLException is caught first and only prompts the user, with no status or
				// stack trace. That catch must come before the broader Exception catch, or it
				// would be unreachable and fail to compile.
				modelproduct.delete(product);
				viewproduct.showStatus("del "+product);
			} catch(SQLException e){
				//数据库拒绝删除时提示用户此产品仍被关联
				viewproduct.prompt("此产品在其他表中被关联\n在删除其他与此产品有关信息钱不能删除此产品");
			}catch (Exception e) {
				viewproduct.showStatus(e);
				e.printStackTrace();
				return ;
			}
			
		}
		
	}
	@Override
	public void insert(Product product) {
		AuthModel authmodel=new AuthModel();
		if(!authmodel.isValidOperation(2)){
			JOptionPane.showMessageDialog(null, "当前用户无插入权限!");
			return;
		}
		try {
			// The success status is set only if insert returned without throwing.
			modelproduct.insert(product);
			viewproduct.showStatus("insert "+product);
		} catch (Exception e) {
			viewproduct.showStatus(e);
			e.printStackTrace();
		}
	}
	@Override
	public void update(Product product) {
		AuthModel authmodel=new AuthModel();
		if(!authmodel.isValidOperation(4)){
			JOptionPane.showMessageDialog(null, "当前用户无更改权限!");
			return;
		}
		try {
			modelproduct.update(product);
			viewproduct.showStatus("update "+product);
		} catch (Exception e) {
			viewproduct.showStatus(e);
			e.printStackTrace();
		}
	}

}
