package com.veldatia.forcemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.veldatia.forcemanager.ui.activity.CompanyDetailActivity;
import com.veldatia.forcemanager.ui.crud.activities.CompanyCrudActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job J09 from the Accounts list: a company edited from its detail shows its new name in the list. */
@RunWith(RobolectricTestRunner.class)
public class CompaniesTest {

    @Before
    public void start() throws Exception {
        AppLauncher.startTest();
    }

    @After
    public void stop() {
        AppLauncher.endTest();
    }

    @Test
    public void companyEditedFromDetailShowsInList() throws Exception {
        Activity dashboard = DashboardTest.toDashboard("ana.garcia@example.com");
        AppLauncher.find(dashboard, "Accounts").performClick();
        AppLauncher.find(dashboard, "Blue Harbor Logistics").performClick();
        Activity company = AppLauncher.next();
        assertEquals(CompanyDetailActivity.class, company.getClass());
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        shadowOf(company).clickMenuItem(R.id.action_edit);
        Activity crud = AppLauncher.next();
        assertEquals(CompanyCrudActivity.class, crud.getClass());
        TextView name = crud.findViewById(R.id.name).findViewById(R.id.editText);
        AppLauncher.idleUntil(() -> "Blue Harbor Logistics".contentEquals(name.getText()), 10);
        name.setText("Blue Harbor Shipping");
        shadowOf(crud).clickMenuItem(R.id.action_entity_options);
        assertTrue(AppLauncher.idleUntil(crud::isFinishing, 10));
        shadowOf(company).receiveResult(crud.getIntent(), shadowOf(crud).getResultCode(), shadowOf(crud).getResultIntent());
        company.finish();
        AppLauncher.find(dashboard, "Blue Harbor Shipping");
    }
}
