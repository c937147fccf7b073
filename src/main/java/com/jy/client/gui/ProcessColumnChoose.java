/*
 * Builds a window of sixteen check boxes in three GroupLayout columns of six, six and four, with a
 * right-aligned pair of confirm and cancel buttons underneath. The constructor does all of its
 * work through initComponents. That method creates every component, sets their labels, hands them
 * to both the horizontal and the vertical layout groups, and ends with pack. main shows one
 * instance on the Swing event thread.
 */
package com.jy.client.gui;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.LayoutStyle;

/**
 * Each check box is created once in initComponents and must appear in both the horizontal and the
 * vertical group. GroupLayout throws IllegalStateException at layout time for a component attached
 * to only one of the two.
 */
public class ProcessColumnChoose extends JFrame{

	private JButton btnCancel;
	private JButton btnOK;
	private JCheckBox ckCustName;
	private JCheckBox ckEmployee;
	private JCheckBox ckInvoiceNo;
	private JCheckBox ckLinkman;
	private JCheckBox ckMemo;
	private JCheckBox ckNum;
	private JCheckBox ckPosNo;
	private JCheckBox ckProcessDate;
	private JCheckBox ckProcessID;
	private JCheckBox ckProcessNo;
	private JCheckBox ckProductName;
	private JCheckBox ckProvince;
	private JCheckBox ckTotalPrice;
	private JCheckBox ckTransportNo;
	private JCheckBox ckType;
	private JCheckBox ckUnitPrice;

	/**
	 * Creates new form ProcessColumnChoose
	 */
	public ProcessColumnChoose() {
		// The frame is fully built here but not shown; a caller must still call setVisible(true),
		// as main does.
		initComponents();
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	private void initComponents() {

		// Every component is constructed before any text is set or any group refers to it, because
		// the layout calls below need live instances.
		ckCustName = new JCheckBox();
		ckProvince = new JCheckBox();
		ckProductName = new JCheckBox();
		ckType = new JCheckBox();
		ckPosNo = new JCheckBox();
		ckProcessDate = new JCheckBox();
		ckProcessNo = new JCheckBox();
		ckNum = new JCheckBox();
		ckUnitPrice = new JCheckBox();
		ckTotalPrice = new JCheckBox();
		ckInvoiceNo = new JCheckBox();
		ckTransportNo = new JCheckBox();
		ckLinkman = new JCheckBox();
		ckEmployee = new JCheckBox();
		ckMemo = new JCheckBox();
		ckProcessID = new JCheckBox();
		btnCancel = new JButton();
		btnOK = new JButton();

		// Closing the frame disposes only this window, as Cancel does.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

		ckCustName.setText("客户名");
		// The customer name box and the 加工ID box are disabled, so the user cannot toggle
		// them. Their selected state stays at the JCheckBox default (unchecked) unless other code
		// sets it.
		ckCustName.setEnabled(false);

		ckProvince.setText("省份");

		ckProductName.setText("名称");

		ckType.setText("型号");

		ckPosNo.setText("位号");

		ckProcessDate.setText("加工日期");

		ckProcessNo.setText("合同号");

		ckNum.setText("数量");

		ckUnitPrice.setText("单价");

		ckTotalPrice.setText("总价");

		ckInvoiceNo.setText("发票编号");

		ckTransportNo.setText("运输编号");

		ckLinkman.setText("联系人");

		ckEmployee.setText("业务员");

		ckMemo.setText("备注");

		ckProcessID.setText("加工ID");
		ckProcessID.setEnabled(false);

		btnCancel.setText("取消");
		// The anonymous listener only forwards the event, so the cancel behavior lives in
		// btnCancelActionPerformed.
		btnCancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				btnCancelActionPerformed(evt);
			}
		});

		btnOK.setText("确定");

		// GroupLayout must be given the same container it lays out, so the content pane is both
		// the constructor argument and the target of setLayout.
		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		// Horizontally, three leading-aligned columns sit side by side, the third after a RELATED
		// gap, and the trailing container gap grows without limit so extra width collects on the
		// right. The button row is a separate trailing group: a gap of at least 85 pixels that can
		// stretch, then OK, then Cancel.
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(
						layout.createSequentialGroup()
								.addContainerGap()
								.addGroup(
										layout.createParallelGroup(GroupLayout.Alignment.LEADING)
												.addComponent(ckCustName).addComponent(ckProvince)
												.addComponent(ckProductName).addComponent(ckType).addComponent(ckPosNo)
												.addComponent(ckProcessDate)
								)
								.addGroup(
										layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(ckProcessNo)
												.addComponent(ckNum).addComponent(ckUnitPrice).addComponent(ckTotalPrice)
												.addComponent(ckInvoiceNo).addComponent(ckTransportNo)
								)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addGroup(
										layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(ckLinkman)
												.addComponent(ckEmployee).addComponent(ckMemo).addComponent(ckProcessID)
								).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				).addGroup(
						GroupLayout.Alignment.TRAILING,
						layout.createSequentialGroup().addContainerGap(85, Short.MAX_VALUE).addComponent(btnOK)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(btnCancel)
								.addContainerGap()
				)
		);
		// Vertically, six baseline-aligned rows pair the columns by position, so row one holds the
		// first box of each column. Rows five and six hold only two boxes because the third column
		// has four. The stretchable RELATED gap before the buttons pushes them to the bottom when
		// the window grows taller.
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
				layout.createSequentialGroup()
						.addContainerGap()
						.addGroup(
								layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(ckCustName)
										.addComponent(ckProcessNo).addComponent(ckLinkman)
						)
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(
								layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(ckProvince)
										.addComponent(ckNum).addComponent(ckEmployee)
						)
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(
								layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(ckProductName)
										.addComponent(ckUnitPrice).addComponent(ckMemo)
						)
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(
								layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(ckType)
										.addComponent(ckTotalPrice).addComponent(ckProcessID)
						)
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(
								layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(ckPosNo)
										.addComponent(ckInvoiceNo)
						)
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(
								layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(ckProcessDate)
										.addComponent(ckTransportNo)
						).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addGroup(
								layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(btnCancel)
										.addComponent(btnOK)
						).addContainerGap()
		)
		);

		// No explicit size is set, so pack leaves the frame at the layout's preferred size.
		pack();
	}

	private void btnCancelActionPerformed(ActionEvent evt) {
		// Releases only this frame; other open windows are untouched.
		dispose();
	}

	/**
	 * @param args
	 *            the command line arguments
	 */
	public static void main(String args[]) {
        // Creation and display are posted to the event dispatch thread, where Swing expects
        // components to be built.
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                new ProcessColumnChoose().setVisible(true);
            }
        });
	}

}
