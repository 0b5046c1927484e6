/*
 * Fetches the detail lines of an offer through SoapManager on a worker thread and hands them to a
 * typed completion callback. The static execute checks for a data connection, creates a client on
 * the presenters' shared executor and main thread, and adapts the generic listener into the
 * callback's success flag, list and exception. run stores the fetched list, then signals finish
 * or, when the status object reports an error, passes its message to IntentManager before
 * signalling the error.
 */
package com.veldatia.forcemanager.client;

import android.content.Context;

import com.veldatia.forcemanager.client.specifics.WebServiceStatus;
import com.veldatia.forcemanager.managers.IntentManager;
import com.veldatia.forcemanager.managers.SoapManager;
import com.veldatia.forcemanager.model.Oferta;
import com.veldatia.forcemanager.model.OfertaDetail;
import com.veldatia.forcemanager.shareProjectClasses.Callback;
import com.veldatia.forcemanager.shareProjectClasses.MainThreadImpl;
import com.veldatia.forcemanager.shareProjectClasses.ThreadExecutor;
import com.veldatia.forcemanager.ui.presenter.BasePresenter;
import com.veldatia.forcemanager.utils.Util;

import java.util.List;

public class OfertaDetailClient extends BaseClient {

    Context context;
    Oferta oferta;
    List<OfertaDetail> detalls;

    public OfertaDetailClient(Context context, ThreadExecutor threadExecutor, MainThreadImpl mainThread) {
        super(threadExecutor,mainThread);
        this.context = context;
    }

    /**
     * Must be called before run, which reads the offer's id and would fail on a null offer.
     */
    public void setRequest(Oferta o){
        this.oferta = o;
    }

    @Override
    public Object getResult() {
        return detalls;
    }

    @Override
    public void run() {
        WebServiceStatus status = new WebServiceStatus();
        detalls = SoapManager.getOfertaDetail(context, oferta.getId(),status);

        if(!status.error){
            notifyFinish();
        } else {
            IntentManager.responseCredentialsWithError(context, status.errorMessage);
            notifyError(new Exception(status.errorMessage));
        }
    }

    public static void execute(Context context, Oferta request, final Callback.SuccessObjectException<List<OfertaDetail>> completion) {
        // Without a data connection no client is created, and the callback gets false with an
        // exception whose message is _NETWORK_ERROR.
        if(Util.isDataConnectionEnabled(context)) {
            OfertaDetailClient client = new OfertaDetailClient(context,BasePresenter.threadExecutor,BasePresenter.mainThread);
            client.setRequest(request);
            client.setListener(new BaseClientListener() {
                @Override
                public void successClient(BaseClient client, Object result) {
                    // The result is cast without a check to the detail list.
                    completion.completion(true,(List<OfertaDetail>)result,null);
                }

                @Override
                public void errorClient(BaseClient client, Exception e) {
                    completion.completion(false,null,e);
                }

                // Start and progress events are ignored; only the outcome reaches the callback.
                @Override
                public void initClient(BaseClient client) {
                }

                @Override
                public void progressClient(BaseClient client, int actual, int total) {
                }
            });
            client.execute();
        } else
            completion.completion(false, null, new Exception("_NETWORK_ERROR"));
    }
}
