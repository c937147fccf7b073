/*
 * Callbacks for a view of customers and their linkmen, with separate model-change handlers and
 * controllers for each, plus status and prompt display.
 */
package com.jy.client;

//客户与联系人
public interface ViewCustAndLink {
	public void processModelCustomerChange(Object obj);
  	public void processModelLinkmanChange(Object obj);
    public void showStatus(Object obj);
    public void addControllerCustomerListener(ControllerCustomer con);
    public void addControllerLinkmanListener(ControllerLinkman con);
    public void buildToolBarAndMenu();
    public void prompt(String infor);//显示提示信息
}
