/*
 * Blocking HTTP helpers built on connections from UtilsFunctions.getConnection: downloadFile
 * streams a response body into a local file and reports success through a callback, and getString
 * sends optional headers and body and returns the response text. Both accept only status 200 and
 * turn any other code into an exception. Both report TLS failures to the crash log with the user
 * and implementation ids. Their finally blocks close the streams they opened and disconnect. Being
 * blocking network calls, on Android they cannot run on the main thread.
 */
package com.veldatia.forcemanager.managers;

import android.text.TextUtils;

import com.veldatia.forcemanager.App;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.client.rest.GetBaseRest;
import com.veldatia.forcemanager.shareProjectClasses.Callback;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager.utils.UtilsFunctions;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Set;

import javax.net.ssl.SSLException;

public class NetManager {

    private static final String TAG = "NetManager";

    /**
     * An existing file at the path is deleted before connecting, so a failed download leaves no
     * old file and may leave a partly written one. The callback only ever receives true, after the
     * full copy; failures are thrown instead.
     */
    public static void downloadFile(String urlText, String localFilenamePath, Callback.Success successCallback) throws Exception {
        InputStream is = null;
        FileOutputStream fos = null;
        HttpURLConnection urlConnection = null;

        File localFile;
        localFile = new File(localFilenamePath);
        if (localFile.exists()) {
            localFile.delete();
        }

        try {
            URL url = new URL(urlText);
            urlConnection = UtilsFunctions.getConnection(url);

            urlConnection.connect();
            // A non-200 status is thrown here, logged below and passed on to the caller.
            if (urlConnection.getResponseCode() != HttpURLConnection.HTTP_OK)
                throw new Exception("Error " + urlConnection.getResponseCode());

            is = urlConnection.getInputStream();
            fos = new FileOutputStream(localFilenamePath);

            // Copies in 4096-byte chunks until read returns -1, so the body is never held whole in
            // memory.
            byte[] buffer = new byte[4096];
            int read;
            while ((read = is.read(buffer)) != -1) {
                fos.write(buffer, 0, read);
            }
            if (successCallback != null) {
                successCallback.completion(true);
            }
        } catch (SSLException e) {
            // TLS failures go to the crash log tagged with the user and implementation ids, then
            // are passed on to the caller.
            CrashImpl.logException(new Exception("User|Implementation: " + Settings.getUserId(App.getAppContext()) + "|" + Settings.getUserImplementationId(App.getAppContext()) + "\n;soapAction: SoapUploadMultiPartImages\nexception: " + e.getMessage()));
            // Rethrown unchanged, unlike getString, which wraps its errors.
            throw e;
        } catch (Exception e) {
            DebugLog.e(TAG, "downloadFile->" + e.getMessage());
            throw e;
        } finally {
            // Close errors are swallowed so they cannot replace the exception already in flight or
            // turn a completed download into a failure.
            try {
                if (fos != null)
                    fos.close();
                if (is != null)
                    is.close();
            } catch (IOException e) {
                // swallow exception
            }
            if (urlConnection != null)
                urlConnection.disconnect();
        }
    }

    public static String getString(String urlString, String requestMethod, String body, LinkedHashMap<String, String> headers) throws Exception {
        // Read timeout is 10 s and connect timeout 15 s, in milliseconds.
        int TIMEOUT_READ = 10000;
        int TIMEOUT_CONNECTION = 15000;
        String inputLine;

        StringBuffer sb = new StringBuffer();

        BufferedReader reader = null;
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(urlString);

            urlConnection = UtilsFunctions.getConnection(url);
            urlConnection.setReadTimeout(TIMEOUT_READ);
            urlConnection.setConnectTimeout(TIMEOUT_CONNECTION);
            urlConnection.setRequestMethod(requestMethod);
            // Input and output are enabled only for POST; the method name is compared without
            // regard to case.
            if (requestMethod.equalsIgnoreCase(GetBaseRest.RequestMetod.POST.name())) {
                urlConnection.setDoInput(true);
                urlConnection.setDoOutput(true);
            }

            if (headers != null) {
                Set<String> keys = headers.keySet();
                String value;
                for (String key : keys) {
                    value = headers.get(key);
                    urlConnection.setRequestProperty(key, value);
                }
            }

            if (!TextUtils.isEmpty(body)) {
                // Writing the body opens the connection, so the later connect() call has no
                // further effect in that case.
                byte[] byteArray = body.getBytes("UTF-8");
                OutputStream os = urlConnection.getOutputStream();
                os.write(byteArray);
            }

            urlConnection.connect();
            if (urlConnection.getResponseCode() != HttpURLConnection.HTTP_OK)
                throw new Exception("Error " + urlConnection.getResponseCode());

            reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream(), "UTF-8"));

            // readLine drops line terminators, so lines are joined with no separator: a body of
            // "a\nb" returns "ab".
            while ((inputLine = reader.readLine()) != null) {
                sb.append(inputLine);
            }

        } catch (SSLException e) {
            // A TLS failure is logged, then wrapped and rethrown like all other errors.
            CrashImpl.logException(new Exception("User|Implementation: " + Settings.getUserId(App.getAppContext()) + "|" + Settings.getUserImplementationId(App.getAppContext()) + "\n;soapAction: SoapUploadMultiPartImages\nexception: " + e.getMessage()));
            throw new Exception(e);
        } catch (Exception e) {
            // Every error, including a non-200 status, reaches the caller wrapped in a new
            // Exception whose cause is the original.
            throw new Exception(e);
        } finally {
            if (reader != null)
                try {
                    reader.close();
                } catch (final IOException e) {
                    // swallow exception
                }

            if (urlConnection != null)
                urlConnection.disconnect();
        }
        return sb.toString();
    }
}
