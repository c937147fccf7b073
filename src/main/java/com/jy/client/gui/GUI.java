/*
 * Builds the program's main window: a menu, a five-button toolbar, six top-level tabs and a status
 * bar, with search bars, button rows, tables and, on three tabs, an edit form. The views never
 * reach the components directly. They pass listener arrays and table models to the register
 * methods, redraw through the setContent methods, and read search inputs and form fields through
 * getters. Each register call replaces the listeners of its slot, and the fields that remember
 * those listeners let the next call remove them. The inner Table allows only one selected row and
 * hides a named column again whenever its columns are rebuilt.
 */
package com.jy.client.gui;

import com.jy.client.MvcProperties;
import com.jy.client.TableModelBusinessRemind;
import com.jy.client.TableModelCustomer;
import com.jy.client.TableModelFeedBack;
import com.jy.client.TableModelInvoice;
import com.jy.client.TableModelLinkman;
import com.jy.client.TableModelProcess;
import com.jy.client.TableModelProduct;
import com.jy.client.TableModelReturnToVisit;
import com.jy.client.TableModelTransport;

import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.DateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.SpinnerDateModel;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

/**
 * Main window shared by all views: a toolbar, the navigation tabs (each tab index is its id in
 * MvcProperties) and a status bar. The views hang their table models and listeners on it through
 * the register methods; every call replaces what the same method registered before.
 */
public class GUI extends JFrame {
	private static final long serialVersionUID = 0L;

	// 搜索项：与各视图中的列名数组一致
	private static final String[] PROCESS_COLUMNS = { "编号", "客户名", "省份", "产品名称", "产品型号", "位号",
			"产品参数", "加工日期", "合同号", "数量", "单价", "总价", "发票编号", "运输编号", "联系人", "业务员" };
	/**
	 * Like the other search arrays, these names are only shown in the 搜索项 combo; the views get the
	 * chosen name back as text, not as an index.
	 */
	private static final String[] TRANSPORT_COLUMNS = { "编号", "客户名称", "联系人姓名", "发货时间", "通迅地址", "邮编",
			"电话", "传真", "手机", "火车到站", "汽车运输", "方式", "状态", "凭据编号", "备注" };
	private static final String[] INVOICE_COLUMNS = { "申请日期", "开票日期", "编号", "总额", "税号", "帐户", "银行",
			"开票地址", "开票电话", "发票编号", "客户ID", "客户名称", "省份", "联系人", "回款数额", "回款日期", "备注" };
	// 发票筛选条件：下标 0 和 4 不加条件，1 已全部回款，2 未回清，3 未回款，5 未开票
	private static final String[] INVOICE_CONDITIONS = { "全部", "已全部回款", "未回清", "未回款", "不限", "未开票" };

	// 工具栏：添加、修改、删除、导出、打印
	private JButton[] toolButtons;
	// 文件菜单：打印信封
	private JMenuItem printEnvelopeItem;
	// 导引页面
	private JTabbedPane mainTabs;
	/**
	 * Kept so that registerTabListener can remove the listener it added last time; without it,
	 * every tab switch would run each listener ever registered.
	 */
	private ChangeListener tabListener;
	// 状态栏
	private JLabel statusLabel;
	// 视图按名称取用的表格
	private Map<String, Table> tables = new HashMap<String, Table>();

	// 客户管理
	private Table custTable;
	private SearchBar custSearch;
	private JComboBox<String> custMode;
	/**
	 * Held apart from custButtons so registerCust can give it the filter listener while wire sets
	 * the five row buttons.
	 */
	private JButton custSearchButton;
	private JButton[] custButtons;
	private Table linkmanTable;
	private JButton[] linkmanButtons;

	// 加工
	private Table processTable;
	private SearchBar processSearch;
	private JButton processDateSearchButton;
	private JButton[] processButtons;
	private JLabel processTotal;

	// 发货
	private Table transportTable;
	private SearchBar transportSearch;
	private JButton[] transportButtons;

	// 发票
	private Table invoiceTable;
	private SearchBar invoiceSearch;
	private JComboBox<String> invoiceCondition;
	private ItemListener invoiceConditionListener;
	private JButton[] invoiceButtons;
	private JLabel invoiceTotal;

	// 产品
	private Table productTable;
	private SearchBar productSearch;
	private JButton productSearchButton;
	private JButton[] productButtons;

	// 问题反馈
	private Table feedBackTable;
	private SearchBar feedBackSearch;
	private JButton[] feedBackButtons;
	private JTextField fbId;
	private JSpinner fbDate;
	private JComboBox<String> fbName; // 接待人员
	private JTextArea fbContent;
	private JTextArea fbResult;
	private JSpinner fbDisposeDate;
	private JComboBox<String> fbDisposeName; // 处理人员

	// 回访提醒
	private Table rtvTable;
	private SearchBar rtvSearch;
	private JButton[] rtvButtons;
	private JTextField rtvId;
	private JTextField rtvCustomer;
	private JComboBox<String> rtvName; // 回访人员
	private JSpinner rtvDate;
	private JSpinner rtvDays;
	private JTextArea rtvContent;
	private JTextArea rtvResult;

	// 业务提醒
	private Table brTable;
	private SearchBar brSearch;
	private JButton[] brButtons;
	private JTextField brId;
	private JSpinner brAlarmDate;
	private JComboBox<String> brAlarmTime; // 提醒时间
	private JComboBox<String> brTopic; // 事务主题
	private JTextArea brContent;
	private JSpinner brInputDate;
	private JTextField brInputPerson;

	/**
	 * Every component exists before the window is shown, so the register methods can be called as
	 * soon as the constructor returns.
	 */
	public GUI() {
		super(MvcProperties.MAIN_GUI_TITLE);
		initGUI();
		setVisible(true);
	}

