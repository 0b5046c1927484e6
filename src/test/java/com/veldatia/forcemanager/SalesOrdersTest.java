package com.veldatia.forcemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Parcel;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.managers.ForceManagerEntityManager;
import com.veldatia.forcemanager.model.Company;
import com.veldatia.forcemanager.model.SalesOrder;
import com.veldatia.forcemanager.model.cache.EntitiesCache;
import com.veldatia.forcemanager.ui.activity.MainDashBoardActivity;
import com.veldatia.forcemanager.ui.activity.ProductsListSalesOrdersActivity;
import com.veldatia.forcemanager.ui.activity.SalesOrderDetailSingleActivity;
import com.veldatia.forcemanager.ui.crud.activities.SalesOrderCrudActivity;
import com.veldatia.forcemanager.ui.crud.activities.SalesOrderLinesCrudActivity;
import com.veldatia.forcemanager2.ui.adapter.BaseIModelAdapter;
import com.veldatia.forcemanager2.ui.model.ProductoViewModel;

import io.github.jalvizo.JalviZoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Sales orders from the drawer's Orders list: a line's total in the detail, a new order's company, address, product picker, lines and save. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SalesOrdersTest.ResultAtFinish.class)
public class SalesOrdersTest {

    /** As on a device, a screen's result is the one it had when it finished (Robolectric keeps the last one set). */
    @Implements(Activity.class)
    public static class ResultAtFinish extends ShadowActivity {
        @Implementation
        protected void setResult(int resultCode, Intent data) {
            if (!isFinishing()) super.setResult(resultCode, data);
        }
    }

