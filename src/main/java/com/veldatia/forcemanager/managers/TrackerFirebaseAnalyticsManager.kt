/*
 * Sends usage events to Firebase Analytics and maps integer entity type ids to event names and
 * widget submodule labels. Callers obtain an event name from getAnalyticsIdFromEntityType and pass
 * it, together with a parameter map, to logEvent. logEvent drops any name outside the
 * isEntityTrackingEnabled allow list, adds the implementation, version, platform and plan
 * parameters, and then logs the event. A QA preference can also show each event as a debug toast.
 */
package com.veldatia.forcemanager.managers

import android.content.Context
import android.os.Bundle

import androidx.preference.PreferenceManager

import com.google.firebase.analytics.FirebaseAnalytics
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.Settings
import com.veldatia.forcemanager.utils.ToastUtils

import kotlin.jvm.JvmStatic

object TrackerFirebaseAnalyticsManager {

    /**
     * isEntityTrackingEnabled returns this value for every allowed name, so setting it to false
     * stops all event logging.
     */
    private const val ENABLE_TRACKING = true
    const val FIREBASE_PLAN_CODE_DEFAULT = "Business"

    // Parameter keys
    const val FIREBASE_IMPLEMENTATION = "implementation"
    /**
     * logEvent writes the version, platform and plan keys, as well as implementation, after
     * copying the caller's map, so caller values under these keys are replaced.
     */
    const val FIREBASE_VERSION = "version"
    const val FIREBASE_PLATFORM = "platform"
    const val FIREBASE_PLAN = "plan"
    /**
     * getParamAsString reads the functionality and submodule keys to build the debug toast text.
     */
    const val FIREBASE_FUNCTIONALITY = "functionality"
    const val FIREBASE_SUBMODULE = "submodule"
    const val FIREBASE_PARAM_ENTITY = "Entity"

    // Analytics Ids
    const val FIREBASE_DASHBOARD = "dashboard"
    /**
     * Only some of these ids pass isEntityTrackingEnabled; for example, newsmanager, reports and
     * campaigns are never logged.
     */
    const val FIREBASE_NEWSMANAGER = "newsmanager"
    const val FIREBASE_ACCOUNTS = "accounts"
    const val FIREBASE_CONTACTS = "contacts"
    const val FIREBASE_OFFERS = "quotes"
    const val FIREBASE_SALES_ORDERS = "salesorders"
    const val FIREBASE_ORDERS = "orders"
    const val FIREBASE_REPORTS = "reports"
    const val FIREBASE_CAMPAIGNS = "campaigns"
    const val FIREBASE_ACTIVITIES = "activities"
    const val FIREBASE_OPPORTUNITIES = "opportunities"
    const val FIREBASE_TASKS = "tasks"
    const val FIREBASE_EVENTS = "calendar"
    const val FIREBASE_SALES_FORCE = "users"
    const val FIREBASE_PRODUCTS = "products"
    const val FIREBASE_DOCUMENTS = "documents"

    // Functionality
    enum class FB_FUNCTIONALITY(val trackingName: String) {
        /**
         * Each constant carries a camelCase trackingName that differs from the constant's own
         * name, so the parameter value should be built from trackingName.
         */
        LISTVIEW("listView"),
        QUICK_FILTER("quickFilter"),
        SEARCH("search"),
        MAPVIEW("mapView"),
        CREATE("create"),
        DETAIL_VIEW("detailView"),
        UPDATE("update"),
        GALLERY("gallery"),
        DELETE("delete"),
        CHECKIN("checkin"),
        ROUTE("route"),
        FAVORITE("favorite"),
        UPDATE_FOLDER("updateFolder"),
        DELETE_FOLDER("deleteFolder"),
        GEOLOCATE("geolocate"),
        JOIN_MEETING("joinMeeting"),
        SHARE ("share"),
        PIPELINE("pipeline"),
        QUICK_GEOLOCATE("quickGeolocate"),
        MONTH("month"),
        DAY_ROUTE("dayRoute"),
        OPEN("open"),
        QUICKCREATE("quickCreate"),
        TASK_COMPLETED("taskCompleted"),
        FILTER("filter"),
        SAVE_DRAFT("saveDraft"),
        RECOVER_DRAFT("recoverDraft"),
        DOWNLOAD_ATTACHMENT("downloadAttachment")
    }

    // Submodules
    enum class FB_SUBMODULE(val trackingName: String) {
        /**
         * FAVORITE and CREATE use the same strings as their FB_FUNCTIONALITY counterparts but
         * belong to a separate enum.
         */
        ADDRESS_MAP_WIDGET("addressMapWidget"),
        CONTACTS_WIDGET("contactsWidget"),
        OPPORTUNITIES_WIDGET("opportunitiesWidget"),
        ACTIVITIES_WIDGET("activitiesWidget"),
        CAMPAIGNS_WIDGET("campaignsWidget"),
        CALENDAR_WIDGET("calendarWidget"),
        TASKS_WIDGET("tasksWidget"),
        RECENT("recent"),
        FAVORITE("favorite"),
        SALES_ORDERS_WIDGET("salesOrdersWidget"),
        DOCUMENTS_WIDGET("documentsWidget"),
        QUOTES_WIDGET("quotesWidget"),
        REPORTS_WIDGET("reportsWidget"),
        RELATED_ACCOUNTS_WIDGET("relatedAccountsWidget"),
        FORMS_WIDGET("formsWidget"),
        CALL("call"),
        SMS("sms"),
        WHATSAPP("whatsapp"),
        WHATSAPP_BUSINESS("whatsappBusiness"),
        CREATE("create"),
        /**
         * Fallback that getSubmoduleFromEntityId returns for any id it does not list.
         */
        UNKNOWN_WIDGET("unknownWidget");

