/*
 * Schedules a periodic data sync every 15 minutes while the user is logged in and a network is
 * connected, and runs it. The companion keeps the time of the last run, so a fresh schedule waits
 * only the rest of the interval. doWork records that time, syncs data, and then fetches the sync
 * configuration when needed.
 */
package com.veldatia.forcemanager.workers

import android.annotation.SuppressLint
import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.veldatia.forcemanager.Settings
import com.veldatia.forcemanager.managers.SyncConfigManager2
import com.veldatia.forcemanager.managers.SyncManager
import com.veldatia.forcemanager.utils.Util
import java.util.concurrent.TimeUnit

class SyncDataWorker(private val mContext: Context, workerParams: WorkerParameters) :
        BaseWorker(mContext, workerParams) {

    companion object {
        @JvmStatic
        fun initPeriodicWorkRequest(mContext: Context?) {

            // KEEP leaves any periodic work already enqueued under this name untouched, so
            // repeated calls neither reset its schedule nor apply a new delay. Nothing is enqueued
            // when the user is logged out.
            if (mContext != null && Settings.getLogged(mContext)) {

                val constraints: Constraints = Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()

                val syncRequestWork = PeriodicWorkRequest
                        .Builder(SyncDataWorker::class.java, SYNC_DATA_DEFAULT_INTERVAL, TimeUnit.MINUTES)
                        .setConstraints(constraints)
                        .setInitialDelay(getInitDelayedTime(), TimeUnit.MINUTES)
                        .build()

                WorkManager.getInstance(mContext).enqueueUniquePeriodicWork(
                        SYNC_DATA_WORKER_NAME,
                        ExistingPeriodicWorkPolicy.KEEP,
                        syncRequestWork)
            }
        }

        //get remaining delay minutes until the next sync is due, counted from the last sync run, so the first run isn't pushed a whole interval away
        private fun getInitDelayedTime(): Long {

            // If the last run was 6 minutes ago, diffTimes is 6 and the first run waits 15 - 6 = 9
            // minutes. At 15 minutes or more the delay is 0.
            val diffTimes = Util.getDiffMinutesFromNow(lastTimeCalled)

            return if (diffTimes < SYNC_DATA_DEFAULT_INTERVAL)
                SYNC_DATA_DEFAULT_INTERVAL - diffTimes else
                0
        }

        /**
         * -1 marks that no run has been recorded. The value lives only in process memory and is
         * lost when the process ends.
         */
        private var lastTimeCalled: Long = -1

        private const val SYNC_DATA_DEFAULT_INTERVAL: Long = 15
        const val SYNC_DATA_WORKER_NAME = "syncDataTag"

        @JvmStatic
        fun resetTimeCount() {
            lastTimeCalled = -1
        }
    }

    @SuppressLint("RestrictedApi")
    override fun doWork(): Result {

        super.doWork()

        // The time is stamped before syncing, so the delay counts from the start of this run.
        lastTimeCalled = System.currentTimeMillis()

        SyncManager.syncData(mContext)

        SyncConfigManager2.getSyncConfigIfNeeded(mContext)

        return Result.success()
    }
}
