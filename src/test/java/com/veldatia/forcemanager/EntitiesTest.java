/*
 * Robolectric tests that sign in through the dashboard, open account and opportunity rows from its
 * drawer sections, and check each detail screen's header layout and the opportunity's quick
 * edition screen. The second test also checks that the quick edition screen survives a rotation.
 * Each test runs between AppLauncher.startTest and AppLauncher.endTest, and each click that opens
 * a screen is followed by AppLauncher.startNext to get the activity it launched.
 */
package com.veldatia.forcemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.widget.TextView;

import com.veldatia.forcemanager.ui.activity.CompanyDetailActivity;
import com.veldatia.forcemanager.ui.activity.FolderDetailActivity2;
import com.veldatia.forcemanager.ui.crud.activities.DetailQuickEditionFieldActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Drawer lists, their detail screens and a field's quick edition. */
@RunWith(RobolectricTestRunner.class)
public class EntitiesTest {

    @Before
    public void start() throws Exception {
        AppLauncher.startTest();
    }

    @After
    public void stop() {
        AppLauncher.endTest();
    }

    @Test
    public void listsOpenDetailsAndQuickEdit() throws Exception {
        Activity dashboard = DashboardTest.toDashboard("ana.garcia@example.com");
        AppLauncher.openSection(dashboard, "Accounts");
        // The first account is only looked up, not clicked; the second row is the one opened.
        AppLauncher.find(dashboard, "Acme Industrial");
        AppLauncher.find(dashboard, "Blue Harbor Logistics").performClick();
        Activity company = AppLauncher.startNext();
        assertEquals(CompanyDetailActivity.class, company.getClass());
        AppLauncher.find(company, "Blue Harbor Logistics");
        // the header's name and type are drawn apart, the type below the name
        Rect name = new Rect(), type = new Rect();
        // getGlobalVisibleRect returns false for a view that is not on screen, and the && stops at
        // the first false, so both views must be visible. The subtitle must start at or below the
        // title's bottom edge: a title ending at 120 and a subtitle starting at 120 passes, while
        // a subtitle starting at 110 fails.
        assertTrue(company.findViewById(R.id.widget_top_detail_title).getGlobalVisibleRect(name)
                && company.findViewById(R.id.widget_top_detail_subtitle).getGlobalVisibleRect(type) && type.top >= name.bottom);
        // the metadata block's id row is titled (row titles read in sentence case)
        TextView id = company.findViewById(R.id.ui_metadata_info_id).findViewById(R.id.text);
        assertEquals("Id", id.getText().toString());
        // Finishing the company screen leaves the dashboard in front, so the next section is
        // opened from it.
        company.finish();
        AppLauncher.openSection(dashboard, "Opportunities");
        AppLauncher.find(dashboard, "Acme plant automation").performClick();
        Activity opportunity = AppLauncher.startNext();
        assertEquals(FolderDetailActivity2.class, opportunity.getClass());
        AppLauncher.find(opportunity, "Acme plant automation");
        // the header leaves room for the detail tab, whose first field, the account, is on screen
        assertTrue(opportunity.findViewById(R.id.widget_detail_opportunity_company).getGlobalVisibleRect(new Rect()));
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        opportunity.findViewById(R.id.widget_detail_opportunity_sell_date).findViewById(R.id.detail_quick_edit_button).performClick();
        Activity edit = AppLauncher.startNext();
        assertEquals(DetailQuickEditionFieldActivity.class, edit.getClass());
        AppLauncher.find(edit, "Expected close");
    }

    @Test
    public void quickEditKeepsShowingWhenThePhoneTurns() throws Exception {
        Activity dashboard = DashboardTest.toDashboard("ana.garcia@example.com");
        AppLauncher.openSection(dashboard, "Opportunities");
        AppLauncher.find(dashboard, "Acme plant automation").performClick();
        Activity opportunity = AppLauncher.startNext();
        AppLauncher.find(opportunity, "Acme plant automation");
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        opportunity.findViewById(R.id.widget_detail_opportunity_sell_date).findViewById(R.id.detail_quick_edit_button).performClick();
        // The intent is taken directly rather than through AppLauncher.startNext so the screen can
        // be built with an ActivityController, which is what allows a configuration change.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<DetailQuickEditionFieldActivity> edit =
                Robolectric.buildActivity(DetailQuickEditionFieldActivity.class, intent).setup();
        AppLauncher.find(edit.get(), "Expected close");
        // turning the phone builds the screen again from its saved state, its field fragment too
        Configuration turned = new Configuration(edit.get().getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        edit.configurationChange(turned);
        // After configurationChange, edit.get() returns the activity as it is after the change, so
        // the field's title is checked again on what is now showing.
        AppLauncher.find(edit.get(), "Expected close");
    }
}
