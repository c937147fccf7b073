package main;

import com.jy.client.AuthModel;
import com.jy.client.AuthSession;
import com.jy.client.AuthView;
import com.jy.client.user.UserLoginViewImpl;

/**
 * Program start entrance, the MVC mode is used here
 */
public class ProgramEntrance {
	private AuthModel loginModel = new AuthModel();

	public ProgramEntrance() {
		// Default authentication view
		new AuthView(loginModel);
	}

	/**
	 * The objective value is never read; choosing this overload is what selects the user login
	 * view instead of the default view.
	 */
	public ProgramEntrance(int objective) {
		// User login
		new UserLoginViewImpl(loginModel);
	}

	public static void main(String[] args) {
		// The first argument "user", in any letter case, opens the user login view; no arguments
		// or any other value opens the default authentication view.
		if (args.length > 0 && "user".equalsIgnoreCase(args[0])) {
			new ProgramEntrance(AuthSession.USERMAN);
		} else {
			new ProgramEntrance();
		}
	}
}
