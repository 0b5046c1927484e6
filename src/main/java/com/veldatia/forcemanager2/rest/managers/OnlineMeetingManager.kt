/*
 * Exposes the online-meeting endpoints of FmApi as RxJava Singles, each built with a bearer token
 * read fresh from Settings, leaving the subscription to the caller. getProvidersIfNeeded
 * subscribes by itself when Settings says a refresh is due and saves the provider list into
 * ValuesListManager. getActivityFilter builds an EntityBreadCrumb for an activity without any
 * network call.
 */
package com.veldatia.forcemanager2.rest.managers

import android.content.Context

import com.veldatia.forcemanager.App
import com.veldatia.forcemanager.EntityBreadCrumb
import com.veldatia.forcemanager.Settings
import com.veldatia.forcemanager.client.rest.ResponseStartUrl
import com.veldatia.forcemanager.model.ValuesListManager
import com.veldatia.forcemanager.model.VideoCallProvider
import com.veldatia.forcemanager.model.online_meeting.MeetingRoom
import com.veldatia.forcemanager.utils.DebugLog
import com.veldatia.forcemanager2.rest.FmApi

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

import org.joda.time.DateTime
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object OnlineMeetingManager : KoinComponent {

    private val fmApi: FmApi by inject()

    private val apiToken: String
        get() = Settings.getAPITokenPlusBearer(App.getAppContext())


    @JvmStatic
    fun getMeetingRoom(providerId: Long, utcStartDate: String): Single<MeetingRoom> =
        fmApi.getMeetingRoom(this.apiToken, providerId, utcStartDate)

    @JvmStatic
    fun getStartUrl(providerId: Long, meetingId: String): Single<ResponseStartUrl> =
        fmApi.getStartUrl(this.apiToken, providerId, meetingId)

    /**
     * A getter, so each read calls fmApi.getProviders again and returns a new Single.
     */
    private val videoCallProviders: Single<List<VideoCallProvider>>
        get() = fmApi.getProviders(this.apiToken)

    @JvmStatic
    fun getProvidersIfNeeded(context: Context) {
        if (Settings.needToAskForVideoCallProviders(context)) {
            // The time is stored before the request is subscribed, just as the Sage sync check
            // does.
            Settings.setVideoCallProvidersLastSync(context, DateTime.now().millis)

            // The request runs on the IO scheduler and both callbacks run on the Android main
            // thread.
            videoCallProviders.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { result -> ValuesListManager.saveVideoCallProvidersValueList(context, result) },
                    {
                        // On error, the timestamp stored before the request is overwritten with
                        // -1, and the failure is only logged.
                        Settings.setVideoCallProvidersLastSync(context, -1)
                        DebugLog.e("OnlineMeetingManager", "error while geting start URL: " + it.message)
                    })
        }
    }

    @JvmStatic
    fun getActivityFilter(activityId: Long, activityType: Int): EntityBreadCrumb {
        // The entity code 5 and the "typeId" key are set as literals, and the crumb carries the
        // activity id and its type.
        val crumb = EntityBreadCrumb()
        crumb.setCurrentEntity(5)
        crumb.setCurrentEntityId(activityId)
        crumb.put("typeId", activityType)
        return crumb
    }
}
