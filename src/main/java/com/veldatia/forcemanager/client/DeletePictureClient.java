/*
 * Deletes an entity's main picture through a SOAP call on the executor thread, using the entity id
 * and picture type set beforehand. The raw reply is kept as the result and is replaced by the
 * reply's Message text on success.
 */
package com.veldatia.forcemanager.client;

import android.content.Context;

import com.veldatia.forcemanager.client.soap.SoapDeleteEntityMainPicture;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;
import com.veldatia.forcemanager.shareProjectClasses.MainThreadImpl;
import com.veldatia.forcemanager.shareProjectClasses.ThreadExecutor;

import org.json.JSONException;
import org.json.JSONObject;

public class DeletePictureClient extends BaseClient {

	private final Context context;
    private String result;
	/**
	 * Set through setIdEntity before execute(); it stays 0 if never set.
	 */
	private long idEntity;
	private SoapDeleteEntityMainPicture.PictureType type;


	public DeletePictureClient(Context context, ThreadExecutor threadExecutor, MainThreadImpl mainThread) {
		super(threadExecutor, mainThread);
		this.context = context;
	}

	@Override
	public Object getResult() {
		return result;
	}

	/**
	 * A reply starting with "{" posts finish, or error for its ErrorDetail. Any other reply, or a
	 * JSONException, posts error.
	 */
	@Override
	public void run() {
		notifyInit();

		WebServiceStatus webServiceStatus = new WebServiceStatus();

		SoapDeleteEntityMainPicture soapDeleteEntityMainPicture = new SoapDeleteEntityMainPicture();
		soapDeleteEntityMainPicture.setIdEntity(idEntity);
		soapDeleteEntityMainPicture.setType(type);

		// result is overwritten here, so getResult returns the raw reply until Message replaces
		// it.
		result = soapDeleteEntityMainPicture.execute(webServiceStatus, context);

		if(result.startsWith("{")){
			try {
				JSONObject jsonObject = new JSONObject(result);

				// An ErrorDetail object means failure even though the reply is valid JSON. Its
				// ErrorMessage becomes the error text, or an empty string if that field is absent.
				if (jsonObject.optJSONObject("ErrorDetail") != null)
                    notifyError(new Exception(jsonObject.getJSONObject("ErrorDetail").optString("ErrorMessage")));
				else {
					// getString throws JSONException when Message is missing, and the catch below
					// turns that into an error callback.
					result = jsonObject.getString("Message");

					notifyFinish();
				}

			} catch (JSONException e) { e.printStackTrace(); notifyError(e); }
		} else {
			notifyError(new Exception(result));
		}
	}

	public void setIdEntity(long idEntity) {
		this.idEntity = idEntity;
	}

	public void setType(SoapDeleteEntityMainPicture.PictureType type) {
		this.type = type;
	}
}
