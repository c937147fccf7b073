/*
 * Holds one product's id, name, position number, model type, unit price and remark as text, and
 * equality rests on the id.
 */
package com.jy.data;

import java.util.Objects;

public class Product {
	private String id;// 编号
	private String name;// 产品名称
	private String posNo;// 位号
	private String type;// 产品型号（列名productType）
	/**
	 * Kept as text, unlike the float prices on processing orders, so any number format passes
	 * through unchecked.
	 */
	private String unitPrice;// 单价
	private String remark;// 备注
	private String unit;// 单位（没有赋值处，始终为null）

	/**
	 * Shows name and type, e.g. "B(T)", without the id.
	 */
	public String toString() {
		return new StringBuilder(String.valueOf(name)).append("(").append(type).append(")").toString();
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

	public String getPosNo() {
		return posNo;
	}

	public void setPosNo(String posNo) {
		this.posNo = posNo;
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

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getUnit() {
		return unit;
	}

	/**
	 * Two products with the same id are equal even if their other fields differ; null ids on both
	 * sides compare equal.
	 */
	public boolean equals(Object obj) {
		if(!(obj instanceof Product)) {
			return false;
		}
		return Objects.equals(id, ((Product)obj).getId());
	}

	public int hashCode() {
		return Objects.hashCode(id);
	}
}
