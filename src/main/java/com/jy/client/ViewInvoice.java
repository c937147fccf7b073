package com.jy.client;

/**
 * View side of the invoice screen, notified by the invoice model.
 */
public interface ViewInvoice {
	/**
	 * Respond to the changes in the Invoice model and act
	 * @param obj
	 */
	public void processModelInvoiceChange(Object obj);
	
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
	public void addControllerInvoiceListener(ControllerInvoice con);
	
	/**
	 * Variant that also takes a process controller for views acting on both.
	 */
	public void addControllerInvoiceListener(ControllerInvoice con, ControllerProcess con2);
}
