/*
 * Builds a SOAP request from an envelope template in the app assets, posts it with OkHttp, and
 * turns the reply into a typed result through subclass hooks. execute runs the steps in order.
 * getEnvelope fills the template from soapParameters. getEmbeddedXML posts it and extracts the
 * payload with PreprocessParser. unZipEmbeddedXML can Base64/gzip-decode it, and controlError
 * renews the token and reruns execute once on error -9. Finally onSuccess or onError is picked by
 * whether the text starts with "Error". The steps share the instance fields embeddedXML, ctx and
 * forceStopRequest, and cancel sets the last one to skip the remaining steps. Static helpers build
 * endpoints, the version string and the user key.
 */
package com.veldatia.forcemanager.client.specifics;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.veldatia.forcemanager.App;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.client.parsers.json.operatives.InfoParser;
import com.veldatia.forcemanager.managers.AccountManager;
import com.veldatia.forcemanager.managers.CallerIdManager;
import com.veldatia.forcemanager.managers.CrashImpl;
import com.veldatia.forcemanager.managers.RestManager;
import com.veldatia.forcemanager.model.DTO.InfoResult;
import com.veldatia.forcemanager.model.DTO.InfoResultError;
import com.veldatia.forcemanager.ndk.FMEncript;
import com.veldatia.forcemanager.shareProjectClasses.Callback;
import com.veldatia.forcemanager.utils.Base64;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager.utils.Util;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.SSLException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;
import org.koin.java.KoinJavaComponent;
import org.xml.sax.InputSource;

public abstract class SoapMethod<T> {
    private static final String LOGTAG = "SoapMethod";
    private static final String ERROR_CODE = " Code: ";
    /**
     * One client is shared by every instance, and it follows redirects, including ones between
     * http and https.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder().followRedirects(true).followSslRedirects(true).build();

    private static final MediaType MEDIA_TYPE_XML = MediaType.parse("text/xml; charset=utf-8");

    public static final String DEVICE_TYPE_ANDROID = "2";

    protected static String TIMEZONE_KEY = "timeZone";
    protected static String UTC_OFFSET_KEY = "utcOffset";
    protected static String USE_UTC_DATES_KEY = "useUTCDates";
    public static String DATA_KEY = "data";

    /**
     * Volatile so that a cancel from another thread is seen by execute between its steps.
     */
    protected volatile boolean forceStopRequest;

    /**
     * Holds the output of the latest step; onError copies it into the status, and subclasses read
     * it in onSuccess or through parseJsonResult.
     */
    protected String embeddedXML;

    protected int lastStatus;

    /**
     * Maps a placeholder name to its value; each key K replaces the literal text "{K}" in the
     * envelope.
     */
    protected HashMap<String, String> soapParameters = new HashMap<>();
    /**
     * Per-instance cache of template text keyed by SOAP action, so the asset is read once per
     * action.
     */
    protected HashMap<String, String> mListSoapFiles = new HashMap<>();

    public static String ERROR_PREFIX = "Error: ";

    public static final String ERROR_PREFIX_LOCAL = "-LOCAL-ERROR-";
    public static final String ERROR_PREFIX_SERVER = "-SERVER-ERROR-";
    public static final String ERROR_PREFIX_SERVER_503 = "503-SERVER-ERROR-";
    public static final String ERROR_PREFIX_SERVER_504 = "504-SERVER-ERROR-";
    private final RestManager restManager = KoinJavaComponent.get(RestManager.class);
    public Context ctx;
    protected String defaultSignUpURL;
    /**
     * Counts token renewals in controlError; since it only grows here and maxRetries is 1, an
     * instance renews and reruns at most once.
     */
    int retryCount = 0;
    final int maxRetries = 1;

    private String source;

    public SoapMethod() {
    }

