package com.veldatia.forcemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.veldatia.forcemanager.ui.activity.CompanyDetailActivity;
import com.veldatia.forcemanager.ui.activity.FolderDetailActivity2;
import com.veldatia.forcemanager.ui.crud.activities.DetailQuickEditionFieldActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** Jobs J07, J08, J11 and the detail quick edit: drawer lists, their detail screens and a field's quick edition. */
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

    /** The clickable view that shows the text, once it shows. */
    private static View find(Activity activity, String text) throws Exception {
        assertTrue(text, AppLauncher.idleUntil(() -> AppLauncher.visibleTexts(activity).contains(text), 30));
        ArrayList<View> views = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        View view = views.get(0);
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        return view;
    }

    /** One walk, as a second login in the same JVM is not possible (the app keeps process-wide state). */
    @Test
    public void listsOpenDetailsAndQuickEdit() throws Exception {
        Activity dashboard = DashboardTest.toDashboard("ana.garcia@example.com");
        find(dashboard, "Accounts").performClick();
        find(dashboard, "Acme Industrial");
        find(dashboard, "Blue Harbor Logistics").performClick();
        Activity company = AppLauncher.startNext();
        assertEquals(CompanyDetailActivity.class, company.getClass());
        find(company, "Blue Harbor Logistics");
        company.finish();
        find(dashboard, "Opportunities").performClick();
        find(dashboard, "Acme plant automation").performClick();
        Activity opportunity = AppLauncher.startNext();
        assertEquals(FolderDetailActivity2.class, opportunity.getClass());
        find(opportunity, "Acme plant automation");
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        opportunity.findViewById(R.id.widget_detail_opportunity_sell_date).findViewById(R.id.detail_quick_edit_button).performClick();
        Activity edit = AppLauncher.startNext();
        assertEquals(DetailQuickEditionFieldActivity.class, edit.getClass());
        find(edit, "Expected close");
    }
}
