/*
 * Callbacks a customer feedback view offers its model and controller.
 */
package com.jy.client;

//客户反馈
public interface ViewFeedBack {
	public void showStatus(Object obj);
  	public void processModelChange(Object obj);
    public void addControllerListener(ControllerFeedBack con);
    public void buildToolBarAndMenu();
}
