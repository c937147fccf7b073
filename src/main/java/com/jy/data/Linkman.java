/*
 * Holds one contact person of a customer, linked by customerID, plus copies of that customer's
 * name, address and postcode. Fields are text stored as given through paired getters and setters,
 * and the name serves as the key for equality and hashing.
 */
package com.jy.data;

import java.util.Objects;

public class Linkman {
	private String linkmanName;// 姓名
	private String department;// 部门
	private String tel;// 办公电话
	private String fax;// 办公传真
	private String mobilePhone;// 手机
	private String like;// 个人爱好（列名likes）
	private String remark;// 备注
	private String customerID;// 所属客户id
	private String custName;// 所属客户名称（联表查询时填入）
	private String addr;// 客户通讯地址（联表查询时填入）
	private String postcode;// 客户邮编（联表查询时填入）

	/**
	 * Shows the name and office phone, not the customer: name "N" and tel "T" give "N(T)".
	 */
	public String toString() {
		return new StringBuilder(String.valueOf(linkmanName)).append("(").append(tel).append(")").toString();
	}

	public String getLinkmanName() {
		return linkmanName;
	}

	public void setLinkmanName(String linkmanName) {
		this.linkmanName = linkmanName;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public String getMobilePhone() {
		return mobilePhone;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	public String getLike() {
		return like;
	}

	public void setLike(String like) {
		this.like = like;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getCustomerID() {
		return customerID;
	}

	public void setCustomerID(String customerID) {
		this.customerID = customerID;
	}

	public String getCustName() {
		return custName;
	}

	public void setCustName(String custName) {
		this.custName = custName;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public String getPostcode() {
		return postcode;
	}

	public void setPostcode(String postcode) {
		this.postcode = postcode;
	}

	// 联系人没有id，按姓名比较
	public boolean equals(Object obj) {
		if(!(obj instanceof Linkman)) {
			return false;
		}
		// Two contacts of different customers who share a name are equal, and so are two whose
		// names are both null.
		return Objects.equals(linkmanName, ((Linkman)obj).getLinkmanName());
	}

	/**
	 * Hashes the same name that equals compares, so equal contacts always hash alike.
	 */
	public int hashCode() {
		return Objects.hashCode(linkmanName);
	}
}
