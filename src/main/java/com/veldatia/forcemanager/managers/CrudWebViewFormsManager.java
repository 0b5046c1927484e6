/*
 * Loads the entity list for a form, from the network when a data connection is up and from the
 * local entities cache otherwise. fetchData and fetchFilteredData each pick a client type, build
 * an EntityBreadCrumb filter with getFilter, and then either run the client or read EntitiesCache
 * with the same filter. Client callbacks and the offline path all end in handleResult, which posts
 * the outcome to the caller's completion through the handler created in the constructor.
 */
package com.veldatia.forcemanager.managers;

import android.content.Context;
import android.os.Handler;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.client.BaseClient;
import com.veldatia.forcemanager.client.GetEntitiesClient;
import com.veldatia.forcemanager.client.GetEntitiesClientById;
import com.veldatia.forcemanager.client.GetEntitiesClientForms;
import com.veldatia.forcemanager.client.specifics.ListResult;
import com.veldatia.forcemanager.exceptions.NetworkException;
import com.veldatia.forcemanager.model.cache.EntitiesCache;
import com.veldatia.forcemanager.model.cache.tables.Entity;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.shareProjectClasses.Callback;
import com.veldatia.forcemanager.ui.presenter.BasePresenter;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.Util;

import java.text.SimpleDateFormat;
import java.util.List;

import org.json.JSONObject;

public class CrudWebViewFormsManager {

    private final Context context;
    private final Handler mainThreadHandler;

    /**
     * The no-argument Handler binds to the Looper of the thread that runs this constructor, so
     * every completion is delivered on that thread; a thread without a Looper makes this
     * constructor throw.
     */
    public CrudWebViewFormsManager(Context context) {
        this.context = context;
        mainThreadHandler = new Handler();
    }

    /**
     * Unfiltered variant: passes -1 for type and both dates, so getFilter adds no type or date
     * entries and the JSON search is an empty object.
     */
    public void fetchData(int entity, long entityId, int formId, Callback.SuccessObjectException<List<IModel>> completion) {
        GetEntitiesClient client;
        // The by-id client is used only when the breadcrumb entity is the form itself and a real
        // id (not -1) is given; every other case lists the form's entities.
        if (entity == formId && entityId != -1) {
            client = getClientById(completion);
        } else {
            client = getClient(completion);
        }
        EntityBreadCrumb breadCumb = getFilter(entity, entityId, formId, -1, -1, -1);
        client.setFilter(breadCumb);
        if (Util.isDataConnectionEnabled(context)) {
            client.execute();
        } else {
            // Offline, completion still gets the cached items with success true when the cache
            // returns items, and the NetworkException is passed along with them; with no cached
            // items success is false.
            handleResult(EntitiesCache.getList(context, breadCumb), completion,  new NetworkException(StringsManager.getString(context, R.string.key_error_no_data_service)));
        }
    }

    /**
     * The current entity is always formId; the parent pair, type and date bounds are each added
     * only when set, with -1 (or a date of 0 or less) meaning unset.
     */
    private EntityBreadCrumb getFilter(int entity, long entityId, int formId, int type, long minDate, long maxDate) {
        EntityBreadCrumb breadCumb = new EntityBreadCrumb();
        breadCumb.setCurrentEntity(formId);
        if (entity != -1 && entityId != -1) {
            breadCumb.put(entity, entityId);
        }
        if (type != -1) {
            breadCumb.put("typeId", type);
        }
        if (minDate > 0) {
            breadCumb.put(Entity.MinDateFilter, String.valueOf(minDate));
        }
        if (maxDate > 0) {
            breadCumb.put(Entity.MaxDateFilter, String.valueOf(maxDate));
        }
        // Always set, even when both dates are unset, in which case it is "{}".
        breadCumb.setJsonFilterSearch(getJsonSearch(minDate, maxDate));
        return breadCumb;
    }


    public void fetchFilteredData(int entity, long entityId, int formId, int type, long minDate, long maxDate, Callback.SuccessObjectException<List<IModel>> completion) {
        GetEntitiesClient client;
        if (entity == formId && entityId != -1) {
            client = getClientById(completion);
        } else {
            client = getClient(completion);
        }
        EntityBreadCrumb breadCumb = getFilter(entity, entityId, formId, type, minDate, maxDate);
        client.setFilter(breadCumb);
        if (Util.isDataConnectionEnabled(context)) {
            client.execute();
        } else {
            handleResult(EntitiesCache.getList(context, breadCumb), completion,  new NetworkException(StringsManager.getString(context, R.string.key_error_no_data_service)));
        }
    }

    private GetEntitiesClientForms getClient(Callback.SuccessObjectException<List<IModel>> completion) {
        GetEntitiesClientForms client = new GetEntitiesClientForms(BasePresenter.threadExecutor, BasePresenter.mainThread, context);
        // Both client builders cap the request at 1000 results.
        client.setMaxResults(1000);
        client.setListener(new BaseClient.BaseClientListener() {
            @Override
            public void successClient(BaseClient client, Object resultObject) {
                handleResult((ListResult) resultObject, completion, null);
            }

            @Override
            public void errorClient(BaseClient client, Exception ex) {
                handleResult(null, completion, ex);
            }

            @Override
            public void progressClient(BaseClient client, int id, int progress) {

            }

            @Override
            public void initClient(BaseClient sender) {

            }
        });
        return client;
    }

    private GetEntitiesClientById getClientById(Callback.SuccessObjectException<List<IModel>> completion) {
        GetEntitiesClientById client = new GetEntitiesClientById(BasePresenter.threadExecutor, BasePresenter.mainThread, context);
        client.setMaxResults(1000);
        client.setListener(new BaseClient.BaseClientListener() {
            @Override
            public void successClient(BaseClient client, Object resultObject) {
                handleResult(((ListResult) resultObject), completion, null);
            }

            @Override
            public void errorClient(BaseClient client, Exception ex) {
                handleResult(null, completion, ex);
            }

            @Override
            public void progressClient(BaseClient client, int id, int progress) {

            }

            @Override
            public void initClient(BaseClient sender) {

            }
        });
        return client;
    }

    private void handleResult(ListResult entities, Callback.SuccessObjectException<List<IModel>> completion, Exception ex) {
        // A null result (error path) and a result with null items both report failure; on the
        // success path with null items the exception is null, so the caller sees failure with no
        // cause.
        if (entities == null || entities.getItems() == null) {
            Callback.handleCallback(mainThreadHandler, completion, false, null, ex);
        } else {
            Callback.handleCallback(mainThreadHandler, completion, true, entities.getItems(), ex);
        }
    }

    /**
     * Builds the date search as JSON with StartDate and EndDate in dd/MM/yyyy form.
     * DateFormat.format accepts a Number, so the long millis values are formatted in the default
     * time zone. A bound of 0 or less is left out, and any exception leaves whatever keys were
     * already added.
     */
    private String getJsonSearch(long minDate, long maxDate) {
        JSONObject result = new JSONObject();
        try {
            SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");

            if (minDate > 0) {
                result.put("StartDate", format.format(minDate));
            }
            if (maxDate > 0) {
                result.put("EndDate", format.format(maxDate));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result.toString();
    }
}
