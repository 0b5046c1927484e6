/*
 * Fetches a page of documents related to a set of entity ids through a SOAP document-list request,
 * which runs on a background executor and reports back through the BaseClient listener callbacks.
 * The static execute helper checks data connectivity first. It then builds the client with the
 * shared presenter executor and main thread, and maps the listener's success and error callbacks
 * onto a single completion callback. run checks the active network again before sending the
 * request, and keeps the parsed ListResult in result so that getResult can return it.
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
import com.veldatia.forcemanager2.soap.SoapDocumentListStream;

public class GetDocumentsClient extends BaseClient {
    protected int init = 0;
    /**
     * Page size sent as the request's max results; it is 15 unless setMaxResults changes it before
     * run.
     */
    protected int maxResults = 15;
    private final long[] ids;
    protected Context context;
    /**
     * Passed to the request as the related entity type of the documents being listed.
     */
    private int entityType;
    private ListResult result;

    public GetDocumentsClient(ThreadExecutor threadExecutor, MainThreadImpl mainThread, Context context, long[] ids, int entityType) {
        super(threadExecutor, mainThread);
        this.context = context;
        this.ids = ids;
        this.entityType = entityType;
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
        WebServiceStatus status = new WebServiceStatus();
        SoapDocumentListStream soapRequest = new SoapDocumentListStream();
        soapRequest.setIds(ids);
        soapRequest.setMaxResults(maxResults);
        soapRequest.setRelatedEntityType(entityType);
        // The document type is fixed to DOCUMENTS, so this kind is requested whatever entity type
        // is given.
        soapRequest.setDocumentType(SoapDocumentListStream.DOC_TYPE.DOCUMENTS);
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = cm.getActiveNetworkInfo();
            // getActiveNetworkInfo returns null when no network is active, so both the null case
            // and the not-connected case take the error path without sending a request.
            if (ni != null && ni.isConnected()) {
                // result is assigned before notifyFinish, so it is already in place when listeners
                // are told the request finished.
                result = soapRequest.execute(context);
                notifyFinish();
            } else {
                notifyError(new NetworkException(StringsManager.getString(context, R.string.key_error_no_data_service)));
            }
        } catch (Exception e) {
            // Any exception, including one from the request itself, is delivered through
            // notifyError instead of escaping on the executor thread.
            notifyError(e);
        }
    }


    public static void execute(Context context, long[] ids, int entityType, Callback.SuccessObjectException<ListResult> completion, int maxResults) {
        if (Util.isDataConnectionEnabled(context)) {
            GetDocumentsClient client = new GetDocumentsClient(BasePresenter.threadExecutor, BasePresenter.mainThread, context, ids, entityType);
            client.setMaxResults(maxResults);
            client.setListener(new BaseClientListener() {
                @Override
                public void initClient(BaseClient baseClient) {
                }

                @Override
                public void successClient(BaseClient baseClient, Object object) {
                    // On success the listener's object is cast to ListResult and passed on with a
                    // null exception; the error path passes a null list and the exception.
                    completion.completion(true, (ListResult) object, null);
                }

                @Override
                public void errorClient(BaseClient baseClient, Exception ex) {
                    completion.completion(false, null, ex);
                }

                @Override
                public void progressClient(BaseClient baseClient, int actual, int total) {
                }
            });
            client.execute();
        } else {
            // When the connectivity check fails, no client is created and completion is called
            // straight away on the caller's thread with false.
            completion.completion(false, null, new Exception("_NETWORK_ERROR"));
        }
    }

}
