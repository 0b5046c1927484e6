/*
 * Abstract base that gives every method of Cacheable and IModel a placeholder body, so a subclass
 * overrides only the parts it actually stores. Getters return 0, null or false, and setters
 * discard their argument. Nothing here holds state, so a value set on a subclass that does not
 * override the matching setter is lost, and the matching getter keeps returning the default.
 */
package com.veldatia.forcemanager.model.cache;

import android.content.Context;

import com.veldatia.forcemanager.model.Stat;
import com.veldatia.forcemanager.model.cache.cursor.BaseCursorHelper;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.utils.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class Cacheable2 implements Cacheable,IModel {


	@Override
	public long getId() {
		return 0;
	}

	@Override
	public long getServerUpdated() {
		return 0;
	}

	@Override
	public long getUpdateTime() {
		return 0;
	}

	@Override
	public String getUUID() {
		return null;
	}

	@Override
	public int getEntityType() {
		return 0;
	}

	@Override
	public int getCRUDStatus() {
		return 0;
	}

	@Override
	public void setId(long id) {

	}

	@Override
	public void setCRUDStatus(int q) {

	}

	@Override
	public String getSymbolCurrency(Context context) {
		return null;
	}

	@Override
	public void setSymbolCurrency(String symbolCurrency) {

	}

	@Override
	public void setUpdateTime(long time) {

	}

	@Override
	public void setSavedTime(long time) {

	}

	@Override
	public String getTableName() {
		return null;
	}

	@Override
	public BaseCursorHelper getBaseCursorHelper() {
		return null;
	}

	@Override
	public int isDeleted() {
		return 0;
	}
	@Override
	public void setSqlId(long sqlId) {

	}
	@Override
	public long getSqlId() {
		return 0;
	}
	@Override
	public void setUUID(String uuid) {

	}
	@Override
	public int getIsFollowed() {
		return 0;
	}

	@Override
	public void setFolderId(Integer folderId) {

	}
	
	@Override
	public Long getDateOrder() {
		return null;
	}
	@Override
	public void setSearchString(String valueOf) {

	}
	@Override
	public String getSearchString() {
		return null;
	}

	/**
	 * Defaults to false, so a subclass has to override this for its items to be reported as
	 * sendable.
	 */
	@Override
	public boolean canBeSendToServer() {
		return false;
	}
	@Override
	public List<Pair<Integer, Long>> getFilteredValues() {
		return null;
	}

	/**
	 * Returns null unless a subclass builds the XML; this is not an override of any interface
	 * method.
	 */
	public String getCrudXml(Context context){return null;}

	/**
	 * Forwards to IModel's own default implementation instead of returning a constant like the
	 * other getters here.
	 */
	@Override
	public Integer getIdEnvironment() {
		return IModel.super.getIdEnvironment();
	}

	public void setServerOrder(int serverOrder){}
	public int getServerOrder(){return 0;}

	public void Delete() {
	}

	@Override
	public String getDesc() {

		return null;
	}

	@Override
	public ArrayList<Stat> getStats() {
		return null;
	}


	@Override
	public void setStats(ArrayList<Stat> stats) {
		
	}
	@Override
	public Map<String,String> getFilterByType() {
		return null;
	}
}
