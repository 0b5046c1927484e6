/*
 * Static helpers used across the app: they open other apps (dialer, SMS, WhatsApp, email, browser,
 * Play Store), format dates, durations, distances and filter range labels, split delimited strings
 * and read JSON fields, show and hide the soft keyboard, tint and render drawables and bitmaps,
 * and build TLS connections from bundled BKS keystores. Most methods take their Context or
 * Activity from the caller, but several read App.getAppContext() instead, so the application
 * object must already be set up. The TLS helpers build on each other: initializeSSLContext returns
 * an uninitialised context, and getManagers and getTrustManager load the raw keystores through
 * getKeyStore; getOkHttpClient, configSocketFactory and getSocketFactory then combine these.
 * Stack-trace logging, document-open logging and reverse geocoding run off the main thread, and
 * the geocoding result is posted back through BasePresenter.mainThread.
 */
package com.veldatia.forcemanager.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.OpenableColumns;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.FragmentActivity;

import com.amulyakhare.textdrawable.TextDrawable;
import com.bumptech.glide.Glide;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.security.ProviderInstaller;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.skydoves.colorpickerview.ColorPickerDialog;
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener;
import com.veldatia.forcemanager.App;
import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.client.rest.ErrorHandlingInterceptor;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;
import com.veldatia.forcemanager.managers.FormatManager;
import com.veldatia.forcemanager.managers.FormatTo4DigitsManager;
import com.veldatia.forcemanager.managers.IntentManager;
import com.veldatia.forcemanager.managers.LocationManager;
import com.veldatia.forcemanager.managers.SoapManager;
import com.veldatia.forcemanager.managers.TrackedIdEventsManager;
import com.veldatia.forcemanager.managers.tracking.TrackerGlobalManager;
import com.veldatia.forcemanager.model.Address;
import com.veldatia.forcemanager.model.Company;
import com.veldatia.forcemanager.model.FieldEntry;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.shareProjectClasses.Interactor;
import com.veldatia.forcemanager.ui.ReopenActivity;
import com.veldatia.forcemanager.ui.presenter.BasePresenter;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.kotlin_extensions.FMExtensionsKt;
import com.veldatia.forcemanager2.rest.TokenAuthenticator;
import com.veldatia.forcemanager2.rest.response.dialer.InstalledPackageInfo;
import com.veldatia.forcemanager2.soap.AdditionalKeyStoresSSLSocketFactory;
import com.veldatia.forcemanager2.soap.AdditionalKeyStoresTrustManager;
import com.veldatia.forcemanager2.soap.NoSSLv3SocketFactory;
import com.veldatia.forcemanager2.ui.views.managers.DialogManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.Nullable;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Days;
import org.joda.time.Hours;
import org.joda.time.Minutes;
import org.json.JSONObject;

/**
 * Every member is static, so callers use the class name and no instance state is kept between
 * calls.
 */
public class UtilsFunctions {
    public final static String FORCEMANAGER_PKG = "com.veldatia.forcemanager";
    /**
     * sendWhatsApp picks one of these two package names from its business flag and pins the intent
     * to it, so only that WhatsApp variant can handle the link.
     */
    public final static String WHATSAPP_PKG = "com.whatsapp";
    public final static String WHATSAPP_BUSINESS_PKG = "com.whatsapp.w4b";
    public static final String DATE_FORMAT = "dd-MM-yyyy";
    private static final String TAG = UtilsFunctions.class.getSimpleName();
    private static final String WHATSAPP_CHAT = "com.whatsapp.Conversation";
    private static final String WHATSAPP_PHONE_SUFIX = "@s.whatsapp.net";
    /**
     * These pattern fields are public and not final, so any reassignment changes every formatter
     * built from them after that point.
     */
    public static String yyyy_MMM_T_HH_mm_ss_SSSZ = "yyyy-MM-dd'T'HH:mm";
    public static String dd_MM_yyyy_HH_mm_ss = "dd/MM/yyyy HH:mm:ss";
    public static String dd_MM_yyyy_HH_mm = "dd/MM/yyyy HH:mm";
    public static String yyyy_MM_dd_HH_mm = "yyyy/MM/dd HH:mm";
    public static String yyyy_MM_dd = "yyyy-MM-dd";
    public static String dd_MMM = "dd MMM";
    public static String HH_mm = "HH:mm";
    public static String HH_mm_ss = "HH:mm:ss";
    /**
     * This 12-hour pattern with an AM/PM marker is what getFormateDateIfToday uses for the US and
     * Canada locales; every other locale gets the 24-hour HH_mm.
     */
    public static String hh_mm = "h:mm a";
    public static String dd_MMMM_yyyy = "dd/MMMM/yyyy";
    public static String dd_MM_yyyy = "dd/MM/yyyy";
    public static String dd_MMMM_yyyy_text = "dd MMMM, yyyy";
    public static String yyyy_MM_ddTHH_mm_ss = "yyyy-MM-dd'T'HH:mm:ss";
    public static String yyyy_MM_ddTHH_mm_ss_Z = "yyyy-MM-dd'T'HH:mm:ss'Z'";
    public static String EEEE_dd_MMMM_yyyy = "EEEE dd MMMM yyyy";
    public static String YYYY_MM_DD_hh_mm_ss = "yyyy-MM-dd HH:mm:ss";
    public static String dd_MM_yy_HH_mm_ss = "dd/MM/yy HH:mm:ss";
    public static String dd_MM_yy_HH_mm = "dd/MM/yy HH:mm";
    public static String MM_dd_yyyy_HH_mm_ss = "MM/dd/yyyy hh:mm:ss";
    /**
     * The default delimiter for id lists such as "3;7;12", used by contains and
     * concatenatedStringContains.
     */
    public static String SEPARATOR = ";";
    public static int MAX_IMAGES_IN_LIST = 10;
    private static final AtomicInteger seed = new AtomicInteger();
    /**
     * One shared Random backs getRandomBoolean and getRandomColor; java.util.Random is
     * thread-safe, so callers on any thread can share it.
     */
    private final static Random random = new Random();

