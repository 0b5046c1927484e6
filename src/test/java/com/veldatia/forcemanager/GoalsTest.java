/*
 * Robolectric tests of the goal screens, reached from the dashboard's goals card as different
 * users. The private helpers chain together: waitFor polls until a text is visible, open empties
 * the queue of started intents, clicks, and creates the launched activity, and row waits until a
 * list has laid out enough children. The create flows open a KPI's GoalCrudActivity from the setup
 * and save it. They then hand its result back to the setup by hand before saving the setup. The
 * premium test then reads the goal that was stored out of AppLauncher's shared data.
 */
package com.veldatia.forcemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.veldatia.forcemanager.ui.activity.GoalDetailActivity;
import com.veldatia.forcemanager.ui.activity.GoalsActivity;
import com.veldatia.forcemanager.ui.activity.GoalsSetupActivity;
import com.veldatia.forcemanager.ui.crud.activities.GoalCrudActivity;
import com.veldatia.forcemanager.ui.crud.components_widget.BaseCrudView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudTextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** The goal screens open from the dashboard's goals card, the goals list and the goals setup. */
@RunWith(RobolectricTestRunner.class)
public class GoalsTest {

    @Before
    public void start() throws Exception {
        AppLauncher.startTest();
    }

    @After
    public void stop() {
        AppLauncher.endTest();
    }

    /**
     * Fails with the missing text as its message if it is not visible within the bounded wait.
     */
    private static void waitFor(Activity activity, String text) throws Exception {
        assertTrue(text, AppLauncher.idleUntil(() -> AppLauncher.visibleTexts(activity).contains(text), 60));
    }

