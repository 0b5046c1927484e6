/*
 * Robolectric tests that sign in through DashboardTest.toDashboard and drive the app's screens: a
 * new company form, the Activities list and its detail, the fast check-in form, and the list
 * filters of Activities, Accounts, Opportunities and Contacts. Each step clicks a view, takes the
 * started screen from AppLauncher.next(), and hands every picker's or filter's result back to the
 * screen that asked for it through receiveResult, in picker, filter, dashboard order. Filtered
 * lists and chip headers are then checked against known names, read from AppLauncher.visibleTexts
 * or the chipTexts tree walk. AppLauncher.startTest and endTest wrap every test so that each one
 * starts from a fresh app.
 */
package com.veldatia.forcemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.veldatia.forcemanager.ui.activity.ActivityDetailActivity2;
import com.veldatia.forcemanager.ui.activity.CrudValueListViewActivity;
import com.veldatia.forcemanager.ui.crud.activities.ActivityCrudActivity;
import com.veldatia.forcemanager.ui.crud.activities.CompanyCrudActivity;
import com.veldatia.forcemanager.ui.fragments.lists.CrudValueListViewFragment;
import com.veldatia.forcemanager.ui.widget.ListViewAnimate;
import com.veldatia.forcemanager2.ui.views.activities.filters.BaseTabFilterActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Create a company, an activity's detail from the list and the list filter, from the dashboard. */
@RunWith(RobolectricTestRunner.class)
public class CrudScreensTest {

    /**
     * Runs before each test so that the AppLauncher helpers used below have a started app to act
     * on.
     */
    @Before
    public void start() throws Exception {
        AppLauncher.startTest();
    }

    /**
     * JUnit runs this even when a test fails, so one test's app never carries over into the next.
     */
    @After
    public void stop() {
        AppLauncher.endTest();
    }

    /** Opens the drawer's Activities section on the dashboard. */
    private static Activity activitiesList() throws Exception {
        Activity dash = DashboardTest.toDashboard("ana.garcia@example.com");
        AppLauncher.openSection(dash, "Activities");
        // The condition never becomes true, so this call only gives the section's list time to
        // load, and its result is not checked.
        AppLauncher.idleUntil(() -> false, 3);
        return dash;
    }

    @Test
    public void companyCreatedFromDashboardAddButton() throws Exception {
        Activity dash = DashboardTest.toDashboard("ana.garcia@example.com");
        View fab = dash.findViewById(R.id.button_action_floating_dashboard_entities);
        // The add button opens the dashboard's menu; option1 is the one that leads to the company
        // form, as the class check below confirms.
        fab.findViewById(R.id.dashboard_add_button).performClick();
        fab.findViewById(R.id.fab_expanded_option1).performClick();
        AppLauncher.idleUntil(() -> false, 1);
        // The dialog offering to import comes first, and its later button leads on to the form.
        ShadowDialog.getLatestDialog().findViewById(R.id.view_dialog_later_button).performClick();
        Activity crud = AppLauncher.next();
        assertEquals(CompanyCrudActivity.class, crud.getClass());
        crud.findViewById(R.id.type).findViewById(R.id.editText).performClick();
        FragmentActivity picker = (FragmentActivity) AppLauncher.next();
        assertEquals(CrudValueListViewActivity.class, picker.getClass());
        assertTrue(AppLauncher.visibleTexts(picker).contains("Customer"));
        ((CrudValueListViewFragment) picker.getSupportFragmentManager().getFragments().get(0)).onClick(null, 0);
        // The picker's result code and data are passed back by hand so that the form's type field
        // takes the chosen value.
        shadowOf(crud).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        ((TextView) crud.findViewById(R.id.name).findViewById(R.id.editText)).setText("Nueva Empresa SL");
        assertTrue(AppLauncher.visibleTexts(crud).contains("Customer"));
        // This menu item saves the form, and the form finishes with RESULT_OK only when the save
        // succeeds.
        shadowOf(crud).clickMenuItem(R.id.action_entity_options);
        // Waits for the finish with a bound of 10 and fails the test if the form is still open by
        // then.
        assertTrue(AppLauncher.idleUntil(crud::isFinishing, 10));
        assertEquals(Activity.RESULT_OK, shadowOf(crud).getResultCode());
        assertEquals("Created successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void activityDetailOpensFromActivitiesList() throws Exception {
        Activity dash = activitiesList();
        RecyclerView list = dash.findViewById(R.id.widget_list_animate_recycler_view);
        // The list is measured and laid out at an exact 1080 by 1920 so that RecyclerView binds
        // its rows; before a layout pass it has no row views whose texts visibleTexts could find.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (String text : new String[]{"Technical follow-up.", "Phone Call", "Acme Industrial", "Intro call, sent brochure.", "Plant tour and requirements review.", "Visit"}) {
            // The message carries every visible text, so a failure shows what the list held
            // instead of the missing row.
            assertTrue(text + " in " + AppLauncher.visibleTexts(dash), AppLauncher.visibleTexts(dash).contains(text));
        }
        AppLauncher.clickable(dash, "Technical follow-up.").performClick();
        Activity detail = AppLauncher.next();
        assertEquals(ActivityDetailActivity2.class, detail.getClass());
        // A substring match is used because the detail may show the comment inside a longer text.
        assertTrue(AppLauncher.visibleTexts(detail).stream().anyMatch(text -> text.contains("Technical follow-up.")));
    }

