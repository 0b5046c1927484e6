package com.veldatia.forcemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.veldatia.forcemanager.managers.SyncManager;
import com.veldatia.forcemanager.model.Agenda;
import com.veldatia.forcemanager.model.cache.EntitiesCache;
import com.veldatia.forcemanager.ui.crud.activities.AgendaCrudActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

/** Jobs J14 and J15: the Task section and its tasks, the Agenda's month view, a new event checked against its owner's availability. */
@RunWith(RobolectricTestRunner.class)
public class TasksTest {

    @Before
    public void start() throws Exception {
        AppLauncher.startTest();
    }

    @After
    public void stop() {
        AppLauncher.endTest();
    }

    /** J14: the drawer's Task section lists the stand-in's tasks; ticking one and accepting marks it done, and the change reaches the stand-in. */
    @Test
    public void taskSectionListsTasksAndMarksOneDone() throws Exception {
        Activity dashboard = DashboardTest.toDashboard("ana.garcia@example.com");
        shadowOf(dashboard.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        AppLauncher.find(dashboard, "Task").performClick();
        View name = AppLauncher.find(dashboard, "Send Acme quote");
        AppLauncher.find(dashboard, "Call Delta about partnership");
        // The tasks' own sync that opening the section started ends before the tick, or its download would undo it
        assertTrue(AppLauncher.idleUntil(() -> !SyncManager.isSyncRunning(dashboard), 60));
        View row = name;
        while (row.findViewById(R.id.checkbox_row_calenar_completed) == null) row = (View) row.getParent();
        row.findViewById(R.id.checkbox_row_calenar_completed).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppLauncher.idleUntil(() -> EntitiesCache.getById(dashboard, 16, 604) != null && ((Agenda) EntitiesCache.getById(dashboard, 16, 604)).isCompletado()
                && EntitiesCache.getById(dashboard, 16, 604).getCRUDStatus() == 0, 30));
    }

    /** J14: the Agenda's month view shows the month and the events of its selected day. */
    @Test
    public void monthViewShowsTheMonthsEvents() throws Exception {
        Activity dashboard = DashboardTest.toDashboard("ana.garcia@example.com");
        AppLauncher.find(dashboard, "Agenda").performClick();
        AppLauncher.find(dashboard, "Demo at Acme");
        AppLauncher.find(dashboard, "Common month").performClick();
        AppLauncher.find(dashboard, YearMonth.now().format(DateTimeFormatter.ofPattern("MMMM yyyy", Locale.ENGLISH)));
        AppLauncher.find(dashboard, "Blue Harbor proposal review");
    }

