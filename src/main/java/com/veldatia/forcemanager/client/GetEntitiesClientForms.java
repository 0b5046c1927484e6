/*
 * Variant of the entity client that fetches the page, then adds a "limit" entry equal to
 * maxResults to the filter before reading the cached list, so the cache read is capped at the page
 * size.
 */
package com.veldatia.forcemanager.client;

import android.content.Context;

import com.veldatia.forcemanager.model.cache.EntitiesCache;
import com.veldatia.forcemanager.shareProjectClasses.MainThreadImpl;
import com.veldatia.forcemanager.shareProjectClasses.ThreadExecutor;

public class GetEntitiesClientForms extends GetEntitiesClient {

    public GetEntitiesClientForms(ThreadExecutor threadExecutor, MainThreadImpl mainThread, Context context) {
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
            // The filter is changed in place, so the "limit" entry stays on the caller's
            // EntityBreadCrumb after run.
            filter.put("limit", maxResults);
            result = EntitiesCache.getList(context, filter);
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
