/*
 * Base for SOAP calls whose reply is returned as a raw OkHttp Response instead of parsed text.
 * execute posts the subclass's envelope as UTF-8 XML to the default endpoint, with a SOAPAction
 * header built from getSoapAction. The request goes through the Firebase Performance wrapper, and
 * the open response is handed back. Subclasses supply the envelope file, the action and the
 * parameters.
 */
package com.veldatia.forcemanager.client.soap;

import android.content.Context;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.veldatia.forcemanager.client.specifics.SoapMethod;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public abstract class SoapBinaryDownload extends SoapMethod<Response> {

    private static final MediaType MEDIA_TYPE_XML
            = MediaType.parse("text/xml; charset=utf-8");

    /**
     * Shared by all instances, so every download uses one client and its connection pool.
     * Redirects are followed, including those between HTTP and HTTPS.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .followRedirects(true)
            .followSslRedirects(true)
            .build();

    /** The running request's call, so cancel() can abort it from another thread. */
    private volatile Call call;

    @Override
    public Response execute(WebServiceStatus status, Context ctx) {

        this.ctx = ctx;


        try {
            RequestBody body = RequestBody.create(getEnvelope(), MEDIA_TYPE_XML);
            String WEB_SERVICE_ENDPOINT = getDefaultWebServiceEndpoint(ctx);

            Request request = new Request.Builder().url(WEB_SERVICE_ENDPOINT)
                    .post(body)
                    .addHeader("SOAPAction", "http://www.soap-vendor.example/" + getSoapAction())
                    .addHeader("Accept-Encoding", "UTF-8")
                    .addHeader("Content-Type", "text/xml;" + " charset=" + StandardCharsets.UTF_8.name().toLowerCase()).build();
            call = client.newCall(request);
            // The caller owns the returned response and must close it or its body. An HTTP error
            // status still comes back as a Response, not as null.
            return FirebasePerfOkHttpClient.execute(call);
        } catch (IOException e) {
            // Network failures, including a cancelled call, set the status error and return null.
            status.setError(e.getMessage());
            return null;
        }
    }

    /**
     * Cancels the request that execute started, if any: a read of its body then fails.
     */
    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public Response onSuccess(WebServiceStatus status) {
        // execute here never calls this, so the Response comes only from execute.
        return null;
    }
}
