/*
 * Carries one program-download record for a terminal. It stores the customer and province, the
 * terminal POS number, the parameter number, the program type, the success time, the contract, the
 * batch, both prices, the invoice and courier numbers, the contact and staff names, a remark and
 * an id. It is a plain holder with one getter and one setter per field and no checks, so any
 * value, null included, is stored as given. Unlike FeedBack and Shopping, it defines no equals, so
 * two instances are equal only when they are the same object.
 */
package com.jy.data;

public class JoinProcess {
	private String custName;// 客户名称
	private String province;// 省份
	private String name;// 编号
	private String posNo; // 终端POS号
	private String parameterNum;// 参数号
	private String type;// 程序类型
	private String processDate;// 下载成功时间
	private String contractNo;// 合同编号
	/**
	 * The batch quantity is kept as text; nothing here parses or validates it.
	 */
	private String num;// 批量
	/**
	 * Both prices are floats and stay 0.0 until set. The class stores the total as given and never
	 * derives it from the unit price and the batch.
	 */
	private float unitPrice;// 单价
	private float totalPrice;// 总价
	private String invoiceId;// 发票号
	private String transportId;// 快递编号
	private String linkmanName;// 客户姓名-终端联系人姓名
	private String employeeName;// 公司人员
	private String remark;// 备注
	/**
	 * Declared last and printed last by toString, whereas FeedBack prints its id first.
	 */
	private String id;// 自增id

	/**
	 * Joins all seventeen fields in declaration order, separated by commas inside parentheses. The
	 * floats print in Java's default form, such as 12.5 or 0.0, and null fields print as null.
	 */
	public String toString() {
		return new StringBuilder("(").append(custName).append(",")
				.append(province).append(",").append(name).append(",")
				.append(posNo).append(",").append(parameterNum).append(",")
				.append(type).append(",").append(processDate).append(",")
				.append(contractNo).append(",").append(num).append(",")
				.append(unitPrice).append(",").append(totalPrice).append(",")
				.append(invoiceId).append(",").append(transportId)
				.append(",").append(linkmanName).append(",").append(employeeName)
				.append(",").append(remark).append(",").append(id).append(")").toString();
	}
	
	public static void main(String[] args) {
		
	}

	public String getCustName() {
		return custName;
	}

	public void setCustName(String custName) {
		this.custName = custName;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPosNo() {
		return posNo;
	}

	public void setPosNo(String posNo) {
		this.posNo = posNo;
	}

	public String getParameterNum() {
		return parameterNum;
	}

	public void setParameterNum(String parameterNum) {
		this.parameterNum = parameterNum;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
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

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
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

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

}
