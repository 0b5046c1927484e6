/*
 * Sends product analytics events through FirebaseAnalytics. Two enums hold the text values callers
 * put under the "functionality" and "submodule" parameters, and getSubmoduleFromEntityId picks a
 * widget submodule from an entity type code. logEvent copies the caller's parameters, adds four
 * fixed user and app values, and logs the event. It also writes a debug line and can show a toast
 * when a QA preference is on. Analytics ids per entity type come from
 * TrackerFirebaseAnalyticsManager.
 */
package com.veldatia.forcemanager.managers;

import android.content.Context;
import android.os.Bundle;

import androidx.preference.PreferenceManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager.utils.ToastUtils;

import java.util.Map;

/**
 * Product analytics: every tracked event is sent, with its functionality/submodule parameters and
 * the user's implementation, version, platform and plan, to the analytics backend.
 */
public class TrackerMixPanelManager {

    /**
     * Debug log tag.
     */
    private static final String TAG = "TrackerMixPanelManager";
    /**
     * Parameter keys that logEvent reads back for its debug text; callers are expected to use
     * these same keys in their maps.
     */
    private static final String FUNCTIONALITY = "functionality";
    private static final String SUBMODULE = "submodule";

    private TrackerMixPanelManager() {
    }

    /**
     * Each constant carries the exact text sent as the "functionality" value, for example
     * QUICKCREATE sends "quickCreate".
     */
    public enum FB_FUNCTIONALITY {
        ACCEPT("accept"),
        ACCEPT_ALERT("acceptAlert"),
        ACCOUNT_SUMMARY_DANA("accountSummaryDana"),
        ACTIVATE("activate"),
        ACTIVITIES_WIDGET_SUMMARY_DANA("activitiesWidgetSummaryDana"),
        ACTIVITY_SUMMARY("activitySummary"),
        ACTIVITY_TYPE("activityType"),
        ASK_LOCATION_SIGNUP("askLocationSignup"),
        ATTACH("attach"),
        BELL_LINK("bellLink"),
        CANCEL("cancel"),
        CHECKIN("checkin"),
        CLICK_EMAIL("clickEmail"),
        CLOSE("close"),
        CLOSE_ALERT("closeAlert"),
        CREATE("create"),
        CREATE_ACTIVITY("createActivity"),
        CREATE_DOCUMENT("createDocument"),
        CREATE_EXTERNAL("createExternal"),
        CREATE_FOLDER("createFolder"),
        CREATE_IMAGE("createImage"),
        CREATE_SCAN_CARD("createScanCard"),
        CREATE_TAKE_PHOTO("createTakePhoto"),
        CRUD_BY_VOICE_STARTED("crudByVoiceStarted"),
        DANA_AI("danaAi"),
        DAY_ROUTE("dayRoute"),
        DELETE("delete"),
        DELETE_FOLDER("deleteFolder"),
        DELETE_LOCAL_COPY("deleteLocalCopy"),
        DELETE_PARTICIPANT("deleteParticipant"),
        DETAIL_VIEW("detailView"),
        DISCLOSURE("disclosure"),
        DOWNLOAD_ATTACHMENT("downloadAttachment"),
        DOWNLOAD_IMAGES("downloadImages"),
        DRAFT("draft"),
        DUPLICATE("duplicate"),
        EMAIL_ENHANCE_CUSTOM_PROPOSAL("emailEnhanceCustomProposal"),
        EMAIL_ENHANCE_EXPAND("emailEnhanceExpand"),
        EMAIL_ENHANCE_GENERATE_PROPOSAL("emailEnhanceGenerateProposal"),
        EMAIL_ENHANCE_SPELLING_FORMAT("emailEnhanceSpellingFormat"),
        EMAIL_ENHANCE_SUMMARIZE("emailEnhanceSummarize"),
        EMAIL_ENHANCE_TONE_FRIENDLY("emailEnhanceToneFriendly"),
        EMAIL_ENHANCE_TONE_HELPFUL("emailEnhanceToneHelpful"),
        EMAIL_ENHANCE_TONE_OPTIMISTIC("emailEnhanceToneOptimistic"),
        EMAIL_ENHANCE_TONE_PRO("emailEnhanceTonePro"),
        ERROR_CREATING("errorCreating"),
        FAVORITE("favorite"),
        FILTER("filter"),
        FORCE_ACADEMY("forceAcademy"),
        FORCE_SYNC("forceSync"),
        GALLERY("gallery"),
        GOLDEN_MINUTE("goldenMinute"),
        GO_SYNC_SETTINGS("goSyncSettings"),
        GPT_EXECUTIVE_SUMMARY("gptExecutiveSummary"),
        HELP_ATTEND_WEBINAR("helpAttendWebinar"),
        HELP_GET_SUPPORT("helpGetSupport"),
        HELP_KNOWLEDGE("helpKnowledge"),
        HELP_LIST("helpList"),
        HELP_WHATS_NEW("helpWhatsNew"),
        HOVER_CLICKED_LINKS("hoverClickedLinks"),
        HOVER_OPENED_EMAILS("hoverOpenedEmails"),
        IMPORT("import"),
        INSTALL("install"),
        INVALID_PHONE("invalidPhone"),
        JOIN_MEETING("joinMeeting"),
        LISTVIEW("listView"),
        MANAGE("manage"),
        MAPVIEW("mapView"),
        MARK_UNREAD("markUnread"),
        MAX_IMAGES_ATTACHED("maxImagesAttached"),
        MENTION("mention"),
        MONTH("month"),
        NEXT("next"),
        NOTIFY_DELAY("notifyDelay"),
        OPEN("open"),
        OPEN_CRUD_BY_VOICE_FLOW("openCrudByVoiceFlow"),
        OPEN_SUGGESTED_CARD("openSuggestedCard"),
        OPPORTUNITIES_WIDGET_SUMMARY_DANA("opportunitiesWidgetSummaryDana"),
        OPPORTUNITY_SUMMARY_DANA("opportunitySummaryDana"),
        OPP_ANALYSIS("oppAnalysis"),
        PENDING_CONVERSATIONS_FILTER("pendingConversationsFilter"),
        PIPELINE("pipeline"),
        QUICKCREATE("quickCreate"),
        QUICK_FILTER("quickFilter"),
        QUICK_GEOLOCATE("quickGeolocate"),
        RECOVER_DRAFT("recoverDraft"),
        REFRESH_SUMMARY("refreshSummary"),
        REPLY("reply"),
        REQUEST_DEMO("requestDemo"),
        RETRY_AUDIO_CRUD_BY_VOICE("retryAudioCrudByVoice"),
        RETRY_QUESTION_DANA("retryQuestionDana"),
        ROCKET_UP("rocketUp"),
        ROCKET_UP_COMPLETED("rocketUpCompleted"),
        ROUTE("route"),
        SALES_GRAPH("salesGraph"),
        SALES_ORDERS_WIDGET_SUMMARY_DANA("salesOrdersWidgetSummaryDana"),
        SAVE_DRAFT("saveDraft"),
        SEARCH("search"),
        SEE_CALENDAR_EVENT_DIALOG("seeCalendarEventDialog"),
        SEND("send"),
        SEND_EMAIL("sendEmail"),
        SEND_QUESTION_DANA("sendQuestionDana"),
        SHARE("share"),
        SIGNUP_FIRST("signupFirst"),
        SIGNUP_SECOND("signupSecond"),
        SIGNUP_THIRD("signupThird"),
        SKIP_TOUR("skipTour"),
        START("start"),
        START_TOUR("startTour"),
        SYNC_CALENDAR("syncCalendar"),
        SYNC_EMAIL("syncEmail"),
        TASK_COMPLETED("taskCompleted"),
        TRACK_CLICKED_LINKS("trackClickedLinks"),
        TRACK_OPENED("trackOpened"),
        UPDATE("update"),
        UPDATE_EXTERNAL("updateExternal"),
        UPDATE_FIELD_IN_DETAIL("updateFieldInDetail"),
        UPDATE_FOLDER("updateFolder"),
        VIEW("view"),
        VIEW_PARTICIPANTS("viewParticipants"),
        VOICE_REPORTING_STARTED("voiceReportingStarted"),
        WIDGET_GOALS("widgetGoals");

