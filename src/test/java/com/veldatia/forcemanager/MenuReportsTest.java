/*
 * Robolectric tests that walk the signed-in dashboard's drawer to the reports list and check what
 * opening a report does: rows shown directly, rows only after a required text is entered, or a PDF
 * file handed to a viewer. The reports helper is the shared path to the list, and each later step
 * waits with AppLauncher.idleUntil, which returns whether its condition became true within the
 * given bound. Before any click that should start a screen, the queue of started intents is
 * drained, so the first intent seen afterwards is the one that click caused.
 */
package com.veldatia.forcemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.veldatia.forcemanager.ui.activity.InformesListActivity;
import com.veldatia.forcemanager.ui.activity.ReportsDetailActivity2;
import com.veldatia.forcemanager.ui.widget.menu.MenuDashBoard;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

/** The drawer's "Metrics and reports", then Reports, lists the server's reports; a report's rows computed by the server. */
@RunWith(RobolectricTestRunner.class)
public class MenuReportsTest {

    /**
     * Runs before each test so every test starts from the environment AppLauncher.startTest sets
     * up.
     */
    @Before
    public void start() throws Exception {
        AppLauncher.startTest();
    }

    /**
     * Paired with start, so whatever startTest set up is closed after each test, even a failing
     * one.
     */
    @After
    public void stop() {
        AppLauncher.endTest();
    }

    private static Activity reports() throws Exception {
        Activity dash = DashboardTest.toDashboard("ana.garcia@example.com");
        MenuDashBoard menu = dash.findViewById(R.id.menu_dashboard_list_view);
        // The drawer is opened first so the section's view is laid out and can take the click.
        AppLauncher.openDrawer(dash);
        menu.getSection(46).getView().performClick();
        // The reports entry is inflated only after the section click, so the test waits until its
        // view exists before clicking it.
        AppLauncher.idleUntil(() -> dash.findViewById(R.id.layout_reports) != null, 5);
        dash.findViewById(R.id.layout_reports).performClick();
        Activity list = AppLauncher.startNext();
        assertEquals(InformesListActivity.class, list.getClass());
        // Passing the visible texts as the message shows what the list held if the wait runs out.
        assertTrue(AppLauncher.visibleTexts(list).toString(), AppLauncher.idleUntil(() -> AppLauncher.visibleTexts(list).contains("Sales pipeline"), 30));
        return list;
    }

