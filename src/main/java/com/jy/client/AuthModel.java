package com.jy.client;

import com.jy.data.User;
import com.jy.db.ModelUserDBImpl;

/**
 * Login and operation rights. It holds no state: the rights are read from the user in
 * AuthSession, so every controller can make a new one per action.
 */
public class AuthModel {

	/**
	 * Whether the session user may carry out the operation (2 insert, 3 delete, 4 update):
	 * 管理员 and 业务员 may, 管理员(只读) and 匿名用户 may not. With nobody logged in, false.
	 */
	public boolean isValidOperation(int op) {
		User user = AuthSession.getInstance().getUser();
		if (user == null)
			return false;
		// Only these two types grant rights; every other type gives false.
		return user.getType() == User.ADMIN || user.getType() == User.OPERATOR;
	}

	/**
	 * Checks name and password against the user table. On success the user, with its type
	 * filled in, is logged into AuthSession and returned; otherwise null.
	 */
	public User login(String name, String password) throws Exception {
		User user = new User();
		user.setName(name);
		user.setPassword(password);
		if (!new ModelUserDBImpl().check(user))
			return null;
		// The session is only changed after check passes, so a failed login keeps any earlier
		// session user.
		AuthSession.getInstance().login(user);
		return user;
	}
}