        /**
         * The text sent to analytics; it is fixed per constant and independent of the constant's
         * name.
         */
        private final String trackingName;

        FB_FUNCTIONALITY(String trackingName) {
            this.trackingName = trackingName;
        }

        public String getTrackingName() {
            return trackingName;
        }
    }

    /**
     * Each constant carries the exact text sent as the "submodule" value, for example USER_MENU
     * sends "userMenu".
     */
    public enum FB_SUBMODULE {
        ACTIVITIES_WIDGET("activitiesWidget"),
        ADDRESS_MAP_WIDGET("addressMapWidget"),
        ATTACH_TO_EXISTING("attachToExisting"),
        CALENDAR_WIDGET("calendarWidget"),
        CALL("call"),
        CALL_TRACKER("callTracker"),
        CAMPAIGNS_WIDGET("campaignsWidget"),
        CONTACTS_WIDGET("contactsWidget"),
        CREATE("create"),
        DANA_ASSISTANT("danaAssistant"),
        DOCUMENTS_WIDGET("documentsWidget"),
        EMAIL("email"),
        EMAILS("emails"),
        EMPTY_SCREEN("emptyScreen"),
        FAST_CHECKIN("fastCheckin"),
        FAVORITE("favorite"),
        FORMS_WIDGET("formsWidget"),
        HELP_CENTER("helpCenter"),
        HELP_ICON("helpIcon"),
        IMAGES("images"),
        INFO_WIDGET("infoWidget"),
        MAGIC_CARD("magicCard"),
        MODAL("modal"),
        NOTIFICATIONS("notifications"),
        NYLAS_MODAL_ERROR("nylasModalError"),
        OPPORTUNITIES_WIDGET("opportunitiesWidget"),
        QUOTES_WIDGET("quotesWidget"),
        RECENT("recent"),
        RELATED_ACCOUNTS_WIDGET("relatedAccountsWidget"),
        REPORTS_WIDGET("reportsWidget"),
        SALES_ORDERS_WIDGET("salesOrdersWidget"),
        SCHEDULE("schedule"),
        SEND_EMAIL("sendEmail"),
        SMS("sms"),
        SUGGESTION_MESSAGE("suggestionMessage"),
        SYNC_EMAIL_CALENDAR("syncEmailCalendar"),
        TASKS_WIDGET("tasksWidget"),
        TEMPLATES("templates"),
        TIMELINE_CONVERSATIONS("timelineConversations"),
        TIMELINE_MY_CONVERSATIONS("timelineMyConversations"),
        TOOLBAR("toolbar"),
        UNKNOWN_WIDGET("unknownWidget"),
        USER_MENU("userMenu"),
        WHATSAPP("whatsapp"),
        WHATSAPP_BUSINESS("whatsappBusiness"),
        WHATSAPP_BUSINESS_OLD("whatsappBusinessOld"),
        WHATSAPP_OLD("whatsappOld");

