package com.jy.client;

import java.util.List;

public interface ControllerProcess {
	/**
	 * Adds a process record.
	 */
	void insert(com.jy.data.Process process);
	void delete(com.jy.data.Process process);
	void update(com.jy.data.Process process);
	/**
	 * Sets the transport id of the listed processes to value.
	 */
	void updateByTransportId(String value,List<String> processidlist);
	void deleteTransportId(String value);
	/**
	 * Sets the invoice id of the listed processes to value.
	 */
	void updateByInvoiceId(String value,List<String> processidlist);
	void deleteInvoiceId(String value);
	void processExport();
}
