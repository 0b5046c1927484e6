package com.veldatia.forcemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.veldatia.forcemanager.features.calendar_rsvp.model.Attendee;
import com.veldatia.forcemanager.features.calendar_rsvp.view.activities.AttendeesCRUDListActivity;
import com.veldatia.forcemanager.features.calendar_rsvp.view.activities.InviteAttendeeByEmailActivity;
import com.veldatia.forcemanager.model.Agenda;
import com.veldatia.forcemanager.model.users.UsersDatesAvailabilityEntity;
import com.veldatia.forcemanager.ui.activity.FragmentHostActivity;
import com.veldatia.forcemanager.ui.activity.UsersActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** A new event's attendees, their availability, the free slots found for them, and the event saved with them. */
@RunWith(RobolectricTestRunner.class)
public class AttendeesTest {

    @Before
    public void start() throws Exception {
        AppLauncher.startTest();
    }

    @After
    public void stop() {
        AppLauncher.endTest();
    }

    /** The new event form's "Manage attendees" opens the attendees screen, whose "Add user" row opens the users picker. */
    @Test
    public void newEventAttendeesOpenUsersPicker() throws Exception {
        Activity crud = TasksTest.newEventForm(DashboardTest.toDashboard("ana.garcia@example.com"));
        AppLauncher.find(crud, "Manage attendees").performClick();
        Activity attendees = AppLauncher.next();
        assertEquals(AttendeesCRUDListActivity.class, attendees.getClass());
        AppLauncher.find(attendees, "Add user").performClick();
        assertEquals(UsersActivity.class, AppLauncher.next().getClass());
    }

    /** From the new event form: the attendees screen, a user picked in the users picker (shown with the stand-in's availability for the event's time). */
    private static Activity attendeesWithUser(Activity crud, String user, String availability) throws Exception {
        AppLauncher.find(crud, "Manage attendees").performClick();
        Activity attendees = AppLauncher.next();
        AppLauncher.find(attendees, "Add user").performClick();
        Activity picker = AppLauncher.next();
        // The row's selection area (its layout) picks the user.
        android.view.View row = AppLauncher.find(picker, user);
        while (row.findViewById(com.google.android.material.R.id.layout) == null) row = (android.view.View) row.getParent();
        row.findViewById(com.google.android.material.R.id.layout).performClick();
        shadowOf(picker).clickMenuItem(android.R.id.home);
        assertTrue(AppLauncher.idleUntil(picker::isFinishing, 10));
        shadowOf(attendees).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        AppLauncher.find(attendees, user);
        AppLauncher.find(attendees, availability);
        return attendees;
    }

