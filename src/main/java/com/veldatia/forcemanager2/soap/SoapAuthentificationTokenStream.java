/*
 * Requests an authentication token from the tracking endpoint. It sends a deviceInfo JSON string
 * next to the base parameters and stores the token from the JSON reply with
 * Settings.setTrackToken.
 */
package com.veldatia.forcemanager2.soap;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.client.specifics.SoapMethod;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * Soap method to get an authentication token, which is stored as the track token
 */
public class SoapAuthentificationTokenStream extends SoapMethod<Boolean> {

    private static String DEVICE_INFO_KEY = "deviceInfo";
    private static String TOKEN_KEY = "token";
    private static String ACTION_AUTHENTIFICATION_TOKEN = "GetAuthentificationToken";
    private static String SOAP_AUTHENTIFICATION_TOKEN = "soap_envelope_authentification_token.xml";

    @Override
    public String getSoapFile() {
        return SOAP_AUTHENTIFICATION_TOKEN;
    }

    @Override
    public String getSoapAction() {
        return ACTION_AUTHENTIFICATION_TOKEN;
    }

    @Override
    public void fillSoapParameters(){
        super.fillSoapParameters();
        // Added after the base parameters are filled, so the deviceInfo entry overrides any entry
        // with the same key.
        soapParameters.put(DEVICE_INFO_KEY, getDeviceInfo());
    }

    @Override
    public Boolean onSuccess(WebServiceStatus status) {
        // The result is false only when the status is an error or the reply is empty.
        if(status.error || TextUtils.isEmpty(embeddedXML))
            return false;
        try {
            JSONObject jsonReply = new JSONObject(embeddedXML);
            // optString gives an empty string when the reply has no token, and that empty value is
            // stored.
            Settings.setTrackToken(getCtx(), jsonReply.optString(TOKEN_KEY));
        }catch (JSONException e){
            e.printStackTrace();
        }
        // The result is true even when the reply is not valid JSON and no token was stored.
        return true;
    }

    @Override
    public String getDefaultWebServiceEndpoint(Context ctx) {
        // Calls go to the inherited trackingURL rather than the default endpoint.
        return trackingURL;
    }

    public String getDeviceInfo(){

        JSONObject json = new JSONObject();
        try {
            json.put("implementationId", Settings.getUserImplementationId(getCtx()));
            json.put("userId", Settings.getUserId(getCtx()));
            json.put("countryId", -1);
            json.put("countryName", "");
            json.put("region", "");
            json.put("timezoneId", -1);
            json.put("timezoneName", "");
            json.put("deviceId", 2);
            json.put("deviceName", "android");
            json.put("deviceVersion", Build.VERSION.RELEASE);
            json.put("fmAppVersion", Settings.getVersion(getCtx()));
            json.put("browserName", "app");

            // The width and height come from the default display's getSize, in pixels.
            WindowManager wm = (WindowManager) getCtx().getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = size.x;
            int height = size.y;
            json.put("screenHeight", height);
            json.put("screenWidth", width);

        } catch (JSONException e) {
            // If a put fails, the JSON holding the fields added so far is still returned.
            e.printStackTrace();
        }
        return json.toString();
    }
}
