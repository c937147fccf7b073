package com.jy.client;

/**
 * View side of the product screen, notified by the product model.
 */
public interface ViewProduct {
	/**
	 * Respond to the changes in the Product model and act
	 * @param obj
	 */
	public void processModelProductChange(Object obj);
	
	/**
	 * the interface specification for the view, where the error or other
	 * information should be displayed,
	 * @param obj
	 */
	public void showStatus(Object obj);

	/**
	 * register listeners(i.e. controller) to the model and view
	 * 
	 * @param con
	 */
	public void addControllerProductListener(ControllerProduct con);
	
	public void buildToolBarAndMenu();
	
	/**
	 * Shows a warning to the user.
	 */
	public void prompt(String warning);
}
