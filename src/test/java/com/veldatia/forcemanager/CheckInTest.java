package com.veldatia.forcemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.work.Configuration;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.google.gson.JsonObject;
import com.veldatia.forcemanager.model.Activities;
import com.veldatia.forcemanager.ui.crud.activities.ActivityCrudActivity;
import com.veldatia.forcemanager.ui.strings.StringsManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Stream;

/** Check-in and check-out from a company's detail, and the drawer's fast check-in, at the device's position. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LocationTest.ShadowLocationServices.class, instrumentedPackages = "com.google.android.gms.location")
public class CheckInTest {

    @Before
    public void start() throws Exception {
        AppLauncher.startTest();
    }

    @After
    public void stop() {
        AppLauncher.endTest();
    }

    /** Ana's dashboard, with the device at the position and the app having read it. */
    private static Activity dashboardAt(double lat, double lon) throws Exception {
        return dashboardAt("ana.garcia@example.com", lat, lon);
    }

    /** The user's dashboard, with the device at the position and the app having read it. */
    private static Activity dashboardAt(String user, double lat, double lon) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WorkManagerTestInitHelper.initializeTestWorkManager(app, new Configuration.Builder().build(),
                WorkManagerTestInitHelper.ExecutorsMode.PRESERVE_EXECUTORS);
        Activity dash = DashboardTest.toDashboard(user);
        AppLauncher.network(dash, true);
        AppLauncher.placeDevice(dash, lat, lon);
        return dash;
    }

    /** Acme Industrial's detail (Accounts list), its check-in button showing. */
    private static Activity acme(Activity dash) throws Exception {
        return acme(dash, "Checkin");
    }

    /** Acme Industrial's detail (Accounts list), its check-in button showing the text. */
    private static Activity acme(Activity dash, String button) throws Exception {
        AppLauncher.openSection(dash, "Accounts");
        AppLauncher.find(dash, "Delta Software");
        AppLauncher.find(dash, "Acme Industrial").performClick();
        Activity company = AppLauncher.next();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        AppLauncher.find(company, button);
        return company;
    }

    /** The check-in activity of Acme (company 101) that the stand-in has taken and that matches. */
    private static Activities sentCheckIn(Activity activity, Predicate<Activities> matches) {
        return AppLauncher.sent(activity, 5, (Activities a) -> a.getIdEmpresa() == 101L && a.getGestiones_IsCheckin() && matches.test(a));
    }

    /** 20 m from Acme: its check-in form comes with the company, its opportunity row titled Opportunity, its Type row listing the check-in types; saved, the check-in is sent with the type picked, the comment and the device's position; the button then checks out, which is sent too. */
    @Test
    public void checkInAndOutAtCompany() throws Exception {
        Activity dash = dashboardAt(40.4156, -3.7072);
        Activity company = acme(dash);
        AppLauncher.find(company, "Checkin").performClick();
        Activity crud = AppLauncher.next();
        assertEquals(ActivityCrudActivity.class, crud.getClass());
        AppLauncher.find(crud, "Acme Industrial");
        // the opportunity row, which showed only its "Select" hint, is titled
        TextView opportunityTitle = crud.findViewById(R.id.entityFolder).findViewById(R.id.title);
        assertTrue(opportunityTitle.getText().toString(), opportunityTitle.isShown() && "Opportunity".contentEquals(opportunityTitle.getText()));
        assertEquals(List.of("Visit"), ActivitiesTest.fillTypeAndComment(crud, "Visit", "Checked the new line."));
        AppLauncher.find(crud, "Visit");
        shadowOf(crud).clickMenuItem(R.id.action_entity_options);
        assertTrue(AppLauncher.idleUntil(crud::isFinishing, 10));
        assertTrue(AppLauncher.idleUntil(() -> sentCheckIn(dash, a -> true) != null, 30));
        Activities checkIn = sentCheckIn(dash, a -> true);
        assertEquals(Activities.ACTIVITY_TYPE.CHECK_IN, checkIn.getTipoGestionSFM());
        assertEquals(List.of(1, "Visit", "Checked the new line."), List.of(checkIn.getGestiones_IDTipoGestion(), checkIn.getGestiones_TipoGestion(), checkIn.getGestiones_Texto()));
        assertEquals(40.4156, checkIn.getGestiones_Lat(), 1e-6);
        assertEquals(-3.7072, checkIn.getGestiones_Lon(), 1e-6);
        assertEquals(-1L, (long) checkIn.getCheckOutTime());

        AppLauncher.resume(company);
        AppLauncher.idleUntil(() -> false, 2);
        AppLauncher.find(company, "Checkout").performClick();
        assertTrue(AppLauncher.idleUntil(() -> sentCheckIn(dash, a -> a.getId() == checkIn.getId() && a.getCheckOutTime() > 0) != null, 30));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        AppLauncher.find(company, "Checkin");
    }

    /** 2 km from Acme, it is out of the check-in range (500 m): its button says so and opens no form. */
    @Test
    public void checkInRefusedOutOfRange() throws Exception {
        Activity dash = dashboardAt(40.4335, -3.7074);
        Activity company = acme(dash);
        AppLauncher.find(company, "Checkin").performClick();
        assertTrue(AppLauncher.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing(), 10));
        ArrayList<View> title = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(title, "Check-in not available", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, title.size());
        AppLauncher.idleUntil(() -> false, 2);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * Nora, allowed out-of-range check-ins (AllowOutOfRangeCheckin), 2 km from Acme: the button reads Check in out of range,
     * asks whether to check in anyway, and the Yes opens the visit's form with the company; saved with a type and a comment,
     * the visit reaches the stand-in marked out of range, with its distance, comment, the device's position and its date.
     */
    @Test
    public void outOfRangeCheckInAfterConfirmation() throws Exception {
        Activity dash = dashboardAt("nora.blanco@example.com", 40.4335, -3.7074);
        Activity company = acme(dash, "Check in out of range");
        AppLauncher.clickable(company, "Check in out of range").performClick();
        assertTrue(AppLauncher.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing(), 10));
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("You are far from the account. Check in anyway?", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ask.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Activity crud = AppLauncher.next();
        assertEquals(ActivityCrudActivity.class, crud.getClass());
        AppLauncher.find(crud, "Acme Industrial");
        assertEquals(List.of("Visit"), ActivitiesTest.fillTypeAndComment(crud, "Visit", "Met the buyer at the fair."));
        shadowOf(crud).clickMenuItem(R.id.action_entity_options);
        assertTrue(AppLauncher.idleUntil(crud::isFinishing, 10));
        Predicate<Activities> outOfRange = a -> a.getIdEmpresa() == 101L && a.isOutOfRange();
        assertTrue(AppLauncher.idleUntil(() -> AppLauncher.sent(dash, 5, outOfRange) != null, 30));
        Activities visit = AppLauncher.sent(dash, 5, outOfRange);
        // the stand-in got the visit's comment, position and date
        List<JsonObject> all = ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(AppLauncher.shared, "store"), "all",
                ReflectionHelpers.ClassParameter.from(String.class, "activity"));
        JsonObject got = all.stream().filter(a -> a.get("id").getAsLong() == visit.getId()).findFirst().orElseThrow();
        String date = visit.getGestiones_FechaGestion();
        assertTrue(date, Math.abs(Duration.between(LocalDateTime.parse(date), LocalDateTime.now()).toMinutes()) < 10);
        assertEquals(List.of("1", "2", "Met the buyer at the fair.", "40.4335", "-3.7074", date, date), Stream.of("outOfRangeCheckin",
                "distanceCheckin", "text", "lat", "lon", "fecha", "gestionTime").map(k -> got.has(k) ? got.get(k).getAsString() : "").toList());
    }

    /**
     * With the device's location turned off, a check-in at Acme (20 m away) rests on the last position only when it was
     * taken less than 2 minutes ago: one taken 10 minutes ago makes the button ask to turn the location on, whose Open
     * leads to the location settings, and no form opens.
     */
    @Test
    public void checkInWithLocationOffAndOldPositionAsksForLocation() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WorkManagerTestInitHelper.initializeTestWorkManager(app, new Configuration.Builder().build(),
                WorkManagerTestInitHelper.ExecutorsMode.PRESERVE_EXECUTORS);
        Activity dash = DashboardTest.toDashboard("ana.garcia@example.com");
        AppLauncher.network(dash, true);
        AppLauncher.placeDevice(dash, 40.4156, -3.7072, System.currentTimeMillis() - 10 * 60 * 1000);
        shadowOf(app.getSystemService(android.location.LocationManager.class)).setLocationEnabled(false);
        Activity company = acme(dash);
        AppLauncher.find(company, "Checkin").performClick();
        assertTrue(AppLauncher.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing(), 10));
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ArrayList<View> message = new ArrayList<>();
        ask.getWindow().getDecorView().findViewsWithText(message, StringsManager.getString(company, R.string.key_dialog_location_off), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, message.size());
        assertNull(shadowOf(app).getNextStartedActivity());
        ask.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppLauncher.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 10));
        assertEquals(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
    }

    /** The drawer's Fast checkin: saved, a fast check-in is sent with the device's position and no company. */
    @Test
    public void fastCheckInFromDrawer() throws Exception {
        Activity dash = dashboardAt(40.4300, -3.6900);
        AppLauncher.openSection(dash, "Fast checkin");
        Activity crud = AppLauncher.next();
        assertEquals(ActivityCrudActivity.class, crud.getClass());
        shadowOf(crud).clickMenuItem(R.id.action_entity_options);
        assertTrue(AppLauncher.idleUntil(() -> AppLauncher.sent(dash, 5, (Activities a) -> a.getTipoGestionSFM() == Activities.ACTIVITY_TYPE.FAST_CHECKIN) != null, 30));
        Activities fast = AppLauncher.sent(dash, 5, (Activities a) -> a.getTipoGestionSFM() == Activities.ACTIVITY_TYPE.FAST_CHECKIN);
        assertEquals(40.4300, fast.getGestiones_Lat(), 1e-6);
        assertEquals(-3.6900, fast.getGestiones_Lon(), 1e-6);
        assertTrue(fast.getGestiones_IsCheckin());
        assertEquals(-1L, (long) fast.getIdEmpresa());
    }
}
