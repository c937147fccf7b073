/*
 * Callbacks the model uses to report changes, status and prompts.
 */
package com.jy.client.user;

public interface UserView{
	void processModelChange(Object obj);
	void showStatus(Object obj);
	void prompt(String s);
}
