/*
 * Holds one customer's details as Strings, from industry and contact fields to invoicing data,
 * shipping stops and the salesperson's name. Values are stored as given, with no checking, through
 * paired getters and setters. Equality switches between id and name, so a customer that has no id
 * yet can still be matched to a stored one by its name.
 */
package com.jy.data;

import java.util.Objects;

public class Customer {
	/**
	 * May be null or empty until the record has one; equals treats both cases alike and falls back
	 * to the name.
	 */
	private String id;// 自增id
	private String industryType;// 行业类别
	private String industryMnemonic;// 助记符
	private String custName;// 客户名称
	private String type;// 客户类型
	private String origin;// 客户来源
	private String mainProduct;// 主营产品
	private String country;// 国家
	private String province;// 省份
	private String city;// 城市
	private String addr;// 通讯地址
	private String tel;// 电话
	private String postcode;// 邮编
	private String fax;// 传真
	private String email;// 电子邮件
	private String site;// 网址
	private String taxNo;// 税号
	private String account;// 帐号
	private String bank;// 开户银行
	private String invoiceTel;// 开户电话
	private String invoiceAddr;// 开户地址
	private String trainStop;// 火车到站
	private String roadStop;// 汽车运输
	private String remark;// 备注
	private String userName;// 业务员

	/**
	 * Gives "name(id)"; a null name prints as null, and a customer without an id shows e.g.
	 * "A(null)".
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

	public String getIndustryType() {
		return industryType;
	}

	public void setIndustryType(String industryType) {
		this.industryType = industryType;
	}

	public String getIndustryMnemonic() {
		return industryMnemonic;
	}

	public void setIndustryMnemonic(String industryMnemonic) {
		this.industryMnemonic = industryMnemonic;
	}

	public String getCustName() {
		return custName;
	}

	public void setCustName(String custName) {
		this.custName = custName;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getOrigin() {
		return origin;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}

	public String getMainProduct() {
		return mainProduct;
	}

	public void setMainProduct(String mainProduct) {
		this.mainProduct = mainProduct;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getPostcode() {
		return postcode;
	}

	public void setPostcode(String postcode) {
		this.postcode = postcode;
	}

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getSite() {
		return site;
	}

	public void setSite(String site) {
		this.site = site;
	}

	public String getTaxNo() {
		return taxNo;
	}

	public void setTaxNo(String taxNo) {
		this.taxNo = taxNo;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getBank() {
		return bank;
	}

	public void setBank(String bank) {
		this.bank = bank;
	}

	public String getInvoiceTel() {
		return invoiceTel;
	}

	public void setInvoiceTel(String invoiceTel) {
		this.invoiceTel = invoiceTel;
	}

	public String getInvoiceAddr() {
		return invoiceAddr;
	}

	public void setInvoiceAddr(String invoiceAddr) {
		this.invoiceAddr = invoiceAddr;
	}

	public String getTrainStop() {
		return trainStop;
	}

	public void setTrainStop(String trainStop) {
		this.trainStop = trainStop;
	}

	public String getRoadStop() {
		return roadStop;
	}

	public void setRoadStop(String roadStop) {
		this.roadStop = roadStop;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	// 双方都有id时按id比较，否则按客户名称（新增的客户还没有id）
	public boolean equals(Object obj) {
		// Anything that is not a Customer, null included, is unequal, since instanceof is false
		// for null.
		if(!(obj instanceof Customer)) {
			return false;
		}
		Customer cust = (Customer)obj;
		// Both ids must be non-null and non-empty: id "5" against id "6" is unequal even when the
		// names match, while id "5" against id "" compares the names, so two customers named "A"
		// match.
		if(id != null && !id.isEmpty() && cust.getId() != null && !cust.getId().isEmpty()) {
			return id.equals(cust.getId());
		}
		// Reached when either side lacks an id; two customers whose names are both null count as
		// equal here.
		return Objects.equals(custName, cust.getCustName());
	}

	// 相等既可按id也可按名称，只有常量散列值与equals一致
	public int hashCode() {
		// Every customer hashes alike, so a hashed collection still finds a customer stored with
		// an id when it is looked up by name alone.
		return 0;
	}
}
