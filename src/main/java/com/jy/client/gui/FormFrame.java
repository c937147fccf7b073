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
 * The part shared by the customer and contact forms: label/field rows, the remark area, the OK and
 * Cancel buttons, and closing the window as Cancel.
 */
class FormFrame extends JFrame {
	private static final long serialVersionUID = 0L;
	private JTextArea jTextAreaRemark = new JTextArea(); // 备注
	private JButton jButtonOK = new JButton("确定");
	private JButton jButtonCancel = new JButton("取消");

	FormFrame(String title) {
		super(title);
		jTextAreaRemark.setLineWrap(true);
		// 关闭窗口等同于按取消，调用者借此释放对本窗口的引用
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				jButtonCancel.doClick();
			}
		});
	}

	/**
	 * Lays the fields out in rows of `pairs` label/field pairs, then the remark area across the
	 * width and the buttons below it; packs and centres the window.
	 */
	void layoutForm(int pairs, String[] labels, JComponent[] fields) {
		Container pane = getContentPane();
		GridBagLayout layout = new GridBagLayout();
		int rows = (fields.length + pairs - 1) / pairs;
		// 输入行高30像素，备注行高100像素；标签列至少80像素宽
		layout.rowHeights = new int[rows + 1];
		Arrays.fill(layout.rowHeights, 30);
		layout.rowHeights[rows] = 100;
		layout.columnWidths = new int[pairs * 2];
		for (int x = 0; x < pairs * 2; x += 2)
			layout.columnWidths[x] = 80;
		pane.setLayout(layout);
		((JComponent) pane).setBorder(BorderFactory.createEmptyBorder(7, 7, 7, 7));
		for (int i = 0; i < fields.length; i++)
			GuiHelper.addRow(pane, i % pairs * 2, i / pairs, labels[i], fields[i]);
		JScrollPane remarkScroller = GuiHelper.addRow(pane, 0, rows, "备注：", new JScrollPane(jTextAreaRemark));
		GridBagConstraints constraints = layout.getConstraints(remarkScroller);
		constraints.gridwidth = pairs * 2 - 1;
		constraints.fill = GridBagConstraints.BOTH;
		layout.setConstraints(remarkScroller, constraints);
		JPanel buttons = new JPanel();
		buttons.add(jButtonOK);
		buttons.add(jButtonCancel);
		pane.add(buttons, new GridBagConstraints(0, rows + 1, pairs * 2, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		pack();
		setLocationRelativeTo(null);
	}

	/**
	 * Replaces the listeners of OK (als[0]) and Cancel (als[1]); Cancel also closes this window.
	 */
	public void register(ActionListener[] als) {
		GuiHelper.setOnly(jButtonOK, als[0]);
		GuiHelper.setOnly(jButtonCancel, als[1]);
		jButtonCancel.addActionListener(e -> dispose());
	}

	public String getRemark() {
		return jTextAreaRemark.getText();
	}

	public void setRemark(String remark) {
		jTextAreaRemark.setText(remark);
	}
}
