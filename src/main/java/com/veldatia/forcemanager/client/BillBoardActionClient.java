/*
 * Sends one status change for a billboard entry through a SOAP request and reports whether the
 * service answered ok. run signals start, builds the request from the billboard id, status and
 * context, and sends it only when the device reports a connected active network. The reply is
 * parsed into an action result whose text is compared to "ok"; the Boolean outcome is kept for
 * getResult, and each failure path ends in notifyError instead of notifyFinish.
 */
package com.veldatia.forcemanager.client;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;
import com.veldatia.forcemanager.exceptions.NetworkException;
import com.veldatia.forcemanager.shareProjectClasses.MainThreadImpl;
import com.veldatia.forcemanager.shareProjectClasses.ThreadExecutor;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager2.soap.SoapBillboardActionStream;
import com.veldatia.forcemanager2.soap.parser.BillboardJsonParser;

//------------------------------------------------------------------------------------
@SuppressWarnings("WeakerAccess")
public class BillBoardActionClient extends BaseClient<Boolean> {

    protected int init = 0;
    protected int maxResults = 15;

//------------------------------------------------------------------------------------
// # region Private and Public Members
//------------------------------------------------------------------------------------

    protected Context context;
    /**
     * Both values are fixed at construction, so every run of one client repeats the same action.
     */
    private final long idBillboard;
    private final String billboardStatus;
    /**
     * Null until a reply has been parsed; then true only for an "ok" result text and false for any
     * other text.
     */
    private Boolean result;

//------------------------------------------------------------------------------------
// # region Constructors and initialization
//------------------------------------------------------------------------------------

    public BillBoardActionClient(ThreadExecutor threadExecutor, MainThreadImpl mainThread,
                                 Context context, long idBillboard,String billboardStatus) {
        super(threadExecutor, mainThread);
        this.context = context;
        this.idBillboard = idBillboard;
        this.billboardStatus = billboardStatus;
    }

//------------------------------------------------------------------------------------
// # region Properties setter and getter
//------------------------------------------------------------------------------------

    public void setMaxResults(int maxResults) {
        this.maxResults = maxResults;
    }

    public void setInit(int init) {
        this.init = init;
    }
    public Boolean getResult() {
        return result;
    }
//------------------------------------------------------------------------------------
// # region Client implementation
//------------------------------------------------------------------------------------

    @Override
    public void run() {
        notifyInit();
        WebServiceStatus status = new WebServiceStatus();
        SoapBillboardActionStream soap = new SoapBillboardActionStream();
        soap.setBillboardId(idBillboard);
        soap.setBillboardStatus(billboardStatus);
        soap.setCtx(context);

        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService( Context.CONNECTIVITY_SERVICE );
            // getActiveNetworkInfo returns null when no network is active, and the check treats
            // that like a disconnected network.
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                // A null parsed result or null result text throws here and is reported by the
                // catch below.
                result = BillboardJsonParser.getActionResult(soap.execute(status,context)).getResult().equals("ok");
                // only notify if the result isn't null
                if (result != null) {
                    notifyFinish();
                } else notifyError(new Exception(""));
            } else
                notifyError(new NetworkException(StringsManager.getString(context, R.string.key_error_no_data_service)));
        } catch (Exception e) {
            // Catches request, parsing and connectivity lookup failures alike, so these reach the
            // listener as errors rather than escaping run.
            notifyError(e);
        }
    }

}
