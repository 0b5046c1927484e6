package com.veldatia.forcemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.veldatia.forcemanager.managers.SyncManager;
import com.veldatia.forcemanager.model.Agenda;
import com.veldatia.forcemanager.model.cache.EntitiesCache;
import com.veldatia.forcemanager.ui.activity.ScheduleCompaniesActivity;
import com.veldatia.forcemanager.ui.crud.activities.ActivityCrudActivity;
import com.veldatia.forcemanager.ui.crud.activities.AgendaCrudActivity;
import com.veldatia.forcemanager.ui.crud.activities.TaskCrudActivity;
import com.veldatia.forcemanager.ui.fragments.calendar.CalendarMonthListFragment;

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

/** The Task section and its tasks, the Agenda's month view, a new event checked against its owner's availability, the bulk schedule of companies. */
@RunWith(RobolectricTestRunner.class)
// a taller phone: the events the tests create, which the stand-in keeps, and the seed's all show in the day's list
@org.robolectric.annotation.Config(qualifiers = "h900dp")
public class TasksTest {

    @Before
    public void start() throws Exception {
        AppLauncher.startTest();
    }

    @After
    public void stop() {
        AppLauncher.endTest();
    }

    /** The drawer's Task section lists the stand-in's tasks; ticking one and accepting marks it done, and the change reaches the stand-in. */
    @Test
    public void taskSectionListsTasksAndMarksOneDone() throws Exception {
        Activity dashboard = DashboardTest.toDashboard("ana.garcia@example.com");
        shadowOf(dashboard.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        AppLauncher.openDrawer(dashboard);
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

    /**
     * The Task section's add button opens the task form (TaskCrudActivity); the task saved there is taken by the
     * stand-in and listed, and keeps its date when the section, opened again, downloads the tasks anew (GetTasks).
     */
    @Test
    public void taskCreatedFromTaskSectionIsListed() throws Exception {
        Activity dashboard = DashboardTest.toDashboard("ana.garcia@example.com");
        AppLauncher.network(dashboard, true);
        AppLauncher.openSection(dashboard, "Task");
        // the list shows the tasks that the section's own sync downloads
        assertTrue(AppLauncher.idleUntil(() -> !SyncManager.isSyncRunning(dashboard), 60));
        // a task that no test ticks (the class's stand-in keeps the one ticked done, which the list of tasks not completed leaves out)
        AppLauncher.find(dashboard, "Call Delta about partnership");
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        dashboard.findViewById(R.id.button_action_floating_add).findViewById(R.id.add_button).performClick();
        Activity crud = AppLauncher.next();
        assertEquals(TaskCrudActivity.class, crud.getClass());
        assertTrue(AppLauncher.idleUntil(() -> crud.findViewById(R.id.asunto) != null, 10));
        ((TextView) crud.findViewById(R.id.asunto).findViewById(R.id.editText)).setText("Book Delta visit");
        shadowOf(crud).clickMenuItem(R.id.action_entity_options);
        java.util.function.Predicate<Agenda> mine = t -> "Book Delta visit".equals(t.getAsunto());
        assertTrue(AppLauncher.idleUntil(() -> AppLauncher.sent(dashboard, 160, mine) != null, 30));
        long start = AppLauncher.sent(dashboard, 160, mine).getStartDateTimestamp();
        AppLauncher.find(dashboard, "Book Delta visit");
        AppLauncher.openSection(dashboard, "Agenda");
        AppLauncher.find(dashboard, "Month");
        AppLauncher.openSection(dashboard, "Task");
        AppLauncher.find(dashboard, "Not completed");
        assertTrue(AppLauncher.idleUntil(() -> !SyncManager.isSyncRunning(dashboard), 60));
        AppLauncher.find(dashboard, "Book Delta visit");
        assertEquals(start, AppLauncher.sent(dashboard, 160, mine).getStartDateTimestamp());
    }

    /** The Agenda's month view shows the month and, in its own list (the Day tab's stays beside it), the events of its selected day, today. */
    @Test
    public void monthViewShowsTheMonthsEvents() throws Exception {
        Activity dashboard = DashboardTest.toDashboard("ana.garcia@example.com");
        AppLauncher.openDrawer(dashboard);
        AppLauncher.find(dashboard, "Agenda").performClick();
        AppLauncher.find(dashboard, "Month").performClick();
        AppLauncher.find(dashboard, YearMonth.now().format(DateTimeFormatter.ofPattern("MMMM yyyy", Locale.ENGLISH)));
        assertTrue(AppLauncher.idleUntil(() -> ((androidx.fragment.app.FragmentActivity) dashboard).getSupportFragmentManager().getFragments().stream().anyMatch(f -> {
            java.util.ArrayList<View> rows = new java.util.ArrayList<>();
            // Ana's seed events today; once the day turns after the stand-in's start, Blue Harbor's (half an hour after it) is the new day's
            for (String event : new String[]{"Demo at Acme", "Blue Harbor proposal review"}) {
                if (f instanceof CalendarMonthListFragment && f.getView() != null) f.getView().findViewsWithText(rows, event, View.FIND_VIEWS_WITH_TEXT);
            }
            return !rows.isEmpty();
        }), 30));
    }

    /** From the dashboard, the Agenda's add button (its event option, where it offers more) opens the new event form. */
    static Activity newEventForm(Activity dashboard) throws Exception {
        AppLauncher.openDrawer(dashboard);
        AppLauncher.find(dashboard, "Agenda").performClick();
        AppLauncher.find(dashboard, "Month");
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
     * A new event from the Agenda's add button, at a time its owner is busy with a seed event: the stand-in's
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
        assertTrue(AppLauncher.idleUntil(() -> occupiedAsked(), 30));
        AlertDialog occupied = (AlertDialog) ShadowDialog.getLatestDialog();
        occupied.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppLauncher.idleUntil(crud::isFinishing, 20));
        assertEquals("Created successfully", ShadowToast.getTextOfLatestToast());
        AppLauncher.find(dashboard, "Review with Acme");
    }

    /**
     * A reminder picked in the new event's form (1 day before) is scheduled with the AlarmManager at that time;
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
        AppLauncher.idleUntil(() -> AppLauncher.visibleTexts(picker).stream().anyMatch(text -> text.startsWith("1 Day ")), 10);
        String day = AppLauncher.visibleTexts(picker).stream().filter(text -> text.startsWith("1 Day ")).findFirst()
                .orElseThrow(() -> new AssertionError(AppLauncher.visibleTexts(picker)));
        AppLauncher.tapRow(picker, picker.findViewById(R.id.crud_valuelist_fragment_recyclerView), day);
        assertTrue(AppLauncher.idleUntil(picker::isFinishing, 10));
        shadowOf(crud).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // the finished list is destroyed, as on a phone (its onDestroy lets the next form open its lists again)
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(Activity.class, picker, "performDestroy");
        // The event is moved to the day after tomorrow: a reminder already past is not scheduled.
        crud.findViewById(R.id.date_ini).findViewById(R.id.dateview).performClick();
        android.app.DatePickerDialog date = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
        java.time.LocalDate later = java.time.LocalDate.now().plusDays(2);
        date.updateDate(later.getYear(), later.getMonthValue() - 1, later.getDayOfMonth());
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppLauncher.idleUntil(() -> false, 1);
        ShadowAlarmManager alarms = shadowOf(crud.getSystemService(AlarmManager.class));
        shadowOf(crud).clickMenuItem(R.id.action_entity_options);
        AppLauncher.idleUntil(() -> crud.isFinishing() || occupiedAsked(), 30);
        if (!crud.isFinishing()) ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(crud.isFinishing() + " " + ShadowToast.getTextOfLatestToast() + " " + AppLauncher.visibleTexts(crud),
                AppLauncher.idleUntil(() -> crud.isFinishing() && reminderOf(alarms, "Reminded review") != null, 20));
        ShadowAlarmManager.ScheduledAlarm alarm = reminderOf(alarms, "Reminded review");
        Agenda saved = remindedEvent(alarm);
        assertEquals(saved.getHourOfEvent() - 24 * 60 * 60 * 1000L, alarm.getTriggerAtMs());
        alarms.fireAlarm(alarm);
        NotificationManager notifications = dashboard.getSystemService(NotificationManager.class);
        assertTrue(AppLauncher.idleUntil(() -> shadowOf(notifications).getAllNotifications().stream()
                .anyMatch(n -> "Reminded review".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))), 10));
    }

    /**
     * The Accounts list's schedule action (Ana has createEventBulk) opens the schedule form; a visit for two
     * companies picked in the companies picker, tomorrow, one after another in the calendar: the stand-in's
     * BulkMeetingCreation stores one event per company (the duration and the slot between them from the form's
     * defaults, 60 and 15 minutes), and the app's agenda, where it goes next on the day scheduled, lists both.
     */
    @Test
    public void bulkScheduleCreatesOneEventPerCompany() throws Exception {
        Activity dashboard = DashboardTest.toDashboard("ana.garcia@example.com");
        AppLauncher.network(dashboard, true);
        Activity schedule = openSchedule(dashboard);
        assertEquals(ScheduleCompaniesActivity.class, schedule.getClass());
        // The duration row, untitled before, says what it holds.
        assertEquals("Duration", ((TextView) schedule.findViewById(R.id.scheduleDurationView).findViewById(R.id.title)).getText().toString());
        AppLauncher.pickValue(schedule, R.id.activityTypeView, "Visit");
        AppLauncher.pickValue(schedule, R.id.scheduleTypeView, "Calendar");
        schedule.findViewById(R.id.entityCompany).findViewById(R.id.crud_multi_entity_view_hint).performClick();
        Activity picker = AppLauncher.next();
        for (String company : new String[]{"Acme Industrial", "Blue Harbor Logistics"}) {
            View row = AppLauncher.find(picker, company);
            while (row.findViewById(com.google.android.material.R.id.layout) == null) row = (View) row.getParent();
            row.findViewById(com.google.android.material.R.id.layout).performClick();
        }
        shadowOf(picker).clickMenuItem(android.R.id.home);
        assertTrue(AppLauncher.idleUntil(picker::isFinishing, 10));
        shadowOf(schedule).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        AppLauncher.find(schedule, "Blue Harbor Logistics");
        AppLauncher.find(schedule, "Acme Industrial");
        schedule.findViewById(R.id.scheduleDateView).findViewById(R.id.dateview).performClick();
        android.app.DatePickerDialog date = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
        // Tomorrow, so that today's agenda, which the other tests read, keeps its events in sight.
        java.time.LocalDate tomorrow = java.time.LocalDate.now().plusDays(1);
        date.updateDate(tomorrow.getYear(), tomorrow.getMonthValue() - 1, tomorrow.getDayOfMonth());
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TextView dateText = schedule.findViewById(R.id.scheduleDateView).findViewById(R.id.dateview);
        assertTrue(AppLauncher.idleUntil(() -> dateText.getText().length() > 0, 10));
        shadowOf(schedule).clickMenuItem(R.id.action_save);
        assertTrue(AppLauncher.idleUntil(schedule::isFinishing, 10));
        shadowOf(dashboard).receiveResult(schedule.getIntent(), shadowOf(schedule).getResultCode(), shadowOf(schedule).getResultIntent());
        AppLauncher.find(dashboard, "Visit Acme Industrial");
        AppLauncher.find(dashboard, "Visit Blue Harbor Logistics");
        Agenda first = AppLauncher.sent(dashboard, 16, (Agenda event) -> "Visit Acme Industrial".equals(event.getAsunto()));
        Agenda second = AppLauncher.sent(dashboard, 16, (Agenda event) -> "Visit Blue Harbor Logistics".equals(event.getAsunto()));
        assertEquals(75 * 60 * 1000L, second.getHourOfEvent() - first.getHourOfEvent());
    }

    /**
     * The schedule form's Responsible row, holding the user, opens the users list to pick from (the Activities list
     * before), and the user picked there shows in the row.
     */
    @Test
    public void scheduleResponsibleRowOpensUsersAndTakesThePick() throws Exception {
        Activity dashboard = DashboardTest.toDashboard("ana.garcia@example.com");
        Activity schedule = openSchedule(dashboard);
        View owner = schedule.findViewById(R.id.ownerView);
        assertEquals("Responsible", ((TextView) owner.findViewById(R.id.title)).getText().toString());
        AppLauncher.find(schedule, "Ana García").performClick();
        Activity users = AppLauncher.next();
        assertEquals(com.veldatia.forcemanager.ui.activity.UsersActivity.class, users.getClass());
        AppLauncher.find(users, "Luis Martín");
        assertTrue(AppLauncher.idleUntil(() -> AppLauncher.clickable(users, "Luis Martín").performClick() && users.isFinishing(), 30));
        shadowOf(schedule).receiveResult(users.getIntent(), shadowOf(users).getResultCode(), shadowOf(users).getResultIntent());
        assertTrue(AppLauncher.idleUntil(() -> AppLauncher.visibleTexts(schedule).contains("Luis Martín"), 10));
        assertFalse(AppLauncher.visibleTexts(schedule).contains("Ana García"));
    }

    /** Opens the Accounts list from the drawer and its schedule action's form. */
    private static Activity openSchedule(Activity dashboard) throws Exception {
        AppLauncher.openDrawer(dashboard);
        AppLauncher.find(dashboard, "Accounts").performClick();
        AppLauncher.find(dashboard, "Blue Harbor Logistics");
        assertTrue(AppLauncher.idleUntil(() -> dashboard.findViewById(R.id.schedule_action_provider_icon) != null, 10));
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        dashboard.findViewById(R.id.schedule_action_provider_icon).performClick();
        Activity schedule = AppLauncher.next();
        return schedule;
    }

    /** The app asks "Time not available" (not only shows its progress dialog while it asks the stand-in's availability). */
    static boolean occupiedAsked() {
        return ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && "Time not available".contentEquals(((TextView) ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText());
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

    /**
     * For Ana (enableVideoCalls) a new event of the video call type offers the stand-in's provider; picked, it asks
     * the stand-in for a room, which it stores and links to its page here. The event is saved with the room; its detail
     * shows the link, and its one Join meeting opens it.
     */
    @Test
    public void eventWithOnlineMeetingShowsItsRoom() throws Exception {
        Activity dashboard = DashboardTest.toDashboard("ana.garcia@example.com");
        String url = openNewVideoEvent(dashboard, "Online review");
        Activity detail = AppLauncher.next();
        AppLauncher.find(detail, url);
        // one Join meeting shows, the one that joins
        assertEquals(1, java.util.Collections.frequency(AppLauncher.visibleTexts(detail), "Join meeting"));
        AppLauncher.find(detail, "Join meeting").performClick();
        assertTrue(AppLauncher.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 20));
        assertEquals(url, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    /** The video event's detail, opened after its save from the Agenda, shows a copy image beside the room's link; tapped, it puts the link on the clipboard. */
    @Test
    public void videoEventDetailCopiesItsRoomLink() throws Exception {
        Activity dashboard = DashboardTest.toDashboard("ana.garcia@example.com");
        String url = openNewVideoEvent(dashboard, "Online link review");
        Activity detail = AppLauncher.next();
        View link = AppLauncher.find(detail, url);
        View copy = detail.findViewById(R.id.widget_detail_meeting_room_clipboard);
        int[] at = new int[2], linkAt = new int[2];
        copy.getLocationOnScreen(at);
        link.getLocationOnScreen(linkAt);
        // a user sees it, on the link's line
        assertTrue(copy.isShown() && copy.getWidth() > 0 && copy.getHeight() > 0);
        assertTrue(at[1] < linkAt[1] + link.getHeight() && linkAt[1] < at[1] + copy.getHeight());
        copy.performClick();
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals(url, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** Makes a video event with that subject from the Agenda with the stand-in's room, saves it (listed in the Agenda, the app opens its detail); returns the room's link. */
    static String openNewVideoEvent(Activity dashboard, String subject) throws Exception {
        AppLauncher.network(dashboard, true);
        Activity crud = newEventForm(dashboard);
        ((TextView) crud.findViewById(R.id.asunto).findViewById(R.id.editText)).setText(subject);
        AppLauncher.pickValue(crud, R.id.tipo_gestion, "Video call");
        AppLauncher.pickValue(crud, R.id.widget_crud_calendar_providers, "Stand-in meeting");
        TextView link = crud.findViewById(R.id.widget_meeting_room_url);
        assertTrue(AppLauncher.idleUntil(() -> link.isShown() && link.getText().toString().contains("/meeting/"), 20));
        String url = link.getText().toString();
        assertTrue(AppLauncher.fetch(url, null).contains("Meeting room"));
        shadowOf(crud).clickMenuItem(R.id.action_entity_options);
        // Ana is busy then (a seed event): the app asks first.
        assertTrue(AppLauncher.idleUntil(() -> occupiedAsked(), 30));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppLauncher.idleUntil(() -> AppLauncher.sent(dashboard, 16, (Agenda event) -> subject.equals(event.getAsunto())) != null, 30));
        assertEquals(url, AppLauncher.sent(dashboard, 16, (Agenda event) -> subject.equals(event.getAsunto())).getMeetingRoom().getJoinUrl());
        // listed in the Agenda; saved from the dashboard, it opens in its detail
        AppLauncher.find(dashboard, subject);
        return url;
    }

    /**
     * Task 605, opened from the Task section, has no online meeting: its detail shows no Join meeting and one
     * Checkin, the check-in widget's, which (the device at its company, Delta Software) opens the company's check-in form.
     */
    @Test
    @org.robolectric.annotation.Config(shadows = LocationTest.ShadowLocationServices.class, instrumentedPackages = "com.google.android.gms.location")
    public void taskDetailShowsOneCheckinAndNoJoinMeeting() throws Exception {
        androidx.work.testing.WorkManagerTestInitHelper.initializeTestWorkManager(RuntimeEnvironment.getApplication(),
                new androidx.work.Configuration.Builder().build(), androidx.work.testing.WorkManagerTestInitHelper.ExecutorsMode.PRESERVE_EXECUTORS);
        Activity dashboard = DashboardTest.toDashboard("ana.garcia@example.com");
        AppLauncher.network(dashboard, true);
        AppLauncher.placeDevice(dashboard, 39.4699, -0.3763);
        AppLauncher.openSection(dashboard, "Task");
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        AppLauncher.find(dashboard, "Call Delta about partnership").performClick();
        Activity detail = AppLauncher.next();
        AppLauncher.find(detail, "Delta Software");
        View checkin = AppLauncher.find(detail, "Checkin");
        assertFalse(AppLauncher.visibleTexts(detail).contains("Join meeting"));
        assertEquals(1, java.util.Collections.frequency(AppLauncher.visibleTexts(detail), "Checkin"));
        checkin.performClick();
        Activity crud = AppLauncher.next();
        assertEquals(ActivityCrudActivity.class, crud.getClass());
        AppLauncher.find(crud, "Delta Software");
    }

    /** The new event form's From row, filled, ends with its clear button drawn as the close mark (a blank grey bar before); tapped, it empties the row. */
    @Test
    public void eventFromRowClearShowsAndClears() throws Exception {
        Activity crud = newEventForm(DashboardTest.toDashboard("ana.garcia@example.com"));
        TextView from = crud.findViewById(R.id.date_ini).findViewById(R.id.dateview);
        ImageButton clear = crud.findViewById(R.id.date_ini).findViewById(R.id.clear);
        assertTrue(from.getText().length() > 0 && clear.isShown() && clear.getDrawable() != null);
        assertEquals(ContextCompat.getDrawable(crud, R.drawable.ic_close).getConstantState(), clear.getDrawable().getConstantState());
        clear.performClick();
        assertEquals("", from.getText().toString());
    }

    /** The Agenda's month view shows its next month arrow, drawn as the chevron (nothing showed before); tapped, the view moves to the next month. */
    @Test
    public void monthViewNextArrowShowsAndMovesToNextMonth() throws Exception {
        Activity dashboard = DashboardTest.toDashboard("ana.garcia@example.com");
        AppLauncher.openSection(dashboard, "Agenda");
        AppLauncher.find(dashboard, "Month").performClick();
        DateTimeFormatter month = DateTimeFormatter.ofPattern("MMMM yyyy", Locale.ENGLISH);
        AppLauncher.find(dashboard, YearMonth.now().format(month));
        ImageView next = dashboard.findViewById(R.id.monthCalendarNextArrowImage);
        assertTrue(next.isShown() && next.getDrawable() != null && next.getWidth() > 0);
        assertEquals(ContextCompat.getDrawable(dashboard, R.drawable.ic_chevron_right).getConstantState(), next.getDrawable().getConstantState());
        View previous = dashboard.findViewById(R.id.monthCalendarPreviousArrowImage), title = dashboard.findViewById(R.id.monthCalendarText);
        assertTrue(previous.getParent() == next.getParent() && previous.getRight() <= title.getLeft() && title.getRight() <= next.getLeft() && next.getTop() <= title.getBottom() && title.getTop() <= next.getBottom());
        next.performClick();
        AppLauncher.find(dashboard, YearMonth.now().plusMonths(1).format(month));
    }

    /**
     * The new event form's Account, Opportunity and Responsible rows open their pickers (the accounts,
     * opportunities and users lists), not the Activities list.
     */
    @Test
    public void newEventEntityRowsOpenTheirPickers() throws Exception {
        Activity crud = newEventForm(DashboardTest.toDashboard("ana.garcia@example.com"));
        java.util.List<String> opened = new java.util.ArrayList<>();
        for (int row : new int[]{R.id.company, R.id.folder, R.id.responsable}) {
            crud.findViewById(row).performClick();
            assertTrue(AppLauncher.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 5));
            opened.add(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        }
        assertEquals(java.util.List.of(com.veldatia.forcemanager.ui.activity.CompaniesActivity.class.getName(),
                com.veldatia.forcemanager.ui.activity.OpportunityListActivity.class.getName(),
                com.veldatia.forcemanager.ui.activity.UsersActivity.class.getName()), opened);
    }
}
