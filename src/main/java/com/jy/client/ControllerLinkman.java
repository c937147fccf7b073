/*
 * Declares insert, delete and update actions on a Linkman.
 */
package com.jy.client;

import com.jy.data.Linkman;

public interface ControllerLinkman {
	void insert(Linkman linkman);
	void delete(Linkman linkman);
	void update(Linkman linkman);
}
