/*
 * Contract for a request yielding T, run with a Context and allowed to throw; the setters
 * configure paging and entity scope before running.
 */
package com.veldatia.forcemanager2.rest;

import android.content.Context;

public interface NetworkMethod<T> {

    boolean isMockAble();

    T execute(Context context) throws Exception;

    T executeMock(Context context) throws Exception;
    T executeTask(Context context) throws Exception;

    void setMaxResults(int resultsTypes);
    void setEntityType(int parentType);
    void setEntityId(Long entityId);
    void setFirstRecordPosition(int repositoryPosition);
}
