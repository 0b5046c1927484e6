package com.veldatia.forcemanager;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.veldatia.forcemanager.features.calendar_rsvp.view.activities.AttendeesCRUDListActivity;
import com.veldatia.forcemanager.ui.activity.UsersActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job J15: a new event's attendees screen. */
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

    /** J15: the new event form's "Manage attendees" opens the attendees screen, whose "Add user" row opens the users picker. */
    @Test
    public void newEventAttendeesOpenUsersPicker() throws Exception {
        Activity crud = TasksTest.newEventForm(DashboardTest.toDashboard("ana.garcia@example.com"));
        AppLauncher.find(crud, "Manage attendees").performClick();
        Activity attendees = AppLauncher.next();
        assertEquals(AttendeesCRUDListActivity.class, attendees.getClass());
        AppLauncher.find(attendees, "Add user").performClick();
        assertEquals(UsersActivity.class, AppLauncher.next().getClass());
    }
}
