/*
 * Gson-mapped name with a boolean value, used for both the permissions and parameters lists of
 * ExternalAppInfo. An absent value reads as false.
 */
package com.veldatia.forcemanager2.rest.response.dialer;

import com.google.gson.annotations.SerializedName;

public class ExternalAppPermission {

    @SerializedName("name")
    private String mName;

    @SerializedName("value")
    private boolean mValue;

    public String getmName() {
        return mName;
    }

    public boolean ismValue() {
        return mValue;
    }
}
