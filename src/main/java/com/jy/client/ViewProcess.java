package com.jy.client;

/**
 * View side of the process screen, notified by the process model.
 */
public interface ViewProcess {
	/**
	 * Respond to the changes in the process model and act
	 * @param obj
	 */
	public void processModelProcessChange(Object obj);
	
	/**
	 * the interface specification for the view, where the error or other
	 * information should be displayed,
	 * @param obj
	 */
	public void showStatus(Object obj);

	public void addControllerProcessListener(ControllerProcess con);
	
	public void buildToolBarAndMenu();
	
}
