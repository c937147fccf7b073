/*
 * A plain record for one reminder: every field is a String held as given through paired getters
 * and setters, and identity comes from the id alone.
 */
package com.jy.data;

import java.util.Objects;

public class BusinessRemind {
	private String id;// 自增id
	private String date;// 提醒日期
	private String remindTime;// 提醒时间
	private String remindTopic;// 事务主题
	private String description;// 详细描述
	private String recordDate;// 录入时间
	private String recordPerson;// 录入人员

	/**
	 * Builds "topic,date(id)", and a null field prints as null, so topic "A", date "D" and id "3"
	 * give "A,D(3)".
	 */
	public String toString() {
		return new StringBuilder(String.valueOf(remindTopic)).append(",").append(date)
				.append("(").append(id).append(")").toString();
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getRemindTime() {
		return remindTime;
	}

	public void setRemindTime(String remindTime) {
		this.remindTime = remindTime;
	}

	public String getRemindTopic() {
		return remindTopic;
	}

	public void setRemindTopic(String remindTopic) {
		this.remindTopic = remindTopic;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getRecordDate() {
		return recordDate;
	}

	public void setRecordDate(String recordDate) {
		this.recordDate = recordDate;
	}

	public String getRecordPerson() {
		return recordPerson;
	}

	public void setRecordPerson(String recordPerson) {
		this.recordPerson = recordPerson;
	}

	/**
	 * Two reminders are equal when their ids match through Objects.equals, so two with null ids
	 * are equal whatever their other fields; null or a non-reminder is never equal, and hashCode
	 * hashes the same id to stay consistent.
	 */
	public boolean equals(Object obj) {
		if(!(obj instanceof BusinessRemind)) {
			return false;
		}
		return Objects.equals(id, ((BusinessRemind)obj).getId());
	}

	public int hashCode() {
		return Objects.hashCode(id);
	}
}
