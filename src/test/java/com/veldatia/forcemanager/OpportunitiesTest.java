package com.veldatia.forcemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Configuration;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.veldatia.forcemanager.model.Expediente;
import com.veldatia.forcemanager.ui.activity.CompaniesActivity;
import com.veldatia.forcemanager.ui.activity.ContactListActivity;
import com.veldatia.forcemanager.ui.activity.CrudValueListViewActivity;
import com.veldatia.forcemanager.ui.activity.FolderDetailActivity2;
import com.veldatia.forcemanager.ui.activity.OpportunityListActivity;
import com.veldatia.forcemanager.ui.activity.UsersActivity;
import com.veldatia.forcemanager.ui.crud.activities.FolderCrudActivity;
import com.veldatia.forcemanager.utils.ModelUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The drawer's Opportunities: the list, its pipeline tab, a new opportunity, an edit and a workflow step. */
@RunWith(RobolectricTestRunner.class)
public class OpportunitiesTest {

    @Before
    public void start() throws Exception {
        AppLauncher.startTest();
    }

    @After
    public void stop() {
        AppLauncher.endTest();
    }

    /** The opportunity of the local cache that matches, once the stand-in has taken it. */
    static Expediente sent(Context context, Predicate<Expediente> matches) {
        return AppLauncher.sent(context, 3, matches);
    }

    /** The dashboard with the drawer's Opportunities list open. */
    private static Activity opportunities() throws Exception {
        Activity dash = DashboardTest.toDashboard("ana.garcia@example.com");
        // the drawer's row: the dashboard's goals card names Opportunities too, and its agenda card Blue Harbor Logistics
        AppLauncher.openSection(dash, "Opportunities");
        AppLauncher.find(dash, "Pipeline");
        AppLauncher.find(dash, "Blue Harbor Logistics");
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        return dash;
    }

