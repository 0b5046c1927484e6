/*
 * Loads the users visible to an admin. After a connected-network check, run executes the SOAP
 * request, parses the response into a list of LongTailUser plus purchased and used license counts,
 * stores the list in result, and writes any non-empty counts into Settings. Finish is reported
 * only when the list is non-null; a missing network, a null list or any thrown exception is
 * reported as an error.
 */
package com.veldatia.forcemanager.client;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.client.parsers.LongTailUserParser;
import com.veldatia.forcemanager.client.soap.SoapGetUsersForAdmin;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;
import com.veldatia.forcemanager.exceptions.NetworkException;
import com.veldatia.forcemanager.model.LongTailUser;
import com.veldatia.forcemanager.shareProjectClasses.MainThreadImpl;
import com.veldatia.forcemanager.shareProjectClasses.ThreadExecutor;
import com.veldatia.forcemanager.ui.strings.StringsManager;

import java.util.List;

public class GetUsersForAdmin extends BaseClient {
	
	private List<LongTailUser> result;
	private Context ctx;
	
	public GetUsersForAdmin(ThreadExecutor threadExecutor, MainThreadImpl mainThread, Context ctx) {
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
		SoapGetUsersForAdmin soap = new SoapGetUsersForAdmin();
		soap.setCtx(ctx);
		
		try {
			ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
			
			NetworkInfo info = cm.getActiveNetworkInfo();
			
			if (info != null && info.isConnected()) {
				
				String res = soap.execute(receiver, ctx);
				
				LongTailUserParser.GetUserFromWebResult parser = LongTailUserParser.parserData(res);
				
				result = parser.longTailUsers;
				
				// Counts are saved only when present, so an empty field leaves the stored value
				// unchanged; for example "12" stores 12. A non-numeric string makes
				// Integer.valueOf throw NumberFormatException, which the catch reports instead of
				// finish. These writes come before the null check on the list, so counts are
				// stored even when the list is null.
				if (!TextUtils.isEmpty(parser.purchasedLicenses))
					Settings.setLicensePurchased(ctx, Integer.valueOf(parser.purchasedLicenses));
				
				if (!TextUtils.isEmpty(parser.usedLicenses))
					Settings.setLicenseUsed(ctx, Integer.valueOf(parser.usedLicenses));
				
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
	
}