        private final String trackingName;

        FB_SUBMODULE(String trackingName) {
            this.trackingName = trackingName;
        }

        public String getTrackingName() {
            return trackingName;
        }
    }

    /**
     * Delegates entirely to TrackerFirebaseAnalyticsManager, so both trackers share one set of
     * event ids.
     */
    public static String getAnalyticsIdFromEntityType(int entityType) {
        return TrackerFirebaseAnalyticsManager.getAnalyticsIdFromEntityType(entityType);
    }

    /**
     * The widget submodule of a detail tab showing entities of the given type.
     */
    public static FB_SUBMODULE getSubmoduleFromEntityId(int entityType) {
        // Only the twelve codes listed are mapped. For example, 9 gives REPORTS_WIDGET, which is
        // sent as "reportsWidget"; any other code, including 0 or a negative value, falls to
        // UNKNOWN_WIDGET, so a new entity type shows up as "unknownWidget" until a case is added.
        switch (entityType) {
            case 2:
                return FB_SUBMODULE.CONTACTS_WIDGET;
            case 3:
                return FB_SUBMODULE.OPPORTUNITIES_WIDGET;
            case 5:
                return FB_SUBMODULE.ACTIVITIES_WIDGET;
            case 9:
                return FB_SUBMODULE.REPORTS_WIDGET;
            case 10:
                return FB_SUBMODULE.QUOTES_WIDGET;
            case 11:
                return FB_SUBMODULE.DOCUMENTS_WIDGET;
            case 13:
                return FB_SUBMODULE.RELATED_ACCOUNTS_WIDGET;
            case 16:
                return FB_SUBMODULE.CALENDAR_WIDGET;
            case 31:
                return FB_SUBMODULE.SALES_ORDERS_WIDGET;
            case 35:
                return FB_SUBMODULE.FORMS_WIDGET;
            case 43:
                return FB_SUBMODULE.CAMPAIGNS_WIDGET;
            case 160:
                return FB_SUBMODULE.TASKS_WIDGET;
            default:
                return FB_SUBMODULE.UNKNOWN_WIDGET;
        }
    }

    /**
     * Nothing is sent without a context or an event id.
     */
    public static void logEvent(Context context, String analyticsId, Map<String, String> params) {
        // A null params map is not checked, so callers must pass a map, even an empty one.
        if (context == null || analyticsId == null) {
            return;
        }
        Bundle parameters = new Bundle();
        // Caller values are copied first; the four fixed keys below are written afterwards, so
        // they replace any caller entry with the same key.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            parameters.putString(entry.getKey(), entry.getValue());
        }
        // The implementation id is sent as text, matching the other string values in the bundle.
        parameters.putString(TrackerFirebaseAnalyticsManager.FIREBASE_IMPLEMENTATION, String.valueOf(Settings.getUserImplementationId(context)));
        parameters.putString(TrackerFirebaseAnalyticsManager.FIREBASE_VERSION, Settings.getVersion(context));
        parameters.putString(TrackerFirebaseAnalyticsManager.FIREBASE_PLATFORM, "android");
        // The plan code is read from the licence preferences on each call, so a plan change shows
        // up in the next event.
        parameters.putString(TrackerFirebaseAnalyticsManager.FIREBASE_PLAN, LicenseManager.INSTANCE.getPrefBillingPlatformPlanCode(context));
        // The Bundle is handed to the analytics SDK along with the event name.
        FirebaseAnalytics.getInstance(context).logEvent(analyticsId, parameters);

        // A key missing from the map appears as "null" in this text, since string concatenation
        // turns null into "null".
        String text = "tracking event -> " + analyticsId + ", " + FUNCTIONALITY + ": " + params.get(FUNCTIONALITY)
                + ", " + SUBMODULE + ": " + params.get(SUBMODULE);
        DebugLog.i(TAG, text);
        // The toast preference defaults to false, so it appears only after the QA setting has been
        // switched on.
        boolean showToast = PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(context.getString(R.string.key_qa_settings_tracking_toasts), false);
        if (showToast) {
            // The debug toast repeats the same text as the log line.
            ToastUtils.makeTextAndShowLongSafeDebug(context, text);
        }
    }
}
