/*
 * Hands each request and callback to the static execute of
 * com.jalvizo.reqests.base.RequestExecutor; the one-argument form passes a null callback.
 */
package io.github.jalvizo.reqests.base;

/**
 * Sends each request over HTTP in the background.
 */
public class HttpRequestExecutor implements RequestExecutor {

    @Override
    public <T> void executeRequest(Request request, Callback callback) {
        com.jalvizo.reqests.base.RequestExecutor.execute(request, callback);
    }

    @Override
    public <T> void executeRequest(Request request) {
        executeRequest(request, null);
    }
}
