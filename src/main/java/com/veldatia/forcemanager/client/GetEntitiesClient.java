/*
 * Loads a page of entities in two steps: NetworkRequest fetches the paging window for the filter,
 * then the filtered list is read back from EntitiesCache. Subclasses reuse the filter, the paging
 * fields and result, and override run. An optional delay pauses the thread between the fetch and
 * the cache read.
 */
package com.veldatia.forcemanager.client;

import android.content.Context;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.client.specifics.ListResult;
import com.veldatia.forcemanager.model.cache.EntitiesCache;
import com.veldatia.forcemanager.shareProjectClasses.MainThreadImpl;
import com.veldatia.forcemanager.shareProjectClasses.ThreadExecutor;

public class GetEntitiesClient extends BaseClient {
    protected int init = 0;
    protected int maxResults = 15;
    protected EntityBreadCrumb filter;
    protected Context context;
    protected ListResult result;
    /**
     * -1 means no pause; any other value is passed to Thread.sleep as milliseconds.
     */
    private long delay = -1;

    public GetEntitiesClient(ThreadExecutor threadExecutor, MainThreadImpl mainThread, Context context) {
        super(threadExecutor, mainThread);
        this.context = context;
    }

    public void setFilter(EntityBreadCrumb filter) {
        this.filter = filter;
    }

    public void setMaxResults(int maxResults) {
        this.maxResults = maxResults;
    }

    public void setInit(int init) {
        this.init = init;
    }

    @Override
    public Object getResult() {
        return result;
    }

    @Override
    public void run() {
        notifyInit();
        NetworkRequest networkRequest = new NetworkRequest();
        networkRequest.setContext(context);
        networkRequest.setFilter(filter);
        try {
            // init and maxResults are handed to fetch as the paging window, for example init 30
            // and maxResults 15.
            networkRequest.fetch(init, maxResults);
            delay();
            // The result is read from the cache with the same filter, so it reflects the cached
            // data after the fetch rather than the network response itself.
            result = EntitiesCache.getList(context, filter);
            if (result != null) {
                notifyFinish();
            } else {
                // A null list from the cache is reported as an error with an empty message.
                notifyError(new Exception(""));
            }
        } catch (Exception e) {
            notifyError(e);
        }
    }

    private void delay() {
        try {
            // A failure during sleep is printed and swallowed, so run still goes on to read the
            // cache.
            if (delay != -1) {
                Thread.currentThread().sleep(delay);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }
}
