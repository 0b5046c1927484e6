package com.veldatia.forcemanager.model.cache.base;

import android.net.Uri;

import java.util.HashMap;

/**
 * Keys on the path alone, so the authority passed to addURI is ignored.
 */
public class UriMatcher {
    private String authority = "";
    private HashMap<String, Integer> mChildren = new HashMap<>();

    public void addURI(String authority, String path, int code) {
        mChildren.put(path, code);
    }

    public int match(Uri uri) {
        int code = -1;
        if (mChildren != null) {
            Integer integer = mChildren.get(parseUri(uri));
            if (integer != null) {
                code = integer.intValue();
            }
        }
        return code;
    }

    /**
     * A numeric last segment maps to the first segment plus "/#", e.g. "accounts/42" gives
     * "accounts/#". Unmatched paths give -1.
     */
    public String parseUri(Uri uri) {
        if (isNumber(uri.getLastPathSegment())) {
            String path = uri.getPathSegments().get(0);
            return path + "/#";
        }
        return uri.getLastPathSegment();
    }

    private boolean isNumber(String number){
        try{
            Long.parseLong (number);
        }catch (Exception e){
            return false;
        }
        return true;
    }
}
