/*
 * Contract for an item kept in the local cache: its identity and sync state, plus the table name
 * and cursor helper used to store and read it; being Serializable, instances can be serialized.
 */
package com.veldatia.forcemanager.model.cache;

import com.veldatia.forcemanager.model.cache.cursor.BaseCursorHelper;

import java.io.Serializable;

public interface Cacheable extends Serializable{


	long getId();

	long getServerUpdated();
	
	long getUpdateTime();
	
	String getUUID();

	int getEntityType();
	
	int getCRUDStatus();
	
	void setUpdateTime(long time);


	void setSavedTime(long time);

	String getTableName();
	
	BaseCursorHelper getBaseCursorHelper();

	int isDeleted();
	
	void setUUID(String uuid);
	
	long getSqlId();
	
	int getIsFollowed();

	Integer getIdEnvironment();

	String getSearchString();

	int getServerOrder();

}
