/*
 * Sends a create-user SOAP request for the LongTailUser given to setIdUser and stores the parsed
 * Boolean in result, signalling init first and then finish or error. Unlike the add and delete
 * clients it makes no connectivity check before executing, so a missing network shows up only as
 * an exception from execute, which the catch reports.
 */
package com.veldatia.forcemanager.client;

import android.content.Context;

import com.veldatia.forcemanager.client.parsers.LongTailUserParser;
import com.veldatia.forcemanager.client.soap.SoapCreateLongtailUser;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;
import com.veldatia.forcemanager.model.LongTailUser;
import com.veldatia.forcemanager.shareProjectClasses.MainThreadImpl;
import com.veldatia.forcemanager.shareProjectClasses.ThreadExecutor;

public class CreateLongtailUser extends BaseClient {
	
	private Boolean result;
	private LongTailUser user;
	private Context ctx;
	
	public CreateLongtailUser(ThreadExecutor threadExecutor, MainThreadImpl mainThread, Context ctx) {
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
		SoapCreateLongtailUser soap = new SoapCreateLongtailUser();
		soap.setUser(user);
		soap.setCtx(ctx);
		
		try {
			
			String res = soap.execute(receiver, ctx);
			
			result = LongTailUserParser.getResultLicence(res);
			
			// A null parse result counts as failure and is reported with an empty-message
			// exception.
			if (result != null)
				notifyFinish();
			else
				notifyError(new Exception(""));
		
		} catch (Exception e) {
			notifyError(e);
		}
	}
	
	public void setIdUser(LongTailUser user) {
		this.user = user;
	}
	
}
