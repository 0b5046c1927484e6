package com.veldatia.forcemanager2.rest.response;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the REST login: the API token, null when the answer has none.
 */
public class Token {

    @SerializedName("token")
    private String token;

    public String getToken() {
        return token;
    }
}
