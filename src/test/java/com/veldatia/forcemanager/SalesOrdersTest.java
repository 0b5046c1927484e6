package com.veldatia.forcemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.veldatia.forcemanager.ui.activity.ProductsListSalesOrdersActivity;
import com.veldatia.forcemanager.ui.activity.SalesOrderDetailSingleActivity;
import com.veldatia.forcemanager.ui.crud.activities.SalesOrderCrudActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Job J16: sales orders from the drawer's Orders list: a line's total in the detail, a new order's company, address and product picker. */
@RunWith(RobolectricTestRunner.class)
public class SalesOrdersTest {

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
        Activity dashboard = DashboardTest.toDashboard("ana.garcia@example.com");
        AppLauncher.find(dashboard, "Orders").performClick();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        return dashboard;
    }

    /** Clicks the list row showing the text until it opens a screen, and shows that screen. */
    private static Activity open(Activity list, String row) throws Exception {
        AppLauncher.find(list, row);
        assertTrue(AppLauncher.idleUntil(() -> AppLauncher.clickable(list, row).performClick() && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 30));
        return AppLauncher.startNext();
    }

    /** Issue 19: each line of SO-2024-0001 shows its total (quantity × price), not NaN. */
    @Test
    public void salesOrderDetailShowsLineTotals() throws Exception {
        Activity detail = open(ordersList(), "SO-2024-0001");
        assertEquals(SalesOrderDetailSingleActivity.class, detail.getClass());
        assertTrue(AppLauncher.idleUntil(() -> AppLauncher.visibleTexts(detail).containsAll(List.of("€ 700", "€ 1.09K")), 30));
        assertFalse(AppLauncher.visibleTexts(detail).stream().anyMatch(t -> t.contains("NaN")));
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

    /** J16: the Orders list's add button opens a new order; the company picked from the companies list gives its delivery address, and Add product opens the order's product picker. */
    @Test
    public void newSalesOrderTakesCompanyAndAddressAndOpensProductPicker() throws Exception {
        Activity dashboard = ordersList();
        AppLauncher.find(dashboard, "SO-2024-0001");
        dashboard.findViewById(R.id.button_action_floating_add).findViewById(R.id.add_button).performClick();
        Activity crud = AppLauncher.next();
        assertEquals(SalesOrderCrudActivity.class, crud.getClass());
        pick(crud, R.id.entityCompany, "Acme Industrial");
        assertTrue(AppLauncher.visibleTexts(crud).containsAll(List.of("Acme Industrial", "Calle Mayor 10, Madrid, 28013, Madrid, Spain")));
        AppLauncher.find(crud, "Add product").performClick();
        assertEquals(ProductsListSalesOrdersActivity.class, AppLauncher.next().getClass());
    }
}
