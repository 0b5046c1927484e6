package com.veldatia.forcemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.veldatia.forcemanager.ui.WelcomeDanaActivity;
import com.veldatia.forcemanager.ui.activity.CompanyDetailActivity;
import com.veldatia.forcemanager.ui.activity.NylasSyncConfigActivity;
import com.veldatia.forcemanager.ui.activity.dana.DanaEmailEnhanceActivity;
import com.veldatia.forcemanager.ui.activity.dana.DanaVoiceActivity;
import com.veldatia.forcemanager.ui.crud.activities.SendEmailActivity;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.ui.widget.DanaCrudFloatingActionButton;
import com.veldatia.forcemanager.ui.widget.RichTextEditor;
import com.veldatia.forcemanager.ui.crud.activities.ActivityCrudActivity;
import com.veldatia.forcemanager.ui.crud.activities.AgendaCrudActivity;
import com.veldatia.forcemanager.stub.Server;
import com.veldatia.forcemanager2.ui.views.managers.DanaManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * For a user with the assistant: a voice report from a company's activities (recorded, uploaded, analysed
 * into a card that opens the activity form filled), and the quick creation's spoken text to a filled event form.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecorderStandIn.class)
public class DanaCreationTest {
    static final String USER = "sara.molina@example.com";

    @Before
    public void start() throws Exception {
        AppLauncher.startTest();
    }

    @After
    public void stop() {
        // the assistant's last response, kept by its manager for the whole JVM, is cleared as a new start of the app finds it
        DanaManager.INSTANCE.resetData();
        shadowOf(Looper.getMainLooper()).idle();
        AppLauncher.endTest();
    }

    /** The next activity the app starts that is not a permission request. */
    private static Intent started() throws Exception {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        assertTrue(AppLauncher.idleUntil(() -> app.peekNextStartedActivity() != null
                && (!String.valueOf(app.peekNextStartedActivity().getAction()).endsWith("REQUEST_PERMISSIONS") || app.getNextStartedActivity() == null), 30));
        return app.peekNextStartedActivity();
    }

    /** The next screen the app starts; the assistant's disclaimer, where it comes first, is accepted on the way. */
    static Activity nextPastDisclaimer() throws Exception {
        started();
        Activity next = AppLauncher.startNext();
        if (next instanceof WelcomeDanaActivity) {
            next.findViewById(R.id.understoodButton).performClick();
            assertTrue(AppLauncher.idleUntil(next::isFinishing, 20));
            started();
            next = AppLauncher.startNext();
        }
        return next;
    }

    /** The company's detail, opened from the dashboard's Accounts list. */
    static Activity companyFromDashboard(String company) throws Exception {
        dashboard = DashboardTest.toDashboard(USER);
        AppLauncher.openSection(dashboard, "Accounts");
        return openCompany(company);
    }

    private static Activity dashboard;

    /** The company's detail, opened again from the dashboard's Accounts list, back in front once the screens above it closed. */
    static Activity companyFromList(String company) throws Exception {
        AppLauncher.resume(dashboard);
        return openCompany(company);
    }