    /** From the dashboard, the Agenda's add button (its event option, where it offers more) opens the new event form. */
    static Activity newEventForm(Activity dashboard) throws Exception {
        AppLauncher.find(dashboard, "Agenda").performClick();
        AppLauncher.find(dashboard, "Demo at Acme");
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        View add = dashboard.findViewById(R.id.button_action_floating_add);
        add.findViewById(R.id.add_button).performClick();
        if (!AppLauncher.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 3)) {
            add.findViewById(R.id.fab_expanded_option1).performClick();
        }
        Activity crud = AppLauncher.next();
        // The form is ready once its value lists have loaded: the reminder shows its default (15 minutes before).
        AppLauncher.idleUntil(() -> AppLauncher.visibleTexts(crud).stream().anyMatch(text -> text.startsWith("15 ")), 20);
        return crud;
    }

    /**
     * J14 and J15: a new event from the Agenda's add button, at a time its owner is busy with a seed event: the stand-in's
     * availability (areavailable) makes the app ask first; accepted, the event is saved and listed.
     */
    @Test
    public void eventCreatedFromCalendarAfterAvailabilityWarning() throws Exception {
        Activity dashboard = DashboardTest.toDashboard("ana.garcia@example.com");
        Activity crud = newEventForm(dashboard);
        assertEquals(AgendaCrudActivity.class, crud.getClass());
        assertTrue(AppLauncher.idleUntil(() -> crud.findViewById(R.id.asunto) != null, 10));
        ((TextView) crud.findViewById(R.id.asunto).findViewById(R.id.editText)).setText("Review with Acme");
        shadowOf(crud).clickMenuItem(R.id.action_entity_options);
        assertTrue(AppLauncher.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && "Time ocuppied".contentEquals(((TextView) ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText()), 30));
        AlertDialog occupied = (AlertDialog) ShadowDialog.getLatestDialog();
        occupied.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppLauncher.idleUntil(crud::isFinishing, 20));
        assertEquals("Entitycreatedsuccessfully", ShadowToast.getTextOfLatestToast());
        AppLauncher.find(dashboard, "Review with Acme");
    }

    /**
     * J14: a reminder picked in the new event's form (30 minutes before) is scheduled with the AlarmManager at that time;
     * when the alarm fires, the reminder receiver posts the event's notification.
     */
    @Test
    public void eventReminderIsScheduledAndNotified() throws Exception {
        Activity dashboard = DashboardTest.toDashboard("ana.garcia@example.com");
        Activity crud = newEventForm(dashboard);
        assertTrue(AppLauncher.idleUntil(() -> crud.findViewById(R.id.asunto) != null, 10));
        ((TextView) crud.findViewById(R.id.asunto).findViewById(R.id.editText)).setText("Reminded review");
        crud.findViewById(R.id.reminder).findViewById(R.id.editText).performClick();
        Activity picker = AppLauncher.next();
        AppLauncher.idleUntil(() -> AppLauncher.visibleTexts(picker).stream().anyMatch(text -> text.startsWith("30 ")), 10);
        String thirty = AppLauncher.visibleTexts(picker).stream().filter(text -> text.startsWith("30 ")).findFirst()
                .orElseThrow(() -> new AssertionError(AppLauncher.visibleTexts(picker)));
        AppLauncher.tapRow(picker, picker.findViewById(R.id.crud_valuelist_fragment_recyclerView), thirty);
        assertTrue(AppLauncher.idleUntil(picker::isFinishing, 10));
        shadowOf(crud).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The event is moved to tomorrow: an event already started gets no reminder.
        crud.findViewById(R.id.date_ini).findViewById(R.id.dateview).performClick();
        android.app.DatePickerDialog date = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
        java.time.LocalDate tomorrow = java.time.LocalDate.now().plusDays(1);
        date.updateDate(tomorrow.getYear(), tomorrow.getMonthValue() - 1, tomorrow.getDayOfMonth());
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppLauncher.idleUntil(() -> false, 1);
        ShadowAlarmManager alarms = shadowOf(crud.getSystemService(AlarmManager.class));
        shadowOf(crud).clickMenuItem(R.id.action_entity_options);
        AppLauncher.idleUntil(() -> crud.isFinishing() || ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing(), 30);
        if (!crud.isFinishing()) ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(crud.isFinishing() + " " + ShadowToast.getTextOfLatestToast() + " " + AppLauncher.visibleTexts(crud),
                AppLauncher.idleUntil(() -> crud.isFinishing() && reminderOf(alarms, "Reminded review") != null, 20));
        ShadowAlarmManager.ScheduledAlarm alarm = reminderOf(alarms, "Reminded review");
        Agenda saved = remindedEvent(alarm);
        assertEquals(saved.getHourOfEvent() - 30 * 60 * 1000L, alarm.getTriggerAtMs());
        alarms.fireAlarm(alarm);
        NotificationManager notifications = dashboard.getSystemService(NotificationManager.class);
        assertTrue(AppLauncher.idleUntil(() -> shadowOf(notifications).getAllNotifications().stream()
                .anyMatch(n -> "Reminded review".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))), 10));
    }

    /** The scheduled reminder alarm of the event with that subject, or null. */
    private static ShadowAlarmManager.ScheduledAlarm reminderOf(ShadowAlarmManager alarms, String subject) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            Agenda event = remindedEvent(alarm);
            if (event != null && subject.equals(event.getAsunto())) return alarm;
        }
        return null;
    }

    /** The event an alarm's broadcast names in its filter bundle, as the reminder receiver reads it. */
    private static Agenda remindedEvent(ShadowAlarmManager.ScheduledAlarm alarm) {
        android.os.Bundle filter = alarm.operation == null ? null : shadowOf(alarm.operation).getSavedIntent().getBundleExtra("filterBundle");
        if (filter == null) return null;
        com.veldatia.forcemanager.EntityBreadCrumb crumb = filter.getParcelable("filter");
        return (Agenda) EntitiesCache.getById(RuntimeEnvironment.getApplication(), 16, crumb.getCurrentSqlId());
    }
}
