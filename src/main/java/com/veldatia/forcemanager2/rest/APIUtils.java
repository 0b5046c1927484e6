package com.veldatia.forcemanager2.rest;

import android.text.TextUtils;

import java.util.Map;

/**
 * Helpers for building REST query parameters.
 */
public class APIUtils {

    /** Puts value under key, unless the value is empty. */
    public static void addParams(Map<String, String> params, String value, String key) {
        if (!TextUtils.isEmpty(value)) {
            params.put(key, value);
        }
    }
}
