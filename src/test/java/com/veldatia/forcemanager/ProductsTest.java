/*
 * Drives the app's products section from a dashboard reached by login. Two tests open a folder and
 * then a product row, and check the product detail's visible texts and its title-and-value rows;
 * one of them checks again after a turn to landscape. The third test chooses a stock option in the
 * product filter's value-list picker and expects the list to narrow. Each screen's result is
 * handed back to the screen that opened it through receiveResult, in the order picker, filter,
 * dashboard.
 */
package com.veldatia.forcemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.veldatia.forcemanager.ui.activity.CrudValueListViewActivity;
import com.veldatia.forcemanager.ui.activity.ProductDetailActivity;
import com.veldatia.forcemanager.ui.details.widgets.UITextValue;
import com.veldatia.forcemanager.ui.widget.menu.MenuDashBoard;
import com.veldatia.forcemanager2.ui.views.activities.filters.FiltersProductActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The drawer's products list, a folder, and the product detail its row opens; the product filter. */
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
        // The loop above empties the queue of started activities, so the peek below can only see
        // the activity this row click starts.
        row.performClick();
        assertTrue(AppLauncher.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 30));
        Activity product = AppLauncher.startNext();
        assertEquals(ProductDetailActivity.class, product.getClass());
        // Each row once with its value, no blank copies under them.
        AppLauncher.find(product, "Id");
        // The list is compared whole and in order: the product name shows three times and each
        // label and value once, so a duplicated or blank row would change it.
        assertEquals(Arrays.asList("Gateway GW-100", "Price", "€ 350", "Cost", "€ 210", "Stock", "40", "Maximum discount", "15%",
                "Active", "Yes", "Gateway GW-100", "Id", "401", "Gateway GW-100"), AppLauncher.visibleTexts(product));
        List<String> shown = new ArrayList<>();
        rows(product.getWindow().getDecorView(), shown);
        // rows gives one entry per visible UITextValue, so a blank row would show here as a title
        // with nothing after the colon.
        assertEquals(Arrays.asList("Price: € 350", "Cost: € 210", "Stock: 40", "Maximum discount: 15%", "Active: Yes", "Id: 401"), shown);
    }

    @Test
    public void productDetailKeepsItsRowsWhenThePhoneTurns() throws Exception {
        Activity dash = section(4);
        AppLauncher.find(dash, "Hardware").performClick();
        View row = AppLauncher.find(dash, "Gateway GW-100");
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        row.performClick();
        assertTrue(AppLauncher.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 30));
        // The product is built from the queued intent through an ActivityController, rather than
        // startNext, because the controller is what applies the configuration change below.
        ActivityController<ProductDetailActivity> product = Robolectric.buildActivity(ProductDetailActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        AppLauncher.find(product.get(), "Id");
        // turning the phone builds the screen again, its detail tab from its saved state
        Configuration turned = new Configuration(product.get().getResources().getConfiguration());
        // A copy of the current configuration with landscape orientation. configurationChange then
        // rebuilds the screen, so product.get() is read again after it.
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        product.configurationChange(turned);
        AppLauncher.find(product.get(), "Id");
        List<String> shown = new ArrayList<>();
        rows(product.get().getWindow().getDecorView(), shown);
        // The same six rows as in the portrait check must come back after the rebuild.
        assertEquals(Arrays.asList("Price: € 350", "Cost: € 210", "Stock: 40", "Maximum discount: 15%", "Active: Yes", "Id: 401"), shown);
    }

    /** Each visible detail row as "title: value", blank rows included. */
    private static void rows(View view, List<String> out) {
        // Hidden views are skipped along with everything under them, while visible rows with an
        // empty value are still reported.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof UITextValue) {
            out.add(((TextView) view.findViewById(R.id.text)).getText() + ": " + ((TextView) view.findViewById(R.id.value)).getText());
        } else if (view instanceof ViewGroup) {
            // Children are walked depth first in index order, so the list follows the layout's
            // order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) rows(((ViewGroup) view).getChildAt(i), out);
        }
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
        // The picker's result is delivered by hand to the filter screen, keyed by the picker's own
        // intent. The filter's result reaches the dashboard the same way below.
        shadowOf(filters).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        AppLauncher.find(filters, "Unavailable products");
        shadowOf(filters).clickMenuItem(R.id.action_save);
        // Saving finishes the filter screen at once, so this is checked without waiting.
        assertTrue(filters.isFinishing());
        shadowOf(dash).receiveResult(filters.getIntent(), shadowOf(filters).getResultCode(), shadowOf(filters).getResultIntent());
        // The visible texts serve as the failure message. The wait ends once the unavailable
        // product is listed and neither Yearly support nor the Hardware folder is.
        assertTrue(AppLauncher.visibleTexts(dash).toString(), AppLauncher.idleUntil(() -> AppLauncher.visibleTexts(dash).contains("Legacy router LR-1")
                && !AppLauncher.visibleTexts(dash).contains("Yearly support") && !AppLauncher.visibleTexts(dash).contains("Hardware"), 30));
    }
}