    /**
     * One edited from its detail and a new one from the list's add button (Manual creation: the folder form) are sent and
     * listed; the new one, opened from the list and edited, is sent as an update of the record the stand-in created (its
     * server id kept), not as a second record.
     */
    @Test
    public void opportunityEditedAndCreatedFromList() throws Exception {
        Activity dash = opportunities();
        // its row, by its amount (the class's edit test renames it)
        AppLauncher.find(dash, "€ 15K").performClick();
        Activity detail = AppLauncher.next();
        assertEquals(FolderDetailActivity2.class, detail.getClass());
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        shadowOf(detail).clickMenuItem(R.id.action_edit);
        Activity edit = AppLauncher.next();
        assertEquals(FolderCrudActivity.class, edit.getClass());
        TextView name = edit.findViewById(R.id.referencia).findViewById(R.id.editText);
        assertTrue(AppLauncher.idleUntil(() -> "Blue Harbor fleet tracking".contentEquals(name.getText()), 10));
        name.setText("Blue Harbor fleet telematics");
        shadowOf(edit).clickMenuItem(R.id.action_entity_options);
        assertTrue(AppLauncher.idleUntil(edit::isFinishing, 10));
        assertEquals("Updated successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(AppLauncher.idleUntil(() -> sent(dash, o -> o.getId() == 302 && "Blue Harbor fleet telematics".equals(o.getReferencia())) != null, 30));
        detail.finish();
        AppLauncher.resume(dash);

        View add = dash.findViewById(R.id.button_action_floating_add);
        add.findViewById(R.id.add_button).performClick();
        add.findViewById(R.id.fab_expanded_option1).performClick();
        Activity crud = AppLauncher.next();
        assertEquals(FolderCrudActivity.class, crud.getClass());
        // the amount row, which showed only its "Text field" hint, is titled
        TextView amountTitle = crud.findViewById(R.id.currency_amount).findViewById(R.id.title);
        assertTrue(amountTitle.getText().toString(), amountTitle.isShown() && "Amount".contentEquals(amountTitle.getText()));
        ((TextView) crud.findViewById(R.id.referencia).findViewById(R.id.editText)).setText("Dolphin warehouse robots");
        shadowOf(crud).clickMenuItem(R.id.action_entity_options);
        assertTrue(AppLauncher.idleUntil(crud::isFinishing, 10));
        assertEquals("Created successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(AppLauncher.idleUntil(() -> sent(dash, o -> "Dolphin warehouse robots".equals(o.getReferencia())) != null, 30));
        long created = sent(dash, o -> "Dolphin warehouse robots".equals(o.getReferencia())).getId();
        assertTrue(String.valueOf(created), ModelUtils.isValidId(created));
        AppLauncher.find(dash, "Dolphin warehouse robots").performClick();
        Activity createdDetail = AppLauncher.next();
        assertEquals(FolderDetailActivity2.class, createdDetail.getClass());
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        shadowOf(createdDetail).clickMenuItem(R.id.action_edit);
        Activity createdEdit = AppLauncher.next();
        assertEquals(FolderCrudActivity.class, createdEdit.getClass());
        TextView createdName = createdEdit.findViewById(R.id.referencia).findViewById(R.id.editText);
        assertTrue(AppLauncher.idleUntil(() -> "Dolphin warehouse robots".contentEquals(createdName.getText()), 10));
        createdName.setText("Dolphin warehouse cobots");
        shadowOf(createdEdit).clickMenuItem(R.id.action_entity_options);
        assertTrue(AppLauncher.idleUntil(createdEdit::isFinishing, 10));
        assertEquals("Updated successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(AppLauncher.idleUntil(() -> sent(dash, o -> o.getId() == created && "Dolphin warehouse cobots".equals(o.getReferencia())) != null, 30));
        assertEquals(null, sent(dash, o -> "Dolphin warehouse robots".equals(o.getReferencia())));
    }

    /** The Pipeline tab's row of a status, tapped: the list of that status's opportunities. */
    private static Activity pipelineStatus(Activity dash, String status) throws Exception {
        AppLauncher.find(dash, "Pipeline").performClick();
        AppLauncher.find(dash, "Average value");
        ArrayList<View> found = new ArrayList<>();
        dash.getWindow().getDecorView().findViewsWithText(found, status, View.FIND_VIEWS_WITH_TEXT);
        View pipeline = found.get(found.size() - 1);
        while (!(pipeline instanceof RecyclerView)) pipeline = (View) pipeline.getParent();
        AppLauncher.tapRow(dash, pipeline, status);
        // A tap while the list is being redrawn with the server's answer may open nothing: the user taps again
        if (!AppLauncher.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 10)) {
            AppLauncher.tapRow(dash, pipeline, status);
        }
        return AppLauncher.next();
    }

    /** The Pipeline tab sums the stand-in's opportunities by status; a status row opens the list of that status alone. */
    @Test
    public void pipelineStatusOpensItsOpportunities() throws Exception {
        Activity list = pipelineStatus(opportunities(), "Open");
        assertEquals(OpportunityListActivity.class, list.getClass());
        AppLauncher.find(list, "Blue Harbor Logistics");
        assertFalse(AppLauncher.visibleTexts(list).contains("Acme plant automation"));
    }

    /**
     * The detail's status offers the steps the stand-in's workflow allows for the user's type from the current status
     * (Proposal: Won or Lost, not back to Open); the step picked is sent by Update data.
     */
    @Test
    public void workflowMovesOpportunityToNextStep() throws Exception {
        Activity dash = opportunities();
        Activity list = pipelineStatus(dash, "Proposal");
        AppLauncher.find(list, "Acme plant automation").performClick();
        Activity detail = AppLauncher.next();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        detail.findViewById(R.id.widget_folder_top_detail_status).performClick();
        Activity pick = AppLauncher.next();
        assertEquals(CrudValueListViewActivity.class, pick.getClass());
        List<String> offered = AppLauncher.visibleTexts(pick);
        assertTrue(offered.toString(), offered.contains("Won") && offered.contains("Lost") && !offered.contains("Open"));
        AppLauncher.tapRow(pick, pick.findViewById(R.id.crud_valuelist_fragment_recyclerView), "Won");
        assertTrue(AppLauncher.idleUntil(pick::isFinishing, 5));
        shadowOf(detail).receiveResult(pick.getIntent(), shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        AppLauncher.find(detail, "Won");
        detail.finish();
        list.finish();
        AppLauncher.resume(dash);
        AppLauncher.network(dash, true);
        AppLauncher.openDrawer(dash);
        AppLauncher.find(dash, "Update data").performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppLauncher.idleUntil(() -> sent(dash, o -> o.getId() == 301 && o.getIdEstado() == 3) != null, 30));
    }

    /** The Map tab (Sara may geolocate opportunities), centred on the device: it is handed the opportunity nearby, not the far ones. */
    @Test
    @Config(shadows = {LocationTest.ShadowLocationServices.class, MapStandIn.class}, instrumentedPackages = {"com.google.android.gms.location", "com.androidmapsextensions"})
    public void mapTabShowsOpportunitiesNearDevice() throws Exception {
        WorkManagerTestInitHelper.initializeTestWorkManager(RuntimeEnvironment.getApplication(), new Configuration.Builder().build(),
                WorkManagerTestInitHelper.ExecutorsMode.PRESERVE_EXECUTORS);
        Activity dash = DashboardTest.toDashboard("sara.molina@example.com");
        AppLauncher.network(dash, true);
        AppLauncher.placeDevice(dash, 40.4160, -3.7070);
        AppLauncher.openSection(dash, "Opportunities");
        AppLauncher.find(dash, "Map").performClick();
        assertTrue(AppLauncher.idleUntil(() -> !CompaniesTest.onMap().isEmpty(), 30));
        assertEquals(List.of("Acme plant automation"), CompaniesTest.onMap());
    }

    /** The new opportunity form's Expected close row ends with its arrow, drawn as the chevron its code uses (a blank grey bar before); the arrow opens the date picker. */
    @Test
    public void expectedCloseArrowShowsAndOpensDatePicker() throws Exception {
        View add = opportunities().findViewById(R.id.button_action_floating_add);
        add.findViewById(R.id.add_button).performClick();
        add.findViewById(R.id.fab_expanded_option1).performClick();
        Activity crud = AppLauncher.next();
        AppLauncher.find(crud, "Expected close");
        ImageButton arrow = crud.findViewById(R.id.fechaprev).findViewById(R.id.arrow_right);
        assertTrue(arrow.isShown() && arrow.getDrawable() != null && arrow.getDrawable().getIntrinsicWidth() > 0);
        assertEquals(ContextCompat.getDrawable(crud, R.drawable.ic_chevron_right).getConstantState(), arrow.getDrawable().getConstantState());
        arrow.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof android.app.DatePickerDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * The new opportunity form's account rows read Account, Intermediary and Other account (three rows that
     * all read Account before), and each of them, like the Responsible row, opens its picker: the accounts list, the
     * users list (the Activities list before).
     */
    @Test
    public void newOpportunityAccountRowsAreTitledAndOpenTheirPickers() throws Exception {
        View add = opportunities().findViewById(R.id.button_action_floating_add);
        add.findViewById(R.id.add_button).performClick();
        add.findViewById(R.id.fab_expanded_option1).performClick();
        Activity crud = AppLauncher.next();
        AppLauncher.find(crud, "Ana García");
        List<String> texts = AppLauncher.visibleTexts(crud);
        // the Status row, whose statuses follow the type, shows once a type is picked
        assertEquals(List.of("Name * ", "Account", "Intermediary", "Other account", "Opportunity type", "Currency",
                "Amount", "Expected close", "Rating", "0%", "Responsible", "Ana García"), texts.subList(texts.indexOf("Name * "), texts.indexOf("Ana García") + 1));
        List<String> opened = new ArrayList<>();
        for (String row : new String[]{"Account", "Intermediary", "Other account", "Responsible"}) {
            AppLauncher.clickable(crud, row).performClick();
            assertTrue(row, AppLauncher.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 5));
            opened.add(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        }
        assertEquals(List.of(CompaniesActivity.class.getName(), CompaniesActivity.class.getName(), CompaniesActivity.class.getName(),
                UsersActivity.class.getName()), opened);
    }

    /**
     * An opportunity's detail titles its three account rows Account, Intermediary and Other account (Blue
     * Harbor fleet tracking, with Cedar Foods between and Delta Software besides); all three read Account before.
     */
    @Test
    public void opportunityDetailTitlesItsThreeAccounts() throws Exception {
        Activity dash = opportunities();
        // its row, by its amount (the class's edit test renames it)
        AppLauncher.find(dash, "€ 15K").performClick();
        Activity detail = AppLauncher.next();
        assertEquals(FolderDetailActivity2.class, detail.getClass());
        AppLauncher.find(detail, "Delta Software");
        List<String> texts = AppLauncher.visibleTexts(detail);
        int from = texts.indexOf("Cedar Foods") - 3;
        assertEquals(List.of("Account", "Blue Harbor Logistics", "Intermediary", "Cedar Foods", "Other account", "Delta Software"),
                texts.subList(from, from + 6));
    }

    /**
     * The new opportunity form (Opportunities -> add -> Manual creation; a user who may geolocate opportunities is asked
     * first whether to use her location: Later) with Acme Industrial picked in its Account row.
     */
    private static Activity newOpportunityForAcme(Activity dash, String responsible) throws Exception {
        View add = dash.findViewById(R.id.button_action_floating_add);
        add.findViewById(R.id.add_button).performClick();
        if (AppLauncher.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.view_dialog_later_button) != null, 2)) {
            ShadowDialog.getLatestDialog().findViewById(R.id.view_dialog_later_button).performClick();
        } else {
            add.findViewById(R.id.fab_expanded_option1).performClick();
        }
        Activity crud = AppLauncher.next();
        AppLauncher.find(crud, responsible);
        assertFalse(AppLauncher.visibleTexts(crud).contains("Invited users"));
        AppLauncher.clickable(crud, "Account").performClick();
        Activity companies = AppLauncher.next();
        AppLauncher.find(companies, "Acme Industrial");
        assertTrue(AppLauncher.idleUntil(() -> AppLauncher.clickable(companies, "Acme Industrial").performClick() && companies.isFinishing(), 30));
        shadowOf(crud).receiveResult(companies.getIntent(), shadowOf(companies).getResultCode(), shadowOf(companies).getResultIntent());
        AppLauncher.find(crud, "Acme Industrial");
        return crud;
    }

