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
	 * Replaces the listed old transport ids with value.
	 */
	void updateByTransportId(String value,List<String> oldTransportId);
	void deleteTransportId(String value);
	/**
	 * Replaces the listed old invoice ids with value.
	 */
	void updateByInvoiceId(String value,List<String> oldInvoiceId);
	void deleteInvoiceId(String value);
	void processExport();
}
