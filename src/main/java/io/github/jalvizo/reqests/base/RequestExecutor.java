package io.github.jalvizo.reqests.base;

/**
 * Runs survey requests; the callback gets the JSON answer and the HTTP status.
 */
public interface RequestExecutor {

    interface Callback extends com.jalvizo.reqests.base.RequestExecutor.Callback {
    }

    <T> void executeRequest(Request request, Callback callback);

    <T> void executeRequest(Request request);
}
