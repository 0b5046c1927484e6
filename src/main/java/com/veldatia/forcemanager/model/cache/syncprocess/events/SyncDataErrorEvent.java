/*
 * Bus event that carries an exception raised during data syncing; getException returns the one
 * given to the constructor.
 */
package com.veldatia.forcemanager.model.cache.syncprocess.events;

import com.veldatia.forcemanager.ui.crud.components_widget.BusEvent;

public class SyncDataErrorEvent extends BusEvent {

	private Exception exception;
	
	public SyncDataErrorEvent(Exception exception) {
		super();
		this.exception = exception;
	}
	
	public Exception getException() {
		return exception;
	}
}
