/*
 * Declares invoice data access for the invoice view and controller. It offers unconditional and
 * conditional list reads, writes, the row position under a condition, export to a file path, an
 * InvoicePrintItem built for one invoice id, a float total, and view registration.
 */
package com.jy.client;

import com.jy.data.Invoice;
import com.jy.data.InvoicePrintItem;

import java.util.List;

public interface ModelInvoice
{
	// 刷新
	public abstract List<Invoice> getInvoice() throws Exception;

	// 有查询条件
	public abstract List<Invoice> getInvoice(String cond) throws Exception;

	public abstract void insert(Invoice invoice) throws Exception;

	public abstract void delete(Invoice invoice) throws Exception;

	public abstract void update(Invoice invoice) throws Exception;

	// 得到一个对象在表中的行数
	public abstract int getIndex(Invoice invoice, String cond);

	public abstract void export(String filePath) throws Exception;

	// 获得指定ID发票所包含的各项信息的一个InvoicePrintItem对象
	public abstract InvoicePrintItem getInvoicePrintItem(String id)
			throws Exception;

	public abstract float getTotal();

	public abstract void addViewListener(ViewInvoice viewlistener);
}
