/*
 * Asks the server to change the account's plan. The three setters fill quantity, account code and
 * plan code, and run copies them onto the SOAP request, checks for a connected network, executes
 * the call and parses the string response into a Boolean in result. A non-null parse reports
 * finish; a null parse, no network or a thrown exception is reported as an error.
 */
package com.veldatia.forcemanager.client;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.client.parsers.LongTailUserParser;
import com.veldatia.forcemanager.client.soap.SoapUpgradeAccountPlan;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;
import com.veldatia.forcemanager.exceptions.NetworkException;
import com.veldatia.forcemanager.shareProjectClasses.MainThreadImpl;
import com.veldatia.forcemanager.shareProjectClasses.ThreadExecutor;
import com.veldatia.forcemanager.ui.strings.StringsManager;

public class UpgradeAccountPlanClient extends BaseClient {

    private Boolean result;
    private Context ctx;

    public UpgradeAccountPlanClient(ThreadExecutor threadExecutor, MainThreadImpl mainThread, Context ctx) {
        super(threadExecutor, mainThread);
        this.ctx = ctx;
    }

    private int quantity;
    private String accountCode;
    private String planQuote;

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
        SoapUpgradeAccountPlan soap = new SoapUpgradeAccountPlan();
        // The values are copied when run starts, so setters called afterwards do not affect the
        // request being sent; without the setters quantity is 0 and both strings are null.
        soap.setQuantity(quantity);
        soap.setUuid(accountCode);
        soap.setPlanQuote(planQuote);
        soap.setCtx(ctx);

        try {
            ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                Object res = soap.execute(receiver, ctx);
                result = LongTailUserParser.getResultLicence((String) res);
                if (result != null)
                    notifyFinish();
                else
                    notifyError(new Exception(""));
            }
            else
                notifyError(new NetworkException(StringsManager.getString(ctx, R.string.key_error_no_data_service)));
        } catch (Exception e) {
            notifyError(e);
        }
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    /**
     * The uuid argument is stored as accountCode and later passed to the SOAP request's setUuid.
     */
    public void setUuid(String uuid) {
        this.accountCode = uuid;
    }

    /**
     * The plan code is kept in planQuote and passed on through setPlanQuote.
     */
    public void setPlanCode(String planCode) {
        this.planQuote = planCode;
    }
}
