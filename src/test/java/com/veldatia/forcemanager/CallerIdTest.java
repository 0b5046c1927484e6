package com.veldatia.forcemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;

import androidx.appcompat.app.AlertDialog;

import com.veldatia.forcemanager.broadcastreceiver.CallerIdReceiver;
import com.veldatia.forcemanager.model.PhoneCall;
import com.veldatia.forcemanager.model.cache.EntitiesCache;
import com.veldatia.forcemanager.model.cache.QueryParameters;
import com.veldatia.forcemanager.ui.activity.CallTrackerActivity;
import com.veldatia.forcemanager.ui.strings.StringsManager;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The call tracker. The call tracker app on the device hands each call it logged to CallerIdReceiver, which
 * keeps it for the server (entity type 38) and tells that app the date it has reached; the drawer's Update data sends
 * it (LogPhoneCall) and it shows in Activities; the drawer's call tracker row opens CallTrackerActivity, which shows the status the call tracker app reports.
 */
@RunWith(RobolectricTestRunner.class)
public class CallerIdTest {

    @Before
    public void start() throws Exception {
        AppLauncher.startTest();
    }

    @After
    public void stop() {
        AppLauncher.endTest();
    }

    @Test
    public void trackedCallIsKeptSentAndListedAndTrackerOpens() throws Exception {
        Activity dash = trackedCallListed(RuntimeEnvironment.getApplication());
        AppLauncher.openSection(dash, StringsManager.getString(dash, R.string.key_title_sincro_call_tracker));
        Activity tracker = AppLauncher.next();
        assertEquals(CallTrackerActivity.class, tracker.getClass());
    }

