package com.veldatia.forcemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.veldatia.forcemanager.managers.FormatManager;
import com.veldatia.forcemanager.ui.activity.NylasGetStartedActivity;
import com.veldatia.forcemanager.ui.activity.NylasSyncConfigActivity;
import com.veldatia.forcemanager.ui.crud.activities.SendEmailActivity;
import com.veldatia.forcemanager.ui.strings.StringsManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

/** The drawer's mail and calendar sync; the user connects an address on the provider's sign-in page. */
@RunWith(RobolectricTestRunner.class)
public class MailSyncTest {

    @Before
    public void start() throws Exception {
        AppLauncher.startTest();
    }

    @After
    public void stop() {
        AppLauncher.endTest();
    }

    /** What the user's browser does on the provider's page: sends the form; returns the page's status. */
    static int signIn(String url, String email, String password) throws Exception {
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        page.setRequestMethod("POST");
        page.setDoOutput(true);
        try (OutputStream out = page.getOutputStream()) {
            out.write(("email=" + email + "&password=" + password).getBytes(StandardCharsets.UTF_8));
        }
        return page.getResponseCode();
    }

    /** From the drawer's sync entry: get started, both calendar and mail picked; returns the provider's sign-in page the app opens. */
    static String startSync(Activity dash) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the sync entry works online only
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        while (shadowOf(app).getNextStartedActivity() != null) ;
        AppLauncher.openDrawer(dash);
        AppLauncher.find(dash, "Sync e-mail and calendar").performClick();
        Activity start = AppLauncher.next();
        assertEquals(NylasGetStartedActivity.class, start.getClass());
        start.findViewById(R.id.bt_nylas_get_started).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView options = dialog.getListView();
        for (int i = 0; i < 2; i++) options.performItemClick(options.getAdapter().getView(i, null, options), i, i);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppLauncher.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 20));
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        return page.getDataString();
    }

    @Test
    public void connectedAddressShowsAsSynced() throws Exception {
        Activity dash = DashboardTest.toDashboard("ana.garcia@example.com");
        String page = startSync(dash);

        // a wrong sign-in connects nothing
        assertEquals(401, signIn(page, "ana.garcia@example.com", ""));
        AppLauncher.openDrawer(dash);
        AppLauncher.find(dash, "Sync e-mail and calendar").performClick();
        assertEquals(NylasGetStartedActivity.class, AppLauncher.next().getClass());

        assertEquals(200, signIn(page, "ana.garcia@example.com", "provider-password"));
        AppLauncher.openDrawer(dash);
        AppLauncher.find(dash, "Sync e-mail and calendar").performClick();
        Activity config = AppLauncher.next();
        assertEquals(NylasSyncConfigActivity.class, config.getClass());
        assertTrue(AppLauncher.idleUntil(() -> Settings.getNylasLastStatus(config) == 4, 20));
        // the synced address can be stopped: the button shows its word on screen, below the sync rows
        assertTrue(AppLauncher.find(config, "Stop sync").getGlobalVisibleRect(new Rect()));
    }

    /**
     * With the mail account connected, a contact's e-mail is composed from the stand-in's template and signature,
     * a picked file is attached (uploaded to the stand-in, which refuses an e-mail whose attachment never arrived) and
     * sent; an e-mail without an address is refused by the form.
     */
    @Test
    public void emailToContactIsComposedFromTemplateAndSent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity dash = DashboardTest.toDashboard("luis.martin@example.com");
        assertEquals(200, signIn(startSync(dash), "luis.martin@example.com", "provider-password"));
        AppLauncher.openDrawer(dash);
        AppLauncher.find(dash, "Sync e-mail and calendar").performClick();
        assertEquals(NylasSyncConfigActivity.class, AppLauncher.next().getClass());

        Activity contact = emailMarta(dash);
        Activity compose = AppLauncher.next();
        assertEquals(SendEmailActivity.class, compose.getClass());
        AppLauncher.find(compose, "Marta López");

        shadowOf(compose).clickMenuItem(R.id.action_template);
        AppLauncher.idleUntil(() -> false, 1);
        ArrayList<View> rows = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(rows, "Renewal follow-up", View.FIND_VIEWS_WITH_TEXT);
        rows.get(0).performClick();
        compose.findViewById(R.id.fragment_email_send_sign).performClick();
        ((TextView) compose.findViewById(R.id.fragment_email_send_subject).findViewById(R.id.editText)).setText("Renewal terms for Acme");
        // a file picked on the device is attached
        File terms = new File(app.getCacheDir(), "terms.pdf");
        Files.write(terms.toPath(), "Renewal terms: 12 months".getBytes(StandardCharsets.UTF_8));
        shadowOf(compose).clickMenuItem(R.id.action_attachments);
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_document_creation_options_upload_document).performClick();
        Intent picker = shadowOf(compose).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        shadowOf(compose).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(terms)));
        AppLauncher.find(compose, "Terms.pdf");
        assertTrue(AppLauncher.visibleTexts(compose).contains("24 B"));
        sendConfirmed(compose);

        // after Update data the sent e-mail is an activity in the Activities list: to its contact, with its subject
        contact.finish();
        AppLauncher.resume(dash);
        AppLauncher.openDrawer(dash);
        AppLauncher.find(dash, "Update data").performClick();
        AppLauncher.idleUntil(() -> false, 3);
        AppLauncher.openSection(dash, "Activities");
        String title = StringsManager.getString(dash, R.string.key_placeholder_to) + ": Marta López";
        assertTrue(AppLauncher.visibleTexts(dash).toString(), AppLauncher.idleUntil(() -> {
            List<String> texts = AppLauncher.visibleTexts(dash);
            return texts.contains(title) && texts.contains("Renewal terms for Acme");
        }, 20));
        View sent = AppLauncher.clickable(dash, "Renewal terms for Acme");
        assertTrue(!sent.findViewById(R.id.row_separator).isShown() || ((TextView) sent.findViewById(R.id.separatorText)).getText().toString().equals(StringsManager.getString(dash, R.string.key_common_today).toUpperCase()));

        // a new e-mail from the dashboard add button's Send email, its address left empty, is refused by the form: nothing is sent
        AppLauncher.openSection(dash, "Dashboard");
        while (shadowOf(app).getNextStartedActivity() != null) ;
        dash.findViewById(R.id.dashboard_add_button).performClick();
        AppLauncher.find(dash, "Send email").performClick();
        Activity empty = AppLauncher.next();
        assertEquals(SendEmailActivity.class, empty.getClass());
        ((TextView) empty.findViewById(R.id.fragment_email_send_subject).findViewById(R.id.editText)).setText("No address");
        Dialog last = ShadowDialog.getLatestDialog();
        shadowOf(empty).clickMenuItem(R.id.action_send);
        AppLauncher.idleUntil(() -> false, 2);
        TextView to = empty.findViewById(R.id.fragment_email_send_to).findViewById(R.id.title);
        assertEquals(empty.getColor(R.color.negative_500), to.getCurrentTextColor());
        assertTrue(ShadowDialog.getLatestDialog() == last && !empty.isFinishing());
    }

    /** An e-mail sent without attachments opens from Activities and shows its body. */
    @Test
    public void emailWithoutAttachmentsShowsItsBody() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity dash = DashboardTest.toDashboard("luis.martin@example.com");
        AppLauncher.network(dash, true);
        while (shadowOf(app).getNextStartedActivity() != null) ;
        AppLauncher.openDrawer(dash);
        AppLauncher.find(dash, "Sync e-mail and calendar").performClick();
        // the address is connected unless the class's other e-mail test has already connected it
        if (AppLauncher.next() instanceof NylasGetStartedActivity) {
            assertEquals(200, signIn(startSync(dash), "luis.martin@example.com", "provider-password"));
            AppLauncher.openDrawer(dash);
            AppLauncher.find(dash, "Sync e-mail and calendar").performClick();
            assertEquals(NylasSyncConfigActivity.class, AppLauncher.next().getClass());
        }
        Activity contact = emailMarta(dash);
        Activity compose = AppLauncher.next();
        shadowOf(compose).clickMenuItem(R.id.action_template);
        AppLauncher.idleUntil(() -> false, 1);
        ArrayList<View> rows = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(rows, "Renewal follow-up", View.FIND_VIEWS_WITH_TEXT);
        rows.get(0).performClick();
        ((TextView) compose.findViewById(R.id.fragment_email_send_subject).findViewById(R.id.editText)).setText("Terms, no files");
        sendConfirmed(compose);

        contact.finish();
        AppLauncher.resume(dash);
        AppLauncher.openSection(dash, "Activities");
        // before the hour of a later activity of today, that one heads the list and the e-mail may be below the screen: the list is scrolled to it
        RecyclerView list = dash.findViewById(R.id.widget_list_animate_recycler_view);
        int[] at = {0};
        assertTrue(AppLauncher.visibleTexts(dash).toString(), AppLauncher.idleUntil(() -> {
            if (AppLauncher.visibleTexts(dash).contains("Terms, no files")) return true;
            if (list.getAdapter() != null && list.getAdapter().getItemCount() > 0) list.scrollToPosition(at[0]++ % list.getAdapter().getItemCount());
            return false;
        }, 30));
        while (shadowOf(app).getNextStartedActivity() != null) ;
        AppLauncher.clickable(dash, "Terms, no files").performClick();
        Activity detail = AppLauncher.next();
        assertTrue(AppLauncher.idleUntil(() -> {
            WebView body = detail.findViewById(R.id.ui_widget_activity_message_html);
            return body != null && body.isShown() && shadowOf(body).getLastLoadDataWithBaseURL() != null
                    && shadowOf(body).getLastLoadDataWithBaseURL().data.contains("following our call");
        }, 30));
    }

    /** An e-mail synced from the mail account ("Delivery schedule", sent 12 days ago at 17:00) shows its sent date in its row and detail. */
    @Test
    public void syncedEmailShowsItsSentDate() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity dash = DashboardTest.toDashboard("sara.molina@example.com");
        AppLauncher.openSection(dash, "Activities");
        assertTrue(AppLauncher.idleUntil(() -> {
            RecyclerView list = dash.findViewById(R.id.widget_list_animate_recycler_view);
            if (list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0) list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return AppLauncher.visibleTexts(dash).contains("Delivery schedule");
        }, 30));
        String sentDate = FormatManager.getDateFormatted(dash, LocalDate.now().minusDays(12).atTime(17, 0)
                .atZone(ZoneId.systemDefault()).toInstant().toEpochMilli(), 2, 3);
        assertTrue(AppLauncher.visibleTexts(dash).toString(), AppLauncher.visibleTexts(dash).contains(sentDate));
        while (shadowOf(app).getNextStartedActivity() != null) ;
        AppLauncher.clickable(dash, "Delivery schedule").performClick();
        Activity detail = AppLauncher.next();
        assertTrue(AppLauncher.visibleTexts(detail).toString(), AppLauncher.idleUntil(() -> AppLauncher.visibleTexts(detail).contains(sentDate), 30));
    }

    /** Marta López's detail, opened from the drawer's Contacts list. */
    static Activity martaDetail(Activity dash) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppLauncher.openSection(dash, "Contacts");
        while (shadowOf(app).getNextStartedActivity() != null) ;
        AppLauncher.find(dash, "Marta López");
        assertTrue(AppLauncher.idleUntil(() -> AppLauncher.clickable(dash, "Marta López").performClick() && shadowOf(app).peekNextStartedActivity() != null, 30));
        return AppLauncher.startNext();
    }

    /** Marta López's detail, opened from Contacts, its e-mail action tapped (the composer starts next). */
    private static Activity emailMarta(Activity dash) throws Exception {
        Activity contact = martaDetail(dash);
        AppLauncher.find(contact, "marta.lopez@acme.example");
        shadowOf(contact).clickMenuItem(R.id.action_email);
        return contact;
    }

    /** Send, past the question the composer may ask, until the composer says the stand-in took the e-mail. */
    private static void sendConfirmed(Activity compose) throws InterruptedException {
        shadowOf(compose).clickMenuItem(R.id.action_send);
        AppLauncher.idleUntil(() -> false, 1);
        Dialog confirm = ShadowDialog.getLatestDialog();
        if (confirm instanceof AlertDialog && confirm.isShowing()) ((AlertDialog) confirm).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // the stand-in took the e-mail: the composer says it was sent
        String sent = StringsManager.getString(compose, R.string.key_label_email_sent_success_desc);
        assertTrue(AppLauncher.idleUntil(() -> {
            TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
            return message != null && message.getText().toString().equals(sent);
        }, 20));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppLauncher.idleUntil(compose::isFinishing, 5));
    }
}
