/*
 * Estimates the active connection's downstream speed for callers that need to know whether the
 * link is fast. getNetworkSpeed first takes the bandwidth the system reports for the active
 * network. When that is missing or zero it falls back to getSpeed, a fixed table keyed on
 * connection type and mobile subtype. isConnectedFast compares the result with FAST_KBPS.
 */
package com.veldatia.forcemanager.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Estimates of the active connection's speed, in kbit/s.
 */
public class Connectivity {

    /**
     * The threshold is inclusive: a UMTS fallback of exactly 400 counts as fast, and EDGE at 100
     * does not.
     */
    private static final int FAST_KBPS = 400;
    /**
     * A fixed estimate for Wi-Fi and Ethernet, used only when the system reports no bandwidth.
     */
    private static final int WIFI_KBPS = 10000;

    private Connectivity() {
    }

    /**
     * 0 when there is no connection or its speed is unknown.
     */
    public static int getNetworkSpeed(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return 0;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        Network network = cm.getActiveNetwork();
        NetworkCapabilities capabilities = network != null ? cm.getNetworkCapabilities(network) : null;
        // A positive system estimate wins over the table: a network reporting 25000 returns 25000
        // whatever its type.
        if (capabilities != null && capabilities.getLinkDownstreamBandwidthKbps() > 0) {
            return capabilities.getLinkDownstreamBandwidthKbps();
        }
        return getSpeed(info.getType(), info.getSubtype());
    }

    public static boolean isConnectedFast(Context context) {
        return getNetworkSpeed(context) >= FAST_KBPS;
    }

    private static int getSpeed(int type, int subType) {
        if (type == ConnectivityManager.TYPE_WIFI || type == ConnectivityManager.TYPE_ETHERNET) {
            return WIFI_KBPS;
        }
        // Connection types other than Wi-Fi, Ethernet and mobile give 0, which isConnectedFast
        // treats as slow.
        if (type != ConnectivityManager.TYPE_MOBILE) {
            return 0;
        }
        switch (subType) {
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return 25;
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return 50;
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return 100;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                return 400;
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                return 600;
            case TelephonyManager.NETWORK_TYPE_HSPA:
                return 700;
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return 1000;
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                return 2000;
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_LTE:
                return 10000;
            case TelephonyManager.NETWORK_TYPE_NR:
                return 50000;
            // Mobile subtypes not listed here also give 0.
            default:
                return 0;
        }
    }
}
