/*
 * Schedules, cancels and postpones reminder alarms for agenda entries, and builds the notification
 * shown for one. addEventToAlarmSystem creates a broadcast PendingIntent aimed at
 * EventsReminderBroadCastReceiver, with the model id as request code. It cancels whatever intent
 * is recorded for that id in Settings.getPendingAlarms, sets a wake-up alarm, and records the new
 * intent in that map. postponeEvent stores a new postponed time on the cached Agenda, then
 * reschedules through the same path with forceAppear set. A separate list of Cacheable objects is
 * kept through the insertObjects accessors.
 */
package com.veldatia.forcemanager.managers

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.veldatia.forcemanager.App
import com.veldatia.forcemanager.EntityBreadCrumb
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.Settings
import com.veldatia.forcemanager.broadcastreceiver.EventsReminderBroadCastReceiver
import com.veldatia.forcemanager.model.Agenda
import com.veldatia.forcemanager.model.cache.Cacheable
import com.veldatia.forcemanager.model.cache.EntitiesCache
import com.veldatia.forcemanager.model.interfaces.IModel
import com.veldatia.forcemanager.ui.strings.StringsManager
import java.util.ArrayList
import java.util.Calendar
import kotlin.jvm.JvmStatic
import org.joda.time.DateTime

object ReminderManager {

    /**
     * These are extra keys for reminder intents. Within this object only FILTER and FILTER_BUNDLE
     * are written.
     */
    const val ENTITY_TYPE = "entityType"
    const val ID = "id"
    const val POSTPONE = "postpone"
    const val FILTER = "filter"
    const val LATITUDE = "lat"
    const val LONGITUDE = "lon"
    const val NOTIFICATION_ID = "notificationID"
    const val FILTER_BUNDLE = "filterBundle"
    private var insertObjects = ArrayList<Cacheable>()

    /**
     * This value is passed to the notification as its postpone interval, in minutes.
     */
    private const val DEFAULT_POSTPONE_MINUTES = 10

    @JvmStatic
    fun addEventToAlarmSystem(ctx: Context, model: Agenda, forceAppear: Boolean) {
        // Events whose hour has already passed are skipped unless forceAppear is true.
        // postponeEvent passes true, so a postponed reminder is scheduled even for a past event.
        if (model.hourOfEvent >= DateTime.now().millis || forceAppear) {
            val alarmMgr: AlarmManager = ctx.getSystemService(Context.ALARM_SERVICE) as AlarmManager

            val intent = Intent(ctx, EventsReminderBroadCastReceiver::class.java)
            val entityBreadCrumb = EntityBreadCrumb()
            entityBreadCrumb.setCurrentEntity(model.entityType)
            entityBreadCrumb.currentSqlId = model.sqlId.toString()

            val bundle = Bundle()
            bundle.putParcelable(FILTER, entityBreadCrumb)
            intent.putExtra(FILTER_BUNDLE, bundle)

            // FLAG_UPDATE_CURRENT with the same request code reuses the matching PendingIntent and
            // refreshes its extras with the current breadcrumb.
            val pendingIntent = PendingIntent.getBroadcast(
                ctx, model.id.toInt(), intent,
                PendingIntent.FLAG_IMMUTABLE or
                        PendingIntent.FLAG_UPDATE_CURRENT
            )

            val calendar = Calendar.getInstance()
            // A positive postponed time takes precedence. For example, posposeHourAviso of 0 falls
            // back to reminderTime.
            calendar.timeInMillis =
                if (model.posposeHourAviso > 0) model.posposeHourAviso else model.reminderTime

            // The cancel has to run before the map entry is overwritten below, because
            // deleteEventToAlarmSystem looks up the intent recorded earlier for this id.
            deleteEventToAlarmSystem(ctx, model)
            alarmMgr.set(AlarmManager.RTC_WAKEUP, calendar.timeInMillis, pendingIntent)
            val pendingAlarms: MutableMap<Long, PendingIntent> =
                Settings.getPendingAlarms(ctx)
            // Recording the intent under model.id is what allows deleteEventToAlarmSystem to find
            // and cancel this alarm later.
            pendingAlarms[model.id] = pendingIntent
        }
    }

    @JvmStatic
    fun deleteEventToAlarmSystem(ctx: Context, model: IModel) {
        // Only alarms recorded in the pending map can be cancelled. An id that is not in the map
        // is left untouched.
        if (Settings.getPendingAlarms(ctx).containsKey(model.id)) {
            val alarmMgr: AlarmManager = ctx.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            val pendingIntent = Settings.getPendingAlarms(ctx)[model.id]
            if (pendingIntent != null) {
                alarmMgr.cancel(pendingIntent)
            }
        }
    }

    @JvmStatic
    fun createAgendaNotification(ctx: Context, model: IModel) {
        // The cast throws ClassCastException for any model that is not an Agenda.
        val agenda = model as Agenda
        FMNotificationManager.createNotificationReminderEvent(
            ctx, getMessageTitle(model),
            getMessageSubtitle(model),
            DEFAULT_POSTPONE_MINUTES, agenda
        )
    }

    private fun getMessageTitle(model: IModel): String {
        var message = ""
        // 16 is the agenda entity type
        if (model.entityType == 16) {
            val agenda = model as Agenda
            // TextUtils.isEmpty treats null and "" alike, so either value falls back to the
            // localized reminder label.
            message = if (TextUtils.isEmpty(agenda.tipoGestion)) StringsManager.getString(
                App.getAppContext(),
                R.string.key_label_reminder
            ) else agenda.tipoGestion
        }
        return message
    }

    private fun getMessageSubtitle(model: IModel): String {
        var message = ""
        if (model.entityType == 16) {
            val agenda = model as Agenda
            // The subtitle is the agenda subject. Models of any other entity type get empty title
            // and subtitle strings.
            message = agenda.asunto
        }
        return message
    }

    @JvmStatic
    fun postponeEvent(ctx: Context, id: Long, entity: Int, postpone: Int) {
        val agenda = EntitiesCache.getById(ctx, entity, id.toString()) as Agenda
        agenda.posposeHourAviso =
            System.currentTimeMillis() + postpone * 60 * 1000L
        // The entity is saved before rescheduling, so the stored Agenda carries the same postponed
        // time the alarm uses.
        EntitiesCache.createEntity(ctx, agenda, true)
        addEventToAlarmSystem(ctx, agenda, true)
    }

    @JvmStatic
    fun getInsertObjects(): ArrayList<Cacheable> {
        return insertObjects
    }

    @JvmStatic
    fun setInsertObjects(insertItems: ArrayList<Cacheable>) {
        // Clearing first also empties the list object that earlier callers of getInsertObjects may
        // still be holding.
        clearInsertObjects()
        ReminderManager.insertObjects = insertItems
    }

    @JvmStatic
    fun clearInsertObjects() {
        ReminderManager.insertObjects.clear()
    }
}
