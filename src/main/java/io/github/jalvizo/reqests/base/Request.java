package io.github.jalvizo.reqests.base;

import java.util.HashMap;
import java.util.Map;

/**
 * A JSON POST request of the survey API, sent by a RequestExecutor.
 */
public abstract class Request extends com.jalvizo.reqests.base.Request {

    @Override
    public Map<String, String> postHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("Accept", "application/json");
        return headers;
    }
}
