/*
 * Callbacks a transport view exposes for model changes, status messages and controller wiring.
 */
package com.jy.client;

public interface ViewTransport {
	void processModelTransportChange(Object obj);
	void showStatus(Object obj);
	void addControllerTransportListener(ControllerTransport con);
	void addControllerTransportListener(ControllerTransport con,
			ControllerProcess conProcess);
}
