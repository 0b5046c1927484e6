/*
 * Shared sentinels and flags: -1 marks an unknown value in int, long, double and string form, and
 * "1" and "0" encode enabled and disabled as strings. FAST_FILTER_SEE_ALL reuses "-1", and the
 * private constructor blocks instances.
 */
package com.veldatia.forcemanager.utils.constants;

public class Constants {

    public static final int UNKNOWN = -1;
    public static final long UNKNOWN_L = -1;
    public static final double UNKNOWN_D = -1;
    public static final String UNKNOWN_STR = "-1";
    public static final String ENABLED = "1";
    public static final String DISABLED = "0";
    public static final String FAST_FILTER_SEE_ALL = "-1";
    public static final String GO_TO_NOTIFICATION_VIEW = "goToNotificationView";
    public static final String NO_PUSH_ON_ANDROID_P = "NO_PUSH_ON_ANDROID_P";
    public static final int ANDROID_P = 28;
    public static final String TAG_CRASH  = "CRASH_INFO";
    private Constants() {
        // Prevents instantiation
    }

}
