package com.jalvizo.reqests.base;

import org.json.JSONObject;

import java.util.Map;

/**
 * A POST request of the NPS survey API: its URL, headers and JSON body.
 */
public abstract class Request {

    public abstract String getRoute();

    public abstract Map<String, String> postHeaders();

    public abstract JSONObject postData();
}