    /**
     * Decodes as UTF-8 line by line and appends "\n" after every line, so "a\r\nb" comes back as
     * "a\nb\n". On a read error the text read so far is returned, and a null stream gives an empty
     * builder.
     */
    public static StringBuilder convertStreamToString(InputStream stream) {
        if (stream != null) {
            final StringBuilder sb = new StringBuilder();
            String line;
            try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(stream, StandardCharsets.UTF_8))) {
                while ((line = reader.readLine()) != null) {
                    sb.append(line).append("\n");
                }
            } catch (Exception e) {
                DebugLog.d(LOGTAG, "Error converting stream to string: " + e.getMessage());
            }
            return sb;
        } else {
            return new StringBuilder();
        }


    }

    public static String generateLocalTime() {
        // Uses the device's default locale and time zone: two-digit day, month and year, then
        // 24-hour hours and minutes.
        DateFormat df = new SimpleDateFormat("dd/MM/yy HH:mm", Locale.getDefault());

        return df.format(System.currentTimeMillis());
    }

    private static String getBaseWebService(Context context) {
        return getBaseWebServiceWithHandler(context);
    }

    private static String getBaseWebServiceWithHandler(Context context) {
        String hostName = Settings.getServerHostHandler(context);
        return Settings.protocol + "://" + hostName + "/";
    }

    public static String getDefaultWebServiceEndpointPublic(Context ctx) {
        String url;
        // AWS mode is checked first, then pre mode, and only otherwise is the configured host plus
        // API path used.
        if (AccountManager.awsModeEnabled(ctx)) {
            url = App.getLocalHostEnvelopeAWS();
        } else if (AccountManager.preModeEnabled(ctx)) {
            url = Settings.protocol + "://be-sta.backend.example/fmanager2.asmx";
        } else {
            url = Settings.protocol + "://" + Settings.getServerHost(ctx) + Settings.getApiPath(ctx);
        }
        return url;
    }

    public static String getEndpointUploadFileToS3(Context context) {
        String path = Settings.getApiConfigurationParam(context, "apiUploadFilePath", "/UploadFileToS3.ashx");
        // "be-mobile" hosts serve the handler under /tsws/
        String endpointPath = getBaseWebService(context).contains("be-mobile") && !path.contains("tsws")
                ? "/tsws/" + path : path;
        return getBaseWebService(context) + endpointPath;
    }

    public static String getEndpointGetImage(Context context) {
        String path = Settings.getApiConfigurationParam(context, "apiGetImagePath", "/GetImage.ashx");
        // "be-mobile" hosts serve the handler under /tsws/
        String endpointPath = getBaseWebService(context).contains("be-mobile") && !path.contains("tsws")
                ? "/tsws/" + path : path;
        return getBaseWebService(context) + endpointPath;
    }

    public Boolean useCompression() {
        return Settings.getUseCompression(ctx);
    }

    /**
     * Called by getEnvelope before every request, so the key and local time are fresh each time.
     * It falls back to the application context when none is set.
     */
    public void fillSoapParameters() {
        if (ctx == null) {
            ctx = App.getAppContext();
        }

        FMEncript fmCrypt = new FMEncript();


        soapParameters.put("Key", fmCrypt.generateKeyJava());
        soapParameters.put("Username", Settings.getUserName(ctx));
        soapParameters.put("Userkey", getUserKey(ctx));
        soapParameters.put("Localtime", generateLocalTime());
        soapParameters.put("Device", DEVICE_TYPE_ANDROID);
        soapParameters.put("Version", getVersion(ctx, source));
        soapParameters.put("Compression", useCompression().toString());
        soapParameters.put("deviceToken", Settings.getDeviceIdToken(ctx));
        // The impersonation value is only added when that mode is on; otherwise getEnvelope strips
        // its tag from the template.
        if (Settings.getImpersonalEnabled(ctx)) {
            soapParameters.put("impersonateUser", Settings.getImpersonalUsername(ctx));
        }
    }

    /**
     * A stored API token takes precedence and is sent as "JWT " plus the token; only without one
     * is the stored external hash used.
     */
    public static String getUserKey(Context ctx) {
        String aPIToken = Settings.getAPIToken(ctx);

        if (!TextUtils.isEmpty(aPIToken)) {
            return "JWT " + aPIToken;
        } else {
            return Settings.getAuthHashExternal(ctx);
        }
    }

    public static String getUserKeyWithPassword(Context ctx, String password) {

        // A cached external hash wins, and the password is only used to derive a key when no hash
        // is cached.
        String cache = Settings.getAuthHashExternal(ctx);
        if (!TextUtils.isEmpty(cache)) {
            return cache;
        }

        FMEncript fmCrypt = new FMEncript();
        String combined = fmCrypt.generateUserKey(Settings.getAuxUserName(ctx), password);
        return combined;
    }

    public static String getVersion(Context context) {
        return getVersion(context, "");
    }

    public static String getVersion(Context context, String source) {

        if (context == null)
            return "error getting version";

        // 99 size limit
        StringBuilder sbVersion = new StringBuilder("4.5.2");
        sbVersion.append("##");
        if(!TextUtils.isEmpty(source) ) {
            sbVersion.append(source).append("##");
        }
        sbVersion.append("1106").append("##");
        sbVersion.append("CallerId:").append(CallerIdManager.getVersionToSendToBackend(context)).append("##");
        sbVersion.append("Protocol:").append(Settings.protocol).append("##");
        sbVersion.append("@@@").append(Build.PRODUCT).append("@@@").append(Build.MODEL).append("##");
        sbVersion.append(Build.DEVICE).append("@@@").append(Build.VERSION.RELEASE);



        // Takes the smaller of the length and 99, so a 120-character string keeps its first 99
        // characters and a 60-character one stays whole.
        int maxLength = (sbVersion.length() < 99) ? sbVersion.length() : 99;
        return sbVersion.substring(0, maxLength);
    }

    public abstract String getSoapAction();


    public abstract String getSoapFile();

    protected String getEnvelope() {
        String envelope;

        // The template is loaded from the asset file the first time an action is used and then
        // reused from the cache; placeholders with no matching parameter stay in the text as-is.
        if (!mListSoapFiles.containsKey(getSoapAction())) {
            envelope = fileToString(ctx, getSoapFile());
            mListSoapFiles.put(getSoapAction(), envelope);
        } else {
            envelope = mListSoapFiles.get(getSoapAction());
        }

        fillSoapParameters();

        // if not impersonal mode, remove impersonatedUser param from soap envelope
        if (!Settings.getImpersonalEnabled(ctx)) {
            // This removal runs before substitution, so the tag is dropped even if the map still
            // holds an impersonateUser entry from an earlier call.
            String toRemove = "<impersonateUser>{" + "impersonateUser" + "}</impersonateUser>";
            envelope = envelope.replace(toRemove, "");
        }

        for (String s : soapParameters.keySet()) {
            String value = soapParameters.get(s);
            // A null value becomes empty, so its placeholder disappears instead of turning into
            // the text "null".
            if (value == null) {
                value = "";
            }
            //correcting xml entities
            if (!isCrud()) {
                value = Util.fixXMLEntities_inverse(value);
            }

            envelope = envelope.replace("{" + s + "}", value);
        }

        return envelope;
    }

    protected boolean isCrud() {
        return false;
    }

    public T onError(WebServiceStatus status) {
        // Default error path: records the current text in the status and returns no result;
        // subclasses may override it.
        status.setError(embeddedXML);

        return null;
    }

    public String receiveCharset() {
        // execute re-encodes the reply with this charset and decodes it as UTF-8. With the default
        // UTF-8 this round trip leaves the text unchanged, while an override such as ISO-8859-1
        // makes the text's code units, read as single-byte values, get decoded as UTF-8.
        return "UTF-8";
    }

    public abstract T onSuccess(WebServiceStatus status);

    public T execute(WebServiceStatus status, Context context) {

        ctx = context;
        // Both endpoints are recomputed on every call from the current settings.
        defaultSignUpURL = Settings.protocol + "://" + Settings.getServerHost(ctx) + Settings.getApiPath(ctx);

        String defaultWebServiceEndpoint = getDefaultWebServiceEndpoint(ctx);

        // Each step checks the flag, so a cancel seen between steps skips everything after it. The
        // flag is then cleared and the text emptied, which leads to onError.
        if (!forceStopRequest) {
            embeddedXML = getEmbeddedXML(context, getEnvelope(), getSoapAction(), defaultWebServiceEndpoint);
        }

        if (!forceStopRequest) {
            embeddedXML = unZipEmbeddedXML(embeddedXML, useCompression());
        }

        if (!forceStopRequest) {
            embeddedXML = controlError(embeddedXML, ctx);
        }

        if (forceStopRequest) {
            forceStopRequest = false;
            embeddedXML = "";
        }

        try {
            // Actions named GetProductos and GetGestiones get extra entity fixing after the
            // charset conversion.
            embeddedXML = new String(embeddedXML.getBytes(receiveCharset()), StandardCharsets.UTF_8);
            if ("GetProductos".equals(getSoapAction())) {
                embeddedXML = Util.fixXMLEntitiesProductos(embeddedXML);
            } else if ("GetGestiones".equals(getSoapAction())) {
                embeddedXML = Util.fixXMLEntities(embeddedXML);
            }
        } catch (UnsupportedEncodingException e) {
            DebugLog.d(LOGTAG, "Error encoding: " + e.getMessage());
        }

        // Any text starting with "Error" goes to onError, which includes every string built by
        // getErrorMessage and the missing-credentials message.
        if (embeddedXML == null || embeddedXML.startsWith("Error") || embeddedXML.isEmpty()) {
            return this.onError(status);
        } else {
            return this.onSuccess(status);
        }
    }

    public Future<?> executeAsync(Context context, Callback.SuccessObject callback) {
        // Each call creates its own single-thread executor, and the finally block shuts it down
        // after the one task, so the thread ends. The callback runs on that worker thread and
        // receives the inverse of status.error together with the result.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        return executorService.submit(() -> {
            try {
                WebServiceStatus status = new WebServiceStatus();
                Object result = execute(status, context);
                boolean error = status.error;
                if (callback != null && !executorService.isShutdown()) {
                    callback.completion(!error, result);
                }
            } finally {
                executorService.shutdown();
            }
        });
    }

    public Context getCtx() {
        return ctx;
    }

    public void setCtx(Context ctx) {
        this.ctx = ctx;
    }

    /**
     * Synchronized on the class. A missing asset or a read error yields empty or partial text
     * instead of throwing.
     */
    public static synchronized String fileToString(Context context, String filename) {
        StringBuilder sb = new StringBuilder();
        try (InputStream input = context.getAssets().open(filename)) {
            sb.append(convertStreamToString(input));
        } catch (Exception e) {
            DebugLog.d(LOGTAG, "Error reading file: " + e.getMessage());
        }

        return sb.toString();
    }

    public String getDefaultWebServiceEndpoint(Context ctx) {
        // In pre mode this returns its own host before delegating, so instance calls in that mode
        // do not reach the pre branch of getDefaultWebServiceEndpointPublic.
        if (AccountManager.preModeEnabled(ctx)) {
            return Settings.protocol + "://be-pre.backend.example/fmanager2.asmx";
        }
        return getDefaultWebServiceEndpointPublic(ctx);
    }

    public String getHardWebServiceEndpoint() {
        return Settings.protocol + "://be-pro.backend.example/fmanager2.asmx";
    }

    public String getEmbeddedXML(final Context cx, String envelope, String soapAction, String url) {

        //ACTIONS WITHOUT VALID CREDENTIALS SHOULD NOT DO WEB SERVICE REQUEST
        if(
                !("Login".equals(soapAction)) &&
                        !("GetUserLoginInfo".equals(soapAction)) &&
                        !("DeviceCreateRegister".equals(soapAction)) &&
                        !("AcceptContract".equals(soapAction)) &&
                        !("SetAgreement".equals(soapAction)) &&
                        !("RecoverySecurePassword_New".equals(soapAction)) &&
                        !("ChangeUserPassword".equals(soapAction)) &&
                        !("CheckExistingEmail".equals(soapAction)) &&
                        !("GetImplementationPasswordPolicy".equals(soapAction)) &&
                Settings.getLogged(ctx) == false) {
            DebugLog.e(LOGTAG, "Missing credentials, web service is not invoked.");
            return ERROR_PREFIX + "Missing credentials";
        }

        try {

            // the euro sign is sent escaped
            envelope = envelope.replaceAll("€", "####Euro####");

            RequestBody body = RequestBody.create(envelope, MEDIA_TYPE_XML);
            Request request = new Request.Builder()
                    .url(url)
                    .post(body)
                    .addHeader("SOAPAction", "http://www.soap-namespace.example/" + soapAction)
                    .addHeader("x-fm-device-type", DEVICE_TYPE_ANDROID)
                    .addHeader("x-fm-db-server", Settings.getXFMServer(cx))
                    .addHeader("useNewStats", "1")
                    .addHeader("Content-Type", "text/xml; charset=" + StandardCharsets.UTF_8.name().toLowerCase())
                    .build();

            try (Response response = FirebasePerfOkHttpClient.execute(client.newCall(request))) {
                // A non-2xx reply becomes an IOException and falls into the generic catch below.
                // For example, a 500 from both endpoints ends as "Error: Error:
                // 500-SERVER-ERROR--LOCAL-ERROR-".
                if (!response.isSuccessful()) throw new IOException(ERROR_PREFIX + response.code() + ERROR_PREFIX_SERVER);
                // This writes the instance field directly, so the parsed payload is also visible
                // as embeddedXML before execute assigns the return value.
                embeddedXML = null;
                if (response.body() != null) {
                    try (InputStream inputStream = response.body().byteStream()) {
                        PreprocessParser xmlParser = new PreprocessParser(soapAction);

                        // If parsing fails, embeddedXML stays null and an error text is
                        // returned.
                        if (xmlParser.parseXML(new InputSource(inputStream), soapAction)) {
                            embeddedXML = xmlParser.getEmbeddedXML();
                        }
                    }
                }
                if(embeddedXML == null)
                    embeddedXML = ERROR_PREFIX + "received empty data" + ERROR_CODE + lastStatus + ERROR_PREFIX_SERVER;
                return embeddedXML;
            }

        } catch (SSLException sslException) {
            // SSL failures are reported with the user and implementation ids and are not retried.
            CrashImpl.logException(new Exception("User|Implementation: " + Settings.getUserId(cx) + "|" + Settings.getUserImplementationId(cx) + "\n;soapAction"+getSoapAction()+"\nexception: "+sslException.getMessage()));
            return getErrorMessage(sslException);
        } catch (SocketException | SocketTimeoutException ex) {
            // Socket errors and timeouts are returned as error text without retrying the fixed
            // endpoint.
            return getErrorMessage(ex);
        } catch (Exception e) {
            // retry once against the fixed endpoint
            if (!url.equals(getHardWebServiceEndpoint())) {
                // The recursion stops because the nested call's url equals the fixed endpoint, so
                // a second failure takes the else branch.
                return getEmbeddedXML(cx, envelope, soapAction, getHardWebServiceEndpoint());
            } else {
                return getErrorMessage(e);
            }
        }

    }

    /**
     * With compression off or empty data the input comes back unchanged. If decoding yields
     * nothing, the original data is escaped and returned, so error text such as "Error: x" still
     * starts with "Error".
     */
    public String unZipEmbeddedXML(String data, boolean useCompression) {
        StringBuilder sb = new StringBuilder();
        sb.append(data);
        if (useCompression && !TextUtils.isEmpty(data)) {
            StringBuilder result = new StringBuilder();
            try {
                DebugLog.d(LOGTAG, "Uncompressing response of " + this.getClass().getSimpleName());
                InputStream is = new ByteArrayInputStream(data.getBytes(StandardCharsets.UTF_8));
                sb.setLength(0);
                StringBuilder plainText = decompress(is);
                result.append(!TextUtils.isEmpty(plainText) ? plainText : data);
                if (result.length() > 0) {
                    // Ampersands are escaped after decompression, so "a&b" becomes "a&amp;b". Text
                    // that was already escaped is escaped again: "&amp;" becomes "&amp;amp;".
                    sb.append(replaceAll(result, "&", "&amp;"));
                } else {
                    sb.setLength(0);
                }
            } catch (Exception e) {
                DebugLog.d(LOGTAG, "Error unzipping: " + e.getMessage());
                // decompress swallows its own failures, so only errors outside it reach this
                // catch.
                return getErrorMessage(e);
            }
        }
        return sb.toString();
    }

    /**
     * Base64 decoding feeds the gzip stream. Any failure empties the result, which the caller
     * treats as "not compressed".
     */
    public static StringBuilder decompress(InputStream is) {
        StringBuilder sb = new StringBuilder();

        // Base64 decoding stream feeding the gzip stream
        try (Base64.InputStream b64is = new Base64.InputStream(is, 0)) {
            try (GZIPInputStream gzip = new GZIPInputStream(b64is)) {
                sb.append(convertStreamToString(gzip));
            }
        } catch (Exception e) {
            DebugLog.d(LOGTAG, "Error decompressing: " + e.getMessage());
            sb.setLength(0);
        }
        return sb;
    }

    private StringBuilder replaceAll(StringBuilder builder, String from, String to) {
        int index = builder.indexOf(from);
        while (index != -1) {
            builder.replace(index, index + from.length(), to);
            // Searching resumes past the inserted text. Otherwise the "&" inside "&amp;" would be
            // found again and the loop would never end.
            index += to.length(); // Move to the end of the replacement
            index = builder.indexOf(from, index);
        }
        return builder;
    }

    public String controlError(String embeddedXML, Context context) {

        // JSON replies, meaning those starting with "{" after trimming, are parsed for an error
        // detail. Error -9, found in the text or as the JSON code, triggers one token renewal and
        // a full rerun of execute. That nested run's own onSuccess or onError result goes to a
        // throwaway status; only its final text is reused. On the next pass retryCount equals
        // maxRetries, so any outcome goes to setWebServiceError.
        while (retryCount <= maxRetries) {
            Object resultJson = null;
            InfoResultError info = null;
            try {
                if (!TextUtils.isEmpty(embeddedXML) && embeddedXML.trim().startsWith("{")){
                    resultJson = InfoResult.getInfoResult(new JSONObject(embeddedXML));
                }
            } catch (Exception e) {
                DebugLog.d(LOGTAG, "controlError-> " + e.getMessage());

            }
            if (resultJson != null) {
                info = ((InfoResult) resultJson).getErrorDetail();
            }
            // The check is case-insensitive, so "Error -9" in the text matches.
            if (embeddedXML.toLowerCase().contains("error -9") || (info != null && info.getErrorCode().equalsIgnoreCase("-9"))) {

                if (retryCount < maxRetries) {
                    retryCount++;
                    if (renewToken(context)) {
                        // try again
                        execute(new WebServiceStatus(), context);
                        embeddedXML = this.embeddedXML;
                    } else {
                        return setWebServiceError(embeddedXML, context, info, resultJson);
                    }
                } else {
                    return setWebServiceError(embeddedXML, context, info, resultJson);
                }

            } else {
                return setWebServiceError(embeddedXML, context, info, resultJson);
            }
        }
        return embeddedXML;

    }

    private boolean renewToken(Context ctx) {
        try {
            // Renewal counts as successful only when a non-empty token comes back; any exception
            // counts as failure.
            return (!TextUtils.isEmpty(restManager.requestNewToken(ctx)));
        } catch (Exception e) {
            DebugLog.d(LOGTAG, "Error renewing token: " + e.getMessage());
            return false;
        }
    }

    private String setWebServiceError(String embeddedXML, Context context, InfoResultError info, Object resultJson) {
        // The first "Error -N" number is stored as the current error code, for example "Error -12:
        // x" stores "12", and is then checked for logout. Text without that pattern clears the
        // code. A JSON result without an error detail clears it, while one with a detail leaves it
        // unchanged, and any other text clears it.
        if (embeddedXML.startsWith("Error")) {
            Pattern p = Pattern.compile("Error -(\\d+)");
            Matcher m = p.matcher(embeddedXML);
            if (m.find()) {
                App.setCurrentWebServiceError(m.group(1).replace("Error -", ""));
                handleWebServiceError(context);
            } else {
                App.setCurrentWebServiceError("");
            }

        } else if (resultJson != null) {
            if (info == null) {
                App.setCurrentWebServiceError("");
            }
        } else {
            App.setCurrentWebServiceError("");
        }
        return embeddedXML;
    }


    private String getErrorMessage(Exception e) {
        // For example, a message "timeout" becomes "Error: timeout-LOCAL-ERROR-", and an empty
        // message becomes "Error: Unknown error-LOCAL-ERROR-".
        if (TextUtils.isEmpty(e.getMessage())) {
            return ERROR_PREFIX + "Unknown error" + ERROR_PREFIX_LOCAL;
        } else {
            return ERROR_PREFIX + e.getMessage() + ERROR_PREFIX_LOCAL;
        }
    }

    private void handleWebServiceError(Context context) {
        // The session ends only when the current error has severity 1, the user is logged in, and
        // the error is not SERVICE_NOT_ALLOWED.
        if (App.getCurrentWebServiceError() != null && App.getCurrentWebServiceError().getSeverity() == 1
                && Settings.getLogged(context) && App.getCurrentWebServiceError() != App.webServiceError.SERVICE_NOT_ALLOWED) {
            // severity 1 errors end the session
            Settings.setLogged(ctx, false);
        }
    }

    protected InfoResult parseJsonResult() {
        // Parses the text left by the latest execute; empty or null text gives null.
        if(!TextUtils.isEmpty(embeddedXML)) {
            return InfoParser.parseFromFile(embeddedXML);
        } else {
            return null;
        }
    }

    public void cancel(boolean forceStopRequest) {
        // The flag is only checked between execute's steps, so an HTTP call already in progress
        // still completes.
        this.forceStopRequest = forceStopRequest;
    }

    public void source(String source) {
        // fillSoapParameters places this text in the version string as its own "##" section.
        this.source = source;
    }
}
