/*
 * Builds and shows the customer entry form: 23 labelled fields in a two-pair-wide grid, above the
 * remark and button rows that FormFrame supplies. The window is already visible when the
 * constructor returns. The caller then fills it through the setters, which write straight into the
 * Swing fields, and reads it back through the getters, which return the fields' current contents.
 * The id travels with the form without being shown. OK and Cancel do nothing until register() has
 * been called.
 */
package com.jy.client.gui;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * Form for adding or editing one customer. It shows itself when constructed; the caller fills the
 * fields through the setters, reads them through the getters and wires OK and Cancel through
 * register().
 */
public class CustGUI extends FormFrame {
	private static final long serialVersionUID = 0L;
	/**
	 * Field initializers run before the constructor body, so every field already exists when
	 * layoutForm receives the component array.
	 */
	private JTextField jTextFieldIndustryType = new JTextField(12); // 行业类别
	private JTextField jTextFieldIndustryMnemonic = new JTextField(12); // 助记符
	private JTextField jTextFieldCustName = new JTextField(12); // 客户名称
	private JTextField jTextFieldType = new JTextField(12); // 客户类型
	private JTextField jTextFieldOrigin = new JTextField(12); // 客户来源
	private JTextField jTextFieldMainProduct = new JTextField(12); // 主营产品
	private JTextField jTextFieldCountry = new JTextField(12); // 国家
	private JTextField jTextFieldProvince = new JTextField(12); // 省份
	private JTextField jTextFieldCity = new JTextField(12); // 城市
	private JTextField jTextFieldAddr = new JTextField(12); // 通讯地址
	private JTextField jTextFieldTel = new JTextField(12); // 电话
	private JTextField jTextFieldPostcode = new JTextField(12); // 邮编
	private JTextField jTextFieldFax = new JTextField(12); // 传真
	private JTextField jTextFieldEmail = new JTextField(12); // 电子邮件
	private JTextField jTextFieldSite = new JTextField(12); // 网址
	private JTextField jTextFieldTaxNo = new JTextField(12); // 税号
	private JTextField jTextFieldAccount = new JTextField(12); // 帐号
	private JTextField jTextFieldBank = new JTextField(12); // 开户银行
	private JTextField jTextFieldInvoiceTel = new JTextField(12); // 开户电话
	private JTextField jTextFieldInvoiceAddr = new JTextField(12); // 开户地址
	private JTextField jTextFieldTrainStop = new JTextField(12); // 火车到站
	private JTextField jTextFieldRoadStop = new JTextField(12); // 汽车运输
	private JComboBox<String> jComboBoxEmployee = new JComboBox<String>(); // 业务员
	/**
	 * Kept only in this object: no label or field shows it, setId stores it and getId returns it,
	 * and a form that never had setId called returns the empty string.
	 */
	private String id = ""; // 编号，不显示

	/**
	 * The caller's title is followed by " 客户", so a title of "修改" gives a window titled "修改 客户".
	 */
	public CustGUI(String title) {
		super(title + " 客户");
		// layoutForm pairs labels[i] with fields[i], so both arrays must keep the same order and
		// length. With 23 fields at two pairs a row it makes (23 + 1) / 2 = 12 rows. Field 22
		// (业务员) lands at x 0 of row 11 with the right half empty, and the remark takes row 12.
		layoutForm(2, new String[] {
				"行业类别：", "助记符：", "客户名称：", "客户类型：", "客户来源：", "主营产品：",
				"国家：", "省份：", "城市：", "通讯地址：", "电话：", "邮编：", "传真：", "电子邮件：", "网址：",
				"税号：", "帐号：", "开户银行：", "开户电话：", "开户地址：", "火车到站：", "汽车运输：",
				"业务员：" }, new JComponent[] {
				jTextFieldIndustryType, jTextFieldIndustryMnemonic, jTextFieldCustName, jTextFieldType,
				jTextFieldOrigin, jTextFieldMainProduct, jTextFieldCountry, jTextFieldProvince, jTextFieldCity,
				jTextFieldAddr, jTextFieldTel, jTextFieldPostcode, jTextFieldFax, jTextFieldEmail, jTextFieldSite,
				jTextFieldTaxNo, jTextFieldAccount, jTextFieldBank, jTextFieldInvoiceTel, jTextFieldInvoiceAddr,
				jTextFieldTrainStop, jTextFieldRoadStop, jComboBoxEmployee });
		// Shown last, after layoutForm has packed and centred the window, so values set later
		// appear in a window that is already visible.
		setVisible(true);
	}

	/**
	 * The getters return the text exactly as typed, without trimming; an empty field gives "".
	 */
	public String getIndustryType() {
		return jTextFieldIndustryType.getText();
	}

