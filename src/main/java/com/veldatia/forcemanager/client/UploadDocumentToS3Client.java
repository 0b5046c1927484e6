/*
 * Uploads the file and name given to the constructor through the SOAP upload request and keeps
 * whatever execute returns in result. Success is judged from the WebServiceStatus error flag
 * rather than the return value: a set flag becomes an exception carrying its message, otherwise
 * finish is reported. No init notification is sent.
 */
package com.veldatia.forcemanager.client;

import android.content.Context;

import com.veldatia.forcemanager.client.soap.SoapUploadDocumentToS3;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;
import com.veldatia.forcemanager.shareProjectClasses.MainThreadImpl;
import com.veldatia.forcemanager.shareProjectClasses.ThreadExecutor;

import java.io.File;

public class UploadDocumentToS3Client extends BaseClient {
	
	File file;
	
	String filename;
	
	Context ctx;
	
	Object result = "";
	
	public UploadDocumentToS3Client(Context ctx, ThreadExecutor threadExecutor, MainThreadImpl mainThread, File file, String filename) {
		super(threadExecutor, mainThread);
		this.file = file;
		this.filename = filename;
		this.ctx = ctx;
	}
	
	@Override
	public Object getResult() {
		return result;
	}
	
	@Override
	public void run() {
		
		SoapUploadDocumentToS3 soap = new SoapUploadDocumentToS3();
		soap.setFile(file);
		soap.setFilename(filename);
		
		try {
			WebServiceStatus status = new WebServiceStatus();
			
			// The status object is filled in by execute, so the flag is read only after this call
			// returns; an exception thrown here skips the flag check and goes to the catch.
			this.result = soap.execute(status, ctx);
			
			if (status.error)
				notifyError(new Exception(status.errorMessage));
			else
				notifyFinish();
		
		} catch (Exception e) {
			notifyError(e);
		}
	}
}
