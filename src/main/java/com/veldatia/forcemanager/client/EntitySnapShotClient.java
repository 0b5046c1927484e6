/*
 * Fetches a snapshot of one entity type through a SOAP call on the executor thread and saves it to
 * the path given by setFilePath, which run() relies on being set first. A JSON reply carries
 * either an ErrorDetail, which ends the run, or a Message. The Message is decrypted with
 * CryptUtils and handed to NetManager.downloadFile with that path; a non-JSON reply is passed to
 * downloadFile as it is. For rates, the request carries the last sync time, and the time run()
 * started is stored after success.
 */
package com.veldatia.forcemanager.client;

import android.content.Context;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.client.soap.SoapEntitySnapShot;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;
import com.veldatia.forcemanager.managers.NetManager;
import com.veldatia.forcemanager.shareProjectClasses.MainThreadImpl;
import com.veldatia.forcemanager.shareProjectClasses.ThreadExecutor;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.CryptUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONObject;

public class EntitySnapShotClient extends BaseClient {

	String entityType;
	Context context;
	String filePath;

	public EntitySnapShotClient(Context context, ThreadExecutor threadExecutor, MainThreadImpl mainThread, String entityType) {
		super(threadExecutor, mainThread);
		this.entityType = entityType;
		this.context = context;
	}

	/**
	 * Creates the file at once if it does not exist. createNewFile throws IOException when the
	 * path cannot be created, for example when a parent directory is missing.
	 */
	public void setFilePath(String filePath) throws IOException {
		this.filePath = filePath;
        File f = new File(filePath);
        f.createNewFile();
	}

    @Override
    public Object getResult() {
        return filePath;
    }

    @Override
    public void run() {
        // Captured before the request and stored only after success, to become the next rates
        // request's SyncDate.
        long syncTime = System.currentTimeMillis();
        SoapEntitySnapShot soap = new SoapEntitySnapShot();
        soap.setEntityType(entityType);

        if("rates".equalsIgnoreCase(entityType)) {
            soap.setWhereInfo(getRatesWhereInfo());
        }

        try {
            WebServiceStatus webServiceStatus = new WebServiceStatus();
            String result = soap.execute(webServiceStatus, context);

	        if(result.startsWith("{")){

                JSONObject jsonObject = new JSONObject(result);

                if (jsonObject.optJSONObject("ErrorDetail") != null) {
                    notifyError(new Exception(jsonObject.getJSONObject("ErrorDetail").optString("ErrorMessage")));
                    return;
                } else
                    NetManager.downloadFile((CryptUtils.decrypt("R4djWm7irkGg7lBkO9W13bZ2M0y0LNFbZPFVOLkpYEE=", jsonObject.getString("Message"))), filePath, null);

            }else
                NetManager.downloadFile(result, filePath, null);

            // The service status is checked only after the download step has run, but it still
            // turns the outcome into an error.
            if(webServiceStatus.error) {
                notifyError(new Exception(webServiceStatus.errorMessage));
                return;
            }

            if("rates".equalsIgnoreCase(entityType))
                Settings.setLastRatesSyncTime(context, syncTime);

            notifyFinish();

        } catch (Exception e) {
            // Any exception, including JSON or download failures, is reported with the localized
            // loading-error text instead of its own message.
            notifyError(new Exception(StringsManager.getString(context, R.string.key_error_loading)));
        }
    }

    private String getRatesWhereInfo() {
        try {
            JSONObject whereInfo = new JSONObject();

            // With no stored time (0 or less), whereInfo stays empty and "{}" is sent.
            if(Settings.getLastRatesSyncTime(context) > 0){
                // Formats to minute precision in the device's default time zone.
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm");
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(Settings.getLastRatesSyncTime(context));
                whereInfo.put("SyncDate", sdf.format(calendar.getTime()));
            }

            // The sync time is stored by run() only after the download completes without error.
            return whereInfo.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // An empty string is sent as the where info if building the JSON fails.
            return "";
        }
    }
}