        companion object {
            // Maps an entity type id to the widget submodule it is shown in
            @JvmStatic
            fun getSubmoduleFromEntityId(entityType: Int): FB_SUBMODULE {
                // For example, 16 gives CALENDAR_WIDGET, while 1 and 1150 give UNKNOWN_WIDGET
                // because this table covers fewer ids than getAnalyticsIdFromEntityType.
                return when (entityType) {
                    16 ->  CALENDAR_WIDGET
                    43 -> CAMPAIGNS_WIDGET
                    2 -> CONTACTS_WIDGET
                    3 -> OPPORTUNITIES_WIDGET
                    5 -> ACTIVITIES_WIDGET
                    31 -> SALES_ORDERS_WIDGET
                    11 -> DOCUMENTS_WIDGET
                    10 -> QUOTES_WIDGET
                    9 -> REPORTS_WIDGET
                    13 -> RELATED_ACCOUNTS_WIDGET
                    160 -> TASKS_WIDGET
                    35 -> FORMS_WIDGET
                    else -> UNKNOWN_WIDGET
                }
            }
        }
    }

    // Maps an entity type id to the analytics id used as event name
    @JvmStatic
    fun getAnalyticsIdFromEntityType(entityType: Int): String {
        // Several ids share one name: 3, 24 and 1300 all give "opportunities". An unlisted id such
        // as 7 gives "unknown entity id: 7", which fails the allow list in logEvent, so that event
        // is dropped.
        return when (entityType) {
            1 -> FIREBASE_ACCOUNTS
            2 -> FIREBASE_CONTACTS
            3 -> FIREBASE_OPPORTUNITIES
            4 -> FIREBASE_PRODUCTS
            5 -> FIREBASE_ACTIVITIES
            9 -> FIREBASE_REPORTS
            10 -> FIREBASE_OFFERS
            11 -> FIREBASE_DOCUMENTS
            12 -> FIREBASE_SALES_FORCE
            16 -> FIREBASE_EVENTS
            24 -> FIREBASE_OPPORTUNITIES
            25 -> FIREBASE_ORDERS
            31 -> FIREBASE_SALES_ORDERS
            40 -> FIREBASE_NEWSMANAGER
            43 -> FIREBASE_CAMPAIGNS
            160 -> FIREBASE_TASKS
            1150 -> FIREBASE_CONTACTS
            1300 -> FIREBASE_OPPORTUNITIES
            1500 -> FIREBASE_TASKS
            6122 -> FIREBASE_EVENTS
            else -> "unknown entity id: $entityType"
        }
    }

    /**
     * Silently does nothing when the context or id is null or the id is not allowed. Otherwise it
     * optionally shows a toast and then logs the event with the merged parameters.
     */
    @JvmStatic
    fun logEvent(context: Context?, analyticsId: String?, firebaseParams: Map<String?, String?>) {
        if (context != null && analyticsId != null && isEntityTrackingEnabled(analyticsId)) {
            val entityName = analyticsId
            // This text is used only for the optional toast, for example "tracking firebase event
            // -> entityName: contacts, functionality: search, submodule: not specified".
            val text = "tracking firebase event -> entityName: " + entityName + ", " +
                        getParamAsString(firebaseParams, FIREBASE_FUNCTIONALITY
                ) + ", " + getParamAsString(firebaseParams, FIREBASE_SUBMODULE
                )
            // The toast appears only when the QA preference stored under this resource key is
            // true, and the default is false.
            val showToast = PreferenceManager.getDefaultSharedPreferences(context).getBoolean(context.getString(R.string.key_qa_settings_tracking_toasts), false)
            if (showToast) ToastUtils.makeTextAndShowLongSafeDebug(context, text)
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val trackingName = analyticsId
            val parameters = Bundle()
            // Caller entries are copied as they are, including null keys or values.
            for (key in firebaseParams.keys) {
                parameters.putString(key, firebaseParams[key])
            }
            // These fixed parameters are written after the loop so that they override any caller
            // entries with the same keys.
            parameters.putString(FIREBASE_IMPLEMENTATION, "" + Settings.getUserImplementationId(context))
            parameters.putString(FIREBASE_VERSION, "3.45.0")
            parameters.putString(FIREBASE_PLATFORM, "android")
            parameters.putString(FIREBASE_PLAN, Settings.getLicense(context))
            // The allowed analytics id is used directly as the Firebase event name.
            firebaseAnalytics.logEvent(trackingName, parameters)
        }
    }

    /**
     * Returns "key: value", or "key: not specified" when the map has no entry or a null value for
     * that key.
     */
    private fun getParamAsString(firebaseParams: Map<String?, String?>, paramKey: String): String {
        val paramValue = firebaseParams[paramKey]
        return paramKey + ": " + (paramValue ?: "not specified")
    }

    /**
     * The allow list has nine names. Any other string, including the "unknown entity id" fallback,
     * returns false.
     */
    private fun isEntityTrackingEnabled(entityName: String): Boolean {
        when (entityName) {
            FIREBASE_DASHBOARD,
            FIREBASE_ACCOUNTS,
            FIREBASE_PRODUCTS,
            FIREBASE_CONTACTS,
            FIREBASE_OPPORTUNITIES,
            FIREBASE_TASKS,
            FIREBASE_EVENTS,
            FIREBASE_DOCUMENTS,
            FIREBASE_ACTIVITIES -> return ENABLE_TRACKING
            else -> return false
        }
    }

}
