/*
 * Records one failed synchronization of an entity as a cacheable row. Cacheable2 persistence uses
 * the SyncErrors table name and a SyncErrorsCursorHelper to map rows. Boolean flags are held as 1
 * or 0 ints. Delete only marks the row, and toString doubles as the description returned by
 * getDesc.
 */
package com.veldatia.forcemanager.model;

import com.veldatia.forcemanager.model.cache.Cacheable2;
import com.veldatia.forcemanager.model.cache.cursor.BaseCursorHelper;
import com.veldatia.forcemanager.model.cache.cursor.SyncErrorsCursorHelper;
import com.veldatia.forcemanager.model.cache.tables.SyncErrors;

public class SyncError extends Cacheable2 {
	private static final long serialVersionUID = 0L;

	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	/**
	 * Entity type and id start at -1 until set; getEntityTypeForTracking returns the same entity
	 * type.
	 */
	private int entityType = -1;
	private Long entityId = -1L;
	private Long lastSyncDate;
	private String errorException;
	private int blnSynchronized;
	private int numberAttempts;
	/**
	 * A new error starts in state 1.
	 */
	private int errorState = 1;
	private String description;
	/**
	 * These flags are stored as 1 or 0 ints; the boolean accessors convert them, and only exactly
	 * 1 reads as true.
	 */
	private int firstTimeAccessed;
	private int hadSynchronizeByButton;
	private int isDeleted = 0;

	@Override
	public String getTableName() {
		return SyncErrors.getInstance().getName();
	}

	@Override
	public BaseCursorHelper getBaseCursorHelper() {
		return new SyncErrorsCursorHelper();
	}

	@Override
	public String getDesc() {
		return this.toString();
	}

	@Override
	public int getEntityType() {
		return entityType;
	}

	@Override
	public int getEntityTypeForTracking() {
		return getEntityType();
	}

	@Override
	public Integer getIdEnvironment() {
		return -1;
	}

	public void setEntityType(int entityType) {
		this.entityType = entityType;
	}

	public Long getEntityId() {
		return entityId;
	}

	public void setEntityId(Long entityId) {
		this.entityId = entityId;
	}

	public Long getLastSyncDate() {
		return lastSyncDate;
	}

	public void setLastSyncDate(Long lastSyncDate) {
		this.lastSyncDate = lastSyncDate;
	}

	public String getErrorException() {
		return errorException;
	}

	public void setErrorException(String errorException) {
		this.errorException = errorException;
	}

	public int getBlnSynchronized() {
		return blnSynchronized;
	}

	public void setBlnSynchronized(int blnSynchronized) {
		this.blnSynchronized = blnSynchronized;
	}

	public int getNumberAttempts() {
		return numberAttempts;
	}

	public void setNumberAttempts(int numberAttempts) {
		this.numberAttempts = numberAttempts;
	}

	public int getErrorState() {
		return errorState;
	}

	public void setErrorState(int errorState) {
		this.errorState = errorState;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public boolean isFirstTimeAccessed() {
		return firstTimeAccessed == 1 ? true : false;
	}

	public void setFirstTimeAccessed(boolean firstTimeAccessed) {
		this.firstTimeAccessed = (firstTimeAccessed ? 1 : 0);
	}

	public boolean hadSynchronizeByButton() {
		return hadSynchronizeByButton == 1 ? true : false;
	}

	public void setHadSynchronizeByButton(boolean hadSynchronizeByButton) {
		this.hadSynchronizeByButton = (hadSynchronizeByButton ? 1 : 0);
	}

	@Override
	public void Delete() {
		this.isDeleted = 1;
	}

	@Override
	public boolean isReadOnly() {
		return false;
	}

	@Override
	public int isDeleted() {
		return isDeleted;
	}

	@Override
	public String toString() {
		return "SyncError{" +
				"entityType=" + entityType +
				", entityId=" + entityId +
				", lastSyncDate=" + lastSyncDate +
				", errorException='" + errorException + '\'' +
				", blnSynchronized=" + blnSynchronized +
				", numberAttempts=" + numberAttempts +
				", errorState=" + errorState +
				", description='" + description + '\'' +
				", firstTimeAccessed=" + firstTimeAccessed +
				", hadSynchronizeByButton=" + hadSynchronizeByButton +
				", isDeleted=" + isDeleted +
				'}';
	}
}
