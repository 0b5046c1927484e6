/*
 * Gson-mapped description of an external Android app: package, minimum version, mandatory flag,
 * url, alert texts, permission and parameter name/value lists, and per-range url overrides.
 * getmUrl resolves the url by scanning the override bundles before falling back to the plain url.
 * The list getters turn a missing JSON array into an empty list.
 */
package com.veldatia.forcemanager2.rest.response.dialer;

import com.google.gson.annotations.SerializedName;
import com.veldatia.forcemanager.utils.UtilsFunctions;

import java.util.ArrayList;
import java.util.List;

public class ExternalAppInfo {

    @SerializedName("package")
    private String mPackageName;

    @SerializedName("minVersion")
    private int minVersion;

    @SerializedName("mandatory")
    private boolean mMandatory;

    @SerializedName("url")
    private String mUrl;

    @SerializedName("name")
    private String mName;

    @SerializedName("alertSubject")
    private String mAlertSubject;

    @SerializedName("alertBody")
    private String mAlertBody;

    @SerializedName("permissions")
    private List<ExternalAppPermission> mPermissions;

    @SerializedName("parameters")
    private List<ExternalAppPermission> mParameters;

    @SerializedName("exceptions")
    private List<AppVersionsBundle> exceptions;

    public String getmPackageName() {
        return mPackageName;
    }

    public int getMinVersion() {
        return minVersion;
    }

    public boolean ismMandatory() {
        return mMandatory;
    }

    public String getmUrl() {
        return getUrl();
    }

    /**
     * Walks exceptions in list order and returns the url of the first bundle for which
     * UtilsFunctions.isInRange(min, max) is true, so overlapping ranges resolve to the earliest.
     * For example, with bundles [1,5] and [3,9] both accepted, the first bundle's url wins. With
     * no match, or no exceptions array, it returns mUrl.
     */
    private String getUrl() {
        for (AppVersionsBundle appVersionsBundle : getExceptions()) {
            if (UtilsFunctions.isInRange(appVersionsBundle.getMin(), appVersionsBundle.getMax())) {
                return appVersionsBundle.getUrl();
            }
        }
        return mUrl;
    }

    public List<AppVersionsBundle> getExceptions() {
        // A null field yields a new empty ArrayList on each call, so adding to that result stores
        // nothing here. A present list is returned as is.
        return exceptions == null ? new ArrayList<>() : exceptions;
    }

    public String getmName() {
        return mName;
    }

    public String getmAlertSubject() {
        return mAlertSubject;
    }

    public String getmAlertBody() {
        return mAlertBody;
    }

    public List<ExternalAppPermission> getmPermissions() {
        return mPermissions == null ? new ArrayList<>() : mPermissions;
    }

    public List<ExternalAppPermission> getmParameters() {
        return mParameters == null ? new ArrayList<>() : mParameters;
    }

    @Override
    public String toString() {
        // Reports the raw mUrl, not the range-resolved getmUrl value, and leaves out parameters
        // and exceptions. The whole text is wrapped in single quotes.
        return "'ExternalAppInfo{" +
                "mPackageName='" + mPackageName + '\'' +
                ", minVersion=" + minVersion +
                ", mMandatory=" + mMandatory +
                ", mUrl='" + mUrl + '\'' +
                ", mName='" + mName + '\'' +
                ", mAlertSubject='" + mAlertSubject + '\'' +
                ", mAlertBody='" + mAlertBody + '\'' +
                ", mPermissions=" + mPermissions +
                '}' + "'";
    }
}
