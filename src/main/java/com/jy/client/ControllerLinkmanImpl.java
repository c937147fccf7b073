/*
 * Passes linkman edits from ViewCustAndLink to the linkman model, guarding each with an AuthModel
 * permission check and reporting outcomes in the view's status line.
 */
package com.jy.client;

import com.jy.data.Linkman;

import javax.swing.JOptionPane;

public class ControllerLinkmanImpl implements ControllerLinkman {
	ModelLinkman modellinkman;
	ViewCustAndLink viewcustandlink;
	
	public ControllerLinkmanImpl(ModelLinkman modellinkman,ViewCustAndLink viewcustandlink){
		this.modellinkman=modellinkman;
		this.viewcustandlink=viewcustandlink;
		// Registration binds the view's linkman actions to this controller right after
		// construction.
		this.viewcustandlink.addControllerLinkmanListener(this);
	}
	
	public void delete(Linkman linkman){
		AuthModel authmodel=new AuthModel();
		if(!authmodel.isValidOperation(3))
		{
			JOptionPane.showMessageDialog(null, "当前用户无删除权限!");
			return;
		}
		// Yes (0) is the only answer that deletes.
		if(JOptionPane.showConfirmDialog(null,"确定删除"+linkman+"吗？")==0){
		try {
			modellinkman.delete(linkman);			
			viewcustandlink.showStatus("delete " + linkman);
		} 
		catch(Exception e){
			// Shows the exception's cause rather than the exception itself; getCause returns null
			// when none was set.
			viewcustandlink.showStatus(e.getCause());
			e.printStackTrace();
			return;
		}

		}

	}

	public void insert(Linkman linkman) {
		AuthModel authmodel=new AuthModel();
		if(!authmodel.isValidOperation(2))
		{
			JOptionPane.showMessageDialog(null, "当前用户无插入权限!");
			return;
		}
		// Both getters must return non-null values because equals is called on them; an empty name
		// or tel shows the dialog and skips the insert.
		if(linkman.getLinkmanName().equals("") || linkman.getTel().equals("")){
			JOptionPane.showMessageDialog(null, "联系人姓名和电话不能为空");
		}
		else{
			try {
				modellinkman.insert(linkman);
				viewcustandlink.showStatus("insert " + linkman);
			} catch(Exception e) {
				viewcustandlink.showStatus(e);
				e.printStackTrace();
				return;
			}
		}

		

	}

	@Override
	public void update(Linkman linkman) {
		AuthModel authmodel=new AuthModel();
		if(!authmodel.isValidOperation(4))
		{
			JOptionPane.showMessageDialog(null, "当前用户无更改权限!");
			return;
		}
		try{
			modellinkman.update(linkman);
			viewcustandlink.showStatus("update " + linkman);
		} catch(Exception e) {
			viewcustandlink.showStatus(e);
			e.printStackTrace();
			return;
		}
	}
	
	
}