	public void setIndustryType(String industryType) {
		jTextFieldIndustryType.setText(industryType);
	}

	public String getIndustryMnemonic() {
		return jTextFieldIndustryMnemonic.getText();
	}

	public void setIndustryMnemonic(String industryMnemonic) {
		jTextFieldIndustryMnemonic.setText(industryMnemonic);
	}

	public String getCustName() {
		return jTextFieldCustName.getText();
	}

	public void setCustName(String custName) {
		jTextFieldCustName.setText(custName);
	}

	/**
	 * The 客户类型 field is read through getCustType and written through setType; the names differ but
	 * both act on jTextFieldType.
	 */
	public String getCustType() {
		return jTextFieldType.getText();
	}

	public void setType(String type) {
		jTextFieldType.setText(type);
	}

	public String getOrigin() {
		return jTextFieldOrigin.getText();
	}

	public void setOrigin(String origin) {
		jTextFieldOrigin.setText(origin);
	}

	public String getMainProduct() {
		return jTextFieldMainProduct.getText();
	}

	public void setMainProduct(String mainProduct) {
		jTextFieldMainProduct.setText(mainProduct);
	}

	public String getCountry() {
		return jTextFieldCountry.getText();
	}

	public void setCountry(String country) {
		jTextFieldCountry.setText(country);
	}

	public String getProvince() {
		return jTextFieldProvince.getText();
	}

	public void setProvince(String province) {
		jTextFieldProvince.setText(province);
	}

	public String getCity() {
		return jTextFieldCity.getText();
	}

	public void setCity(String city) {
		jTextFieldCity.setText(city);
	}

	public String getAddr() {
		return jTextFieldAddr.getText();
	}

	public void setAddr(String addr) {
		jTextFieldAddr.setText(addr);
	}

	public String getTel() {
		return jTextFieldTel.getText();
	}

	public void setTel(String tel) {
		jTextFieldTel.setText(tel);
	}

	public String getPostcode() {
		return jTextFieldPostcode.getText();
	}

	public void setPostcode(String postcode) {
		jTextFieldPostcode.setText(postcode);
	}

	public String getFax() {
		return jTextFieldFax.getText();
	}

	public void setFax(String fax) {
		jTextFieldFax.setText(fax);
	}

	public String getEmail() {
		return jTextFieldEmail.getText();
	}

	public void setEmail(String email) {
		jTextFieldEmail.setText(email);
	}

	public String getSite() {
		return jTextFieldSite.getText();
	}

	public void setSite(String site) {
		jTextFieldSite.setText(site);
	}

	public String getTaxNo() {
		return jTextFieldTaxNo.getText();
	}

	public void setTaxNo(String taxNo) {
		jTextFieldTaxNo.setText(taxNo);
	}

	public String getAccount() {
		return jTextFieldAccount.getText();
	}

	public void setAccount(String account) {
		jTextFieldAccount.setText(account);
	}

	public String getBank() {
		return jTextFieldBank.getText();
	}

	public void setBank(String bank) {
		jTextFieldBank.setText(bank);
	}

	public String getInvoiceTel() {
		return jTextFieldInvoiceTel.getText();
	}

	public void setInvoiceTel(String invoiceTel) {
		jTextFieldInvoiceTel.setText(invoiceTel);
	}

	public String getInvoiceAddr() {
		return jTextFieldInvoiceAddr.getText();
	}

	public void setInvoiceAddr(String invoiceAddr) {
		jTextFieldInvoiceAddr.setText(invoiceAddr);
	}

	public String getTrainStop() {
		return jTextFieldTrainStop.getText();
	}

	public void setTrainStop(String trainStop) {
		jTextFieldTrainStop.setText(trainStop);
	}

	public String getRoadStop() {
		return jTextFieldRoadStop.getText();
	}

	public void setRoadStop(String roadStop) {
		jTextFieldRoadStop.setText(roadStop);
	}

	/**
	 * Fills the 业务员 list; null leaves it empty.
	 */
	public void setComboEmployee(String[] employees) {
		GuiHelper.setItems(jComboBoxEmployee, employees);
	}

	/**
	 * Selects the employee, adding the name when the list lacks it.
	 */
	public void setEmployee(String employee) {
		GuiHelper.select(jComboBoxEmployee, employee);
	}

	/**
	 * Reads the combo's current choice through GuiHelper.selected, the same way GUI reads its own
	 * combos.
	 */
	public String getEmployee() {
		return GuiHelper.selected(jComboBoxEmployee);
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Only disposes the window; register() already makes Cancel dispose it, and closing the window
	 * clicks Cancel.
	 */
	public void disposeCustGUI() {
		dispose();
	}
}
