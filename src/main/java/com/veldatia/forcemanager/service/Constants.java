package com.veldatia.forcemanager.service;

/**
 * Defines app-wide constants
 */
public class Constants {

    // Milliseconds per second
    private static final int MILLISECONDS_PER_SECOND = 1000;

    /**
     * Compile-time false constant, so checks on it are fixed when the app is built.
     */
    public final static boolean LOG_ENABLED = false;

    // Update frequency in seconds
    private static final int UPDATE_INTERVAL_IN_SECONDS = 30;

    // Update frequency in milliseconds
    public static final long UPDATE_INTERVAL =
            MILLISECONDS_PER_SECOND * UPDATE_INTERVAL_IN_SECONDS;

    // The fastest update frequency, in seconds
    private static final int FASTEST_INTERVAL_IN_SECONDS = 30;

    // The FASTEST update frequency, in milliseconds
    public static final long FASTEST_INTERVAL =
            MILLISECONDS_PER_SECOND * FASTEST_INTERVAL_IN_SECONDS;


    /**** FOR SYNCRO OPERATIONS AND DEBUGS ******/

    public final static String SYNC_FILE = "sdcard/Syncro.txt";
    /**
     * These paths have no leading slash, so java.io.File resolves them against the process working
     * directory. The 30 s intervals above equal 30000 ms.
     */
    public final static String LOG_FILE = "sdcard/log.txt";

    public final static String LOCATION_FILE = "sdcard/location.txt";
}
