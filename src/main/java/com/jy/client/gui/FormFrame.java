package com.jy.client.gui;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Arrays;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * The part shared by the entry forms: the 备注 area, the 确定 and 取消 buttons, and closing the
 * window as 取消 (the callers' cancel listeners dispose the form and drop their reference).
 */
class FormFrame extends JFrame {
	private static final long serialVersionUID = 0L;
	JTextArea jTextAreaRemark = new JTextArea(3, 20); // 备注
	JButton jButtonOK = new JButton("确定");
	JButton jButtonCancel = new JButton("取消");

	FormFrame(String title) {
		super(title);
		jTextAreaRemark.setLineWrap(true);
		// Closing is routed through 取消, so it runs the same listeners as the button.
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				jButtonCancel.doClick();
			}
		});
	}

	/**
	 * Adds 备注 as row y of the GridBagLayout pane, across `width` grid columns, and the buttons
	 * centred below it.
	 */
	void addRemarkAndButtons(Container pane, int y, int width) {
		JScrollPane remarkScroller = GuiHelper.addRow(pane, 0, y, "备注：", new JScrollPane(jTextAreaRemark));
		GridBagLayout layout = (GridBagLayout) pane.getLayout();
		GridBagConstraints constraints = layout.getConstraints(remarkScroller);
		// Column 0 holds the label, so the area fills the rest: width 4 spans columns 1 to 3.
		constraints.gridwidth = width - 1;
		// BOTH lets the area take the full 100-pixel remark row.
		constraints.fill = GridBagConstraints.BOTH;
		layout.setConstraints(remarkScroller, constraints);
		JPanel buttons = new JPanel();
		buttons.add(jButtonOK);
		buttons.add(jButtonCancel);
		pane.add(buttons, new GridBagConstraints(0, y + 1, width, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
	}

	/**
	 * Lays the fields out in rows of `pairs` label/field pairs, 30 pixels high, then the 100 pixel
	 * high remark and the buttons; packs and centres the window.
	 */
	void layoutForm(int pairs, String[] labels, JComponent[] fields) {
		Container pane = getContentPane();
		GridBagLayout layout = new GridBagLayout();
		// Ceiling division: 23 fields at 2 pairs give 12 rows.
		int rows = (fields.length + pairs - 1) / pairs;
		layout.rowHeights = new int[rows + 1];
		Arrays.fill(layout.rowHeights, 30);
		// rowHeights are minimum heights; the button row y + 1 is not listed and takes its natural
		// height.
		layout.rowHeights[rows] = 100;
		// 标签列至少80像素宽
		layout.columnWidths = new int[pairs * 2];
		for (int x = 0; x < pairs * 2; x += 2)
			layout.columnWidths[x] = 80;
		pane.setLayout(layout);
		((JComponent) pane).setBorder(BorderFactory.createEmptyBorder(7, 7, 7, 7));
		for (int i = 0; i < fields.length; i++)
			GuiHelper.addRow(pane, i % pairs * 2, i / pairs, labels[i], fields[i]);
		addRemarkAndButtons(pane, rows, pairs * 2);
		pack();
		setLocationRelativeTo(null);
	}

	/**
	 * Replaces the listeners of 确定 and 取消.
	 */
	void registOkCancel(ActionListener ok, ActionListener cancel) {
		GuiHelper.setOnly(jButtonOK, ok);
		GuiHelper.setOnly(jButtonCancel, cancel);
	}

	/**
	 * als: [0] 确定, [1] 取消; 取消 also closes this window.
	 */
	public void register(ActionListener[] als) {
		registOkCancel(als[0], als[1]);
		// Added besides the caller's cancel listener, so the form is disposed on 取消 and on
		// closing.
		jButtonCancel.addActionListener(e -> dispose());
	}

	public String getRemark() {
		return jTextAreaRemark.getText();
	}

	public void setRemark(String remark) {
		jTextAreaRemark.setText(remark);
	}
}
