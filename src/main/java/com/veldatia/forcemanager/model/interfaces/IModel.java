/*
 * Common contract for persisted entities: ids, CRUD status, server ordering, search text, currency
 * symbol, stats, deletion and tracking type. Three members have defaults: the environment id is
 * -1, a dependency change is never reported, and the related-data count is 0. Implementations
 * override these only when they carry such data.
 */
package com.veldatia.forcemanager.model.interfaces;

import android.content.Context;

import com.veldatia.forcemanager.model.Stat;
import com.veldatia.forcemanager.utils.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface IModel {
	int getEntityType();
	long getId();
	Long getDateOrder();
	String getDesc();
	Map<String, String> getFilterByType();
	List<Pair<Integer,Long>> getFilteredValues();
	int getIsFollowed();
	boolean isReadOnly();
	int isDeleted();
	long getSqlId();
	int getEntityTypeForTracking();
	boolean canBeSendToServer();
	int getCRUDStatus();

	String getSymbolCurrency(Context context);
	void setFolderId(Integer folderId);
	void setSqlId(long id);

    void setStats(ArrayList<Stat> stats);

	ArrayList<Stat> getStats();

    void setId(long id);

    String getCrudXml(Context context) ;

    void Delete();

    void setCRUDStatus(int state);

    int getServerOrder();

    void setServerOrder(int serverOrder);

    void setSearchString(String string);

    void setSymbolCurrency(String symbolCurrency);

    String getSearchString();

    /**
     * Models without an environment report -1.
     */
    default Integer getIdEnvironment() {
        return -1;
    }

    /**
     * By default a model never reports a dependency change against another model. An
     * implementation must override this to signal one.
     */
    default boolean isChangeEntityDepence(IModel second) {
        return false;
    }

    /**
     * By default a model reports zero related items for every data type.
     */
    default int countRelationedData(int dataType) {
        return 0;
    }
}
