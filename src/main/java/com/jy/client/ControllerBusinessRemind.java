/*
 * Declares the handlers a view invokes to insert, delete, update or export entries.
 */
package com.jy.client;

/**
 * 业务代办事项的Controller接口
 *
 */
public interface ControllerBusinessRemind {
	void processInsert(Object value);//插入的处理
	void processDelete(Object value);//删除的处理
	void processUpdate(Object value);
	void processExport();//导出的处理
}
