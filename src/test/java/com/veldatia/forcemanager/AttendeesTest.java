package com.veldatia.forcemanager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.veldatia.forcemanager.features.calendar_rsvp.view.activities.AttendeesCRUDListActivity;
import com.veldatia.forcemanager.ui.activity.UsersActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        Activity dashboard = DashboardTest.toDashboard("ana.garcia@example.com");
        AppLauncher.find(dashboard, "Agenda").performClick();
        AppLauncher.find(dashboard, "Demo at Acme");
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        View add = dashboard.findViewById(R.id.button_action_floating_add);
        add.findViewById(R.id.add_button).performClick();
        if (!AppLauncher.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 3)) {
            add.findViewById(R.id.fab_expanded_option1).performClick();
        }
        Activity crud = AppLauncher.next();
        AppLauncher.find(crud, "Manage attendees").performClick();
        Activity attendees = AppLauncher.next();
        assertEquals(AttendeesCRUDListActivity.class, attendees.getClass());
        AppLauncher.find(attendees, "Add user").performClick();
        assertEquals(UsersActivity.class, AppLauncher.next().getClass());
    }
}
