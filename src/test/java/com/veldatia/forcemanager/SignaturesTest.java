package com.veldatia.forcemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.veldatia.forcemanager.ui.FMDocuSignWebViewActivity;
import com.veldatia.forcemanager.ui.activity.AddSignUserActivity;
import com.veldatia.forcemanager.ui.activity.CompanyDetailActivity;
import com.veldatia.forcemanager.ui.activity.ConfirmSignatureEntitiesListActivity;
import com.veldatia.forcemanager.ui.activity.ReminderSignatureListActivity;
import com.veldatia.forcemanager.ui.activity.SignatureEntitiesListActivity;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudTextView;
import com.veldatia.forcemanager.ui.widget.SignUserRowWidget;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A company's document sent for signature from its row's menu (signers added, the process started on the
 * stand-in, a web view signer signing on the stand-in's signing page), its pending signers listed, one reminded, and the
 * process deleted with its file.
 */
@RunWith(RobolectricTestRunner.class)
public class SignaturesTest {

    @Before
    public void start() throws Exception {
        AppLauncher.startTest();
    }

    @After
    public void stop() {
        AppLauncher.endTest();
    }

    @Test
    public void documentSignedRemindedAndDeleted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity dash = DashboardTest.toDashboard("luis.martin@example.com");
        Activity company = acmeTab(dash, 11);
        lastRow(company, "Service contract.pdf");
        DocumentsTest.rowMenu(company.getWindow().getDecorView(), "Service contract.pdf");
        DocumentsTest.tapPopupItem("Sign");
        Activity sign = started(SignatureEntitiesListActivity.class);
        AppLauncher.find(sign, "Add signer");

        // Signing without a signer is refused with a message, and nothing is sent
        menuItem(sign, R.id.menu_save);
        AppLauncher.find(sign, "Fill in the required field ");
        assertNull(shadowOf(app).peekNextStartedActivity());

        // Two signers: one by e-mail, one on the web view
        addSigner(sign, "Marta Ruiz", "marta.ruiz@acme.example", "Email signature");
        addSigner(sign, "Pablo Gil", "pablo.gil@acme.example", "Signature in the app");
        AppLauncher.find(sign, "Pablo Gil");
        menuItem(sign, R.id.menu_save);
        Activity confirm = started(ConfirmSignatureEntitiesListActivity.class);
        AppLauncher.find(confirm, "SENT");
        // both signers' rows get room on screen, one under the other
        assertTrue(AppLauncher.find(confirm, "Pablo Gil").getGlobalVisibleRect(new Rect()));

        // The web view signer signs on the signing page, which sends the browser back to the app
        AppLauncher.find(confirm, "Pablo Gil").performClick();
        Activity web = started(FMDocuSignWebViewActivity.class);
        WebView webView = AppLauncher.first(web.getWindow().getDecorView(), WebView.class);
        ShadowWebView shadow = shadowOf(webView);
        String address = shadow.getLastLoadedUrl();
        assertTrue(AppLauncher.fetch(address, null).contains("Service contract.pdf"));
        Matcher back = Pattern.compile("url=([^\"]+)\"").matcher(AppLauncher.fetch(address, "sign=1"));
        assertTrue(back.find());
        shadow.getWebViewClient().onPageStarted(webView, back.group(1), null);
        assertTrue(web.isFinishing());
        handBack(confirm, web);
        assertTrue(confirm.isFinishing());
        handBack(sign, confirm);
        assertTrue(sign.isFinishing());
        handBack(company, sign);

        // The document waits for the e-mail signer; its signers are listed and she is reminded
        assertTrue(AppLauncher.idleUntil(() -> DocumentsTest.inList(company.getWindow().getDecorView(), "Pending") != null, 30));
        while (shadowOf(app).getNextStartedActivity() != null) ;
        lastRow(company, "Service contract.pdf").performClick();
        Activity signers = started(ReminderSignatureListActivity.class);
        AppLauncher.find(signers, "Pablo Gil");
        AppLauncher.find(signers, "SIGNED");
        AppLauncher.find(signers, "Marta Ruiz");
        AppLauncher.find(signers, "RESEND").performClick();
        AppLauncher.find(signers, "The signature request was sent again");
        signers.finish();

        // Deleted, the process goes with its file
        DocumentsTest.rowMenu(company.getWindow().getDecorView(), "Service contract.pdf");
        DocumentsTest.tapPopupItem("Delete");
        assertTrue(AppLauncher.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog dialog && dialog.isShowing()
                && dialog.getButton(DialogInterface.BUTTON_POSITIVE) != null, 10));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppLauncher.find(company, "Document deleted");
        // Opened again, the company no longer lists it (its list scrolled to the end)
        company.finish();
        AppLauncher.resume(dash);
        while (shadowOf(app).getNextStartedActivity() != null) ;
        AppLauncher.find(dash, "Acme Industrial").performClick();
        Activity again = started(CompanyDetailActivity.class);
        AppLauncher.openTab(again, 11);
        View photo = AppLauncher.find(again, "Acme site photo.jpg");
        while (!(photo instanceof RecyclerView)) photo = (View) photo.getParent();
        RecyclerView documents = (RecyclerView) photo;
        documents.scrollToPosition(documents.getAdapter().getItemCount() - 1);
        AppLauncher.idleUntil(() -> false, 2);
        assertNull(DocumentsTest.inList(documents, "Service contract.pdf"));
    }

    /** A company's report sent for signature from its row's sheet: the stand-in starts the process for the report. */
    @Test
    public void reportSentForSignature() throws Exception {
        Activity dash = DashboardTest.toDashboard("luis.martin@example.com");
        Activity company = acmeTab(dash, 9);
        Dialog before = ShadowDialog.getLatestDialog();
        AppLauncher.find(company, "Sales pipeline").performClick();
        assertTrue(AppLauncher.idleUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing(), 10));
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_row_report_options_sign).performClick();
        Activity sign = started(SignatureEntitiesListActivity.class);
        addSigner(sign, "Marta Ruiz", "marta.ruiz@acme.example", "Email signature");
        AppLauncher.find(sign, "Marta Ruiz");
        menuItem(sign, R.id.menu_save);
        Activity confirm = started(ConfirmSignatureEntitiesListActivity.class);
        AppLauncher.find(confirm, "SENT");
    }

    /** A signer's row, tapped on the arrow at its end (swallowed before: the arrow took the tap), opens the signer's form. */
    @Test
    public void signerRowArrowOpensTheSigner() throws Exception {
        Activity dash = DashboardTest.toDashboard("luis.martin@example.com");
        Activity company = acmeTab(dash, 9);
        Dialog before = ShadowDialog.getLatestDialog();
        AppLauncher.find(company, "Sales pipeline").performClick();
        assertTrue(AppLauncher.idleUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing(), 10));
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_row_report_options_sign).performClick();
        Activity sign = started(SignatureEntitiesListActivity.class);
        addSigner(sign, "Marta Ruiz", "marta.ruiz@acme.example", "Email signature");
        View row = AppLauncher.find(sign, "Marta Ruiz");
        while (!(row instanceof SignUserRowWidget)) row = (View) row.getParent();
        View arrow = row.findViewById(R.id.arrow_right);
        assertTrue(arrow.isShown() && arrow.getWidth() > 0);
        int[] at = new int[2], origin = new int[2];
        arrow.getLocationInWindow(at);
        row.getLocationInWindow(origin);
        float x = at[0] - origin[0] + arrow.getWidth() / 2f, y = at[1] - origin[1] + arrow.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        Activity signer = started(AddSignUserActivity.class);
        assertEquals("Marta Ruiz", ((CrudTextView) signer.findViewById(R.id.name)).getEditText().getText().toString());
    }

    /** Acme Industrial's detail, opened from the Accounts list, on the tab of the type given. */
    private static Activity acmeTab(Activity dash, int tab) throws Exception {
        AppLauncher.openSection(dash, "Accounts");
        // the list is shown once another company is: the agenda card names Acme Industrial too
        AppLauncher.find(dash, "Blue Harbor Logistics");
        AppLauncher.find(dash, "Acme Industrial").performClick();
        Activity company = AppLauncher.startNext();
        assertEquals(CompanyDetailActivity.class, company.getClass());
        AppLauncher.openTab(company, tab);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        return company;
    }

    /** The row of the company's documents list that shows the text, the list's last row scrolled to. */
    private static View lastRow(Activity company, String text) throws InterruptedException {
        View root = company.getWindow().getDecorView();
        assertTrue(AppLauncher.idleUntil(() -> DocumentsTest.inList(root, "Acme site photo.jpg") != null || DocumentsTest.inList(root, text) != null, 30));
        View row = DocumentsTest.inList(root, "Acme site photo.jpg") != null ? DocumentsTest.inList(root, "Acme site photo.jpg") : DocumentsTest.inList(root, text);
        while (!(row instanceof RecyclerView)) row = (View) row.getParent();
        RecyclerView documents = (RecyclerView) row;
        documents.scrollToPosition(documents.getAdapter().getItemCount() - 1);
        assertTrue(AppLauncher.idleUntil(() -> DocumentsTest.inList(documents, text) != null, 30));
        return DocumentsTest.inList(documents, text);
    }

    /** The activity of the class that the app starts next, created and shown. */
    private static Activity started(Class<? extends Activity> type) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(AppLauncher.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 30));
        Activity activity = AppLauncher.startNext();
        assertEquals(type, activity.getClass());
        AppLauncher.idleUntil(() -> false, 1);
        return activity;
    }

    /** Taps the item of the screen's toolbar menu (its own click listener runs, as a tap does). */
    private static void menuItem(Activity activity, int id) throws InterruptedException {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(id, 0);
        AppLauncher.idleUntil(() -> false, 1);
    }

    /** The finished screen's result goes back to the screen that started it for a result, as Android hands it. */
    private static void handBack(Activity caller, Activity finished) {
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Add signer, New signer: the signer's form filled and its type picked, saved into the signature request. */
    private static void addSigner(Activity sign, String name, String email, String type) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppLauncher.find(sign, "Add signer").performClick();
        assertTrue(AppLauncher.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10));
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_add_signer_options_new).performClick();
        Activity add = started(AddSignUserActivity.class);
        ((CrudTextView) add.findViewById(R.id.name)).getEditText().setText(name);
        ((CrudTextView) add.findViewById(R.id.email)).getEditText().setText(email);
        Dialog before = ShadowDialog.getLatestDialog();
        ((CrudTextView) add.findViewById(R.id.signatureType)).getEditText().performClick();
        assertTrue(AppLauncher.idleUntil(() -> ShadowDialog.getLatestDialog() != before, 10));
        ListView types = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < types.getAdapter().getCount(); i++) {
            if (type.equals(String.valueOf(types.getAdapter().getItem(i)))) types.performItemClick(types.getChildAt(i), i, types.getItemIdAtPosition(i));
        }
        menuItem(add, R.id.action_save);
        assertTrue(add.isFinishing());
        handBack(sign, add);
    }
}
