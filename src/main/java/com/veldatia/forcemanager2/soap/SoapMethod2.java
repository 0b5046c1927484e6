/*
 * Builds a SOAP request from an envelope template supplied by a subclass, posts it over HTTP and
 * turns the response into a typed result. execute stores the context, resets the retry counter and
 * picks the endpoint from the account mode. getEnvelope then fills the {name} placeholders from
 * soapParameters, which fillSoapParameters loads from settings and subclasses extend.
 * getEmbeddedXML posts the envelope and pulls the text of the <action>Result element,
 * decompressing it when compression is on so it can look for a token error. On that error it
 * renews the token once and resends a freshly built envelope. The subclass parser then reads the
 * raw response bytes, and onSuccess or onError runs before the result is returned or the exception
 * is rethrown.
 */
package com.veldatia.forcemanager2.soap;

import android.content.Context;
import android.text.TextUtils;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.veldatia.forcemanager.App;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.client.specifics.SoapMethod;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;
import com.veldatia.forcemanager.managers.AccountManager;
import com.veldatia.forcemanager.managers.CrashImpl;
import com.veldatia.forcemanager.managers.FormatManager;
import com.veldatia.forcemanager.managers.RestManager;
import com.veldatia.forcemanager.ndk.FMEncript;
import com.veldatia.forcemanager.shareProjectClasses.Callback;
import com.veldatia.forcemanager.utils.Base64;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager.utils.Util;
import com.veldatia.forcemanager2.rest.NetworkMethod;
import com.veldatia.forcemanager2.soap.parser.Parser;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