    /** Opens the dashboard add button's new company form (after the dialog offering to import) for the user. */
    private static Activity companyForm(String email) throws Exception {
        Activity dash = DashboardTest.toDashboard(email);
        View fab = dash.findViewById(R.id.button_action_floating_dashboard_entities);
        fab.findViewById(R.id.dashboard_add_button).performClick();
        fab.findViewById(R.id.fab_expanded_option1).performClick();
        AppLauncher.idleUntil(() -> false, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.view_dialog_later_button).performClick();
        return AppLauncher.next();
    }

    @Test
    public void companyNameIsLabelledAndRequired() throws Exception {
        Activity crud = companyForm("ana.garcia@example.com");
        // The trailing " * " marks the field as required, with the space exactly as it is
        // rendered.
        assertTrue(AppLauncher.visibleTexts(crud).contains("Name * "));
        // the toolbar is on top and the form's first field is drawn right under it (the toolbar sat mid-screen, under the copilot views)
        Rect firstField = new Rect();
        // getGlobalVisibleRect returns false for a view that is not visible, and the && means its
        // rect is only compared after it has been filled.
        assertTrue(crud.findViewById(R.id.name).getGlobalVisibleRect(firstField) && firstField.top == crud.findViewById(R.id.toolbar).getHeight());
        // a row's title is drawn above its value (crud_text drew the label under the text box)
        Rect label = new Rect(), value = new Rect();
        View name = crud.findViewById(R.id.name);
        assertTrue(name.findViewById(R.id.title).getGlobalVisibleRect(label) && name.findViewById(R.id.editText).getGlobalVisibleRect(value) && label.top < value.top);
        // the mobile row, which showed only its "Text field" hint, is titled Mobile above its box
        View mobile = crud.findViewById(R.id.movil3);
        TextView mobileTitle = mobile.findViewById(R.id.title);
        // getLocationOnScreen writes x into index 0 and y into index 1, so [1] compares vertical
        // positions.
        int[] titleAt = new int[2], boxAt = new int[2];
        mobileTitle.getLocationOnScreen(titleAt);
        mobile.findViewById(R.id.editText).getLocationOnScreen(boxAt);
        assertTrue(mobileTitle.getText().toString(), mobileTitle.isShown() && "Mobile".contentEquals(mobileTitle.getText()) && titleAt[1] < boxAt[1]);
        // With the required name left empty, saving must leave the form open, which the finishing
        // check after the idle confirms.
        shadowOf(crud).clickMenuItem(R.id.action_entity_options);
        AppLauncher.idleUntil(() -> false, 2);
        assertTrue(!crud.isFinishing());
    }

    @Test
    public void multiEnvironmentUserPicksBranchThenSeesFields() throws Exception {
        Activity crud = companyForm("luis.martin@example.com");
        // This user has more than one branch, so a dialog asking for one appears before the form's
        // fields.
        assertTrue(AppLauncher.idleUntil(() -> ShadowDialog.getLatestDialog() != null, 10));
        ArrayList<View> branches = new ArrayList<>();
        // findViewsWithText matches any view whose text contains "Barcelona", ignoring case, and
        // the first match is the one tapped.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(branches, "Barcelona", View.FIND_VIEWS_WITH_TEXT);
        branches.get(0).performClick();
        // The wait's result is ignored, and the assertion that follows is what checks that the
        // fields show.
        AppLauncher.idleUntil(() -> AppLauncher.visibleTexts(crud).contains("Barcelona"), 5);
        assertTrue(AppLauncher.visibleTexts(crud).contains("Name * "));
    }

    @Test
    public void fastCheckinOpensFromDrawer() throws Exception {
        Activity dash = DashboardTest.toDashboard("ana.garcia@example.com");
        AppLauncher.openSection(dash, "Fast checkin");
        Activity crud = AppLauncher.next();
        assertEquals(ActivityCrudActivity.class, crud.getClass());
        // The check-in form counts as open only when its tipoGestion field is on screen.
        assertTrue(crud.findViewById(R.id.tipoGestion).isShown());
    }

