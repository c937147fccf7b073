package com.jy.client;

import com.jy.client.gui.GuiHelper;
import com.jy.data.User;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Login window. It shows itself; a failed login leaves it open, a successful one goes on to
 * loggedIn. Cancel or closing the window ends the program.
 */
public class AuthView extends JFrame {
	private static final long serialVersionUID = 0L;
	private AuthModel model;
	private JTextField jTextFieldName;// 用户名
	private JPasswordField jPasswordField;// 密码
	private JButton jButtonOK;// 登录
	private JButton jButtonCancel;// 取消

	public AuthView(AuthModel model) {
		super("用户登录");
		this.model = model;
		// The caller runs on the main thread, so the window is built and shown on the Swing thread.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				initGUI();
				setVisible(true);
			}
		});
	}

	private void initGUI() {
		GridBagLayout thisLayout = new GridBagLayout();
		// Rows: margin, name, gap, password, gap, buttons, margin; columns: margin, label, field,
		// margin. The rows 1, 3 and 5 used below depend on this order.
		thisLayout.rowHeights = new int[] { 7, 25, 7, 25, 7, 30, 7 };
		thisLayout.columnWidths = new int[] { 7, 70, 150, 7 };
		getContentPane().setLayout(thisLayout);
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		jTextFieldName = GuiHelper.addRow(getContentPane(), 1, 1, "用户名：", new JTextField());
		jPasswordField = GuiHelper.addRow(getContentPane(), 1, 3, "密码：", new JPasswordField());
		jButtonOK = new JButton("登录");
		jButtonCancel = new JButton("取消");
		JPanel buttons = new JPanel();
		buttons.add(jButtonOK);
		buttons.add(jButtonCancel);
		getContentPane().add(buttons, new GridBagConstraints(1, 5, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		// alOK and alCancel are field initializers, so they are already set when initGUI runs
		// later on the Swing thread.
		jButtonOK.addActionListener(alOK);
		jButtonCancel.addActionListener(alCancel);
		pack();
		setResizable(false);
		setLocationRelativeTo(null);
	}

	/**
	 * Called after a successful login: closes this window and starts the main window (this runs
	 * on the Swing thread, from the 登录 button).
	 */
	protected void loggedIn(User user) {
		// The login window is gone before Main is built; if Main fails, the message dialog has no
		// owner and there is no way back to the login.
		dispose();
		try {
			new Main();
		} catch (Exception e) {
			JOptionPane.showMessageDialog(null, "启动主窗口失败:" + e);
		}
	}

	transient ActionListener alOK = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			// The name is trimmed but the password is not; a blank name is rejected before any
			// database call.
			String name = jTextFieldName.getText().trim();
			if (name.length() == 0) {
				JOptionPane.showMessageDialog(AuthView.this, "请输入用户名");
				return;
			}
			User user;
			try {
				user = model.login(name, new String(jPasswordField.getPassword()));
			} catch (Exception excp) {
				// A thrown error keeps the window open, like a wrong password, but shows its own
				// message.
				JOptionPane.showMessageDialog(AuthView.this, "登录失败:" + excp);
				return;
			}
			if (user == null) {
				JOptionPane.showMessageDialog(AuthView.this, "用户名或密码错误");
				return;
			}
			loggedIn(user);
		}
	};

	transient ActionListener alCancel = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			System.exit(0);
		}
	};
}
