/*
 * Starts a remote agenda-task request and counts locally cached tasks. Counts run on a single
 * background thread, and each result is handed back through mainThreadHandler.
 */
package com.veldatia.forcemanager.managers

import android.content.Context
import android.os.Handler
import com.veldatia.forcemanager.EntityBreadCrumb
import com.veldatia.forcemanager.Settings
import com.veldatia.forcemanager.client.specifics.WebServiceStatus
import com.veldatia.forcemanager.model.cache.EntitiesCache
import com.veldatia.forcemanager.model.cache.QueryParameters
import com.veldatia.forcemanager.shareProjectClasses.Callback
import com.veldatia.forcemanager.utils.FormatsUtils
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.jvm.JvmStatic

object TaskManager {

    /**
     * One thread, so counting requests run one at a time in submission order.
     */
    private val processingService: ExecutorService = Executors.newSingleThreadExecutor()
    /**
     * Handler() binds to the looper of the thread that first touches TaskManager, so that thread
     * receives callbacks.
     */
    private val mainThreadHandler = Handler()

    @JvmStatic fun fetchTasks(context: Context) {
        WebServiceStatus().run {
            val breadCrumb = EntityBreadCrumb().apply {
                put(12, Settings.getUserId(context))
                put("orderDate", "15248098597")
            }
            SoapManager.getAgendaCalendarTasksSafe(context, 0, 300, breadCrumb, this)
        }
    }

    // Counts the user's non-deleted tasks in the local cache and posts the result on the main thread.
    @JvmStatic fun getUncompletedTasks(context: Context, idUser: Long, callback: Callback.SuccessObject<Int?>) = processingService.execute {
        val qp = QueryParameters(16).apply {
            limit = 99
            projection = arrayOf("count(*)")
            selection = "isDeleted = ? AND typeId = ? AND ownerUserId = ? "
            selectionArgs = arrayOf("0", "1", idUser.toString())
        }
        val results = EntitiesCache.query(context, qp)
        var resultCount = 0
        // An empty result keeps 0; otherwise the first row's first column holds the count text.
        if (!results.isEmpty()) resultCount = FormatsUtils.parseInt((results[0] as Array<String>)[0])
        Callback.handleCallback(mainThreadHandler, callback, true, resultCount)
    }
}
