package com.veldatia.forcemanager.utils;

import android.util.Log;

import java.text.SimpleDateFormat;

/**
 * Debug logs.
 * Encapsulates the methods of the {@link Log} class to enable easy control of logs.
 * Messages are only logged while {@link #mLoggingEnabled} is set.
 */
public class DebugLog {

    /**
     * The pattern has no year field. SimpleDateFormat is not thread-safe, so this shared instance
     * must not be used by several threads at once.
     */
    public static SimpleDateFormat df = new SimpleDateFormat("dd/MM/ HH:mm:ss");
    /**
     * A global switch read on every call. It is off by default, so nothing reaches logcat or
     * appendLog until it is set to true.
     */
    public static boolean mLoggingEnabled = false;

    /**
     * Send a {@link Log#VERBOSE} log message.
     *
     * @param tag Used to identify the source of a log message.
     * @param msg The message you would like logged.
     */
    public static int v(String tag, String msg) {
        int value = 0;
        // A null message is dropped even when logging is enabled. The method then returns 0, as it
        // does when logging is off. Otherwise it returns Log.v's result, the number of bytes
        // written.
        if (mLoggingEnabled && msg != null) {
            value = Log.v(tag, msg);
            appendLog(tag + ": " + msg);
        }
        return value;
    }

    /**
     * Send a {@link Log#VERBOSE} log message and log the exception.
     *
     * @param tag Used to identify the source of a log message.
     * @param msg The message you would like logged.
     * @param tr  An exception to log
     */
    public static int v(String tag, String msg, Throwable tr) {
        int value = 0;
        if (mLoggingEnabled && msg != null) {
            // Only the message goes to appendLog. The stack trace reaches logcat alone.
            value = Log.v(tag, msg, tr);
            appendLog(tag + ": " + msg);
        }
        return value;
    }

    /**
     * Send a {@link Log#DEBUG} log message.
     *
     * @param tag Used to identify the source of a log message.
     * @param msg The message you would like logged.
     */
    public static int d(String tag, String msg) {
        int value = 0;
        if (mLoggingEnabled && msg != null) {
            value = Log.d(tag, msg + "");
            appendLog(tag + ": " + msg);
        }
        return value;
    }

    /**
     * Send a {@link Log#DEBUG} log message and log the exception.
     *
     * @param tag Used to identify the source of a log message.
     * @param msg The message you would like logged.
     * @param tr  An exception to log
     */
    public static int d(String tag, String msg, Throwable tr) {
        int value = 0;
        if (mLoggingEnabled && msg != null) {
            value = Log.d(tag, msg, tr);
            appendLog(tag + ": " + msg);
        }
        return value;
    }

    /**
     * Send an {@link Log#INFO} log message.
     *
     * @param tag Used to identify the source of a log message.
     * @param msg The message you would like logged.
     */
    public static int i(String tag, String msg) {
        int value = 0;
        if (mLoggingEnabled && msg != null) {
            value = Log.i(tag, msg);
            appendLog(tag + ": " + msg);
        }
        return value;
    }

    /**
     * Send a {@link Log#INFO} log message and log the exception.
     *
     * @param tag Used to identify the source of a log message.
     * @param msg The message you would like logged.
     * @param tr  An exception to log
     */
    public static int i(String tag, String msg, Throwable tr) {
        int value = 0;
        if (mLoggingEnabled && msg != null) {
            value = Log.i(tag, msg, tr);
            appendLog(tag + ": " + msg);
        }
        return value;
    }

    /**
     * Send a {@link Log#WARN} log message.
     *
     * @param tag Used to identify the source of a log message.
     * @param msg The message you would like logged.
     */
    public static int w(String tag, String msg) {
        int value = 0;
        if (mLoggingEnabled && msg != null) {
            value = Log.w(tag, msg);
            appendLog(tag + ": " + msg);
        }
        return value;
    }

    /**
     * Send a {@link Log#WARN} log message and log the exception.
     *
     * @param tag Used to identify the source of a log message.
     * @param msg The message you would like logged.
     * @param tr  An exception to log
     */
    public static int w(String tag, String msg, Throwable tr) {
        int value = 0;
        if (mLoggingEnabled && msg != null) {
            value = Log.w(tag, msg, tr);
            appendLog(tag + ": " + msg);
        }
        return value;
    }

    /*
     * Send a {@link Log#WARN} log message and log the exception.
     * @param tag Used to identify the source of a log message.
     * @param tr An exception to log
     */
    public static int w(String tag, Throwable tr) {
        int value = 0;
        // This overload checks the throwable instead of a message. A throwable with no message
        // reaches appendLog as "tag: null".
        if (mLoggingEnabled && tr != null) {
            value = Log.w(tag, tr);
            appendLog(tag + ": " + tr.getMessage());
        }
        return value;
    }

    /**
     * Send an error message.
     *
     * @param tag Used to identify the source of a log message.
     * @param msg The message you would like logged.
     */
    public static int e(String tag, String msg) {
        int value = 0;
        if (mLoggingEnabled && msg != null) {
            value = Log.e(tag, msg);
            appendLog(tag + ": " + msg);
        }
        return value;
    }

    /**
     * Send an error message and log the exception.
     *
     * @param tag Used to identify the source of a log message.
     * @param msg The message you would like logged.
     * @param tr  An exception to log
     */
    public static int e(String tag, String msg, Throwable tr) {
        int value = 0;
        if (mLoggingEnabled && msg != null) {
            value = Log.e(tag, msg, tr);
            appendLog(tag + ": " + msg);
        }
        return value;
    }
    /**
     * Receives each message that passed the checks above, prefixed with its tag, after it has gone
     * to logcat.
     */
    public static void appendLog(String str) {
    }
}
