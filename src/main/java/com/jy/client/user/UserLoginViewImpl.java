package com.jy.client.user;

import com.jy.client.AuthModel;
import com.jy.client.AuthSession;
import com.jy.client.AuthView;
import com.jy.data.User;
import com.jy.db.ModelUserDBImpl;

import javax.swing.JOptionPane;

/**
 * Login for user management: the same window as AuthView, but only an administrator goes on,
 * to the user management screen instead of the main window.
 */
public class UserLoginViewImpl extends AuthView {
	private static final long serialVersionUID = 0L;

	public UserLoginViewImpl(AuthModel model) {
		super(model);
	}

	@Override
	protected void loggedIn(User user) {
		// The login has already succeeded here; a non-administrator stays on this window to try
		// another account.
		if (user.getType() != User.ADMIN) {
			// AuthSession.login keeps the first user, so this one leaves to let another log in.
			AuthSession.getInstance().logout();
			JOptionPane.showMessageDialog(this, "只有管理员才能管理用户");
			return;
		}
		AuthSession.getInstance().setObjective(AuthSession.USERMAN);
		// Only this login window closes; the user management view opens in its place.
		dispose();
		new UserViewImpl(new ModelUserDBImpl());
	}
}