    /** Clicks the view and creates the activity that the click starts. */
    private static Activity open(View view) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        while (shadowOf(app).getNextStartedActivity() != null) ;
        view.performClick();
        assertTrue(AppLauncher.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 30));
        return AppLauncher.startNext();
    }

    private static Activity goalsList() throws Exception {
        Activity dashboard = DashboardTest.toDashboard("ana.garcia@example.com");
        // Waits for the goals card's content before looking up its show-all view.
        waitFor(dashboard, "Team");
        return open(dashboard.findViewById(R.id.tv_show_all_text));
    }

    private static Activity goalsSetup() throws Exception {
        Activity dashboard = DashboardTest.toDashboard("luis.martin@example.com");
        waitFor(dashboard, "Individual");
        return open(dashboard.findViewById(R.id.tv_add_goal));
    }

    /** The list's row at the position, once shown. */
    private static View row(Activity activity, int id, int position) throws Exception {
        RecyclerView list = activity.findViewById(id);
        // Position 1 needs at least two laid-out children; getChildCount only counts rows already
        // attached.
        assertTrue(AppLauncher.idleUntil(() -> list.getChildCount() > position, 30));
        return list.getChildAt(position);
    }

    @Test
    public void dashboardGoalsCardShowAllOpensGoalsList() throws Exception {
        Activity list = goalsList();
        assertEquals(GoalsActivity.class, list.getClass());
        waitFor(list, "Monthly");
    }

    @Test
    public void goalsListRowOpensGoalDetail() throws Exception {
        // Opens the list's second row.
        Activity detail = open(row(goalsList(), R.id.widget_list_animate_recycler_view, 1));
        assertEquals(GoalDetailActivity.class, detail.getClass());
        waitFor(detail, "Ana García");
        ((TabLayout) detail.findViewById(R.id.materialup_tabs)).getTabAt(1).select();
        RecyclerView drilldown = detail.findViewById(R.id.recycler_drilldown);
        assertTrue(AppLauncher.idleUntil(() -> drilldown.getAdapter().getItemCount() == 3, 30));
    }

    @Test
    public void dashboardAddGoalOpensGoalsSetup() throws Exception {
        Activity setup = goalsSetup();
        assertEquals(GoalsSetupActivity.class, setup.getClass());
        waitFor(setup, "Activities");
    }

    @Test
    public void kpiOpensGoalCrudAndSetupSavesNewGoal() throws Exception {
        Activity setup = goalsSetup();
        Activity crud = open(row(setup, R.id.recyclerViewKpis, 0).findViewById(R.id.container));
        assertEquals(GoalCrudActivity.class, crud.getClass());
        assertTrue(AppLauncher.idleUntil(() -> crud.findViewById(R.id.goalValue) != null, 30));
        ((CrudTextView) crud.findViewById(R.id.goalValue)).getEditText().setText("8");
        // without premium KPIs (KpisPremium) the form has no Type and Name rows
        ViewGroup form = (ViewGroup) crud.findViewById(R.id.goalValue).getParent();
        List<String> titles = new ArrayList<>();
        // Only BaseCrudView rows that are shown are collected, so hidden rows are left out of the
        // titles.
        for (int i = 0; i < form.getChildCount(); i++) if (form.getChildAt(i) instanceof BaseCrudView row && row.isShown()) titles.add(row.getTitle());
        assertEquals(List.of("Periodicity", "Target"), titles);
        // This menu item saves the goal and finishes the form, as the next assertion checks.
        shadowOf(crud).clickMenuItem(R.id.action_entity_options);
        assertTrue(crud.isFinishing());
        // Robolectric does not deliver a finished activity's result on its own. receiveResult
        // passes the form's result code and intent to the setup, matched by the form's starting
        // intent.
        shadowOf(setup).receiveResult(crud.getIntent(), shadowOf(crud).getResultCode(), shadowOf(crud).getResultIntent());
        // The setup's goals list holds two entries once the new goal's result has been received.
        assertEquals(2, ((RecyclerView) setup.findViewById(R.id.recyclerViewGoals)).getAdapter().getItemCount());
        shadowOf(setup).clickMenuItem(R.id.action_save);
        assertTrue(AppLauncher.idleUntil(setup::isFinishing, 30));
    }

    /** Sara (KpisPremium): the Activities KPI's goal gets its Type from the activity types, its name from it, and is stored so. */
    @Test
    public void premiumGoalStoredWithItsNameAndType() throws Exception {
        Activity dashboard = DashboardTest.toDashboard("sara.molina@example.com");
        // Waits only until the add-goal view exists, not for any card text.
        assertTrue(AppLauncher.idleUntil(() -> dashboard.findViewById(R.id.tv_add_goal) != null, 30));
        Activity setup = open(dashboard.findViewById(R.id.tv_add_goal));
        Activity crud = open(row(setup, R.id.recyclerViewKpis, 0).findViewById(R.id.container));
        assertTrue(AppLauncher.idleUntil(() -> crud.findViewById(R.id.goalType) != null, 30));
        // Picks "Phone call" and returns the offered values; the first entry is skipped before the
        // six activity types are compared.
        List<String> types = AppLauncher.pickValue(crud, R.id.goalType, "Phone call");
        assertEquals(List.of("Visit", "Phone call", "Meeting", "Video call", "Fast check-in", "WhatsApp"), types.subList(1, types.size()));
        ((CrudTextView) crud.findViewById(R.id.goalValue)).getEditText().setText("6");
        shadowOf(crud).clickMenuItem(R.id.action_entity_options);
        assertTrue(crud.isFinishing());
        shadowOf(setup).receiveResult(crud.getIntent(), shadowOf(crud).getResultCode(), shadowOf(crud).getResultIntent());
        shadowOf(setup).clickMenuItem(R.id.action_save);
        assertTrue(AppLauncher.idleUntil(setup::isFinishing, 30));
        // Reads the private store field of AppLauncher.shared and then its seed JsonObject, where
        // the saved goals end up.
        JsonObject seed = ReflectionHelpers.getField(ReflectionHelpers.getField(AppLauncher.shared, "store"), "seed");
        JsonObject stored = null;
        // Keeps the last goal whose owner is 17. If there is none, stored stays null and the next
        // loop throws.
        for (JsonElement g : seed.getAsJsonArray("goals")) if (g.getAsJsonObject().get("owner").getAsLong() == 17) stored = g.getAsJsonObject();
        JsonObject sent = new JsonObject();
        // Copies just these six keys in this order. Gson's JsonObject keeps insertion order, so
        // the string compared below is deterministic and leaves out any other stored fields.
        for (String key : new String[]{"name", "kpi", "conditionSimple", "frequency", "valuesDefined", "creator"}) sent.add(key, stored.get(key));
        // The name joins the KPI's name with the chosen type, and valuesDefined holds the 6 typed
        // into the form.
        assertEquals("{\"name\":\"Activities Phone call\",\"kpi\":1,\"conditionSimple\":{\"entity\":\"activities\",\"field\":\"Gestiones_IDTipoGestion\",\"id\":2},"
                + "\"frequency\":\"day\",\"valuesDefined\":[6],\"creator\":17}", sent.toString());
    }
}
