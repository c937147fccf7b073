/*
 * Holds one customer feedback record in seven string fields: when it came in, who received it, the
 * problem reported, how it was handled, and when and by whom. Identity rests on the id alone, so
 * equals and hashCode agree, and two records with the same id match even if every other field
 * differs.
 */
package com.jy.data;

import java.util.Objects;

public class FeedBack {
	private String id;// 自增id
	private String date;// 时间
	private String receptionPerson;// 接待人员
	private String FeedBack;// 客户反馈（存在问题）
	private String result;// 处理结果
	private String processingDate;// 处理时间
	private String processingPerson;// 处理人员

	/**
	 * Prints all seven fields in declaration order inside parentheses, separated by commas; a null
	 * field prints as the text null.
	 */
	public String toString() {
		return new StringBuilder("(")
			.append(id).append(",").append(date).append(",").append(receptionPerson).append(",")
			.append(FeedBack).append(",").append(result).append(",").append(processingDate).append(",").append(processingPerson)
			.append(")").toString();
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getReceptionPerson() {
		return receptionPerson;
	}

	public void setReceptionPerson(String receptionPerson) {
		this.receptionPerson = receptionPerson;
	}

	public String getFeedBack() {
		return FeedBack;
	}

	public void setFeedBack(String feedBack) {
		FeedBack = feedBack;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getProcessingPerson() {
		return processingPerson;
	}

	public void setProcessingPerson(String processingPerson) {
		this.processingPerson = processingPerson;
	}

	public String getProcessingDate() {
		return processingDate;
	}

	public void setProcessingDate(String processingDate) {
		this.processingDate = processingDate;
	}
	
	

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Two records are equal when their ids are equal, and two null ids also count as equal; any
	 * argument that is not a FeedBack, including null, gives false.
	 */
	public boolean equals(Object obj) {
		if(!(obj instanceof FeedBack)) {
			return false;
		}
		FeedBack fb = (FeedBack)obj; 
		return Objects.equals(this.id, fb.getId());
	}

	public int hashCode() {
		return Objects.hashCode(id);
	}
}
