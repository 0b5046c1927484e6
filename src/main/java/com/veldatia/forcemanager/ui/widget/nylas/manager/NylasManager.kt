/*
 * Wraps the server endpoints for Nylas calendar and mail sync, stores the last reported sync
 * status in Settings and opens the matching setup screen. Each network call subscribes on the IO
 * scheduler and reports to a Callback on the main thread with a success flag and a nullable
 * result. getNylasSyncStatus records an attempt timestamp before its request and resets it to -1L
 * on most failures; openNylasActivityByStatus uses its result to choose between the config screen
 * and the get-started screen. The status helpers read the status id that getNylasSyncStatus
 * stores.
 */
package com.veldatia.forcemanager.ui.widget.nylas.manager

import android.content.Context
import android.content.Intent

import com.google.gson.Gson
import com.veldatia.forcemanager.App
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.Settings
import com.veldatia.forcemanager.client.rest.ResponseError
import com.veldatia.forcemanager.managers.LicenseManager
import com.veldatia.forcemanager.managers.PermissionsManager
import com.veldatia.forcemanager.model.nylas_sync.NylasCalendar
import com.veldatia.forcemanager.model.nylas_sync.NylasMail
import com.veldatia.forcemanager.model.nylas_sync.NylasRequestBody
import com.veldatia.forcemanager.shareProjectClasses.Callback
import com.veldatia.forcemanager.ui.activity.NylasGetStartedActivity
import com.veldatia.forcemanager.ui.activity.NylasSyncConfigActivity
import com.veldatia.forcemanager.utils.DebugLog
import com.veldatia.forcemanager.utils.ToastUtils
import com.veldatia.forcemanager2.rest.FmApi

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

import kotlin.jvm.JvmStatic

import org.joda.time.DateTime
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import retrofit2.HttpException

/**
 * A Koin component singleton; fmApi is resolved lazily by inject() on its first use.
 */
object NylasManager : KoinComponent {

    /**
     * Compared with the code field of the parsed ResponseError body, not with the HTTP status of
     * the response.
     */
    const val ERROR_USER_NOT_IN_SYNC = 405
    private val fmApi: FmApi by inject()

    /**
     * Read on every call, so each request uses whatever token Settings holds at that moment.
     */
    private fun getApiToken(): String {
        return Settings.getAPITokenPlusBearer(App.getAppContext())
    }

    /**
     * Maps a status id to a string resource: 0 or 1 gives the pending-config message, and -1 to -4
     * give the error message. Ids 2 to 4 and unknown ids return -1, so callers must check for -1
     * before using the result as a resource id.
     */
    @JvmStatic
    fun getNylasTitleFromId(id: Int): Int = when (id) {
        NylasStatus.PENDING_CONFIG.statusId, NylasStatus.STOPPED.statusId -> {
            R.string.key_label_nylas_notif_status_message_pending_config_mobile
        }
        NylasStatus.INVALID_CREDENTIALS.statusId, NylasStatus.SYNC_ERROR.statusId, NylasStatus.EXCEPTION.statusId, NylasStatus.INVALID.statusId -> {
            R.string.key_label_nylas_notif_status_message_ko_mobile
        }
        else -> {
            -1
        }
    }

