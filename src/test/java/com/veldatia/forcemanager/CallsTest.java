package com.veldatia.forcemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.veldatia.forcemanager.ui.activity.SendWhatsappActivity;
import com.veldatia.forcemanager.ui.activity.SendWhatsappContactListActivity;

import com.veldatia.forcemanager.managers.FormatManager;
import com.veldatia.forcemanager.model.Activities;
import com.veldatia.forcemanager.model.Agenda;
import com.veldatia.forcemanager.model.cache.EntitiesCache;
import com.veldatia.forcemanager.ui.activity.ContactDetailActivity2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

/** A contact's phone opens the contacting sheet; its SMS and call start the device's screens; the call is logged (LogPhoneCall), shows in Activities and its detail shows the number and that it was made; a WhatsApp sent to a contact is logged on the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CallsTest {

    @Before
    public void start() throws Exception {
        AppLauncher.startTest();
    }

    @After
    public void stop() {
        AppLauncher.endTest();
    }

    @Test
    public void phoneSheetOpensSmsAndDial() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity dash = DashboardTest.toDashboard("luis.martin@example.com");
        Activity contact = MailSyncTest.martaDetail(dash);
        assertEquals(ContactDetailActivity2.class, contact.getClass());

        AppLauncher.find(contact, "+34 911 111 112").performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.layout_contacting_options_sms).performClick();
        Intent sms = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertTrue(sms.getDataString(), sms.getDataString().startsWith("smsto:") && sms.getDataString().replace("%20", " ").contains("911 111 112"));

        AppLauncher.clickable(contact, "+34 911 111 112").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_contacting_options_call).performClick();
        assertTrue(AppLauncher.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 10));
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertTrue(dial.toString(), dial.getDataString().startsWith("tel:"));

        // the call was logged at dial time: after Update data it is an activity of today in the Activities list
        contact.finish();
        AppLauncher.resume(dash);
        AppLauncher.openDrawer(dash);
        AppLauncher.find(dash, "Update data").performClick();
        AppLauncher.idleUntil(() -> false, 3);
        AppLauncher.openSection(dash, "Activities");
        // the call's row: its company, its owner, the contact the number belongs to, and the call's date, today
        List<String> row = List.of("Acme Industrial", "Luis Martín", "Marta López");
        String today = FormatManager.getDateFormatted(dash, System.currentTimeMillis(), 2);
        assertTrue(AppLauncher.visibleTexts(dash).toString(), AppLauncher.idleUntil(() -> {
            List<String> texts = AppLauncher.visibleTexts(dash);
            int at = Collections.indexOfSubList(texts, row);
            return at >= 0 && texts.get(at + 3).startsWith(today);
        }, 20));
        // the call's detail, opened from its row, shows the number called
        while (shadowOf(app).getNextStartedActivity() != null) ;
        AppLauncher.clickable(dash, "Marta López").performClick();
        Activity call = AppLauncher.next();
        AppLauncher.find(call, "+34 911 111 112");
        assertTrue(AppLauncher.visibleTexts(call).stream().anyMatch(t -> t.endsWith(" Made a call")));
    }

    /**
     * Sara, whose calls are reported (reportar_llamadas), calls Marta from her phone's sheet: the dialler opens and, behind
     * it, the call report; its Type row lists the call types, its Opportunity row opens the opportunities list to pick
     * from, and saved with a comment the report is an activity of the stand-in with its type, account, contact,
     * opportunity and comment.
     */
    @Test
    public void callReportSavedWithTypeOpportunityAndComment() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity report = saraCallReport(app);
        assertEquals(List.of("Phone call"), ActivitiesTest.fillTypeAndComment(report, "Phone call", "Sending the renewal terms."));
        AppLauncher.find(report, "Opportunity").performClick();
        Activity list = AppLauncher.next();
        assertEquals(com.veldatia.forcemanager.ui.activity.OpportunityListActivity.class, list.getClass());
        AppLauncher.find(list, "Acme plant automation");
        assertTrue(AppLauncher.idleUntil(() -> AppLauncher.clickable(list, "Acme plant automation").performClick() && list.isFinishing(), 30));
        shadowOf(report).receiveResult(list.getIntent(), shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertTrue(AppLauncher.idleUntil(() -> AppLauncher.visibleTexts(report).contains("Acme plant automation")
                && AppLauncher.clickable(report, "Acme plant automation").getWidth() > 0, 10));
        report.findViewById(R.id.button_save_call_comment).performClick();
        assertTrue(AppLauncher.idleUntil(() -> ActivitiesTest.sent(app, "Sending the renewal terms.") != null, 30));
        Activities call = ActivitiesTest.sent(app, "Sending the renewal terms.");
        assertEquals(List.of(2, "Phone call", 101L, 201L, 301L, true),
                List.of(call.getGestiones_IDTipoGestion(), call.getGestiones_TipoGestion(), call.getIdEmpresa(), call.getIdContacto(),
                        call.getIdExpediente(), call.getGestiones_blnIsReportPhoneCall()));
    }

    /** Sara's call report: Schedule with no date picked shows the required-fields dialog and makes no event. */
    @Test
    public void callReportScheduleWithoutDateAsksForIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity report = saraCallReport(app);
        report.findViewById(R.id.button_save_event).performClick();
        assertEquals("Fill in the required field ", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        AppLauncher.idleUntil(() -> false, 3);
        EntityBreadCrumb events = new EntityBreadCrumb();
        events.put("currentEntityType", "16");
        assertTrue(EntitiesCache.getList(app, events).getItems().stream().noneMatch(e -> "Meeting with Marta López".equals(((Agenda) e).getAsunto())));
    }

    /** Sara, whose calls are reported, calls Marta from her phone's sheet: the dialler opens and, behind it, the call report. */
    private static Activity saraCallReport(Application app) throws Exception {
        Activity dash = DashboardTest.toDashboard("sara.molina@example.com");
        Activity contact = MailSyncTest.martaDetail(dash);
        AppLauncher.find(contact, "+34 911 111 112").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_contacting_options_call).performClick();
        assertTrue(AppLauncher.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 10));
        assertEquals(Intent.ACTION_DIAL, shadowOf(app).getNextStartedActivity().getAction());
        Activity report = AppLauncher.next();
        assertEquals(com.veldatia.forcemanager.ui.crud.activities.PostCallReportActivity.class, report.getClass());
        while (shadowOf(app).getNextStartedActivity() != null) ;
        return report;
    }

    /**
     * With WhatsApp on the device, the drawer's Send whatsapp picks a contact, the message is written and sent: the
     * app opens WhatsApp's address for the contact's phone with the message.
     */
    @Test
    public void whatsappFromDrawerOpensWhatsappForTheContact() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        whatsapp.applicationInfo = new ApplicationInfo();
        whatsapp.applicationInfo.packageName = "com.whatsapp";
        packages.installPackage(whatsapp);
        ComponentName conversation = new ComponentName("com.whatsapp", "com.whatsapp.Conversation");
        packages.addActivityIfNotPresent(conversation);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        filter.addDataAuthority("api.whatsapp.com", null);
        packages.addIntentFilterForActivity(conversation, filter);

        Activity dash = DashboardTest.toDashboard("luis.martin@example.com");
        while (shadowOf(app).getNextStartedActivity() != null) ;
        AppLauncher.openDrawer(dash);
        AppLauncher.find(dash, "Send whatsapp").performClick();
        Activity list = AppLauncher.next();
        assertEquals(SendWhatsappContactListActivity.class, list.getClass());
        AppLauncher.find(list, "Marta López");
        assertTrue(AppLauncher.idleUntil(() -> AppLauncher.clickable(list, "Marta López").performClick() && shadowOf(app).peekNextStartedActivity() != null, 30));
        Activity write = AppLauncher.next();
        assertEquals(SendWhatsappActivity.class, write.getClass());
        ((TextView) write.findViewById(R.id.tv_comment_text)).setText("Hi Marta, the renewal terms are ready");
        ArrayList<View> views = new ArrayList<>();
        write.getWindow().getDecorView().findViewsWithText(views, "Send", View.FIND_VIEWS_WITH_TEXT);
        views.removeIf(v -> !(v instanceof TextView) || !((TextView) v).getText().toString().equals("Send"));
        while (shadowOf(app).getNextStartedActivity() != null) ;
        views.get(0).performClick();
        assertTrue(AppLauncher.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 10));
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sent.getAction());
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals("https://api.whatsapp.com/send?phone=34911111112&text=Hi+Marta%2C+the+renewal+terms+are+ready", sent.getDataString());
        // the WhatsApp activity is logged and the screen closes; the activity, with its contact and message, reaches the stand-in
        assertTrue(write.isFinishing());
        assertTrue(AppLauncher.idleUntil(() -> AppLauncher.sent(app, 5, (Activities logged) -> logged.getTipoGestionSFM() == Activities.ACTIVITY_TYPE.WHATSAPP
                && logged.getIdContacto() == 201 && "Hi Marta, the renewal terms are ready".equals(logged.getWhatsappMessage())) != null, 30));
    }

    /**
     * A WhatsApp message is typed, then dictated on from the microphone button: the spoken words go in once, at
     * the cursor after the typed text.
     */
    @Test
    public void whatsappDictationAddsTheSpokenWordsAfterTheTypedText() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        whatsapp.applicationInfo = new ApplicationInfo();
        whatsapp.applicationInfo.packageName = "com.whatsapp";
        packages.installPackage(whatsapp);

        Activity dash = DashboardTest.toDashboard("luis.martin@example.com");
        while (shadowOf(app).getNextStartedActivity() != null) ;
        AppLauncher.openDrawer(dash);
        AppLauncher.find(dash, "Send whatsapp").performClick();
        Activity list = AppLauncher.next();
        AppLauncher.find(list, "Marta López");
        assertTrue(AppLauncher.idleUntil(() -> AppLauncher.clickable(list, "Marta López").performClick() && shadowOf(app).peekNextStartedActivity() != null, 30));
        Activity write = AppLauncher.next();
        assertEquals(SendWhatsappActivity.class, write.getClass());
        EditText message = write.findViewById(R.id.tv_comment_text);
        message.setText("Hi Marta, ");
        message.setSelection(message.length());
        while (shadowOf(app).getNextStartedActivity() != null) ;
        write.findViewById(R.id.fab_speak).performClick();
        assertTrue(AppLauncher.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 10));
        Intent speech = shadowOf(app).getNextStartedActivity();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speech.getAction());
        ArrayList<String> said = new ArrayList<>(List.of("the renewal terms are ready"));
        shadowOf(write).receiveResult(speech, Activity.RESULT_OK, new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, said));
        assertTrue(AppLauncher.idleUntil(() -> !"Hi Marta, ".equals(message.getText().toString()), 5));
        assertEquals("Hi Marta, the renewal terms are ready", message.getText().toString());
    }
}
