package com.veldatia.forcemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.veldatia.forcemanager.ui.activity.CrudValueListViewActivity;
import com.veldatia.forcemanager.ui.crud.activities.AccountInfoCrudActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job J38: a free-trial user's Account information, opened from the drawer for the environment picked in its picker, is
 * kept by the server (SetCompanyDataEnvironment) and shown again; another environment keeps its own.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Before
    public void start() throws Exception {
        AppLauncher.startTest();
    }

    @After
    public void stop() {
        AppLauncher.endTest();
    }

    private static TextView field(Activity activity, int id) {
        return activity.findViewById(id).findViewById(R.id.editText);
    }

    /** Opens Account information for the environment tapped in the picker. */
    private static Activity accountInfo(Activity dash, String environment) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        AppLauncher.find(dash, "Account information").performClick();
        Activity picker = AppLauncher.next();
        assertEquals(CrudValueListViewActivity.class, picker.getClass());
        AppLauncher.tapRow(picker, picker.findViewById(R.id.crud_valuelist_fragment_recyclerView), environment);
        assertTrue(picker.isFinishing());
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        shadowOf(dash).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Activity account = AppLauncher.next();
        assertEquals(AccountInfoCrudActivity.class, account.getClass());
        return account;
    }

    @Test
    public void accountInfoOfPickedEnvironmentIsKept() throws Exception {
        Activity dash = DashboardTest.toDashboard("luis.martin@example.com");
        AppLauncher.network(dash, true);
        Activity account = accountInfo(dash, "Barcelona");
        assertTrue(AppLauncher.idleUntil(() -> "Barcelona".contentEquals(field(account, R.id.widget_crud_account_info_name).getText()), 30));
        field(account, R.id.widget_crud_account_info_name).setText("Veldatia Barcelona SL");
        field(account, R.id.widget_crud_account_info_phone).setText("+34 930 000 000");
        shadowOf(account).clickMenuItem(R.id.action_entity_options);
        assertTrue(AppLauncher.idleUntil(account::isFinishing, 30));
        Activity again = accountInfo(dash, "Barcelona");
        assertTrue(AppLauncher.idleUntil(() -> "Veldatia Barcelona SL".contentEquals(field(again, R.id.widget_crud_account_info_name).getText()), 30));
        assertEquals("+34 930 000 000", field(again, R.id.widget_crud_account_info_phone).getText().toString());
        Activity madrid = accountInfo(dash, "Madrid");
        assertTrue(AppLauncher.idleUntil(() -> "Madrid".contentEquals(field(madrid, R.id.widget_crud_account_info_name).getText()), 30));
    }

    /**
     * Edit profile (MyProfileCrudFragment2) saves a new name to the stand-in and the user stays logged in (the language
     * is unchanged), and the team list then shows the new name.
     */
    @Test
    public void myProfileEditIsSavedWithoutLogout() throws Exception {
        Activity dash = DashboardTest.toDashboard("luis.martin@example.com");
        AppLauncher.network(dash, true);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        AppLauncher.openSection(dash, "Edit profile");
        Activity profile = AppLauncher.next();
        AppLauncher.find(profile, "English");
        field(profile, R.id.nombre).setText("Luis Alberto");
        shadowOf(profile).clickMenuItem(R.id.action_entity_options);
        assertTrue(AppLauncher.idleUntil(profile::isFinishing, 30));
        assertTrue(Settings.getLogged(dash));
        assertEquals("Luis Alberto", Settings.getUserDataString(dash, "Nombre"));
        AppLauncher.resume(dash);
        AppLauncher.find(dash, "Team performance").performClick();
        AppLauncher.find(dash, "Luis Alberto Martín");
    }
}