	private void initGUI() {
		// Closing the main window ends the program.
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		// place puts the toolbar in row 0 and the status bar in row 2 with weighty 0, and the tabs
		// in row 1 with weighty 1, so only the tabs grow when the window is resized.
		getContentPane().setLayout(new GridBagLayout());
		{
			JMenuBar menuBar = new JMenuBar();
			JMenu fileMenu = new JMenu("文件");
			printEnvelopeItem = new JMenuItem("打印信封");
			fileMenu.add(printEnvelopeItem);
			menuBar.add(fileMenu);
			setJMenuBar(menuBar);
		}
		{
			// 页面切换时由各视图启用；初始为客户管理页面的状态，全部禁用
			JToolBar toolBar = new JToolBar();
			toolBar.setFloatable(false);
			// This order is the index used by setToolBarEnabled and registerToolBar: flags[2] and
			// als[2] both mean 删除.
			toolButtons = buttons("添加", "修改", "删除", "导出", "打印");
			for (JButton button : toolButtons) {
				button.setEnabled(false);
				toolBar.add(button);
			}
			place(getContentPane(), toolBar, 0, 0.0);
		}
		{
			// 添加顺序即页面 ID：客户 0，加工 1，产品 2，反馈 3，回访 4，业务提醒 5
			mainTabs = new JTabbedPane();
			mainTabs.addTab("客户管理", buildCustomerTab());
			// 加工, 发货 and 发票 share one main tab, so getMainActiveTab gives 1 for all three and
			// cannot tell them apart.
			JTabbedPane processTabs = new JTabbedPane();
			processTabs.addTab("加工", buildProcessTab());
			processTabs.addTab("发货", buildTransportTab());
			processTabs.addTab("发票", buildInvoiceTab());
			mainTabs.addTab("加工情况一览表", processTabs);
			mainTabs.addTab("产品一览表", buildProductTab());
			mainTabs.addTab("问题反馈", buildFeedBackTab());
			mainTabs.addTab("回访提醒", buildReturnToVisitTab());
			mainTabs.addTab("业务提醒", buildBusinessRemindTab());
			place(getContentPane(), mainTabs, 1, 1.0);
		}
		{
			// A single space rather than empty text keeps the label one line high while no status
			// is shown; showStatus(null) returns to it.
			statusLabel = new JLabel(" ");
			statusLabel.setBorder(GuiHelper.BEVEL);
			place(getContentPane(), statusLabel, 2, 0.0);
		}
		// The size is fixed at 1024 by 720 rather than packed; the split pane and scroll panes
		// share out whatever height the tabs receive.
		setSize(1024, 720);
		setLocationRelativeTo(null);
	}

