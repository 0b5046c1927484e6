/*
 * Posts runnables to the main looper, so they run on the UI thread.
 */
package com.veldatia.forcemanager.shareProjectClasses

import android.os.Handler
import android.os.Looper

class MainThreadImpl : MainThread {
    private val handler = Handler(Looper.getMainLooper())

    override fun post(runnable: Runnable) {
        handler.post(runnable)
    }
}