    @Test
    public void filterScreenOpensAndAppliesFromActivitiesList() throws Exception {
        Activity dash = activitiesList();
        // In this list the sync_button view is what opens the filter screen.
        dash.findViewById(R.id.sync_button).performClick();
        Activity filters = AppLauncher.next();
        assertTrue(filters instanceof BaseTabFilterActivity);
        shadowOf(filters).clickMenuItem(R.id.action_save);
        // Save finishes the filter screen at once, with no idle needed.
        assertTrue(filters.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(filters).getResultCode());
        shadowOf(dash).receiveResult(filters.getIntent(), Activity.RESULT_OK, shadowOf(filters).getResultIntent());
        // Lets the list reload with the filter, though the reloaded rows are not asserted here.
        AppLauncher.idleUntil(() -> false, 2);
    }

    @Test
    public void contactTypeFilterNarrowsContactsList() throws Exception {
        Activity dash = DashboardTest.toDashboard("ana.garcia@example.com");
        for (String section : new String[]{"Accounts", "Opportunities"}) {
            AppLauncher.openSection(dash, section);
            AppLauncher.idleUntil(() -> false, 2);
            dash.findViewById(R.id.sync_button).performClick();
            Activity filters = AppLauncher.next();
            // The section name is the failure message, so it shows which list's filter lacked the
            // Responsible field.
            assertTrue(section, AppLauncher.visibleTexts(filters).contains("Responsible"));
            // Closes this filter screen before the next section's filter screen is opened.
            filters.finish();
        }
        AppLauncher.openSection(dash, "Contacts");
        // Marta López has to be listed before the filter opens, so the later drop in the list is a
        // real change.
        AppLauncher.find(dash, "Marta López");
        dash.findViewById(R.id.sync_button).performClick();
        Activity filters = AppLauncher.next();
        AppLauncher.find(filters, "Type");
        filters.findViewById(R.id.contact_type).findViewById(R.id.editText).performClick();
        Activity picker = AppLauncher.next();
        AppLauncher.tapRow(picker, picker.findViewById(R.id.crud_valuelist_fragment_recyclerView), "Technical");
        // Home leaves the picker with the Technical row chosen, and that selection is then passed
        // to the filter screen.
        shadowOf(picker).clickMenuItem(android.R.id.home);
        shadowOf(filters).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(filters).clickMenuItem(R.id.action_save);
        shadowOf(dash).receiveResult(filters.getIntent(), shadowOf(filters).getResultCode(), shadowOf(filters).getResultIntent());
        List<String> contacts = List.of("Marta López", "Jorge Ruiz", "Clara Vidal", "Pablo Serrano", "Irene Navarro");
        // Marta López dropping out of the list shows that it has reloaded with the filter.
        assertTrue(AppLauncher.idleUntil(() -> !AppLauncher.visibleTexts(dash).contains("Marta López"), 20));
        // Only the five known names are kept from the visible texts, in screen order, and
        // List.equals compares order too, so [Jorge Ruiz, Irene Navarro] must appear in that
        // order.
        assertEquals(List.of("Jorge Ruiz", "Irene Navarro"), AppLauncher.visibleTexts(dash).stream().filter(contacts::contains).collect(Collectors.toList()));
        // the filter's count (the stand-in's GetEntityCounts of the Technical contacts) equals the rows listed
        assertTrue(AppLauncher.idleUntil(() -> AppLauncher.visibleTexts(dash).contains("Results: 2"), 20));
        // The first row is drawn below the list's filter header, which holds the Technical chip, not under it
        View row = AppLauncher.clickable(dash, "Jorge Ruiz");
        // Starting from the row, the walk climbs through parents until it reaches the
        // ListViewAnimate that holds both the row and the chip header.
        View list = row;
        while (!(list instanceof ListViewAnimate)) list = (View) list.getParent();
        Rect chips = new Rect(), first = new Rect();
        // The row's top must be at or below the chips' bottom, so a row drawn over the header
        // fails.
        assertTrue(list.findViewById(R.id.chipsListWidget).getGlobalVisibleRect(chips) && row.getGlobalVisibleRect(first) && first.top >= chips.bottom);
    }

