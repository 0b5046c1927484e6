/*
 * Gson-mapped version range with its own url. ExternalAppInfo returns this url instead of its
 * default when UtilsFunctions.isInRange accepts min and max, and absent bounds read as 0.
 */
package com.veldatia.forcemanager2.rest.response.dialer;

import com.google.gson.annotations.SerializedName;

public class AppVersionsBundle {
    @SerializedName("url")
    private String url;

    @SerializedName("min")
    private int min;

    @SerializedName("max")
    private int max;

    public int getMax() {
        return max;
    }

    public String getUrl() {
        return url;
    }

    public int getMin() {
        return min;
    }
}
