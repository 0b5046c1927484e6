package com.veldatia.forcemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuAdapter;

import com.veldatia.forcemanager.ui.activity.CrudValueListViewActivity;
import com.veldatia.forcemanager.ui.crud.activities.AccountInfoCrudActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * A free-trial user's Account information, opened from the drawer for the environment picked in its picker, is
 * kept by the server (SetCompanyDataEnvironment) and shown again; another environment keeps its own. Edit profile saves
 * a new name, and a photo picked on the device for the profile is sent to the server and read back from it.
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
        AppLauncher.openDrawer(dash);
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
        // the name row says what it holds above the field
        assertEquals("Name", ((TextView) profile.findViewById(R.id.nombre).findViewById(R.id.title)).getText().toString());
        field(profile, R.id.nombre).setText("Luis Alberto");
        shadowOf(profile).clickMenuItem(R.id.action_entity_options);
        assertTrue(AppLauncher.idleUntil(profile::isFinishing, 30));
        assertTrue(Settings.getLogged(dash));
        assertEquals("Luis Alberto", Settings.getUserDataString(dash, "Nombre"));
        AppLauncher.resume(dash);
        AppLauncher.openDrawer(dash);
        AppLauncher.find(dash, "Team performance").performClick();
        AppLauncher.find(dash, "Luis Alberto Martín");
    }

    /**
     * Edit profile's photo (the user has User_Upload_Picture): the placeholder's menu offers the gallery, whose photo picker
     * hands back a content address of the device's media provider (DocumentsTest.PickerStandIn); saved, the photo is
     * sent with the profile, the drawer shows it, and the team list's row of the user shows the image that the stand-in's
     * GetImage.ashx serves for that user.
     */
    @Test
    public void profilePhotoPickedIsSentAndReadBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Path file = app.getCacheDir().toPath().resolve("portrait.png");
        Bitmap portrait = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        portrait.eraseColor(Color.GREEN);
        try (OutputStream out = Files.newOutputStream(file)) {
            portrait.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ProviderInfo media = new ProviderInfo();
        media.authority = DocumentsTest.PickerStandIn.AUTHORITY;
        Robolectric.buildContentProvider(DocumentsTest.PickerStandIn.class).create(media).get().picked = file.toFile();
        Activity dash = DashboardTest.toDashboard("luis.martin@example.com");
        AppLauncher.network(dash, true);
        String me = Settings.getUserFullGivenName(dash);
        shadowOf(app).clearNextStartedActivities();
        AppLauncher.openSection(dash, "Edit profile");
        Activity profile = AppLauncher.next();
        AppLauncher.find(profile, "English");
        View placeholder = profile.findViewById(R.id.crud_profile_camera_view_user_placeholder_image);
        assertTrue(placeholder.isShown());
        while (shadowOf(profile).getNextStartedActivityForResult() != null) ;
        placeholder.performClick();
        assertTrue(AppLauncher.idleUntil(() -> shadowOf(app).getLatestPopupWindow() != null && shadowOf(app).getLatestPopupWindow().isShowing(), 10));
        ListView options = AppLauncher.first(shadowOf(app).getLatestPopupWindow().getContentView(), ListView.class);
        MenuAdapter items = (MenuAdapter) options.getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            if (items.getItem(i).getItemId() == R.id.menu_profile_picture_gallery) options.performItemClick(null, i, items.getItemId(i));
        }
        assertTrue(AppLauncher.idleUntil(() -> shadowOf(profile).peekNextStartedActivityForResult() != null, 10));
        ShadowActivity.IntentForResult picker = shadowOf(profile).getNextStartedActivityForResult();
        shadowOf(profile).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://" + DocumentsTest.PickerStandIn.AUTHORITY + "/picker/0/media/7")));
        assertTrue(AppLauncher.idleUntil(() -> profile.findViewById(R.id.crud_profile_camera_view_user_image).isShown(), 10));
        shadowOf(profile).clickMenuItem(R.id.action_entity_options);
        assertTrue(AppLauncher.idleUntil(profile::isFinishing, 30));
        AppLauncher.resume(dash);
        ImageView drawerPhoto = dash.findViewById(R.id.lateral_menu_user_photo);
        assertEquals(View.VISIBLE, drawerPhoto.getVisibility());
        assertEquals(64, ((BitmapDrawable) drawerPhoto.getDrawable()).getBitmap().getWidth());
        AppLauncher.openDrawer(dash);
        AppLauncher.find(dash, "Team performance").performClick();
        assertTrue(AppLauncher.idleUntil(() -> userRowIcon(dash, me) != null && userRowIcon(dash, me).getDrawable() instanceof BitmapDrawable, 30));
    }

    /** The icon of the team list's row that names the user, once the row shows. */
    private static ImageView userRowIcon(Activity dash, String name) {
        ArrayList<View> views = new ArrayList<>();
        dash.getWindow().getDecorView().findViewsWithText(views, name, View.FIND_VIEWS_WITH_TEXT);
        for (View view : views) {
            if (view.getId() != R.id.textview_name || !view.isShown() || !name.contentEquals(((TextView) view).getText())) continue;
            while (view.findViewById(R.id.row_users_icon) == null) view = (View) view.getParent();
            return view.findViewById(R.id.row_users_icon);
        }
        return null;
    }

    /** Edit profile's photo row, under the user's name, shows no blank button that does nothing; its photo opens the photo options. */
    @Test
    public void profilePhotoRowHasNoDeadButton() throws Exception {
        Activity dash = DashboardTest.toDashboard("luis.martin@example.com");
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        AppLauncher.openSection(dash, "Edit profile");
        Activity profile = AppLauncher.next();
        AppLauncher.find(profile, "English");
        assertEquals(List.of(), ActivitiesTest.deadButtons(profile.findViewById(R.id.image_profile)));
    }
}
