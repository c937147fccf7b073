/*
 * Holds one eagerly created session, shared through getInstance(), that stores the logged-in user
 * and an objective number for the client.
 */
package com.jy.client;

import com.jy.data.User;

public class AuthSession {
	private User user=null;
	private static AuthSession session=new AuthSession();
	public static final int USERMAN=1;
	public static final int PROCESSSMAN=2;
	private int objective;
	
	
	private AuthSession(){}
	
	public static AuthSession getInstance(){
		return session;
	}

	/**
	 * Only the first login takes effect; later calls are ignored until logout clears the user,
	 * whereas setUser replaces it unconditionally.
	 */
	public void login(User user){
		if(this.user==null)
			this.user=user;
	}
	
	public void logout(){
		user=null;
	}
	
	public boolean isSessionActive(){
		if(user!=null)
			return true;
		return false;
	}
	
	public User getUser(){
		return user;
	}
	
	public String toString(){
		return new StringBuilder("Auth session: ").append(user).toString();
	}

	public int getObjective() {
		return objective;
	}

	public void setObjective(int objective) {
		this.objective = objective;
	}

	public void setUser(User user) {
		this.user = user;
	}
	
}
