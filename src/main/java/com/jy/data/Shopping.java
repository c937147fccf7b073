/*
 * Describes one purchase, with every value held as text, the prices included. Identity is the
 * shoppingId: equals compares only that field, and toString prints only that field. The total has
 * no plain setter; it is computed from a unit price and a batch quantity passed in as arguments.
 */
package com.jy.data;

public class Shopping {
	
	private String shoppingId;//商品id
	private String proDate;//购买日期
	private String bargain;//客户名称
	private String n;//付款
	private String parameterNum;//参数号
	private String type;//程序类型
	private String num;//批量
	private String unitPrice;//单价
	private String Remark;//备注
	private String totalPrice;//总价
	
	/**
	 * Prints only the id, for example "Shopping: 42", so the other fields never appear in the text
	 * form.
	 */
	public String toString() {
		return new StringBuilder("Shopping: ").append(shoppingId).toString();
	}
	//判断两个对象是否相等
	public boolean equals(Object obj) {
		// Compares this object's id with the other's using String.equals, so only Shopping objects
		// with an equal id match.
		if(obj instanceof Shopping) {
			return this.shoppingId.equals( ((Shopping)obj).shoppingId);
		}else {
			return false;
		}
				}


	public String getBargain() {
		return bargain;
	}


	public void setBargain(String bargain) {
		this.bargain = bargain;
	}


	public String getN() {
		return n;
	}


	public void setN(String n) {
		this.n = n;
	}


	public String getNum() {
		return num;
	}


	public void setNum(String num) {
		this.num = num;
	}


	public String getParameterNum() {
		return parameterNum;
	}


	public void setParameterNum(String parameterNum) {
		this.parameterNum = parameterNum;
	}


	public String getProDate() {
		return proDate;
	}


	public void setProDate(String proDate) {
		this.proDate = proDate;
	}


	public String getRemark() {
		return Remark;
	}


	public void setRemark(String remark) {
		Remark = remark;
	}


	public String getShoppingId() {
		return shoppingId;
	}


	public void setShoppingId(String shoppingId) {
		this.shoppingId = shoppingId;
	}


	public String getType() {
		return type;
	}


	public void setType(String type) {
		this.type = type;
	}


	public String getUnitPrice() {
		return unitPrice;
	}


	public void setUnitPrice(String unitPrice) {
		this.unitPrice = unitPrice;
	}


	public String getTotalPrice() {
		return totalPrice;
	}


	/**
	 * Computes the total from the two arguments, not from the stored unitPrice and num fields. It
	 * parses each argument as a float and stores the product as text: "2.5" and "4" give "10.0". A
	 * non-numeric argument throws NumberFormatException before the assignment, so the previous
	 * total is kept.
	 */
	public void setTotalPrice(String unitPrice,String num) {
		this.totalPrice = String.valueOf(Float.parseFloat(unitPrice)*Float.parseFloat(num));
	}
	


}
