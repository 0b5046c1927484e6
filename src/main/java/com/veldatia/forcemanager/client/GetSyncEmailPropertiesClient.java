/*
 * Reads the email sync properties through SoapManager and reports the outcome. run signals init,
 * stores the InfoResult in result, and reports finish only when the result exists and carries no
 * error detail. An error detail becomes an exception carrying its message, and a null result
 * becomes the localized unexpected-error message. There is no connectivity check or try block
 * here, so exceptions from the SoapManager call propagate out of run.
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

public class GetSyncEmailPropertiesClient extends BaseClient {
	
	Context ctx;
	
	public GetSyncEmailPropertiesClient(Context ctx, ThreadExecutor threadExecutor, MainThreadImpl mainThread) {
		super(threadExecutor, mainThread);
		this.ctx = ctx;
	}
	
	InfoResult result;
	
	@Override
	public Object getResult() {
		return result;
	}
	
	@Override
	public void run() {
		
		notifyInit();
		
		WebServiceStatus status = new WebServiceStatus();
		
		result = SoapManager.getSyncEmailProperties(ctx, status);
		
		if (result != null && result.getErrorDetail() == null) {
			notifyFinish();
		} else {
			
			if (result != null && result.getErrorDetail() != null)
				notifyError(new Exception(result.getErrorDetail().getErrorMessage()));
			else
				notifyError(new Exception(StringsManager.getString(ctx, R.string.key_error_unexpected)));
		}
		
	}
	
}
