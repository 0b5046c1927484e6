package com.veldatia.forcemanager2.rest.request;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the REST login: user name and password.
 */
public class LoginBody {

    @SerializedName("user")
    private final String user;

    @SerializedName("password")
    private final String password;

    public LoginBody(String user, String password) {
        this.user = user;
        this.password = password;
    }
}
