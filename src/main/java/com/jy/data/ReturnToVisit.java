/*
 * Holds one follow-up visit to a customer: who made it, when, what was said and the result, plus a
 * count of days. The text fields and the int are stored as given, and equality and hashing use the
 * id.
 */
package com.jy.data;

import java.util.Objects;

public class ReturnToVisit {
	private String id;// 自增id
	private String name;// 客户名称
	private String returnPerson;// 回访人员（列名returnName）
	private String returnDate;// 回访日期
	private String returnContents;// 回访内容
	private String returnResult;// 回访结果
	/**
	 * An int, so 0 until set; no range is enforced here.
	 */
	private int days;// 天数

	/**
	 * Prints "name,returnDate(id)", e.g. "A,D(4)".
	 */
	public String toString() {
		return new StringBuilder(String.valueOf(name)).append(",").append(returnDate)
				.append("(").append(id).append(")").toString();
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

	public String getReturnPerson() {
		return returnPerson;
	}

	public void setReturnPerson(String returnPerson) {
		this.returnPerson = returnPerson;
	}

	public String getReturnDate() {
		return returnDate;
	}

	public void setReturnDate(String returnDate) {
		this.returnDate = returnDate;
	}

	public String getReturnContents() {
		return returnContents;
	}

	public void setReturnContents(String returnContents) {
		this.returnContents = returnContents;
	}

	public String getReturnResult() {
		return returnResult;
	}

	public void setReturnResult(String returnResult) {
		this.returnResult = returnResult;
	}

	public int getDays() {
		return days;
	}

	public void setDays(int days) {
		this.days = days;
	}

	/**
	 * Equal on the id through Objects.equals; null ids on both sides count as equal.
	 */
	public boolean equals(Object obj) {
		if(!(obj instanceof ReturnToVisit)) {
			return false;
		}
		return Objects.equals(id, ((ReturnToVisit)obj).getId());
	}

	public int hashCode() {
		return Objects.hashCode(id);
	}
}
