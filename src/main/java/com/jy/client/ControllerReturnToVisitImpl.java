/*
 * Connects the return-visit view to its model using untyped objects. Insert, delete and update
 * first pass a permission check. Each operation then reports failure in a dialog plus a status
 * message, or success in a status message. Compare and export run with no permission check. Unlike
 * the other controllers here, failures are not printed to the console.
 */
package com.jy.client;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

public class ControllerReturnToVisitImpl implements ControllerReturnToVisit{
	private ModelReturnToVisit model;
	private ViewReturnToVisit view;
	public ControllerReturnToVisitImpl(ModelReturnToVisit model,ViewReturnToVisit view){
		this.model=model;
		this.view=view;
		view.addControllerListener(this);
	}
	@Override
	public void processCompareTo() {
		
		try {
			// The status says finished only when compareTo returns normally; any exception becomes
			// a dialog and a failure status.
			model.compareTo();
			
		} catch (Exception e) {

			JOptionPane
					.showConfirmDialog(null, "Comparing failed");
			view.showStatus("Comparing failed");
			return;
		}
		view.showStatus("Comparing  finished");
	}
	@Override
	public void processDelete(Object obj) {
		AuthModel authmodel=new AuthModel();
		if(!authmodel.isValidOperation(3)){
			JOptionPane.showMessageDialog(null, "当前用户无删除权限!");
			return;
		}
		// Only Yes (0) proceeds. The success status sits after the try, so it follows only a
		// delete that did not throw.
		if(JOptionPane.showConfirmDialog(null, "确定删除"+obj+"吗？")==0){
			try {
				model.delete(obj);
				
			} catch (Exception e) {

				JOptionPane
						.showConfirmDialog(null, "Deleting "+obj+" failed");
				view.showStatus("Deleting failed");
				return;
			}
			view.showStatus("Deleting "+obj+" finished");
		}
		
		
	}
	@Override
	public void processInsert(Object obj) {
		AuthModel authmodel=new AuthModel();
		if(!authmodel.isValidOperation(2)){
			JOptionPane.showMessageDialog(null, "当前用户无插入权限!");
			return;
		}
		try {
			model.insert(obj);
			
		} catch (Exception e) {

			// Of the three edit handlers, only the insert failure dialog appends the exception
			// text.
			JOptionPane
					.showConfirmDialog(null, "Inserting "+obj+" failed:"+e);
			view.showStatus("Inserting failed");
			return;
		}
		view.showStatus("Inserting "+obj+" finished");
		
	}
	@Override
	public void processUpdate(Object obj) {
		AuthModel authmodel=new AuthModel();
		if(!authmodel.isValidOperation(4)){
			JOptionPane.showMessageDialog(null, "当前用户无更改权限!");
			return;
		}
		try {
			model.update(obj);
			
		} catch (Exception e) {

			JOptionPane
					.showConfirmDialog(null, "Updating "+obj+" failed");
			view.showStatus("Updating failed");
			return;
		}
		view.showStatus("Updating "+obj+" finished");
		
	}
	@Override
	public void processExport() {
		try{
			JFileChooser jfc=new JFileChooser();
			
			FileFilter ff=new FileNameExtensionFilter(".xls","xls");
			jfc.setFileFilter(ff);
			// Same save-dialog flow as the process export: 0 means approve, and .xls is appended
			// when the chosen name lacks it.
			int result=jfc.showSaveDialog(null);
			if(result!=JOptionPane.OK_OPTION)
			 return;
			File file=jfc.getSelectedFile();
			String path = file.getAbsolutePath();
			model.export(path.toLowerCase().endsWith(".xls") ? path : path + ".xls");
			
			
		}catch (Exception e) {
			
			JOptionPane
					.showConfirmDialog(null, "Export failed");
			view.showStatus("Exporting failed");
			return;
		}
		JOptionPane.showMessageDialog(null, "导出成功");
		view.showStatus("Exporting  finished");
		
	}

}
