package com.jy.client.gui;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * Form for adding or editing one contact of a customer. It shows itself when constructed. The
 * required fields 姓名 and 办公电话 have a red border.
 */
public class LinkmanGUI extends FormFrame {
	private static final long serialVersionUID = 0L;
	private JTextField jTextFieldLinkmanName = new JTextField(15); // 姓名
	private JTextField jTextFieldDepartment = new JTextField(15); // 部门
	private JTextField jTextFieldTel = new JTextField(15); // 办公电话
	private JTextField jTextFieldFax = new JTextField(15); // 办公传真
	private JTextField jTextFieldMobilePhone = new JTextField(15); // 手机
	private JTextField jTextFieldLike = new JTextField(15); // 个人爱好
	private String custID; // 所属客户编号，不显示

	/**
	 * The edit form: the name cannot be changed, because updates find the contact by name.
	 */
	public LinkmanGUI(String title) {
		// custID stays null here until setCustID is called.
		this(title, null);
		// This runs after the two-argument constructor has already shown the frame, so the name
		// field turns read-only while visible.
		jTextFieldLinkmanName.setEditable(false);
	}

	/**
	 * The add form for a contact of the customer custId.
	 */
	public LinkmanGUI(String title, String custId) {
		super(title + " 联系人");
		this.custID = custId;
		layoutForm(1, new String[] { "姓名：", "部门：", "办公电话：", "办公传真：", "手机：", "个人爱好：" },
				new JComponent[] { jTextFieldLinkmanName, jTextFieldDepartment, jTextFieldTel, jTextFieldFax,
						jTextFieldMobilePhone, jTextFieldLike });
		jTextFieldLinkmanName.setBorder(BorderFactory.createLineBorder(Color.RED));
		jTextFieldTel.setBorder(BorderFactory.createLineBorder(Color.RED));
		// Shown last, after the fields and their red borders are in place, because every
		// constructor ends here.
		setVisible(true);
	}

	/**
	 * True when a required field (姓名, 办公电话) is blank.
	 */
	public boolean hasEmpty() {
		// Only 姓名 and 办公电话 are required; whitespace counts as blank, so "  " in either gives true.
		// The other four fields may stay empty.
		return getLinkmanName().trim().length() == 0 || getTel().trim().length() == 0;
	}

	public String getLinkmanName() {
		return jTextFieldLinkmanName.getText();
	}

	public void setLinkmanName(String linkmanName) {
		jTextFieldLinkmanName.setText(linkmanName);
	}

	public String getDepartment() {
		return jTextFieldDepartment.getText();
	}

	public void setDepartment(String department) {
		jTextFieldDepartment.setText(department);
	}

	public String getTel() {
		return jTextFieldTel.getText();
	}

	public void setTel(String tel) {
		jTextFieldTel.setText(tel);
	}

	public String getFax() {
		return jTextFieldFax.getText();
	}

	public void setFax(String fax) {
		jTextFieldFax.setText(fax);
	}

	public String getMobilePhone() {
		return jTextFieldMobilePhone.getText();
	}

	public void setMobilePhone(String mobilePhone) {
		jTextFieldMobilePhone.setText(mobilePhone);
	}

	public String getLike() {
		return jTextFieldLike.getText();
	}

	public void setLike(String like) {
		jTextFieldLike.setText(like);
	}

	public String getCustID() {
		return custID;
	}

	public void setCustID(String custID) {
		this.custID = custID;
	}

	public void disposeLinkmanGUI() {
		dispose();
	}
}
