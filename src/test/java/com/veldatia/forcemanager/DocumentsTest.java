package com.veldatia.forcemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.MimeTypeMap;

import androidx.appcompat.app.AlertDialog;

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

/** Job J19: the drawer's documents list, a folder's document downloaded and opened. */
@RunWith(RobolectricTestRunner.class)
public class DocumentsTest {

    @Before
    public void start() throws Exception {
        AppLauncher.startTest();
    }

    @After
    public void stop() {
        AppLauncher.endTest();
    }

    private static Activity documents() throws Exception {
        Activity dash = DashboardTest.toDashboard("ana.garcia@example.com");
        ((MenuDashBoard) dash.findViewById(R.id.menu_dashboard_list_view)).getSection(11).getView().performClick();
        return dash;
    }

    /** Clicks the download warning's button when the connection's speed makes the app ask first (a dialog newer than the one given). */
    private static void acceptDownload(Dialog before) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        AppLauncher.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null || ShadowDialog.getLatestDialog() != before, 30);
        if (ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof AlertDialog dialog) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
    }

    @Test
    public void folderDocumentDownloadsAndOpens() throws Exception {
        // The device's MIME table (Robolectric's starts empty)
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("pdf", "application/pdf");
        Activity dash = documents();
        AppLauncher.find(dash, "Price list 2025.pdf");
        AppLauncher.find(dash, "Brochures").performClick();
        Application app = RuntimeEnvironment.getApplication();
        while (shadowOf(app).getNextStartedActivity() != null) ;
        Dialog before = ShadowDialog.getLatestDialog();
        AppLauncher.find(dash, "Company brochure.pdf").performClick();
        acceptDownload(before);
        assertTrue(AppLauncher.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 30));
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        String name = view.getData().getLastPathSegment();
        assertTrue(name, name.startsWith("Company brochure"));
        try (Stream<Path> files = Files.walk(app.getDataDir().toPath())) {
            Path saved = files.filter(f -> f.getFileName().toString().equals(name)).findFirst().orElseThrow();
            assertTrue(Files.readString(saved, StandardCharsets.ISO_8859_1).contains("(Company brochure 2025) Tj"));
        }
    }
}
