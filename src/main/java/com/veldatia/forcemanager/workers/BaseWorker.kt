/*
 * Base worker that checks for a logged-in session and a data connection before subclass work goes
 * on.
 */
package com.veldatia.forcemanager.workers

import android.annotation.SuppressLint
import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.veldatia.forcemanager.Settings
import com.veldatia.forcemanager.utils.Util

open class BaseWorker(
    private val mContext: Context,
    workerParams: WorkerParameters
) : Worker(mContext, workerParams) {

    @SuppressLint("RestrictedApi")
    override fun doWork(): Result {

        val isSessionValid = Settings.getLogged(mContext)

        val isConnected = Util.isDataConnectionEnabled(mContext)

        // Success only lets the subclass continue. If either check fails, doWork throws instead of
        // returning failure, so a subclass calling super.doWork() stops at that call.
        if (isSessionValid && isConnected){
            return Result.success()
        } else
            throw IllegalStateException("This Worker couldn't start, doesn't fit the requirements")
    }
}
