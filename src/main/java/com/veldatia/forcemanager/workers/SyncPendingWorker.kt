/*
 * Schedules an hourly worker that pushes locally pending CRUD operations while the user is logged
 * in and a network is connected. It is enqueued as unique periodic work with KEEP, so calling
 * initPeriodicWorkRequest again leaves an existing schedule as it is. Each run checks the base
 * requirements and calls IntentManager.getLogPhoneCall. It then syncs pending CRUD only if
 * SyncPendingCrudManager reports any.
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
import com.veldatia.forcemanager.managers.IntentManager
import com.veldatia.forcemanager.model.cache.syncprocess.SyncPendingCrudManager
import java.util.concurrent.TimeUnit

class SyncPendingWorker(
        val mContext: Context,
        workerParams: WorkerParameters) :
        BaseWorker(mContext, workerParams) {


    companion object {

        @JvmStatic
        fun initPeriodicWorkRequest(mContext: Context?) {

            if (mContext != null && Settings.getLogged(mContext)) {

                val constraints: Constraints = Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()

                val syncRequestWork = PeriodicWorkRequest
                    .Builder(SyncPendingWorker::class.java, SYNC_PENDING_DEFAULT_INTERVAL_HOURS, TimeUnit.HOURS)
                    .setConstraints(constraints)
                    .build()

                WorkManager.getInstance(mContext).enqueueUniquePeriodicWork(
                    SYNC_PENDING_WORKER_NAME,
                    ExistingPeriodicWorkPolicy.KEEP,
                    syncRequestWork)
            }
        }

        private const val SYNC_PENDING_DEFAULT_INTERVAL_HOURS: Long = 1
        const val SYNC_PENDING_WORKER_NAME = "syncPendingTag"
    }

    @SuppressLint("RestrictedApi")
    override fun doWork(): Result {

        super.doWork()

        // doWork reports success whatever doPendingSync does, unless it throws.
        doPendingSync()

        return Result.success()
    }

    private fun doPendingSync(){

        IntentManager.getLogPhoneCall(mContext)

        // This check skips the sync call when nothing is pending.
        if (SyncPendingCrudManager.isThereAnyPendingCrud(mContext)){
            SyncPendingCrudManager.syncAllPendingCrud(mContext, true)
        }
    }

}
