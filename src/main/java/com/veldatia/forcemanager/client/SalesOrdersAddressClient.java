/*
 * Loads one company's address list on a background client and hands it to a callback. The static
 * execute checks for a data connection and builds the client with BasePresenter's shared executor
 * and main thread. It then wires a listener that forwards success or failure to the completion and
 * starts the client. run executes the company-address request and keeps its items for getResult.
 */
package com.veldatia.forcemanager.client;

import android.content.Context;

import com.veldatia.forcemanager.client.specifics.ListResult;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;
import com.veldatia.forcemanager.managers.IntentManager;
import com.veldatia.forcemanager.managers.SoapManager;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.shareProjectClasses.Callback;
import com.veldatia.forcemanager.shareProjectClasses.MainThreadImpl;
import com.veldatia.forcemanager.shareProjectClasses.ThreadExecutor;
import com.veldatia.forcemanager.ui.presenter.BasePresenter;
import com.veldatia.forcemanager.utils.Util;

import java.util.ArrayList;

public class SalesOrdersAddressClient extends BaseClient {
    Context context;
    /**
     * Company id sent with the request; 0 until setRequest is called.
     */
    long company = 0;
    ArrayList<IModel> detalls;

    protected SalesOrdersAddressClient(Context context, ThreadExecutor threadExecutor, MainThreadImpl mainThread) {
        super(threadExecutor, mainThread);
        this.context = context;
    }

    public void setRequest(long company) {
        this.company = company;
    }

    @Override
    public Object getResult() {
        return detalls;
    }

    @Override
    public void run() {
        WebServiceStatus status = new WebServiceStatus();

        try {
            // If the request throws, the exception is passed to the listener as an error and
            // run returns without reaching notifyFinish.
            detalls = ((ListResult) SoapManager.getCompanyAddresses(company).execute(context)).getItems();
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
     * exception. Otherwise it is called later from the listener's success or error callback.
     */
    public static void execute(Context context, Long companyId, Callback.SuccessObjectException<ArrayList<IModel>> completion) {
        if (Util.isDataConnectionEnabled(context)) {
            SalesOrdersAddressClient client = new SalesOrdersAddressClient(context, BasePresenter.threadExecutor, BasePresenter.mainThread);
            // companyId is unboxed here, so a null id throws NullPointerException before any
            // request starts.
            client.setRequest(companyId);

            client.setListener(new BaseClientListener() {
                @Override
                public void successClient(BaseClient baseClient, Object o) {
                    // The object is cast unchecked to the list type; its elements are not checked
                    // here.
                    completion.completion(true, (ArrayList<IModel>) o, null);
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
