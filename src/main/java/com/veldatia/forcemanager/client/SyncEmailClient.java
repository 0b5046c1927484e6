/*
 * Sends the email sync configuration given to setRequest through SoapManager.configSyncEmail and
 * reports the outcome. Finish follows an InfoResult with no error detail; an error built from the
 * server's message follows one with detail; a null result gives the localized unexpected-error
 * message. data starts empty, so setRequest should be called before run.
 */
package com.veldatia.forcemanager.client;

import android.content.Context;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;
import com.veldatia.forcemanager.managers.SoapManager;
import com.veldatia.forcemanager.model.DTO.InfoResult;
import com.veldatia.forcemanager.shareProjectClasses.MainThreadImpl;
import com.veldatia.forcemanager.shareProjectClasses.ThreadExecutor;
import com.veldatia.forcemanager.ui.strings.StringsManager;

public class SyncEmailClient extends BaseClient {
	
	private String data = "";
	
	Context ctx;
	
	public SyncEmailClient(Context ctx, ThreadExecutor threadExecutor, MainThreadImpl mainThread) {
		super(threadExecutor, mainThread);
		this.ctx = ctx;
	}
	
	InfoResult result;
	
	@Override
	public Object getResult() {
		return result;
	}
	
	public void setRequest(String data) {
		this.data = data;
	}
	
	@Override
	public void run() {
		
		notifyInit();
		
		WebServiceStatus status = new WebServiceStatus();
		
		result = SoapManager.configSyncEmail(ctx, data, status);
		
		if (result != null && result.getErrorDetail() == null) {
			notifyFinish();
		} else if (result != null) {
			notifyError(new Exception(result.getErrorDetail().getErrorMessage()));
		} else {
			notifyError(new Exception(StringsManager.getString(ctx, R.string.key_error_unexpected)));
		}
		
	}
}
