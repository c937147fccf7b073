/*
 * Applies transport insert, delete and update requests to ModelTransport after permission checks,
 * and reports each outcome on the view's status line. It also holds a ControllerProcess, which it
 * only passes to the view when it registers.
 */
package com.jy.client;

import com.jy.data.Transport;

import javax.swing.JOptionPane;

public class ControllerTransportImpl implements ControllerTransport {

	ModelTransport modeltransport;
	ViewTransport viewtransport;
	ControllerProcess controllerprocess;
	
	public ControllerTransportImpl(ModelTransport modeltransport,ViewTransport viewtransport,ControllerProcess controllerprocess){
		this.modeltransport=modeltransport;
		this.viewtransport=viewtransport;
		this.controllerprocess=controllerprocess;
		// The view receives both this controller and the process controller in a single
		// registration call.
		this.viewtransport.addControllerTransportListener(this,controllerprocess);
		
		
	}

	@Override
	public void delete(Transport transport) {
		AuthModel authmodel=new AuthModel();
		if(!authmodel.isValidOperation(3)){
			JOptionPane.showMessageDialog(null, "当前用户无删除权限!");
			return;
		}
		// 0 is YES_OPTION; any other answer leaves the transport untouched.
		if(JOptionPane.showConfirmDialog(null ,"确定删除"+transport+"吗？")==0 /*按两下才能删除，防止误操作*/ ){
			try {
				modeltransport.delete(transport);
				viewtransport.showStatus("del"+transport);
			} catch (Exception e) {
				// Errors go to the status line and the console; none reach the caller.
				viewtransport.showStatus(e);
				e.printStackTrace();
				
			}
			
		}
	}

	@Override
	public void insert(Transport transport) {
		AuthModel authmodel=new AuthModel();
		if(!authmodel.isValidOperation(2)){
			JOptionPane.showMessageDialog(null, "当前用户无插入权限!");
			return;
		}
		try {
			modeltransport.insert(transport);
			viewtransport.showStatus("insert "+transport);
		} catch (Exception e) {
			viewtransport.showStatus(e);
			e.printStackTrace();
		}
		
	}

	@Override
	public void update(Transport transport) {
		AuthModel authmodel=new AuthModel();
		if(!authmodel.isValidOperation(4)){
			JOptionPane.showMessageDialog(null, "当前用户无更改权限!");
			return;
		}
		try {
			modeltransport.update(transport);
			viewtransport.showStatus("update "+transport);
		} catch (Exception e) {
			viewtransport.showStatus(e);
			e.printStackTrace();
			
		}
		
	}

	

}
