/*
 * Loads the detail list of one billboard through a streaming SOAP call on the executor thread and
 * delivers a ListResult. The static execute checks data connectivity, wires a listener to a
 * completion callback and starts the client. run() checks again for an active connected network
 * before calling the service.
 */
package com.veldatia.forcemanager.client;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.client.specifics.ListResult;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;
import com.veldatia.forcemanager.exceptions.NetworkException;
import com.veldatia.forcemanager.shareProjectClasses.Callback;
import com.veldatia.forcemanager.shareProjectClasses.MainThreadImpl;
import com.veldatia.forcemanager.shareProjectClasses.ThreadExecutor;
import com.veldatia.forcemanager.ui.presenter.BasePresenter;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.Util;
import com.veldatia.forcemanager2.soap.SoapBillboardDetailStream;

public class GetBillboardDetailedListClient extends BaseClient {

    protected Context context;

    private ListResult result;
    protected int init = 0;
    protected int maxResults = 15;
    /**
     * Fixed at construction; it is the only request value run() sets on the SOAP object.
     */
    private final long idBillboard;

    public GetBillboardDetailedListClient(ThreadExecutor threadExecutor, MainThreadImpl mainThread, Context context, long idBillboard) {
        super(threadExecutor, mainThread);
        this.context = context;
        this.idBillboard = idBillboard;
    }

    public void setMaxResults(int maxResults) {
        this.maxResults = maxResults;
    }

    public void setInit(int init) {
        this.init = init;
    }

    @Override
    public ListResult getResult() {
        return result;
    }

    @Override
    public void run() {
        WebServiceStatus webServiceStatus = new WebServiceStatus();
        SoapBillboardDetailStream soapBillboardDetailStream = new SoapBillboardDetailStream();

        soapBillboardDetailStream.setIdBillboard(idBillboard);

        try {
            // This check runs on the executor thread, separate from the Util check in the static
            // execute. When offline, it reports a NetworkException with the no-data-service text.
            ConnectivityManager conManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // getActiveNetworkInfo returns null when there is no active network, and the next line
            // treats that as offline.
            NetworkInfo networkInfo = conManager.getActiveNetworkInfo();

            if (networkInfo != null && networkInfo.isConnected()) {
                // Any exception from the stream call reaches the catch and is reported unchanged.
                result = soapBillboardDetailStream.execute(context);
                notifyFinish();
            }else{
                notifyError(new NetworkException(StringsManager.getString(context, R.string.key_error_no_data_service)));
            }

        } catch (Exception e) {
            notifyError(e);
        }
    }
    /**
     * The id becomes idBillboard. Without a connection, completion gets an exception with the raw
     * "_NETWORK_ERROR" text on the caller's thread. The method returns nothing, so the caller gets
     * no handle to the client.
     */
    public static void execute(Context context, long id, final Callback.SuccessObjectException<ListResult> completion){
        if(Util.isDataConnectionEnabled(context)){
            GetBillboardDetailedListClient client = new GetBillboardDetailedListClient(BasePresenter.threadExecutor, BasePresenter.mainThread, context, id);
            client.setListener(new BaseClientListener<ListResult>() {

                @Override
                public void initClient(BaseClient client) {

                }

                @Override
                public void successClient(BaseClient client, ListResult result) {
                    // result is the ListResult that notifyFinish took from getResult().
                    completion.completion(true, result, null);
                }

                @Override
                public void errorClient(BaseClient client, Exception ex) {
                    completion.completion(false, null, ex);
                }

                @Override
                public void progressClient(BaseClient client, int percentage, int total) {

                }
            });
            client.execute();
        }else
            completion.completion(false, null, new Exception("_NETWORK_ERROR"));

    }

}
