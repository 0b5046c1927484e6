/*
 * Fetches the account's billing information. run signals init, checks for a connected network,
 * executes the SOAP request with only the context set, and parses the string response into a
 * BillingInfo that getResult returns. Any failure after the network check, whether a null parse or
 * a thrown exception, is reported with the same localized unexpected-error message, so the
 * underlying exception's details are not passed on. A missing network gets the no-data-service
 * message instead.
 */
package com.veldatia.forcemanager.client;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.client.parsers.LongTailUserParser;
import com.veldatia.forcemanager.client.soap.SoapGetRecurlyBillingInfo;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;
import com.veldatia.forcemanager.exceptions.NetworkException;
import com.veldatia.forcemanager.model.BillingInfo;
import com.veldatia.forcemanager.shareProjectClasses.MainThreadImpl;
import com.veldatia.forcemanager.shareProjectClasses.ThreadExecutor;
import com.veldatia.forcemanager.ui.strings.StringsManager;

public class GetRecurlyBillingInfoClient extends BaseClient {
    
    private BillingInfo result;
    private Context ctx;

    public GetRecurlyBillingInfoClient(ThreadExecutor threadExecutor, MainThreadImpl mainThread, Context ctx) {
        super(threadExecutor, mainThread);
        this.ctx = ctx;
    }

    public Boolean useCompression() {
        return false;
    }

    @Override
    public Object getResult() {
        return result;
    }

    @Override
    public void run() {

        notifyInit();

        WebServiceStatus receiver = new WebServiceStatus();
        SoapGetRecurlyBillingInfo soap = new SoapGetRecurlyBillingInfo();
        soap.setCtx(ctx);

        try {
            ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        
            NetworkInfo info = cm.getActiveNetworkInfo();
        
            if (info != null && info.isConnected()) {
            
                Object res = soap.execute(receiver, ctx);
                
                result = LongTailUserParser.getResultRecurlyBillingInfo((String) res);
                
                // A null BillingInfo means the response could not be parsed into billing data.
                if (result != null)
                    notifyFinish();
                else
                    notifyError(new Exception(StringsManager.getString(ctx, R.string.key_error_unexpected)));
            
            } else 
                notifyError(new NetworkException(StringsManager.getString(ctx, R.string.key_error_no_data_service)));
        
        } catch (Exception e) {
            // The caught exception is replaced rather than forwarded, so callers see one generic
            // message for every failure, including a ClassCastException from a non-string
            // response.
            notifyError(new Exception(StringsManager.getString(ctx, R.string.key_error_unexpected)));
        }
    }

}
