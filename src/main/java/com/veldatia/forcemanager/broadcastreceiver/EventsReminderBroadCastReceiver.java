/*
 * Handles events-reminder intents raised by alarms and notification actions. The navigator action
 * opens turn-by-turn navigation to the received coordinates. The postpone action cancels the
 * notification and hands the event to ReminderManager.postponeEvent. Any other action loads the
 * entity named by the EntityBreadCrumb in "filterBundle" and then either removes its alarm or
 * shows its agenda notification. Every exception is caught and logged, so a malformed intent ends
 * with nothing shown.
 */
package com.veldatia.forcemanager.broadcastreceiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.managers.ReminderManager;
import com.veldatia.forcemanager.model.cache.EntitiesCache;
import com.veldatia.forcemanager.model.interfaces.IModel;

/**
 * Handle the Events Reminder Click actions <br/>
 * <li>{@link #EVENTS_REMINDER_NAME_NAVIGATOR} call Google-Maps-Navigation to the received coordinates</li>
 * <li>{@link #EVENTS_REMINDER_NAME_POSTPONE} postpone the event</li>
 */
public class EventsReminderBroadCastReceiver extends BroadcastReceiver {

    public static final String EVENTS_REMINDER_NAME_NAVIGATOR = "com.veldatia.forcemanager.broadcastreceiver.EventsReminder.navigator";
    public static final String EVENTS_REMINDER_NAME_POSTPONE = "com.veldatia.forcemanager.broadcastreceiver.EventsReminder.postpone";

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // Intents without extras are ignored, because every branch below reads its data from
            // the extras.
            if (intent != null && intent.getExtras() != null) {
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                // Actions are compared without regard to case, so any other action, including a
                // null one, reaches the reminder branch.
                if (EVENTS_REMINDER_NAME_NAVIGATOR.equalsIgnoreCase(intent.getAction())) {

                    // navigates to google maps with the received coordinates.
                    Intent google = new Intent(new Intent(Intent.ACTION_VIEW, Uri
                            .parse("google.navigation:q=" + intent.getExtras().getDouble("lat")
                                    + "," + intent.getExtras().getDouble("lon"))));
                    // A receiver context is not an activity, so the new-task flag is needed to
                    // start the navigation activity.
                    google.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(google);

                } else if (EVENTS_REMINDER_NAME_POSTPONE.equalsIgnoreCase(intent.getAction())) {

                    // cancels the notification and postpones the event.
                    notificationManager.cancel(intent.getExtras().getInt("notificationID"));
                    // id, entityType and postpone use the Bundle defaults of 0 when absent, and
                    // the notification with the given ID is cancelled before the event is
                    // postponed.
                    ReminderManager.postponeEvent(context,
                            intent.getExtras().getLong("id"),
                            intent.getExtras().getInt("entityType"),
                            intent.getExtras().getInt("postpone")
                    );

                } else {

                    // shows the reminder, or removes its alarm if the entity was deleted.
                    EntityBreadCrumb entityFilter = getFilter(intent);

                    // The entity is looked up by type and SQL id from the breadcrumb; if no entity
                    // is found, neither the alarm nor the notification is touched.
                    IModel entity = EntitiesCache.getById(context,
                            entityFilter.getCurrentEntityType(),
                            entityFilter.getCurrentSqlId());

                    if (entity != null) {
                        // isDeleted returns a number, and any positive value counts as deleted,
                        // which removes the alarm instead of notifying.
                        if (entity.isDeleted() > 0) {
                            ReminderManager.deleteEventToAlarmSystem(context, entity);
                        } else {
                            ReminderManager.createAgendaNotification(context, entity);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e("EventsReminderBroad...", "error " + ex.getMessage());
        }
    }

    /**
     * Reads the {@link EntityBreadCrumb} stored in the filter bundle of the intent
     *
     * @param intent    from alarm
     * @return          Entity Bread Crumb
     */
    private EntityBreadCrumb getFilter(Intent intent) {
        EntityBreadCrumb entityFilter;
        try {
            Bundle bundleFilter = intent.getExtras().getBundle("filterBundle");
            entityFilter = bundleFilter.getParcelable("filter");

        } catch (NullPointerException npe) {
            // A missing bundle is rethrown with a clearer message and then caught and logged by
            // onReceive; a missing "filter" key instead yields null, which fails later in the same
            // try block.
            throw new NullPointerException("Couldn't retrieve the filter");
        }

        return entityFilter;
    }
}