    /** The tracked call's Edit (its detail opened from the Activities list) offers the account, contact and opportunity the
     *  call form links, and no type, date, comment or Schedule, which it neither keeps nor acts on. */
    @Test
    public void trackedCallEditOffersItsLinks() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity dash = trackedCallListed(app);
        while (shadowOf(app).getNextStartedActivity() != null) ;
        AppLauncher.clickable(dash, "Marta López").performClick();
        Activity detail = AppLauncher.next();
        assertTrue(AppLauncher.idleUntil(() -> shadowOf(detail).getOptionsMenu() != null
                && shadowOf(detail).getOptionsMenu().findItem(R.id.action_edit).isVisible(), 10));
        while (shadowOf(app).getNextStartedActivity() != null) ;
        shadowOf(detail).clickMenuItem(R.id.action_edit);
        Activity edit = AppLauncher.next();
        AppLauncher.find(edit, "Marta López");
        assertEquals(List.of("Edit call", "Account", "Acme Industrial", "Contact", "Marta López", "Opportunity"),
                AppLauncher.visibleTexts(edit));
    }

    /** Sara's dashboard, once a call the call tracker app logged is kept, sent and listed in Activities. */
    private static Activity trackedCallListed(Application app) throws Exception {
        Activity dash = DashboardTest.toDashboard("sara.molina@example.com");
        while (shadowOf(app).getNextStartedActivity() != null) ;

        // the call tracker app answers the app's request for the calls it logged: an incoming call of 95 seconds
        long started = System.currentTimeMillis() - 120_000;
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yy HH:mm:ss", Locale.US);
        Intent call = new Intent(CallerIdReceiver.GET_LOG_PHONE_CALL).setPackage(app.getPackageName())
                .putExtra("EXTRA_NUMBER", "+34911111112")
                .putExtra("DURATION_SECONDS", 95)
                .putExtra("DATE_MILLIS", started)
                .putExtra("START_FORMATTED", format.format(new Date(started)))
                .putExtra("END_FORMATTED", format.format(new Date(started + 95_000)))
                .putExtra("CALL_TYPE", 1)
                .putExtra("TERMINAL_TYPE", 2)
                .putExtra("ENCODE", "");
        shadowOf(app).clearBroadcastIntents();
        app.sendBroadcast(call);
        // the receiver keeps the call, pending for the server, and tells the call tracker app the date it has reached
        assertTrue(AppLauncher.idleUntil(() -> EntitiesCache.getObjects(app, new QueryParameters(38)).size() == 1, 10));
        List<Object> kept = new java.util.ArrayList<>(EntitiesCache.getObjects(app, new QueryParameters(38)));
        assertEquals("+34911111112", ((PhoneCall) kept.get(0)).getNumber());
        assertEquals(1, ((PhoneCall) kept.get(0)).getCRUDStatus());
        assertEquals(started, Settings.getCallerIdLastSync(app));
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(sent -> CallerIdReceiver.SAVE_LAST_DATE_SYNC_LOG_PHONE_CALL.equals(sent.getAction())
                && CallerIdReceiver.CALLER_PROXY_PACKAGE.equals(sent.getComponent().getPackageName())
                && sent.getLongExtra(CallerIdReceiver.LAST_DATE_MILLIS, 0) == started));

        // Update data sends the kept call (LogPhoneCall); the stand-in keeps it as Sara's call with the contact the
        // number belongs to, which the Activities list shows
        AppLauncher.network(dash, true);
        AppLauncher.openDrawer(dash);
        AppLauncher.find(dash, "Update data").performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppLauncher.idleUntil(() -> EntitiesCache.getObjects(app, new QueryParameters(38)).stream()
                .noneMatch(item -> ((PhoneCall) item).getCRUDStatus() == 1), 60));
        AppLauncher.openSection(dash, "Activities");
        List<String> row = List.of("Acme Industrial", "Sara Molina", "Marta López");
        assertTrue(AppLauncher.visibleTexts(dash).toString(), AppLauncher.idleUntil(
                () -> Collections.indexOfSubList(AppLauncher.visibleTexts(dash), row) >= 0, 30));
        return dash;
    }

    /** The call tracker app, installed, reports to CallerIdReceiver a permission still off, then all on: the open call tracker screen shows each. */
    @Test
    public void trackerScreenShowsCompanionStatus() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo companion = new PackageInfo();
        companion.packageName = CallerIdReceiver.CALLER_PROXY_PACKAGE;
        companion.versionCode = 40;
        shadowOf(app.getPackageManager()).installPackage(companion);
        Activity dash = DashboardTest.toDashboard("sara.molina@example.com");
        // once the server lists the call tracker app, the dashboard opens it, installed
        List<String> started = new java.util.ArrayList<>();
        assertTrue(AppLauncher.idleUntil(() -> {
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) started.add(String.valueOf(next.getAction()));
            return started.stream().anyMatch(action -> action.endsWith(".InvisibleActivity"));
        }, 30));
        AppLauncher.openSection(dash, StringsManager.getString(dash, R.string.key_title_sincro_call_tracker));
        Activity tracker = AppLauncher.next();
        String missing = StringsManager.getString(tracker, R.string.key_label_call_tracker_nok_error_permission);
        assertFalse(AppLauncher.visibleTexts(tracker).contains(missing));
        app.sendBroadcast(new Intent(CallerIdReceiver.FM_ACTION_SEND_PERMISSION_INFO).setPackage(app.getPackageName())
                .putExtra("package", CallerIdReceiver.CALLER_PROXY_PACKAGE).putExtra("keys", new String[]{"READ_CALL_LOG"}));
        // the screen's title and heading, the last sync, the banner telling the permission is off and the button opening the app
        String title = StringsManager.getString(tracker, R.string.key_title_sincro_call);
        String noSync = StringsManager.getString(tracker, R.string.key_label_no_sync_yet);
        String heading = StringsManager.getString(tracker, R.string.key_title_sincro_call_tracker);
        List<String> off = List.of(title, heading, noSync, StringsManager.getString(tracker, R.string.key_label_call_tracker_nok_title), missing,
                StringsManager.getString(tracker, R.string.key_action_open_call_tracker));
        assertTrue(AppLauncher.visibleTexts(tracker).toString(), AppLauncher.idleUntil(() -> AppLauncher.visibleTexts(tracker).equals(off), 10));
        // every permission on: the banner and its button go, the screen tells the calls are logged, the last sync stays
        app.sendBroadcast(new Intent(CallerIdReceiver.FM_ACTION_SEND_PERMISSION_INFO).setPackage(app.getPackageName())
                .putExtra("package", CallerIdReceiver.CALLER_PROXY_PACKAGE).putExtra("keys", new String[0]));
        assertTrue(AppLauncher.visibleTexts(tracker).toString(), AppLauncher.idleUntil(() -> AppLauncher.visibleTexts(tracker).equals(List.of(title, heading,
                StringsManager.getString(tracker, R.string.label_call_tracker_ok), noSync)), 10));
    }

    /** The call tracker app, installed in a version older than the server's minimum: the dashboard's dialog offers to update it. */
    @Test
    public void oldTrackerIsOfferedForUpdate() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo companion = new PackageInfo();
        companion.packageName = CallerIdReceiver.CALLER_PROXY_PACKAGE;
        companion.versionCode = 30;
        shadowOf(app.getPackageManager()).installPackage(companion);
        Activity dash = DashboardTest.toDashboard("sara.molina@example.com");
        String notNow = StringsManager.getString(dash, R.string.key_action_not_now);
        // the dialog telling of the old version, whose second button is Not now
        assertTrue(AppLauncher.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE) != null
                && notNow.equals(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString()), 30));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(StringsManager.getString(dash, R.string.key_action_update), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }
}
