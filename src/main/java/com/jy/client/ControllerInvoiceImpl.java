/*
 * Connects an invoice view to the invoice model. Each insert, delete or update first asks
 * AuthModel whether the current user may perform that operation code, then calls the model and
 * reports to the view's status line. The view is also handed a process controller during
 * construction, so it can reach both controllers. Export saves to a user-chosen file forced to end
 * in .xls.
 */
package com.jy.client;

import com.jy.data.Invoice;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

public class ControllerInvoiceImpl implements ControllerInvoice{
	ModelInvoice modelinvoice;
	ViewInvoice viewinvoice;
	ControllerProcess controllerprocess;
	
	public ControllerInvoiceImpl(ModelInvoice modelinvoice,ViewInvoice viewinvoice,ControllerProcess controllerprocess){
		this.modelinvoice=modelinvoice;
		this.viewinvoice=viewinvoice;
		this.controllerprocess=controllerprocess;
		// Both fields must already be assigned, since both are passed on to the view here.
		this.viewinvoice.addControllerInvoiceListener(this, this.controllerprocess);
	}
	
	@Override
	public void delete(Invoice invoice) {
		AuthModel authmodel=new AuthModel();
		if(!authmodel.isValidOperation(3))
		{
			JOptionPane.showMessageDialog(null, "当前用户无删除权限!");
			return;
		}
		// Only Yes (0) continues; No, Cancel or closing the dialog skips the delete.
		if(JOptionPane.showConfirmDialog(null,"确定删除"+invoice+"吗？")==0){
			try {
				modelinvoice.delete(invoice);
				// Status is set only when the model call completes; on failure the exception
				// object is shown instead.
				viewinvoice.showStatus("delete"+invoice);
			} catch (Exception e) {
				viewinvoice.showStatus(e);
				e.printStackTrace();
				return;
			}
		}
			
	}

	@Override
	public void insert(Invoice invoice) {
		AuthModel authmodel=new AuthModel();
		if(!authmodel.isValidOperation(2))
		{
			JOptionPane.showMessageDialog(null, "当前用户无插入权限!");
			return;
		}
			try {
				modelinvoice.insert(invoice);
				viewinvoice.showStatus("insert"+invoice);
			} catch (Exception e) {
				viewinvoice.showStatus(e);
				e.printStackTrace();
				return;
			}
	}

	@Override
	public void update(Invoice invoice) {
		AuthModel authmodel=new AuthModel();
		if(!authmodel.isValidOperation(4))
		{
			JOptionPane.showMessageDialog(null, "当前用户无更改权限!");
			return;
		}
			try {
				modelinvoice.update(invoice);
				viewinvoice.showStatus("update"+invoice);
			} catch (Exception e) {
				viewinvoice.showStatus(e);
				e.printStackTrace();
				return;
			}
	}

	@Override
	public void export() {
		try {
			JFileChooser jfc=new JFileChooser();  
	        FileFilter ff = new FileNameExtensionFilter(".xls", "xls");
	        jfc.setFileFilter(ff);
			int result=jfc.showSaveDialog(null);
			if(result!=JFileChooser.APPROVE_OPTION)
			{
				return;
			}
			File file = jfc.getSelectedFile();
			String path = file.getAbsolutePath();
			// Case-insensitive suffix check: invoices gets .xls appended, invoices.XLS is used
			// unchanged.
			modelinvoice.export(path.toLowerCase().endsWith(".xls") ? path : path + ".xls");
		}
		catch (Exception e) {
			e.printStackTrace();
			JOptionPane.showConfirmDialog(null, "Export failed");
			viewinvoice.showStatus("Exporting failed");
			return;
		}
			JOptionPane.showMessageDialog(null, "导出成功");
			viewinvoice.showStatus("Exporting  finished");
	}

}
