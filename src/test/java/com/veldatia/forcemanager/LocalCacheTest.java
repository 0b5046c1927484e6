/*
 * Checks two paths that outlive a single screen. Delete cache empties EntitiesCache and restarts
 * the dashboard, which fills the cache again from the server. An exception thrown on a thread of
 * the app is stored as a pending crash, and the next start asks for consent before sending it. The
 * online helper is shared with other tests, which use it to mark the device as connected before
 * work that needs the network.
 */
package com.veldatia.forcemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.veldatia.forcemanager.model.cache.EntitiesCache;
import com.veldatia.forcemanager.ui.activity.MainDashBoardActivity;
import com.veldatia.forcemanager.ui.activity.SendCrashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The drawer's Delete cache empties the local copy and fills it again; a crash is kept and reported on the next start. */
@RunWith(RobolectricTestRunner.class)
public class LocalCacheTest {

    @Before
    public void start() throws Exception {
        AppLauncher.startTest();
    }

    @After
    public void stop() {
        AppLauncher.endTest();
    }

    /**
     * Sets the shadow ConnectivityManager's active network to a connected Wi-Fi and returns the
     * same activity, so the call can wrap the one that produced it.
     */
    static Activity online(Activity dash) {
        shadowOf(dash.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        return dash;
    }

    @Test
    public void deleteCacheEmptiesAndRefillsFromServer() throws Exception {
        Activity dash = online(DashboardTest.toDashboard("ana.garcia@example.com"));
        assertTrue(AppLauncher.idleUntil(() -> EntitiesCache.getById(dash, 16, 605) != null, 60));
        AppLauncher.openDrawer(dash);
        AppLauncher.find(dash, "Delete cache").performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running the main looper's queued work lets the confirmed deletion finish before the
        // cache is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(EntitiesCache.getById(dash, 16, 605));
        Intent next = null;
        // At most 60 rounds, each waiting with a limit of 1; intents without a component are
        // skipped until the dashboard's own intent appears.
        for (int i = 0; i < 60 && (next == null || next.getComponent() == null); i++) {
            // the system's permission request the dashboard starts is not an activity of the app
            AppLauncher.idleUntil(() -> shadowOf(dash.getApplication()).peekNextStartedActivity() != null, 1);
            next = shadowOf(dash.getApplication()).getNextStartedActivity();
        }
        assertEquals(MainDashBoardActivity.class.getName(), next.getComponent().getClassName());
        // A new dashboard is built from that intent and taken through setup, then marked online so
        // it can fetch again.
        Activity again = online(Robolectric.buildActivity(MainDashBoardActivity.class, next).setup().get());
        assertTrue(AppLauncher.idleUntil(() -> EntitiesCache.getById(again, 16, 605) != null, 60));
        // Deleting the cache does not log the user out.
        assertTrue(Settings.getLogged(dash));
    }

    /**
     * An uncaught exception on a screen's thread reaches the ExceptionHandler that the start screen installs: the crash
     * screen keeps it, and on the next start the dashboard asks for consent and hands it on.
     */
    @Test
    public void uncaughtExceptionIsKeptAndReportedOnNextStart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The first login's dashboard is finished so that startAgain starts from a logged-in
        // state, not from a running screen.
        DashboardTest.toDashboard("ana.garcia@example.com").finish();
        Activity dash = StartAgainTest.startAgain();
        assertEquals(MainDashBoardActivity.class, dash.getClass());
        Thread worker = new Thread(() -> {
            throw new IllegalStateException("screen failed");
        });
        // join returns only after the thread has died, and the uncaught handler runs before that,
        // so the crash screen's intent is already queued.
        worker.start();
        worker.join();
        assertEquals(SendCrashActivity.class.getName(), shadowOf(app).peekNextStartedActivity().getComponent().getClassName());
        Activity crash = AppLauncher.startNext();
        // The crash screen stores the report and finishes at once.
        assertTrue(crash.isFinishing());
        assertTrue(Settings.getPendingCrash().contains("screen failed"));
        dash.finish();
        Activity again = StartAgainTest.startAgain();
        assertEquals(MainDashBoardActivity.class, again.getClass());
        // The consent dialog is the newest dialog once the restarted dashboard is set up.
        AlertDialog consent = (AlertDialog) ShadowDialog.getLatestDialog();
        consent.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Accepting consent sends the report, and the pending crash is cleared within a limit of
        // 10.
        assertTrue(AppLauncher.idleUntil(() -> !Settings.isAnyPendingCrash(), 10));
    }
}
