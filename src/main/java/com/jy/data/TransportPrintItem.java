/*
 * Gathers what one printed shipping note needs: the customer, the contact and their phone numbers,
 * the address, the stops, the salesperson and the processing orders sent. It has no equals or
 * hashCode of its own, so two items are equal only when they are the same object.
 */
package com.jy.data;

import java.util.List;

public class TransportPrintItem {
	private String id;// 运输ID
	private String custName;// 客户名称
	private String linkmanName;// 联系人姓名
	private String tel;// 联系人电话
	private String mobile;// 联系人手机
	private String fax;// 联系人传真
	private String addr;// 通讯地址
	/**
	 * Spelled postCode here, so its accessors are getPostCode and setPostCode, unlike postcode on
	 * Transport and Linkman.
	 */
	private String postCode;// 邮编
	private String trainStop;// 火车到站
	private String roadStop;// 汽车运输（只写）
	private String employee;// 业务员
	private List<Process> details;// 加工明细

	/**
	 * Prints "custName(id)", e.g. "A(5)".
	 */
	public String toString() {
		return new StringBuilder(String.valueOf(custName)).append("(").append(id).append(")").toString();
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCustName() {
		return custName;
	}

	public void setCustName(String custName) {
		this.custName = custName;
	}

	public String getLinkmanName() {
		return linkmanName;
	}

	public void setLinkmanName(String linkmanName) {
		this.linkmanName = linkmanName;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public String getPostCode() {
		return postCode;
	}

	public void setPostCode(String postCode) {
		this.postCode = postCode;
	}

	public String getTrainStop() {
		return trainStop;
	}

	public void setTrainStop(String trainStop) {
		this.trainStop = trainStop;
	}

	public void setRoadStop(String roadStop) {
		this.roadStop = roadStop;
	}

	public String getEmployee() {
		return employee;
	}

	public void setEmployee(String employee) {
		this.employee = employee;
	}

	public List<Process> getDetails() {
		return details;
	}

	/**
	 * Holds the caller's list itself, not a copy, so changes to that list show through getDetails;
	 * a null list is stored as is.
	 */
	public void setDetails(List<Process> details) {
		this.details = details;
	}
}
