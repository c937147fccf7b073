/*
 * Declares contact-person data access. Main passes it to the customer and contact view and to the
 * process, transport and invoice views. It covers lists overall, per customer id or by condition,
 * writes, lookup by name, row position within a customer, and view registration.
 */
package com.jy.client;

import com.jy.data.Linkman;

import java.util.List;

public interface ModelLinkman
{
	public abstract List<Linkman> getLinkman() throws Exception;

	public abstract List<Linkman> getLinkman(String custId) throws Exception;

	public abstract void insert(Linkman linkman) throws Exception;

	public abstract void delete(Linkman linkman) throws Exception;

	public abstract void update(Linkman linkman) throws Exception;

	public abstract int getIndex(Linkman linkman, String customerID);

	public abstract Linkman getLinkmanByName(String linkmanName)
			throws Exception;

	public abstract List<Linkman> getLinkmanBy(String cond)
			throws Exception;

	public abstract void addViewListener(ViewCustAndLink viewlistener);
}
