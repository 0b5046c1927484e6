/*
 * Loads a single entity by the type and id in an EntityBreadCrumb through
 * SoapManager.getEntityById and reports the outcome via the BaseTaskExecutor notify methods. It
 * never caches and runs whenever asked. It first checks the active network and fails with
 * NetworkException when there is none. Request failures become errors: a credentials problem that
 * IntentManager recognises is reported as CredentialsException, and then the exception message, or
 * a generic loading error when that is empty, is reported too. The request time is measured with
 * Benchmark.
 */
package com.veldatia.forcemanager.client.task;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.client.specifics.ListResult;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;
import com.veldatia.forcemanager.client.task.base.BaseTaskExecutor;
import com.veldatia.forcemanager.exceptions.CredentialsException;
import com.veldatia.forcemanager.exceptions.NetworkException;
import com.veldatia.forcemanager.managers.IntentManager;
import com.veldatia.forcemanager.managers.SoapManager;
import com.veldatia.forcemanager.model.Producto;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.Benchmark;
import com.veldatia.forcemanager2.rest.NetworkMethod;

public class GetEntityTaskExecutor extends BaseTaskExecutor {

    private EntityBreadCrumb filter;
    private ListResult listResult;

    public GetEntityTaskExecutor(EntityBreadCrumb filter, Context Context) {
        super(Context);
        this.filter = filter;
    }

    @Override
    public String getTaskName() {
        // Type and id are joined with no separator, so type 1 with id 23 and type 12 with id 3
        // both give Entity123.
        return "Entity" + filter.getCurrentEntityType() + filter.getCurrentEntityID();
    }

    @Override
    public boolean cacheEnable() {
        return false;
    }

    @Override
    protected boolean needUpdate() {
        return true;
    }

    @Override
    public Object getResult() {
        return listResult;
    }

    @Override
    public boolean isRunning() {
        return false;
    }

    @Override
    public void run() {
        notifyInit();

        WebServiceStatus webServiceStatus;

        ConnectivityManager connManger = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = connManger.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            Benchmark.Start("GetEntityTaskExecutor " + filter.getCurrentEntityType() + " " + filter.getCurrentEntityID());
            webServiceStatus = new WebServiceStatus();

            NetworkMethod<ListResult> getEntityByIdMethod = SoapManager.getEntityById(context, filter);
            // This error path returns before Benchmark.StopAndLog, so the started measurement is
            // never logged.
            if (getEntityByIdMethod == null) {
                notifyError(new Exception(StringsManager.getString(context, R.string.key_error_no_information_found)));
                return;
            }
            try {
                // A null listResult skips the folder step but still ends in notifyFinish.
                listResult = getEntityByIdMethod.execute(context);
                // Entity type 4: items are placed in the folder given by the filter
                if (listResult != null && filter.getCurrentEntityType() == 4) {
                    for (IModel iModelElements : listResult.getItems()) {
                        ((Producto) iModelElements).setIdParentFolder(filter.getInt(EntityBreadCrumb.FOLDER_ID));
                        ((Producto) iModelElements).setProductFolder(false);
                    }
                }
                notifyFinish();

            } catch (Exception ex) {
                webServiceStatus.errorMessage = ex.getMessage();
                // A credentials error leads to two notifyError calls: CredentialsException first,
                // then the message-based error below.
                try {
                    if (IntentManager.responseCredentialsWithError(context, webServiceStatus.errorMessage)) {
                        notifyError(new CredentialsException());
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                if (!TextUtils.isEmpty(webServiceStatus.errorMessage)) {
                    notifyError(new Exception(webServiceStatus.errorMessage));
                } else {
                    notifyError(new Exception(StringsManager.getString(context, R.string.key_error_loading)));
                }
            }
            // Runs after the request succeeds or fails, with the same label as Start.
            Benchmark.StopAndLog("GetEntityTaskExecutor " + filter.getCurrentEntityType() + " " + filter.getCurrentEntityID());
        } else {
            notifyError(new NetworkException(StringsManager.getString(context, R.string.key_error_no_data_service)));
        }
    }
}
