/*
 * Declares processing-record data access, used by the process view and controller and also handed
 * to the transport and invoice views. Besides list reads, writes, row position, a double total,
 * export and ID lookup, it offers JoinProcess reads. It also has two pairs of methods taking a
 * transport or invoice id: one takes a list of strings, the other deletes by that id.
 */
package com.jy.client;

import com.jy.data.JoinProcess;
import com.jy.data.Process;

import java.util.List;

public interface ModelProcess
{
	// 刷新
	public abstract List<Process> getProcess() throws Exception;

	public abstract List<Process> getProcess(String cond) throws Exception;

	public abstract void insert(Process process) throws Exception;

	public abstract void delete(Process process) throws Exception;

	public abstract void update(Process process) throws Exception;

	public abstract int getIndex(Process process);

	public abstract double getTotal();

	public abstract void addViewListener(ViewProcess viewlistener);

	public abstract void updateByTransportId(String id,
			List<String> processlist);

	public abstract void deleteTransportId(String id);

	public abstract void deleteInvoiceId(String id);

	public abstract void updateByInvoiceId(String id, List<String> processlist);

	public abstract List<JoinProcess> getJoinProcess() throws Exception;

	public abstract void export(String fileName) throws Exception;

	public abstract List<JoinProcess> getJoinProcess(String cond)
			throws Exception;

	public abstract int getProcessID(Process process) throws Exception;
}