import org.koin.java.KoinJavaComponent;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public abstract class SoapMethod2<T> implements NetworkMethod<T> {
    private static final String LOGTAG = "SoapMethod2";
    /**
     * Sent both as the Device envelope parameter and as the x-fm-device-type header.
     */
    public static final String DEVICE_TYPE_ANDROID = "2";
    /**
     * Resolved from Koin in the constructor, so Koin must already be started before any subclass
     * is instantiated.
     */
    private final RestManager restManager;
    /**
     * Holds the last envelope built by getEnvelope; each call rebuilds it from the template, so a
     * retry never reuses stale placeholder values.
     */
    private String envelope;
    /**
     * Keys match the placeholder names in the template, so "Key" fills {Key}. The map persists
     * across calls and put overwrites, so Key and Localtime are refreshed on every build.
     */
    protected HashMap<String, String> soapParameters = new HashMap<>();
    /**
     * fillSoapParameters and getEnvelope read this field rather than their argument, so it must be
     * set through execute or setCtx before an envelope is built.
     */
    public Context ctx;
    /**
     * Reset to zero by each execute. Together with maxRetries it allows at most one token-renewal
     * resend per execute call.
     */
    private int retryCount = 0;
    private final int maxRetries = 1;

    public SoapMethod2() {
        this.restManager = KoinJavaComponent.get(RestManager.class);
    }

    protected abstract void onSuccess(T result);

    protected abstract void onError(Exception e);

    protected abstract Parser getEntityXmlParser(Context ctx, String parentTag);

    protected abstract String getSoapEnvelope(Context ctx);

    @Override
    public boolean isMockAble() {
        return false;
    }

    public abstract String getSoapAction();

    public void setCtx(Context ctx) {
        this.ctx = ctx;
    }

    /**
     * Checks AWS mode before pre mode, so when both are enabled the AWS envelope host wins.
     */
    public static String getDefaultWebServiceEndpointPublic(Context ctx) {
        if (AccountManager.awsModeEnabled(ctx)) {
            return App.getLocalHostEnvelopeAWS();
        } else if (AccountManager.preModeEnabled(ctx)) {
            return Settings.protocol
                    + "://staging-api.example/service2.asmx";

        }
        return Settings.protocol + "://" + Settings.getServerHost(ctx)
                + Settings.getApiPath(ctx);
    }

    /**
     * Key and Localtime are regenerated on every call. impersonateUser is added only when
     * impersonation is enabled; otherwise getEnvelope strips that element from the template.
     */
    public void fillSoapParameters() {
        FMEncript fmEncript = new FMEncript();

        soapParameters.put("Key", fmEncript.generateKeyJava());
        soapParameters.put("Username", Settings.getUserName(ctx));
        soapParameters.put("Userkey", SoapMethod.getUserKey(ctx));
        soapParameters.put("Localtime", FormatManager.getDateToSendToWebServices(ctx, System.currentTimeMillis(), FormatManager.FORMAT_DATE_WEBSERVICES.DD_MM_YYYY_HH_MM_SS));
        soapParameters.put("Device", DEVICE_TYPE_ANDROID);
        soapParameters.put("Version", SoapMethod.getVersion(ctx));
        soapParameters.put("Compression", useCompression(ctx).toString());
        soapParameters.put("deviceToken", Settings.getDeviceIdToken(ctx));
        if (Settings.getImpersonalEnabled(ctx)) {
            soapParameters.put("impersonateUser", Settings.getImpersonalUsername((ctx)));
        }

    }

    public static Boolean useCompression(Context ctx) {
        return Settings.getUseCompression(ctx);
    }

    /**
     * The order matters: the template is fetched first, parameters are filled, the impersonation
     * element is removed if unused, and only then are placeholders substituted.
     */
    protected String getEnvelope(Context ctx) {
        this.envelope = getSoapEnvelope(ctx);
        fillSoapParameters();
        // Without this removal, a template with no impersonateUser entry in the map would be sent
        // with the literal text {impersonateUser}.
        if (!Settings.getImpersonalEnabled(this.ctx)) {
            this.envelope = this.envelope.replace(
                    "<impersonateUser>{impersonateUser}</impersonateUser>",
                    "");
        }
        for (String key : soapParameters.keySet()) {
            String parameter = soapParameters.get(key);
            // A null value, such as an unset subclass field, becomes an empty element, for example
            // <jsFilter></jsFilter>.
            if (parameter == null) parameter = "";
            String value = Util.fixXMLEntities_inverse(parameter);
            this.envelope = this.envelope.replace("{" + key + "}", value);
        }
        return this.envelope;
    }

    @Override
    public T execute(Context ctx) throws Exception {
        this.ctx = ctx;
        // Resetting here makes the retry budget apply per top-level call, not per instance
        // lifetime.
        retryCount = 0;

        if (isMockAble()) {
            return executeMock(ctx);
        } else {
            String destinationURL = getDefaultWebServiceEndpoint(ctx);
            return getEmbeddedXML(ctx, getEnvelope(ctx), getSoapAction(), destinationURL);
        }
    }

    @Override
    public T executeMock(Context ctx) {
        return null;
    }

    @Override
    public T executeTask(Context ctx) {
        return null;
    }

    /**
     * Does nothing when the user is not logged in, and the callback is then never invoked. Each
     * call creates its own single-thread executor. shutdown lets the submitted task finish and
     * then releases the thread.
     */
    public void executeAsync(Context ctx, Callback.SuccessObject object) {
        if (Settings.getLogged(ctx)) {
            // Asynchronous computation Executors.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            // Tareas asincronas
            executor.execute(() -> {
                WebServiceStatus webServiceStatus = new WebServiceStatus();
                boolean error = webServiceStatus.error;
                try {
                    // Any exception from execute is caught below and reported as completion(false,
                    // null) instead of propagating to the caller.
                    Object result = isMockAble() ? executeMock(this.ctx) : execute(ctx);
                    if (object != null)
                        object.completion(!error, result);
                } catch (Exception e) {
                    DebugLog.d(LOGTAG, e.getMessage());
                    if (object != null)
                        object.completion(false, null);
                }
            });
            executor.shutdown();
        }
    }

    /**
     * When pre mode is on, this returns a different host from the static method's pre-mode branch.
     * From here, that static branch is reached only when pre mode is off.
     */
    public String getDefaultWebServiceEndpoint(Context ctx) {
        if (AccountManager.preModeEnabled(ctx))
            return Settings.protocol
                    + "://preprod-api.example/service2.asmx";
        else
            return getDefaultWebServiceEndpointPublic(ctx);
    }

    protected T getEmbeddedXML(Context ctx, String strEnvelope,
                               String strSoapAction, String strUrl) throws Exception {
        HttpURLConnection connection = null;
        InputStream inputStream = null;
        // Marks that this frame handed off to a recursive resend, so the catch rethrows that
        // call's exception without running onError a second time.
        boolean retried = false;

        try {
            URL url = new URL(strUrl);
            connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());

            // Configurar conexión
            connection.setRequestMethod("POST");
            connection.setRequestProperty("SOAPAction", "http://www.tritium-software.com/" + strSoapAction);
            connection.setRequestProperty("x-fm-device-type", DEVICE_TYPE_ANDROID);
            connection.setRequestProperty("x-fm-db-server", Settings.getXFMServer(ctx));
            connection.setRequestProperty("useNewStats", "1");
            // The charset name resolves to "utf-8", giving "text/xml; charset=utf-8" to match the
            // writer's encoding.
            connection.setRequestProperty("Content-Type", "text/xml; charset=" + StandardCharsets.UTF_8.name().toLowerCase());
            connection.setDoOutput(true);

            // Enviar request con UTF-8
            try (OutputStream os = connection.getOutputStream();
                 BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, StandardCharsets.UTF_8))) {
                writer.write(strEnvelope);
                writer.flush();
            }

            // Verificar respuesta
            int responseCode = connection.getResponseCode();
            if (responseCode != HttpURLConnection.HTTP_OK) {
                throw new Exception(SoapMethod.ERROR_PREFIX + responseCode + "-SERVER-ERROR-");
            }

            // Leer respuesta usando InputStream original
            inputStream = connection.getInputStream();

            // Leer todo el stream una sola vez
            byte[] allBytes = readAllBytes(inputStream);
            ByteArrayInputStream bais = new ByteArrayInputStream(allBytes);

            // Extraer resultado SOAP
            String embeddedXML = extractSoapResult(new ByteArrayInputStream(allBytes), strSoapAction);

            if (embeddedXML != null) {
                // Descomprimir si está habilitado
                if (useCompression(ctx)) {
                    embeddedXML = unZipEmbeddedXML(embeddedXML);
                }
                // The match is case-insensitive. Trace: first response contains "Error -9",
                // retryCount 0 < 1 becomes 1, token renewed, resend. If the resend also returns
                // it, 1 < 1 fails and parsing proceeds normally.
                if (embeddedXML.toLowerCase().contains("error -9") && retryCount < maxRetries) {
                    retryCount++;
                    DebugLog.d(LOGTAG, "Detected Error -9, attempting to renew token. Retry: " + retryCount);
                    if (renewToken(ctx)) {
                        connection.disconnect();
                        // Rebuilt rather than reused so the resend carries a freshly generated Key
                        // and Localtime.
                        String retryEnvelope = getEnvelope(ctx);
                        retried = true;
                        return getEmbeddedXML(ctx, retryEnvelope, strSoapAction, strUrl);
                    } else {
                        DebugLog.d(LOGTAG, "Failed to renew token");
                    }
                }
            }
            // The parser reads the raw response bytes from bais, not the extracted or decompressed
            // embeddedXML string.
            bais.reset();

            Parser parser = getEntityXmlParser(ctx, strSoapAction);
            T result = (T) parser.parse(bais);
            onSuccess(result);
            return result;

        } catch (Exception e) {
            if (retried) throw e;
            // For SSL failures, the user and implementation ids plus the SOAP action are logged
            // through CrashImpl before the usual error handling.
            if (e instanceof javax.net.ssl.SSLException) {
                CrashImpl.logException(new Exception("User|Implementation: " + Settings.getUserId(ctx) + "|" + Settings.getUserImplementationId(ctx) + "\n;soapAction" + getSoapAction() + "\nexception: " + e.getMessage()));
            }
            onError(e);
            throw e;
        } finally {
            // Cerrar recursos en orden inverso
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Scans pull events for the first start tag named action + "Result", for example
     * GetPipelineResult. It returns that tag's text only when the very next event is TEXT. A
     * missing tag or a parse failure yields null.
     */
    private String extractSoapResult(InputStream inputStream, String soapAction) {
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(false); // Ignorar namespaces
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(inputStream, null);

            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG
                        && parser.getName().equals(soapAction + "Result")) {
                    if (parser.next() == XmlPullParser.TEXT) {
                        return parser.getText();
                    }
                }
                eventType = parser.next();
            }
        } catch (Exception e) {
            DebugLog.d(LOGTAG, "Error extracting SOAP result: " + e.getMessage());
        }
        return null;
    }

    /**
     * Copies the stream in 4096-byte chunks until read returns -1. The caller keeps ownership and
     * closes the stream.
     */
    private byte[] readAllBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] data = new byte[4096];
        int len;
        while ((len = inputStream.read(data, 0, data.length)) != -1) {
            buffer.write(data, 0, len);
        }
        return buffer.toByteArray();
    }

    /**
     * Base64-decodes, gunzips and reads the text as UTF-8 line by line. Every line gets "\n", so
     * the output always ends with a newline. Null or empty input, or any decoding failure, returns
     * the input unchanged.
     */
    private String unZipEmbeddedXML(String embeddedXML) {
        try {
            if (TextUtils.isEmpty(embeddedXML)) {
                return embeddedXML;
            }
            // Usar try-with-resources para auto-cerrar recursos
            try (ByteArrayInputStream bais = new ByteArrayInputStream(embeddedXML.getBytes(StandardCharsets.UTF_8));
                 Base64.InputStream base64Is = new Base64.InputStream(bais, 0);
                 GZIPInputStream gzipIs = new GZIPInputStream(base64Is);
                 BufferedReader reader = new BufferedReader(new InputStreamReader(gzipIs, StandardCharsets.UTF_8))) {

                StringBuilder ret = new StringBuilder();
                String line;

                while ((line = reader.readLine()) != null) {
                    ret.append(line).append("\n");
                }

                // Every ampersand is escaped, including ones already part of an entity: "&amp;"
                // becomes "&amp;amp;".
                StringBuilder processed = replaceAll(ret, "&", "&amp;");

                return processed.toString();

            }
        } catch (Exception e) {
            DebugLog.d(LOGTAG, "Error unzipping: " + e.getMessage());
        }
        return embeddedXML;
    }

    // Reemplaza todas las apariciones de srch por ltrl, sin volver a examinar el texto insertado
    private StringBuilder replaceAll(StringBuilder sb, String srch, String ltrl) {
        int startIndex = sb.indexOf(srch);
        while (startIndex != -1) {
            // Example: for "a&b" the match at index 1 becomes "a&amp;b", and the next search
            // starts at 1 + 5 = 6, past the inserted text.
            sb.replace(startIndex, startIndex + srch.length(), ltrl);
            // Searching resumes after the inserted text. Otherwise the "&" inside "&amp;" would be
            // matched again and the loop would never end.
            startIndex = sb.indexOf(srch, startIndex + ltrl.length());
        }
        return sb;
    }

    private boolean renewToken(Context ctx) {
        try {
            String newToken = restManager.requestNewToken(ctx);
            // Returns true only for a non-null, non-empty token; any exception from the request
            // also counts as failure.
            return !android.text.TextUtils.isEmpty(newToken);
        } catch (Exception e) {
            DebugLog.d(LOGTAG, "Error renewing token: " + e.getMessage());
            return false;
        }
    }

}