    /** Without opportunityMultipleContacts (Ana has it not) the form shows no Invited users row, before or after an account is picked. */
    @Test
    public void newOpportunityHidesInvitedUsers() throws Exception {
        Activity crud = newOpportunityForAcme(opportunities(), "Ana García");
        List<String> texts = AppLauncher.visibleTexts(crud);
        assertEquals(List.of("Responsible", "Ana García", "Environment * "), texts.subList(texts.indexOf("Responsible"), texts.indexOf("Ana García") + 2));
    }

    /**
     * For Sara, who has opportunityMultipleContacts and opportunityMultipleOwners, once an account is picked
     * the form shows the extra Responsible row with Add user, which opens the users list, and Invited users with Add
     * contact, which opens the contacts list handed the account: Acme's two contacts to pick from.
     */
    @Test
    public void invitedUsersOpenContactsOfTheAccount() throws Exception {
        Activity dash = DashboardTest.toDashboard("sara.molina@example.com");
        AppLauncher.openSection(dash, "Opportunities");
        AppLauncher.find(dash, "Blue Harbor Logistics");
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        Activity crud = newOpportunityForAcme(dash, "Sara Molina");
        List<String> texts = AppLauncher.visibleTexts(crud);
        assertEquals(List.of("Responsible", "Sara Molina", "Responsible", "Add user", "Invited users", "Add contact"),
                texts.subList(texts.indexOf("Responsible"), texts.indexOf("Sara Molina") + 5));
        AppLauncher.clickable(crud, "Add user").performClick();
        assertEquals(UsersActivity.class, AppLauncher.next().getClass());
        AppLauncher.clickable(crud, "Add contact").performClick();
        Activity contacts = AppLauncher.next();
        assertEquals(ContactListActivity.class, contacts.getClass());
        assertEquals(Long.valueOf(101), contacts.getIntent().<EntityBreadCrumb>getParcelableExtra(EntityBreadCrumb.ARG_FILTER).getLong(1));
        AppLauncher.find(contacts, "Marta López");
        List<String> listed = AppLauncher.visibleTexts(contacts);
        assertEquals(List.of("Marta López", "Acme Industrial", "-", "Technical", "Jorge Ruiz", "Acme Industrial", "-"),
                listed.subList(listed.indexOf("Marta López"), listed.size()));
    }