	private JComponent buildCustomerTab() {
		JPanel custPanel;
		{
			// Named tables go into the map that getSelectedIndex and setSelectedIndex use. Wide
			// tables turn column auto-resizing off, so their scroll pane scrolls sideways instead
			// of squeezing the columns.
			custTable = table("cust", true);
			// Built with no search columns, so its 搜索项 combo stays empty until setCustItems fills
			// it.
			custSearch = new SearchBar();
			// getSelectedModeCust returns one of these two texts.
			custMode = custSearch.combo("匹配：", "包含", "=");
			custSearchButton = new JButton("搜索");
			custSearch.add(custSearchButton);
			custButtons = buttons("添加客户", "修改客户", "删除客户", "显示列设置", "打印客户");
			custPanel = stack(custSearch, bar(custButtons), new JScrollPane(custTable));
		}
		JPanel linkmanPanel;
		{
			linkmanTable = table("linkman", true);
			linkmanButtons = buttons("添加联系人", "修改联系人", "删除联系人", "显示列设置", "打印联系人");
			linkmanPanel = stack(bar(linkmanButtons), new JScrollPane(linkmanTable));
		}
		JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, custPanel, linkmanPanel);
		// When the split grows, 60 percent of the extra height goes to the customer half and 40
		// percent to the linkman half.
		split.setResizeWeight(0.6);
		return split;
	}

	private JComponent buildProcessTab() {
		processTable = table("process", true);
		// 搜索 (index 4) sits in the search bar instead of the button row, but wire still gives it
		// als[4]; the row shows indices 0 to 3, 5 and 6.
		processButtons = buttons("添加", "修改", "删除", "导出", "搜索", "打印", "显示列设置");
		{
			processSearch = new SearchBar(PROCESS_COLUMNS);
			processSearch.addWithinResult();
			processSearch.add(processButtons[4]);
			processSearch.addDateRange();
			processDateSearchButton = new JButton("按日期搜索");
			processSearch.add(processDateSearchButton);
		}
		processTotal = new JLabel();
		JButton[] b = processButtons;
		return stack(processSearch, bar(b[0], b[1], b[2], b[3], b[5], b[6], processTotal),
				new JScrollPane(processTable));
	}

	private JComponent buildTransportTab() {
		transportTable = table("transport", true);
		// Here 搜索 and 按日期搜索 are indices 3 and 4, and both go in the search bar; the row holds 0,
		// 1, 2, 5 and 6.
		transportButtons = buttons("添加", "修改", "删除", "搜索", "按日期搜索", "打印", "显示列设置");
		JButton[] b = transportButtons;
		{
			transportSearch = new SearchBar(TRANSPORT_COLUMNS);
			transportSearch.addWithinResult();
			transportSearch.add(b[3]);
			transportSearch.addDateRange();
			transportSearch.add(b[4]);
		}
		return stack(transportSearch, bar(b[0], b[1], b[2], b[5], b[6]), new JScrollPane(transportTable));
	}

	private JComponent buildInvoiceTab() {
		invoiceTable = table("invoice", true);
		// Indices 3 and 4 go in the search bar. 导出 (5), 打印 (6) and 显示列设置 (7) can also be rewired
		// one at a time through registerInvoiceExport, registerInvoicePrint and
		// registerInvoiceColSelection.
		invoiceButtons = buttons("添加", "修改", "删除", "搜索", "按日期搜索", "导出", "打印", "显示列设置");
		JButton[] b = invoiceButtons;
		{
			// 按日期搜索时，搜索项选定申请日期、开票日期或回款日期中的哪一列
			invoiceSearch = new SearchBar(INVOICE_COLUMNS);
			invoiceSearch.addWithinResult();
			invoiceSearch.add(b[3]);
			invoiceSearch.addDateRange();
			invoiceSearch.add(b[4]);
			// Added after the date button, so the condition combo ends the search bar;
			// getInvoiceConditionIndex reports its position in INVOICE_CONDITIONS.
			invoiceCondition = invoiceSearch.combo("条件：", INVOICE_CONDITIONS);
		}
		invoiceTotal = new JLabel();
		return stack(invoiceSearch, bar(b[0], b[1], b[2], b[5], b[6], b[7], invoiceTotal),
				new JScrollPane(invoiceTable));
	}

	private JComponent buildProductTab() {
		// Not wide: the product columns keep JTable's default auto-resizing and fit the visible
		// width.
		productTable = table("product", false);
		{
			productSearch = new SearchBar();
			productSearchButton = new JButton("搜索");
			productSearch.add(productSearchButton);
		}
		productButtons = buttons("添加", "修改", "删除", "打印");
		return stack(productSearch, bar(productButtons), new JScrollPane(productTable));
	}

	private JComponent buildFeedBackTab() {
		// Unnamed, so this table stays out of the map. The feedback, return-visit and reminder
		// tables are reached through their own getters, and getSelectedIndex with a name not in
		// the map throws a NullPointerException.
		feedBackTable = table(null, false);
		// Unlike the process tabs, 删除 comes before 修改 here, so als[1] is delete and als[2] is
		// edit; 查询 (index 3) goes to the search bar.
		feedBackButtons = buttons("添加", "删除", "修改", "查询", "导出");
		JButton[] b = feedBackButtons;
		{
			feedBackSearch = new SearchBar();
			feedBackSearch.add(b[3]);
		}
		JPanel form = form();
		{
			// Each form row puts one labelled field at x 0 and another at x 2, so two pairs sit
			// side by side. The read-only 编号 changes only through setFBId.
			fbId = GuiHelper.addRow(form, 0, 0, "编号：", readOnlyField());
			fbDate = GuiHelper.addRow(form, 2, 0, "日期：", dateSpinner());
			fbName = GuiHelper.addRow(form, 0, 1, "接待人员：", new JComboBox<String>());
			// Editable, so a receiving person who is not in the list can be typed in; the 处理人员
			// combo is not editable.
			fbName.setEditable(true);
			fbDisposeDate = GuiHelper.addRow(form, 2, 1, "处理日期：", dateSpinner());
			fbDisposeName = GuiHelper.addRow(form, 0, 2, "处理人员：", new JComboBox<String>());
			fbContent = area(form, 0, 3, "投诉及反馈内容：");
			fbResult = area(form, 2, 3, "处理结果：");
		}
		return stack(feedBackSearch, bar(b[0], b[1], b[2], b[4]), new JScrollPane(feedBackTable), form);
	}

	private JComponent buildReturnToVisitTab() {
		rtvTable = table(null, false);
		// 查询 and 按日期查询 (indices 4 and 5) go to the search bar, with the date range between them.
		rtvButtons = buttons("添加", "删除", "修改", "导出", "查询", "按日期查询");
		JButton[] b = rtvButtons;
		{
			rtvSearch = new SearchBar();
			rtvSearch.add(b[4]);
			rtvSearch.addDateRange();
			rtvSearch.add(b[5]);
		}
		JPanel form = form();
		{
			rtvId = GuiHelper.addRow(form, 0, 0, "编号：", readOnlyField());
			// 在客户管理页面或本页表格中选中一行时填入
			rtvCustomer = GuiHelper.addRow(form, 2, 0, "客户：", readOnlyField());
			rtvName = GuiHelper.addRow(form, 0, 1, "回访人员：", new JComboBox<String>());
			rtvDate = GuiHelper.addRow(form, 2, 1, "回访日期：", dateSpinner());
			// A plain JSpinner has an unbounded integer model that starts at 0, which is why
			// getRTVDays reads the value as a Number.
			rtvDays = GuiHelper.addRow(form, 0, 2, "天数：", new JSpinner());
			rtvContent = area(form, 0, 3, "回访内容：");
			rtvResult = area(form, 2, 3, "回访结果：");
		}
		return stack(rtvSearch, bar(b[0], b[1], b[2], b[3]), new JScrollPane(rtvTable), form);
	}

	private JComponent buildBusinessRemindTab() {
		brTable = table(null, false);
		brButtons = buttons("添加", "删除", "修改", "查询", "导出");
		JButton[] b = brButtons;
		{
			brSearch = new SearchBar();
			brSearch.add(b[3]);
		}
		JPanel form = form();
		{
			brId = GuiHelper.addRow(form, 0, 0, "编号：", readOnlyField());
			brAlarmDate = GuiHelper.addRow(form, 2, 0, "提醒日期：", dateSpinner());
			brAlarmTime = GuiHelper.addRow(form, 0, 1, "提醒时间：", new JComboBox<String>());
			// Editable, so a time that is not among the setBRAlarmTimeItem values can still be
			// entered.
			brAlarmTime.setEditable(true);
			brTopic = GuiHelper.addRow(form, 2, 1, "事务主题：", new JComboBox<String>());
			brInputDate = GuiHelper.addRow(form, 0, 2, "录入时间：", dateSpinner());
			brInputPerson = GuiHelper.addRow(form, 2, 2, "录入人员：", readOnlyField());
			brContent = area(form, 0, 3, "详细描述：");
		}
		return stack(brSearch, bar(b[0], b[1], b[2], b[4]), new JScrollPane(brTable), form);
	}

	// ---------------- 整个窗口 ----------------

	public int getMainActiveTab() {
		return mainTabs.getSelectedIndex();
	}

	public void registerTabListener(ChangeListener cl) {
		// Only one tab listener is active at a time: the previous one is removed before cl is
		// added.
		if (tabListener != null)
			mainTabs.removeChangeListener(tabListener);
		tabListener = cl;
		mainTabs.addChangeListener(cl);
	}

	/**
	 * flags[i] enables toolbar button i (添加, 修改, 删除, 导出, 打印).
	 */
	public void setToolBarEnabled(boolean[] flags) {
		// flags must hold at least five entries; a shorter array throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < toolButtons.length; i++)
			toolButtons[i].setEnabled(flags[i]);
	}

	/**
	 * Called on every tab switch; buttons past the end of als are left without a listener.
	 */
	public void registerToolBar(ActionListener[] als) {
		wire(toolButtons, als);
	}

	public void showStatus(Object o) {
		// null shows the blank status rather than the text "null".
		statusLabel.setText(o == null ? " " : o.toString());
	}

	public void showJOptionPane(String message) {
		JOptionPane.showMessageDialog(this, message);
	}

	/**
	 * Selected row of the table named "cust", "linkman", "product", "process", "transport" or
	 * "invoice"; the tables do not sort, so it is also the model index. -1 when none.
	 */
	public int getSelectedIndex(String table) {
		// Only the six names put into the map through table() resolve here.
		return tables.get(table).getSelectedRow();
	}

	public void setSelectedIndex(int row, String table) {
		// Goes through Table.selectRow, so an out-of-range row, such as one past the end after a
		// delete, clears the selection instead of throwing.
		tables.get(table).selectRow(row);
	}

	// ---------------- 客户管理 ----------------

	/**
	 * Hides the customer id (编号) from the view; the views still read it from the model.
	 */
	public void handleCustomerColumnHide() {
		// The column is matched by its header text. Table keeps the name, so the column stays
		// hidden after later model and structure changes.
		custTable.hideColumn(TableModelCustomer.colNames[0]);
	}

	/**
	 * Hides the owning customer id (所属客户) of the linkman table from the view.
	 */
	public void handleLinkmanColumnHide() {
		linkmanTable.hideColumn(TableModelLinkman.colNames[7]);
	}

	/**
	 * als: 添加客户, 修改客户, 删除客户, 显示列设置, 打印客户. filter runs on 搜索 and on Enter in the
	 * search text.
	 */
	public void registerCust(ActionListener[] als, TableModelCustomer tm, ListSelectionListener lsl,
			ActionListener filter) {
		// The table takes the new model and selection listener first, then the row buttons. The
		// same filter goes on the button and on the text field, whose action listener runs on
		// Enter.
		custTable.register(tm, lsl);
		wire(custButtons, als);
		GuiHelper.setOnly(custSearchButton, filter);
		GuiHelper.setOnly(custSearch.text, filter);
	}

	/**
	 * als: 添加联系人, 修改联系人, 删除联系人, 显示列设置, 打印联系人. Called again on every customer
	 * selection with a new model.
	 */
	public void registerLinkman(ActionListener[] als, TableModelLinkman tm) {
		// Passing null as the selection listener removes any listener the linkman table had and
		// adds none.
		linkmanTable.register(tm, null);
		wire(linkmanButtons, als);
	}

	public void setCustItems(String[] names) {
		GuiHelper.setItems(custSearch.column, names);
	}

	public void setContentCust() {
		// Redraws the rows, or rebuilds the columns if the model's column count changed since the
		// last register or refresh.
		custTable.refresh();
	}

	public void setContentLinkman() {
		linkmanTable.refresh();
	}

	public String getSelectedItemCust() {
		return GuiHelper.selected(custSearch.column);
	}

	public String getValue() {
		return custSearch.text.getText();
	}

	/**
	 * "=" for an exact match, anything else means LIKE.
	 */
	public String getSelectedModeCust() {
		return GuiHelper.selected(custMode);
	}

	// ---------------- 加工 ----------------

	/**
	 * als: 添加, 修改, 删除, 导出, 搜索, 打印, 显示列设置.
	 */
	public void registerProcess(ActionListener[] als, TableModelProcess tm) {
		// Unlike registerCust, this leaves the search text alone; registerProcessSearch wires that
		// separately.
		processTable.register(tm, null);
		wire(processButtons, als);
	}

	/**
	 * Enter in the search text; the same listener is already on the 搜索 button.
	 */
	public void registerProcessSearch(ActionListener al) {
		GuiHelper.setOnly(processSearch.text, al);
	}

	public void registerProcessDateSearch(ActionListener al) {
		GuiHelper.setOnly(processDateSearchButton, al);
	}

	public void setContentProcess(double total) {
		processTable.refresh();
		// The double is appended the way Java prints it, so a total of 1500 shows as "合计：1500.0".
		processTotal.setText("合计：" + total);
	}

	public int getSelectedProcessIndex() {
		return processTable.getSelectedRow();
	}

	/**
	 * The search column (not the search value, see getProcessText).
	 */
	public String getProcessSearchField() {
		return GuiHelper.selected(processSearch.column);
	}

	public String getProcessText() {
		return processSearch.text.getText();
	}

	public boolean isSearchWithinResult() {
		return processSearch.withinResult.isSelected();
	}

	public Date getProcessDateStart() {
		// The spinner model always holds a Date, so the cast holds and the result is never null.
		return (Date) processSearch.start.getValue();
	}

	public Date getProcessDateEnd() {
		return (Date) processSearch.end.getValue();
	}

	public DateFormat getProcessDateFormat() {
		// Each call returns a new default-style, default-locale formatter, not the "yyyy-MM-dd"
		// pattern the spinners display; the other date-format getters behave the same way.
		return DateFormat.getDateInstance();
	}

	// ---------------- 发货 ----------------

	/**
	 * als: 添加, 修改, 删除, 搜索 (also Enter in the search text), 按日期搜索, 打印, 显示列设置.
	 */
	public void registerTransport(ActionListener[] als, TableModelTransport tm) {
		transportTable.register(tm, null);
		wire(transportButtons, als);
		// als needs at least four entries, because als[3] is also attached to the text field.
		GuiHelper.setOnly(transportSearch.text, als[3]);
	}

	public void setContentTransport() {
		transportTable.refresh();
	}

	/**
	 * The same refresh as setContentTransport, used after the columns changed.
	 */
	public void setContentConsignment() {
		transportTable.refresh();
	}

	public String getTransportSearchField() {
		return GuiHelper.selected(transportSearch.column);
	}

	public String getTransportSearchTerm() {
		return transportSearch.text.getText();
	}

	public boolean isSearchWithinResultTransport() {
		return transportSearch.withinResult.isSelected();
	}

	public Date getTransportDateStart() {
		return (Date) transportSearch.start.getValue();
	}

	public Date getTransportDateEnd() {
		return (Date) transportSearch.end.getValue();
	}

	public DateFormat getTransportDateFormat() {
		return DateFormat.getDateInstance();
	}

	// ---------------- 发票 ----------------

	/**
	 * als: 添加, 修改, 删除, 搜索 (also Enter in the search text), 按日期搜索, 导出, 打印, 显示列设置.
	 * condition hears only the selection of a new condition, not the deselection of the old one.
	 */
	public void registerInvoice(ActionListener[] als, TableModelInvoice tm, final ItemListener condition) {
		invoiceTable.register(tm, null);
		wire(invoiceButtons, als);
		GuiHelper.setOnly(invoiceSearch.text, als[3]);
		if (invoiceConditionListener != null)
			invoiceCondition.removeItemListener(invoiceConditionListener);
		// The wrapper, not the caller's listener, is stored and attached, so the next call removes
		// exactly this wrapper.
		invoiceConditionListener = new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() == ItemEvent.SELECTED)
					condition.itemStateChanged(e);
			}
		};
		invoiceCondition.addItemListener(invoiceConditionListener);
	}

	public void registerInvoiceExport(ActionListener al) {
		// registerInvoice also wires this button, so this must be called after registerInvoice for
		// its listener to remain.
		GuiHelper.setOnly(invoiceButtons[5], al);
	}

	public void registerInvoicePrint(ActionListener al) {
		GuiHelper.setOnly(invoiceButtons[6], al);
	}

	public void registerInvoiceColSelection(ActionListener al) {
		GuiHelper.setOnly(invoiceButtons[7], al);
	}

	/**
	 * 文件 → 打印信封.
	 */
	public void registerPrintMenuItem(ActionListener al) {
		GuiHelper.setOnly(printEnvelopeItem, al);
	}

	public void setContentInvoice() {
		invoiceTable.refresh();
	}

	/**
	 * Refreshes the invoice table like setContentInvoice(); the flag is not used.
	 */
	public void setContentInvoice(boolean reload) {
		invoiceTable.refresh();
	}

	/**
	 * The text already starts with "合计：".
	 */
	public void setInvoiceTotal(String s) {
		invoiceTotal.setText(s);
	}

	public String getInvoiceSearchField() {
		return GuiHelper.selected(invoiceSearch.column);
	}

	public String getInvoiceSearchTerm() {
		return invoiceSearch.text.getText();
	}

	public boolean isSearchWithinResultInvoice() {
		return invoiceSearch.withinResult.isSelected();
	}

	public Date getInvoiceDateStart() {
		return (Date) invoiceSearch.start.getValue();
	}

	public Date getInvoiceDateEnd() {
		return (Date) invoiceSearch.end.getValue();
	}

	public DateFormat getInvoiceDateFormat() {
		return DateFormat.getDateInstance();
	}

	public int getInvoiceConditionIndex() {
		// A position in INVOICE_CONDITIONS; for example, 5 means 未开票.
		return invoiceCondition.getSelectedIndex();
	}

	// ---------------- 产品 ----------------

	/**
	 * als: 添加, 修改, 删除, 打印. filter runs on 搜索 and on Enter. Called again on every search with
	 * a new model.
	 */
	public void registerProduct(ActionListener[] als, TableModelProduct tm, ActionListener filter,
			ListSelectionListener lsl) {
		// Same steps as registerCust, but the filter and selection listener arguments come in the
		// opposite order.
		productTable.register(tm, lsl);
		wire(productButtons, als);
		GuiHelper.setOnly(productSearchButton, filter);
		GuiHelper.setOnly(productSearch.text, filter);
	}

	public void setComboItemProduct2(String[] names) {
		GuiHelper.setItems(productSearch.column, names);
	}

	public void setContentProduct() {
		productTable.refresh();
	}

	public String getSelectedItemProduct() {
		return GuiHelper.selected(productSearch.column);
	}

	public String getValueProduct() {
		return productSearch.text.getText();
	}

	// ---------------- 问题反馈 ----------------

	/**
	 * als: 添加, 删除, 修改, 查询 (also Enter in the search text), 导出.
	 */
	public void register(ActionListener[] als, ListSelectionListener lsl, TableModelFeedBack tm) {
		// This overload is chosen by the TableModelFeedBack argument; the business-reminder
		// register has the same parameters apart from the model type.
		feedBackTable.register(tm, lsl);
		wire(feedBackButtons, als);
		GuiHelper.setOnly(feedBackSearch.text, als[3]);
	}

	public void setFBItem(String[] items) {
		GuiHelper.setItems(feedBackSearch.column, items);
	}

	public void setFBNameItem(String[] items) {
		GuiHelper.setItems(fbName, items);
	}

	public void setFBDisposeNameItem(String[] items) {
		GuiHelper.setItems(fbDisposeName, items);
	}

	public void setContentFeedBack() {
		feedBackTable.refresh();
	}

	public Date getFBDate() {
		return (Date) fbDate.getValue();
	}

	public void setFBDate(Date d) {
		fbDate.setValue(d);
	}

	public String getFBName() {
		return GuiHelper.selected(fbName);
	}

	public void setFBName(String name) {
		GuiHelper.select(fbName, name);
	}

	public String getFBContent() {
		return fbContent.getText();
	}

	public void setFBContent(String s) {
		fbContent.setText(s);
	}

	public String getFBResult() {
		return fbResult.getText();
	}

	public void setFBResult(String s) {
		fbResult.setText(s);
	}

	public Date getFBDisposeDate() {
		return (Date) fbDisposeDate.getValue();
	}

	public void setFBDisposeDate(Date d) {
		fbDisposeDate.setValue(d);
	}

	public String getFBDisposeName() {
		return GuiHelper.selected(fbDisposeName);
	}

	public void setFBDisposeName(String name) {
		GuiHelper.select(fbDisposeName, name);
	}

	public String getFBId() {
		return fbId.getText();
	}

	public void setFBId(String id) {
		fbId.setText(id);
	}

	public int getSelectFeedBackIndex() {
		return feedBackTable.getSelectedRow();
	}

	public void setSelectFeedBackIndex(int row) {
		// Goes through selectRow, so -1 or a row past the end clears the selection.
		feedBackTable.selectRow(row);
	}

	/**
	 * 1 when a feedback row is selected; otherwise tells the user and gives 0.
	 */
	public int checkFBSelected() {
		// Shares checkSelected with the return-visit and reminder tabs, so all three show the same
		// prompt.
		return checkSelected(feedBackTable);
	}

	public String getFBItem() {
		return GuiHelper.selected(feedBackSearch.column);
	}

	public String getFBSelectContent() {
		return feedBackSearch.text.getText();
	}

	// ---------------- 回访提醒 ----------------

	/**
	 * als: 添加, 删除, 修改, 导出, 查询 (also Enter in the search text), 按日期查询.
	 */
	public void registeRTV(ActionListener[] als, ListSelectionListener lsl, TableModelReturnToVisit tm) {
		rtvTable.register(tm, lsl);
		wire(rtvButtons, als);
		GuiHelper.setOnly(rtvSearch.text, als[4]);
	}

	public void setRTVChoiseItem(String[] items) {
		GuiHelper.setItems(rtvSearch.column, items);
	}

	public void setRTVNameItem(String[] items) {
		GuiHelper.setItems(rtvName, items);
	}

	/**
	 * Refreshes the return-visit table; setRTVContent(String) sets the 回访内容 text instead.
	 */
	public void setRTVContent() {
		rtvTable.refresh();
	}

	public void setRTVContent(String s) {
		rtvContent.setText(s);
	}

	public String getRTVContent() {
		return rtvContent.getText();
	}

	public String getRTVCustomer() {
		return rtvCustomer.getText();
	}

	public void setRTVCustomer(String name) {
		rtvCustomer.setText(name);
	}

	public String getRTVName() {
		return GuiHelper.selected(rtvName);
	}

	public void setRTVName(String name) {
		GuiHelper.select(rtvName, name);
	}

	public Date getRTVDate() {
		return (Date) rtvDate.getValue();
	}

	public void setRTVDate(Date d) {
		rtvDate.setValue(d);
	}

	public String getRTVResult() {
		return rtvResult.getText();
	}

	public void setRTVResult(String s) {
		rtvResult.setText(s);
	}

	public int getRTVDays() {
		// Reading it as a Number converts whatever numeric type the model holds; setRTVDays stores
		// an Integer.
		return ((Number) rtvDays.getValue()).intValue();
	}

	public void setRTVDays(int days) {
		rtvDays.setValue(days);
	}

	public String getRTVID() {
		return rtvId.getText();
	}

	public void setRTVID(String id) {
		rtvId.setText(id);
	}

	public int getSelectedRTVIndex() {
		return rtvTable.getSelectedRow();
	}

	public void setSelectedRTVIndex(int row) {
		rtvTable.selectRow(row);
	}

	/**
	 * 1 when a return-visit row is selected; otherwise tells the user and gives 0.
	 */
	public int checkRTVSelected() {
		return checkSelected(rtvTable);
	}

	public String getRTVChoise() {
		return GuiHelper.selected(rtvSearch.column);
	}

	public String getRTVKey() {
		return rtvSearch.text.getText();
	}

	public Date getRTVFromDate() {
		return (Date) rtvSearch.start.getValue();
	}

	public Date getRTVToDate() {
		return (Date) rtvSearch.end.getValue();
	}

	public DateFormat getDateFormatRTVFrom() {
		return DateFormat.getDateInstance();
	}

	public DateFormat getDateFormatRTVTo() {
		return DateFormat.getDateInstance();
	}

	// ---------------- 业务提醒 ----------------

	/**
	 * als: 添加, 删除, 修改, 查询 (also Enter in the search text), 导出.
	 */
	public void register(ActionListener[] als, ListSelectionListener lsl, TableModelBusinessRemind tm) {
		brTable.register(tm, lsl);
		wire(brButtons, als);
		GuiHelper.setOnly(brSearch.text, als[3]);
	}

	public void setBRChoiceItem(String[] items) {
		GuiHelper.setItems(brSearch.column, items);
	}

	public void setBRTopicItem(String[] items) {
		GuiHelper.setItems(brTopic, items);
	}

	/**
	 * The 提醒时间 values.
	 */
	public void setBRAlarmTimeItem(String[] items) {
		GuiHelper.setItems(brAlarmTime, items);
	}

	public void setInputPerson(String name) {
		// The field is read-only, so this is the only way its text changes; getBRInputPerson reads
		// it back.
		brInputPerson.setText(name);
	}

	public String getBRInputPerson() {
		return brInputPerson.getText();
	}

	public void setContentBR() {
		brTable.refresh();
	}

	public Date getBRAlarmDate() {
		return (Date) brAlarmDate.getValue();
	}

	public void setBRAlarmDate(Date d) {
		brAlarmDate.setValue(d);
	}

	public String getBRAlarmTime() {
		return GuiHelper.selected(brAlarmTime);
	}

	public void setBRAlarmTime(String time) {
		GuiHelper.select(brAlarmTime, time);
	}

	public String getBRTopic() {
		return GuiHelper.selected(brTopic);
	}

	public void setBRTopic(String topic) {
		GuiHelper.select(brTopic, topic);
	}

	public String getBRContent() {
		return brContent.getText();
	}

	public void setBRContent(String s) {
		brContent.setText(s);
	}

	public Date getInputDate() {
		return (Date) brInputDate.getValue();
	}

	public void setInputDate(Date d) {
		brInputDate.setValue(d);
	}

	public String getBRID() {
		return brId.getText();
	}

	public void setBRID(String id) {
		brId.setText(id);
	}

	public int getSelectedBRIndex() {
		return brTable.getSelectedRow();
	}

	public void setSelectedBRIndex(int row) {
		brTable.selectRow(row);
	}

	/**
	 * 1 when a reminder row is selected; otherwise tells the user and gives 0.
	 */
	public int checkBRSelected() {
		return checkSelected(brTable);
	}

	public String getBRChoice() {
		return GuiHelper.selected(brSearch.column);
	}

	public String getBRKey() {
		return brSearch.text.getText();
	}

	// ---------------- 内部 ----------------

	private Table table(String name, boolean wide) {
		// Only named tables enter the map; a second table with the same name would replace the
		// first there.
		Table table = new Table(wide);
		if (name != null)
			tables.put(name, table);
		return table;
	}

	private int checkSelected(JTable table) {
		// Returns 1 or 0 rather than a boolean, and the prompt dialog is centred on the main
		// window.
		if (table.getSelectedRow() < 0) {
			showJOptionPane("请先选择一条记录");
			return 0;
		}
		return 1;
	}

	/**
	 * Puts als[i] on buttons[i], replacing earlier listeners; buttons past the end of als get none.
	 */
	private static void wire(AbstractButton[] buttons, ActionListener[] als) {
		// Example: with five tool buttons and three listeners, 添加, 修改 and 删除 get als[0] to als[2],
		// while 导出 and 打印 get null and keep no listener.
		for (int i = 0; i < buttons.length; i++)
			GuiHelper.setOnly(buttons[i], i < als.length ? als[i] : null);
	}

	private static JButton[] buttons(String... labels) {
		JButton[] buttons = new JButton[labels.length];
		for (int i = 0; i < labels.length; i++)
			buttons[i] = new JButton(labels[i]);
		return buttons;
	}

	/**
	 * A row of components, left-aligned.
	 */
	private static JPanel bar(JComponent... parts) {
		// Items sit left-aligned, 5 pixels apart, with 2 pixels above and below.
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 2));
		for (JComponent part : parts)
			panel.add(part);
		return panel;
	}

	/**
	 * Stacks the rows top to bottom in a GridBagLayout; scroll and split panes take the spare height.
	 */
	private static JPanel stack(JComponent... rows) {
		// Example: on the feedback tab the search bar, button row and form get weighty 0 and the
		// table's scroll pane gets 1, so only the table grows.
		JPanel panel = new JPanel(new GridBagLayout());
		for (int y = 0; y < rows.length; y++)
			place(panel, rows[y], y,
					rows[y] instanceof JScrollPane || rows[y] instanceof JSplitPane ? 1.0 : 0.0);
		return panel;
	}

	private static void place(Container pane, JComponent c, int y, double weighty) {
		// weightx 1 and fill BOTH make each component span the full width of its column.
		pane.add(c, new GridBagConstraints(0, y, 1, 1, 1.0, weighty, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
	}

	/**
	 * An empty GridBagLayout panel for the label and field rows of a tab's form.
	 */
	private static JPanel form() {
		JPanel form = new JPanel(new GridBagLayout());
		form.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		return form;
	}

	private static JTextField readOnlyField() {
		JTextField field = new JTextField();
		field.setEditable(false);
		return field;
	}

	/**
	 * A wrapping text area in a scroll pane, added as a labelled row of the form.
	 */
	private static JTextArea area(Container form, int x, int y, String label) {
		// The area is returned rather than its scroll pane, so getters and setters reach the text
		// directly.
		JTextArea area = new JTextArea(4, 20);
		area.setLineWrap(true);
		GuiHelper.addRow(form, x, y, label, new JScrollPane(area));
		return area;
	}

	/**
	 * A date spinner showing "yyyy-MM-dd"; it starts at today and its value is never null.
	 */
	private static JSpinner dateSpinner() {
		// SpinnerDateModel starts at the current moment, time of day included, although the editor
		// shows only the date.
		JSpinner spinner = new JSpinner(new SpinnerDateModel());
		spinner.setEditor(new JSpinner.DateEditor(spinner, "yyyy-MM-dd"));
		return spinner;
	}

	/**
	 * 搜索栏：搜索项和搜索内容，后面按需加上“在结果中搜索”、日期范围、下拉框和按钮。
	 */
	private static class SearchBar extends JPanel {
		private static final long serialVersionUID = 0L;
		// 搜索项
		final JComboBox<String> column;
		// 搜索内容
		final JTextField text = new JTextField(12);
		// 在结果中搜索
		JCheckBox withinResult;
		// 起止日期
		JSpinner start;
		JSpinner end;

		SearchBar(String... columns) {
			// With no columns the combo starts empty. Parts are added left to right in call order,
			// so combo, addWithinResult and addDateRange append after whatever came before.
			super(new FlowLayout(FlowLayout.LEFT, 5, 2));
			column = new JComboBox<String>(columns);
			add(new JLabel("搜索项："));
			add(column);
			add(new JLabel("搜索内容："));
			add(text);
		}

		JComboBox<String> combo(String label, String... items) {
			JComboBox<String> combo = new JComboBox<String>(items);
			add(new JLabel(label));
			add(combo);
			return combo;
		}

		/**
		 * withinResult stays null unless this runs; only the process, transport and invoice bars
		 * call it, so only their within-result getters are backed.
		 */
		void addWithinResult() {
			withinResult = new JCheckBox("在结果中搜索");
			add(withinResult);
		}

		/**
		 * start and end stay null unless this runs, which happens only for the process, transport,
		 * invoice and return-visit bars.
		 */
		void addDateRange() {
			start = dateSpinner();
			end = dateSpinner();
			add(new JLabel("从"));
			add(start);
			add(new JLabel("到"));
			add(end);
		}
	}

	/**
	 * 主界面的表格：不排序，选中行即模型行；可按列名从视图中隐藏一列，换模型或重建列之后仍然隐藏。
	 */
	private static class Table extends JTable {
		private static final long serialVersionUID = 0L;
		// 从视图中隐藏的列名（不设初值：JTable 的构造函数已经会建列）
		private String hiddenColumn;
		// 上次刷新时模型的列数
		private int columnCount;
		// 当前注册的选择监听器
		private ListSelectionListener listener;

		Table(boolean wide) {
			// Single selection makes getSelectedRow name the one record every edit, delete and
			// check acts on.
			setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			if (wide)
				setAutoResizeMode(AUTO_RESIZE_OFF);
		}

		/**
		 * Sets the model and replaces the previously registered selection listener with lsl.
		 */
		void register(TableModel model, ListSelectionListener lsl) {
			// The old listener is removed first, so the table never carries two registered
			// listeners; a null lsl leaves it with none.
			if (listener != null)
				getSelectionModel().removeListSelectionListener(listener);
			listener = lsl;
			if (lsl != null)
				getSelectionModel().addListSelectionListener(lsl);
			// setModel rebuilds the columns through createDefaultColumnsFromModel, which hides the
			// named column again.
			setModel(model);
			// Stored so that a refresh right after register only redraws rows unless the column
			// count has changed.
			columnCount = model.getColumnCount();
		}

		/**
		 * Redraws the rows, or rebuilds the columns when their count changed (column setup).
		 */
		void refresh() {
			// Example: if a column setting cuts the model from 20 columns to 12, the count 12
			// differs from the stored 20, so 12 is stored and the structure event rebuilds the
			// columns.
			AbstractTableModel model = (AbstractTableModel) getModel();
			int count = model.getColumnCount();
			if (count == columnCount) {
				model.fireTableDataChanged();
			} else {
				columnCount = count;
				model.fireTableStructureChanged();
			}
		}

		/**
		 * Selects and shows the row; -1 or a row past the end clears the selection.
		 */
		void selectRow(int row) {
			// Example: with 5 rows, row 5 or -1 clears the selection instead of letting
			// setRowSelectionInterval throw.
			if (row < 0 || row >= getRowCount()) {
				clearSelection();
				return;
			}
			setRowSelectionInterval(row, row);
			// Scrolls the viewport so the newly selected row is visible even in a long table.
			scrollRectToVisible(getCellRect(row, 0, true));
		}

		void hideColumn(String name) {
			hiddenColumn = name;
			removeHiddenColumn();
		}

		@Override
		public void createDefaultColumnsFromModel() {
			super.createDefaultColumnsFromModel();
			// hiddenColumn is null until hideColumn runs, including during JTable's own
			// construction, and removeHiddenColumn would throw on it.
			if (hiddenColumn != null)
				removeHiddenColumn();
		}

		private void removeHiddenColumn() {
			// Walks from the last column down, so removing one does not shift the columns still to
			// be checked. Only the view column goes; the model keeps its data.
			for (int i = getColumnCount() - 1; i >= 0; i--) {
				TableColumn column = getColumnModel().getColumn(i);
				if (hiddenColumn.equals(column.getHeaderValue()))
					removeColumn(column);
			}
		}
	}
}
