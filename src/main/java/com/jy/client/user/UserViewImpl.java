/*
 * Connects a user-management window to ModelUser. The constructor registers with the model, builds
 * the GUI and table model, and hands over the insert, delete and row-selection listeners. Model
 * changes redraw the GUI contents. The button handlers build a User from the form, call the model,
 * report the result and reselect a row.
 */
package com.jy.client.user;

import com.jy.client.ModelUser;
import com.jy.data.User;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class UserViewImpl implements UserView{
	UserManGUI gui;
	ModelUser modelUser;
	TableModelUser tableModelUser;
	String cond;
	public UserViewImpl(ModelUser modelUser){
		this.modelUser = modelUser;
		modelUser.addViewListener(this);
		gui = new UserManGUI("用户管理");
		tableModelUser = new TableModelUser(modelUser);
		gui.register(als,lsl,tableModelUser);
		// setContents runs only if the load succeeds; otherwise the error is shown instead.
		refresh();
	}
	public void refresh(){
		try{
			modelUser.getUser();
		}
		catch(Exception e){
			gui.showStatus(e);
			return;
		}
		gui.setContents();
	}
	public void refresh(Object obj){
		gui.setContents();
	}
	public void showStatus(Object obj){
		gui.showStatus(obj);
	}
	public void processModelChange(Object obj){
		refresh(obj);
	}
	public void prompt(String s){
		JOptionPane.showMessageDialog(gui,s);
	}
	transient ActionListener alDeleteUser = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			User user = new User();
			user.setName(gui.getUserName());
			user.setType(gui.getUserType());
			user.setPassword("0000");
			// The index is read before deleting, while the user is still present, so a nearby row
			// can be reselected afterwards.
			int index = modelUser.getIndex(user);
			int i = JOptionPane.showConfirmDialog(null, "确定删除"+user+"吗？");
			// 0 is JOptionPane.YES_OPTION; No, Cancel or closing the dialog skips the delete.
			if (i == 0) {
				try {
					modelUser.delete(user);
					showStatus("删除" + user + "成功");
				} catch (Exception excp) {
					showStatus("删除" + user + "失败");
				}
				try {
					gui.setSelectedIndex(index);
					// If nothing is selected at the old position, for example after the last row
					// was deleted, the previous row is tried.
					if (gui.getSelectedIndex() < 0)
						gui.setSelectedIndex(index - 1);
				} catch (Exception excp) {
					showStatus("加入选项条时:" + excp);
				}
			} 
		}
	};
	transient ActionListener alInsertUser = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			User user = new User();
			user.setName(gui.getUserName());
			user.setType(gui.getUserType());
			user.setPassword("0000");
			try {
				modelUser.insert(user);
				showStatus("插入" + user + "成功");
			} catch (Exception excp) {
				showStatus("插入" + user + "失败");
			}
			// This runs even when the insert failed.
			int index = modelUser.getIndex(user);
			gui.setSelectedIndex(index);
			if (gui.getSelectedIndex() < 0)
				gui.setSelectedIndex(index);
		}
	};
	transient private ListSelectionListener lsl = new ListSelectionListener() {
		public void valueChanged(ListSelectionEvent lse) {
			int index = gui.getSelectedIndex();
			if (index < 0)
				return;
			List<User> list = null;
			
			try {
				list = modelUser.getUser(cond);
			} catch (Exception excp) {
				gui.showStatus(excp);
				return;
			}
			// The selected row number indexes the list returned for cond, so both must share the
			// same order.
			User user = list.get(index);
			gui.setUserName(user.getName());
			gui.setType(user.getTypeString());
		}
	};
	/**
	 * This is declared after both listeners because field initialisers run top to bottom.
	 */
	transient ActionListener[] als = {alInsertUser,alDeleteUser};

}
