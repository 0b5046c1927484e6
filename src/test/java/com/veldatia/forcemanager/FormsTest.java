package com.veldatia.forcemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import com.veldatia.forcemanager.ui.activity.CompanyDetailActivity;
import com.veldatia.forcemanager.ui.activity.EntityFormsDetailActivity2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job J39: a company's Forms tab lists its completed forms; a row opens the form's detail. */
@RunWith(RobolectricTestRunner.class)
public class FormsTest {

    @Before
    public void start() throws Exception {
        AppLauncher.startTest();
    }

    @After
    public void stop() {
        AppLauncher.endTest();
    }

    @Test
    public void companyFormsTabOpensFormDetail() throws Exception {
        Activity dash = DashboardTest.toDashboard("luis.martin@example.com");
        AppLauncher.find(dash, "Accounts").performClick();
        AppLauncher.find(dash, "Blue Harbor Logistics").performClick();
        Activity company = AppLauncher.startNext();
        assertEquals(CompanyDetailActivity.class, company.getClass());
        AppLauncher.openTab(company, 35);
        Application app = RuntimeEnvironment.getApplication();
        while (shadowOf(app).getNextStartedActivity() != null) ;
        AppLauncher.find(company, "Store audit").performClick();
        assertTrue(AppLauncher.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 30));
        Activity form = AppLauncher.startNext();
        assertEquals(EntityFormsDetailActivity2.class, form.getClass());
        AppLauncher.find(form, "Shelf share");
        AppLauncher.find(form, "20%");
    }
}
