/*
 * Runs the upgrade step for a new app version off the main thread and reports success through a
 * callback. It first fetches the sync configuration on a single-thread executor. If that succeeds,
 * it stores the version, marks literals for download, queues removal of synced phone calls, copies
 * old check-in info and clears the saved filters. It then reports success only if the format
 * tables load and the strings download returns something.
 */
package com.veldatia.forcemanager.managers

import android.content.Context
import android.os.Handler
import com.veldatia.forcemanager.Settings
import com.veldatia.forcemanager.model.cache.EntitiesCache
import com.veldatia.forcemanager.shareProjectClasses.Callback
import com.veldatia.forcemanager.ui.strings.StringsManager
import java.util.concurrent.Executors

object VersionManager {

    @JvmStatic
    fun updateVersionTaskWithPreviousLogin(context: Context, completion: Callback.Success) {
        val executor = Executors.newSingleThreadExecutor()
        // Handler() binds to the calling thread's Looper, so the completion is posted back to the
        // thread that called this method.
        val handler = Handler()
        executor.execute {
            SyncConfigManager2.getSyncConfigIfNeeded(context, true, false, -1) { success: Boolean, _: Exception? ->
                val result = if(success) {
                    Settings.setVersion(context, "4.5.2")
                    Settings.setShouldDownloadLiterals(context, true)
                    // Queued on the same executor; the shutdown below still lets this
                    // already-submitted task run.
                    executor.execute{EntitiesCache.removeSynchronizedPhoneCalls(context)}
                    migrateCheckinInfo(context)
                    Settings.setJsonFiltersMap(context, "")
                    // True only when the format tables load and the strings download returns a
                    // non-empty result.
                    when {
                        FormatManager.getTables(context) ->
                            StringsManager.downloadStringsFromServerJson(context, true, false).isNotEmpty()
                        else -> false
                    }
                } else {
                    false
                }
                executor.shutdown()
                Callback.handleCallback(handler, completion, result)
            }
        }
    }

    /**
     * Copies the old check-in info for slots 1, 3 and 16 into the new storage, skipping any slot
     * that has no old value.
     */
    private fun migrateCheckinInfo(context: Context) {
        Settings.getCheckinInfoOld(context, 1)?.let {
            Settings.setCheckinInfo(context, it, 1)
        }
        Settings.getCheckinInfoOld(context, 3)?.let {
            Settings.setCheckinInfo(context, it, 3)
        }
        Settings.getCheckinInfoOld(context, 16)?.let {
            Settings.setCheckinInfo(context, it, 16)
        }
    }
}
