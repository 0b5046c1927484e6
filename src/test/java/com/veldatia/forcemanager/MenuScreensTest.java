/*
 * Robolectric tests that open the notifications list from the bell in the dashboard's toolbar and
 * check what it shows. The bell helper clicks the action view of the toolbar's notification item,
 * then returns the screen started by that click. One test opens the list, closes it, and opens it
 * again to check that a notification seen once no longer shows its unread dot.
 */
package com.veldatia.forcemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.veldatia.forcemanager.ui.activity.NotificacionesListActivity;
import com.veldatia.forcemanager.ui.widget.ForceManagerToolBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The dashboard's toolbar bell opens the notifications list, which has them marked read. */
@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {

    @Before
    public void start() throws Exception {
        AppLauncher.startTest();
    }

    @After
    public void stop() {
        AppLauncher.endTest();
    }

    @Test
    public void bellOpensNotifications() throws Exception {
        Activity dash = DashboardTest.toDashboard("ana.garcia@example.com");
        Activity list = bell(dash);
        assertEquals(NotificacionesListActivity.class, list.getClass());
        assertTrue(AppLauncher.visibleTexts(list).toString(), AppLauncher.idleUntil(() -> AppLauncher.visibleTexts(list).contains("Blue Harbor fleet tracking was assigned to you"), 30));
    }

    private static Activity bell(Activity dash) throws Exception {
        ForceManagerToolBar bar = dash.findViewById(R.id.toolbarFM);
        // The notification item has an action view, so the click goes to that view rather than to
        // the menu item.
        bar.getToolbar().getMenu().findItem(R.id.action_notification).getActionView().performClick();
        return AppLauncher.startNext();
    }

    private static int unreadDot(Activity list) {
        // The icon inside the clickable row for this notification is its unread dot; the method
        // returns that view's visibility constant.
        return AppLauncher.clickable(list, "Visit Cedar Foods on Monday").findViewById(R.id.icon).getVisibility();
    }

    /** Opening the list from the bell has the stand-in mark its notifications read (MarkNotificationsAsRead); opened again, the row shows no unread dot. */
    @Test
    public void openedNotificationIsReadNextTime() throws Exception {
        Activity dash = DashboardTest.toDashboard("sara.molina@example.com");
        Activity list = bell(dash);
        AppLauncher.find(list, "Visit Cedar Foods on Monday");
        assertEquals(View.VISIBLE, unreadDot(list));
        // The list is finished and the dashboard resumed so that the bell is on the foreground
        // screen again for the second open.
        list.finish();
        AppLauncher.resume(dash);
        Activity again = bell(dash);
        AppLauncher.find(again, "Visit Cedar Foods on Monday");
        // The dot is expected to become INVISIBLE rather than GONE, and the wait allows time for
        // the read state to reach the reopened list.
        assertTrue(AppLauncher.idleUntil(() -> unreadDot(again) == View.INVISIBLE, 30));
    }
}
