package com.veldatia.forcemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import com.veldatia.forcemanager.ui.activity.ContactDetailActivity2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Job J30: a contact's phone opens the contacting sheet; its SMS and call start the device's screens. */
@RunWith(RobolectricTestRunner.class)
public class CallsTest {

    @Before
    public void start() throws Exception {
        AppLauncher.startTest();
    }

    @After
    public void stop() {
        AppLauncher.endTest();
    }

    @Test
    public void phoneSheetOpensSmsAndDial() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity dash = DashboardTest.toDashboard("luis.martin@example.com");
        AppLauncher.find(dash, "Contacts").performClick();
        while (shadowOf(app).getNextStartedActivity() != null) ;
        AppLauncher.find(dash, "Marta López");
        assertTrue(AppLauncher.idleUntil(() -> AppLauncher.clickable(dash, "Marta López").performClick() && shadowOf(app).peekNextStartedActivity() != null, 30));
        Activity contact = AppLauncher.startNext();
        assertEquals(ContactDetailActivity2.class, contact.getClass());

        AppLauncher.find(contact, "+34 911 111 112");
        contact.findViewById(R.id.widget_detail_contact_phone).findViewById(R.id.valueLayout).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.layout_contacting_options_sms).performClick();
        Intent sms = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertTrue(sms.getDataString(), sms.getDataString().startsWith("smsto:") && sms.getDataString().replace("%20", " ").contains("911 111 112"));

        contact.findViewById(R.id.widget_detail_contact_phone).findViewById(R.id.valueLayout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_contacting_options_call).performClick();
        assertTrue(AppLauncher.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 10));
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertTrue(dial.toString(), dial.getDataString().startsWith("tel:"));
    }
}
