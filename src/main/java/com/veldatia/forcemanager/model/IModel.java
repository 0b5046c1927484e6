/*
 * Contract an app entity implements so it can be handled without knowing its concrete type. It
 * covers server and SQL ids, server order, a delete flag and CRUD status, and the linked ids used
 * for filtering and send checks. It also covers a sort date, an XML body for CRUD calls, stats,
 * and display and search text.
 */
package com.veldatia.forcemanager.model;

import android.content.Context;

import com.veldatia.forcemanager.utils.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * This interface identifies the basic functionality for a entity that interacts in the app.
 */
public interface IModel
{

    long getId();
    void setId(long id);

    long getSqlId();

    void setSqlId(long sqlId);

    int getServerOrder();

    void setServerOrder(int id);

    void Delete();

    int isDeleted();

    boolean canBeSendToServer();

    int getCRUDStatus();

    void setCRUDStatus(int value);

    /**
     * Each pair couples a numeric key with a linked entity id; implementations such as
     * ActivityItem include only positive ids.
     */
    List<Pair<Integer,Long>> getFilteredValues();

    Long getDateOrder();

    String getCrudXml(Context context);

    int countRelationedData(int dataType);

    String getDesc();

    int getEntityType();

    int getIsFollowed();

    void setSearchString(String value);

    int getEntityTypeForTracking();

    String getSearchString();

    boolean isChangeEntityDepence(IModel second);

    void setFolderId(Integer value);

    Map<String, String> getFilterByType();

    void setStats(ArrayList<Stat> stats);

    ArrayList<Stat> getStats();

    String getSymbolCurrency(Context context);

    void setSymbolCurrency(String value);

    boolean isReadOnly();

}