    @Test
    public void reportWithoutParametersShowsItsRows() throws Exception {
        Activity list = reports();
        View row = AppLauncher.find(list, "Sales pipeline");
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        row.performClick();
        // The peek leaves the intent in the queue, so startNext on the next line can still take
        // it.
        assertTrue(AppLauncher.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 30));
        Activity report = AppLauncher.startNext();
        assertEquals(ReportsDetailActivity2.class, report.getClass());
        AppLauncher.find(report, "Proposal");
        AppLauncher.find(report, "Open");
    }

    @Test
    public void reportWithParametersShowsRowsForTheGivenText() throws Exception {
        Activity list = reports();
        View row = AppLauncher.find(list, "Opportunities by reference");
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        row.performClick();
        // The same wait as in the parameterless test, for the detail screen this click starts.
        assertTrue(AppLauncher.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 30));
        Activity report = AppLauncher.startNext();
        assertEquals(ReportsDetailActivity2.class, report.getClass());
        // The parameters form asks for the reference's text
        assertTrue(AppLauncher.idleUntil(() -> AppLauncher.first(report.getWindow().getDecorView(), EditText.class) != null
                && AppLauncher.first(report.getWindow().getDecorView(), EditText.class).isShown(), 30));
        // Left empty, the required reference is refused with a message and nothing is asked of the server
        Dialog before = ShadowDialog.getLatestDialog();
        // The reference field is still empty here; the dialog captured just before lets the wait
        // below tell a new dialog from one already showing.
        shadowOf(report).clickMenuItem(R.id.download_report);
        assertTrue(AppLauncher.idleUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing(), 10));
        ShadowDialog.getLatestDialog().dismiss();
        // The absence of "Open", a row value of this report, shows that no rows were loaded while
        // the field was empty.
        assertFalse(AppLauncher.visibleTexts(report).contains("Open"));
        AppLauncher.first(report.getWindow().getDecorView(), EditText.class).setText("fleet");
        shadowOf(report).clickMenuItem(R.id.download_report);
        // With "fleet" entered, "Open" and the amount appear while "Proposal", a row in the other
        // report, does not, so the server's rows were filtered by the text.
        AppLauncher.find(report, "Open");
        AppLauncher.find(report, "15000.00");
        assertFalse(AppLauncher.visibleTexts(report).contains("Proposal"));
    }

    @Test
    public void crystalReportDownloadsAsPdf() throws Exception {
        // The device's MIME table (Robolectric's starts empty)
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("pdf", "application/pdf");
        Activity list = reports();
        Application app = RuntimeEnvironment.getApplication();
        Dialog before = ShadowDialog.getLatestDialog();
        // The last report of the list, scrolled to
        RecyclerView rows = (RecyclerView) AppLauncher.find(list, "Sales pipeline").getParent();
        // The RecyclerView binds only rows near the screen, so it is scrolled to its last position
        // before the last report is looked up by text.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        AppLauncher.find(list, "Pipeline document").performClick();
        assertTrue(AppLauncher.idleUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing(), 10));
        // The document type: pdf
        ListView formats = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        while (shadowOf(app).getNextStartedActivity() != null) ;
        // Item 0 is clicked through its bound child view, with that position's id, as a tap on the
        // first format would be.
        formats.performItemClick(formats.getChildAt(0), 0, formats.getItemIdAtPosition(0));
        Activity report = AppLauncher.next();
        assertEquals(ReportsDetailActivity2.class, report.getClass());
        // The viewer intent is started only after the file has been written, so the test waits for
        // it before reading it.
        assertTrue(AppLauncher.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 30));
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        // The URI's last path segment is the file name, which is searched for anywhere under the
        // app's data directory.
        String name = view.getData().getLastPathSegment();
        try (Stream<Path> files = Files.walk(app.getDataDir().toPath())) {
            // ISO-8859-1 maps every byte to exactly one character, so binary PDF content reads as
            // a string without decoding errors; orElseThrow fails the test if no file has that
            // name.
            String pdf = Files.readString(files.filter(f -> f.getFileName().toString().equals(name)).findFirst().orElseThrow(), StandardCharsets.ISO_8859_1);
            // In PDF, "(text) Tj" draws a text string, so the checks find the title and the
            // summary row in the page content, after the %PDF header.
            assertTrue(pdf, pdf.startsWith("%PDF") && pdf.contains("(Pipeline document) Tj") && pdf.contains("(Status Open Count 2 Total 24000.00) Tj"));
        }
    }

    /** A report opened to download offers, once its PDF has opened, Download report in its menu and not Sign report. */
    @Test
    public void downloadedReportOffersNoSignAction() throws Exception {
        // This test repeats the download steps of the PDF test, including this mapping, up to the
        // viewer intent.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("pdf", "application/pdf");
        Activity list = reports();
        Application app = RuntimeEnvironment.getApplication();
        Dialog before = ShadowDialog.getLatestDialog();
        RecyclerView rows = (RecyclerView) AppLauncher.find(list, "Sales pipeline").getParent();
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        AppLauncher.find(list, "Pipeline document").performClick();
        assertTrue(AppLauncher.idleUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing(), 10));
        ListView formats = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        while (shadowOf(app).getNextStartedActivity() != null) ;
        formats.performItemClick(formats.getChildAt(0), 0, formats.getItemIdAtPosition(0));
        Activity report = AppLauncher.next();
        // The menu is read only after the viewer intent is queued, that is, once the PDF has
        // opened.
        assertTrue(AppLauncher.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 30));
        Menu menu = shadowOf(report).getOptionsMenu();
        assertTrue(menu.findItem(R.id.download_report).isVisible());
        assertFalse(menu.findItem(R.id.sign_report).isVisible());
    }
}
