/*
 * Holds one invoice: the applying and issuing dates, the amount, the customer's tax and bank
 * details, the invoice number, the money received back and who handled it. Amounts are floats and
 * everything else is text, stored as given through paired getters and setters. Identity rests on
 * the id alone, which equals and hashCode share.
 */
package com.jy.data;

import java.util.Objects;

public class Invoice {
	private String id;// ID
	private String applyDate;// 申请日期
	private String finishDate;// 开票日期
	/**
	 * A float, so it is 0.0 until set and carries float rounding; 0.1f, for example, is not
	 * exactly one tenth.
	 */
	private float total;// 总额
	private String taxNo;// 税号
	private String acconut;// 帐户（拼写照调用处）
	private String bank;// 银行
	private String invoiceAddr;// 开票地址
	private String invoiceTel;// 开票电话
	private String invoiceNo;// 发票编号
	private String customerId;// 客户ID
	private String customerName;// 客户名称
	private String province;// 省份
	private String linkmanName;// 联系人
	/**
	 * Also 0.0 until set; nothing here ties it to total, so a partial or zero payment needs no
	 * special state.
	 */
	private float moneyBack;// 回款数额
	private String moneyDate;// 回款日期
	private String remark;// 备注
	private String employeeName;// 业务员

	/**
	 * Prints "customer,total(id)"; the float goes through StringBuilder.append, so a total of 1000
	 * shows as "1000.0", giving e.g. "A,1000.0(7)".
	 */
	public String toString() {
		return new StringBuilder(String.valueOf(customerName)).append(",").append(total)
				.append("(").append(id).append(")").toString();
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getApplyDate() {
		return applyDate;
	}

	public void setApplyDate(String applyDate) {
		this.applyDate = applyDate;
	}

	public String getFinishDate() {
		return finishDate;
	}

	public void setFinishDate(String finishDate) {
		this.finishDate = finishDate;
	}

	public float getTotal() {
		return total;
	}

	public void setTotal(float total) {
		this.total = total;
	}

	public String getTaxNo() {
		return taxNo;
	}

	public void setTaxNo(String taxNo) {
		this.taxNo = taxNo;
	}

	public String getAcconut() {
		return acconut;
	}

	public void setAcconut(String acconut) {
		this.acconut = acconut;
	}

	public String getBank() {
		return bank;
	}

	public void setBank(String bank) {
		this.bank = bank;
	}

	public String getInvoiceAddr() {
		return invoiceAddr;
	}

	public void setInvoiceAddr(String invoiceAddr) {
		this.invoiceAddr = invoiceAddr;
	}

	public String getInvoiceTel() {
		return invoiceTel;
	}

	public void setInvoiceTel(String invoiceTel) {
		this.invoiceTel = invoiceTel;
	}

	public String getInvoiceNo() {
		return invoiceNo;
	}

	public void setInvoiceNo(String invoiceNo) {
		this.invoiceNo = invoiceNo;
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

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getLinkmanName() {
		return linkmanName;
	}

	public void setLinkmanName(String linkmanName) {
		this.linkmanName = linkmanName;
	}

	public float getMoneyBack() {
		return moneyBack;
	}

	public void setMoneyBack(float moneyBack) {
		this.moneyBack = moneyBack;
	}

	public String getMoneyDate() {
		return moneyDate;
	}

	public void setMoneyDate(String moneyDate) {
		this.moneyDate = moneyDate;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getEmployeeName() {
		return employeeName;
	}

	public void setEmployeeName(String employeeName) {
		this.employeeName = employeeName;
	}

	/**
	 * Equal when the ids match through Objects.equals; two invoices whose ids are both null are
	 * equal, and null or a non-invoice is not.
	 */
	public boolean equals(Object obj) {
		if(!(obj instanceof Invoice)) {
			return false;
		}
		return Objects.equals(id, ((Invoice)obj).getId());
	}

	public int hashCode() {
		return Objects.hashCode(id);
	}
}
