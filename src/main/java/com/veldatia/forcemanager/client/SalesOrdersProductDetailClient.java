/*
 * Loads the product lines of one sales order on a background client and hands them to a callback.
 * The static execute checks for a data connection and builds the client with BasePresenter's
 * shared executor and main thread. It then wires a listener that maps success and error to the
 * completion and starts the client. run requests the lines by the order's id and keeps the list
 * items for getResult.
 */
package com.veldatia.forcemanager.client;

import android.content.Context;

import com.veldatia.forcemanager.client.specifics.ListResult;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;
import com.veldatia.forcemanager.managers.IntentManager;
import com.veldatia.forcemanager.managers.SoapManager;
import com.veldatia.forcemanager.model.SalesOrder;
import com.veldatia.forcemanager.model.SalesOrderLines;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.shareProjectClasses.Callback;
import com.veldatia.forcemanager.shareProjectClasses.MainThreadImpl;
import com.veldatia.forcemanager.shareProjectClasses.ThreadExecutor;
import com.veldatia.forcemanager.ui.presenter.BasePresenter;
import com.veldatia.forcemanager.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class SalesOrdersProductDetailClient extends BaseClient {
    Context context;
    /**
     * Must be set through setRequest before run, since getId is called on it; a null order throws
     * inside the try and is reported through notifyError.
     */
    SalesOrder salesOrder;
    ArrayList<IModel> detalls;

    protected SalesOrdersProductDetailClient(Context context, ThreadExecutor threadExecutor, MainThreadImpl mainThread) {
        super(threadExecutor, mainThread);
        this.context = context;
    }

    public void setRequest(SalesOrder salesOrder) {
        this.salesOrder = salesOrder;
    }

    @Override
    public Object getResult() {
        return detalls;
    }

    @Override
    public void run() {
        WebServiceStatus status = new WebServiceStatus();

        try {
            // If the request throws, the failure is passed to notifyError and run returns
            // without reaching notifyFinish.
            detalls = ((ListResult) SoapManager.getSalesOrderLines(salesOrder.getId()).execute(context)).getItems();
        } catch (Exception ex) {
            notifyError(ex);
            return;
        }

        if (!status.error) {
            notifyFinish();
        } else {
            IntentManager.responseCredentialsWithError(context, status.errorMessage);
            notifyError(new Exception(status.errorMessage));
        }
    }

    /**
     * When offline, completion is called at once on the calling thread with a "_NETWORK_ERROR"
     * exception. Otherwise it is called later from the listener with either the list or the error.
     */
    public static void execute(Context context, SalesOrder salesOrder, Callback.SuccessObjectException<List<SalesOrderLines>> completion) {
        if (Util.isDataConnectionEnabled(context)) {
            SalesOrdersProductDetailClient client = new SalesOrdersProductDetailClient(context, BasePresenter.threadExecutor, BasePresenter.mainThread);
            client.setRequest(salesOrder);

            client.setListener(new BaseClientListener() {
                @Override
                public void successClient(BaseClient baseClient, Object o) {
                    // Unchecked cast to List<SalesOrderLines>; the elements are not checked here,
                    // so a mismatch shows up only where the caller reads them.
                    completion.completion(true, (List<SalesOrderLines>) o, null);
                }

                @Override
                public void errorClient(BaseClient baseClient, Exception e) {
                    completion.completion(false, null, e);
                }

                @Override
                public void initClient(BaseClient baseClient) {

                }

                @Override
                public void progressClient(BaseClient baseClient, int progress, int total) {

                }
            });

            client.execute();

        } else {
            completion.completion(false, null, new Exception("_NETWORK_ERROR"));
        }
    }
}
