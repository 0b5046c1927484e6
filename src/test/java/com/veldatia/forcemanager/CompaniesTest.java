package com.veldatia.forcemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.veldatia.forcemanager.ui.activity.CompanyDetailActivity;
import com.veldatia.forcemanager.ui.crud.activities.CompanyCrudActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

/** Job J09: a company edited from its detail shows its new name in the list; a new company named like a stored one is offered it as a duplicate. */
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

    @Test
    public void companyNameLikeAnExistingOneIsOfferedAsDuplicate() throws Exception {
        Activity dashboard = DashboardTest.toDashboard("ana.garcia@example.com");
        View fab = dashboard.findViewById(R.id.button_action_floating_dashboard_entities);
        fab.findViewById(R.id.dashboard_add_button).performClick();
        fab.findViewById(R.id.fab_expanded_option1).performClick();
        AppLauncher.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.view_dialog_later_button) != null, 10);
        ShadowDialog.getLatestDialog().findViewById(R.id.view_dialog_later_button).performClick();
        Activity crud = AppLauncher.next();
        // frames come at the display's pace, as on a phone: the duplicate's snackbar lays itself out again on each one
        ShadowChoreographer.setPaused(true);
        TextView name = crud.findViewById(R.id.name).findViewById(R.id.editText);
        name.requestFocus();
        name.setText("ACME industrial");
        crud.findViewById(R.id.web).findViewById(R.id.editText).requestFocus();
        AppLauncher.find(crud, "Duplicate detected - Name");
        assertTrue(AppLauncher.visibleTexts(crud).contains("Acme industrial"));
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        AppLauncher.clickable(crud, "Duplicate detected - Name").performClick();
        Activity company = AppLauncher.next();
        assertEquals(CompanyDetailActivity.class, company.getClass());
        AppLauncher.find(company, "Acme Industrial");
    }
}
