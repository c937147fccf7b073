/*
 * Declares user account access for UserView. It offers list reads with an optional condition or
 * refresh flag, insert and delete, an int state, a boolean check of a User, password change, row
 * position and view registration. Main creates no user model.
 */
package com.jy.client;

import com.jy.client.user.UserView;
import com.jy.data.User;

import java.util.List;

public interface ModelUser
{
	// 无条件
	public abstract List<User> getUser() throws Exception;

	// 有查询条件
	public abstract List<User> getUser(String cond) throws Exception;

	public abstract List<User> getUser(boolean refresh) throws Exception;

	public abstract void insert(User user) throws Exception;

	public abstract void delete(User user) throws Exception;

	// 返回用户状态
	public abstract int getState(User user) throws Exception;

	public abstract boolean check(User user) throws Exception;

	public abstract void changePassword(User user, String password)
			throws Exception;

	public abstract int getIndex(User user);

	public abstract void addViewListener(UserView viewlistener);
}
