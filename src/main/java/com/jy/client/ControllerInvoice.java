/*
 * Declares insert, delete, update and export actions for invoices.
 */
package com.jy.client;

import com.jy.data.Invoice;

public interface ControllerInvoice {
	void insert(Invoice invoice);
	void delete(Invoice invoice);
	void update(Invoice invoice);
	void export();
}
