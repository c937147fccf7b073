/*
 * Holds one processing order: the customer and product it refers to, copies of their names and
 * details, the date, the contract number, quantity and prices, and the invoice and transport it
 * belongs to. Fields are stored as given through paired getters and setters, and nothing here
 * computes one from another. Equality and hashing rest on the id.
 */
package com.jy.data;

import java.util.Objects;

public class Process {
	private String id;// 加工ID
	private String customerId;// 客户ID
	private String customerName;// 客户名称
	private String province;// 省份
	private String productId;// 产品ID
	private String productName;// 产品名称
	private String productType;// 产品型号
	private String productPosNo;// 位号
	private String productUnit;// 产品单位
	private String parameterNum;// 产品参数
	private String processDate;// 加工日期
	private String contractNo;// 合同号
	/**
	 * Quantity as an int, 0 until set.
	 */
	private int num;// 数量
	private float unitPrice;// 单价
	/**
	 * Stored apart from num and unitPrice, and no setter recomputes it, so num 3 with unitPrice
	 * 2.5 leaves totalPrice at whatever was last set, 0.0 by default.
	 */
	private float totalPrice;// 总价
	/**
	 * A text link to an invoice, null until set.
	 */
	private String invoiceId;// 发票编号
	/**
	 * Likewise a text link to a transport record, null until set.
	 */
	private String transportId;// 运输编号
	private String linkmanName;// 联系人
	private String employeeName;// 业务员
	private String remark;// 备注

	/**
	 * Prints "customer,product(id)", e.g. "A,B(9)"; null names print as null.
	 */
	public String toString() {
		return new StringBuilder(String.valueOf(customerName)).append(",").append(productName)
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

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductType() {
		return productType;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	public String getProductPosNo() {
		return productPosNo;
	}

	public void setProductPosNo(String productPosNo) {
		this.productPosNo = productPosNo;
	}

	public String getProductUnit() {
		return productUnit;
	}

	public void setProductUnit(String productUnit) {
		this.productUnit = productUnit;
	}

	public String getParameterNum() {
		return parameterNum;
	}

	public void setParameterNum(String parameterNum) {
		this.parameterNum = parameterNum;
	}

	public String getProcessDate() {
		return processDate;
	}

	public void setProcessDate(String processDate) {
		this.processDate = processDate;
	}

	public String getContractNo() {
		return contractNo;
	}

	public void setContractNo(String contractNo) {
		this.contractNo = contractNo;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public float getUnitPrice() {
		return unitPrice;
	}

	public void setUnitPrice(float unitPrice) {
		this.unitPrice = unitPrice;
	}

	public float getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(float totalPrice) {
		this.totalPrice = totalPrice;
	}

	public String getInvoiceId() {
		return invoiceId;
	}

	public void setInvoiceId(String invoiceId) {
		this.invoiceId = invoiceId;
	}

	public String getTransportId() {
		return transportId;
	}

	public void setTransportId(String transportId) {
		this.transportId = transportId;
	}

	public String getLinkmanName() {
		return linkmanName;
	}

	public void setLinkmanName(String linkmanName) {
		this.linkmanName = linkmanName;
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
	 * Equal when the ids match through Objects.equals; orders that have no ids yet (both null)
	 * compare equal to each other.
	 */
	public boolean equals(Object obj) {
		if(!(obj instanceof Process)) {
			return false;
		}
		return Objects.equals(id, ((Process)obj).getId());
	}

	/**
	 * Hashes the same id as equals, so calling setId on an order that already sits in a hashed
	 * collection changes its hash there.
	 */
	public int hashCode() {
		return Objects.hashCode(id);
	}
}