    @JvmStatic
    fun getNylasSyncUrl(syncCalendar: Boolean, syncEmail: Boolean, callback: Callback.SuccessObject<String>) {
        // The single syncEmail flag fills both arguments of NylasMail.
        val nylasRequestBody = NylasRequestBody(
            NylasCalendar(syncCalendar),
            NylasMail(syncEmail, syncEmail)
        )
        fmApi.getNylasSyncUrl(getApiToken(), nylasRequestBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                DebugLog.i("NYLAS_MANAGER", "url -> $it")
                // Success passes the url field of the response, not the whole response object.
                callback.completion(true, it.url)
            }, {
                DebugLog.e(
                    NylasManager::class.java.simpleName,
                    "error while geting nylas url: ${it.message}"
                )
                callback.completion(false, null)
            })
    }

    /**
     * True only when the stored status id is 0 (PENDING_CONFIG) or 1 (STOPPED).
     */
    @JvmStatic
    fun isNylasStoppedOrPendingConfig(context: Context): Boolean {
        return listOf(
            NylasStatus.PENDING_CONFIG.statusId,
            NylasStatus.STOPPED.statusId
        ).contains(
            Settings.getNylasLastStatus(
                context
            )
        )
    }

    /**
     * Returns false unless the status is stopped or pending config. Free long-tail users then
     * always get true. STARTER and ESSENTIAL editions defer to the Settings flag, and every other
     * edition gets false.
     */
    @JvmStatic
    fun mustShowNylasSyncSnackbar(context: Context): Boolean {
        return if (isNylasStoppedOrPendingConfig(context)) {
            if (PermissionsManager.isFreeLongTailUser(context)) {
                true
            } else {
                val licenseEditionCode = LicenseManager.getLicenseEditionCode(context)
                when (licenseEditionCode) {
                    LicenseManager.LicenseEditionCode.STARTER, LicenseManager.LicenseEditionCode.ESSENTIAL -> {
                        Settings.needToShowNylasSyncSnackbar(context)
                    }
                    else -> {
                        false
                    }
                }
            }
        } else {
            false
        }
    }

    @JvmStatic
    fun getNylasSyncStatus(userEmail: String, callback: Callback.SuccessObject<NylasRequestBody>) {
        val context = App.getAppContext()
        // Stores the attempt time before the request; the failure paths below overwrite it with
        // -1L, except the not-in-sync case.
        Settings.setNylasStatusLastSync(context, DateTime.now().millis)
        fmApi.getNylasSyncStatus(getApiToken(), userEmail)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                it.run {
                    // The status is saved only when the response carries an account; otherwise the
                    // previous status stays and the callback still reports success.
                    account?.run {
                        Settings.setNylasLastStatus(App.getAppContext(), status)
                    }
                }
                callback.completion(true, it)
            }, {
                when (it) {
                    is HttpException -> {
                        // The error body is parsed with a Gson adapter; any exception while
                        // reading or parsing falls into the catch below.
                        val responseBody = it.response()?.errorBody()
                        val gson = Gson()
                        val adapter = gson.getAdapter(ResponseError::class.java)
                        try {
                            val error: ResponseError = adapter.fromJson(responseBody?.string())
                            // Not being in sync is stored as STOPPED, and an empty
                            // NylasRequestBody is passed instead of null.
                            // openNylasActivityByStatus then sees null mail and calendar, so it
                            // opens the get-started screen rather than showing an error toast.
                            if (error.code == ERROR_USER_NOT_IN_SYNC) {
                                Settings.setNylasLastStatus(context, NylasStatus.STOPPED.statusId)
                                callback.completion(false, NylasRequestBody())
                            } else {
                                // Other server errors clear the timestamp and pass null, which
                                // callers treat as a general failure.
                                Settings.setNylasStatusLastSync(context, -1L)
                                callback.completion(false, null)
                            }
                        } catch (e: Exception) {
                            DebugLog.e(
                                NylasManager::class.java.simpleName,
                                "getNylasSyncStatus ${e.message}"
                            )
                            Settings.setNylasStatusLastSync(context, -1L)
                            callback.completion(false, null)
                        }
                    }
                    else -> {
                        Settings.setNylasStatusLastSync(context, -1L)
                        callback.completion(false, null)
                    }
                }
                // Logged after the callback for every kind of failure.
                DebugLog.e(
                    NylasManager::class.java.simpleName,
                    "error while geting nylas status: ${it.message}"
                )
            })
    }

    @JvmStatic
    fun openNylasActivityByStatus(context: Context) {
        val userEmail: String = Settings.getUserEmail(context)
        // The success flag is ignored: only a null body leads to the toast, so the not-in-sync
        // case still navigates.
        getNylasSyncStatus(userEmail) { _, nylasRequestBody ->
            if (nylasRequestBody != null) {
                val isStopped: Boolean = nylasRequestBody.account?.isStopped == true
                val mail: NylasMail? = nylasRequestBody.mail
                val calendar = nylasRequestBody.calendar
                // Example: not stopped, mail disabled, calendar enabled gives true and opens
                // NylasSyncConfigActivity. A stopped account, or a missing mail or calendar
                // section, always gives false.
                val hasPreviousConfiguration =
                    if (
                        isStopped
                        || mail == null
                        || calendar == null
                    ) {
                        false
                    } else mail.enabled || calendar.enabled
                openNylasActivity(context, hasPreviousConfiguration)
            } else {
                ToastUtils.makeTextAndShowShort(
                    context,
                    R.string.key_error_generalerror
                )
            }
        }
    }

    private fun openNylasActivity(context: Context?, hasPreviousConfiguration: Boolean) {
        context?.run {
            // The get-started flag is only set here, never cleared, and only when there is no
            // previous configuration.
            if (!hasPreviousConfiguration) Settings.setMustShowNylasGetStartedScreen(
                this,
                true
            )
            val targetActivity =
                if (hasPreviousConfiguration) NylasSyncConfigActivity::class.java
                else NylasGetStartedActivity::class.java
            startActivity(Intent(this, targetActivity))
        }
    }

    // ----- [ call back for start ] ----- //

    fun getNylasUrlForGrantPermissions(callback: Callback.SuccessObject<String>) {
        // Calls the endpoint overload that takes no request body. It reports the url or null in
        // the same way as getNylasSyncUrl.
        fmApi.getNylasSyncUrl(getApiToken())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                callback.completion(true, it.url)
            }, {
                DebugLog.e(
                    NylasManager::class.java.simpleName,
                    "error getting nylas url for gran permissions: ${it.message}"
                )
                callback.completion(false, null)
            })
    }

    // ----- [ call back for end ] ----- //

    enum class NylasStatus(val statusId: Int) {
        /**
         * PENDING_CONFIG is 0 and STOPPED is 1, the active states are 2 to 4, and every error
         * state is negative.
         */
        STOPPED(1), INITIALIZING(2), DOWNLOADING(3), RUNNING(4), PENDING_CONFIG(0), INVALID_CREDENTIALS(
            -1
        ),
        SYNC_ERROR(-2), EXCEPTION(-3), INVALID(-4)
    }

}
