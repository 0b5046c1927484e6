/*
 * Variant of the entity client that, after the same network fetch, looks up one entity in
 * EntitiesCache and wraps it in a one-item ListResult. The entity type comes from the filter's
 * current entity type, and the id is the filter's long value stored under that type, so filter
 * must be set before run.
 */
package com.veldatia.forcemanager.client;

import android.content.Context;

import com.veldatia.forcemanager.client.specifics.ListResult;
import com.veldatia.forcemanager.model.cache.EntitiesCache;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.shareProjectClasses.MainThreadImpl;
import com.veldatia.forcemanager.shareProjectClasses.ThreadExecutor;

public class GetEntitiesClientById extends GetEntitiesClient {

    public GetEntitiesClientById(ThreadExecutor threadExecutor, MainThreadImpl mainThread, Context context) {
        super(threadExecutor, mainThread, context);
    }

    @Override
    public void run() {
        notifyInit();
        NetworkRequest networkRequest = new NetworkRequest();
        networkRequest.setContext(context);
        networkRequest.setFilter(filter);
        try {
            networkRequest.fetch(init, maxResults);
            // A fresh ListResult is created, so an entity missing from the cache gives an empty
            // list rather than an error.
            result = new ListResult();
            // A null filter throws here; the exception is caught below and reported through
            // notifyError.
            IModel item = EntitiesCache.getById(context, filter.getCurrentEntityType(), filter.getLong(filter.getCurrentEntityType()));
            if (item != null) {
                result.getItems().add(item);
            }

            if (result != null) {
                notifyFinish();
            } else {
                notifyError(new Exception(""));
            }
        } catch (Exception e) {
            notifyError(e);
        }
    }
}
