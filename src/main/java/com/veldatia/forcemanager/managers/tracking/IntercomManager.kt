/*
 * Connects the app's stored user, company and permission data to the Intercom SDK, and every
 * public entry point first checks isIntercomEnabled, which needs a non-impersonated session and
 * the enableIntercomOption parameter. At startup, initializeAndLoginUserIfNeeded sets the SDK
 * keys, registers a logged-in user and forwards the push token. getIntercomInfoIfNeeded fetches
 * providers info at most once per period and saves it to Settings; it then sends the user hash and
 * full user attributes, which are built from that saved info. Permission updates and event logging
 * call Intercom.client() after setting the keys, but logEvent sets them only when the call throws
 * IllegalStateException.
 */
package com.veldatia.forcemanager.managers.tracking

import android.Manifest
import android.app.Activity
import android.content.Context
import android.util.Log

import com.veldatia.forcemanager.App
import com.veldatia.forcemanager.Settings
import com.veldatia.forcemanager.client.rest.ProvidersInfo
import com.veldatia.forcemanager.managers.AndroidPermissionCheckerManager
import com.veldatia.forcemanager.managers.LicenseManager
import com.veldatia.forcemanager.push.PushTokenManager
import com.veldatia.forcemanager.utils.DebugLog
import com.veldatia.forcemanager.utils.ToastUtils
import com.veldatia.forcemanager.utils.UtilsFunctions
import com.veldatia.forcemanager.utils.kotlin_extensions.toMillis
import com.veldatia.forcemanager2.rest.FmApi