    /**
     * A user and five addresses invited by e-mail are added on the new event's attendees screen (the user shows as busy:
     * the stand-in's availability finds his seed event at that time), which the form counts; saved, the event and its
     * attendees are taken by the stand-in.
     */
    @Test
    public void attendeesAddedByPickerAndEmailAreSavedWithTheEvent() throws Exception {
        Activity dashboard = DashboardTest.toDashboard("ana.garcia@example.com");
        AppLauncher.network(dashboard, true);
        Activity crud = TasksTest.newEventForm(dashboard);
        ((TextView) crud.findViewById(R.id.asunto).findViewById(R.id.editText)).setText("Planning with Luis");
        Activity attendees = attendeesWithUser(crud, "Luis Martín", "Busy");

        for (String address : List.of("guest@partner.example", "ines@partner.example", "omar@partner.example", "pia@partner.example", "raul@partner.example")) {
            AppLauncher.find(attendees, "Invite by e-mail").performClick();
            Activity invite = AppLauncher.next();
            assertEquals(InviteAttendeeByEmailActivity.class, invite.getClass());
            TextView email = invite.findViewById(R.id.fragment_invite_by_email_edittext_email);
            email.setText(address);
            email.onEditorAction(EditorInfo.IME_ACTION_DONE);
            AppLauncher.find(invite, address);
            shadowOf(invite).clickMenuItem(R.id.action_save);
            assertTrue(AppLauncher.idleUntil(invite::isFinishing, 10));
            shadowOf(attendees).receiveResult(invite.getIntent(), shadowOf(invite).getResultCode(), shadowOf(invite).getResultIntent());
        }
        AppLauncher.find(attendees, "guest@partner.example");

        shadowOf(attendees).clickMenuItem(android.R.id.home);
        assertTrue(AppLauncher.idleUntil(attendees::isFinishing, 10));
        shadowOf(crud).receiveResult(attendees.getIntent(), shadowOf(attendees).getResultCode(), shadowOf(attendees).getResultIntent());
        // more than five attendees: the form counts them
        AppLauncher.find(crud, "6 attendees");
        shadowOf(crud).clickMenuItem(R.id.action_entity_options);
        // Its owner is busy then (a seed event): the stand-in's availability makes the app ask first.
        assertTrue(AppLauncher.idleUntil(() -> TasksTest.occupiedAsked(), 30));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppLauncher.idleUntil(() -> AppLauncher.sent(dashboard, 16, (Agenda event) -> "Planning with Luis".equals(event.getAsunto())) != null, 30));
        Agenda saved = AppLauncher.sent(dashboard, 16, (Agenda event) -> "Planning with Luis".equals(event.getAsunto()));
        assertTrue(saved.getAttendes().stream().anyMatch(a -> a.getMId() == 2 && a.getMAttendeeType() == Attendee.AttendeeType.ATTENDEE_TYPE_USER));
        assertTrue(saved.getAttendes().stream().anyMatch(a -> "guest@partner.example".equals(a.getMAddress())));
    }

    /**
     * With enableCheckAvailabilityInvitees (Ana has it), the attendees screen's Find a time lists the slots in
     * which the invitee is free, which the stand-in computes from the stored events: none falls in Luis's own seed
     * event; the slot tapped becomes the event's start, and the event is saved at that time.
     */
    @Test
    public void findATimeOffersTheInviteesFreeSlots() throws Exception {
        Activity dashboard = DashboardTest.toDashboard("ana.garcia@example.com");
        AppLauncher.network(dashboard, true);
        Activity crud = TasksTest.newEventForm(dashboard);
        ((TextView) crud.findViewById(R.id.asunto).findViewById(R.id.editText)).setText("Slot with Luis");
        Activity attendees = attendeesWithUser(crud, "Luis Martín", "Busy");
        shadowOf(attendees).clickMenuItem(R.id.action_find_time);
        Activity host = AppLauncher.next();
        assertEquals(FragmentHostActivity.class, host.getClass());
        RecyclerView slots = host.findViewById(R.id.recycler);
        assertTrue(AppLauncher.idleUntil(() -> slots.getChildCount() > 1, 30));
        Object finder = ((FragmentActivity) host).getSupportFragmentManager().getFragments().get(0);
        List<UsersDatesAvailabilityEntity> offered = ReflectionHelpers.getField(finder, "datesList");
        long length = ReflectionHelpers.<Long>getField(finder, "duration");
        // Luis's seed event: in three days, 13:30 to 15:00.
        java.time.LocalDate day = java.time.LocalDate.now().plusDays(3);
        long lunchStart = day.atTime(13, 30).atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
        long lunchEnd = day.atTime(15, 0).atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
        assertTrue(offered.size() > 1);
        for (UsersDatesAvailabilityEntity slot : offered) {
            long start = slot.getStartDate().getTimeStamp();
            assertTrue(new java.util.Date(start).toString(), start + length <= lunchStart || start >= lunchEnd);
        }
        long picked = offered.get(1).getStartDate().getTimeStamp();
        slots.getChildAt(1).performClick();
        assertTrue(AppLauncher.idleUntil(host::isFinishing, 10));
        shadowOf(attendees).receiveResult(host.getIntent(), shadowOf(host).getResultCode(), shadowOf(host).getResultIntent());
        shadowOf(attendees).clickMenuItem(android.R.id.home);
        assertTrue(AppLauncher.idleUntil(attendees::isFinishing, 10));
        shadowOf(crud).receiveResult(attendees.getIntent(), shadowOf(attendees).getResultCode(), shadowOf(attendees).getResultIntent());
        shadowOf(crud).clickMenuItem(R.id.action_entity_options);
        // Its owner may be busy then: the app asks first.
        AppLauncher.idleUntil(() -> crud.isFinishing() || TasksTest.occupiedAsked(), 30);
        if (!crud.isFinishing()) ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppLauncher.idleUntil(() -> AppLauncher.sent(dashboard, 16, (Agenda event) -> "Slot with Luis".equals(event.getAsunto())) != null, 30));
        assertEquals(picked, AppLauncher.sent(dashboard, 16, (Agenda event) -> "Slot with Luis".equals(event.getAsunto())).getStartDateTimestamp());
    }
}
