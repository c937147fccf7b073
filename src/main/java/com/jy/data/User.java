/*
 * Represents a login account: a name, a password and a numeric role code. The codes and their
 * display labels sit in two parallel arrays, codes and codesString, matched by index. str2Code and
 * getTypeString use these arrays to translate in each direction, so both arrays must keep the same
 * length and order.
 */
package com.jy.data;

public class User implements Comparable<User>{
	public static final String defaultPassword = "000000";
	public static final int ADMIN = 0;
	public static final int OPERATOR = 1;
	public static final int OPERATOR1 = 11;
	public static final int ANONYMOUS_VISITOR = 2;
	/**
	 * The last entry is the anonymous role, which setType(String) and getTypeString fall back to.
	 */
	public static final int[] codes = {ADMIN, OPERATOR,OPERATOR1, ANONYMOUS_VISITOR};
	public static final String[] codesString = {"管理员", "业务员", "管理员(只读)", "匿名用户"};
	
	
	private String name;// 职员姓名
	private String password; // 用户密码
	/**
	 * -1 means the role was never set; it matches no entry in codes, so getTypeString reports the
	 * anonymous label.
	 */
	private int type = -1;   // 用户类型，见codes
	
	public String toString() {
		return new StringBuilder(String.valueOf(name))
				.append("(").append(password).append(")")
				.append(type).toString();
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	/**
	 * A null label, or a label not found in codesString, becomes ANONYMOUS_VISITOR rather than
	 * staying -1.
	 */
	public void setType(String type) {
		this.type = str2Code(type);
		if(this.type < 0) {
			this.type = ANONYMOUS_VISITOR;
		}
	}
	public boolean equals(Object obj) {
		if(!(obj instanceof User)) {
			return false;
		}
		User temp = (User)obj;
		if(temp.getName().equals(this.name) && temp.getPassword().equals(this.password)
				&& temp.getType() == this.type) {
			return true;
		}else {
			return false;
		}
	}
	/**
	 * Sorts by role code in descending order: 11 comes first, then 2, then 1, then 0, so the admin
	 * role sorts last.
	 */
	public int compareTo(User usr) {
		if(usr.getType() < this.type) return -1;
		else if (usr.getType() > this.type) return 1;
		else return 0;
	}
	
	/**
	 * Linear lookup by exact label text; it returns -1 for null or an unknown label.
	 */
	public int str2Code(String str) {
		if(str == null) return -1;
		for(int i = 0; i < codesString.length; i++) {
			if(codesString[i].equals(str)) {
				return codes[i];
			}
		}
		return -1;
	}
	
	public String getTypeString() {
		for(int i = 0; i < codesString.length; i++) {
			if(codes[i] == this.type) {
				return codesString[i];
			}
		}
		return codesString[codesString.length - 1];
	}
}