import io.intercom.android.sdk.Company
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.UserAttributes
import io.intercom.android.sdk.identity.Registration
import io.intercom.android.sdk.push.IntercomPushClient
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.Date

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object IntercomManager : KoinComponent {
    private const val TAG = "IntercomManager"

    /**
     * Milliseconds in 24 hours (24 * 60 * 60 * 1000 = 86400000); needToGetIntercomInfo compares
     * elapsed time against this.
     */
    private const val GET_INTERCOM_INFO_PERIOD = 86400000 // 24h
    /**
     * Key under which logEvent wraps the event value, so each logged event carries a metadata map
     * with exactly one entry.
     */
    private const val META_DATA_DEFAULT_PARAM_EVENT_NAME = "value"

    //Intercom user attributes names
    private const val CUSTOM_ATTR_PERMISSION_LOCATION = "permissionLocation"
    /**
     * These keys carry boolean custom attributes; the location and address book ones are sent on
     * permission changes and at launch, the notifications one only at launch.
     */
    private const val CUSTOM_ATTR_PERMISSION_ADDRESS_BOOK = "permissionAddressBook"
    private const val CUSTOM_ATTR_PERMISSION_NOTIFICATIONS = "permissionNotifications"

    /**
     * eventName holds the exact string that a caller passes on to logEvent.
     */
    enum class INTERCOM_EVENT_NAME(val eventName: String) {
        NYLAS_ACTIVITY("LinkEmailCalendar"),
        SEND_WHATSAPP("sendWhatsapp"),
        ACTIVITIES_MAIN_LIST("listActivitiesViewed"),
        WHATSAPP_DETAIL_ACTIVITY("whatsappDetailViewed"),
        CHECKIN_DONE("checkInDone"),
        OPPORTUNITY_WON("opportunityWon"),
        OPEN_COMPOSER("openComposer"),
        SEND_EMAIL("sendEmail"),
        CHECKIN_NO_VOICE("checkinNoVoice")
    }

    /**
     * Resolved lazily through Koin, so the API is first looked up when getIntercomInfoIfNeeded
     * makes its request.
     */
    private val fmApi: FmApi by inject()

    /**
     * Read on every call, so each request uses whatever token Settings holds at that moment.
     */
    private fun getApiToken(): String = Settings.getAPITokenPlusBearer(App.getAppContext())

    /**
     * Intercom initializacion
     */
    @JvmStatic
    fun initializeAndLoginUserIfNeeded(context: Activity) {
        // Returns before any SDK call, so a disabled or impersonated session never initializes
        // Intercom.
        if (!isIntercomEnabled(context)) {
            return
        }

        DebugLog.i(TAG, "Initializing Intercom...")
        // Keys must be set first, because loginUser calls Intercom.client() right after.
        initializeIntercomKeys()
        loginUser(context)

        // The token arrives through an asynchronous callback; it is sent only on success, and the
        // application rather than the activity is passed.
        PushTokenManager.getToken { success, token ->
            if (success) {
                IntercomPushClient().sendTokenToIntercom(context.application, token!!)
            }
        }

    }

    /**
     * Intercom login
     */
    @JvmStatic
    private fun loginUser(context: Context) {
        // Without a logged-in user nothing is registered, so Intercom only sees identified users.
        if (!Settings.getLogged(context)) return
        DebugLog.i(TAG, "Intercom initialized, loging user info...")
        ToastUtils.makeTextAndShowShortSafeDebug(context, "Intercom user login")

        // Joins user id and implementation id with an underscore, e.g. user 42 in implementation 7
        // becomes "42_7", so one user id in two implementations maps to two distinct Intercom
        // users.
        val registration =
            Registration.create().withUserId("${Settings.getUserId(context)}_${Settings.getUserImplementationId(context)}")
        Intercom.client().registerIdentifiedUser(registration)
    }

    /**
     * Generate user object
     */
    private fun getUserCustomAttributes(context: Context): UserAttributes {
        // The signup date is read as a yyyy_MM_dd string and turned into epoch millis for the
        // Date; the company and custom attributes come from getCompanyWithCustomAttributes and the
        // saved providers info.
        val customAttributes: MutableMap<String, Any>?

        var userAttributesBuilder: UserAttributes.Builder = UserAttributes.Builder()
            .withName(Settings.getUserFullGivenName(context))
            .withEmail(Settings.getUserEmail(context))
            .withPhone(Settings.getUserMobile(context))
            .withLanguageOverride(Settings.getUserLanguage(context))
            .withSignedUpAt(
                Date(
                    Settings.getUserDataString(context, "environmentSignupDate")
                        .toMillis(UtilsFunctions.yyyy_MM_dd)
                )
            )
            .withCompany(getCompanyWithCustomAttributes(context))

        // If no providers info is saved or it has no intercom people map, an empty map is used, so
        // the builder always gets a non-null map.
        customAttributes = Settings.getProvidersInfo(context)?.intercom?.people ?: hashMapOf()

        userAttributesBuilder = userAttributesBuilder.withCustomAttributes(customAttributes)

        return userAttributesBuilder.build()
    }

    /**
     * Generate company object including custom attributes
     */
    private fun getCompanyWithCustomAttributes(context: Context): Company {
        // Company id joins implementation id and name with a hyphen, e.g. 7 and "Sales" become
        // "7-Sales"; the plan comes from LicenseManager's stored billing plan code.
        val customAttributes: MutableMap<String, Any>?
        var companyBuilder = Company.Builder()
            .withCompanyId("${Settings.getUserImplementationId(context)}-${Settings.getUserImplementation(context)}")
            .withName(Settings.getUserImplementation(context))
            .withPlan(LicenseManager.getPrefBillingPlatformPlanCode(context))

        // Same empty-map fallback as for people, here using the saved company attributes.
        customAttributes = Settings.getProvidersInfo(context)?.intercom?.company ?: hashMapOf()
        companyBuilder = companyBuilder.withCustomAttributes(customAttributes)
        return companyBuilder.build()
    }

    /**
     * Return intercom api key
     */
    private fun getIntercomAPIKey(): String {
        // Debug and release builds pick separate keys; getIntercomAppId chooses the app id the
        // same way.
        return if (UtilsFunctions.isDebug())
            "YOUR_INTERCOM_DEBUG_API_KEY"
        else
            "YOUR_INTERCOM_RELEASE_API_KEY"
    }

    /**
     * Return Intercom app id
     */
    private fun getIntercomAppId(): String {
        return if (UtilsFunctions.isDebug())
            "YOUR_INTERCOM_DEBUG_APP_ID"
        else
            "YOUR_INTERCOM_RELEASE_APP_ID"
    }

    /**
     * Logs out Intercom user
     */
    @JvmStatic
    fun logOutUser(context: Context) {
        // Any exception from getting the client or logging out is only logged, so the caller's
        // logout flow goes on.
        try {
            if (isIntercomEnabled(context)) {
                Intercom.client().logout()
                ToastUtils.makeTextAndShowShortSafeDebug(context, "Intercom user logout")
            }
        } catch (e: Exception) {
            Log.e(
                this@IntercomManager::class.java.simpleName,
                "Error intercom logOutUser -> Intercom not initialized yet"
            )
        }
    }

    /**
     * Only fine location and read contacts map to attributes, compared without case; any other
     * permission is ignored.
     */
    @JvmStatic
    fun updateUserPermission(androidPermission: String, isEnabled: Boolean) {
        val context: Context = App.getAppContext()
        if (isIntercomEnabled(context)) {
            if (androidPermission.equals(Manifest.permission.ACCESS_FINE_LOCATION, true)) {
                sendPermissionChanged(
                    CUSTOM_ATTR_PERMISSION_LOCATION, isEnabled
                )
            } else if (androidPermission.equals(Manifest.permission.READ_CONTACTS, true)) {
                sendPermissionChanged(
                    CUSTOM_ATTR_PERMISSION_ADDRESS_BOOK, isEnabled
                )
            }
        }
    }

    private fun sendPermissionChanged(intercomPermissionName: String, isEnabled: Boolean) {
        // Keys are set before each update, so a permission change sent before startup
        // initialization still reaches a configured client.
        initializeIntercomKeys()

        val intercom = Intercom.client()
        val userAttributes = UserAttributes.Builder()
            .withCustomAttribute(intercomPermissionName, isEnabled).build()
        intercom.updateUser(userAttributes)
    }

    @JvmStatic
    fun refreshUserPermissionsOnAppLaunch(context: Context?) {
        // A null context or a disabled feature skips the whole refresh.
        if (context != null && isIntercomEnabled(context)) {
            initializeIntercomKeys()

            val intercom = Intercom.client()
            // Reads the current grant state of all three permissions, so Intercom catches up with
            // changes made in system settings while the app was closed.
            val userAttributes =
                UserAttributes.Builder()
                    .withCustomAttribute(
                        CUSTOM_ATTR_PERMISSION_LOCATION, AndroidPermissionCheckerManager.isPermissionGranted(
                            context, Manifest.permission.ACCESS_FINE_LOCATION
                        )
                    )
                    .withCustomAttribute(
                        CUSTOM_ATTR_PERMISSION_ADDRESS_BOOK, AndroidPermissionCheckerManager.isPermissionGranted(
                            context, Manifest.permission.READ_CONTACTS
                        )
                    )
                    .withCustomAttribute(
                        CUSTOM_ATTR_PERMISSION_NOTIFICATIONS,
                        AndroidPermissionCheckerManager.areNotificationsEnabled(context)
                    )
                    .build()
            intercom.updateUser(userAttributes)
        }
    }

    private fun initializeIntercomKeys() {
        // Always initializes with the application instance from App, whatever context the caller
        // holds.
        Intercom.initialize(App.getApp(), getIntercomAPIKey(), getIntercomAppId())
    }

    /**
     * Calls to intercom providers info api and sends to intercom edited user object which is needed for some intercom features
     */
    @JvmStatic
    fun getIntercomInfoIfNeeded(context: Context) {
        // Disabled sessions and fetches inside the 24-hour window return at once.
        if (!isIntercomEnabled(context) || !needToGetIntercomInfo(context)) return

        // The timestamp is stored before the request, so repeat calls made while it is in flight
        // are skipped; the error handler resets it to -1 so the next call retries.
        Settings.setLastIntercomInfoCall(context, System.currentTimeMillis())

        fmApi.getIntercomInfo(getApiToken()).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe({ intercomInfo ->
                saveIntercomInfo(context, intercomInfo)
                // The hash is set only when people holds user_hash as a String; any other type or
                // a missing key leaves it unset.
                if (intercomInfo.intercom.people["user_hash"] != null && intercomInfo.intercom.people["user_hash"] is String) Intercom.client()
                    .setUserHash((intercomInfo.intercom.people["user_hash"] as String))
                // Built after saveIntercomInfo, so the people and company maps read back from
                // Settings are the ones just fetched.
                Intercom.client().updateUser(getUserCustomAttributes(context))
            }, { error ->
                Settings.setLastIntercomInfoCall(context, -1L)
                val message = "Error getting Intercom info: " + error.message
                DebugLog.e(this@IntercomManager::class.java.simpleName, message)
            })
    }

    /**
     * Saves result of providers info params to preferences
     */
    private fun saveIntercomInfo(context: Context, intercomInfo: ProvidersInfo) {
        Settings.saveProvidersInfo(context, intercomInfo)
    }

    /**
     * Checks if time since last providers info call is greater than GET_INTERCOM_INFO_PERIOD
     */
    private fun needToGetIntercomInfo(context: Context): Boolean {
        // A stored value of -1 marks a failed last fetch.
        val lastInfoCallTime = Settings.getLastIntercomInfoCall(context)

        // After a failed fetch, refetch at once. Otherwise, e.g. a last call 10 hours ago gives
        // 36000000 ms, which is not over 86400000, so no fetch.
        if (lastInfoCallTime != null && lastInfoCallTime == -1L) { //Error getting last call
            return true
        } else {
            val diffActualTimeMinusLastCall = System.currentTimeMillis() - lastInfoCallTime!!
            return diffActualTimeMinusLastCall > GET_INTERCOM_INFO_PERIOD
        }
    }

    /**
     * Checks if intercom feature is enabled
     */
    @JvmStatic
    fun isIntercomEnabled(context: Context): Boolean =
        !Settings.getUserDataBoolean(
            context,
            "impersonated",
            false
        ) && Settings.getParameterBoolean(
            context,
            "enableIntercomOption"
        )

    /**
     * Send service logEvent to Intercom. If event contains eventValue, will be sent as a parameter.
     */
    @JvmStatic
    fun logEvent(context: Context?, eventName: String, eventValue: Any) {
        // A null context skips logging silently.
        context?.let {
            if (isIntercomEnabled(context)) {
                try {
                    Intercom.client().logEvent(
                        eventName, mapOf(
                            META_DATA_DEFAULT_PARAM_EVENT_NAME to eventValue
                        )
                    )
                } catch (e: IllegalStateException) {
                    // The failed event is not retried; initialization only lets later calls
                    // succeed.
                    initializeIntercomKeys()
                    DebugLog.e(this.javaClass.simpleName, e.message)
                }
            }
        }
    }

}
