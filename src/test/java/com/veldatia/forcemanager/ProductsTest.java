package com.veldatia.forcemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.veldatia.forcemanager.ui.activity.ProductDetailActivity;
import com.veldatia.forcemanager.ui.widget.menu.MenuDashBoard;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job J18: the drawer's products list, a folder, and the product detail its row opens. */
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
}
