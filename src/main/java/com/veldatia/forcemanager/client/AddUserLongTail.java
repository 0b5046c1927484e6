/*
 * Runs one add-user request. run signals init, builds the SOAP request from the id given to
 * setIdUser and the context, checks for an active connected network, executes the call and parses
 * its string response into result. setIdUser must be called before run, otherwise the id stays 0.
 * getResult returns the parsed Boolean, or null before a successful run.
 */
package com.veldatia.forcemanager.client;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.client.parsers.LongTailUserParser;
import com.veldatia.forcemanager.client.soap.SoapAddUserLongtail;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;
import com.veldatia.forcemanager.exceptions.NetworkException;
import com.veldatia.forcemanager.shareProjectClasses.MainThreadImpl;
import com.veldatia.forcemanager.shareProjectClasses.ThreadExecutor;
import com.veldatia.forcemanager.ui.strings.StringsManager;

public class AddUserLongTail extends BaseClient {
	
	private Boolean result;
	private long idUser;
	private Context ctx;
	
	public AddUserLongTail(ThreadExecutor threadExecutor, MainThreadImpl mainThread, Context ctx) {
		super(threadExecutor, mainThread);
		this.ctx = ctx;
	}
	
	@Override
	public Object getResult() {
		return result;
	}
	
	@Override
	public void run() {
		
		notifyInit();
		
		WebServiceStatus receiver = new WebServiceStatus();
		SoapAddUserLongtail soap = new SoapAddUserLongtail();
		soap.setIdUser(idUser);
		soap.setCtx(ctx);
		
		try {
			ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
			
			NetworkInfo info = cm.getActiveNetworkInfo();
			
			// With no active or connected network the request is never sent, and the error carries
			// the localized no-data-service message.
			if (info != null && info.isConnected()) {
			
				Object res = soap.execute(receiver, ctx);
				
				// A null parse result counts as failure and is reported with an empty-message
				// exception; a non-string response throws ClassCastException, which the catch
				// reports.
				result = LongTailUserParser.getResultLicence((String) res);
				
				if (result != null)
					notifyFinish();
				else
					notifyError(new Exception(""));
			
			} else
				notifyError(new NetworkException(StringsManager.getString(ctx, R.string.key_error_no_data_service)));
		
		} catch (Exception e) {
			notifyError(e);
		}
	}
	
	public void setIdUser(long idUser) {
		this.idUser = idUser;
	}

}