    /** A result as it reaches the calling screen on a device: parcelled, not the same objects. */
    private static Intent parcelled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        copy.setExtrasClassLoader(SalesOrdersTest.class.getClassLoader());
        return copy;
    }

    @Before
    public void start() throws Exception {
        AppLauncher.startTest();
    }

    @After
    public void stop() {
        AppLauncher.endTest();
    }

    /** Opens the drawer's Orders list on the dashboard. */
    private static Activity ordersList() throws Exception {
        return ordersList("ana.garcia@example.com");
    }

    private static Activity ordersList(String login) throws Exception {
        Activity dashboard = DashboardTest.toDashboard(login);
        AppLauncher.openDrawer(dashboard);
        AppLauncher.find(dashboard, "Orders").performClick();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        return dashboard;
    }

    /** The Orders list's add button, once the list shows: the new order's form. */
    private static Activity newOrderForm(Activity dashboard) throws Exception {
        AppLauncher.find(dashboard, "SO-2024-0001");
        dashboard.findViewById(R.id.button_action_floating_add).findViewById(R.id.add_button).performClick();
        return AppLauncher.next();
    }

    /** The next screen, past the NPS survey that Nora's drawer offers while she has not answered it (HelpTest). */
    private static Activity nextPastSurvey() throws Exception {
        Activity next = AppLauncher.next();
        return next instanceof JalviZoActivity ? AppLauncher.next() : next;
    }

    /** Clicks the list row showing the text until it opens a screen, and shows that screen. */
    private static Activity open(Activity list, String row) throws Exception {
        AppLauncher.find(list, row);
        assertTrue(AppLauncher.idleUntil(() -> AppLauncher.clickable(list, row).performClick() && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 30));
        return AppLauncher.startNext();
    }

    /** Each line of SO-2024-0001 shows its total (quantity × price), not NaN, and its product's model and description. */
    @Test
    public void salesOrderDetailShowsLineTotals() throws Exception {
        Activity detail = open(ordersList(), "SO-2024-0001");
        assertEquals(SalesOrderDetailSingleActivity.class, detail.getClass());
        assertTrue(AppLauncher.idleUntil(() -> AppLauncher.visibleTexts(detail).containsAll(List.of("€ 700", "€ 1.09K",
                "GW-100", "Gateway GW-100", "SN-20", "Sensor SN-20")), 30));
        assertFalse(AppLauncher.visibleTexts(detail).stream().anyMatch(t -> t.contains("NaN")));
    }

    /**
     * The Status row of SO-2024-0001's detail, tapped on its text "Draft", offers the stand-in's states; Sent,
     * picked, shows in the detail and in the Orders list; Update data sends it, and after Delete cache the Orders list,
     * filled again from the stand-in, shows the order Sent.
     */
    @Test
    public void salesOrderDetailStatusRowTakesSent() throws Exception {
        Activity dashboard = ordersList();
        Activity detail = open(dashboard, "SO-2024-0001");
        Dialog before = ShadowDialog.getLatestDialog();
        AppLauncher.find(detail, "Draft").performClick();
        assertTrue(AppLauncher.idleUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing(), 10));
        ListView states = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        List<String> offered = new java.util.ArrayList<>();
        for (int i = 0; i < states.getAdapter().getCount(); i++) offered.add(String.valueOf(states.getAdapter().getItem(i)));
        assertEquals(List.of("Draft", "Sent", "Closed"), offered);
        states.performItemClick(states.getChildAt(1), 1, states.getItemIdAtPosition(1));
        assertTrue(AppLauncher.idleUntil(() -> AppLauncher.visibleTexts(detail).contains("Sent") && !AppLauncher.visibleTexts(detail).contains("Draft"), 10));
        detail.finish();
        AppLauncher.resume(dashboard);
        AppLauncher.find(dashboard, "Sent");
        AppLauncher.network(dashboard, true);
        confirmInDrawer(dashboard, "Update data");
        assertTrue(AppLauncher.idleUntil(() -> AppLauncher.sent(dashboard, 31, (SalesOrder o) -> o.getId() == 701 && o.getIdStateSalesOrder() == 2) != null, 30));
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        confirmInDrawer(dashboard, "Delete cache");
        Intent next = null;
        for (int i = 0; i < 60 && (next == null || next.getComponent() == null); i++) {
            // the system's permission request the dashboard starts is not an activity of the app
            AppLauncher.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 1);
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        Activity again = Robolectric.buildActivity(MainDashBoardActivity.class, next).setup().get();
        AppLauncher.network(again, true);
        AppLauncher.openDrawer(again);
        AppLauncher.find(again, "Orders").performClick();
        AppLauncher.find(again, "SO-2024-0001");
        assertTrue(AppLauncher.visibleTexts(again).contains("Sent"));
    }

    /** Taps the drawer's item and confirms its dialog. */
    private static void confirmInDrawer(Activity dashboard, String item) throws Exception {
        Dialog before = ShadowDialog.getLatestDialog();
        AppLauncher.openDrawer(dashboard);
        AppLauncher.find(dashboard, item).performClick();
        assertTrue(AppLauncher.idleUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing(), 10));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Opens the picker of the form's field, clicks the row showing the text and hands its result back to the form. */
    private static void pick(Activity form, int field, String row) throws Exception {
        form.findViewById(field).performClick();
        Activity picker = AppLauncher.next();
        AppLauncher.find(picker, row);
        assertTrue(AppLauncher.idleUntil(() -> AppLauncher.clickable(picker, row).performClick() && picker.isFinishing(), 30));
        shadowOf(form).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        AppLauncher.idleUntil(() -> false, 2);
    }

    /** The Orders list's add button opens a new order; the company picked from the companies list gives its delivery address, in the row titled Address, and Add product opens the order's product picker. */
    @Test
    public void newSalesOrderTakesCompanyAndAddressAndOpensProductPicker() throws Exception {
        Activity dashboard = ordersList();
        Activity crud = newOrderForm(dashboard);
        assertEquals(SalesOrderCrudActivity.class, crud.getClass());
        pick(crud, R.id.entityCompany, "Acme Industrial");
        assertTrue(AppLauncher.visibleTexts(crud).containsAll(List.of("Acme Industrial", "Calle Mayor 10, Madrid, 28013, Madrid, Spain")));
        assertEquals("Address", ((TextView) crud.findViewById(R.id.entityAddress).findViewById(R.id.title)).getText().toString());
        AppLauncher.find(crud, "Add product").performClick();
        assertEquals(ProductsListSalesOrdersActivity.class, AppLauncher.next().getClass());
    }

    /** The address picked in a new order's address picker (Acme's Warehouse, not its main address) is saved with the order. */
    @Test
    public void newSalesOrderKeepsThePickedAddress() throws Exception {
        Activity dashboard = ordersList();
        Activity crud = newOrderForm(dashboard);
        pick(crud, R.id.entityCompany, "Acme Industrial");
        crud.findViewById(R.id.entityAddress).performClick();
        Activity addresses = AppLauncher.next();
        AppLauncher.find(addresses, "Warehouse").performClick();
        shadowOf(addresses).clickMenuItem(R.id.action_entity_options);
        assertTrue(addresses.isFinishing());
        shadowOf(crud).receiveResult(addresses.getIntent(), shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        AppLauncher.find(crud, "Warehouse");
        ((TextView) crud.findViewById(R.id.reference).findViewById(R.id.editText)).setText("SO-NEW-3");
        shadowOf(crud).clickMenuItem(R.id.action_entity_options);
        assertTrue(AppLauncher.idleUntil(() -> AppLauncher.sent(dashboard, 31, (SalesOrder o) -> "SO-NEW-3".equals(o.getReference())) != null, 30));
        assertEquals("1401", AppLauncher.sent(dashboard, 31, (SalesOrder o) -> "SO-NEW-3".equals(o.getReference())).getIdAddress());
    }

    /**
     * A new order for Acme takes a line from the product picker (the rate's product list, filled from the stand-in), the
     * line form's accept adds it to the picker's cart and Done hands it to the order, whose total follows; saved, the order
     * and its line reach the stand-in, and the Orders list and the order's detail show them with their totals, and
     * with the state picked in the form's Status row (Sent, of the stand-in's tblestadossalesorders).
     */
    @Test
    public void newSalesOrderWithProductLineIsSavedWithItsTotal() throws Exception {
        Activity dashboard = ordersList();
        Activity crud = newOrderForm(dashboard);
        pick(crud, R.id.entityCompany, "Acme Industrial");
        AppLauncher.pickValue(crud, R.id.state, "Sent");
        AppLauncher.find(crud, "Add product").performClick();
        Activity picker = AppLauncher.next();
        AppLauncher.find(picker, "Yearly support");
        AppLauncher.clickable(picker, "Yearly support").performClick();
        Activity line = AppLauncher.next();
        assertEquals(SalesOrderLinesCrudActivity.class, line.getClass());
        AppLauncher.find(line, "Quantity * ");
        shadowOf(line).clickMenuItem(R.id.action_entity_options);
        assertTrue(AppLauncher.idleUntil(line::isFinishing, 10));
        shadowOf(picker).receiveResult(line.getIntent(), shadowOf(line).getResultCode(), parcelled(shadowOf(line).getResultIntent()));
        AppLauncher.find(picker, "1 line");
        AppLauncher.first(picker.getWindow().getDecorView(), Toolbar.class).getMenu().performIdentifierAction(R.id.action_add, 0);
        assertTrue(AppLauncher.idleUntil(picker::isFinishing, 10));
        shadowOf(crud).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), parcelled(shadowOf(picker).getResultIntent()));
        AppLauncher.find(crud, "€ 1,200");
        ((TextView) crud.findViewById(R.id.reference).findViewById(R.id.editText)).setText("SO-NEW-1");
        shadowOf(crud).clickMenuItem(R.id.action_entity_options);
        assertTrue(AppLauncher.idleUntil(crud::isFinishing, 20));
        assertEquals("Created successfully", ShadowToast.getTextOfLatestToast());
        AppLauncher.find(dashboard, "SO-NEW-1");
        AppLauncher.find(dashboard, "€ 1.2K");
        AppLauncher.find(dashboard, "Sent");
        Activity detail = open(dashboard, "SO-NEW-1");
        assertTrue(AppLauncher.idleUntil(() -> AppLauncher.visibleTexts(detail).containsAll(List.of("Yearly support", "Total € 1,200", "Sent")), 30));
    }

    /** A company created from the Accounts list, once the stand-in gives it its id, is picked for a new order, which is saved with that id. */
    @Test
    public void newOrderTakesCompanyJustCreated() throws Exception {
        Activity dash = DashboardTest.toDashboard("ana.garcia@example.com");
        AppLauncher.openSection(dash, "Accounts");
        AppLauncher.find(dash, "Acme Industrial");
        dash.findViewById(R.id.button_action_floating_add).findViewById(R.id.add_button).performClick();
        AppLauncher.idleUntil(() -> ShadowDialog.getLatestDialog() != null, 5);
        ShadowDialog.getLatestDialog().findViewById(R.id.view_dialog_later_button).performClick();
        Activity company = AppLauncher.next();
        ((TextView) company.findViewById(R.id.name).findViewById(R.id.editText)).setText("Nueva Cuenta SL");
        shadowOf(company).clickMenuItem(R.id.action_entity_options);
        assertTrue(AppLauncher.idleUntil(() -> AppLauncher.sent(dash, 1, (Company c) -> "Nueva Cuenta SL".equals(c.getNombre())) != null, 30));
        long id = AppLauncher.sent(dash, 1, (Company c) -> "Nueva Cuenta SL".equals(c.getNombre())).getId();
        assertTrue(id < 1000000000L);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        AppLauncher.openDrawer(dash);
        AppLauncher.find(dash, "Orders").performClick();
        AppLauncher.find(dash, "SO-2024-0001");
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        dash.findViewById(R.id.button_action_floating_add).findViewById(R.id.add_button).performClick();
        Activity crud = AppLauncher.next();
        crud.findViewById(R.id.entityCompany).performClick();
        Activity picker = AppLauncher.next();
        AppLauncher.find(picker, "Acme Industrial");
        AppLauncher.first(picker.getWindow().getDecorView(), SearchView.class).setQuery("Nueva", true);
        AppLauncher.find(picker, "Nueva Cuenta SL");
        assertTrue(AppLauncher.idleUntil(() -> AppLauncher.clickable(picker, "Nueva Cuenta SL").performClick() && picker.isFinishing(), 30));
        shadowOf(crud).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        AppLauncher.find(crud, "Nueva Cuenta SL");
        ((TextView) crud.findViewById(R.id.reference).findViewById(R.id.editText)).setText("SO-NEW-2");
        shadowOf(crud).clickMenuItem(R.id.action_entity_options);
        assertTrue(AppLauncher.idleUntil(() -> AppLauncher.sent(dash, 31, (SalesOrder o) -> "SO-NEW-2".equals(o.getReference())) != null, 30));
        assertEquals(id, AppLauncher.sent(dash, 31, (SalesOrder o) -> "SO-NEW-2".equals(o.getReference())).getIdCompany());
    }

    /**
     * For Nora (enableSalesOrdersTypes, signatureSalesOrders) a new order's Type offers the stand-in's order
     * types and its signature pad takes a signature; saved as Sample order, signed, the order is listed alone under the
     * Orders list's type filter Sample order.
     */
    @Test
    public void newOrderKeepsItsTypeAndSignatureAndTheListFiltersByType() throws Exception {
        Activity dashboard = ordersList("nora.blanco@example.com");
        Activity crud = newOrderForm(dashboard);
        pick(crud, R.id.entityCompany, "Acme Industrial");
        crud.findViewById(R.id.type).findViewById(R.id.editText).performClick();
        Activity types = nextPastSurvey();
        AppLauncher.tapRow(types, AppLauncher.first(types.getWindow().getDecorView(), RecyclerView.class), "Sample order");
        shadowOf(crud).receiveResult(types.getIntent(), shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
        View pad = crud.findViewById(R.id.signatureview);
        long now = android.os.SystemClock.uptimeMillis();
        for (float[] at : new float[][]{{MotionEvent.ACTION_DOWN, 20, 20}, {MotionEvent.ACTION_MOVE, 120, 80}, {MotionEvent.ACTION_UP, 200, 40}}) {
            pad.dispatchTouchEvent(MotionEvent.obtain(now, now, (int) at[0], at[1], at[2], 0));
        }
        ((TextView) crud.findViewById(R.id.reference).findViewById(R.id.editText)).setText("SO-NEW-4");
        shadowOf(crud).clickMenuItem(R.id.action_entity_options);
        assertTrue(AppLauncher.idleUntil(() -> AppLauncher.sent(dashboard, 31, (SalesOrder o) -> "SO-NEW-4".equals(o.getReference())) != null, 30));
        SalesOrder sent = AppLauncher.sent(dashboard, 31, (SalesOrder o) -> "SO-NEW-4".equals(o.getReference()));
        assertEquals(2, sent.getSalesOrderType());
        android.graphics.Bitmap signature = android.graphics.BitmapFactory.decodeByteArray(sent.getSignatureImage(), 0, sent.getSignatureImage().length);
        assertEquals(List.of(pad.getMeasuredWidth(), pad.getMeasuredHeight()), List.of(signature.getWidth(), signature.getHeight()));
        AppLauncher.find(dashboard, "SO-NEW-4");
        dashboard.findViewById(R.id.fast_filter_action_provider).performClick();
        assertTrue(AppLauncher.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null, 10));
        ListView typesMenu = AppLauncher.first(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), ListView.class);
        List<String> offered = new java.util.ArrayList<>();
        for (int i = 0; i < typesMenu.getAdapter().getCount(); i++) offered.add(String.valueOf(typesMenu.getAdapter().getItem(i)));
        assertEquals(List.of("All", "Standard order", "Sample order"), offered);
        typesMenu.performItemClick(null, 2, typesMenu.getAdapter().getItemId(2));
        assertTrue(AppLauncher.idleUntil(() -> !AppLauncher.visibleTexts(dashboard).contains("SO-2024-0001"), 30));
        assertTrue(AppLauncher.visibleTexts(dashboard).contains("SO-NEW-4"));
    }

    /**
     * Luis quotes products by branch (quoteProductByEnvironment): a new order for Barcelona (Delta Software)
     * is offered the products of no branch, without Madrid's Yearly support, which an order for Madrid (Acme) is offered.
     */
    @Test
    public void newOrderOffersTheProductsOfItsBranch() throws Exception {
        Activity dashboard = ordersList("luis.martin@example.com");
        for (String[] order : new String[][]{{"Barcelona", "Delta Software", "[Hardware, Gateway GW-100, Sensor SN-20, Legacy router LR-1]"},
                {"Madrid", "Acme Industrial", "[Hardware, Gateway GW-100, Sensor SN-20, Yearly support, Legacy router LR-1]"}}) {
            AppLauncher.find(dashboard, "SO-2024-0001");
            while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
            Activity crud = newOrderForm(dashboard);
            assertTrue(AppLauncher.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10));
            java.util.ArrayList<View> branch = new java.util.ArrayList<>();
            ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(branch, order[0], View.FIND_VIEWS_WITH_TEXT);
            branch.get(0).performClick();
            // the form's fields come once the branch is picked
            assertTrue(AppLauncher.idleUntil(() -> crud.findViewById(R.id.entityCompany) != null, 10));
            pick(crud, R.id.entityCompany, order[1]);
            AppLauncher.find(crud, "Add product").performClick();
            Activity picker = AppLauncher.next();
            AppLauncher.find(picker, "Sensor SN-20");
            // the picker's whole list, the rows below the screen included
            BaseIModelAdapter<?> offered = (BaseIModelAdapter<?>) AppLauncher.first(picker.findViewById(R.id.list_fragment), RecyclerView.class).getAdapter();
            assertEquals(order[2], offered.getModels().stream().map(p -> ((ProductoViewModel) p).name).toList().toString());
            picker.finish();
            crud.finish();
            AppLauncher.resume(dashboard);
        }
    }

    /**
     * Nora's implementation is on the Starter plan and she may see its limits (viewLimitsConfiguration): a new
     * account's form shows the accounts limit, its use the accounts the stand-in keeps, out of the plan's 100.
     */
    @Test
    public void newAccountFormShowsTheAccountsLimit() throws Exception {
        Activity dash = DashboardTest.toDashboard("nora.blanco@example.com");
        AppLauncher.openSection(dash, "Accounts");
        AppLauncher.find(dash, "Acme Industrial");
        EntityBreadCrumb accounts = new EntityBreadCrumb();
        accounts.put("currentEntityType", "1");
        int stored = EntitiesCache.getList(dash, accounts).getItems().size();
        // The form reads the limits once, as it opens; they arrive after login, after the fields.
        assertTrue(AppLauncher.idleUntil(() -> Settings.getLimitInfo(dash, ForceManagerEntityManager.getLimitKeyByEntity(1)) != null, 60));
        dash.findViewById(R.id.button_action_floating_add).findViewById(R.id.add_button).performClick();
        AppLauncher.idleUntil(() -> ShadowDialog.getLatestDialog() != null, 5);
        ShadowDialog.getLatestDialog().findViewById(R.id.view_dialog_later_button).performClick();
        Activity company = nextPastSurvey();
        AppLauncher.find(company, stored + " of 100 Accounts used");
        assertTrue(company.findViewById(R.id.limitView).isShown());
    }
}
