/*
 * Collects what one printed invoice needs: the customer's billing details, the salesperson, the
 * total and the processing orders listed on it. It has no equals or hashCode of its own, so two
 * items are equal only when they are the same object.
 */
package com.jy.data;

import java.util.List;

public class InvoicePrintItem {
	private String id;// 发票ID
	private String name;// 客户名称
	private String tel;// 开票电话
	private String addr;// 开票地址
	private String bank;// 开户银行
	private String account;// 帐号
	private String taxNo;// 税号
	private String linkMan;// 联系人（只写）
	private String employee;// 业务员
	private float total;// 总额：各明细数量×单价之和
	private List<Process> details;// 加工明细

	/**
	 * Prints "name(id)", e.g. "A(7)".
	 */
	public String toString() {
		return new StringBuilder(String.valueOf(name)).append("(").append(id).append(")").toString();
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public String getBank() {
		return bank;
	}

	public void setBank(String bank) {
		this.bank = bank;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getTaxNo() {
		return taxNo;
	}

	public void setTaxNo(String taxNo) {
		this.taxNo = taxNo;
	}

	public void setLinkMan(String linkMan) {
		this.linkMan = linkMan;
	}

	public String getEmployee() {
		return employee;
	}

	public void setEmployee(String employee) {
		this.employee = employee;
	}

	public float getTotal() {
		return total;
	}

	public void setTotal(float total) {
		this.total = total;
	}

	public List<Process> getDetails() {
		return details;
	}

	/**
	 * Keeps the list it is given, not a copy, so later changes to that list show through
	 * getDetails; null is stored as is.
	 */
	public void setDetails(List<Process> details) {
		this.details = details;
	}
}
