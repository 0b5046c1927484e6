package io.github.jalvizo;

import io.github.jalvizo.reqests.base.HttpRequestExecutor;
import io.github.jalvizo.reqests.base.RequestExecutor;

public class RequestExecutorProvider {

    private static RequestExecutor httpRequestExecutor = new HttpRequestExecutor();

    private RequestExecutorProvider() {

    }

    /**
     * Only JalviZo instances created after this call pick up the new executor, since each
     * instance reads it once, when it is constructed.
     */
    public static void setRequestExecutor(RequestExecutor httpRequestExecutor) {
        RequestExecutorProvider.httpRequestExecutor = httpRequestExecutor;
    }

    public static RequestExecutor requestExecutor() {
        return httpRequestExecutor;
    }
}
