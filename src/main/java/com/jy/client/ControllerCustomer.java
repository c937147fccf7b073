/*
 * Declares insert, delete and update actions on a Customer.
 */
package com.jy.client;

import com.jy.data.Customer;

public interface ControllerCustomer {
	void insert(Customer cust);
	void delete(Customer cust);
	void update(Customer cust);
}