    /**
     * enablePipelineOpportunities (Sara): the new opportunity's Opportunity pipeline row offers the types, and its Status
     * row the statuses of the type picked (Proposal is New business's alone); the status picked is stored with the type.
     */
    @Test
    public void statusesFollowThePipelinePicked() throws Exception {
        Activity dash = DashboardTest.toDashboard("sara.molina@example.com");
        AppLauncher.openSection(dash, "Opportunities");
        AppLauncher.find(dash, "Blue Harbor Logistics");
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        Activity crud = newOpportunityForAcme(dash, "Sara Molina");
        try {
            pickStatusesAndSave(dash, crud);
        } finally {
            // the class's other tests find the seed's opportunities at the top of the list, not this one
            AppLauncher.restartStandIn();
        }
    }

    private static void pickStatusesAndSave(Activity dash, Activity crud) throws Exception {
        assertEquals(List.of("LIST OF VALUES", "New business", "Renewal"), AppLauncher.pickValue(crud, R.id.type, "New business"));
        assertEquals(List.of("OPEN", "Open", "Proposal", "Lost", "CLOSED", "Won"), AppLauncher.pickValue(crud, R.id.state, "Open"));
        AppLauncher.pickValue(crud, R.id.type, "Renewal");
        assertEquals(List.of("OPEN", "Open", "Lost", "CLOSED", "Won"), AppLauncher.pickValue(crud, R.id.state, "Won"));
        ((TextView) crud.findViewById(R.id.referencia).findViewById(R.id.editText)).setText("Acme yearly renewal");
        shadowOf(crud).clickMenuItem(R.id.action_entity_options);
        assertTrue(AppLauncher.idleUntil(crud::isFinishing, 10));
        assertTrue(AppLauncher.idleUntil(() -> sent(dash, o -> "Acme yearly renewal".equals(o.getReferencia())) != null, 30));
        Expediente stored = sent(dash, o -> "Acme yearly renewal".equals(o.getReferencia()));
        assertEquals(List.of(2, 3, "Won"), List.of(stored.getIdTipoExpediente(), stored.getIdEstado(), stored.getEstado()));
    }
}
