package com.veldatia.forcemanager.managers

import android.os.SystemClock
import com.veldatia.forcemanager.utils.DebugLog
import java.util.concurrent.ConcurrentHashMap

/**
 * Named timing traces: startTrace records the start, stopTrace logs the elapsed time and forgets
 * the trace. Stopping a trace that was never started does nothing.
 */
object FirebaseTraceManager {

    private const val TAG = "FirebaseTraceManager"
    private val startTimes = ConcurrentHashMap<String, Long>()

    fun startTrace(name: String) {
        startTimes[name] = SystemClock.elapsedRealtime()
    }

    fun stopTrace(name: String) {
        val start = startTimes.remove(name) ?: return
        DebugLog.d(TAG, "$name: ${SystemClock.elapsedRealtime() - start} ms")
    }
}
