/*
 * Runs a text or coordinate geocoding request on the executor thread and hands the outcome to a
 * single completion callback. The static execute methods first check data connectivity. They then
 * build a client on BasePresenter's shared executor and main thread, attach a listener that adapts
 * the client callbacks to completion, and start it. Without a connection they call completion at
 * once with an error and return null. run() passes the search text and both coordinates together
 * to SoapManager.getGeoCoding, whose callback stores the model and posts success or failure.
 */
package com.veldatia.forcemanager.client;

import android.content.Context;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.managers.SoapManager;
import com.veldatia.forcemanager.model.location.GoogleGeoCodeModel;
import com.veldatia.forcemanager.shareProjectClasses.Callback;
import com.veldatia.forcemanager.shareProjectClasses.MainThreadImpl;
import com.veldatia.forcemanager.shareProjectClasses.ThreadExecutor;
import com.veldatia.forcemanager.ui.presenter.BasePresenter;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.Util;

public class GeoCodeGoogleClient extends BaseClient<GoogleGeoCodeModel> {


	Context context;
	/**
	 * Empty by default, and lat and longitud default to 0, so whichever input was not set reaches
	 * SoapManager as "" or "0.0".
	 */
	private String search = "";
	private double lat;
	private double longitud;
	private GoogleGeoCodeModel googleGeoCodeModel;

	private GeoCodeGoogleClient(Context context, ThreadExecutor threadExecutor, MainThreadImpl mainThread) {
		super(threadExecutor, mainThread);
		this.context = context;
	}


	public static GeoCodeGoogleClient execute(Context context, String search, final Callback.SuccessObjectException<GoogleGeoCodeModel> completion){
		// Without a connection, completion is called directly on the caller's thread, not posted
		// like the listener callbacks, and the null return shows that no request started.
		if(Util.isDataConnectionEnabled(context)){
			GeoCodeGoogleClient client = getGeoCodeGoogleClient(context, completion);
			client.setRequest(search);
			client.execute();

			return client;
		}else
			completion.completion(false, null, new Exception(StringsManager.getString(context, R.string.key_dialog_no_connection)));

		return null;
	}

	private static GeoCodeGoogleClient getGeoCodeGoogleClient(Context context, Callback.SuccessObjectException<GoogleGeoCodeModel> completion) {
		GeoCodeGoogleClient client = new GeoCodeGoogleClient(context, BasePresenter.threadExecutor, BasePresenter.mainThread);
		client.setListener(getListener(completion));
		return client;
	}

	public static GeoCodeGoogleClient execute(Context context, double lat, double lg, final Callback.SuccessObjectException<GoogleGeoCodeModel> completion){
		// Reports no connection with a different string key than the text search.
		if(Util.isDataConnectionEnabled(context)){
			GeoCodeGoogleClient client = getGeoCodeGoogleClient(context, completion);
			client.setRequest(lat, lg);
			client.execute();

			return client;
		}else
			completion.completion(false, null, new Exception(StringsManager.getString(context, R.string.key_error_no_connection)));

		return null;
	}

	private static BaseClientListener getListener(Callback.SuccessObjectException<GoogleGeoCodeModel> completion) {
		return new BaseClientListener() {
			@Override
			public void initClient(BaseClient client) {

			}

			@Override
			public void successClient(BaseClient client, Object result) {
				// result comes from getResult() through notifyFinish, so it is the stored
				// googleGeoCodeModel, and the cast matches.
				completion.completion(true, (GoogleGeoCodeModel) result, null);
			}

			@Override
			public void errorClient(BaseClient client, Exception e) {
				completion.completion(false, null, e);
			}

			@Override
			public void progressClient(BaseClient client, int percentage, int total) {

			}
		};
	}

	private void setRequest(double lat, double lg) {
		this.lat = lat;
		this.longitud = lg;
	}

	public void setRequest(String search) {
		this.search = search;
	}

	@Override
	public GoogleGeoCodeModel getResult() {
		return googleGeoCodeModel;
	}

	/**
	 * googleGeoCodeModel is filled by the SoapManager callback, which then reports success or
	 * failure to the listener. Exceptions are reported as errors.
	 */
	@Override
	public void run() {
		try {
			// The model is assigned before notifyFinish posts, so getResult inside the posted
			// callback sees it.
			SoapManager.getGeoCoding(context, search, String.valueOf(lat), String.valueOf(longitud),(v,goo)->{
				googleGeoCodeModel = goo;
				// A failure is reported with an empty message, so completion gets an exception
				// with "" as its text.
				if (v)
					notifyFinish();
				else
					notifyError(new Exception(""));
			});
		} catch (Exception e) {
			notifyError(e);
		}
	}

}
