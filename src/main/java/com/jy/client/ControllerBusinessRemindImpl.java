/*
 * Relays view actions to the model, checking permissions first. The constructor registers this
 * controller with the view. Each change asks AuthModel about an operation code, stops with a
 * dialog if refused, calls the model, then reports the outcome in the view's status line. Export
 * first picks a file through a save dialog.
 */
package com.jy.client;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

public class ControllerBusinessRemindImpl implements
		ControllerBusinessRemind {

	private ModelBusinessRemind model;
	private ViewBusinessRemind view;
	
	public ControllerBusinessRemindImpl(ModelBusinessRemind model,ViewBusinessRemind view){
		this.model=model;
		this.view=view;
		view.addControllerListener(this);
	}
	@Override
	public void processDelete(Object value) {
		AuthModel authmodel=new AuthModel();
		if(!authmodel.isValidOperation(3))
		{
			JOptionPane.showMessageDialog(null, "当前用户无删除权限!");
			return;
		}
		// 0 is JOptionPane.YES_OPTION, so No, Cancel or closing the dialog leaves the entry
		// untouched.
		if(JOptionPane.showConfirmDialog(null,"确定删除"+value+"吗？")==0)
		{
			try {
				model.delete(value);
			} catch (Exception e) {
				JOptionPane.showConfirmDialog(null, "Deleting "+value+" failed");
				view.showStatus("Deleting failed");
				// This return keeps the success status below from overwriting the failure message.
				return;
			}
				view.showStatus("Deleting "+value+" finished");
		}
	}

	@Override
	public void processInsert(Object value) {
		AuthModel authmodel=new AuthModel();
		if(!authmodel.isValidOperation(2))
		{
			JOptionPane.showMessageDialog(null, "当前用户无插入权限!");
			return;
		}
		try {
			model.insert(value);
		} catch (Exception e) {
			JOptionPane.showConfirmDialog(null, "Inserting "+value+" failed");
			view.showStatus("Inserting failed");
			return;
		}
			view.showStatus("Inserting "+value+" finished");
	}

	@Override
	public void processUpdate(Object value) {
		AuthModel authmodel=new AuthModel();
		if(!authmodel.isValidOperation(4))
		{
			JOptionPane.showMessageDialog(null, "当前用户无更改权限!");
			return;
		}
		try {
			model.update(value);
		} catch (Exception e) {
			JOptionPane.showConfirmDialog(null, "Updating "+value+" failed");
			view.showStatus("Updating failed");
			return;
		}
			view.showStatus("Updating "+value+" finished");
	}

	@Override
	public void processExport() {
		try {
			JFileChooser jfc=new JFileChooser();  
	        FileFilter ff = new FileNameExtensionFilter(".xls", "xls");
	        jfc.setFileFilter(ff);
			int result=jfc.showSaveDialog(null);
			// Cancelling or closing the chooser ends export silently, with no status change.
			if(result!=JFileChooser.APPROVE_OPTION)
			{
				return;
			}
			File file = jfc.getSelectedFile();
			String path = file.getAbsolutePath();
			// The .xls suffix is added only when missing, compared case-insensitively: report
			// becomes report.xls, while Report.XLS is kept as given.
			model.export(path.toLowerCase().endsWith(".xls") ? path : path + ".xls");
		}
		catch (Exception e) {
			JOptionPane.showConfirmDialog(null, "Export failed");
			view.showStatus("Exporting failed");
			return;
		}
			JOptionPane.showMessageDialog(null, "文件已经成功导出");
			view.showStatus("Exporting  finished");
	}

}
