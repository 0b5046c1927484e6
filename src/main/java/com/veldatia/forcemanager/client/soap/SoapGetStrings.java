package com.veldatia.forcemanager.client.soap;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.google.firebase.perf.network.FirebasePerfHttpClient;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.client.specifics.SoapMethod;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;
import com.veldatia.forcemanager.managers.AccountManager;
import com.veldatia.forcemanager.utils.ToastUtils;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Downloads a plain text resource from {@link #getUrl()} with an HTTP GET
 * instead of sending a SOAP envelope.
 */
public class SoapGetStrings extends SoapMethod<String> {

    private String url;
    private boolean doTimeout = false;

    /**
     * Run the request, saving the response body.
     *
     * @param webServiceStatus
     * @param ctx
     * @return The response body, or an empty string on error.
     */
    @Override
    public String execute(WebServiceStatus webServiceStatus, Context ctx) {
        this.ctx = ctx;
        try {

            // A plain GET to url with no envelope, which is why getSoapFile and getSoapAction
            // return "".
            HttpClient httpclient = new DefaultHttpClient();
            HttpUriRequest message = new HttpGet(url);

            HttpResponse response = null;
            HttpEntity entity;
            // A new thread is created for each call but only started in the same-user branch of
            // configHandler. quit() below is harmless when the thread never started.
            HandlerThread handlerThread = new HandlerThread("GetLiteralsThread");
            Handler handler = null;
            // No abort or warning is scheduled unless setDoTimeout(true) was called.
            if (doTimeout) {
                handler = configHandler(message, handlerThread);
            }
            // This call blocks. If the timer aborts the request, it throws and the catch below
            // returns "".
            try {
                response = FirebasePerfHttpClient.execute(httpclient, message);
                entity = response.getEntity();
                if (entity != null) {
                    embeddedXML = EntityUtils.toString(entity);
                }
            } finally {
                if (handler != null) {
                    // Clears the pending abort or toast once the request ends, so a finished or
                    // failed request is neither aborted nor followed by a late warning.
                    handler.removeCallbacksAndMessages(null);
                }
                handlerThread.quit();
            }
            // A body that is null, empty or starts with "Error" is treated as a failure, and
            // onError returns "".
            if (embeddedXML == null || embeddedXML.startsWith("Error") || embeddedXML.equals("")) {
                return onError(webServiceStatus);
            } else {
                return onSuccess(webServiceStatus);
            }
        } catch (Exception ex) {
            try {
                ex.printStackTrace();
            } catch (Exception ignore) {
            }
            // Any exception, including an abort, returns "" like onError, but without calling
            // onError.
            return "";
        }
    }

    // Same user: abort the request after 10 seconds; otherwise just warn the user that it takes too long
    private Handler configHandler(HttpUriRequest message, HandlerThread handlerThread) {
        if (AccountManager.isSameUser()) {
            handlerThread.start();
            Handler handler = new Handler(handlerThread.getLooper());
            // After 10000 ms (10 s) the request is aborted and the thread stops, so this fires at
            // most once.
            handler.postDelayed(() -> {
                if (!message.isAborted()) {
                    message.abort();
                }
                handlerThread.quit();
            }, 10000);

            return handler;
        } else {
            // The toast needs the main looper. It uses the ctx stored at the start of execute.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(() -> ToastUtils.makeTextAndShowLong(ctx, R.string.key_label_process_too_much_time) , 10000);
            return handler;
        }


    }

    @Override
    public String getSoapFile() {
        return "";
    }

    @Override
    public String getSoapAction() {
        return "";
    }

    @Override
    public String onError(WebServiceStatus webServiceStatus) {
        super.onError(webServiceStatus);
        return "";
    }

    @Override
    public String onSuccess(WebServiceStatus webServiceStatus) {
        if (!TextUtils.isEmpty(embeddedXML)) {
            return embeddedXML;
        } else
            return "";
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDoTimeout(boolean doTimeout) {
        this.doTimeout = doTimeout;
    }
}