    private static Activity openCompany(String company) throws Exception {
        AppLauncher.find(dashboard, company).performClick();
        assertTrue(AppLauncher.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 30));
        Activity detail = AppLauncher.startNext();
        assertEquals(CompanyDetailActivity.class, detail.getClass());
        // The company has loaded (its tabs show) before the user acts on it
        View root = detail.getWindow().getDecorView();
        assertTrue(AppLauncher.idleUntil(() -> AppLauncher.first(root, TabLayout.class) != null && AppLauncher.first(root, TabLayout.class).getTabCount() > 0, 30));
        return detail;
    }

    private static final Pattern REPORT = Pattern.compile("Voice report for Acme Industrial by Sara Molina: [1-9][0-9]* bytes of audio");

    /** A voice report recorded from the company's Add activity, sent and analysed: the voice screen shows its card. */
    private static Activity voiceReportCard() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Activity company = companyFromDashboard("Acme Industrial");
        company.findViewById(R.id.extended_checkin_button).performClick();
        AppLauncher.find(company, "Add activity").performClick();
        assertTrue(AppLauncher.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.layout_activity_creation_option_dana) != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.layout_activity_creation_option_dana).isShown(), 10));
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_activity_creation_option_dana).performClick();

        Activity voice = nextPastDisclaimer();
        assertEquals(DanaVoiceActivity.class, voice.getClass());
        View send = voice.findViewById(R.id.send_dana_voice_widget).findViewById(R.id.widget_send_container);
        assertTrue("recording", AppLauncher.idleUntil(send::isShown, 10));
        AppLauncher.idleUntil(() -> false, 2);
        send.performClick();
        assertTrue(String.valueOf(AppLauncher.visibleTexts(voice)), AppLauncher.idleUntil(() -> AppLauncher.visibleTexts(voice).stream().anyMatch(t -> REPORT.matcher(t).matches()), 30));
        return voice;
    }

    @Test
    public void voiceReportFromCompanyIsUploadedAndOpensTheActivityFormFilled() throws Exception {
        Activity voice = voiceReportCard();
        String comment = AppLauncher.visibleTexts(voice).stream().filter(t -> REPORT.matcher(t).matches()).findFirst().get();
        AppLauncher.clickable(voice, comment).performClick();
        Activity form = AppLauncher.startNext();
        assertEquals(ActivityCrudActivity.class, form.getClass());
        AppLauncher.find(form, comment);
        AppLauncher.find(form, "Acme Industrial");
    }

    /** The card's remove icon discards the only card, which ends the report: the voice screen closes. */
    @Test
    public void voiceReportCardRemovedClosesTheReport() throws Exception {
        Activity voice = voiceReportCard();
        voice.findViewById(R.id.card_remove_icon).performClick();
        assertTrue(AppLauncher.idleUntil(voice::isFinishing, 10));
        // The discard clears the assistant's response in the background, posted to the main thread, where the next
        // report's screen reads it: idle until it has (Robolectric drops a post left queued when the test ends). The
        // removal discards twice (the remove icon's and the emptied row's), each on its own background thread, so the
        // test idles on until the later post has been delivered too
        assertTrue(AppLauncher.idleUntil(() -> DanaManager.INSTANCE.getResponseText().getValue() == null, 10));
        AppLauncher.idleUntil(() -> false, 2);
    }

    private static final Pattern ACCOUNT_REPORT = Pattern.compile("Voice report by Sara Molina: [1-9][0-9]* bytes of audio");

    /**
     * Sara's remote flags, which the stand-in serves per user, turn on voice creation: the new account form shows the
     * assistant's voice button, whose microphone (the disclaimer accepted) gets a conversation from the stand-in and
     * records; the recording sent, the stand-in's analysis for that conversation fills the form's type and comment.
     */
    @Test
    public void voiceButtonOnNewAccountFormFillsTheFormFromTheRecording() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Activity dash = DashboardTest.toDashboard(USER);
        View fab = dash.findViewById(R.id.button_action_floating_dashboard_entities);
        fab.findViewById(R.id.dashboard_add_button).performClick();
        fab.findViewById(R.id.fab_expanded_option1).performClick();
        AppLauncher.idleUntil(() -> false, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.view_dialog_later_button).performClick();
        Activity form = AppLauncher.next();
        DanaCrudFloatingActionButton dana = form.findViewById(R.id.danaFloatingButton);
        View button = dana.findViewById(R.id.floating_button);
        assertTrue(AppLauncher.idleUntil(button::isShown, 10));
        button.performClick();
        View mic = dana.findViewById(R.id.dana_crud_button_mic);
        assertTrue(AppLauncher.idleUntil(() -> mic.isShown() || shadowOf(app).peekNextStartedActivity() != null, 10));
        if (!mic.isShown()) {
            // the disclaimer, not yet accepted, comes first
            started();
            Activity welcome = AppLauncher.startNext();
            assertEquals(WelcomeDanaActivity.class, welcome.getClass());
            welcome.findViewById(R.id.understoodButton).performClick();
            assertTrue(AppLauncher.idleUntil(welcome::isFinishing, 20));
            shadowOf(form).receiveResult(welcome.getIntent(), shadowOf(welcome).getResultCode(), shadowOf(welcome).getResultIntent());
            assertTrue(AppLauncher.idleUntil(mic::isShown, 10));
        }
        mic.performClick();
        View send = dana.findViewById(R.id.dana_voice_widget).findViewById(R.id.widget_send_container);
        assertTrue("recording", AppLauncher.idleUntil(() -> send.isShown() && dana.getConversationId() != null, 10));
        AppLauncher.idleUntil(() -> false, 2);
        send.performClick();
        assertTrue(String.valueOf(AppLauncher.visibleTexts(form)), AppLauncher.idleUntil(() -> AppLauncher.visibleTexts(form).stream().anyMatch(t -> ACCOUNT_REPORT.matcher(t).matches()), 30));
        List<String> rows = AppLauncher.visibleTexts(form);
        assertEquals("Customer", rows.get(rows.indexOf("Account type") + 1));
        assertTrue(rows.toString(), ACCOUNT_REPORT.matcher(rows.get(rows.indexOf("Comment") + 1)).matches());
    }

    /**
     * The new account form's recording, sent while the stand-in cannot be reached, fails to upload: the error
     * shows and the assistant's voice button, hidden while the recording was sent, is back for the user to try again.
     */
    @Test
    public void voiceButtonIsBackAfterTheRecordingFailsToUpload() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Activity dash = DashboardTest.toDashboard(USER);
        View fab = dash.findViewById(R.id.button_action_floating_dashboard_entities);
        fab.findViewById(R.id.dashboard_add_button).performClick();
        fab.findViewById(R.id.fab_expanded_option1).performClick();
        AppLauncher.idleUntil(() -> false, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.view_dialog_later_button).performClick();
        Activity form = AppLauncher.next();
        DanaCrudFloatingActionButton dana = form.findViewById(R.id.danaFloatingButton);
        View button = dana.findViewById(R.id.floating_button);
        assertTrue(AppLauncher.idleUntil(button::isShown, 10));
        button.performClick();
        View mic = dana.findViewById(R.id.dana_crud_button_mic);
        assertTrue(AppLauncher.idleUntil(() -> mic.isShown() || shadowOf(app).peekNextStartedActivity() != null, 10));
        if (!mic.isShown()) {
            started();
            Activity welcome = AppLauncher.startNext();
            welcome.findViewById(R.id.understoodButton).performClick();
            assertTrue(AppLauncher.idleUntil(welcome::isFinishing, 20));
            shadowOf(form).receiveResult(welcome.getIntent(), shadowOf(welcome).getResultCode(), shadowOf(welcome).getResultIntent());
            assertTrue(AppLauncher.idleUntil(mic::isShown, 10));
        }
        mic.performClick();
        View send = dana.findViewById(R.id.dana_voice_widget).findViewById(R.id.widget_send_container);
        assertTrue("recording", AppLauncher.idleUntil(() -> send.isShown() && dana.getConversationId() != null, 10));
        AppLauncher.idleUntil(() -> false, 2);
        int port = AppLauncher.shared.getPort();
        AppLauncher.shared.stop();
        try {
            int toasts = ShadowToast.shownToastCount();
            send.performClick();
            // the upload's error, told by a toast
            assertTrue(AppLauncher.idleUntil(() -> ShadowToast.shownToastCount() > toasts, 30));
            assertTrue(ShadowToast.getTextOfLatestToast(), AppLauncher.idleUntil(button::isShown, 5));
        } finally {
            AppLauncher.shared = Server.start(port);
        }
    }

    @Test
    public void quickCreationFromAgendaSendsTheSpokenTextAndOpensTheEventFormFilled() throws Exception {
        Activity dash = DashboardTest.toDashboard(USER);
        AppLauncher.openSection(dash, "Agenda");
        View button = dash.findViewById(R.id.button_action_floating_add);
        View add = button.findViewById(R.id.add_button);
        assertTrue(AppLauncher.idleUntil(add::isShown, 10));
        add.performClick();
        View voiceOption = button.findViewById(R.id.fab_expanded_option2);
        assertTrue(AppLauncher.idleUntil(voiceOption::isShown, 5));
        voiceOption.performClick();
        Intent first = started();
        if (first.getComponent() != null && first.getComponent().getClassName().equals(WelcomeDanaActivity.class.getName())) {
            Activity welcome = AppLauncher.startNext();
            welcome.findViewById(R.id.understoodButton).performClick();
            assertTrue(AppLauncher.idleUntil(welcome::isFinishing, 20));
            shadowOf(dash).receiveResult(welcome.getIntent(), Activity.RESULT_OK, shadowOf(welcome).getResultIntent());
        }
        Intent speech = started();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speech.getAction());
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ArrayList<String> said = new ArrayList<>(List.of("Meeting with Acme at 10:30"));
        shadowOf(dash).receiveResult(speech, Activity.RESULT_OK, new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, said));
        started();
        Activity form = AppLauncher.startNext();
        assertEquals(AgendaCrudActivity.class, form.getClass());
        assertTrue(AppLauncher.idleUntil(() -> AppLauncher.visibleTexts(form).containsAll(List.of(said.get(0), "10:30")), 5));
    }

    /** The e-mail composer (the mail account connected) with the Renewal follow-up template's text. */
    private static Activity composeWithTemplate() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity dash = DashboardTest.toDashboard(USER);
        assertEquals(200, MailSyncTest.signIn(MailSyncTest.startSync(dash), USER, "provider-password"));
        AppLauncher.openDrawer(dash);
        AppLauncher.find(dash, "Sync e-mail and calendar").performClick();
        assertEquals(NylasSyncConfigActivity.class, AppLauncher.next().getClass());
        AppLauncher.resume(dash);
        while (shadowOf(app).getNextStartedActivity() != null) ;
        dash.findViewById(R.id.dashboard_add_button).performClick();
        AppLauncher.find(dash, "Send email").performClick();
        Activity compose = AppLauncher.next();
        assertEquals(SendEmailActivity.class, compose.getClass());
        shadowOf(compose).clickMenuItem(R.id.action_template);
        AppLauncher.idleUntil(() -> false, 1);
        ArrayList<View> rows = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(rows, "Renewal follow-up", View.FIND_VIEWS_WITH_TEXT);
        rows.get(0).performClick();
        return compose;
    }

    /** The composer's assistant button tapped until the enhance screen is the next one started; the disclaimer, where it comes first, is accepted on the way. */
    private static void askEnhance(Activity compose) throws Exception {
        View enhance = compose.findViewById(R.id.fragment_email_send_dana_button);
        enhance.performClick();
        if (WelcomeDanaActivity.class.getName().equals(started().getComponent().getClassName())) {
            // the disclaimer, accepted once, opens the enhance screen on its own; the user goes back and asks again
            Activity welcome = AppLauncher.startNext();
            welcome.findViewById(R.id.understoodButton).performClick();
            assertTrue(AppLauncher.idleUntil(welcome::isFinishing, 20));
            started();
            AppLauncher.startNext().finish();
            enhance.performClick();
            started();
        }
    }

    /**
     * The assistant's e-mail enhance: from the e-mail composer (the mail account connected), the assistant rewrites the template's
     * text in a professional tone, the stand-in's answer built from the text sent; Replace puts it, whole and each piece
     * streamed once, in the e-mail.
     */
    @Test
    public void emailEnhanceFromComposerRewritesTheBodyAndReplacesIt() throws Exception {
        Activity compose = composeWithTemplate();
        askEnhance(compose);
        Activity screen = AppLauncher.startNext();
        assertEquals(DanaEmailEnhanceActivity.class, screen.getClass());
        Activity enhancer = screen;
        AppLauncher.find(enhancer, StringsManager.getString(enhancer, R.string.key_label_option_profesional)).performClick();
        // the answer streamed back, the toolbar offers Replace
        assertTrue(AppLauncher.visibleTexts(enhancer) + " " + AppLauncher.visibleTexts(compose), AppLauncher.idleUntil(() -> enhancer.findViewById(R.id.action_replace) != null && enhancer.findViewById(R.id.action_replace).isShown(), 30));
        enhancer.findViewById(R.id.action_replace).performClick();
        assertTrue(enhancer.isFinishing());
        shadowOf(compose).receiveResult(enhancer.getIntent(), shadowOf(enhancer).getResultCode(), shadowOf(enhancer).getResultIntent());
        String body = ((RichTextEditor) compose.findViewById(R.id.fragment_email_send_body)).getData();
        assertEquals("<p>Hello,</p>\n<p>Hello, following our call, here are the renewal terms we discussed.</p>\n<p>Best regards</p>\n", body);
    }

    /** The enhance screen, the phone turned, is built again from its saved state and offers the same prompts. */
    @Test
    public void emailEnhanceKeepsShowingWhenThePhoneTurns() throws Exception {
        askEnhance(composeWithTemplate());
        ActivityController<DanaEmailEnhanceActivity> enhancer = Robolectric.buildActivity(DanaEmailEnhanceActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        AppLauncher.find(enhancer.get(), StringsManager.getString(enhancer.get(), R.string.key_label_option_profesional));
        List<String> shown = AppLauncher.visibleTexts(enhancer.get());
        Configuration turned = new Configuration(enhancer.get().getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        enhancer.configurationChange(turned);
        AppLauncher.idleUntil(() -> false, 1);
        assertEquals(shown, AppLauncher.visibleTexts(enhancer.get()));
    }
}
