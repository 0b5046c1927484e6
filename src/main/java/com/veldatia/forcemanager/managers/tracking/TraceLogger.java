/*
 * Keeps a lazily created singleton buffer of up to 100 timestamped trace lines in memory and sends
 * them, oldest first, to Crashlytics as the message of one recorded exception. append sorts the
 * entries by time, moves the insert index, drops the oldest entry once the buffer is full and
 * inserts the new line. Public methods are synchronized on the instance, so appends and sends do
 * not interleave.
 */
package com.veldatia.forcemanager.managers.tracking;

import android.content.Context;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import com.veldatia.forcemanager.utils.UtilsFunctions;
import com.veldatia.forcemanager.utils.kotlin_extensions.FMExtensionsKt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TraceLogger {

    private static TraceLogger mInstance;
    private static final int MAX_LOG_TRACES = 100;
    private List<TraceLoggerWrapper> logs;
    /**
     * Starts at -1 so the first append inserts at position 0.
     */
    private int index = -1;

    private TraceLogger() {
    }

    public static synchronized TraceLogger getInstance() {
        if (mInstance == null) {
            mInstance = new TraceLogger();
        }
        return mInstance;
    }

    public synchronized TraceLogger append(String tag, String message) {
        long timeMillis = System.currentTimeMillis();
        String date = "Date: " + FMExtensionsKt.toStringFormat(timeMillis, UtilsFunctions.dd_MM_yy_HH_mm_ss, false);
        String finalMessage = date + " " + tag + " " + message + "\n";

        // Sorting first puts the oldest entry at position 0, which updateIndex removes when the
        // buffer is full.
        sortLogs();
        updateIndex();
        // Tracing the 101st append: index becomes 100, the full list drops its oldest entry to 99
        // items, index resets to 0 and the new line is inserted there; the next sort puts it back
        // in time order.
        getLogList().add(index, new TraceLoggerWrapper(finalMessage, timeMillis));
        Log.i("TRACE LOGGER", "appended message: " + tag + " " + message);

        return this;
    }

    public synchronized void sendTrace(Context context) {
        sortLogs();
        StringBuilder trace = new StringBuilder();
        for (TraceLoggerWrapper log : getLogList())
            trace.append(log.info);
        FirebaseCrashlytics.getInstance().recordException(new Exception(trace.toString()));
    }

    private List<TraceLoggerWrapper> getLogList() {
        if (logs == null) {
            logs = new ArrayList<>();
        }
        // Each call wraps the same backing list; the wrapper adds per-call locking on top of the
        // instance locks.
        return Collections.synchronizedList(logs);
    }

    private void updateIndex() {
        index++;
        if (isLogFull())
            getLogList().remove(0);
        if (shouldResetIndex())
            index = 0;
    }

    private boolean shouldResetIndex() {
        return index >= TraceLogger.MAX_LOG_TRACES;
    }

    private boolean isLogFull() {
        return getLogList().size() >= TraceLogger.MAX_LOG_TRACES;
    }

    /**
     * Orders by timestamp ascending; Collections.sort is stable, so lines with equal millis keep
     * their insertion order.
     */
    private synchronized void sortLogs() {
        Collections.sort(getLogList(), (o1, o2) -> {
            if (o1.date == o2.date) return 0;
            else if (o1.date < o2.date) return -1;
            else return 1;
        });
    }

    /**
     * Pairs the formatted line that sendTrace concatenates with the raw millis used for sorting.
     */
    public class TraceLoggerWrapper {
        private String info;
        private long date;

        TraceLoggerWrapper(String info, long date) {
            this.info = info;
            this.date = date;
        }
    }

}
