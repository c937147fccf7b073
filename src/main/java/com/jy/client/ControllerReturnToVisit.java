/*
 * Declares return-visit operations that take untyped objects, plus export and compare.
 */
package com.jy.client;

public interface ControllerReturnToVisit {
	void processInsert(Object obj);
	void processDelete(Object obj);
	void processUpdate(Object obj);
	void processExport();
	void processCompareTo();
}