    /** The Accounts filter's campaign picker left with back, nothing picked, keeps the filter screen, whose save lists the accounts again. */
    @Test
    public void campaignPickerLeftWithBackKeepsTheAccountsFilter() throws Exception {
        Activity dash = DashboardTest.toDashboard("ana.garcia@example.com");
        AppLauncher.openSection(dash, "Accounts");
        AppLauncher.find(dash, "Acme Industrial");
        dash.findViewById(R.id.sync_button).performClick();
        Activity filters = AppLauncher.next();
        filters.findViewById(R.id.campaigns_filters).findViewById(R.id.value_entities).performClick();
        Activity picker = AppLauncher.next();
        // Back leaves the picker with nothing chosen, and its result code and data are still
        // forwarded as a real return would do.
        picker.onBackPressed();
        shadowOf(filters).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(filters).clickMenuItem(R.id.action_save);
        shadowOf(dash).receiveResult(filters.getIntent(), shadowOf(filters).getResultCode(), shadowOf(filters).getResultIntent());
        List<String> accounts = List.of("Acme Industrial", "Blue Harbor Logistics", "Cedar Foods");
        // Waits for the reloaded list, and the equality check below holds its real assertion.
        AppLauncher.idleUntil(() -> AppLauncher.visibleTexts(dash).contains("Blue Harbor Logistics"), 20);
        // Of the three known accounts, only Acme Industrial and Blue Harbor Logistics may be
        // listed, in that order, so Cedar Foods must be gone.
        assertEquals(List.of("Acme Industrial", "Blue Harbor Logistics"), AppLauncher.visibleTexts(dash).stream().filter(accounts::contains).collect(Collectors.toList()));
    }

    /** Two contact types picked in the Contacts filter give the list's filter header one chip each, named as the type. */
    @Test
    public void contactTypesPickedInTheFilterNameTheListsChips() throws Exception {
        Activity dash = DashboardTest.toDashboard("ana.garcia@example.com");
        AppLauncher.openSection(dash, "Contacts");
        AppLauncher.find(dash, "Marta López");
        dash.findViewById(R.id.sync_button).performClick();
        Activity filters = AppLauncher.next();
        AppLauncher.find(filters, "Type");
        filters.findViewById(R.id.contact_type).findViewById(R.id.editText).performClick();
        Activity picker = AppLauncher.next();
        for (String type : new String[]{"Decision maker", "Technical"}) {
            // Both types are tapped in the same picker, so it keeps more than one selection.
            AppLauncher.tapRow(picker, picker.findViewById(R.id.crud_valuelist_fragment_recyclerView), type);
        }
        shadowOf(picker).clickMenuItem(android.R.id.home);
        shadowOf(filters).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(filters).clickMenuItem(R.id.action_save);
        shadowOf(dash).receiveResult(filters.getIntent(), shadowOf(filters).getResultCode(), shadowOf(filters).getResultIntent());
        View list = AppLauncher.clickable(dash, "Jorge Ruiz");
        while (!(list instanceof ListViewAnimate)) list = (View) list.getParent();
        View chips = list.findViewById(R.id.chipsListWidget);
        // Waits until two chips are drawn, and the assertion that follows fixes their names and
        // order.
        AppLauncher.idleUntil(() -> chipTexts(chips).size() == 2, 20);
        assertEquals(List.of("Decision maker", "Technical"), chipTexts(chips));
    }

    /**
     * Walks the view tree depth first, parent before children and children in index order, and
     * collects the text of each TextView whose id is android.R.id.text1. A header holding chips
     * named A and then B gives [A, B], and a tree with no such TextView gives an empty list.
     */
    private static List<String> chipTexts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getId() == android.R.id.text1 && view instanceof TextView) texts.add(((TextView) view).getText().toString());
        // A view that is not a ViewGroup has no children, so the walk stops at it.
        if (view instanceof android.view.ViewGroup group) {
            for (int i = 0; i < group.getChildCount(); i++) texts.addAll(chipTexts(group.getChildAt(i)));
        }
        return texts;
    }

    /** The stand-in restarts, forgetting the session: its GetEntityCounts, refused (error -9), is sent again with a new token and its count shows. */
    @Test
    public void contactTypeFilterCountShowsAfterTheSessionIsRenewed() throws Exception {
        Activity dash = DashboardTest.toDashboard("ana.garcia@example.com");
        AppLauncher.openSection(dash, "Contacts");
        AppLauncher.find(dash, "Marta López");
        dash.findViewById(R.id.sync_button).performClick();
        Activity filters = AppLauncher.next();
        AppLauncher.find(filters, "Type");
        filters.findViewById(R.id.contact_type).findViewById(R.id.editText).performClick();
        Activity picker = AppLauncher.next();
        AppLauncher.tapRow(picker, picker.findViewById(R.id.crud_valuelist_fragment_recyclerView), "Technical");
        shadowOf(picker).clickMenuItem(android.R.id.home);
        shadowOf(filters).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // AppLauncher.restartStandIn runs after the pick is forwarded and before save, so the
        // request that save sends is the first one after the restart.
        AppLauncher.restartStandIn();
        shadowOf(filters).clickMenuItem(R.id.action_save);
        shadowOf(dash).receiveResult(filters.getIntent(), shadowOf(filters).getResultCode(), shadowOf(filters).getResultIntent());
        // "Results: 2" appears only once the count request has succeeded after the session is
        // renewed.
        assertTrue(AppLauncher.idleUntil(() -> AppLauncher.visibleTexts(dash).contains("Results: 2"), 20));
    }
}
