/*
 * Handles incoming push intents: reads their string extras, drops messages not meant for the
 * current user or implementation, then acts on the "action" extra. onMessage collects the fields
 * and takes the alert text from the "aps" JSON, then hands off to onReceivedFMMessage. That method
 * first confirms receipt to the server, then either runs a control action (logout, sync, cache
 * removal or clearing, call-log sync) or records an unread notification and posts a system
 * notification. notifyPushReceived, syncCache and doLogout use the constructor's context, while
 * onMessage and onReceivedFMMessage use the context passed in.
 */
package com.veldatia.forcemanager.client.parsers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.SearchRecentSuggestions;
import android.text.TextUtils;
import android.util.Log;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.client.parsers.json.GetPushParser;
import com.veldatia.forcemanager.managers.ActivitiesManager;
import com.veldatia.forcemanager.managers.EntitiesManager;
import com.veldatia.forcemanager.managers.FMNotificationManager;
import com.veldatia.forcemanager.managers.ForceManagerEntityManager;
import com.veldatia.forcemanager.managers.IntentManager;
import com.veldatia.forcemanager.managers.RatesManager;
import com.veldatia.forcemanager.managers.SyncManager;
import com.veldatia.forcemanager.model.cache.CacheOpenHelper;
import com.veldatia.forcemanager.model.cache.syncprocess.SyncPendingCrudManager;
import com.veldatia.forcemanager.ui.activity.ActivityDetailActivity2;
import com.veldatia.forcemanager.utils.FormatsUtils;
import com.veldatia.forcemanager.utils.Util;
import com.veldatia.forcemanager2.soap.SoapSetPushConfirmation;
import com.veldatia.forcemanager2.ui.views.managers.TimelineMessagesManager;

import org.joda.time.DateTime;

public class GCMIntentServiceHelper {

    private static final String TAG = GCMIntentServiceHelper.class.getSimpleName();
    private static final String JSON_ID_ACTION = "action";
    private static final String JSON_PUSH_HISTORY_ID = "pushMessageHistoryId";
    private static final String JSON_APS_FROM_SERVER = "aps";
    private static final String JSON_ENTITY_NAME = "entity";
    private static final String JSON_ENTITY_SUBTYPE_ID = "subtype";
    private static final String JSON_ENTITY_ID = "entityId";
    private static final String JSON_ENTITY_TITLE = "title";
    private static final String JSON_ID_USER_MESSAGE = "idUserMessage";
    private static final String JSON_ENTITY_SUBTITLE = "subtitle";
    private static final String JSON_ENTITY_CAMPAIGNS = "campaigns";
    private static final String JSON_ID_USER = "idUser";
    private static final String JSON_ID_IMPLEMENTATION = "idImplementation";
    private static final String JSON_ID_MESSAGE = "idMessage";
    private static final String JSON_CALL_SYNC_START_DATE = "phoneCallsStartSyncDate";
    private final Context context;

    public GCMIntentServiceHelper(Context context) {
        this.context = context;
    }

    /**
     * Returns "" rather than null when there are no extras or the key is absent, so later calls
     * such as idAction.equals and idImplementation.equals on these values cannot throw on a
     * missing key.
     */
    private String getExtra(Intent intent, String key) {
        Bundle extras = intent.getExtras();
        if (extras != null && extras.getString(key) != null)
            return extras.getString(key);
        return "";
    }


    public void onMessage(final Context context, Intent intent) {
        try {
            if (intent != null && intent.getExtras() != null) {

                final String idPushHistory = getExtra(intent, JSON_PUSH_HISTORY_ID);

                final String json = getExtra(intent, JSON_APS_FROM_SERVER);
                final String idAction = getExtra(intent, JSON_ID_ACTION);
                final String idImplementation = getExtra(intent, JSON_ID_IMPLEMENTATION);
                final String entity = getExtra(intent, JSON_ENTITY_NAME);
                final String entitySubtype = getExtra(intent, JSON_ENTITY_SUBTYPE_ID);
                final String entityId = getExtra(intent, JSON_ENTITY_ID);
                final String title = getExtra(intent, JSON_ENTITY_TITLE);
                final String subtitle = getExtra(intent, JSON_ENTITY_SUBTITLE);
                final String idUser = getExtra(intent, JSON_ID_USER);
                final String idUserMessage = getExtra(intent, JSON_ID_USER_MESSAGE);
                final String idMessage = getExtra(intent, JSON_ID_MESSAGE);
                final String phoneCallsStartSyncDate = getExtra(intent, JSON_CALL_SYNC_START_DATE);

                // verify if message is for this cliente/user, or not.
                if (!String.valueOf(Settings.getUserId(context)).equals(idUser) && !idImplementation.equals(String.valueOf(Settings.getUserImplementationId(context)))) {
                    return;
                }

                // Even a correctly addressed message is ignored while no user is logged in.
                if (!Settings.getLogged(context)) {
                    return;
                }

                GetPushParser parser = new GetPushParser();
                // The parsed alert becomes the notification body text and also stands in for an
                // empty title further on.
                parser.parseJSON(json);
                onReceivedFMMessage(context, idPushHistory, title, subtitle, parser.getAlert(), entity, idUserMessage, entitySubtype, entityId, idAction, idMessage, phoneCallsStartSyncDate);

            }
        } catch (Exception e) {
            // Any failure while reading or dispatching is printed and the message is dropped, with
            // no retry.
            e.printStackTrace();
        }
    }


