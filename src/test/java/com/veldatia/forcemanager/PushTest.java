/*
 * Hands push messages straight to a FMFirebaseMessagingService set up by Robolectric, with the
 * data fields a device would receive, and checks what each leaves behind. One test looks at the
 * notification posted and the pending-notification counter. The other sends the action pushes
 * remove-data, sync-calls, sync-data, clean-cache and logout in turn. It checks a Settings flag, a
 * broadcast, the entity cache, the notification count and the next started activity.
 */
package com.veldatia.forcemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.veldatia.forcemanager.broadcastreceiver.CallerIdReceiver;
import com.veldatia.forcemanager.model.Agenda;
import com.veldatia.forcemanager.model.cache.EntitiesCache;
import com.veldatia.forcemanager.push.FMFirebaseMessagingService;
import com.veldatia.forcemanager.ui.activity.LoginOrSignupActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Push messages handed to the app's messaging service as the device would (no push service runs here). */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Before
    public void start() throws Exception {
        AppLauncher.startTest();
    }

    @After
    public void stop() {
        AppLauncher.endTest();
    }

    /** Hands the service a push with the given data, as FCM delivers it. */
    private static void push(Activity activity, String action, String title, String alert) {
        // Every push carries the logged-in user's id, an aps JSON holding the alert with sound and
        // badge, and a history id.
        RemoteMessage.Builder message = new RemoteMessage.Builder("robolectric@fcm.googleapis.com")
                .addData("idUser", String.valueOf(Settings.getUserId(activity)))
                .addData("aps", "{\"alert\":\"" + alert + "\",\"sound\":\"default\",\"badge\":1}")
                .addData("pushMessageHistoryId", "7001");
        if (action != null) message.addData("action", action);
        // A title always comes with entity accounts and entityId 101, so a push without a title
        // carries no entity either.
        if (title != null) message.addData("title", title).addData("entity", "accounts").addData("entityId", "101");
        // Each call sets up a new service instance and calls onMessageReceived directly, so the
        // message is handled before push returns.
        Robolectric.setupService(FMFirebaseMessagingService.class).onMessageReceived(message.build());
    }

    private static List<Notification> posted(Activity activity) {
        return shadowOf(activity.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    @Test
    public void pushShowsNotificationWithItsTitle() throws Exception {
        Activity dash = DashboardTest.toDashboard("ana.garcia@example.com");
        // Read before the push so the check below is relative: the count must rise by exactly one.
        int unread = Settings.getPendingNotifications(dash);
        push(dash, null, "Acme called", "Call Acme back today");
        // anyMatch is used since other notifications may already be posted; the title is read from
        // the notification's EXTRA_TITLE extra.
        assertTrue(AppLauncher.idleUntil(() -> posted(dash).stream().anyMatch(n -> "Acme called".equals(n.extras.getString(Notification.EXTRA_TITLE))), 20));
        assertEquals(unread + 1, (int) Settings.getPendingNotifications(dash));
        // a push without a title shows its alert as the title
        push(dash, null, null, "Quarterly review at 10:00");
        assertTrue(AppLauncher.idleUntil(() -> posted(dash).stream().anyMatch(n -> "Quarterly review at 10:00".equals(n.extras.getString(Notification.EXTRA_TITLE))), 20));
    }

    @Test
    public void pushActionsRun() throws Exception {
        Activity dash = DashboardTest.toDashboard("ana.garcia@example.com");
        Application app = RuntimeEnvironment.getApplication();
        // Waits until the entity at 16, 605 is in the cache, as the later steps change it and then
        // expect it cleared.
        assertTrue(AppLauncher.idleUntil(() -> EntitiesCache.getById(dash, 16, 605) != null, 30));
        // Counted before the action pushes, because none of them may post a notification, as the
        // end of the test checks.
        int shown = posted(dash).size();
        push(dash, "remove-data", null, "");
        assertTrue(Settings.getMustRemoveAndClearCache(dash));
        push(dash, "sync-calls", null, "");
        // sync-calls shows up as a broadcast with action FORCE_CALLS_SYNC, addressed to the
        // CALLER_PROXY_PACKAGE package.
        Intent calls = shadowOf(app).getBroadcastIntents().stream().filter(i -> CallerIdReceiver.FORCE_CALLS_SYNC.equals(i.getAction())).findFirst().orElse(null);
        assertNotNull(calls);
        assertEquals(CallerIdReceiver.CALLER_PROXY_PACKAGE, calls.getComponent().getPackageName());
        // a change saved offline (a task marked done) goes out on a sync-data push
        Agenda task = (Agenda) EntitiesCache.getById(dash, 16, 605);
        task.setCompletado(true);
        task.setCRUDStatus(1);
        // Stored locally with CRUD status 1, the completed task is the change the sync-data push
        // must send, bringing its status back to 0.
        EntitiesCache.createEntity(dash, task, true);
        push(dash, "sync-data", null, "");
        assertTrue(AppLauncher.idleUntil(() -> EntitiesCache.getById(dash, 16, 605).getCRUDStatus() == 0, 30));
        push(dash, "clean-cache", null, "");
        // clean-cache removes the entity without any wait.
        assertNull(EntitiesCache.getById(dash, 16, 605));
        assertEquals(shown, posted(dash).size());
        while (shadowOf(app).getNextStartedActivity() != null) ;
        // The loop above drains earlier started activities, so the one read after logout is the
        // screen that logout opens.
        push(dash, "logout", null, "");
        assertFalse(Settings.getLogged(dash));
        assertEquals(LoginOrSignupActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
