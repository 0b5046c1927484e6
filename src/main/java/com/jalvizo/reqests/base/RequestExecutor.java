package com.jalvizo.reqests.base;

import org.json.JSONObject;

/**
 * Sends survey requests in the background and reports the JSON answer on the main thread.
 */
public class RequestExecutor {

    public interface Callback {
        void call(JSONObject json, int responseCode);

        void onFail(Exception exception);
    }

    public static void execute(Request request, Callback callback) {
        new AsyncRequestTask(request, callback).execute();
    }
}
