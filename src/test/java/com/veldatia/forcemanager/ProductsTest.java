package com.veldatia.forcemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.veldatia.forcemanager.ui.activity.CrudValueListViewActivity;
import com.veldatia.forcemanager.ui.activity.ProductDetailActivity;
import com.veldatia.forcemanager.ui.widget.menu.MenuDashBoard;
import com.veldatia.forcemanager2.ui.views.activities.filters.FiltersProductActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job J18: the drawer's products list, a folder, and the product detail its row opens; the product filter. */
@RunWith(RobolectricTestRunner.class)
public class ProductsTest {

    @Before
    public void start() throws Exception {
        AppLauncher.startTest();
    }

    @After
    public void stop() {
        AppLauncher.endTest();
    }

    private static Activity section(int id) throws Exception {
        Activity dash = DashboardTest.toDashboard("ana.garcia@example.com");
        AppLauncher.openDrawer(dash);
        ((MenuDashBoard) dash.findViewById(R.id.menu_dashboard_list_view)).getSection(id).getView().performClick();
        return dash;
    }

    @Test
    public void productsFolderRowOpensProductDetail() throws Exception {
        Activity dash = section(4);
        AppLauncher.find(dash, "Yearly support");
        AppLauncher.find(dash, "Hardware").performClick();
        View row = AppLauncher.find(dash, "Gateway GW-100");
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        row.performClick();
        assertTrue(AppLauncher.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 30));
        Activity product = AppLauncher.startNext();
        assertEquals(ProductDetailActivity.class, product.getClass());
        AppLauncher.find(product, "Gateway GW-100");
    }

    @Test
    public void productFilterShowsOnlyUnavailableProducts() throws Exception {
        Activity dash = DashboardTest.toDashboard("nora.blanco@example.com");
        AppLauncher.openDrawer(dash);
        ((MenuDashBoard) dash.findViewById(R.id.menu_dashboard_list_view)).getSection(4).getView().performClick();
        AppLauncher.find(dash, "Yearly support");
        dash.findViewById(R.id.sync_button).performClick();
        Activity filters = AppLauncher.next();
        assertEquals(FiltersProductActivity.class, filters.getClass());
        assertTrue(AppLauncher.idleUntil(() -> filters.findViewById(R.id.stockFilter) != null && filters.findViewById(R.id.stockFilter).isShown(), 10));
        filters.findViewById(R.id.stockFilter).findViewById(R.id.editText_selector).performClick();
        Activity picker = AppLauncher.next();
        assertEquals(CrudValueListViewActivity.class, picker.getClass());
        AppLauncher.tapRow(picker, picker.findViewById(R.id.crud_valuelist_fragment_recyclerView), "Unavailable products");
        assertTrue(AppLauncher.idleUntil(picker::isFinishing, 5));
        shadowOf(filters).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        AppLauncher.find(filters, "Unavailable products");
        shadowOf(filters).clickMenuItem(R.id.action_save);
        assertTrue(filters.isFinishing());
        shadowOf(dash).receiveResult(filters.getIntent(), shadowOf(filters).getResultCode(), shadowOf(filters).getResultIntent());
        assertTrue(AppLauncher.visibleTexts(dash).toString(), AppLauncher.idleUntil(() -> AppLauncher.visibleTexts(dash).contains("Legacy router LR-1")
                && !AppLauncher.visibleTexts(dash).contains("Yearly support") && !AppLauncher.visibleTexts(dash).contains("Hardware"), 30));
    }
}
