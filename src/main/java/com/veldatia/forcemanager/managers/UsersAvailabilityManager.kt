/*
 * Sends user availability requests to the server and hands the results to the caller's RxJava
 * Observer. Each method turns epoch-millisecond bounds into strings with the same date pattern and
 * puts them in a UserAvailabilityDatesBody along with ids, a duration in minutes and an optional
 * event id. It then starts the matching REST call asynchronously. Exceptions thrown while starting
 * the call are only logged, so the Observer is not told of them.
 */
package com.veldatia.forcemanager.managers

import android.content.Context
import android.util.Log
import com.veldatia.forcemanager.App
import com.veldatia.forcemanager.EntityBreadCrumb
import com.veldatia.forcemanager.client.rest.RestGetUserAvailability
import com.veldatia.forcemanager.client.rest.RestGetUsersAvailableDates
import com.veldatia.forcemanager.model.users.UserAvailabilityEntity
import com.veldatia.forcemanager.model.users.UsersDatesAvailabilityEntity
import com.veldatia.forcemanager.utils.DebugLog
import com.veldatia.forcemanager.utils.FormatsUtils
import com.veldatia.forcemanager.utils.UtilsFunctions
import com.veldatia.forcemanager.utils.kotlin_extensions.toStringFormat
import com.veldatia.forcemanager2.rest.request.UserAvailabilityDatesBody
import io.reactivex.rxjava3.core.Observer

class UsersAvailabilityManager {

    /**
     * Runs on the application context, not a caller context.
     */
    fun getUserAvailability(ids: Array<Int?>?, startDate: Long, endDate: Long, callback: Observer<List<UserAvailabilityEntity>>) {
        val users = RestGetUserAvailability(EntityBreadCrumb())
        val start = startDate.toStringFormat(UtilsFunctions.yyyy_MM_ddTHH_mm_ss_Z, true)
        val end = endDate.toStringFormat(UtilsFunctions.yyyy_MM_ddTHH_mm_ss_Z, true)
        // The duration is fixed at 60 minutes. Dates are sent in UTC, as their 'Z' says.
        users.setRequestBody(UserAvailabilityDatesBody(ids, start, end, 60, null))
        try {
            users.executeAsync(App.getAppContext(), callback)
        } catch (e: Exception) {
            DebugLog.e(TAG, "error catched: " + e.message)
        }
    }

    /**
     * Unlike getUserAvailability, the caller sets the duration and may pass an event id.
     */
    fun getUserAvailabilityEvents(ids: Array<Int?>?, startDate: Long, endDate: Long, duration: Int?, eventId: Long?,
        callback: Observer<List<UserAvailabilityEntity>>
    ) {
        val users = RestGetUserAvailability(EntityBreadCrumb())
        val start = startDate.toStringFormat(UtilsFunctions.yyyy_MM_ddTHH_mm_ss_Z, true)
        val end = endDate.toStringFormat(UtilsFunctions.yyyy_MM_ddTHH_mm_ss_Z, true)
        // The event id is only sent when it is strictly between 0 and 1,000,000,000; for example,
        // 0, a negative id or 1,500,000,000 are sent as null.
        val requestBody = UserAvailabilityDatesBody(ids, start, end, duration, eventId?.takeIf { it < 1000000000L && it > 0L })
        users.setRequestBody(requestBody)
        try {
            users.executeAsync(App.getAppContext(), callback)
        } catch (e: Exception) {
            DebugLog.e(TAG, "error catched: " + e.message)
        }
    }

    /**
     * The search window always runs from hourIni to one week later, whatever the duration.
     */
    fun getUsersAvailableDates(context: Context?, ids: Array<Int?>?, hourIni: Long, duration: Long, callback: Observer<List<UsersDatesAvailabilityEntity>>) {
        val availabilityRequest = RestGetUsersAvailableDates(EntityBreadCrumb())
        val start = hourIni.toStringFormat(UtilsFunctions.yyyy_MM_ddTHH_mm_ss_Z, true)
        val end = (hourIni + WEEK).toStringFormat(UtilsFunctions.yyyy_MM_ddTHH_mm_ss_Z, true)
        // Converts milliseconds to whole minutes by integer division, so 5,400,000 ms gives 90 and
        // 90,500 ms gives 1.
        val durationMinutes = FormatsUtils.parseInt((duration / 1000 / 60).toString())
        availabilityRequest.setRequestBody(UserAvailabilityDatesBody(ids, start, end, durationMinutes, null))
        try {
            // Uses the context the caller passes in, not the application context as the other two
            // methods do.
            availabilityRequest.executeAsync(context, callback)
        } catch (e: Exception) {
            Log.e(TAG, "error catched: " + e.message)
        }
    }

    companion object {
        private val TAG = UsersAvailabilityManager::class.java.simpleName
        /**
         * One week in milliseconds: 604,800,000.
         */
        private const val WEEK = 1000L * 60 * 60 * 24 * 7
    }
}