    /**
     * No animations are added to the returned set, so its only effect comes from its listener:
     * when the set ends, the view starts a one-second fade from alpha 0 to 1 and is made visible.
     * The caller has to start the set on a view, or the listener never fires.
     */
    public static AnimationSet AnimationIn(final View view) {
        final AnimationSet newAnimationSet = new AnimationSet(true);
        final Animation fadeIn = new AlphaAnimation(0, 1);
        fadeIn.setDuration(1000);

        newAnimationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.startAnimation(fadeIn);
                view.setVisibility(View.VISIBLE);
            }
        });

        return newAnimationSet;
    }


    /**
     * A FragmentActivity hands back navigation to its OnBackPressedDispatcher, so any callbacks
     * registered there run before the default back behaviour. Any other activity, or any exception
     * thrown along the way, falls back to opening the dashboard.
     */
    public static void homeActionBar(Activity activity) {
        try {
            if (activity instanceof FragmentActivity) {
                ((FragmentActivity) activity).getOnBackPressedDispatcher().onBackPressed();
            } else {
                IntentManager.openDashboard(activity);
            }

        } catch (Exception ignored) {
            IntentManager.openDashboard(activity);
        }
    }

    /**
     * ACTION_DIAL with a tel: URI only fills in the number in the dialer and places no call, so no
     * call permission is needed. A failure, such as no dialer app being present, is logged and not
     * thrown to the caller.
     */
    public static void openDialActivity(Context context, String phoneNumber) {

        Intent dialIntent = new Intent();
        dialIntent.setAction(Intent.ACTION_DIAL);
        dialIntent.setData(Uri.parse("tel:" + phoneNumber));

        try {
            context.startActivity(dialIntent);
        } catch (Exception e) {
            DebugLog.e(TAG, "openDialActivity -> " + e.getMessage());
        }
    }

    /**
     * Unlike openDialActivity, the start is not wrapped, so an ActivityNotFoundException reaches
     * the caller when no app handles smsto: URIs.
     */
    public static void openSmsActivity(Context context, String phoneNumber) {

        String url = "smsto:" + phoneNumber;
        Uri uri = Uri.parse(url);
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO, uri);

        context.startActivity(sendIntent);
    }

    /**
     * Returns false only when an exception is thrown while preparing or sending. It returns true
     * in every other case, including when neither WhatsApp package resolves the intent and nothing
     * is launched.
     */
    public static boolean sendWhatsApp(final Context context, final String number, final String message, boolean business, boolean showWarnings) {
        boolean whatsappInstalled = true;

        try {
            String processedNumber = number;

            // The number is brought to international form before E.164 formatting. Example:
            // "0034600111222" loses its leading "00" to become "34600111222", then gets a "+" to
            // become "+34600111222", and after formatting the "+" and spaces are stripped, leaving
            // "34600111222" for the link.
            if (processedNumber.startsWith("00")) {
                processedNumber = processedNumber.replaceFirst("00", "");
            }

            if (!processedNumber.contains("+")) {
                processedNumber = "+" + processedNumber;
            }

            // formatNumberToE164 returns null for a number it cannot parse; the chained replace
            // then throws, and the outer catch turns that into a false result.
            String mobile = PhoneNumberUtils.formatNumberToE164(processedNumber, "").replace("+", "").replace(" ", "");

            final PackageManager packageManager = context.getPackageManager();
            final Intent sendIntent = new Intent(Intent.ACTION_VIEW);

            try {
                // URL-encoding the message keeps spaces, '&' and line breaks from breaking the
                // query string of the link.
                String url = "https://api.whatsapp.com/send?phone=" + mobile + "&text=" + URLEncoder.encode(message, "UTF-8");

                sendIntent.setPackage(business ? WHATSAPP_BUSINESS_PKG : WHATSAPP_PKG);
                sendIntent.setData(Uri.parse(url));
                // startActivity is only called when the pinned package can handle the link, so a
                // missing WhatsApp app produces no exception and the method still returns true.
                if (sendIntent.resolveActivity(packageManager) != null) {
                    context.startActivity(sendIntent);
                }
            } catch (Exception e) {
                // Whatsapp probably not installed
                whatsappInstalled = false;

                onSendWhatsappException(context, e, showWarnings);
            }
        } catch (Exception e) {
            onSendWhatsappException(context, e, showWarnings);

            whatsappInstalled = false;
        }

        return whatsappInstalled;
    }

    /**
     * Every failure gets the same treatment whatever its cause: a Mixpanel tracking event, a log
     * entry and, only when showWarnings is set, a short toast that says the phone number is wrong.
     */
    private static void onSendWhatsappException(Context context, Exception e, boolean showWarnings) {
        TrackerGlobalManager.trackEvent(context, TrackedIdEventsManager.getExceptionWhileSendingWhatsappEvent(), TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL);

        DebugLog.e(TAG, "sendWhatsApp: ", e);

        if (showWarnings) {
            ToastUtils.makeTextAndShowShort(context, R.string.key_warning_phonenumberwrong);
        }
    }

    /**
     * Wraps a plain-text ACTION_SEND in a chooser titled from the string resources, so the user
     * picks the target app on every call.
     */
    public static void sendTextShareIntent(Activity activity, String link) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, link);
        sendIntent.setType("text/plain");
        activity.startActivity(Intent.createChooser(sendIntent, StringsManager.getString(activity, R.string.key_label_share_by_url)));
    }

    /**
     * The body comes from a template resource filled in by prepareMail. It then has its XML
     * entities fixed and goes through Html.fromHtml, so any tags are dropped and entities become
     * characters before the text is sent. The chooser result comes back to the activity's
     * onActivityResult under emailRequest.
     */
    public static void sendEmail(Activity activity, String to, String filename, String subject, int emailRequest, int tmplEmail) {
        String emailBody = prepareMail(activity, filename, tmplEmail);
        Intent intent = new Intent(Intent.ACTION_SEND);

        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);

        Spanned bodySpanned = Html.fromHtml(Util.fixXMLEntities(emailBody));
        emailBody = bodySpanned.toString();
        intent.putExtra(Intent.EXTRA_TEXT, emailBody);
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
        activity.startActivityForResult(Intent.createChooser(intent,
                StringsManager.getString(activity, R.string.key_action_sendbyemail)), emailRequest);
    }

    /**
     * Timeouts and the error interceptor are always set. If any TLS step below throws, the
     * exception is only logged and the client is built without the token authenticator and with
     * the platform's default TLS settings.
     */
    public static OkHttpClient getOkHttpClient(String url) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(50, TimeUnit.SECONDS)//Sets the default connect timeout for new connections.
                .readTimeout(60, TimeUnit.SECONDS)//Sets the default read timeout for new connections.
                .writeTimeout(50, TimeUnit.SECONDS)//Sets the default write timeout for new connections.
                .addInterceptor(new ErrorHandlingInterceptor());

        try {
            SSLContext sc = UtilsFunctions.initializeSSLContext();
            // The context has to be initialised with key and trust managers before
            // getSocketFactory is called; an uninitialised SSLContext throws at that point.
            sc.init(UtilsFunctions.getManagers(), UtilsFunctions.getTrustManager(url), new SecureRandom());
            builder
                    .authenticator(new TokenAuthenticator())//Sets the authenticator used to respond to challenges from the remote web server or proxy server.
                    .sslSocketFactory(sc.getSocketFactory(), (X509TrustManager) UtilsFunctions.getTrustManager(url)[0]);
        } catch (Exception e) {
            Log.d(TAG, "getOkHttpClient error with URL " + url + ". " + e.getMessage());
        }
        return builder.build();
    }

    /**
     * Fills the placeholders of a string-resource template. {username} is removed, {filename} and
     * {link} both get the email token URL with the file name appended, {duration} is always "90",
     * and the signature, email and phone come from Settings for the current user.
     */
    public static String prepareMail(Activity activity, String filename, int textId) {
        String emailBody = StringsManager.getString(activity, textId);
        String url = StringsManager.getString(activity, R.string.key_common_email_token_url) + filename;

        return emailBody.replace("{username}", "")//userName
                .replace("{filename}", url)// Filename
                .replace("{link}", url)// fileurl
                .replace("{duration}", String.valueOf(Math.round(90)))// Duration
                .replace("{signature}", Settings.getUserGivenName(activity).concat(" ").concat(Settings.getUserLastName(activity)))// signature
                .replace("{useremail}", Settings.getUserEmail(activity))// useremail
                .replace("{userphone}", Settings.getUserMobile(activity));// userphone
    }

    /**
     * Neither email helper catches a missing handler, so an ActivityNotFoundException reaches the
     * caller.
     */
    public static void sendSimpleEmail(Context context, String email, String subject, String msg) {
        Intent intent = IntentManager.getIntentSendEmails(context, new String[]{email}, subject, msg);
        context.startActivity(intent);
    }

    public static void sendSimpleMultipleEmail(Context context, String[] emails, String subject, String msg) {
        Intent intent = IntentManager.getIntentSendEmails(context, emails, subject, msg);
        context.startActivity(intent);
    }

    /**
     * Offers five fixed delay choices. The chosen label is put in place of {0} in the "late"
     * template and mailed to every address in addressArray, and the dialog is dismissed after the
     * mail intent is started.
     */
    public static void showSendDelayEmailDialog(final Context context, final String[] addressArray) {

        final String minutes = StringsManager.getString(context, R.string.key_label_minutes);
        final String hour = StringsManager.getString(context, R.string.key_common_hour);

        final String[] itemsSelection = {"10 " + minutes, "30 " + minutes, "45 " + minutes, "1 " + hour, ">1 " + hour};

        DialogManager.createDialog(context, StringsManager.getString(context, R.string.key_label_select_time), "",
                true, "", "", "", null, null, null, null, -1, null, itemsSelection, (dialogInterface, i) -> {

                    String delay = StringsManager.getString(context, R.string.key_placeholder_text_late).replace("{0}", String.valueOf(itemsSelection[i]));

                    // When the template already has the minutes word after {0}, the substitution
                    // doubles it; this collapses the pair, so "10 minutes minutes" becomes "10
                    // minutes", with two spaces left where the first word was.
                    delay = delay.replace(minutes + " " + minutes, " " + minutes);

                    // For the hour choices the template's minutes word is dropped and the hour
                    // word is lowercased, so "1 Hour minutes" becomes "1 hour ".
                    if (delay.contains(hour)) {
                        delay = delay.replace(minutes, "").replace(hour, hour.toLowerCase());
                    }

                    // Backslashes are stripped from the subject template before it is used as the
                    // mail subject.
                    sendSimpleMultipleEmail(context, addressArray, StringsManager.getString(context, R.string.key_placeholder_subject_late).replace("\\", ""), delay);
                    dialogInterface.dismiss();

                }).show();

    }

    /**
     * Haversine great-circle distance. The Earth radius is chosen from the imperial setting, so
     * the result is in miles or kilometres. Example: (0,0) to (0,1) gives dLng of about 0.017453
     * rad, a of about 7.6e-5 and c of about 0.017453, so the result is about 111.19 km or about
     * 69.1 miles.
     */
    public static double calculateDistance(double lat1, double lng1, double lat2, double lng2) {
        double earthRadius = Settings.getIsImperial(App.getAppContext()) ? 3958.75 : 6371.00;  // miles (or 6371.0 kilometers)
        double dLat = Math.toRadians(lat1 - lat2);
        double dLng = Math.toRadians(lng1 - lng2);
        double sindLat = Math.sin(dLat / 2);
        double sindLng = Math.sin(dLng / 2);
        // a is the squared half-chord between the points; it stays between 0 and 1 for valid
        // coordinates, which keeps sqrt(1 - a) defined in the next step.
        double a = Math.pow(sindLat, 2) + Math.pow(sindLng, 2)
                * Math.cos(Math.toRadians(lat2)) * Math.cos(Math.toRadians(lat1));
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        return earthRadius * c; // output distance, in miles or kilometers
    }

    /**
     * Treats the input as kilometres and returns miles as raw Double text with no rounding; for
     * example "10" gives about "6.214". An empty input returns "", and an unparseable input is
     * logged and becomes 0.0, which returns "0.0".
     */
    public static String getImperialParsedDistance(String distance) {
        if (TextUtils.isEmpty(distance)) {
            return "";
        }

        Double dis = 0.0;

        try {
            dis = parseDistance(distance);
        } catch (Exception e) {
            Log.d(TAG, "GetImperialParsedDistance error parsing " + distance + " to Double. " + e.getMessage());
        }

        return String.valueOf((dis * 0.6214));
    }

    /**
     * Takes kilometres as text and builds the label shown to the user. Zero, empty or unparseable
     * input gives "-". In imperial mode the result is miles with one decimal plus the miles label;
     * otherwise values under 1 km become whole metres ("0,45" gives "450 m") and larger ones one
     * decimal plus " Km" ("12.34" gives "12.3 Km"). DecimalFormat uses the default locale's
     * decimal separator.
     */
    public static String setDistance(Context context, String distance) {
        Double dis = 0.0;

        try {
            dis = parseDistance(distance);
        } catch (Exception e) {
            Log.d(TAG, "SetDistance error parsing " + distance + " to Double. " + e.getMessage());
        }

        if (dis == 0) {
            return "-";
        }

        return Settings.getIsImperial(context) ? new DecimalFormat("0.0").format((dis * 0.6214)) + " " + StringsManager.getString(context, R.string.key_placeholder_miles) : dis < 1.0 ? new DecimalFormat("0").format((dis * 1000)).concat(" m") : new DecimalFormat("0.0").format(dis).concat(" Km");
    }

    /**
     * Commas become dots so "1,5" parses as 1.5. A value that also has thousands separators, such
     * as "1,234.5", becomes "1.234.5" and throws NumberFormatException, which both callers catch.
     */
    private static double parseDistance(String distance) {
        double dis = 0.0;

        if (TextUtils.isEmpty(distance)) {
            return dis;
        }

        return dis = Double.valueOf(distance.replaceAll(",", "."));
    }

    //-- Check if a app with package name is installed
    public static boolean isAppInstalled(Context context, String packageName) {
        // Installed or not is decided only by whether getPackageInfo throws NameNotFoundException;
        // the GET_ACTIVITIES flag only adds detail to the result, which is thrown away here.
        PackageManager packageManager = context.getPackageManager();
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Returns null when the package is not installed or when any other error occurs, so callers
     * must handle a null result.
     */
    public static InstalledPackageInfo getInstalledPackageInfo(Context context, String packageName) {
        InstalledPackageInfo installedPackageInfo = null;

        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            if (packageInfo != null) {
                installedPackageInfo = new InstalledPackageInfo.Builder()
                        .mPackageName(packageName)
                        .mVersionCode(packageInfo.versionCode)
                        .mVersionName(packageInfo.versionName)
                        .build();
            }
        } catch (PackageManager.NameNotFoundException e) {
            DebugLog.e(TAG, "Package " + packageName + " not installed");
        } catch (Exception e) {
            DebugLog.e(TAG, "Error: " + e.getMessage());
        }
        return installedPackageInfo;
    }

    //-- Open browser with an url
    public static void openBrowser(Context context, String url) {
        // Not wrapped, so a URL no app can open throws ActivityNotFoundException at the caller.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        context.startActivity(intent);
    }

    //-- Open google play for package name
    public static void openGooglePlay(Context context, String packageName) {
        // Tries the Play Store app's market: URI first and falls back to the web page when no
        // store app can handle it; an exception from the fallback itself is not caught.
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }
    }


    /**
     * Does nothing unless debugMode is set. The SOAP call runs on an AsyncTask worker thread, is
     * skipped when there is no data connection, and any failure is logged rather than thrown.
     */
    public static void logStackTrace(final Context ctx, final String logStackTrace, boolean debugMode) {
        if (debugMode) {
            class LogStackTraceTask extends AsyncTask<Void, Void, Void> {
                WebServiceStatus error;

                @Override
                protected Void doInBackground(Void... v) {
                    try {
                        if (Util.isDataConnectionEnabled(ctx)) {
                            // A fresh WebServiceStatus is passed in for SoapManager to fill with
                            // the outcome of the call.
                            error = new WebServiceStatus();
                            SoapManager.doLogStackTrace(ctx, logStackTrace, error);
                        }
                    } catch (Exception e) {
                        Log.d(TAG, "LogStackTrace error. " + e.getMessage());
                    }
                    return null;
                }
            }
            LogStackTraceTask modify = new LogStackTraceTask();
            modify.execute();
        }


    }

    /**
     * Passes isDebug() as the flag, so whether anything is sent depends entirely on what that
     * method returns.
     */
    public static void logStackTraceDefInfo(final Context ctx, final String logStackTrace) {
        logStackTrace(ctx, logStackTrace, isDebug());
    }

    public static boolean startsLikeAnURL(String url) {
        return url.startsWith("https://") || url.startsWith("http://");
    }


    /**
     * Matches the same two schemes with an "embedded_" prefix, also case-sensitively.
     */
    public static boolean startsLikeAnEmbeddedURL(String url) {
        return url.startsWith("embedded_https://") || url.startsWith("embedded_http://");
    }


    public static String getFormateDateIfToday(Context context, Long date, boolean showHour) {
        return UtilsFunctions.getFormateDateIfToday(context, date, showHour, Locale.getDefault());
    }

    /**
     * No comparison with the current date happens here. showHour picks a time-only pattern
     * (12-hour for the US or Canada locale from FormatManager, 24-hour otherwise), and any other
     * call gets the "dd MMMM, yyyy" pattern.
     */
    private static String getFormateDateIfToday(Context context, Long date, boolean showHour, Locale local) {
        String formatFechaHoraHoy = "";
        if (showHour) {
            formatFechaHoraHoy = HH_mm;
            if (Locale.US.equals(FormatManager.getLocale(context)) || Locale.CANADA.equals(FormatManager.getLocale(context))) {
                formatFechaHoraHoy = hh_mm;
            }
            // The 12/24-hour choice comes from FormatManager's locale, while month names and the
            // AM/PM marker are rendered in the local argument, which is the default locale for the
            // public overload.
            return UtilsFunctions.getFormatDate(date, formatFechaHoraHoy, local);
        }

        formatFechaHoraHoy = dd_MMMM_yyyy_text;
        return UtilsFunctions.getFormatDate(date, formatFechaHoraHoy, local);
    }

    public static String getFormatDate(Long date, String format) {
        return getFormatDate(date, format, Locale.getDefault());
    }

    /**
     * Timestamps of zero or below, such as the -1 marker used elsewhere for "no date", give ""
     * instead of the epoch; a null date throws when it is unboxed.
     */
    public static String getFormatDate(Long date, String format, Locale local) {
        SimpleDateFormat sdf = new SimpleDateFormat(format, local);
        return date > 0 ? sdf.format(date) : "";
    }

    /**
     * Read from a boolean resource, so the answer follows whichever resource qualifier the system
     * picks for the current configuration.
     */
    public static boolean isTablet(Context context) {
        return context.getResources().getBoolean(R.bool.isTablet);
    }

    public static boolean getRandomBoolean() {
        return random.nextBoolean();
    }

    public static int getRandomColor() {
        // Any int can come back, including its alpha byte, so the colour may be partly or fully
        // transparent.
        return random.nextInt();
    }

    public static void setOnFocusChangeToHideKeyboard(final Context context, View view) {
        // Replaces any focus listener already set on the view; the keyboard is hidden when the
        // view loses focus.
        view.setOnFocusChangeListener((v, hasFocus) -> setOnFocusChangeToHideKeyboard(context, hasFocus));
    }

    private static void setOnFocusChangeToHideKeyboard(Context context, boolean hasFocus) {
        if (!hasFocus) {
            try {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
            } catch (Exception e) {
                Log.d(TAG, "SetOnFocusChangeToHideKeyboard error. " + e.getMessage());
            }
        }
    }

    /**
     * Returns the default display's height in pixels as reported by Display.getSize.
     */
    public static int getHeightScreen(Activity activity) {
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        return size.y;
    }

    /**
     * Uses the system density rather than a Context and truncates the result: 10 dp at density
     * 2.625 gives 26 px.
     */
    public static int dpToPx(int dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * density);
    }

    /**
     * Uses densityDpi/160 from the given Context and keeps the fraction: 10 dp at 420 dpi gives
     * 26.25 px.
     */
    public static float convertDpToPixel(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();

        return dp * (metrics.densityDpi / 160f);
    }

    /**
     * Null or empty input is rejected before the regex, so Patterns.EMAIL_ADDRESS only sees
     * non-empty text.
     */
    public static boolean isValidEmail(CharSequence target) {
        return !(TextUtils.isEmpty(target)) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * Scales the view's current size so its longer side equals maxDifference and keeps the ratio,
     * returning {height, width}. Example: width 200, height 100, max 50 gives ratio 0.25 and {25,
     * 50}. A square view takes the else branch, so its height is set to the max. A view of 0 by 0
     * divides by zero, gives an infinite ratio and a NaN product, and ends up as {max, 0}.
     */
    public static int[] adjustGoogleImage(int maxDifference, ImageView image) {

        int imageHeight = image.getHeight();
        int imageWidth = image.getWidth();

        double ratio = (double) maxDifference / (imageWidth > imageHeight ? imageWidth : imageHeight);

        int newHeight = (int) (imageHeight * ratio);
        int newWidth = (int) (imageWidth * ratio);

        if (imageWidth > imageHeight) {
            newWidth = maxDifference;
        } else {
            newHeight = maxDifference;
        }

        int[] newBounds = new int[2];
        newBounds[0] = newHeight;
        newBounds[1] = newWidth;

        return newBounds;
    }

    /**
     * Milliseconds to a "hours minutes seconds" string, with each resource label appended straight
     * after its number. Example: 3,725,000 ms gives 3725 s, 62 min and 1 h, so the result is 1,
     * the hours label, then " 2", the minutes label, then " 5" and the seconds label. Negative
     * input shows 0 seconds.
     */
    public static String getDurationFormatted(long registerTime) {
        String duration;

        long seconds = TimeUnit.MILLISECONDS.toSeconds(registerTime);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(registerTime);
        long hours = TimeUnit.MILLISECONDS.toHours(registerTime);

        String labelSeconds = StringsManager.getString(App.getAppContext(), R.string.key_common_seconds);
        String labelMinutes = StringsManager.getString(App.getAppContext(), R.string.key_common_minutes);
        String labelHours = StringsManager.getString(App.getAppContext(), R.string.key_common_hours);

        if (seconds < 0) {
            seconds = 0;
        }

        if (seconds < 60) {
            duration = seconds + labelSeconds;
        } else if (minutes < 60) {
            // The seconds part is the remainder within the current minute; for 125,000 ms that is
            // 125 - 2*60 = 5.
            duration = minutes + labelMinutes + " " + (seconds - (minutes * 60)) + labelSeconds;
        } else {
            duration = hours + labelHours + " " + (minutes - (hours * 60)) + labelMinutes + " " + (seconds - (minutes * 60)) + labelSeconds;
        }

        return duration;
    }

    /**
     * Takes a duration in seconds, rounded to the nearest whole second. Past one minute the
     * leftover seconds are dropped, and the "min", "hour" and "d" units are fixed English text
     * while seconds use the string resource. Examples: 45 gives "45" plus the seconds label, 125
     * gives "2 min", 3725 gives "1 hour 2 min", and 90061 gives "1 d 1 hour 1 min".
     */
    public static String getDurationWithMin(float durationToFormat) {
        long milliSeconds = 1000L * Math.round(durationToFormat);
        String formattedData;

        long seconds = milliSeconds / 1000;

        //duraccin 0
        if (seconds == 0) {
            formattedData = "0 " + StringsManager.getString(App.getAppContext(), R.string.key_common_seconds);
            return formattedData;
        }

        //cuando menos de un minuto
        if (seconds < 60) {
            formattedData = seconds + " " + StringsManager.getString(App.getAppContext(), R.string.key_common_seconds);
            return formattedData;
        }

        //across minutes
        if (seconds < 3600) {
            formattedData = (seconds / 60) + " min";
            return formattedData;
        }

        //cuando menos de un da
        if (seconds < 86400) {
            formattedData = (seconds / 3600) + " hour " + (seconds % 3600 / 60) + " min";
            return formattedData;
        }

        //across days
        formattedData = (seconds / 86400) + " d " + (seconds % 86400 / 3600) + " hour " + (seconds % 3600 / 60) + " min";

        return formattedData;
    }

    /**
     * Tints the drawable unless color is -1, then takes a BitmapDrawable's bitmap or renders a
     * VectorDrawable. Any other drawable type, or a missing resource that leaves drawable null,
     * throws IllegalArgumentException.
     */
    public static Bitmap getBitmap(Context context, @DrawableRes int resId, @ColorRes int color) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);

        if (drawable != null && color != -1) {
            drawable = DrawableCompat.wrap(drawable);
            drawable.setTint(ContextCompat.getColor(context, color));
        }

        Bitmap bitmap;
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else if (drawable instanceof VectorDrawable) {
            bitmap = getBitmap((VectorDrawable) drawable);
        } else {
            throw new IllegalArgumentException("unsupported drawable type");
        }

        //TODO: Revisar las dimensiones para cuando se utilize este mtodo
        int img_Width = 10;
        int img_Height = 10;
        return Bitmap.createScaledBitmap(bitmap, img_Width, img_Height, false);
    }

    /**
     * Renders the vector at its intrinsic pixel size into an ARGB_8888 bitmap, so areas the vector
     * does not cover stay transparent.
     */
    private static Bitmap getBitmap(VectorDrawable vectorDrawable) {
        Bitmap bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(), vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        vectorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        vectorDrawable.draw(canvas);
        return bitmap;
    }

    /**
     * Decodes at full resolution, since inSampleSize 1 means no downsampling. Returns null when
     * the response is not 200, on an I/O error, or when the data cannot be decoded. The network
     * call runs on the calling thread, so it must not be called from the main thread.
     */
    public static Bitmap downloadImage(String url) {
        Bitmap bitmap = null;
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        bmOptions.inSampleSize = 1;
        InputStream in;
        try {
            in = UtilsFunctions.getHttpConnection(url);
            if (in != null) {
                bitmap = BitmapFactory.decodeStream(in, null, bmOptions);
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            System.out.println("downloadImage" + e);
        }
        return bitmap;
    }

    /**
     * Masks the source to an oval: a filled oval is drawn first, then SRC_IN keeps source pixels
     * only where the oval is, so the oval's colour never shows and only its shape matters. The
     * result is scaled to an image_size square. The source is recycled, so the caller must not use
     * sourceBitmap afterwards; a null source returns null.
     */
    @Nullable
    public static Bitmap getRoundedCornerBitmap(Context context, Bitmap sourceBitmap) {
        if (sourceBitmap != null) {
            Bitmap output = Bitmap.createBitmap(sourceBitmap.getWidth(),
                    sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);

            final Canvas canvas = new Canvas(output);

            int color = ContextCompat.getColor(context, R.color.actionMajor_500);
            final Paint paint = new Paint();
            final Rect src = new Rect(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());
            final Rect dst = src;
            final RectF rectF = new RectF(dst);

            paint.setAntiAlias(true);

            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(color);

            canvas.drawOval(rectF, paint);

            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(sourceBitmap, src, dst, paint);
            sourceBitmap.recycle();

            return Bitmap.createScaledBitmap(output,
                    (int) context.getResources().getDimension(R.dimen.image_size),
                    (int) context.getResources().getDimension(R.dimen.image_size), false);
        }
        return null;
    }

    /**
     * Opens a GET through a Firebase Performance instrumented connection and returns the body
     * stream only for HTTP 200, otherwise null. Errors after the connection is opened, including
     * the cast failing for a non-HTTP URL, are swallowed and give null; a malformed URL or a
     * failing openConnection throws IOException. The caller owns the returned stream and must
     * close it.
     */
    public static InputStream getHttpConnection(String urlString) throws IOException {
        InputStream stream = null;
        URL url = new URL(urlString);
        URLConnection connection = (URLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());

        try {
            HttpURLConnection httpConnection = (HttpURLConnection) connection;
            httpConnection.setRequestMethod("GET");
            httpConnection.connect();

            if (httpConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                stream = httpConnection.getInputStream();
            }
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("downloadImage" + e);
        }
        return stream;
    }

    /**
     * Strips all whitespace, drops leading separators one at a time by recursion, then splits and
     * parses each piece. Example: " ;3; 7" becomes ";3;7", then "3;7", giving [3, 7]. Null, empty
     * or separator-only input gives {-1}. The separator is used as a regex, so "." or "|" would
     * need escaping, and String.split drops trailing empty pieces, so "3;7;" also gives [3, 7].
     */
    public static Integer[] getIntArrayValue(String stringValue, String separator) {
        if (TextUtils.isEmpty(stringValue))
            return new Integer[]{-1};

        String newStr = stringValue.replaceAll("\\s", "");//elimina espacios

        if (newStr.startsWith(separator)) {
            newStr = newStr.replaceFirst(separator, "");
            return getIntArrayValue(newStr, separator);
        }

        String[] values = newStr.split(separator);
        if (values.length > 0) {
            Integer[] filters = new Integer[values.length];
            for (int i = 0; i < filters.length; i++) filters[i] = FormatsUtils.parseInt(values[i]);
            return filters;
        } else
            return new Integer[]{-1};
    }

    /**
     * Same leading-separator handling as getIntArrayValue, but whitespace is kept and nothing is
     * parsed; empty input gives an empty array, and "a;b;" gives ["a", "b"] because trailing empty
     * pieces are dropped.
     */
    public static String[] getStringArrayValue(String stringValue, String separator) {
        if (TextUtils.isEmpty(stringValue))
            return new String[0];

        if (stringValue.startsWith(separator)) {
            stringValue = stringValue.replaceFirst(separator, "");
            return getStringArrayValue(stringValue, separator);
        }

        String[] values = stringValue.split(separator);
        if (values.length > 0)
            return values;
        else
            return new String[0];
    }

    /**
     * Case-insensitive comparison; a null str1 throws NullPointerException while a null str2 gives
     * false.
     */
    public static boolean matchesStr(String str1, String str2) {
        return str1.equalsIgnoreCase(str2);
    }

    public static boolean matchesInt(int int1, int int2) {
        return int1 == int2;
    }

    /**
     * Looks for one id in a ";"-separated id list. An empty list string parses to {-1}, so asking
     * about -1 on an empty list returns true, and a null selectedItemId always gives false.
     */
    public static boolean contains(String searchItemId, Integer selectedItemId) {
        Integer[] items = getIntArrayValue(searchItemId, SEPARATOR);
        for (Integer item : items) if (item.equals(selectedItemId)) return true;
        return false;
    }


    /**
     * A new unattached View stands in when nothing has focus, so getWindowToken is never called on
     * null.
     */
    public static void hideKeyboard(Activity activity) {
        if (activity == null)
            return;

        // Check if no view has focus:
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View currentFocus = activity.getCurrentFocus();
        if (currentFocus == null) {
            currentFocus = new View(activity);
        }
        imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
    }


    /**
     * Default path: not mandatory, 200 ms delay, no forced toggle, and the view requests focus
     * before the keyboard is asked for.
     */
    public static void showKeyboard(Activity activity, View view) {
        if (activity != null) {
            showKeyboard(activity, view, false);
        }
    }


    public static void showKeyboard(Context context, View view, boolean mandatory) {
        showKeyboard(context, view, mandatory, 200);
    }


    private static void showKeyboard(final Context context, final View view, final boolean mandatory, int delay, boolean toggleInput) {
        showKeyboard(context, view, mandatory, delay, toggleInput, true);
    }

    /**
     * The work is posted with a delay on the view's own queue, so it runs after the view has had
     * time to attach and lay out; a view that is not yet attached holds the task until it is.
     */
    public static void showKeyboard(final Context context, final View view, final boolean mandatory, int delay, boolean toggleInput, boolean requestFocus) {
        view.postDelayed(() -> {
            showKeyboardImmediate(context, view, mandatory, toggleInput, requestFocus);
        }, delay);
    }


    private static void showKeyboard(Context context, View view, boolean mandatory, int delay) {
        showKeyboard(context, view, mandatory, delay, false);
    }


    /**
     * Does nothing when context is null. Non-mandatory requests only show the keyboard when the
     * input method is not already accepting text, and toggleInput adds a forced toggle after the
     * show request.
     */
    private static void showKeyboardImmediate(Context context, View view, boolean mandatory, boolean toggleInput, boolean requestFocus) {
        if (context != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (requestFocus) {
                view.requestFocus();
            }

            if (mandatory) {
                // Mandatory flag, always show keyboard
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            } else {
                // Non mandatory flag, just show keybard if not already open
                if (!imm.isAcceptingText()) {
                    imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
                }
            }
            if (toggleInput) {
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }


    /**
     * Any parse failure returns false: null, "12.0", or "2147483648", which overflows int. Input
     * such as "+5" or "-3" returns true.
     */
    public static boolean isInteger(String s) {
        int value = 0;
        try {
            value = Integer.valueOf(s);
        } catch (Exception e) {
            Log.d(TAG, "isInteger error parsing string " + s + " to integer." + e.getMessage());

            return false;
        }

        return true;
    }

    /**
     * Double.valueOf trims surrounding whitespace and also accepts forms such as "1e3", "NaN" and
     * "Infinity", so all of those return true; null throws NullPointerException, which is caught
     * and gives false.
     */
    public static boolean isDouble(String double_string) {
        boolean result = false;

        try {
            Double.valueOf(double_string);
            result = true;
        } catch (Exception e) {
            Log.d(TAG, "isDouble error parsing string " + double_string + " to double." + e.getMessage());
        }

        return result;
    }


    /**
     * An empty MIME type is reported as displayable without any query. Otherwise the result
     * depends on at least one activity matching ACTION_VIEW for that type, and on newer Android
     * versions package visibility rules can limit which activities the query sees.
     */
    public static boolean canDisplayFileType(Context context, String mimeType) {
        if (TextUtils.isEmpty(mimeType))
            return true;

        PackageManager packManager = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setType(mimeType);
        List list = packManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

        boolean isIntentSafe = list.size() > 0;

        return isIntentSafe;
    }

    /**
     * Same background pattern as logStackTrace, but it runs on every call: the document-open log
     * is sent on an AsyncTask worker thread only when a data connection is available, and failures
     * are logged.
     */
    public static void logDocumentOpen(final Context ctx, final String idDocument) {
        class LogStackTraceTask extends AsyncTask<Void, Void, Void> {
            WebServiceStatus error;

            @Override
            protected Void doInBackground(Void... v) {
                try {
                    if (Util.isDataConnectionEnabled(ctx)) {
                        error = new WebServiceStatus();
                        SoapManager.logDocumentosImagenesAbiertos(ctx, error, idDocument);
                    }
                } catch (Exception e) {
                    Log.d(TAG, "logDocumentOpen error. " + e.getMessage());
                }

                return null;
            }
        }
        LogStackTraceTask modify = new LogStackTraceTask();
        modify.execute();
    }

    /**
     * Returns [base name, extension], split at the last dot, or an empty list for a null or
     * schemeless URI or a name without a dot. Content URIs use the provider's DISPLAY_NAME, and
     * other URIs the last path segment. Examples: "report.final.pdf" gives ["report.final",
     * "pdf"], ".bashrc" gives ["", "bashrc"], and "file." gives an empty list because split drops
     * the trailing empty piece.
     */
    public static ArrayList<String> getFileName(Context context, Uri uri) {
        ArrayList<String> result = new ArrayList<String>();
        if (uri != null && uri.getScheme() != null) {
            String fileName = null;
            if (uri.getScheme().equals("content")) {
                Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
                if (cursor != null) {
                    try {
                        if (cursor.moveToFirst()) {
                            fileName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                        }
                    } finally {
                        // The cursor is closed in finally, so it is released even when reading the
                        // column throws.
                        cursor.close();
                    }
                }
            }
            if (fileName == null) {
                fileName = uri.getPath();
                int cut = fileName.lastIndexOf('/');
                if (cut != -1) {
                    fileName = fileName.substring(cut + 1);
                }
            }
            String[] nombre = fileName.split("\\.");
            if (nombre.length > 1) {
                result.add(fileName.substring(0, fileName.lastIndexOf(".")));
                result.add(fileName.substring(fileName.lastIndexOf(".") + 1));
            }
        }
        return result;
    }

    /**
     * The trimmed input has to fully match one of the four Android patterns, such as a bare domain
     * like "example.com" or a phone-like digit string; a null input throws NullPointerException.
     */
    public static boolean isClickable(String input) {
        input = input.trim();
        if (Patterns.WEB_URL.matcher(input).matches() || Patterns.EMAIL_ADDRESS.matcher(input).matches() || Patterns.DOMAIN_NAME.matcher(input).matches() || Patterns.PHONE.matcher(input).matches()) {
            return true;
        }
        return false;
    }

    public static void copyToClipboard(Context context, String value, boolean showMsg) {

        if (TextUtils.isEmpty(value)) {
            return;
        }

        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // "_FMCLB" is only the clip's description label; the text pasted elsewhere is value
        // itself.
        clipboard.setPrimaryClip(ClipData.newPlainText("_FMCLB", value));
        if (showMsg) ToastUtils.makeTextAndShowShort(context, R.string.key_label_copied_clipboard);

    }

    /**
     * Copies the company's location fields into a new Address with id -1. The company and country
     * ids are narrowed from long to int, so values beyond the int range wrap around.
     */
    public static IModel getAddress(Company company) {
        Address address = new Address();

        address.setIdCompany((int) company.getId());
        address.setId(-1L);
        address.setIdCountry((int) company.getIdCountry());
        address.setCountry(company.getCountry());
        address.setAddress(company.getDireccion());
        address.setAddress2(company.getDireccion2());
        address.setCity(company.getPoblacion());
        address.setPostCode(company.getCp());
        address.setDescription(company.getFormattedAddress());
        //province value is a id
        address.setProvince(company.getProvincia());

        return address;
    }

    /**
     * Turns the network country ISO code into a display name in the default language. When that
     * name is empty, the second segment of the default time-zone ID is used instead, so
     * "Europe/Madrid" gives "Madrid". Any exception, such as a zone ID without a "/", returns the
     * raw ISO code, which may itself be "".
     */
    public static String getCountry(Context context) {
        String currentCountry = "";
        String simCountryIso = "";

        try {
            simCountryIso = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkCountryIso();
            currentCountry = new Locale(getLanguage(), simCountryIso).getDisplayCountry();

            if (TextUtils.isEmpty(currentCountry)) {
                currentCountry = Calendar.getInstance().getTimeZone().getID().split("/")[1];
            }

        } catch (Exception e) {
            return simCountryIso;
        }

        return currentCountry;
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * For https, configSocketFactory first replaces the process-wide default socket factory of
     * HttpsURLConnection, so every later HTTPS connection that uses the default is affected as
     * well; the connection then gets the strict hostname verifier. Plain http gets only the
     * Firebase Performance instrumentation.
     */
    public static HttpURLConnection getConnection(URL url) throws NoSuchAlgorithmException, KeyManagementException, IOException, UnrecoverableKeyException, KeyStoreException {
        HttpURLConnection conn;
        if (url.getProtocol().equalsIgnoreCase("https")) {
            configSocketFactory(url.toString());
            conn = (HttpsURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            ((HttpsURLConnection) conn).setHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
        } else {
            conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
        }

        return conn;
    }

    /**
     * Starts from a generic "TLS" context and replaces it with a TLSv1.2 one when that protocol is
     * available. It then asks Play services to update the security provider, and both kinds of
     * failure there are only logged. The context is returned uninitialised, so the caller must
     * call init before using it.
     */
    public static SSLContext initializeSSLContext() throws NoSuchAlgorithmException {

        String algoritm = null;
        SSLContext sc = SSLContext.getInstance("TLS");

        try {
            algoritm = "TLSv1.2";
            sc = SSLContext.getInstance("TLSv1.2");
        } catch (NoSuchAlgorithmException nsae) {
            Log.d(TAG, "initializeSSLContext error NoSuchAlgorithmException with algorithm: " + algoritm + ". " + nsae.getMessage());
        }

        final String errorMessage = "initializeSSLContext ProviderInstaller error. ";
        try {
            ProviderInstaller.installIfNeeded(App.getAppContext());
        } catch (GooglePlayServicesRepairableException e) {
            // Indicates that Google Play services is out of date,
            // disabled, etc.
            String errorMsg = errorMessage + e.getMessage();
            Log.d(TAG, errorMsg);
        } catch (GooglePlayServicesNotAvailableException e) {
            // Indicates a non-recoverable error; the ProviderInstaller is not able
            // to install an up-to-date Provider.
            String errorMsg = errorMessage + e.getMessage();
            Log.d(TAG, errorMsg);
        }

        return sc;
    }

    /**
     * Builds a context from the bundled key and trust managers for this URL, wraps its socket
     * factory in NoSSLv3SocketFactory, and installs the result as the default for all
     * HttpsURLConnection instances.
     */
    private static void configSocketFactory(String url) throws KeyManagementException, NoSuchAlgorithmException, UnrecoverableKeyException, KeyStoreException {
        SSLContext sc = initializeSSLContext();
        sc.init(getManagers(), getTrustManager(url), new SecureRandom());

        HttpsURLConnection.setDefaultSSLSocketFactory(new NoSSLv3SocketFactory(sc.getSocketFactory()));
    }

    /**
     * Returns exactly two key managers. The first comes from the first keystore, or from an empty
     * anonymous KeyManager when that keystore yields none. The second comes from the v4 keystore,
     * falling back in turn to the new-API keystore, then the second keystore, then another empty
     * anonymous manager. Each keystore is loaded again for every getKeyManager call, so a keystore
     * that yields managers is read twice.
     */
    public static KeyManager[] getManagers() throws UnrecoverableKeyException, NoSuchAlgorithmException, KeyStoreException {
        KeyManager keyManager = new KeyManager() {
        };

        KeyManager keyManager_2 = new KeyManager() {
        };

        KeyManager missingCertsKeyManager = getKeyManager(R.raw.keystore_missing_certs).getKeyManagers().length > 0 ? getKeyManager(R.raw.keystore_missing_certs).getKeyManagers()[0] : keyManager;
        KeyManager missingCerts2KeyManager = getKeyManager(R.raw.keystore_missing_certs_2).getKeyManagers().length > 0 ? getKeyManager(R.raw.keystore_missing_certs_2).getKeyManagers()[0] : keyManager_2;
        KeyManager newApiKeyManager = getKeyManager(R.raw.keystore_with_missing_certs_new_api).getKeyManagers().length > 0 ? getKeyManager(R.raw.keystore_with_missing_certs_new_api).getKeyManagers()[0] : missingCerts2KeyManager;

        return new KeyManager[]{
                missingCertsKeyManager,
                getKeyManager(R.raw.keystore_with_missing_certs_v4).getKeyManagers().length > 0 ? getKeyManager(R.raw.keystore_with_missing_certs_v4).getKeyManagers()[0] : newApiKeyManager
        };
    }

    /**
     * Each call creates a new X509 KeyManagerFactory and loads the keystore again with the same
     * fixed password that getKeyStore uses.
     */
    private static KeyManagerFactory getKeyManager(int resourceId) throws NoSuchAlgorithmException, UnrecoverableKeyException, KeyStoreException {
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("X509");
        kmf.init(getKeyStore(resourceId), "KEYSTORE_PASSWORD".toCharArray());
        return kmf;
    }


    /**
     * Apache HttpClient scheme setup: plain sockets on port 80 for http, and for https on port 443
     * a socket factory built from the bundled trust manager for this URL.
     */
    public static SchemeRegistry getSchemeRegistry(String url) throws UnrecoverableKeyException, NoSuchAlgorithmException, KeyStoreException, KeyManagementException {
        SchemeRegistry schemeRegistry = new SchemeRegistry();
        // http scheme
        schemeRegistry.register(
                new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        // https scheme
        schemeRegistry.register(new Scheme("https", getSocketFactory(url), 443));
        return schemeRegistry;
    }

    private static SSLSocketFactory getSocketFactory(String url) throws UnrecoverableKeyException, NoSuchAlgorithmException,
            KeyStoreException, KeyManagementException {
        return new AdditionalKeyStoresSSLSocketFactory(getTrustManager(url));
    }

    /**
     * A new trust manager is built on every call from the four raw keystores and is given the URL.
     * Any keystore that failed to load is passed in as null.
     */
    public static TrustManager[] getTrustManager(String url) throws KeyStoreException, NoSuchAlgorithmException {
        AdditionalKeyStoresTrustManager trustManager = new AdditionalKeyStoresTrustManager(
                getKeyStore(R.raw.keystore_missing_certs),
                getKeyStore(R.raw.keystore_missing_certs_2),
                getKeyStore(R.raw.keystore_with_missing_certs_new_api),
                getKeyStore(R.raw.keystore_with_missing_certs_v4)
        );

        trustManager.setUrl(url);

        return new TrustManager[]{trustManager};
    }

    /**
     * Loads a BKS keystore from a raw resource through the application context. The input stream
     * is closed in finally even when load throws, and any failure is logged and returns null
     * instead of throwing.
     */
    private static KeyStore getKeyStore(int resourceId) {
        KeyStore localTrustStore;

        try {
            localTrustStore = KeyStore.getInstance("BKS");
            InputStream in = App.getAppContext().getResources().openRawResource(resourceId);
            try {
                localTrustStore.load(in, "KEYSTORE_PASSWORD".toCharArray());
            } finally {
                in.close();
            }
        } catch (Exception e) {
            Log.d(TAG, "getKeyStore error. " + e.getMessage());
            localTrustStore = null;
        }

        return localTrustStore;
    }

    /**
     * Reads the whole raw resource as UTF-8 in 1 KB chunks into a string; any failure is logged
     * and returns "".
     */
    public static String getJsonFromResource(Context context, int resource) {
        InputStream is = context.getResources().openRawResource(resource);
        Writer writer = new StringWriter();

        char[] buffer = new char[1024];
        try {
            Reader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            int n;
            while ((n = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, n);
            }
            is.close();
        } catch (Exception e) {
            Log.d(TAG, "getJsonFromResource error from file id: " + resource + ". " + e.getMessage());

            return "";
        }
        return writer.toString();
    }

    /**
     * Does nothing for a null activity. setStatusBarColor only takes effect when the window draws
     * the system bar backgrounds and translucent status is off, which is why both flags are
     * changed before the colour is set.
     */
    public static void changeStatusBarColor(Activity activity, @ColorRes int colorId) {
        if (activity == null)
            return;
        Window window = activity.getWindow();

        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // finally change the color
        window.setStatusBarColor(ContextCompat.getColor(activity, colorId));
    }

    /**
     * Depth-first search in child order: the first EditText found, at any depth, is returned, and
     * null comes back when the tree has none.
     */
    @Nullable
    public static EditText findEditText(ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof ViewGroup) {
                EditText editText = findEditText(((ViewGroup) child));
                if (editText != null) return editText;
            }

            if (child instanceof EditText)
                return ((EditText) child);
        }

        return null;
    }

    /**
     * When the layout has no EditText the call on null throws; the exception is caught and logged,
     * so the method then does nothing.
     */
    public static void tryToSetColorHint(ViewGroup inputLayout, @ColorRes int colorId) {
        try {
            EditText editText = UtilsFunctions.findEditText(inputLayout);
            editText.setHintTextColor(ContextCompat.getColor(inputLayout.getContext(), colorId));
        } catch (Exception e) {
            Log.d(TAG, "tryToSetColorHint error to view " + inputLayout + ". " + e.getMessage());
        }
    }

    /**
     * Applies the colour as an SRC_ATOP colour filter, so the drawable's alpha shape is kept and
     * its colour replaced; returns null for a missing resource.
     */
    @Nullable
    public static Drawable colorDrawable(Context context, @DrawableRes int drawableId, @ColorRes int colorId) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        if (drawable != null)
            drawable.setColorFilter(ContextCompat.getColor(context, colorId), PorterDuff.Mode.SRC_ATOP);
        return drawable;
    }

    /**
     * Covers the four compound drawable slots and skips empty ones. mutate() gives each drawable
     * its own state before tinting, so other views loaded from the same resource keep their
     * colour.
     */
    public static void tintButtonDrawables(TextView button, @ColorRes int colorId) {
        int color = ContextCompat.getColor(button.getContext(), colorId);
        for (Drawable drawable : button.getCompoundDrawables()) {
            if (drawable != null) {
                drawable.mutate();
                drawable.setTint(color);
            }
        }
    }

    /**
     * Same tinting as tintButtonDrawables for a single resource; mutate() keeps the tint from
     * reaching other instances of that drawable, and null comes back for a missing resource.
     */
    @Nullable
    public static Drawable tintDrawable(Context context, @DrawableRes int drawableId, @ColorRes int colorId) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        if (drawable != null) {
            drawable.mutate();
            drawable.setTint(ContextCompat.getColor(context, colorId));
        }
        return drawable;
    }

    /**
     * Parses with the default locale and time zone. On a parse failure it returns the current time
     * rather than null, so callers cannot tell a failed parse from a real value.
     */
    public static Date parseDate(String string, String format) {
        Date parse = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat(format);

        try {
            parse = formatter.parse(string);
        } catch (ParseException e) {
            Log.d(TAG, "parseDate error parsing " + string + " to format " + format + ". " + e.getMessage());
        }

        return parse;
    }

    /**
     * Maps a timestamp to the string resource id of its list section. -1 means no date. Otherwise
     * the timestamp is checked against local midnight today, then midnight yesterday, then the
     * start of this week, then of last week, then the first day of this month, then of last month,
     * and anything older gets the "previous" label. Every boundary is exclusive except the start
     * of this month, which counts as this month.
     */
    public static int getSection(long dateT) {
        int subtitle;
        if (dateT == -1) {
            subtitle = R.string.key_placeholder_no_date;
        } else {
            Calendar today = Calendar.getInstance(); // this returns the current date.
            today.set(Calendar.MINUTE, 0);
            today.set(Calendar.SECOND, 0);
            today.set(Calendar.HOUR_OF_DAY, 0);

            if (dateT > today.getTimeInMillis()) {
                subtitle = R.string.key_common_today;
            } else {
                today.add(Calendar.DATE, -1);
                if (dateT > today.getTimeInMillis()) {
                    subtitle = R.string.key_common_yestarday;
                } else {

                    // Clearing the time fields and then setting DAY_OF_WEEK to the locale's first
                    // day of the week moves the calendar back to the start of the current week, so
                    // the boundary depends on the locale, such as Monday or Sunday.
                    today = Calendar.getInstance();
                    today.clear(Calendar.MINUTE);
                    today.clear(Calendar.SECOND);
                    today.clear(Calendar.HOUR_OF_DAY);
                    today.set(Calendar.HOUR_OF_DAY, 0);
                    today.clear(Calendar.HOUR);
                    today.set(Calendar.DAY_OF_WEEK, today.getFirstDayOfWeek());

                    if (dateT > today.getTimeInMillis()) {
                        subtitle = R.string.key_placeholder_this_week;
                    } else {
                        // Going back one WEEK_OF_YEAR from the start of this week gives the start
                        // of last week.
                        today.add(Calendar.WEEK_OF_YEAR, -1);

                        if (dateT > today.getTimeInMillis()) {
                            subtitle = R.string.key_placeholder_last_week;
                        } else {
                            today = Calendar.getInstance();
                            today.clear(Calendar.MINUTE);
                            today.clear(Calendar.SECOND);
                            today.clear(Calendar.HOUR_OF_DAY);
                            today.clear(Calendar.HOUR);
                            // Setting DAY_OF_MONTH to 1 with the time fields cleared gives the
                            // start of the current month; one MONTH is subtracted below for the
                            // start of last month.
                            today.set(Calendar.DAY_OF_MONTH, 1);

                            if (dateT >= today.getTimeInMillis()) {
                                subtitle = R.string.key_common_this_month;
                            } else {
                                today.add(Calendar.MONTH, -1);

                                if (dateT > today.getTimeInMillis()) {
                                    subtitle = R.string.key_placeholder_last_month;
                                } else {
                                    subtitle = R.string.key_label_previous;
                                }
                            }
                        }
                    }
                }
            }
        }
        return subtitle;
    }

    /**
     * Same conversion without UTC. When removeDot is set, a single trailing period is removed,
     * which some locales add to abbreviated months: "12 dic." becomes "12 dic".
     */
    public static String formateDateFromstring(Context context, String inputFormat, String outputFormat, String inputDate, boolean removeDot) {
        String result = formateDateFromstring(context, inputFormat, false, outputFormat, inputDate);
        if (!TextUtils.isEmpty(result) && removeDot && result.substring(result.length() - 1).equalsIgnoreCase(".")) {
            result = result.substring(0, result.length() - 1);
        }

        return result;
    }

    public static String formateDateFromstring(Context context, String inputFormat, boolean isUtcZone, String outputFormat, String inputDate) {
        // The locale comes from the user's language setting in Settings, not from the device
        // default.
        return formateDateFromstring(inputFormat, isUtcZone, outputFormat, inputDate, Settings.getLocaleFromLanguage(context));
    }

    /**
     * Parses with inputFormat in localeToUse, reading the input as UTC when isUtcZone is set, and
     * formats in the default time zone. Example: input "…T10:00:00" read as UTC with output
     * "HH:mm" gives "12:00" on a device at UTC+2. Any failure, null input included, returns "".
     */
    public static String formateDateFromstring(String inputFormat, boolean isUtcZone, String outputFormat, String inputDate, Locale localeToUse) {
        Date parsed;
        String outputDate = "";

        SimpleDateFormat df_input = new SimpleDateFormat(inputFormat, localeToUse);

        if (isUtcZone) {
            //Fixing timezone, hard code [TODO: Update to variable once TZ logic is implemented]
            df_input.setTimeZone(TimeZone.getTimeZone("UTC"));
        }

        SimpleDateFormat df_output = new SimpleDateFormat(outputFormat, localeToUse);

        try {
            parsed = df_input.parse(inputDate);

            outputDate = df_output.format(parsed);
        } catch (Exception e) {
        }

        return outputDate;
    }

    /**
     * Runs the Geocoder lookup for a single result on BasePresenter.threadExecutor and calls the
     * listener once per call on the main thread. The listener gets the joined address text, or the
     * "without address" label when the lookup throws, returns no results, or any value cannot be
     * read.
     */
    public static void getAddressFromLatLong(Context context, LatLng latLng, OnAddressResultListener listener) {
        Interactor interactor = new Interactor() {

            Runnable run;

            @Override
            public void setProcess(Future<?> process) {

            }

            @Override
            public void run() {
                StringBuilder addressText = new StringBuilder();

                try {
                    Geocoder geocoder = new Geocoder(context, Locale.getDefault());
                    List<android.location.Address> addresses = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1);

                    String address = addresses.get(0).getAddressLine(0);
                    String city = addresses.get(0).getLocality();
                    String state = addresses.get(0).getAdminArea();
                    String country = addresses.get(0).getCountryName();
                    String postalCode = addresses.get(0).getPostalCode();
                    String knownName = addresses.get(0).getFeatureName();

                    // The calls are nested inside out, so values are appended in the order street
                    // line, city, country, postal code, feature name. The boolean passed along
                    // says whether anything has been appended yet, so ", " only goes before the
                    // second and later parts. Example: street "A, B" and city "B" give "A, B"
                    // because the city is already in the text.
                    boolean alreadyIsAdded = appendAddressValue(knownName, addressText, appendAddressValue(postalCode, addressText, appendAddressValue(country, addressText, appendAddressValue(city, addressText, appendAddressValue(address, addressText, false)))));

                    // The listener may touch views, so it is posted to the main thread instead of
                    // being called on the worker thread.
                    BasePresenter.mainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onAddressResult(addressText.toString());
                        }
                    });
                } catch (Exception e) {
                    Log.d(TAG, "getAddressFromLatLong error");
                    BasePresenter.mainThread.post(() -> {
                        listener.onAddressResult(StringsManager.getString(context, R.string.key_label_without_address));
                    });

                }

            }

            @Override
            public Runnable getRunnable() {
                return run;
            }

            @Override
            public void setRunnable(Runnable runnable) {
                this.run = runnable;
            }
        };
        BasePresenter.threadExecutor.run(interactor);
    }

    /**
     * Skips empty values and any value already found as a substring of the text built so far, so a
     * short value such as a postal code that appears inside the street line is also left out. It
     * returns true once anything has been appended.
     */
    private static boolean appendAddressValue(String value, StringBuilder addressText, boolean appendSeparator) {
        if (!TextUtils.isEmpty(value) && !addressText.toString().contains(value)) {
            if (appendSeparator) {
                addressText.append(", ");
            }

            addressText.append(value);

            return true;
        } else {
            return appendSeparator;
        }
    }

    /**
     * Returns "" when the target is (0,0), or when there is no last known location or it sits at
     * (0,0). Otherwise it returns the distance in kilometres as raw Double text, for use with
     * setDistance.
     */
    public static String getDistance(Context context, double endLatitude, double endLongitude) {
        if (endLatitude == 0 && endLongitude == 0) {
            return "";
        }

        final Location mLocation = LocationManager.getLastKnownLocation(context);
        double initLatitude = mLocation == null ? 0 : mLocation.getLatitude();
        double initLongitude = mLocation == null ? 0 : mLocation.getLongitude();


        if (initLatitude == 0 && initLongitude == 0) {
            return "";
        }

        Double distance = UtilsFunctions.calculateDistance(initLatitude, initLongitude, endLatitude, endLongitude);

        // The result is kept in kilometres, as setDistance expects.
        if (Settings.getIsImperial(context)) {
            // In imperial mode calculateDistance returned miles, and multiplying by the ratio of
            // the two radii turns it back into kilometres: 1 mile becomes about 1.609 km.
            distance = distance * 6371.00 / 3958.75;
        }

        if (distance == 0) {
            // A zero distance is nudged to a tiny positive value so setDistance shows it as "0 m"
            // instead of its "-" placeholder for missing values.
            distance = Double.valueOf(0.00001);
        }

        return distance.toString();
    }

    /**
     * Returns epoch milliseconds, parsed with the default locale and time zone, or -1 on any
     * failure, the same marker getSection treats as "no date".
     */
    public static long getDate(String date, String format) {
        long result = -1;

        try {
            SimpleDateFormat formatter = new SimpleDateFormat(format);
            Date dateValue = formatter.parse(date);
            result = dateValue.getTime();
        } catch (Exception e) {
            Log.d(TAG, "getDate error from " + date + " to format " + format + ". " + e.getMessage());
        }

        return result;
    }

    /**
     * Builds a round TextDrawable with the given name text in uppercase sans-serif, the text size
     * read from a dimension resource in pixels, and the given background colour.
     */
    public static Drawable getContactDrawableLetters(Context context,
                                                     int textColor,
                                                     String personName,
                                                     int borderColor,
                                                     int backgroundColor,
                                                     @DimenRes int textSize) {
        return TextDrawable.builder()
                .beginConfig()
                .useFont(Typeface.SANS_SERIF)
                .textColor(textColor)
                .fontSize(context.getResources().getDimensionPixelSize(textSize))
                .toUpperCase()
                .withBorder(borderColor)
                .endConfig()
                .buildRound(personName, backgroundColor);
    }

    /**
     * App defaults: minor-action text colour, grey background, 0 passed to withBorder, and the
     * medium-high text size.
     */
    public static Drawable getDefaultDrawableLetters(Context context, String personName) {
        return UtilsFunctions.getContactDrawableLetters(context, ContextCompat.getColor(context, R.color.actionMinor_500), personName, 0, ContextCompat.getColor(context, R.color.grey_100), R.dimen.text_size_medium_high);
    }

    /**
     * Shortest overload: 0 border and background, list_img_error as the error image, letters
     * enabled, and the value not treated as a direct image source.
     */
    public static void setIconOrLetters(Context context,
                                        String iconValue,
                                        ImageView iconImage,
                                        int textColor,
                                        String contactFirstLetters) {
        setIconOrLetters(context, iconValue, iconImage, textColor, contactFirstLetters, 0, 0, R.drawable.list_img_error, true, false);
    }

    public static void setIconOrLetters(Context context, String value, ImageView image, int textColor, int textSize, String text, boolean isFMValue) {
        setIconOrLetters(context, value, image, textColor, textSize, text, 0, 0, R.drawable.list_img_error, true, isFMValue);
    }

    /**
     * Fills in text_size_medium and delegates to the full private overload.
     */
    public static void setIconOrLetters(Context context,
                                        String iconValue,
                                        ImageView iconImage,
                                        int textColor,
                                        String contactFirstLetters,
                                        int borderColor,
                                        int backgroundColor,
                                        @DrawableRes int errorRes,
                                        boolean showLetters,
                                        boolean isFMValue) {
        setIconOrLetters(context, iconValue, iconImage, textColor, R.dimen.text_size_medium, contactFirstLetters, borderColor, backgroundColor, errorRes, showLetters, isFMValue);
    }

    /**
     * A non-empty value other than "-1" is loaded with Glide as a circle crop: directly when
     * isFMValue is set, otherwise through the logo URL that SoapManager builds, which also shows
     * errorRes on failure. An empty or "-1" value shows the letters drawable when showLetters is
     * set, and errorRes otherwise. When the context is not valid for Glide, the ImageView is left
     * as it is.
     */
    private static void setIconOrLetters(Context context,
                                         String iconValue,
                                         ImageView iconImage,
                                         int textColor,
                                         int textSize,
                                         String contactFirstLetters,
                                         int borderColor,
                                         int backgroundColor,
                                         @DrawableRes int errorRes,
                                         boolean showLetters,
                                         boolean isFMValue) {
        if (!TextUtils.isEmpty(iconValue) && !iconValue.equals("-1") && isFMValue) {
            if (FMExtensionsKt.isValidGlideContext(context)) {
                Glide
                        .with(context)
                        .load(iconValue)
                        .placeholder(R.drawable.placeholder_user)
                        .circleCrop()
                        .into(iconImage);
            }
        } else if (!TextUtils.isEmpty(iconValue) && !iconValue.equals("-1")) {
            String url = SoapManager.getLogoPhotoURL(context, iconValue, -1);

            if (FMExtensionsKt.isValidGlideContext(context)) {
                Glide
                        .with(context)
                        .load(url)
                        .placeholder(R.drawable.placeholder_user)
                        .circleCrop()
                        .error(errorRes)
                        .into(iconImage);
            }
        } else if (showLetters) {
            try {
                iconImage.setImageDrawable(getContactDrawableLetters(context, textColor, contactFirstLetters, borderColor, backgroundColor, textSize));
            } catch (Exception e) {
                Log.d(TAG, "setIconOrLetters error. " + e.getMessage());
            }
        } else {
            iconImage.setImageResource(errorRes);
        }
    }


    /**
     * Builds the initials for an avatar. First and last name give both first letters ("Ab", "Cd"
     * gives "AC"); a first name alone gives one letter; otherwise a name longer than two
     * characters gives its first two. Anything else, a two-character name included, gives "-".
     */
    public static String setNameIcon(String firstName, String lastName, String name) {
        String contactLetters = "-";

        try {
            if (!TextUtils.isEmpty(firstName) && TextUtils.isEmpty(lastName)) {
                contactLetters = firstName.substring(0, 1);
            } else if (!TextUtils.isEmpty(firstName) && !TextUtils.isEmpty(lastName)) {
                contactLetters = firstName.substring(0, 1) + lastName.substring(0, 1);
            } else if (!TextUtils.isEmpty(name) && name.length() > 2) {
                contactLetters = name.substring(0, 2);
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return contactLetters;
    }


    //Calcula la cantidad de das que hay entre la fecha actual y dateTo
    public static int getDaysLeft(String dateTo) {
        return getDaysBetween(null, dateTo);
    }


    //Calcula la cantidad de dias que hay entre dateFrom y dateTo
    public static int getDaysBetween(String dateFrom, String dateTo) {
        return getDaysLeft(dateFrom, dateTo);
    }


    //Calcula la cantidad de das que hay entre dateFrom y dateTo
    private static int getDaysLeft(String dateFrom, String dateTo) {
        DateTime startDate = new DateTime(dateFrom == null ? DateTime.now() : dateFrom, DateTimeZone.getDefault());
        DateTime endDate = new DateTime(dateTo, DateTimeZone.getDefault());

        Days d = Days.daysBetween(startDate.withTimeAtStartOfDay(), endDate.withTimeAtStartOfDay());
        return d.getDays();
    }


    //Arma el label del filtro para fecha (date > since && date < until)
    public static String getDateTitle(String label, long since, long until) {
        String sinceDateStr = FormatManager.getDateFormatted(App.getAppContext(), since, 3);
        String untilDateStr = FormatManager.getDateFormatted(App.getAppContext(), until, 3);

        String dateTitle = "";
        if (since > 0 && until > 0) {
            dateTitle = StringsManager.getString(App.getAppContext(), R.string.key_placeholder_since) + " " + sinceDateStr + " " + StringsManager.getString(App.getAppContext(), R.string.key_label_until) + " " + untilDateStr;
        } else if (since > 0 && until == -1) {
            dateTitle = StringsManager.getString(App.getAppContext(), R.string.key_common_date) + " " + sinceDateStr;
        } else if (since == -1 && until > 0) {
            dateTitle = StringsManager.getString(App.getAppContext(), R.string.key_label_until) + " " + untilDateStr;
        }

        if (TextUtils.isEmpty(dateTitle)) {
            return "";
        } else if (!TextUtils.isEmpty(label)) {
            return label + ": " + dateTitle;
        }

        return dateTitle;
    }


    //Arma el label del filtro para numeros enteros
    public static String getIntegerRangeTitle(long intMin, long intMax) {
        String stringMin = StringsManager.getString(App.getAppContext(), R.string.key_placeholder_since);
        String stringMax = StringsManager.getString(App.getAppContext(), R.string.key_label_until);

        String strValueMin = String.valueOf(intMin);
        String strValueMax = String.valueOf(intMax);
        String range = "";

        if (intMin == Long.MAX_VALUE) {
            strValueMin = "";
        }

        if (intMax == Long.MAX_VALUE) {
            strValueMax = "";
        }

        if (!strValueMin.isEmpty() && !strValueMax.isEmpty()) {
            range = stringMin + " " + strValueMin + " " + stringMax + " " + strValueMax;
        } else if (strValueMin.isEmpty() && !strValueMax.isEmpty()) {
            range = stringMax + " " + strValueMax;
        } else if (!strValueMin.isEmpty()) {
            range = stringMin + " " + strValueMin;
        }

        return range;
    }


    //Arma el label del filtro para numeros decimales
    public static String getDecimalRangeTitle(double doubleMin, double doubleMax, FieldEntry.DataType dataType) {
        Context context = App.getAppContext();
        String stringMin = StringsManager.getString(context, R.string.key_placeholder_since);
        String stringMax = StringsManager.getString(context, R.string.key_label_until);

        String range = "";

        String strValueMin = doubleMin + "";
        String strValueMax = doubleMax + "";

        // Percent and currency formatting happens before the marker checks, so marker values are
        // formatted too but never end up in the text.
        if (dataType == FieldEntry.DataType.percent) {
            strValueMin = FormatManager.getDoubleAsPercentage(doubleMin);
            strValueMax = FormatManager.getDoubleAsPercentage(doubleMax);
        } else if (dataType == FieldEntry.DataType.currency) {
            String currencySymbol = Settings.getCurrencySymbol(context);

            strValueMin = FormatTo4DigitsManager.getCurrencyStringByUserLocale(currencySymbol, strValueMin, true);
            strValueMax = FormatTo4DigitsManager.getCurrencyStringByUserLocale(currencySymbol, strValueMax, true);
        }

        if (doubleMin != Long.MAX_VALUE && doubleMax != Long.MAX_VALUE) {
            if (doubleMin > -1 && doubleMax > -1) {
                range = stringMin + " " + strValueMin + " " + stringMax + " " + strValueMax;
            } else if (doubleMin > -1 && doubleMax == -1) {
                range = stringMin + " " + strValueMin;
            } else if (doubleMin == -1 && doubleMax > -1) {
                range = stringMax + " " + strValueMax;
            }
        } else if (doubleMin != Long.MAX_VALUE && doubleMax == Long.MAX_VALUE) {
            range = stringMin + " " + strValueMin;
        } else if (doubleMin == Long.MAX_VALUE && doubleMax != Long.MAX_VALUE) {
            range = stringMax + " " + strValueMax;
        }

        return range;
    }

    public static void configProgressBar(ProgressBar progressBar, @ColorInt int color) {
        // SRC_IN keeps the spinner drawable's shape and replaces its colour with the given one.
        progressBar.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    /**
     * Linear scan that returns the first key whose value equals value, or "" when none does.
     * HashMap order is not defined, so with duplicate values any matching key may come back, and
     * an entry whose value is null throws NullPointerException.
     */
    public static String getMapKeyFromValue(HashMap map, String value) {
        for (Object o : map.keySet()) {
            if (map.get(o).equals(value)) {
                return String.valueOf(o);
            }
        }
        return "";
    }

    /**
     * Falls back to the package's Play Store page when it has no launch intent.
     * FLAG_ACTIVITY_NEW_TASK lets the intent be started from a non-activity context.
     */
    public static Intent getLaunchIntentForPackage(Context context, String packageName) {

        PackageManager packageManager = context.getPackageManager();
        Intent packageIntent = packageManager.getLaunchIntentForPackage(packageName);

        if (packageIntent == null) {
            packageIntent = new Intent(Intent.ACTION_VIEW);
            packageIntent.setData(Uri.parse("market://details?id=" + packageName));
        }

        packageIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        return packageIntent;
    }

    /**
     * Rewrites every filter entry whose value matches oldId as text, ignoring case, to newId, and
     * reports whether any entry changed. Example: {"company": "12"} with old 12 and new 40 becomes
     * {"company": "40"} and returns true; a null crumb returns false.
     */
    public static boolean replaceValueOnFilter(EntityBreadCrumb entityBreadCrumb, long oldId, long newId) {

        boolean changes = false;

        if (entityBreadCrumb != null) {
            Set<String> keysToChange = new HashSet<>();
            // Matching keys are collected first and written in a second loop, so the entry-set
            // iteration never runs alongside writes to the map.
            for (Map.Entry<String, String> entry : entityBreadCrumb.getFilterHashMap().entrySet()) {
                if (entry.getValue() != null && entry.getValue().equalsIgnoreCase(String.valueOf(oldId))) {
                    keysToChange.add(entry.getKey());
                }
            }

            for (String key : keysToChange) {
                entityBreadCrumb.getFilterHashMap().put(String.valueOf(key), String.valueOf(newId));
            }

            changes = !keysToChange.isEmpty();

        }

        return changes;

    }

    /**
     * Reads the crumb under "ARG_FILTER" and changes that object in place; when something changed,
     * it is also put back under the "filter" key.
     */
    public static boolean replaceValueOnFilter(Bundle bundle, long oldId, long newId) {

        boolean changes = false;

        if (bundle != null) {
            EntityBreadCrumb entityBreadCrumb = bundle.getParcelable("ARG_FILTER");

            changes = replaceValueOnFilter(entityBreadCrumb, oldId, newId);

            if (changes)
                bundle.putParcelable("filter", entityBreadCrumb);

        }
        return changes;

    }

    /**
     * A dimenRes of -1 means no change. The height is written straight into the existing layout
     * params, so it is applied on the next layout pass.
     */
    public static void setTopInfoHeight(Context context, @DimenRes int dimenRes, ImageView image) {
        if (dimenRes != -1) {
            float newHeight = context.getResources().getDimensionPixelSize(dimenRes);
            if (image != null) image.getLayoutParams().height = (int) (newHeight);
        }
    }

    /**
     * Tries the fields in order and returns the first non-empty string. optString returns "" for a
     * missing field, so the search moves on, but a JSON null reads as "null" and stops the search
     * with "" even when a later field has a value. When no field has a value, defaultValue comes
     * back.
     */
    public static String getFieldStr(String defaultValue, JSONObject object, String... fields) {
        for (String field : fields) {
            String value = object.optString(field);
            if ("null".equalsIgnoreCase(value)) {
                return "";
            }

            if (!TextUtils.isEmpty(value)) return value;
        }

        return defaultValue;
    }

    public static String getFieldStr(JSONObject object, String... fields) {
        return getFieldStr("", object, fields);
    }

    public static Integer getFieldInt(JSONObject object, String... fields) {
        // The current time narrowed to int is used as the "missing" marker, because no real value
        // can be told apart through optInt's default otherwise.
        int defaultValue = (int) System.currentTimeMillis();
        Integer value = null;
        for (String field : fields) {
            value = object.optInt(field, defaultValue);

            // A JSON null reads as "null" through optString and maps to -1, which also ends the
            // search.
            if ("null".equalsIgnoreCase(object.optString(field))) {
                value = -1;
            }

            // Returns the first field holding a value. When none does, the loop ends with the
            // marker itself, or with null when no field names were given.
            if (value != defaultValue) return value;
        }
        return value;
    }


    /**
     * Both bounds are inclusive: isInRange(26, 28) is true on API 26, 27 and 28.
     */
    public static boolean isInRange(int minSDK, int maxSDK) {
        return Build.VERSION.SDK_INT <= maxSDK && Build.VERSION.SDK_INT >= minSDK;
    }

    public static String getDefaultZoneOffset() {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault());

        // The formatter uses the device's default time zone, not the calendar's GMT zone, because
        // a Date carries only an instant; so the result is the device offset, and "+0530" is
        // reshaped to "+05:30".
        SimpleDateFormat formatter = new SimpleDateFormat("Z");
        String fullGMT = formatter.format(calendar.getTime());

        return fullGMT.substring(0, 3) + ":" + fullGMT.substring(3, 5);
    }


    /**
     * -1 means never synced and returns true. Whole hours are counted, rounding down, and the
     * check is strict: with hours = 24, 24 h 59 min gives 24 and false, while 25 h gives true.
     */
    public static boolean checkTimeSinceLastSync(long lastSyncTimeStamp, long hours) {

        if (lastSyncTimeStamp == -1)
            return true;
        DateTime lastSyncDate = new DateTime(lastSyncTimeStamp);
        DateTime dateNow = DateTime.now();

        int hoursDiference = Hours.hoursBetween(lastSyncDate, dateNow).getHours();

        return hoursDiference > hours;
    }

    /**
     * Same rules as checkTimeSinceLastSync, but in whole minutes.
     */
    public static boolean checkMinutesSinceLastSync(long lastSyncTimeStamp, long minutes) {

        if (lastSyncTimeStamp == -1)
            return true;
        DateTime lastSyncDate = new DateTime(lastSyncTimeStamp);
        DateTime dateNow = DateTime.now();

        int hoursDiference = Minutes.minutesBetween(lastSyncDate, dateNow).getMinutes();

        return hoursDiference > minutes;
    }

    public static ArrayList<String> getStringArrayListFromConcatenatedString(String concatenatedStr, String separator) {
        // The separator is a regex and trailing empty pieces are dropped; the result is a new
        // mutable list that can be changed freely.
        return new ArrayList<>(Arrays.asList(concatenatedStr.split(separator)));
    }

    public static boolean concatenatedStringContains(String concatenatedStr, String find) {
        // Matches whole elements only: "1;12" contains "1" and "12" but not "2".
        ArrayList<String> list = getStringArrayListFromConcatenatedString(concatenatedStr, SEPARATOR);
        return list.contains(find);
    }

    /**
     * Starts ReopenActivity in a new task as a MAIN/LAUNCHER entry; a null context does nothing.
     */
    public static void reopenFm(Context context) {
        if (context != null) {
            Intent mStartActivity = new Intent(context, ReopenActivity.class);
            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .setAction(Intent.ACTION_MAIN)
                    .addCategory(Intent.CATEGORY_LAUNCHER);
            context.startActivity(mStartActivity);
        }
    }

    public static boolean isDebug() {
        return !"pro".equalsIgnoreCase("pro");
    }

    public static Boolean getBooleanFromString(String value) {
        // Only "1" or "true" in any case counts as true; null and every other text give false.
        return "1".equals(value) || "true".equalsIgnoreCase(value);
    }

    /**
     * data[0] holds the keys and data[1] the values, paired by index. Example: {"a","b"} and
     * {"1","2"} with "&" and "=" give "a=1&b=2". A values array shorter than the keys array throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String serialize(String[][] data, String pairSeparator, String keyValueSeparator) {
        if (data.length != 2) {
            throw new IllegalArgumentException("Data array must have exactly two sub-arrays");
        }

        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < data[0].length; i++) {
            builder.append(data[0][i]).append(keyValueSeparator).append(data[1][i]);
            if (i < data[0].length - 1) {
                builder.append(pairSeparator);
            }
        }

        return builder.toString();
    }

    /**
     * Both separators are regexes. The limit of 2 keeps any later key-value separator inside the
     * value, pieces without the separator are dropped, and duplicate keys keep the last value.
     * Example: "a=1&b=x=y&c" gives {a: "1", b: "x=y"}.
     */
    public static Map<String, String> deserializeToMap(String serialized, String pairSeparator, String keyValueSeparator) {
        String[] pairs = serialized.split(pairSeparator);
        Map<String, String> map = new HashMap<>();
        for (String pair : pairs) {
            String[] keyValue = pair.split(keyValueSeparator, 2);
            if (keyValue.length == 2) {
                map.put(keyValue[0], keyValue[1]);
            }
        }
        return map;
    }

    public static void vibrateDevice(Context context, long millis) {
        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Silently does nothing when the service is missing or the device has no vibrator.
        if (v != null && v.hasVibrator()) {
            v.vibrate(VibrationEffect.createOneShot(millis, VibrationEffect.DEFAULT_AMPLITUDE));
        }
    }

    public static void runOnUiThread(Runnable runnable) {
        // Always posts, even when called on the main thread, so the runnable runs later rather
        // than inline.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(runnable);
    }

    public static void openColorPicker(Context context,
                                       @StringRes int positiveRes,
                                       @StringRes int nrgRes,
                                       ColorEnvelopeListener positiveListener,
                                       DialogInterface.OnClickListener nrgListener) {
        // Builds a colour picker with alpha and brightness sliders; each button's text is looked
        // up through StringsManager and its listener is passed through unchanged.
        new ColorPickerDialog.Builder(context)
                .setPositiveButton(StringsManager.getString(context, positiveRes), positiveListener)
                .setNegativeButton(StringsManager.getString(context, nrgRes), nrgListener)
                .attachAlphaSlideBar(true)
                .attachBrightnessSlideBar(true)
                .setBottomSpace(12) // set a bottom space between the last slidebar and buttons.
                .show();
    }

    public static Bitmap getBitmapFromView(View view) {
        // The view must already have a non-zero size: createBitmap throws IllegalArgumentException
        // for a width or height of 0, so call it only after layout.
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        view.draw(canvas);
        return returnedBitmap;
    }

    /**
     * Returns the text between the first "<tag>" and the first "</tag>" after it, or null when
     * either is missing. Only tags written exactly as "<tag>" with no attributes match. Example:
     * "<b>x</b>" with tag "b" gives "x".
     */
    public static String extractDataBetweenTags(String html, String tag) {
        String open = "<" + tag + ">";
        int start = html.indexOf(open);
        int end = html.indexOf("</" + tag + ">", start + open.length());
        if (start < 0 || end < 0) {
            return null;
        }
        return html.substring(start + open.length(), end);
    }

    /**
     * Universal Image Loader options that show onLoading while the image loads, forEmptyUri for an
     * empty URI, and onFail when loading fails.
     */
    public static com.nostra13.universalimageloader.core.DisplayImageOptions getImageOptions(int onLoading, int forEmptyUri, int onFail) {
        return new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
                .showImageOnLoading(onLoading)
                .showImageForEmptyUri(forEmptyUri)
                .showImageOnFail(onFail)
                .build();
    }
}
