/*
 * Background work that asks the server only for the count of items waiting to sync, and reports
 * progress over the RxBus. The companion enqueues a single named one-time request. doWork
 * publishes a start event, runs GetSyncDataClient in count-only mode, then publishes the returned
 * SyncData. On any exception it publishes an error event on the same subject instead and reports
 * failure to WorkManager.
 */
package com.veldatia.forcemanager.workers

import android.content.Context

import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters

import com.veldatia.forcemanager.client.GetSyncDataClient
import com.veldatia.forcemanager.model.DTO.SyncData
import com.veldatia.forcemanager.model.cache.syncprocess.events.SyncDataErrorEvent
import com.veldatia.forcemanager.model.cache.syncprocess.events.SyncDataEvent
import com.veldatia.forcemanager.ui.RxBus
import com.veldatia.forcemanager.utils.DebugLog

class CountItemsToSyncWorker(private val mContext: Context, workerParams: WorkerParameters) :
    BaseWorker(mContext, workerParams) {

    companion object {

        /**
         * Unique work name, so the chosen ExistingWorkPolicy decides what happens when a request
         * with this name is already queued.
         */
        private const val COUNT_SYNC_ITEMS_NAME = "countSyncItemsName"

        @JvmStatic
        fun initOneTimeWorkRequest(mContext: Context?, existingWorkPolicy: ExistingWorkPolicy) {
            // With a null context nothing is enqueued and no error is raised.
            if (mContext != null) {
                val request = OneTimeWorkRequest.from(CountItemsToSyncWorker::class.java)
                WorkManager.getInstance(mContext)
                    .enqueueUniqueWork(COUNT_SYNC_ITEMS_NAME, existingWorkPolicy, request)
            }
        }
    }

    override fun doWork(): Result {
        super.doWork()
        return try {
            throwSyncEvent(6, SyncData())
            val getSyncDataClient = GetSyncDataClient(mContext, -3)
            getSyncDataClient.setOnlyCountItems(true)
            val syncData: SyncData = getSyncDataClient.getNextSyncFileFromServer()
            // Event 7 carries the server's SyncData, while event 6 above carried an empty one.
            throwSyncEvent(7, syncData)
            Result.success()
        } catch (e: Exception) {
            DebugLog.e(javaClass.simpleName, e.message)
            RxBus.publish("SYNC_DATA_BUS_SUBJECT", SyncDataErrorEvent(e))
            Result.failure()
        }
    }

    private fun throwSyncEvent(event: Int, data: SyncData) {
        val syncDataEvent = SyncDataEvent()
        syncDataEvent.currentSyncingData = data
        syncDataEvent.service = -3
        syncDataEvent.event = event
        RxBus.publish("SYNC_DATA_BUS_SUBJECT", syncDataEvent)
    }
}
