/*
 * Holds the version name, version code and package name of an installed package. The constructor
 * is private, so objects are created only through the nested Builder. Builder setters return the
 * builder for chaining, and build copies their current values into a new object, so a builder can
 * be reused without altering objects it already built. Unset values stay null, or 0 for the
 * version code.
 */
package com.veldatia.forcemanager2.rest.response.dialer;

public class InstalledPackageInfo {

    private String mVersionName;

    private int mVersionCode;

    private String mPackageName;

    private InstalledPackageInfo(Builder builder) {
        this.mVersionName = builder.mVersionName;
        this.mVersionCode = builder.mVersionCode;
        this.mPackageName = builder.mPackageName;
    }

    public String getmVersionName() {
        return mVersionName;
    }

    public int getmVersionCode() {
        return mVersionCode;
    }

    public String getmPackageName() {
        return mPackageName;
    }

    public static final class Builder {

        private String mVersionName;
        private int mVersionCode;
        private String mPackageName;


        public Builder mVersionName(String versionName) {
            this.mVersionName = versionName;
            return this;
        }

        public Builder mVersionCode(int versionCode) {
            this.mVersionCode = versionCode;
            return this;
        }

        public Builder mPackageName(String packageName) {
            this.mPackageName = packageName;
            return this;
        }

        public InstalledPackageInfo build() {
            return new InstalledPackageInfo(this);
        }
    }
}
