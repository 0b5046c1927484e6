package com.veldatia.forcemanager;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Tasks;
import com.veldatia.forcemanager.model.Agenda;
import com.veldatia.forcemanager.ui.fragments.companies.CompaniesListFragment;
import com.veldatia.forcemanager.ui.widget.magic_cards.ui.agenda.AgendaMagicCard;
import com.veldatia.forcemanager.workers.LocationWorker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * The location worker reads the device's position and logs it to the server stand-in; the dashboard's agenda card
 * shows the trip to the next event from the device's position, as the stand-in's GetGeoDistance computes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LocationTest.ShadowLocationServices.class, instrumentedPackages = "com.google.android.gms.location")
public class LocationTest {

    /**
     * Stands in for Google Play services' fused location provider, which a Robolectric device lacks: its last location
     * is the platform location manager's (Robolectric's) last GPS position; its other calls do nothing.
     */
    @Implements(LocationServices.class)
    public static class ShadowLocationServices {
        @Implementation
        protected static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
            android.location.LocationManager platform = context.getSystemService(android.location.LocationManager.class);
            return (FusedLocationProviderClient) Proxy.newProxyInstance(FusedLocationProviderClient.class.getClassLoader(),
                    new Class<?>[]{FusedLocationProviderClient.class}, (proxy, method, args) -> {
                        if (method.getDeclaringClass() == Object.class) {
                            return method.getName().equals("equals") ? proxy == args[0]
                                    : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : "fused location stand-in";
                        }
                        return Tasks.forResult(method.getName().equals("getLastLocation")
                                ? platform.getLastKnownLocation(android.location.LocationManager.GPS_PROVIDER) : null);
                    });
        }
    }

    @Before
    public void start() throws Exception {
        AppLauncher.startTest();
    }

    @After
    public void stop() {
        AppLauncher.endTest();
    }

    /** The switch on the drawer row that shows the text. */
    private static CompoundButton drawerSwitch(Activity activity, String text) throws InterruptedException {
        View view = AppLauncher.find(activity, text);
        for (; view.getParent() instanceof ViewGroup; view = (View) view.getParent()) {
            CompoundButton found = first(view, CompoundButton.class);
            if (found != null) return found;
        }
        throw new AssertionError("no switch by " + text);
    }

    /** The first view of the class under the view (itself included), or null. */
    private static <T extends View> T first(View view, Class<T> cls) {
        if (cls.isInstance(view)) return cls.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = first(((ViewGroup) view).getChildAt(i), cls);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void powerSaveSwitchRunsLocationWorkerThatLogsPosition() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WorkManagerTestInitHelper.initializeTestWorkManager(app, new Configuration.Builder().build(),
                WorkManagerTestInitHelper.ExecutorsMode.PRESERVE_EXECUTORS);
        Activity dashboard = DashboardTest.toDashboard("ana.garcia@example.com");
        shadowOf(dashboard.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        android.location.LocationManager platform = app.getSystemService(android.location.LocationManager.class);
        Location here = new Location(android.location.LocationManager.GPS_PROVIDER);
        here.setLatitude(41.3874);
        here.setLongitude(2.1686);
        here.setAccuracy(5);
        here.setTime(System.currentTimeMillis());
        shadowOf(platform).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        shadowOf(platform).simulateLocation(here);

        AppLauncher.openDrawer(dashboard);
        drawerSwitch(dashboard, "Battery save mode").performClick();
        assertTrue(AppLauncher.idleUntil(() -> Math.abs(Settings.getLastReportedLocationLat(app) - 41.3874) < 1e-4
                && Math.abs(Settings.getLastReportedLocationLon(app) - 2.1686) < 1e-4, 30));
        // The position was sent (LogDevicePosition) and the stand-in's answer was read.
        assertTrue(Settings.getTimeLogDevice(app) > 0);
    }

    /** The location worker's update threads that are alive now. */
    private static Set<Thread> updateThreads() {
        Set<Thread> threads = new HashSet<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if ("requestLocation".equals(thread.getName()) && thread.isAlive()) threads.add(thread);
        }
        return threads;
    }

    /** The latest run of the location worker, or null while there is none. */
    private static WorkInfo locationWork(Application app) {
        try {
            List<WorkInfo> runs = WorkManager.getInstance(app).getWorkInfosForUniqueWork(LocationWorker.LOCATION_WORK_NAME).get();
            return runs.isEmpty() ? null : runs.get(runs.size() - 1);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Battery save mode switched on and off again runs the location worker twice; the first run's update thread ends. */
    @Test
    public void powerSaveSwitchedTwiceLeavesOneLocationUpdateThread() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WorkManagerTestInitHelper.initializeTestWorkManager(app, new Configuration.Builder().build(),
                WorkManagerTestInitHelper.ExecutorsMode.PRESERVE_EXECUTORS);
        Activity dashboard = DashboardTest.toDashboard("ana.garcia@example.com");
        AppLauncher.network(dashboard, true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Set<Thread> before = updateThreads();

        AppLauncher.openDrawer(dashboard);
        drawerSwitch(dashboard, "Battery save mode").performClick();
        assertTrue(AppLauncher.idleUntil(() -> locationWork(app) != null && locationWork(app).getState() == WorkInfo.State.SUCCEEDED, 30));
        UUID first = locationWork(app).getId();
        drawerSwitch(dashboard, "Battery save mode").performClick();
        assertTrue(AppLauncher.idleUntil(() -> locationWork(app) != null && !first.equals(locationWork(app).getId())
                && locationWork(app).getState() == WorkInfo.State.SUCCEEDED, 30));

        Set<Thread> started = new HashSet<>();
        assertTrue(AppLauncher.idleUntil(() -> {
            started.clear();
            started.addAll(updateThreads());
            started.removeAll(before);
            return started.size() == 1;
        }, 10));
    }

    /** The trip time of the agenda card that shows an event, or null while none does. */
    private static TextView tripTime(View view) {
        if (view instanceof AgendaMagicCard && ((AgendaMagicCard) view).getAgenda() != null) return view.findViewById(R.id.tv_magic_location_time_to_arrive);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = tripTime(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** A trip time the card has been given (not the "-" it shows when the time could not be had). */
    private static boolean shown(TextView trip) {
        return trip != null && trip.getText().length() > 0 && !"-".contentEquals(trip.getText());
    }

    /**
     * Ana's next event on the dashboard's agenda card (in Madrid or Barcelona, both geocoded), with the device in
     * Valencia: the card shows the driving time that the stand-in's GetGeoDistance computes for the two positions; a tap
     * on it asks again for walking, which takes longer.
     */
    @Test
    public void agendaCardShowsTripTimeFromDevicePosition() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WorkManagerTestInitHelper.initializeTestWorkManager(app, new Configuration.Builder().build(),
                WorkManagerTestInitHelper.ExecutorsMode.PRESERVE_EXECUTORS);
        Activity dashboard = DashboardTest.toDashboard("ana.garcia@example.com");
        AppLauncher.network(dashboard, true);
        AppLauncher.placeDevice(dashboard, 39.4699, -0.3763);
        // The sync after login writes the events the card reads; back on the dashboard, the card reads them again.
        assertTrue(AppLauncher.idleUntil(() -> AppLauncher.sent(app, 16, (Agenda event) -> event.getId() == 602) != null, 60));
        AppLauncher.resume(dashboard);
        View decor = dashboard.getWindow().getDecorView();
        assertTrue(AppLauncher.idleUntil(() -> shown(tripTime(decor)), 30));
        String driving = tripTime(decor).getText().toString();
        tripTime(decor).performClick();
        assertTrue(AppLauncher.idleUntil(() -> shown(tripTime(decor)) && !driving.contentEquals(tripTime(decor).getText()), 30));
    }

    /**
     * The Accounts list, opened with the device in Valencia, offers to reload by distance once the device, moving north
     * in steps of about 170 m (each below the list's 0.2 km), is more than that from where the list was opened.
     */
    @Test
    public void accountsListOffersReloadOnceSmallStepsAddUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WorkManagerTestInitHelper.initializeTestWorkManager(app, new Configuration.Builder().build(),
                WorkManagerTestInitHelper.ExecutorsMode.PRESERVE_EXECUTORS);
        Activity dashboard = DashboardTest.toDashboard("ana.garcia@example.com");
        AppLauncher.network(dashboard, true);
        AppLauncher.placeDevice(dashboard, 39.4699, -0.3763);
        AppLauncher.openSection(dashboard, "Accounts");
        AppLauncher.find(dashboard, "Acme Industrial");
        List<Fragment> fragments = new ArrayList<>(((FragmentActivity) dashboard).getSupportFragmentManager().getFragments());
        for (int i = 0; i < fragments.size(); i++) fragments.addAll(fragments.get(i).getChildFragmentManager().getFragments());
        View reload = fragments.stream().filter(f -> f instanceof CompaniesListFragment).findFirst().orElseThrow().getView().findViewById(R.id.refresh_popup);
        AppLauncher.placeDevice(dashboard, 39.4714, -0.3763);
        AppLauncher.placeDevice(dashboard, 39.4729, -0.3763);
        assertTrue(AppLauncher.idleUntil(reload::isShown, 10));
    }
}
