/*
 * Shows an image in an undecorated, always-on-top dialog sized to the image and centred on screen.
 * In splash mode the dialog disposes itself when the given frame is shown. In about mode it
 * disposes itself on a mouse click on the dialog. All constructor arguments are checked before any
 * state is set.
 */
package com.jy.client.gui;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JDialog;

public class JSplashScreen extends JDialog {

	public static final int SPLASH_MODE = 0;
	public static final int ABOUT_MODE = 1;
	private Frame frame = null;
	private int mode = SPLASH_MODE;
	private BufferedImage image = null;

	public JSplashScreen(Frame frame, int mode, BufferedImage image) {
		// All three checks run before any listener is attached, so an invalid call leaves the
		// frame untouched.
		if (frame == null) {
			throw new IllegalArgumentException("frame must be non null");
		}
		if (mode != SPLASH_MODE && mode != ABOUT_MODE) {
			throw new IllegalArgumentException("mode must be one of: "
					+ "SPLASH_MODE or ABOUT_MODE");
		}
		if (image == null) {
			throw new IllegalArgumentException("image must be non null");
		}
		this.frame = frame;
		this.mode = mode;
		this.image = image;

		// Each mode installs one closing trigger: a listener on the frame for splash mode, or a
		// click listener on the dialog for about mode.
		if (mode == SPLASH_MODE) {
			frame.addComponentListener(new ComponentAdapter() {
				public void componentShown(ComponentEvent e) {
					dispose();
				}
			});
		} else {
			this.addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent evt) {
					dispose();
				}
			});
		}
		initComponents();

		// Set the size of the splash screen.
		setSize(new Dimension(image.getWidth(), image.getHeight()));

		// Center the splash screen.
		setLocationRelativeTo(null);
	}

	private void initComponents() {
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setAlwaysOnTop(true);
		// setUndecorated must be applied before the dialog becomes displayable, which holds here
		// because it runs inside the constructor.
		setUndecorated(true);
		// With no layout manager, nothing is arranged in the content pane; the image is drawn
		// directly in paint.
		getContentPane().setLayout(null);
	}

	/**
	 * Draws the image at the top-left corner, and because the dialog is sized to the image's width
	 * and height, it fills the window. super.paint is not called.
	 */
	public void paint(Graphics g) {
		if (image != null) {
			g.drawImage(image, 0, 0, this);
		}
	}
}
