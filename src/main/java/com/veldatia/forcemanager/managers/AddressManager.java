/*
 * Wraps two address operations for one account: a remote fetch and a read from the local entity
 * cache. fetchData starts SalesOrdersAddressClient and only reacts to failure, by showing a toast
 * with the error. getAddressDb builds an entity filter for the account and reads the matching list
 * from EntitiesCache. The two are independent, so a caller that wants fresh data reads the cache
 * after the fetch completes.
 */
package com.veldatia.forcemanager.managers;

import android.content.Context;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.client.SalesOrdersAddressClient;
import com.veldatia.forcemanager.client.specifics.ListResult;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.model.cache.EntitiesCache;
import com.veldatia.forcemanager.shareProjectClasses.Callback;
import com.veldatia.forcemanager.utils.ToastUtils;

import java.util.ArrayList;

public class AddressManager {

    private static boolean isExecuted;
    private static boolean isProcessed;

    public static void fetchData(final long accountId, final Context context) {

        // The fetched list is not used here. Only a failed completion has a visible effect.
        SalesOrdersAddressClient.execute(context, accountId, new Callback.SuccessObjectException<ArrayList<IModel>>() {
            private boolean isProcessed;

            @Override
            public void completion(boolean success, ArrayList<IModel> object,
                                   Exception error) {
                // isProcessed belongs to this callback, so only the first completion of each
                // fetch is handled.
                if (isProcessed) return;
                isProcessed = true;

                if (!success) {
                    ToastUtils.makeText(context, "error getting Address: " + error, 1).show();
                }
            }
        });
    }

    public static ListResult getAddressDb(Context context, long accountId) {
        EntityBreadCrumb filter = new EntityBreadCrumb();
        // 39: address entity type
        filter.setCurrentEntity(39);
        // The filter stores the account id as an int under the key "accountId".
        filter.put("accountId", (int) accountId);

        // Reads the local cache only. Nothing is fetched over the network here.
        return EntitiesCache.getList(context, filter);
    }
}
