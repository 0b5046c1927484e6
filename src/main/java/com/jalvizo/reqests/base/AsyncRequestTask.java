/*
 * Sends one POST request off the main thread and passes the parsed JSON reply to a callback on the
 * main thread. executeRequest may rewrite the route's host, copies the request's headers, streams
 * its post data as the body and reads the reply only on status 200; onPostExecute then parses that
 * text. statusPost is written in the background step and read afterwards on the main thread, an
 * order AsyncTask guarantees.
 */
package com.jalvizo.reqests.base;

import android.os.AsyncTask;
import android.util.Log;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.veldatia.forcemanager.App;
import com.veldatia.forcemanager.Settings;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;

import org.json.JSONObject;

class AsyncRequestTask extends AsyncTask<Void, Void, String> {

    private Request request;
    /**
     * Stays 0 when the request fails before a status is read, and the callback then receives that
     * 0.
     */
    private int statusPost;
    private RequestExecutor.Callback callback;

    AsyncRequestTask(Request request, RequestExecutor.Callback callback) {
        this.request = request;
        this.callback = callback;
    }

    @Override
    protected String doInBackground(Void... voids) {
        return executeRequest();
    }

    @Override
    protected void onPostExecute(String stream) {
        onRequestCompleted(stream);
    }

    /**
     * Null or empty text gives a null object, so a failed or non-200 request still reaches call
     * with its status; invalid JSON, or an exception thrown by call itself, goes to onFail
     * instead.
     */
    private void onRequestCompleted(String stream) {
        try {
            JSONObject responseData = null;
            if (stream != null && !stream.isEmpty()) {
                responseData = new JSONObject(stream);
            }
            if (callback != null) {
                callback.call(responseData, statusPost);
            }
        }
        catch (Exception e) {
            Log.e("JalviZo", "RequestCompleted", e);
            if (callback != null) {
                callback.onFail(e);
            }
        }
    }

    private String executeRequest() {
        HttpURLConnection httpConnect = null;
        try {
            // The API configuration setting jalvizoDomainName points the survey's calls elsewhere, as the other hosts
            // are; unset, they go to the library's own host
            String host = Settings.getApiConfigurationParam(App.getAppContext(), "jalvizoDomainName", "");
            // The pattern matches only an https scheme plus the host up to the first slash, so the
            // path stays; a route with another scheme passes unchanged.
            String route = host.isEmpty() ? request.getRoute() : request.getRoute().replaceFirst("^https://[^/]+", Settings.protocolHttps + "://" + host);
            URLConnection connection = FirebasePerfUrlConnection.instrument(new URL(route).openConnection());
            httpConnect = (HttpURLConnection) connection;

            Map headers = request.postHeaders();
            for (Object key : headers.keySet()) {
                httpConnect.setRequestProperty((String)key, (String)headers.get(key));
                Log.i("JalviZo", "Header: " + key + " : " + headers.get(key));
            }

            // Chunk length 0 means the default size, so no Content-Length is sent; this must come
            // before the output stream is opened.
            httpConnect.setChunkedStreamingMode(0);
            httpConnect.setDoOutput(true);
            httpConnect.setDoInput(true);
            httpConnect.setRequestMethod("POST");

            // Opening the output stream already connects, so the later connect() changes nothing.
            DataOutputStream dataOutputStream = new DataOutputStream(httpConnect.getOutputStream());
            try {
                byte[] outputInBytes = request.postData().toString().getBytes();
                dataOutputStream.write(outputInBytes);
                dataOutputStream.flush();
            } finally {
                dataOutputStream.close();
            }

            httpConnect.connect();
            statusPost = httpConnect.getResponseCode();
            // Any other status skips the body and ends in the empty string.
            if (statusPost == 200) {
                return readStream(httpConnect.getInputStream());
            }
        }
        catch (Exception e) {
            Log.e("JalviZo", "Request execution failed", e);
        }
        finally {
            if (httpConnect != null) {
                httpConnect.disconnect();
            }
        }
        return "";
    }

    /**
     * readLine drops line breaks, so a multi-line body comes back joined on one line; after a read
     * error the text read so far is returned.
     */
    private String readStream(InputStream is) {
        StringBuilder sb = new StringBuilder();
        BufferedReader br = null;
        try {
            br = new BufferedReader(new InputStreamReader(is));
            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return sb.toString();
    }
}
