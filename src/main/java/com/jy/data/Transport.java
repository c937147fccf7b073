/*
 * Holds one shipment: the customer and contact it goes to, their address and phone numbers, the
 * rail or road stop, the mode, a state flag, the receipt number and the salesperson. Fields are
 * text stored as given through paired getters and setters. Equality and hashing use the id.
 */
package com.jy.data;

import java.util.Objects;

public class Transport {
	private String id;// ID
	private String customerId;// 客户ID
	private String customerName;// 客户名称
	private String linkmanName;// 联系人姓名
	private String transportDate;// 发货时间
	private String addr;// 通讯地址
	private String postcode;// 邮编
	private String tel;// 电话
	private String fax;// 传真
	private String mobilePhone;// 手机
	private String customerTrainStop;// 火车到站
	private String customerRoadStop;// 汽车运输
	/**
	 * Free text; no set of allowed modes is checked here.
	 */
	private String mode;// 方式
	/**
	 * Kept as text, and the setter accepts any string, so a value other than the two codes is
	 * stored unchanged.
	 */
	private String state;// 状态："0"未到达，"1"已到达
	private String receiptNo;// 凭据编号
	private String employeeName;// 业务员
	private String remark;// 备注

	/**
	 * Prints "customer,transportDate(id)"; with no date yet it shows e.g. "A,null(5)".
	 */
	public String toString() {
		return new StringBuilder(String.valueOf(customerName)).append(",").append(transportDate)
				.append("(").append(id).append(")").toString();
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getLinkmanName() {
		return linkmanName;
	}

	public void setLinkmanName(String linkmanName) {
		this.linkmanName = linkmanName;
	}

	public String getTransportDate() {
		return transportDate;
	}

	public void setTransportDate(String transportDate) {
		this.transportDate = transportDate;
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

	public String getCustomerTrainStop() {
		return customerTrainStop;
	}

	public void setCustomerTrainStop(String customerTrainStop) {
		this.customerTrainStop = customerTrainStop;
	}

	public String getCustomerRoadStop() {
		return customerRoadStop;
	}

	public void setCustomerRoadStop(String customerRoadStop) {
		this.customerRoadStop = customerRoadStop;
	}

	public String getMode() {
		return mode;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getReceiptNo() {
		return receiptNo;
	}

	public void setReceiptNo(String receiptNo) {
		this.receiptNo = receiptNo;
	}

	public String getEmployeeName() {
		return employeeName;
	}

	public void setEmployeeName(String employeeName) {
		this.employeeName = employeeName;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * Only the id decides equality; instanceof also makes null unequal, and two shipments without
	 * ids are equal.
	 */
	public boolean equals(Object obj) {
		if(!(obj instanceof Transport)) {
			return false;
		}
		return Objects.equals(id, ((Transport)obj).getId());
	}

	/**
	 * Matches equals by hashing the id; Objects.hashCode gives 0 for a null id.
	 */
	public int hashCode() {
		return Objects.hashCode(id);
	}
}
