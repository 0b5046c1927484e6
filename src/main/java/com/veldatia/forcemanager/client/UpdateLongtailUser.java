/*
 * Runs one update-user request for the LongTailUser given to setUser. run signals init, checks for
 * a connected network, executes the SOAP call and parses the string response into a Boolean kept
 * in result. A non-null parse reports finish. A null parse, a missing network or any thrown
 * exception leads to an error, and the network case carries the localized no-data-service message.
 */
package com.veldatia.forcemanager.client;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.client.parsers.LongTailUserParser;
import com.veldatia.forcemanager.client.soap.SoapUpdateLongtailUser;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;
import com.veldatia.forcemanager.exceptions.NetworkException;
import com.veldatia.forcemanager.model.LongTailUser;
import com.veldatia.forcemanager.shareProjectClasses.MainThreadImpl;
import com.veldatia.forcemanager.shareProjectClasses.ThreadExecutor;
import com.veldatia.forcemanager.ui.strings.StringsManager;

public class UpdateLongtailUser extends BaseClient {
	
	private Boolean result;
	private LongTailUser user;
	private Context ctx;
	
	public UpdateLongtailUser(ThreadExecutor threadExecutor, MainThreadImpl mainThread, Context ctx) {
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
		SoapUpdateLongtailUser soap = new SoapUpdateLongtailUser();
		soap.setUser(user);
		soap.setCtx(ctx);
		
		try {
			ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
			
			NetworkInfo info = cm.getActiveNetworkInfo();
			
			if (info != null && info.isConnected()) {
				
				// The response is cast to String before parsing; any other type throws
				// ClassCastException, which the catch reports.
				Object res = soap.execute(receiver, ctx);
				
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
	
	/**
	 * Must be set before run; without it the SOAP request receives a null user.
	 */
	public void setUser(LongTailUser user) {
		this.user = user;
	}
	
}
