/*
 * Test executor: records each request and answers widget info requests by parsing the
 * constructor's JSON string and passing the result to the callback with status 200.
 */
package io.github.jalvizo.reqests.base.mock;

import io.github.jalvizo.reqests.WidgetInfoRequest;
import io.github.jalvizo.reqests.base.Request;
import io.github.jalvizo.reqests.base.RequestExecutor;

import org.json.JSONException;
import org.json.JSONObject;

public class MockRequestExecutor implements RequestExecutor {

    private Request lastExecutedRequest;
    private String response;

    public MockRequestExecutor(String response) {
        this.response = response;
    }

    @Override
    public <T> void executeRequest(Request request, Callback callback) {
        // Recorded before the type check, so every request counts, even ones that get no callback.
        lastExecutedRequest = request;

        if (request instanceof WidgetInfoRequest) {
            handleWidgetRequest((WidgetInfoRequest) request, callback);
        }
    }

    private void handleWidgetRequest(WidgetInfoRequest request, Callback callback) {
        try {
            // A null or empty response gives a null object; malformed JSON skips the callback.
            JSONObject rootObject = response != null && !response.isEmpty() ? new JSONObject(response) : null;
            if (callback != null) {
                callback.call(rootObject, 200);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public <T> void executeRequest(Request request) {
        // With a null callback, the request is still recorded and parsed, but nothing is
        // delivered.
        executeRequest(request, null);
    }

    public Request getLastRequest() {
        return lastExecutedRequest;
    }
}
