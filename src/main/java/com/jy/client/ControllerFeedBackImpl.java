/*
 * Relays view actions on feedback records to the model after a permission check. The constructor
 * registers itself with the view. Each change queries AuthModel with an operation code, shows a
 * dialog and stops when refused, calls the model, and writes the result into the view's status
 * line. Export picks a target file through a save dialog first.
 */
package com.jy.client;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

public class ControllerFeedBackImpl implements
		ControllerFeedBack {

	private ModelFeedBack model;
	private ViewFeedBack view;
	
	public ControllerFeedBackImpl(ModelFeedBack model,ViewFeedBack view){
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
		// Deletion needs Yes (0) on both identical confirmations; any other answer on either
		// dialog leaves the record alone.
		if(JOptionPane.showConfirmDialog(null, "确定删除"+value+"吗？")==0){
			if(JOptionPane.showConfirmDialog(null, "确定删除"+value+"吗？")==0){//二次确认
			try {
				model.delete(value);
			} catch (Exception e) {
				JOptionPane.showConfirmDialog(null, "Deleting "+value+" failed");
				view.showStatus("Deleting failed");
				// Returning here keeps the finished status from replacing the failure one.
				return;
			}
				view.showStatus("Deleting "+value+" finished");
			}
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
			// A failed insert is reported twice: a dialog naming the value and a generic status
			// line.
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
			// Cancel or a closed chooser ends export without any message.
			if(result!=JFileChooser.APPROVE_OPTION)
			{
				return;
			}
			File file = jfc.getSelectedFile();
			String path = file.getAbsolutePath();
			// Appends .xls unless the path already ends with it in any letter case: data becomes
			// data.xls, DATA.XLS stays.
			model.export(path.toLowerCase().endsWith(".xls") ? path : path + ".xls");
		}
		catch (Exception e) {
			JOptionPane.showConfirmDialog(null, "Export failed");
			view.showStatus("Exporting failed");
			return;
		}
			JOptionPane.showMessageDialog(null, "导出成功");
			view.showStatus("Exporting  finished");
	}

}
