/*
 * Opens support resources from a Context: legal and support web pages, a webinar page and a
 * support e-mail composer. The legal page URLs and the support address come from feature settings
 * resolved through StringsManager. Every page except the webinar one goes through
 * openSupportOptionURL, which checks the URL before starting a view Intent. The e-mail path chains
 * through the sendEmail overloads and, when no body is given, fills one with device, app, user and
 * location details from getBodyInfo.
 */
package com.veldatia.forcemanager.managers;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.webkit.URLUtil;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.model.location.NativeLocationTO;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager.utils.ToastUtils;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class SupportManager {

    /**
     * Feature keys whose settings values are resolved through StringsManager into the legal URLs
     * and the support address.
     */
    private static final String KEY_FEATURE_URL_CONDITIONS = "termsAndConditions";
    private static final String KEY_FEATURE_URL_PRIVACY = "privacyPolicy";
    private static final String KEY_FEATURE_PARAM_SUPPORT_EMAIL = "supportEmail";

    private  SupportManager(){ }

    public static String getUrlConditions(Context ctx) {
        return StringsManager.getString(ctx, Settings.getFeature(ctx, KEY_FEATURE_URL_CONDITIONS));
    }

    public static String getUrlPrivacy(Context ctx) {
        return StringsManager.getString(ctx, Settings.getFeature(ctx, KEY_FEATURE_URL_PRIVACY));
    }

    public static String getSupportEmail(Context ctx) {
        return StringsManager.getString(ctx, Settings.getFeature(ctx, KEY_FEATURE_PARAM_SUPPORT_EMAIL));
    }

    public static void openSupportWeb(Context context) {
        String url = StringsManager.getString(context, R.string.key_url_support);
        openSupportOptionURL(context, url);
    }

    /**
     * Starts the view Intent directly, without the URL check and toast that openSupportOptionURL
     * provides.
     */
    public static void openSupportWebMinar(Context context) {
        String url = StringsManager.getString(context, R.string.key_url_support_webminar);
        Uri webpage = Uri.parse(url);
        Intent myIntent = new Intent(Intent.ACTION_VIEW, webpage);
        context.startActivity(myIntent);
    }



    public static void openSupportTerminosYCondiciones(Context context) {
        String urlConditions = getUrlConditions(context);

        openSupportOptionURL(context, urlConditions);
    }

    public static void openSupportPoliticaPrivacidad(Context context) {
        String urlPrivacy = getUrlPrivacy(context);

        openSupportOptionURL(context, urlPrivacy);
    }

    public static void openSupportOptionURL(Context context, String route) {
        // An invalid route shows a long toast with the text instead of opening anything.
        if(URLUtil.isValidUrl(route)) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(route)));

        } else {
            ToastUtils.makeTextAndShowLongSafe(context,"Invalid URL: " + route);
        }
    }

    public static void sendEmail(Context context) {
        sendEmail(context, getSupportEmail(context));
    }

    public static void sendEmail(Context context, String supportEmail) {
        sendEmail(context, supportEmail, null);
    }

    public static void sendEmail(Context context, String supportEmail, String body) {
        // ACTION_SENDTO with a bare mailto: URI offers only mail apps; the recipient is passed in
        // EXTRA_EMAIL.
        Intent intent = new Intent(Intent.ACTION_SENDTO);

        String[] to = {supportEmail};

        Uri data = Uri.parse("mailto:");
        intent.setData(data);
        intent.putExtra(Intent.EXTRA_EMAIL, to);
        // A null or empty body is replaced with the diagnostic block from getBodyInfo.
        if(TextUtils.isEmpty(body)) {
            body = getBodyInfo(context);
        }
        intent.putExtra(Intent.EXTRA_TEXT, body);
        try {
            context.startActivity(Intent.createChooser(intent, StringsManager.getString(context, R.string.key_action_send_email)));
        } catch(ActivityNotFoundException e) {
            // If no app can handle the chooser, opens the store listing in the URL below instead.
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.gm")));
        }
    }

    /**
     * Builds the diagnostic footer. Each lookup that fails leaves its field as an empty string
     * instead of aborting.
     */
    private static String getBodyInfo(Context context) {
        WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);

        // Getting Version Name of App
        PackageInfo pInfo = null;
        String versionName = "";
        String version = "";
        try {
            pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = pInfo.versionName;
            // The version code is added as a decimal string.
            version = String.valueOf(pInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        List<Address> addresses;
        String city = "";
        try {
            // The inner catch covers Geocoder I/O errors and the outer one anything else, such as
            // a failure constructing the Geocoder; in either case city stays empty.
            Geocoder geocoder = new Geocoder(context, Locale.getDefault());
            try {


                NativeLocationTO lastLocation = LocationManager.getLastLocation(context);
                if(lastLocation != null) {
                    // Asks for one result and keeps only its locality.
                    addresses = geocoder.getFromLocation(lastLocation.getLatitude(), lastLocation.getLongitude(), 1);
                    if(addresses.size() > 0) {
                        city = addresses.get(0).getLocality();
                    }
                }
            } catch (IOException e1) {
                DebugLog.e("SupportManager", e1.getMessage());
            }

        } catch(Exception e1) {
            DebugLog.e("SupportManager", e1.getMessage());
        }

        // The leading line breaks put the footer below an empty area at the top of the message.
        String body = "\n\n\n\n ***** " + StringsManager.getString(context, R.string.key_label_additional_info) + " *****\n";
        body += "OS Version: Android \n";
        body += "Device Type: " + android.os.Build.MODEL + "\n";
        body += "Member login: " + Settings.getUserName(context) + "\n";
        // formatIpAddress renders the Wi-Fi connection's IPv4 integer as dotted text.
        body += "Remote IP: " + Formatter.formatIpAddress(wifiManager.getConnectionInfo().getIpAddress()) + "\n";
        body += "App Build Number: " + version + "\n";
        body += "Preferred language: " + Settings.getUserLanguage(context) + "\n";
        body += "App Version: " + versionName + "\n";
        body += "Release: " + Build.VERSION.RELEASE + "\n";
        body += "Location: " + city + "\n";

        return body;
    }

}
