package com.veldatia.forcemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.veldatia.forcemanager.model.Address;
import com.veldatia.forcemanager.model.Company;
import com.veldatia.forcemanager.model.Contacto;
import com.veldatia.forcemanager.model.DTO.Geolocalizedentities;
import com.veldatia.forcemanager.model.cache.CacheOpenHelper;
import com.veldatia.forcemanager.model.cache.cursor.RelationCursorHelper;
import com.veldatia.forcemanager.model.cache.tables.Relations;
import com.veldatia.forcemanager.ui.CrudLocationActivity;
import com.veldatia.forcemanager.ui.activity.CompanyDetailActivity;
import com.veldatia.forcemanager.ui.crud.activities.CompanyCrudActivity;
import com.veldatia.forcemanager.ui.crud.activities.ContactCrudActivity;
import com.veldatia.forcemanager.ui.fragments.companies.CompaniesListFragment;
import com.veldatia.forcemanager.utils.FileUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;
import androidx.work.Configuration;
import androidx.work.testing.WorkManagerTestInitHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/** A company edited from its detail shows its new name in the list; a new company named like a stored one is offered it as a duplicate. */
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
        AppLauncher.openSection(dashboard, "Accounts");
        // the list is shown once another company is: the agenda card names Blue Harbor Logistics too
        AppLauncher.find(dashboard, "Acme Industrial");
        AppLauncher.find(dashboard, "Blue Harbor Logistics").performClick();
        Activity company = AppLauncher.next();
        assertEquals(CompanyDetailActivity.class, company.getClass());
        // its phone row is titled Phone, the title drawn above the number
        AppLauncher.find(company, "+34 932 222 222");
        View phone = company.findViewById(R.id.widget_detail_company_phone);
        TextView phoneTitle = phone.findViewById(R.id.text);
        assertEquals("Phone", phoneTitle.getText().toString());
        // (the row stands below the address and its map, further down than the window reaches)
        View number = phone.findViewById(R.id.value);
        int[] title = new int[2], value = new int[2];
        phoneTitle.getLocationInWindow(title);
        number.getLocationInWindow(value);
        assertTrue(phoneTitle.isShown() && number.isShown() && phoneTitle.getHeight() > 0 && value[1] >= title[1] + phoneTitle.getHeight());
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
        Activity crud = newAccountForm(dashboard);
        // frames come at the display's pace, as on a phone: the duplicate's snackbar lays itself out again on each one
        ShadowChoreographer.setPaused(true);
        TextView name = crud.findViewById(R.id.name).findViewById(R.id.editText);
        name.requestFocus();
        name.setText("ACME industrial");
        crud.findViewById(R.id.web).findViewById(R.id.editText).requestFocus();
        AppLauncher.find(crud, "Possible duplicate - Name");
        assertTrue(AppLauncher.visibleTexts(crud).contains("Acme industrial"));
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        AppLauncher.clickable(crud, "Possible duplicate - Name").performClick();
        Activity company = AppLauncher.next();
        assertEquals(CompanyDetailActivity.class, company.getClass());
        AppLauncher.find(company, "Acme Industrial");
    }

    /** Editing a company, a Name like a stored company's is offered as a duplicate; once corrected to a name of its own, the offer goes. */
    @Test
    public void editedCompanyNameCorrectedLosesDuplicateOffer() throws Exception {
        Activity dashboard = DashboardTest.toDashboard("ana.garcia@example.com");
        AppLauncher.openSection(dashboard, "Accounts");
        AppLauncher.find(dashboard, "Acme Industrial");
        AppLauncher.find(dashboard, "Blue Harbor Logistics").performClick();
        Activity company = AppLauncher.next();
        AppLauncher.find(company, "+34 932 222 222");
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        shadowOf(company).clickMenuItem(R.id.action_edit);
        Activity crud = AppLauncher.next();
        TextView name = crud.findViewById(R.id.name).findViewById(R.id.editText);
        AppLauncher.idleUntil(() -> "Blue Harbor Logistics".contentEquals(name.getText()), 10);
        ShadowChoreographer.setPaused(true);
        View web = crud.findViewById(R.id.web).findViewById(R.id.editText);
        name.requestFocus();
        name.setText("ACME industrial");
        web.requestFocus();
        AppLauncher.find(crud, "Possible duplicate - Name");
        name.requestFocus();
        name.setText("Blue Harbor Shipping");
        web.requestFocus();
        assertTrue(AppLauncher.visibleTexts(crud).toString(), AppLauncher.idleUntil(() -> !AppLauncher.visibleTexts(crud).contains("Possible duplicate - Name"), 10));
    }

    /** The dashboard's add button, its new account option and, in the location dialog, Later: the new account form. */
    private static Activity newAccountForm(Activity dashboard) throws Exception {
        View fab = dashboard.findViewById(R.id.button_action_floating_dashboard_entities);
        fab.findViewById(R.id.dashboard_add_button).performClick();
        fab.findViewById(R.id.fab_expanded_option1).performClick();
        AppLauncher.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.view_dialog_later_button) != null, 10);
        ShadowDialog.getLatestDialog().findViewById(R.id.view_dialog_later_button).performClick();
        return AppLauncher.next();
    }

    /**
     * A company's addresses and location. A new order's address field lists Acme's addresses from the stand-in; one
     * added there is stored by the stand-in under Acme and listed. The Accounts list's new account, by map search, opens
     * the location screen, whose address the saved company keeps.
     */
    @Test
    public void companyLocationAndAddressesReachStandIn() throws Exception {
        Activity dash = DashboardTest.toDashboard("ana.garcia@example.com");
        AppLauncher.openDrawer(dash);
        AppLauncher.find(dash, "Orders").performClick();
        AppLauncher.find(dash, "SO-2024-0001");
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        dash.findViewById(R.id.button_action_floating_add).findViewById(R.id.add_button).performClick();
        Activity order = AppLauncher.next();
        order.findViewById(R.id.entityCompany).performClick();
        Activity companies = AppLauncher.next();
        AppLauncher.find(companies, "Acme Industrial");
        assertTrue(AppLauncher.idleUntil(() -> AppLauncher.clickable(companies, "Acme Industrial").performClick() && companies.isFinishing(), 30));
        shadowOf(order).receiveResult(companies.getIntent(), shadowOf(companies).getResultCode(), shadowOf(companies).getResultIntent());
        AppLauncher.find(order, "Acme Industrial");
        order.findViewById(R.id.entityAddress).performClick();
        Activity addresses = AppLauncher.next();
        AppLauncher.find(addresses, "Warehouse");
        addresses.findViewById(R.id.add_button).performClick();
        Activity form = AppLauncher.next();
        ((TextView) form.findViewById(R.id.name).findViewById(R.id.editText)).setText("Dock 7");
        ((TextView) form.findViewById(R.id.address).findViewById(R.id.editText)).setText("Muelle Sur 7");
        shadowOf(form).clickMenuItem(R.id.action_entity_options);
        assertTrue(AppLauncher.idleUntil(() -> AppLauncher.sent(dash, 39, (Address a) -> "Dock 7".equals(a.getDescription()) && a.getIdCompany() == 101) != null, 30));
        AppLauncher.find(addresses, "Dock 7");
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        AppLauncher.openSection(dash, "Accounts");
        AppLauncher.find(dash, "Acme Industrial");
        dash.findViewById(R.id.button_action_floating_add).findViewById(R.id.add_button).performClick();
        AppLauncher.idleUntil(() -> ShadowDialog.getLatestDialog() != null, 5);
        ShadowDialog.getLatestDialog().findViewById(R.id.view_dialog_search_button).performClick();
        Activity crud = AppLauncher.next();
        Activity location = AppLauncher.next();
        assertEquals(CrudLocationActivity.class, location.getClass());
        ((TextView) location.findViewById(R.id.direccion).findViewById(R.id.editText)).setText("Avenida del Puerto 12");
        ((TextView) location.findViewById(R.id.poblacion).findViewById(R.id.editText)).setText("Valencia");
        shadowOf(location).clickMenuItem(R.id.action_save);
        shadowOf(crud).receiveResult(location.getIntent(), shadowOf(location).getResultCode(), shadowOf(location).getResultIntent());
        assertTrue(AppLauncher.idleUntil(() -> AppLauncher.visibleTexts(crud).stream().anyMatch(t -> t.startsWith("Avenida del Puerto 12")), 10));
        ((TextView) crud.findViewById(R.id.name).findViewById(R.id.editText)).setText("Puerto Nuevo SL");
        shadowOf(crud).clickMenuItem(R.id.action_entity_options);
        assertTrue(AppLauncher.idleUntil(() -> AppLauncher.sent(dash, 1, (Company c) -> "Puerto Nuevo SL".equals(c.getNombre())) != null, 30));
        assertEquals("Valencia", AppLauncher.sent(dash, 1, (Company c) -> "Puerto Nuevo SL".equals(c.getNombre())).getPoblacion());
    }

    /**
     * The Accounts list's Map tab, MapStandIn standing in for Google's map: centred on the device's position, it is handed the companies
     * the stand-in finds within its visible region (Acme, 65 m away), not those far away; the device moved to Barcelona, the map's
     * centre-on-me button recentres it there and asks again, which brings Blue Harbor. Filtered in the map's Account type page
     * to Customer (Prospect, Partner and Without type tapped off), the map keeps Acme's pin only, Blue Harbor being a prospect,
     * and its count reads the customers that the stand-in holds.
     */
    @Test
    @Config(shadows = {LocationTest.ShadowLocationServices.class, MapStandIn.class}, instrumentedPackages = {"com.google.android.gms.location", "com.androidmapsextensions"})
    public void mapTabShowsCompaniesNearDevice() throws Exception {
        WorkManagerTestInitHelper.initializeTestWorkManager(RuntimeEnvironment.getApplication(), new Configuration.Builder().build(),
                WorkManagerTestInitHelper.ExecutorsMode.PRESERVE_EXECUTORS);
        Activity dash = DashboardTest.toDashboard("ana.garcia@example.com");
        AppLauncher.network(dash, true);
        AppLauncher.placeDevice(dash, 40.4160, -3.7070);
        AppLauncher.openSection(dash, "Accounts");
        AppLauncher.find(dash, "Delta Software");
        AppLauncher.find(dash, "Map").performClick();
        assertTrue(AppLauncher.idleUntil(() -> !onMap().isEmpty(), 30));
        assertEquals(List.of("Acme Industrial"), onMap());
        AppLauncher.placeDevice(dash, 41.3920, 2.1650);
        AppLauncher.drawer(dash, false);
        View centre = dash.findViewById(R.id.currentLocationButton);
        assertTrue(centre.isShown());
        assertTrue(centre.getGlobalVisibleRect(new Rect()));
        centre.performClick();
        // Acme's marker, fetched before, stays (off screen)
        assertTrue(AppLauncher.idleUntil(() -> onMap().contains("Blue Harbor Logistics"), 30));
        View filters = dash.findViewById(R.id.filter_map_widget);
        ((ViewPager2) filters.findViewById(R.id.frame_viewpager)).setCurrentItem(1);
        assertTrue(AppLauncher.idleUntil(() -> AppLauncher.visibleTexts(dash).contains("Without type"), 10));
        for (String type : new String[]{"Prospect", "Partner", "Without type"}) {
            ArrayList<View> entry = new ArrayList<>();
            filters.findViewsWithText(entry, type, View.FIND_VIEWS_WITH_TEXT);
            ((View) entry.get(0).getParent()).performClick();
        }
        assertTrue(AppLauncher.idleUntil(() -> onMap().equals(List.of("Acme Industrial")), 30));
        // the filter's count is the stand-in's: its customers, Acme and Cedar Foods (in Sevilla, off the map)
        assertTrue(AppLauncher.idleUntil(() -> AppLauncher.visibleTexts(dash).contains("Results: 2"), 30));
    }

    /** The entities of the markers on the map. */
    static List<String> onMap() {
        return MapStandIn.markers.stream().map(m -> m.<Object>getData()).filter(d -> d instanceof Geolocalizedentities)
                .map(d -> ((Geolocalizedentities) d).getDescription()).collect(Collectors.toList());
    }

    /**
     * The new account form's five Responsible rows are told apart (Responsible, Responsible 2 to 5, five rows
     * reading Responsible before) and each opens the users list to pick from (the Activities list before).
     */
    @Test
    public void newAccountResponsibleRowsAreTitledAndOpenUsers() throws Exception {
        Activity dashboard = DashboardTest.toDashboard("ana.garcia@example.com");
        Activity crud = newAccountForm(dashboard);
        List<String> titles = new ArrayList<>(), opened = new ArrayList<>();
        for (int row : new int[]{R.id.responsable1, R.id.responsable2, R.id.responsable3, R.id.responsable4, R.id.responsable5}) {
            titles.add(((TextView) crud.findViewById(row).findViewById(R.id.title)).getText().toString());
            crud.findViewById(row).performClick();
            assertTrue(AppLauncher.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 5));
            opened.add(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getShortClassName());
        }
        assertEquals(java.util.Collections.nCopies(5, ".ui.activity.UsersActivity"), opened);
        assertEquals(List.of("Responsible", "Responsible 2", "Responsible 3", "Responsible 4", "Responsible 5"), titles);
    }

    /**
     * Nora's implementation checks accounts with the stand-in's custom validation (the seed's one rule, its script served
     * at its linkToCode): a new account's website without a domain is refused on save with the rule's message and the
     * form stays; with one the account is created and reaches the stand-in (no rule was served before, nothing refused).
     */
    @Test
    public void customValidationRefusesWebsiteWithoutDomain() throws Exception {
        Activity dashboard = DashboardTest.toDashboard("nora.blanco@example.com");
        Activity crud = newAccountForm(dashboard);
        ((TextView) crud.findViewById(R.id.name).findViewById(R.id.editText)).setText("Zeta Tools");
        TextView web = crud.findViewById(R.id.web).findViewById(R.id.editText);
        web.setText("zeta tools");
        // the rule and its script are fetched after login, in the background; the save reads both
        assertTrue(AppLauncher.idleUntil(() -> !Settings.getCustomValidations(crud).isEmpty()
                && new File(FileUtils.getInternalCustomValidationsDir(), "accountsWebsite").length() > 0, 30));
        shadowOf(crud).clickMenuItem(R.id.action_entity_options);
        AppLauncher.find(crud, "A website address needs a domain, such as acme.example");
        assertTrue(!crud.isFinishing());
        web.setText("zeta.example");
        shadowOf(crud).clickMenuItem(R.id.action_entity_options);
        assertTrue(AppLauncher.idleUntil(crud::isFinishing, 10));
        assertTrue(AppLauncher.idleUntil(() -> AppLauncher.<Company>sent(dashboard, 1, c -> "Zeta Tools".equals(c.getNombre()) && "zeta.example".equals(c.getWebpage())) != null, 30));
    }

    /**
     * Sara, with createContactAfterAccountCreation: a new account saved from the dashboard's add opens its detail, which
     * offers to add a contact; ADD opens the contact form with the account preset, and the contact saved there is
     * created by the stand-in for that account (no detail opened after the save before: nothing gave the crud the
     * dashboard's extra).
     */
    @Test
    public void contactAddedAfterNewAccountReachesStandIn() throws Exception {
        Activity dashboard = DashboardTest.toDashboard("sara.molina@example.com");
        Activity crud = newAccountForm(dashboard);
        ((TextView) crud.findViewById(R.id.name).findViewById(R.id.editText)).setText("Orbit Labs");
        shadowOf(crud).clickMenuItem(R.id.action_entity_options);
        assertTrue(AppLauncher.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 30));
        // the offer is a snackbar that another one (the tabs' swipe hint) soon replaces: caught as it is added
        android.content.Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CompanyDetailActivity.class.getName(), opened.getComponent().getClassName());
        ActivityController<CompanyDetailActivity> detail = Robolectric.buildActivity(CompanyDetailActivity.class, opened).create();
        List<View> bars = new ArrayList<>();
        ((ViewGroup) detail.get().findViewById(android.R.id.content)).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override public void onChildViewAdded(View parent, View child) { bars.add(child); }
            @Override public void onChildViewRemoved(View parent, View child) { }
        });
        detail.start().postCreate(null).resume().visible();
        ArrayList<View> offer = new ArrayList<>();
        assertTrue(AppLauncher.idleUntil(() -> {
            bars.forEach(bar -> bar.findViewsWithText(offer, "Add a contact to Orbit Labs", View.FIND_VIEWS_WITH_TEXT));
            return !offer.isEmpty();
        }, 10));
        TextView add = ((View) offer.get(0).getParent()).findViewById(R.id.add_text);
        assertEquals("ADD", add.getText().toString());
        add.performClick();
        Activity contact = AppLauncher.next();
        assertEquals(ContactCrudActivity.class, contact.getClass());
        AppLauncher.find(contact, "Orbit Labs");
        ((TextView) contact.findViewById(R.id.nombre).findViewById(R.id.editText)).setText("Iris");
        ((TextView) contact.findViewById(R.id.apellidos).findViewById(R.id.editText)).setText("Vela");
        shadowOf(contact).clickMenuItem(R.id.action_entity_options);
        assertTrue(AppLauncher.idleUntil(() -> ContactsTest.sent(dashboard, "Iris", "Vela") != null, 30));
        Company orbit = AppLauncher.sent(dashboard, 1, (Company c) -> "Orbit Labs".equals(c.getNombre()));
        Contacto iris = ContactsTest.sent(dashboard, "Iris", "Vela");
        assertEquals(List.of(orbit.getId(), "Orbit Labs"), List.of(iris.getIdEmpresa(), iris.getEmpresa()));
        // back from the account's detail, as the user leaves it: its screen's work ends with it
        detail.get().finish();
        detail.pause().stop().destroy();
    }

    /**
     * For Luis, with empresas_relacionadas: Acme Industrial's Related accounts tab's add opens the related-account form with
     * Acme as its Account; Acme as its own related account is refused with the form's message; Blue Harbor Logistics, as a
     * Subsidiary from the stand-in's relation types, is stored by the stand-in (its id in the cache, nothing pending) and
     * listed in the tab; its row's Edit relation to Distributor is sent, and Delete relation empties the open tab and leaves
     * nothing pending for the sync to send again (the delete's success wrote it back as a pending delete before).
     */
    @Test
    public void relatedAccountAddedFromTabIsStoredAndListed() throws Exception {
        Activity dash = DashboardTest.toDashboard("luis.martin@example.com");
        AppLauncher.openSection(dash, "Accounts");
        AppLauncher.find(dash, "Blue Harbor Logistics");
        AppLauncher.find(dash, "Acme Industrial").performClick();
        Activity company = AppLauncher.next();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        AppLauncher.openTab(company, 13);
        AppLauncher.find(company, "No related accounts");
        company.findViewById(R.id.button_action_floating_add).findViewById(R.id.add_button).performClick();
        Activity crud = AppLauncher.next();
        AppLauncher.find(crud, "Acme Industrial");
        assertEquals(List.of("Account", "Acme Industrial", "Relation", "Related account"), AppLauncher.visibleTexts(crud).subList(1, 5));
        assertEquals(List.of("Subsidiary", "Distributor"), AppLauncher.pickValue(crud, R.id.relationtype, "Subsidiary").subList(1, 3));
        for (String related : new String[]{"Acme Industrial", "Blue Harbor Logistics"}) {
            crud.findViewById(R.id.toCompany).findViewById(R.id.editText).performClick();
            Activity accounts = AppLauncher.next();
            AppLauncher.find(accounts, "Cedar Foods");
            assertTrue(AppLauncher.idleUntil(() -> AppLauncher.clickable(accounts, related).performClick() && accounts.isFinishing(), 30));
            shadowOf(crud).receiveResult(accounts.getIntent(), shadowOf(accounts).getResultCode(), shadowOf(accounts).getResultIntent());
            shadowOf(crud).clickMenuItem(R.id.action_entity_options);
            if (related.equals("Acme Industrial")) AppLauncher.find(crud, "An account cannot be related to itself");
        }
        assertTrue(AppLauncher.idleUntil(crud::isFinishing, 10));
        assertTrue(AppLauncher.idleUntil(() -> relations(dash).size() == 1 && relations(dash).get(0).matches("\\d+: 101 > 102, type 1, pending 0"), 30));
        shadowOf(company).receiveResult(crud.getIntent(), shadowOf(crud).getResultCode(), shadowOf(crud).getResultIntent());
        AppLauncher.find(company, "Blue Harbor Logistics");
        List<String> names = List.of("Acme Industrial", "Blue Harbor Logistics", "Cedar Foods", "Delta Software");
        // the tab's own list (the detail's header and the Contacts tab name Acme Industrial too)
        assertTrue(AppLauncher.idleUntil(() -> List.of("Blue Harbor Logistics").equals(texts(relatedTab(company)).stream().filter(names::contains).collect(Collectors.toList())), 10));
        // the row's Edit relation: Distributor, saved, is sent (the stand-in's id, nothing pending); Delete relation empties the tab
        rowMenu(company, "Blue Harbor Logistics", 0);
        Activity edit = AppLauncher.next();
        AppLauncher.pickValue(edit, R.id.relationtype, "Distributor");
        shadowOf(edit).clickMenuItem(R.id.action_entity_options);
        assertTrue(AppLauncher.idleUntil(edit::isFinishing, 10));
        assertTrue(AppLauncher.idleUntil(() -> relations(dash).size() == 1 && relations(dash).get(0).matches("\\d+: 101 > 102, type 2, pending 0"), 30));
        shadowOf(company).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        // the user looks at the tab a while: the lists' reloads that the edit's result started are over before the delete
        AppLauncher.idleUntil(() -> false, 5);
        rowMenu(company, "Blue Harbor Logistics", 1);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        android.app.Dialog sending = ShadowDialog.getLatestDialog();
        // the open tab itself (not reopened) shows it empty
        assertTrue(AppLauncher.idleUntil(() -> List.of("Related accounts will show here.", "No related accounts").equals(texts(relatedTab(company))), 30));
        // once the delete's answer is handled, nothing is left for the sync to send again (it reads pending relations so)
        assertTrue(AppLauncher.idleUntil(() -> !sending.isShowing(), 30));
        assertEquals(List.of(), new RelationCursorHelper().getPendingObjects(dash).stream().map(r -> r.getId() + ", pending " + r.getCRUDStatus()).collect(Collectors.toList()));
    }

    /** Long-presses the Related accounts tab's row and picks the menu's item at that position. */
    private static void rowMenu(Activity detail, String name, int item) throws InterruptedException {
        ViewGroup list = AppLauncher.first(relatedTab(detail), androidx.recyclerview.widget.RecyclerView.class);
        for (int i = 0; i < list.getChildCount(); i++) if (texts(list.getChildAt(i)).contains(name)) list.getChildAt(i).performLongClick();
        android.app.Dialog menu = ShadowDialog.getLatestDialog();
        ListView rows = ((android.app.AlertDialog) menu).getListView();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        rows.performItemClick(null, item, rows.getAdapter().getItemId(item));
    }

    /** The view of the detail's Related accounts tab (its accounts list, filtered by key 13). */
    private static View relatedTab(Activity detail) {
        List<Fragment> fragments = new ArrayList<>(((FragmentActivity) detail).getSupportFragmentManager().getFragments());
        for (int i = 0; i < fragments.size(); i++) {
            if (fragments.get(i) instanceof CompaniesListFragment list && list.getFilter().containsKey(13)) return list.getView();
            fragments.addAll(fragments.get(i).getChildFragmentManager().getFragments());
        }
        throw new AssertionError("no Related accounts tab");
    }

    /** The texts of the visible TextViews under the view. */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView text && text.getText().length() > 0) out.add(text.getText().toString());
        if (view instanceof android.view.ViewGroup group) for (int i = 0; i < group.getChildCount(); i++) out.addAll(texts(group.getChildAt(i)));
        return out;
    }

    /** The cached relations: "server id: from > to, type, pending status". */
    private static List<String> relations(Activity activity) {
        List<String> out = new ArrayList<>();
        try (Cursor c = activity.getContentResolver().query(CacheOpenHelper.getContentUri(Relations.getInstance().getName()),
                new String[]{"serverId", "fromId", "toId", "relationType", "CRUDStatus"}, null, null, null)) {
            while (c != null && c.moveToNext()) {
                out.add((c.getLong(0) < 1000000000L ? c.getLong(0) : -1) + ": " + c.getLong(1) + " > " + c.getLong(2) + ", type " + c.getInt(3) + ", pending " + c.getInt(4));
            }
        }
        return out;
    }

    /**
     * Nora's accounts follow the stand-in's account status workflow: Cedar Foods' header shows its status (Lead), which
     * offers only the steps allowed for her user type (Qualified or Inactive, not Active customer); the step picked is
     * shown and sent by Update data (the header named no status list or field before, so it stayed hidden).
     */
    @Test
    public void accountStatusFollowsWorkflow() throws Exception {
        Activity dashboard = DashboardTest.toDashboard("nora.blanco@example.com");
        AppLauncher.openSection(dashboard, "Accounts");
        AppLauncher.find(dashboard, "Acme Industrial");
        android.widget.EditText search = ((com.veldatia.forcemanager.ui.activity.MainDashBoardActivity) dashboard).getFMSearchView().findViewById(R.id.search_src_text);
        search.setText("cedar");
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        AppLauncher.find(dashboard, "Cedar Foods").performClick();
        Activity company = AppLauncher.next();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        AppLauncher.find(company, "Lead");
        company.findViewById(R.id.widget_top_detail_status).performClick();
        Activity pick = AppLauncher.next();
        AppLauncher.find(pick, "Qualified");
        List<String> offered = AppLauncher.visibleTexts(pick);
        assertTrue(offered.toString(), offered.contains("Inactive") && !offered.contains("Active customer"));
        AppLauncher.tapRow(pick, pick.findViewById(R.id.crud_valuelist_fragment_recyclerView), "Qualified");
        assertTrue(AppLauncher.idleUntil(pick::isFinishing, 5));
        shadowOf(company).receiveResult(pick.getIntent(), shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        AppLauncher.find(company, "Qualified");
        company.finish();
        AppLauncher.resume(dashboard);
        AppLauncher.network(dashboard, true);
        AppLauncher.openDrawer(dashboard);
        AppLauncher.find(dashboard, "Update data").performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppLauncher.idleUntil(() -> AppLauncher.<Company>sent(dashboard, 1, c -> c.getId() == 103 && c.getIdEstadoEmpresa() == 2) != null, 30));
    }
}