    /**
     * The confirmation is skipped when the push carries no history id; otherwise it sends that id
     * with the device token asynchronously and only logs the outcome.
     */
    private void notifyPushReceived(String idPushHistory){
        if (TextUtils.isEmpty(idPushHistory)) return;

        SoapSetPushConfirmation soapSetPushConfirmation = new SoapSetPushConfirmation();
        soapSetPushConfirmation.setPushHistoryId(idPushHistory);
        soapSetPushConfirmation.setPushToken(Settings.getDeviceIdToken(context));

        soapSetPushConfirmation.executeAsync(context, (success, result) ->
                Log.d(TAG, "Notification sent, success: " + success));

    }


    private void onReceivedFMMessage(Context context, String idPushHistory, String title, String subtitle, String text, String entity, String idUserMessage, String typeId, String idEntity, String idAction, String idMessage, String phoneCallsStartSyncDate) {
        // Called before the action check, so a receipt is confirmed for every action, including
        // logout.
        notifyPushReceived(idPushHistory);
        try {
            // Actions are matched exactly and case-sensitively; an empty or unknown action falls
            // through to the notification branch.
            if (idAction.equals("logout")) {
                doLogout();
            } else if (idAction.equals("sync-data")) {
                syncCache();
            } else if (idAction.equals("remove-data")) {
                // Only sets a flag here, whereas "clean-cache" clears the cache right away.
                Settings.setMustRemoveAndClearCache(context, true);
            } else if (idAction.equals("clean-cache")) {
                CacheOpenHelper.removeAndClearCache(context, false, true);
            } else if (idAction.equals("sync-calls")) {
                // The start date comes from the extra, and two weeks before now, in milliseconds,
                // is passed as the fallback value.
                IntentManager.forceLogPhoneCall(context, FormatsUtils.parseLong(phoneCallsStartSyncDate, DateTime.now().minusWeeks(2).getMillis()));
            } else {
                if (TextUtils.isEmpty(title)) {
                    title = text;
                }
                // A final copy is needed because title is reassigned above and the Runnable can
                // only capture final values.
                final String notificationTitle = title;

                // A read-increment-write of the stored count, e.g. 3 becomes 4 under
                // "unreadNotifications"; it is not atomic across concurrent messages.
                int unreads = Settings.getPendingNotifications(context);
                unreads++;
                Settings.saveUserDataValue(context, "unreadNotifications", unreads);

                // A non-empty idMessage marks a timeline message, which also changes the intent
                // built below.
                if (!TextUtils.isEmpty(idMessage)) {
                    // getting all user timeline messages and saving.
                    TimelineMessagesManager.getAndSaveUnreadTimelineMessages(context);
                }

                // notify unread messages to update ui.
                Intent intent = new Intent();
                // Custom broadcast action that lets listening UI refresh its unread indicator.
                intent.setAction("com.veldatia.notification.bell");
                context.sendBroadcast(intent);

                EntityBreadCrumb entityBreadCrumb = new EntityBreadCrumb();
                // The breadcrumb carries the entity type resolved from the "entity" extra and its
                // parsed id, for opening the detail screen.
                entityBreadCrumb.setCurrentEntity(ForceManagerEntityManager.getEntityTypeFromDeepLink(entity));
                entityBreadCrumb.setCurrentEntityId(FormatsUtils.parseLong(idEntity));
                // The subtype is stored both as received and mapped to its server activity id.
                if (!TextUtils.isEmpty(typeId)) {
                    entityBreadCrumb.put("typeId", typeId);
                    entityBreadCrumb.put("entityServerSubtype", ActivitiesManager.getActivityServerIdFromActivitySubtypeId(FormatsUtils.parseInt(typeId)));
                }
                // Posted to the main looper, so building the click intent and showing the
                // notification run on the UI thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // notitication click.
                        Intent openDetailIntent;
                        // Without a message id the generic entity detail is opened; with one, the
                        // activity detail screen opens with the entity id, subtype and message id.
                        if (TextUtils.isEmpty(idMessage)) {
                            openDetailIntent = EntitiesManager.getInstance().getOpenDetailIntent(context, entityBreadCrumb, false);
                        } else {
                            openDetailIntent = ActivityDetailActivity2.newInstance(context, FormatsUtils.parseLong(idEntity), -1L, FormatsUtils.parseInt(typeId), idMessage, "", 1);
                        }
                        // The intent can be null; the extra is added only when it exists, but a
                        // null intent is still passed to notifyNotification.
                        if (openDetailIntent != null)
                            openDetailIntent.putExtra("idUserMessage", idUserMessage);
                        // The stored unread count is not passed here; the title falls back to the
                        // alert text when empty.
                        FMNotificationManager.notifyNotification(context, -1, notificationTitle, subtitle, text, openDetailIntent);
                    }
                });
            }
        } catch (Exception e) {
            // Errors in any action are printed and swallowed, after the receipt confirmation has
            // already been sent.
            e.printStackTrace();
        }
    }

    private void syncCache() {
        // Without a data connection the sync request is silently ignored, not queued.
        if (!Util.isDataConnectionEnabled(context)) {
            return;
        }
        IntentManager.getLogPhoneCall(context);
        // Pending local create/update/delete operations are sent before the full sync and the
        // rates refresh run.
        SyncPendingCrudManager.doPendingCrud(context);
        SyncManager.syncByService(context, -1);
        RatesManager.getRatesFromServerIfNeeded(context, true);
    }

    private void doLogout() {
        // Clears recent search suggestions for this provider authority, then marks the user as
        // logged out and opens the login screen.
        SearchRecentSuggestions suggestions = new SearchRecentSuggestions(context, "com.veldatia.forcemanager.model.SuggestionProvider", 1);
        suggestions.clearHistory();
        Settings.setLogged(context, false);
        IntentManager.openLogin(context, true);
    }
}
