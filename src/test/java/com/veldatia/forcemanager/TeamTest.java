package com.veldatia.forcemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.veldatia.forcemanager.ui.activity.FragmentHostActivity;
import com.veldatia.forcemanager.ui.activity.LongTailUserDetailActivity;
import com.veldatia.forcemanager.ui.widget.ButtonBillingLicenseDialog;

import com.veldatia.forcemanager.ui.activity.UserDetailActivity2;
import com.veldatia.forcemanager.ui.UserLocationActivity2;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.ui.fragments.users.UsersMapInterfaceFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Team performance lists the users and a row opens the user's detail; its Map tab holds the users' map, and
 * a user's detail map opens the user's location; a user's weekly statistics show on her dashboard; the admin's "Add sales rep" adds,
 * changes and deactivates a user of the implementation on the server, and past the licences bought the purchase the
 * app offers is refused by the billing stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class TeamTest {

    @Before
    public void start() throws Exception {
        AppLauncher.startTest();
    }

    @After
    public void stop() {
        AppLauncher.endTest();
    }

    @Test
    public void teamListOpensUser() throws Exception {
        Activity dashboard = DashboardTest.toDashboard("ana.garcia@example.com");
        AppLauncher.openDrawer(dashboard);
        AppLauncher.find(dashboard, "Team performance").performClick();
        AppLauncher.find(dashboard, "Luis Martín").performClick();
        Activity user = AppLauncher.startNext();
        assertEquals(UserDetailActivity2.class, user.getClass());
        AppLauncher.find(user, "Luis Martín");
    }

    /**
     * Team performance's Map tab holds the users' map (the map itself is Google's, not rebuilt here); a user's detail
     * hands the map the user's last position kept by the server, and tapping the map opens that user's location
     * screen, whose map is given the user.
     */
    @Test
    public void teamMapAndUserLocation() throws Exception {
        Activity dashboard = DashboardTest.toDashboard("ana.garcia@example.com");
        AppLauncher.openDrawer(dashboard);
        AppLauncher.find(dashboard, "Team performance").performClick();
        AppLauncher.find(dashboard, "Map").performClick();
        assertTrue(AppLauncher.idleUntil(() -> ((FragmentActivity) dashboard).getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof UsersMapInterfaceFragment && f.isVisible())
                && ((androidx.viewpager2.widget.ViewPager2) dashboard.findViewById(R.id.frame_viewpager)).getScrollState() == 0, 10));
        AppLauncher.find(dashboard, "List").performClick();
        AppLauncher.find(dashboard, "Luis Martín").performClick();
        Activity user = AppLauncher.startNext();
        AppLauncher.find(user, "41.3874º N, 2.1686º E");
        user.findViewById(R.id.widget_detail_user_map).findViewById(R.id.emptymap).performClick();
        Activity location = AppLauncher.next();
        assertEquals(UserLocationActivity2.class, location.getClass());
        AppLauncher.find(location, "Luis Martín");
        Fragment usersMap = ((FragmentActivity) location).getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        EntityBreadCrumb filter = usersMap.requireArguments().getParcelable("Filter");
        assertEquals(Integer.valueOf(12), filter.getCurrentEntityType());
        assertEquals(Long.valueOf(2), filter.getCurrentEntityID());
    }

    /** A user's detail map asks the stand-in for the address of the user's position; the stand-in has no geocoder, so the map tells that none was found. */
    @Test
    public void userMapTellsNoAddressFound() throws Exception {
        Activity dashboard = DashboardTest.toDashboard("ana.garcia@example.com");
        AppLauncher.openDrawer(dashboard);
        AppLauncher.find(dashboard, "Team performance").performClick();
        AppLauncher.find(dashboard, "Luis Martín").performClick();
        Activity user = AppLauncher.startNext();
        AppLauncher.find(user, "41.3874º N, 2.1686º E");
        TextView address = user.findViewById(R.id.widget_detail_user_map).findViewById(R.id.direccionmap);
        String none = StringsManager.getString(user, R.string.key_error_no_direction);
        assertTrue(address.getText().toString(), AppLauncher.idleUntil(() -> none.equals(address.getText().toString()), 30));
    }

    /** The texts of the statistics card's row. */
    private static List<String> row(ViewGroup rows, int index) {
        List<String> texts = new ArrayList<>();
        for (int id : new int[]{R.id.widget_user_statistics_row_title, R.id.widget_user_statistics_row_info, R.id.widget_user_statistics_row_info2}) {
            texts.add(((TextView) rows.getChildAt(index).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /**
     * A user whose goals card gives way to statistics (the parameter config.goals.avoidRequestGoals) sees on the dashboard
     * this week's and last week's counters that the server computes from her activities: visits (under the check-in
     * title, as she made no check-in) and the accounts visited.
     */
    @Test
    public void dashboardShowsUserStatistics() throws Exception {
        Activity dashboard = DashboardTest.toDashboard("nora.blanco@example.com");
        ViewGroup rows = dashboard.findViewById(R.id.widget_user_statistics_content);
        assertTrue(AppLauncher.idleUntil(() -> rows.getChildCount() == 3, 30));
        assertEquals(Arrays.asList("Activity score", "0", "0"), row(rows, 0));
        assertEquals(Arrays.asList("Checkin", "2", "1"), row(rows, 1));
        assertEquals(Arrays.asList("Accounts", "2", "1"), row(rows, 2));
    }

    private static void fill(Activity form, String name, String surname, String email, String phone) {
        ((TextView) form.findViewById(R.id.EditTextUserName)).setText(name);
        ((TextView) form.findViewById(R.id.EditTextLastName)).setText(surname);
        ((TextView) form.findViewById(R.id.edittext_email)).setText(email);
        ((TextView) form.findViewById(R.id.edittext_phone)).setText(phone);
    }

    /** Goes back from the user form to the admin list, which reloads from the server. */
    private static void back(Activity host, Activity form) {
        form.onBackPressed();
        shadowOf(host).receiveResult(form.getIntent(), shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        AppLauncher.resume(host);
    }

    @Test
    public void adminAddsChangesAndDeactivatesUser() throws Exception {
        Activity dashboard = DashboardTest.toDashboard("luis.martin@example.com");
        AppLauncher.openDrawer(dashboard);
        AppLauncher.find(dashboard, "Add sales rep").performClick();
        Activity host = AppLauncher.next();
        assertEquals(FragmentHostActivity.class, host.getClass());
        AppLauncher.find(host, "Ana García");
        AppLauncher.find(host, "Add new user").performClick();
        Activity form = AppLauncher.next();
        assertEquals(LongTailUserDetailActivity.class, form.getClass());
        fill(form, "Marta", "Ruiz", "marta.ruiz", "+34 600 000 009");
        form.findViewById(android.R.id.button1).performClick();
        MaterialDialog mistake = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("The e-mail address is not valid", mistake.getContentView().getText().toString());
        mistake.getActionButton(DialogAction.POSITIVE).performClick();
        ((TextView) form.findViewById(R.id.edittext_email)).setText("marta.ruiz@example.com");
        form.findViewById(android.R.id.button1).performClick();
        AppLauncher.find(form, "User added");
        back(host, form);
        AppLauncher.find(host, "Marta Ruiz").performClick();
        Activity edit = AppLauncher.next();
        ((TextView) edit.findViewById(R.id.EditTextLastName)).setText("Ruiz Soler");
        edit.findViewById(android.R.id.button1).performClick();
        AppLauncher.find(edit, "User updated");
        back(host, edit);
        AppLauncher.find(host, "Marta Ruiz Soler").performClick();
        Activity deactivate = AppLauncher.next();
        ((SwitchCompat) deactivate.findViewById(R.id.switch_button2)).setChecked(false);
        deactivate.findViewById(android.R.id.button1).performClick();
        AppLauncher.find(deactivate, "User updated");
        back(host, deactivate);
        AppLauncher.find(host, "5 of 6 licenses in use");
    }

    @Test
    public void userPastLicencesBoughtIsRefusedAndPurchaseToo() throws Exception {
        Activity dashboard = DashboardTest.toDashboard("luis.martin@example.com");
        AppLauncher.openDrawer(dashboard);
        AppLauncher.find(dashboard, "Add sales rep").performClick();
        Activity host = AppLauncher.next();
        AppLauncher.find(host, "Add new user").performClick();
        Activity form = AppLauncher.next();
        fill(form, "Jon", "Vidal", "jon.vidal@example.com", "+34 600 000 010");
        form.findViewById(android.R.id.button1).performClick();
        AppLauncher.find(form, "User added");
        fill(form, "Sara", "Pons", "sara.pons@example.com", "+34 600 000 011");
        form.findViewById(android.R.id.button1).performClick();
        assertTrue(AppLauncher.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && "You have no licenses left. Do you want to buy another one?".equals(((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString()), 30));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(AppLauncher.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ButtonBillingLicenseDialog, 10));
        Dialog billing = ShadowDialog.getLatestDialog();
        assertTrue(AppLauncher.idleUntil(() -> billing.findViewById(R.id.btn_yes).getVisibility() != android.view.View.VISIBLE
                && !((TextView) billing.findViewById(R.id.errorText)).getText().toString().isEmpty(), 30));
        billing.cancel();
        back(host, form);
        AppLauncher.find(host, "6 of 6 licenses in use");
        assertFalse(AppLauncher.visibleTexts(host).contains("Sara Pons"));
        AppLauncher.find(host, "Jon Vidal").performClick();
        Activity deactivate = AppLauncher.next();
        ((SwitchCompat) deactivate.findViewById(R.id.switch_button2)).setChecked(false);
        deactivate.findViewById(android.R.id.button1).performClick();
        AppLauncher.find(deactivate, "User updated");
        back(host, deactivate);
        AppLauncher.find(host, "5 of 6 licenses in use");
    }

    /** The users admin heads its list of active users "Active users", and shows its help once, above the licences in use (the help stood in the heading's place). */
    @Test
    public void adminListIsHeadedActiveUsersUnderItsHelp() throws Exception {
        Activity dashboard = DashboardTest.toDashboard("luis.martin@example.com");
        AppLauncher.openDrawer(dashboard);
        AppLauncher.find(dashboard, "Add sales rep").performClick();
        Activity host = AppLauncher.next();
        AppLauncher.find(host, "Ana García");
        List<String> texts = AppLauncher.visibleTexts(host);
        String help = "Add the people of your team so they can use the app too.";
        int at = texts.indexOf(help);
        assertEquals(texts.toString(), 1, texts.stream().filter(help::equals).count());
        assertEquals(texts.toString(), List.of(help, "5 of 6 licenses in use", "Active users", "Ana García"), texts.subList(at, at + 4));
    }

    /** On a 320x640 screen the users admin scrolls down to "Add new user", below the users and the inactive ones, which then lies whole on the screen and opens the new-user form. */
    @Test
    @Config(qualifiers = "w320dp-h640dp")
    public void adminScrollsToAddNewUser() throws Exception {
        Activity dashboard = DashboardTest.toDashboard("luis.martin@example.com");
        AppLauncher.openDrawer(dashboard);
        AppLauncher.find(dashboard, "Add sales rep").performClick();
        Activity host = AppLauncher.next();
        AppLauncher.find(host, "Sara Molina");
        View add = AppLauncher.clickable(host, "Add new user");
        add.requestRectangleOnScreen(new Rect(0, 0, add.getWidth(), add.getHeight()), true);
        AppLauncher.idleUntil(() -> false, 1);
        Rect shown = new Rect();
        int[] at = new int[2];
        add.getLocationOnScreen(at);
        assertTrue(add.getGlobalVisibleRect(shown));
        assertEquals(new Rect(at[0], at[1], at[0] + add.getWidth(), at[1] + add.getHeight()), shown);
        assertTrue(shown.toString(), new Rect(0, 0, 320, 640).contains(shown));
        add.performClick();
        assertEquals(LongTailUserDetailActivity.class, AppLauncher.next().getClass());
    }
}
