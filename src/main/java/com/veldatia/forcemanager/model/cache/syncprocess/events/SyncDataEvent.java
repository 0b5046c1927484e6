/*
 * Bus event reporting sync progress through an event code, a service number and the SyncData being
 * processed.
 */
package com.veldatia.forcemanager.model.cache.syncprocess.events;

import com.veldatia.forcemanager.model.DTO.SyncData;
import com.veldatia.forcemanager.ui.crud.components_widget.BusEvent;

public class  SyncDataEvent extends BusEvent {

	private SyncData currentSyncingData;
	/**
	 * Event codes marking the start and end of getting counts from the server.
	 */
	public static final int GET_COUNT_FROM_SERVER_STARTED = 6;
	public static final int GET_COUNT_FROM_SERVER_ENDED = 7;
	public boolean isEndOfSync(){
		// True only when data is set and its blnEndOfSync is exactly 1; null data gives false.
		return currentSyncingData !=null && currentSyncingData.blnEndOfSync == 1 ;
	}
	public SyncData getCurrentSyncingData() {
		return currentSyncingData;
	}

	public void setCurrentSyncingData(SyncData currentSyncingData) {
		this.currentSyncingData = currentSyncingData;
	}

	private int event;
	private int service;

	public int getService() {
		return service;
	}

	public void setService(int service) {
		this.service = service;
	}

	public int getEvent() {
		return event;
	}

	public void setEvent(int event) {
		this.event = event;
	}
}
