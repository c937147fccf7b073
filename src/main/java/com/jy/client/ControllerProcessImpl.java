/*
 * Turns process edit requests into ModelProcess calls, each gated by a permission check. Each
 * handler builds a new AuthModel and stops with a dialog if the operation code is refused.
 * Otherwise it calls the matching model method and reports the outcome on the view's status line.
 * Exceptions go to the status line and the console, never to the caller. Export asks for a target
 * file in a save dialog before it hands the path to the model.
 */
package com.jy.client;

import java.io.File;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

public class ControllerProcessImpl implements ControllerProcess {

	/**
	 * Model and view are supplied once by the constructor and are never reassigned here.
	 */
	ModelProcess modelprocess;
	ViewProcess viewprocess;
	

	
	/**
	 * Registers itself with the view straight away, so viewprocess must be non-null; the model is
	 * only stored until a handler first uses it.
	 */
	public ControllerProcessImpl(ModelProcess modelprocess,ViewProcess viewprocess){
		this.modelprocess=modelprocess;
		this.viewprocess=viewprocess;
		this.viewprocess.addControllerProcessListener(this);
		
	}


	@Override
	public void delete(com.jy.data.Process process) {
		AuthModel authmodel=new AuthModel();
		// Code 3 is the check whose refusal reports missing delete permission; a refused user
		// never reaches the model.
		if(!authmodel.isValidOperation(3)){
			JOptionPane.showMessageDialog(null, "当前用户无删除权限!");
			return;
		}
		// showConfirmDialog returns 0 (YES_OPTION) only for Yes, so No, Cancel or closing the
		// dialog skips the delete with no status message.
		if(JOptionPane.showConfirmDialog(null ,"确定删除"+process+"吗？")==0 /*按两下才能删除，防止误操作*/ ){
			try {
				modelprocess.delete(process);
				viewprocess.showStatus("del "+process);
			} catch (Exception e) {
				viewprocess.showStatus(e);
				e.printStackTrace();
				
			}
		}
	}

	@Override
	public void insert(com.jy.data.Process process) {
		AuthModel authmodel=new AuthModel();
		// Insert is gated by code 2, the check whose refusal reports missing insert permission.
		if(!authmodel.isValidOperation(2)){
			JOptionPane.showMessageDialog(null, "当前用户无插入权限!");
			return;
		}
		try {
			modelprocess.insert(process);
			viewprocess.showStatus("insert "+process);
		} catch (Exception e) {
			viewprocess.showStatus(e); 
			e.printStackTrace();
			
		}
		
	}

	@Override
	public void update(com.jy.data.Process process) {
		AuthModel authmodel=new AuthModel();
		if(!authmodel.isValidOperation(4)){
			JOptionPane.showMessageDialog(null, "当前用户无更改权限!");
			return;
		}
		try {
			modelprocess.update(process);
			viewprocess.showStatus("update "+process);
		} catch (Exception e) {
			viewprocess.showStatus(e);
			e.printStackTrace();
			
		}
		
	}

	@Override
	public void updateByTransportId(String id,List<String> processidlist) {
		AuthModel authmodel=new AuthModel();
		// Bulk reassignment shares the change check, code 4, with update; the status text includes
		// neither the id nor the list.
		if(!authmodel.isValidOperation(4)){
			JOptionPane.showMessageDialog(null, "当前用户无更改权限!");
			return;
		}
		try {
			modelprocess.updateByTransportId(id,processidlist);
			viewprocess.showStatus("update ");
		} catch (Exception e) {
			viewprocess.showStatus(e);
			e.printStackTrace();
			
		}
	
		
	}


	
	
	@Override
	public void deleteTransportId(String transportId) {
		AuthModel authmodel=new AuthModel();
		// Removal by transport id uses the change check (code 4), not the delete check (code 3),
		// and asks for no confirmation.
		if(!authmodel.isValidOperation(4)){
			JOptionPane.showMessageDialog(null, "当前用户无更改权限!");
			return;
		}
		try {
			modelprocess.deleteTransportId(transportId);
			viewprocess.showStatus("update");
		} catch (Exception e) {
			viewprocess.showStatus(e);
			e.printStackTrace();
			
		}
		
	}

	@Override
	public void deleteInvoiceId(String invoiceid) {
		AuthModel authmodel=new AuthModel();
		// Same code-4 gate and no confirmation as deleteTransportId.
		if(!authmodel.isValidOperation(4)){
			JOptionPane.showMessageDialog(null, "当前用户无更改权限!");
			return;
		}
		try {
			modelprocess.deleteInvoiceId(invoiceid);
			viewprocess.showStatus("update");
		} catch (Exception e) {
			viewprocess.showStatus(e);
			e.printStackTrace();
			
		}
		
	}

	@Override
	public void updateByInvoiceId(String id,List<String> processidlist) {
		AuthModel authmodel=new AuthModel();
		if(!authmodel.isValidOperation(4)){
			JOptionPane.showMessageDialog(null, "当前用户无更改权限!");
			return;
		}
		try {
			modelprocess.updateByInvoiceId(id,processidlist);
			viewprocess.showStatus("update ");
		} catch (Exception e) {
			viewprocess.showStatus(e);
			e.printStackTrace();
			
		}
	}


	@Override
	public void processExport(){
		try{
			JFileChooser jfc=new JFileChooser();
			
			// The filter only narrows what the dialog lists; the user can still type any name, and
			// the extension check below handles that.
			FileFilter ff=new FileNameExtensionFilter(".xls","xls");
			jfc.setFileFilter(ff);
			int result=jfc.showSaveDialog(null);
			// JFileChooser.APPROVE_OPTION and JOptionPane.OK_OPTION are both 0, so Cancel or a
			// closed dialog returns silently.
			if(result!=JOptionPane.OK_OPTION)
			 return;
			File file=jfc.getSelectedFile();
			String path = file.getAbsolutePath();
			// Appends .xls unless the name already ends with it in any letter case. For example,
			// C:\out\report becomes C:\out\report.xls, while Report.XLS is kept as is.
			modelprocess.export(path.toLowerCase().endsWith(".xls") ? path : path + ".xls");
			
			
		}catch (Exception e) {
			// Any failure, including one from the chooser, shows a dialog and a status message,
			// then returns before the success message.
			e.printStackTrace();
			
			JOptionPane
					.showConfirmDialog(null, "Export failed");
			viewprocess.showStatus("Exporting failed");
			return;
		}
		JOptionPane.showMessageDialog(null, "导出成功");
		viewprocess.showStatus("Exporting  finished");
		
	}
}
