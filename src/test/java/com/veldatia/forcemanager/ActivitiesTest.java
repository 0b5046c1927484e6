package com.veldatia.forcemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.veldatia.forcemanager.model.Activities;
import com.veldatia.forcemanager.model.EntityDocument;
import com.veldatia.forcemanager.model.ValueList;
import com.veldatia.forcemanager.ui.activity.AddCommentActivity;
import com.veldatia.forcemanager.ui.activity.CompaniesActivity;
import com.veldatia.forcemanager.ui.crud.activities.ActivityCrudActivity;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudNotesTextView;
import com.veldatia.forcemanager.ui.fragments.activity.ActivitiesListFragment;
import com.veldatia.forcemanager.ui.fragments.lists.CrudValueListViewFragment;

import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Activities created from the Activities list and from a company, with a comment; an image added to an activity. */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesTest {

    @Before
    public void start() throws Exception {
        AppLauncher.startTest();
    }

    @After
    public void stop() {
        AppLauncher.endTest();
    }

    /** The activity of the local cache whose text is the one given, once the stand-in has given it its id. */
    static Activities sent(Context context, String text) {
        return AppLauncher.sent(context, 5, (Activities activity) -> text.equals(activity.getGestiones_Texto()));
    }

    /** In the activity form: picks the activity type (the picker then closed) and writes the comment through the comment screen; the types the picker listed. */
    static List<String> fillTypeAndComment(Activity crud, String type, String comment) throws Exception {
        List<String> shown = AppLauncher.pickValue(crud, R.id.tipoGestion, type);
        AppLauncher.first(crud.getWindow().getDecorView(), CrudNotesTextView.class).findViewById(R.id.tv_add_comment).performClick();
        Activity commentScreen = AppLauncher.next();
        assertEquals(AddCommentActivity.class, commentScreen.getClass());
        ((TextView) commentScreen.findViewById(R.id.tv_comment_text)).setText(comment);
        AppLauncher.find(commentScreen, "Save").performClick();
        assertTrue(commentScreen.isFinishing());
        shadowOf(crud).receiveResult(commentScreen.getIntent(), shadowOf(commentScreen).getResultCode(), shadowOf(commentScreen).getResultIntent());
        AppLauncher.find(crud, comment);
        return shown.subList(1, shown.size());
    }

    /** The Activities list's add button and its generic option: the activity form. */
    private static Activity formFromActivitiesList(Activity dash) throws Exception {
        AppLauncher.openSection(dash, "Activities");
        // the list's header of today's activities (after 9:45 the class's newer ones may push 504 below the screen)
        AppLauncher.find(dash, "TODAY");
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        dash.findViewById(R.id.button_action_floating_add).findViewById(R.id.add_button).performClick();
        assertTrue(AppLauncher.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10));
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_activity_creation_option_generic).performClick();
        return AppLauncher.next();
    }

    /** The Activities list's add button, its generic option, the form's type and comment: saved, sent and listed. */
    @Test
    public void activityCreatedFromActivitiesList() throws Exception {
        Activity dash = DashboardTest.toDashboard("ana.garcia@example.com");
        Activity crud = formFromActivitiesList(dash);
        assertEquals(ActivityCrudActivity.class, crud.getClass());
        fillTypeAndComment(crud, "Meeting", "Agreed the next steps.");
        shadowOf(crud).clickMenuItem(R.id.action_entity_options);
        assertTrue(AppLauncher.idleUntil(crud::isFinishing, 10));
        assertTrue(AppLauncher.idleUntil(() -> sent(dash, "Agreed the next steps.") != null, 30));
        AppLauncher.resume(dash);
        AppLauncher.find(dash, "Agreed the next steps.");
    }

    /** The form's Type, mandatory in the stand-in's field settings, is labelled so; left empty, the save is refused and the form stays open. */
    @Test
    public void activityWithoutTypeIsRefused() throws Exception {
        Activity dash = DashboardTest.toDashboard("ana.garcia@example.com");
        Activity crud = formFromActivitiesList(dash);
        assertTrue(AppLauncher.idleUntil(() -> AppLauncher.visibleTexts(crud).contains("Type * "), 10));
        // the form's fields are drawn on its first screen, under the toolbar
        assertTrue(crud.findViewById(R.id.comentarios).getGlobalVisibleRect(new Rect()));
        shadowOf(crud).clickMenuItem(R.id.action_entity_options);
        AppLauncher.idleUntil(() -> false, 2);
        assertFalse(crud.isFinishing());
    }

    /** A company's Add activity: the form comes with the company, in the row titled Account; saved, sent to the stand-in with it, and shown on the company's detail. */
    @Test
    public void activityCreatedFromCompany() throws Exception {
        Activity dash = DashboardTest.toDashboard("ana.garcia@example.com");
        AppLauncher.openSection(dash, "Accounts");
        AppLauncher.find(dash, "Acme Industrial").performClick();
        Activity company = AppLauncher.next();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        company.findViewById(R.id.extended_checkin_button).performClick();
        AppLauncher.find(company, "Add activity").performClick();
        Activity crud = AppLauncher.next();
        assertEquals(ActivityCrudActivity.class, crud.getClass());
        assertTrue(AppLauncher.visibleTexts(crud).contains("Acme Industrial"));
        // the company row, which showed only the company's name, is titled
        TextView companyTitle = crud.findViewById(R.id.entityCompany).findViewById(R.id.title);
        assertTrue(companyTitle.getText().toString(), companyTitle.isShown() && "Account".contentEquals(companyTitle.getText()));
        fillTypeAndComment(crud, "Meeting", "Visit report for Acme.");
        shadowOf(crud).clickMenuItem(R.id.action_entity_options);
        assertTrue(AppLauncher.idleUntil(crud::isFinishing, 10));
        assertTrue(AppLauncher.idleUntil(() -> sent(company, "Visit report for Acme.") != null, 30));
        assertEquals(101L, (long) sent(company, "Visit report for Acme.").getIdEmpresa());
    }

    /** An activity's detail (Activities list), its images tab's add button, its first option (the photo picker): the photo picked on the device is uploaded to the stand-in, which keeps it and gives the image its id. */
    @Test
    public void imageAddedToActivity() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity detail = followUpDetail(app);
        AppLauncher.openTab(detail, 48);
        View add = detail.findViewById(R.id.button_action_floating_add);
        AppLauncher.idleUntil(() -> add.findViewById(R.id.add_button).isShown(), 10);
        add.findViewById(R.id.add_button).performClick();
        add.findViewById(R.id.fab_expanded_option1).performClick();
        AppLauncher.idleUntil(() -> shadowOf(detail).peekNextStartedActivityForResult() != null, 10);
        ShadowActivity.IntentForResult picker = shadowOf(detail).getNextStartedActivityForResult();
        // The photo the user picks on the device
        Path file = app.getCacheDir().toPath().resolve("whiteboard.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (OutputStream out = Files.newOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(detail).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file.toFile())));
        // Uploaded to the stand-in, which gives the activity's image its id
        assertTrue(AppLauncher.idleUntil(() -> AppLauncher.sent(detail, 28, (EntityDocument image) -> image.getIdGestion() == 504L && "whiteboard.png".equals(image.getFile())) != null, 30));
    }

    /** An activity's detail (Activities list), whose Account and Responsible rows name its company and owner, and its toolbar's Share: a user picked in the users picker is listed, and Share e-mails him the activity's link, a token made and kept by the stand-in. */
    @Test
    public void activityShared() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity detail = followUpDetail(app);
        // the detail tab's fields get room on screen below the header and tabs: first its references, where the Account
        // row reads the activity's company and the Responsible row its owner
        assertTrue(AppLauncher.idleUntil(() -> shows(detail, R.id.ui_widget_activity_company, "Acme Industrial")
                && shows(detail, R.id.ui_widget_activity_responsible, "Ana García"), 10));
        assertTrue(AppLauncher.idleUntil(() -> shadowOf(detail).getOptionsMenu() != null && shadowOf(detail).getOptionsMenu().findItem(R.id.action_share).isVisible(), 10));
        shadowOf(detail).clickMenuItem(R.id.action_share);
        Activity share = AppLauncher.next();
        // Nobody listed yet, the screen asks whom to add: Users opens the users picker
        assertTrue(AppLauncher.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing(), 10));
        ListView options = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        int users = 0;
        while (!"Users".equals(String.valueOf(options.getAdapter().getItem(users)))) users++;
        options.performItemClick(options.getChildAt(users), users, options.getItemIdAtPosition(users));
        Activity picker = AppLauncher.next();
        View row = AppLauncher.find(picker, "Luis Martín");
        while (row.findViewById(com.google.android.material.R.id.layout) == null) row = (View) row.getParent();
        row.findViewById(com.google.android.material.R.id.layout).performClick();
        shadowOf(picker).clickMenuItem(android.R.id.home);
        assertTrue(AppLauncher.idleUntil(picker::isFinishing, 10));
        shadowOf(share).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        AppLauncher.find(share, "luis.martin@example.com");
        shadowOf(share).clickMenuItem(R.id.action_entity_options);
        assertTrue(AppLauncher.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 30));
        Intent email = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("luis.martin@example.com", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT), email.getStringExtra(Intent.EXTRA_TEXT).matches("(?s).*http://[^/ ]+/share/[0-9a-f]{32} .*"));
        AppLauncher.find(share, "luis.martin@example.com");
    }

    /** Whether the detail's row shows the text on screen. */
    private static boolean shows(Activity detail, int row, String text) {
        ArrayList<View> found = new ArrayList<>();
        View view = detail.findViewById(row);
        if (view != null) view.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty() && view.isShown() && view.getGlobalVisibleRect(new Rect());
    }

    /** Ana's "Technical follow-up." activity opened from the Activities list. */
    private static Activity followUpDetail(Application app) throws Exception {
        Activity dash = DashboardTest.toDashboard("ana.garcia@example.com");
        AppLauncher.openSection(dash, "Activities");
        // the activities that the class's other tests created come whole from the stand-in, dated now, so after 9:45 they
        // head the list and 504 may be below the screen: the list is scrolled to it
        RecyclerView list = dash.findViewById(R.id.widget_list_animate_recycler_view);
        int[] at = {0};
        assertTrue(AppLauncher.idleUntil(() -> {
            if (AppLauncher.visibleTexts(dash).contains("Technical follow-up.")) return true;
            if (list.getAdapter() != null && list.getAdapter().getItemCount() > 0) list.scrollToPosition(at[0]++ % list.getAdapter().getItemCount());
            return false;
        }, 30));
        while (shadowOf(app).getNextStartedActivity() != null) ;
        AppLauncher.clickable(dash, "Technical follow-up.").performClick();
        Activity detail = AppLauncher.next();
        while (shadowOf(app).getNextStartedActivity() != null) ;
        return detail;
    }

    /** The views under the row that show as buttons (clickable, shown with a size) but do nothing when tapped: their ids. */
    static List<String> deadButtons(View view) {
        List<String> dead = new ArrayList<>();
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) return dead;
        if (view.isClickable() && !view.hasOnClickListeners()) dead.add(view.getResources().getResourceEntryName(view.getId()));
        if (view instanceof ViewGroup group) {
            for (int i = 0; i < group.getChildCount(); i++) dead.addAll(deadButtons(group.getChildAt(i)));
        }
        return dead;
    }

    /** The activity form's Pictures row starts with its title, "Pictures (0 of 10)", and shows no blank button beside it that does nothing. */
    @Test
    public void activityFormPicturesRowHasNoDeadButton() throws Exception {
        Activity dash = DashboardTest.toDashboard("ana.garcia@example.com");
        Activity crud = formFromActivitiesList(dash);
        AppLauncher.find(crud, "Pictures (0 of 10)");
        View pictures = crud.findViewById(R.id.camera);
        int[] row = new int[2], title = new int[2];
        pictures.getLocationInWindow(row);
        pictures.findViewById(R.id.titleCamera).getLocationInWindow(title);
        assertEquals(row[1], title[1]);
        assertEquals(List.of(), deadButtons(pictures));
    }

    /** A company's Add activity: its Contacts row shows "Add contact" right under its title "Contacts", with no blank line between. */
    @Test
    public void activityFormContactsRowHasNoBlankLine() throws Exception {
        Activity dash = DashboardTest.toDashboard("ana.garcia@example.com");
        AppLauncher.openSection(dash, "Accounts");
        AppLauncher.find(dash, "Acme Industrial").performClick();
        Activity company = AppLauncher.next();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        company.findViewById(R.id.extended_checkin_button).performClick();
        AppLauncher.find(company, "Add activity").performClick();
        Activity crud = AppLauncher.next();
        AppLauncher.find(crud, "Contacts");
        View title = crud.findViewById(R.id.entityContacto).findViewById(R.id.title_multiple);
        int[] under = new int[2], button = new int[2];
        title.getLocationInWindow(under);
        AppLauncher.find(crud, "Add contact").getLocationInWindow(button);
        assertEquals(under[1] + title.getHeight(), button[1]);
    }

    /** The activity form's Account row opens the accounts list to pick from (the Activities list before), its first accounts shown. */
    @Test
    public void activityFormAccountRowOpensAccountsList() throws Exception {
        Activity dash = DashboardTest.toDashboard("ana.garcia@example.com");
        Activity crud = formFromActivitiesList(dash);
        AppLauncher.find(crud, "Account").performClick();
        Activity list = AppLauncher.next();
        assertEquals(CompaniesActivity.class, list.getClass());
        AppLauncher.find(list, "Acme Industrial");
        List<String> texts = AppLauncher.visibleTexts(list);
        assertEquals(List.of("Acme Industrial", "Customer", "Calle mayor 10 - madrid (madrid)", "Ana García", "-", "Blue Harbor Logistics"),
                texts.subList(texts.indexOf("Acme Industrial"), texts.indexOf("Blue Harbor Logistics") + 1));
    }

    /** For Luis, whose GetPhoneCalls is on, the Activities filter's type row lists the kinds of activity (the stand-in's tblTiposGestionGeneral), Phone calls first, each with its types. */
    @Test
    public void activitiesFilterListsKindsWithPhoneCalls() throws Exception {
        Activity dash = DashboardTest.toDashboard("luis.martin@example.com");
        AppLauncher.openSection(dash, "Activities");
        AppLauncher.find(dash, "TODAY");
        dash.findViewById(R.id.sync_button).performClick();
        Activity filters = AppLauncher.next();
        filters.findViewById(R.id.activity_type).findViewById(R.id.editText).performClick();
        FragmentActivity picker = (FragmentActivity) AppLauncher.next();
        CrudValueListViewFragment kinds = (CrudValueListViewFragment) picker.getSupportFragmentManager().getFragments().get(0);
        assertEquals(List.of("Phone calls []", "E-mails [Received, Sent]", "Activities [Meeting, Video call]", "Check-ins [Visit]",
                        "Fast check-ins [Fast check-in]", "WhatsApp [WhatsApp]"),
                kinds.getmDataset().stream().map(kind -> kind.getDescription() + " "
                        + kind.getChildren().stream().map(ValueList::getDescription).collect(Collectors.toList())).collect(Collectors.toList()));
    }

    /** Acme Industrial's Activities tab, its filter's Clear: the company's filter leaves the Responsible row empty, not set back to Ana as the Activities list's filter does. */
    @Test
    public void companyActivitiesFilterClearLeavesResponsibleEmpty() throws Exception {
        Activity dash = DashboardTest.toDashboard("ana.garcia@example.com");
        AppLauncher.openSection(dash, "Accounts");
        AppLauncher.find(dash, "Acme Industrial").performClick();
        FragmentActivity company = (FragmentActivity) AppLauncher.next();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        AppLauncher.openTab(company, 5);
        assertTrue(AppLauncher.idleUntil(() -> company.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ActivitiesListFragment && f.getView() != null), 30));
        company.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof ActivitiesListFragment).findFirst().get()
                .getView().findViewById(R.id.filter).performClick();
        Activity filters = AppLauncher.next();
        AppLauncher.find(filters, "Responsible");
        filters.findViewById(R.id.tabfilter_activity_viewpager_clear_bttn).performClick();
        AppLauncher.idleUntil(() -> false, 1);
        assertFalse(AppLauncher.visibleTexts(filters.findViewById(R.id.responsable_filters)).contains("Ana García"));
    }
}
