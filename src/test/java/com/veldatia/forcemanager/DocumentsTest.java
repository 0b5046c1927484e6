package com.veldatia.forcemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.ListView;
import android.webkit.MimeTypeMap;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.veldatia.forcemanager.ui.activity.CompanyDetailActivity;
import com.veldatia.forcemanager.ui.fragments.documents.DocumentsFavoriteListFragment;
import com.veldatia.forcemanager.ui.fragments.documents.DocumentsListFragment;
import com.veldatia.forcemanager.ui.fragments.documents.DocumentsRecentListFragment;
import com.veldatia.forcemanager.ui.fragments.lists.ReportsListFragment;
import com.veldatia.forcemanager.ui.presenter.BaseListEntitiesCursorPresenter;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.ui.widget.menu.MenuDashBoard;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

/** The drawer's documents list, a folder's document downloaded and opened. */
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
        AppLauncher.openDrawer(dash);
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
        assertTrue(openedContent(before, "Company brochure", "application/pdf").contains("(Company brochure 2025) Tj"));
    }

    /**
     * A folder's document downloaded while the stand-in cannot be reached: the app shows the connection's failure, then
     * its notice that the server could not be reached.
     */
    @Test
    public void downloadWithStandInUnreachableShowsConnectionError() throws Exception {
        Activity dash = documents();
        AppLauncher.find(dash, "Brochures").performClick();
        AppLauncher.find(dash, "Company brochure.pdf");
        Application app = RuntimeEnvironment.getApplication();
        int port = AppLauncher.shared.getPort();
        AppLauncher.shared.stop();
        try {
            String refused = "";
            try (okhttp3.Response ignored = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url("http://127.0.0.1:" + port + "/").build()).execute()) {
            } catch (java.io.IOException e) {
                refused = e.getMessage();
            }
            while (shadowOf(app).getNextStartedActivity() != null) ;
            int shown = ShadowDialog.getShownDialogs().size();
            Dialog before = ShadowDialog.getLatestDialog();
            AppLauncher.find(dash, "Company brochure.pdf").performClick();
            acceptDownload(before);
            String notice = StringsManager.getString(app, R.string.key_error_server_connection);
            assertTrue(AppLauncher.idleUntil(() -> dialogMessages(shown).contains(notice), 30));
            List<String> messages = dialogMessages(shown);
            assertEquals(List.of(refused, notice), messages.subList(messages.size() - 2, messages.size()));
        } finally {
            AppLauncher.shared = com.veldatia.forcemanager.stub.Server.start(port);
        }
    }

    /** The messages of the dialogs shown after the first ones given. */
    private static List<String> dialogMessages(int from) {
        List<String> messages = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs().subList(from, ShadowDialog.getShownDialogs().size())) {
            android.widget.TextView message = dialog.findViewById(android.R.id.message);
            messages.add(message == null ? "" : String.valueOf(message.getText()));
        }
        return messages;
    }

    /** Accepts the download when asked (a dialog newer than the one given); the text of the file that the app saved and opened, whose name starts with the given one. */
    private static String openedContent(Dialog before, String name, String type) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        acceptDownload(before);
        assertTrue(AppLauncher.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 30));
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(type, view.getType());
        String saved = view.getData().getLastPathSegment();
        assertTrue(saved, saved.startsWith(name));
        try (Stream<Path> files = Files.walk(app.getDataDir().toPath())) {
            return Files.readString(files.filter(f -> f.getFileName().toString().equals(saved)).findFirst().orElseThrow(), StandardCharsets.ISO_8859_1);
        }
    }

    @Test
    public void companyDocumentUploadedIsListed() throws Exception {
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("txt", "text/plain");
        Activity company = companyDocumentsAdd(R.id.layout_document_creation_options_upload_document);
        Application app = RuntimeEnvironment.getApplication();
        ShadowActivity.IntentForResult picker = shadowOf(company).getNextStartedActivityForResult();
        // The file the user picks in the system's document picker
        Path file = app.getCacheDir().toPath().resolve("Visit report.txt");
        Files.writeString(file, "Delta visit: two new seats");
        Dialog before = ShadowDialog.getLatestDialog();
        shadowOf(company).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file.toFile())));
        assertTrue(AppLauncher.idleUntil(() -> ShadowDialog.getLatestDialog() != before, 10));
        AlertDialog name = (AlertDialog) ShadowDialog.getLatestDialog();
        listLoaded(company);
        name.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Listed from the server once the upload ends; opened, it gives back the bytes sent
        Activity listed = reopened(company);
        assertTrue(AppLauncher.visibleTexts(listed).toString(), AppLauncher.idleUntil(() -> listedAtEnd(listed.getWindow().getDecorView(), "Visit report.txt"), 30));
        while (shadowOf(app).getNextStartedActivity() != null) ;
        Dialog shown = ShadowDialog.getLatestDialog();
        inList(listed.getWindow().getDecorView(), "Visit report.txt").performClick();
        assertEquals("Delta visit: two new seats", openedContent(shown, "Visit report", "text/plain"));
    }

    /**
     * Upload photo on a company's Documents tab: the device's photo picker gives a content address of its media provider
     * (PickerStandIn), the picked image is named, uploaded and listed from the server.
     */
    @Test
    public void companyImageUploadedIsListed() throws Exception {
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("jpg", "image/jpeg");
        Application app = RuntimeEnvironment.getApplication();
        Path image = app.getCacheDir().toPath().resolve("IMG_0042.jpg");
        Files.write(image, new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 0, 0x10, 'J', 'F', 'I', 'F', 0, (byte) 0xFF, (byte) 0xD9});
        ProviderInfo info = new ProviderInfo();
        info.authority = PickerStandIn.AUTHORITY;
        Robolectric.buildContentProvider(PickerStandIn.class).create(info).get().picked = image.toFile();
        Activity company = companyDocumentsAdd(R.id.layout_document_creation_options_upload_photo);
        ShadowActivity.IntentForResult picker = shadowOf(company).getNextStartedActivityForResult();
        Dialog before = ShadowDialog.getLatestDialog();
        shadowOf(company).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://" + PickerStandIn.AUTHORITY + "/picker/0/media/42")));
        assertTrue(AppLauncher.idleUntil(() -> ShadowDialog.getLatestDialog() != before, 10));
        // A new image gets no suggested name: the user types one
        AlertDialog name = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(name.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        AppLauncher.first(name.getWindow().getDecorView(), EditText.class).setText("Delta dock");
        listLoaded(company);
        name.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity listed = reopened(company);
        assertTrue(AppLauncher.visibleTexts(listed).toString(), AppLauncher.idleUntil(() -> listedAtEnd(listed.getWindow().getDecorView(), "Delta dock.jpg"), 30));
    }

    /** A 50 MB file, whose PUT the stand-in refuses, ends in the app's upload error notification, not its success. */
    @Test
    public void refusedUploadTellsError() throws Exception {
        Activity company = companyDocumentsAdd(R.id.layout_document_creation_options_upload_document);
        Application app = RuntimeEnvironment.getApplication();
        ShadowActivity.IntentForResult picker = shadowOf(company).getNextStartedActivityForResult();
        File file = app.getCacheDir().toPath().resolve("Site video.txt").toFile();
        try (RandomAccessFile f = new RandomAccessFile(file, "rw")) {
            f.setLength(50 << 20);
        }
        Dialog before = ShadowDialog.getLatestDialog();
        shadowOf(company).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        assertTrue(AppLauncher.idleUntil(() -> ShadowDialog.getLatestDialog() != before, 10));
        listLoaded(company);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String error = StringsManager.getString(app, R.string.key_error_uploading_files), ended = StringsManager.getString(app, R.string.key_message_upload_file_successfull);
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        assertTrue(AppLauncher.idleUntil(() -> shadowOf(notifications).getAllNotifications().stream().anyMatch(n -> error.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))
                || ended.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))), 60));
        assertTrue(shadowOf(notifications).getAllNotifications().stream().anyMatch(n -> error.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))));
    }

    /** For luis, whose seed permissions open them, an opportunity's Documents and Reports tabs list its documents and reports. */
    @Test
    public void opportunityDocumentsAndReportsTabs() throws Exception {
        Activity dash = DashboardTest.toDashboard("luis.martin@example.com");
        AppLauncher.openSection(dash, "Opportunities");
        AppLauncher.find(dash, "Acme plant automation").performClick();
        Activity opportunity = AppLauncher.startNext();
        AppLauncher.openTab(opportunity, 11);
        listLoaded(opportunity);
        assertEquals(List.of("Plant layout.pdf"), rows(page(opportunity, DocumentsListFragment.class), R.id.textTop));
        AppLauncher.openTab(opportunity, 9);
        listLoaded(opportunity);
        assertEquals(List.of("Sales pipeline"), rows(page(opportunity, ReportsListFragment.class), R.id.textTop));
    }

    /** Luis's Documents tab of Acme plant automation offers the add; a file uploaded there is listed in the tab and kept for the opportunity. */
    @Test
    public void opportunityDocumentUploadedIsListed() throws Exception {
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("txt", "text/plain");
        dashboard = DashboardTest.toDashboard("luis.martin@example.com");
        AppLauncher.openSection(dashboard, "Opportunities");
        AppLauncher.find(dashboard, "Acme plant automation").performClick();
        Activity opportunity = documentsAdd(AppLauncher.startNext(), R.id.layout_document_creation_options_upload_document);
        Application app = RuntimeEnvironment.getApplication();
        Path file = app.getCacheDir().toPath().resolve("Plant survey.txt");
        Files.writeString(file, "Line 2: two new robots");
        Dialog before = ShadowDialog.getLatestDialog();
        shadowOf(opportunity).receiveResult(shadowOf(opportunity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file.toFile())));
        assertTrue(AppLauncher.idleUntil(() -> ShadowDialog.getLatestDialog() != before, 10));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String uploaded = StringsManager.getString(app, R.string.key_message_upload_file_successfull);
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        assertTrue(AppLauncher.idleUntil(() -> shadowOf(notifications).getAllNotifications().stream()
                .anyMatch(n -> uploaded.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))), 30));
        opportunity.onBackPressed();
        AppLauncher.resume(dashboard);
        AppLauncher.find(dashboard, "Acme plant automation").performClick();
        Activity again = AppLauncher.startNext();
        AppLauncher.openTab(again, 11);
        listLoaded(again);
        assertEquals(List.of("Plant layout.pdf", "Plant survey.txt"), rows(page(again, DocumentsListFragment.class), R.id.textTop));
        List<com.google.gson.JsonObject> all = ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(AppLauncher.shared, "store"), "all",
                ReflectionHelpers.ClassParameter.from(String.class, "document"));
        assertEquals(List.of("Plant layout.pdf", "Plant survey.txt"), all.stream().filter(d -> d.has("idFolder") && d.get("idFolder").getAsLong() == 301).map(d -> d.get("Desc").getAsString()).toList());
    }

    /** The texts of the list rows' views of that id under the root (rows without it left out). */
    static List<String> rows(View root, int id) {
        List<String> rows = new ArrayList<>();
        if (root instanceof RecyclerView list) {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (list.getChildAt(i).findViewById(id) instanceof android.widget.TextView text && text.getText().length() > 0) rows.add(text.getText().toString());
            }
        } else if (root instanceof ViewGroup group) {
            for (int i = 0; i < group.getChildCount(); i++) rows.addAll(rows(group.getChildAt(i), id));
        }
        return rows;
    }

    /** Luis's rights on document folders: on Acme Industrial's Documents tab a folder created, renamed and deleted, the tab's rows on screen, as the stand-in lists them, after each. */
    @Test
    public void companyFolderCreatedRenamedAndDeleted() throws Exception {
        Activity company = companyDocumentsAdd("Acme Industrial", R.id.layout_document_creation_options_create_folder);
        nameAs("Contracts");
        company = reopened(company, "Contracts");
        assertEquals(List.of("Contracts", "Acme site photo.jpg"), rows(page(company, DocumentsListFragment.class), R.id.textTop));
        rowMenu(page(company, DocumentsListFragment.class), "Contracts");
        tapPopupItem("Rename");
        nameAs("Signed contracts");
        company = reopened(company, "Signed contracts");
        assertEquals(List.of("Signed contracts", "Acme site photo.jpg"), rows(page(company, DocumentsListFragment.class), R.id.textTop));
        Dialog before = ShadowDialog.getLatestDialog();
        rowMenu(page(company, DocumentsListFragment.class), "Signed contracts");
        tapPopupItem("Delete");
        assertTrue(AppLauncher.idleUntil(() -> ShadowDialog.getLatestDialog() != before, 30));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        company = reopened(company, null);
        assertEquals(List.of("Acme site photo.jpg", "Service contract.pdf"), rows(page(company, DocumentsListFragment.class), R.id.textTop));
    }

    /** Luis's Documents (drawer): a seed document renamed from its row's menu, then deleted; the list and the stand-in's documents after each. */
    @Test
    public void documentRenamedAndDeletedFromDocuments() throws Exception {
        // the seed's documents, as the class's other tests leave theirs on the stand-in, and again after for theirs
        AppLauncher.restartStandIn();
        try {
            renameAndDelete();
        } finally {
            AppLauncher.restartStandIn();
        }
    }

    private static void renameAndDelete() throws Exception {
        Activity dash = DashboardTest.toDashboard("luis.martin@example.com");
        AppLauncher.openDrawer(dash);
        ((MenuDashBoard) dash.findViewById(R.id.menu_dashboard_list_view)).getSection(11).getView().performClick();
        AppLauncher.find(dash, "Price list 2025.pdf");
        rowMenu(page(dash, DocumentsListFragment.class), "Price list 2025.pdf");
        tapPopupItem("Rename");
        nameAs("Price list 2026.pdf");
        assertTrue(AppLauncher.idleUntil(() -> inList(page(dash, DocumentsListFragment.class), "Price list 2026.pdf") != null, 30));
        List<String> names = List.of("Brochures", "Product sheet GW-100.pdf", "Acme site photo.jpg", "Price list 2026.pdf", "Company brochure.pdf",
                "Service contract.pdf", "Plant layout.pdf", "Delivery note 0001.pdf");
        AppLauncher.idleUntil(() -> storedDocuments().equals(names), 30);
        assertEquals(names, storedDocuments());
        Dialog before = ShadowDialog.getLatestDialog();
        rowMenu(page(dash, DocumentsListFragment.class), "Price list 2026.pdf");
        tapPopupItem("Delete");
        assertTrue(AppLauncher.idleUntil(() -> ShadowDialog.getLatestDialog() != before, 30));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppLauncher.idleUntil(() -> inList(page(dash, DocumentsListFragment.class), "Price list 2026.pdf") == null, 30));
        AppLauncher.idleUntil(() -> storedDocuments().size() == 7, 30);
        assertEquals(names.stream().filter(n -> !n.equals("Price list 2026.pdf")).toList(), storedDocuments());
    }

    /** The names (Desc) of the documents and folders that the stand-in holds. */
    private static List<String> storedDocuments() {
        List<com.google.gson.JsonObject> all = ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(AppLauncher.shared, "store"), "all",
                ReflectionHelpers.ClassParameter.from(String.class, "document"));
        return all.stream().map(d -> d.get("Desc").getAsString()).toList();
    }

    /** Types the name in the name dialog showing now and accepts it. */
    private static void nameAs(String name) throws InterruptedException {
        assertTrue(AppLauncher.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog d && d.isShowing()
                && AppLauncher.first(d.getWindow().getDecorView(), EditText.class) != null, 10));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        AppLauncher.first(dialog.getWindow().getDecorView(), EditText.class).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** After a few seconds for the change to be sent, the company opened again from Accounts on its Documents tab, once it lists the name (if any). */
    private static Activity reopened(Activity company, String name) throws Exception {
        String title = ((android.widget.TextView) company.findViewById(R.id.widget_top_detail_title)).getText().toString();
        AppLauncher.idleUntil(() -> false, 5);
        company.onBackPressed();
        AppLauncher.resume(dashboard);
        AppLauncher.find(dashboard, title).performClick();
        Activity again = AppLauncher.startNext();
        AppLauncher.openTab(again, 11);
        listLoaded(again);
        if (name != null) AppLauncher.idleUntil(() -> inList(page(again, DocumentsListFragment.class), name) != null, 30);
        return again;
    }

    /** Blue Harbor's Documents tab (Accounts, as luis): its add button's upload option, up to the picker it asks for. */
    private static Activity companyDocumentsAdd(int option) throws Exception {
        return companyDocumentsAdd("Blue Harbor Logistics", option);
    }

    /** That company's Documents tab (Accounts, as luis): its add button's option. */
    private static Activity companyDocumentsAdd(String name, int option) throws Exception {
        dashboard = DashboardTest.toDashboard("luis.martin@example.com");
        AppLauncher.openSection(dashboard, "Accounts");
        AppLauncher.find(dashboard, name).performClick();
        Activity company = AppLauncher.startNext();
        assertEquals(CompanyDetailActivity.class, company.getClass());
        return documentsAdd(company, option);
    }

    /** The detail's Documents tab, once its list has loaded: its add button's option, up to the picker it asks for. */
    private static Activity documentsAdd(Activity detail, int option) throws Exception {
        AppLauncher.openTab(detail, 11);
        AppLauncher.idleUntil(() -> detail.findViewById(R.id.add_button) != null && detail.findViewById(R.id.add_button).isShown(), 10);
        listLoaded(detail);
        detail.findViewById(R.id.add_button).performClick();
        assertTrue(AppLauncher.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10));
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        ShadowDialog.getLatestDialog().findViewById(option).performClick();
        AppLauncher.idleUntil(() -> shadowOf(detail).peekNextStartedActivityForResult() != null, 10);
        return detail;
    }

    private static Activity dashboard;

    /**
     * Once the app's notification tells that the upload has ended, the user goes back to Accounts and opens the company's
     * Documents tab again, which lists what the server holds (the list refreshed at the upload's end at times keeps the
     * rows it had).
     */
    private static Activity reopened(Activity company) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String uploaded = StringsManager.getString(app, R.string.key_message_upload_file_successfull);
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        assertTrue(AppLauncher.idleUntil(() -> shadowOf(notifications).getAllNotifications().stream()
                .anyMatch(n -> uploaded.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))), 30));
        listLoaded(company);
        company.onBackPressed();
        AppLauncher.resume(dashboard);
        AppLauncher.find(dashboard, "Blue Harbor Logistics").performClick();
        Activity again = AppLauncher.startNext();
        assertEquals(CompanyDetailActivity.class, again.getClass());
        AppLauncher.openTab(again, 11);
        listLoaded(again);
        return again;
    }

    /**
     * Waits until the company's Documents tab has loaded its list (its server answer is in and it is not refreshing), as a
     * user waits before adding to it or naming the upload: a refresh asked while a fetch of the list is still on its way
     * joins that fetch, so an upload that ends then would not be listed.
     */
    private static void listLoaded(Activity company) throws InterruptedException {
        ViewPager pager = AppLauncher.first(company.getWindow().getDecorView(), ViewPager.class);
        Fragment tab = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        assertTrue(AppLauncher.idleUntil(() -> ReflectionHelpers.getField(tab, "entitiesListPresenter") instanceof BaseListEntitiesCursorPresenter<?> list
                && list.getEntitiesTask().isFinish() && !list.isRefreshing, 30));
    }

    /** Stands in for the device's media provider that the photo picker's addresses belong to: the picked file's name, size and bytes. */
    public static final class PickerStandIn extends ContentProvider {
        static final String AUTHORITY = "media";
        File picked;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
            cursor.addRow(new Object[]{picked.getName(), picked.length()});
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(picked, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /** Whether a list under the root shows the text once each list is scrolled to its end (the newest upload comes last). */
    private static boolean listedAtEnd(View root, String text) {
        if (root instanceof RecyclerView list && list.getAdapter() != null && list.getAdapter().getItemCount() > 0) {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        }
        if (root instanceof ViewGroup group) {
            for (int i = 0; i < group.getChildCount(); i++) listedAtEnd(group.getChildAt(i), text);
        }
        return inList(root, text) != null;
    }

    /** The clickable view of a list's row (a RecyclerView's) under the root that shows the text, or null. */
    static View inList(View root, String text) {
        ArrayList<View> views = new ArrayList<>();
        if (root != null) root.findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : views) {
            View row = view;
            while (row.getParent() instanceof View parent && !(parent instanceof RecyclerView)) row = parent;
            if (row.getParent() instanceof RecyclerView) {
                while (!view.isClickable() && view != row) view = (View) view.getParent();
                return view;
            }
        }
        return null;
    }

    @Test
    public void recentFavouriteAndSharedLink() throws Exception {
        Activity dash = documents();
        AppLauncher.find(dash, "Price list 2025.pdf");
        // Recents lists the documents of every folder
        AppLauncher.find(dash, "Recents").performClick();
        assertTrue(AppLauncher.idleUntil(() -> inList(page(dash, DocumentsRecentListFragment.class), "Company brochure.pdf") != null, 30));
        // A document marked as favourite from its row's menu is listed in Favourites
        rowMenu(page(dash, DocumentsListFragment.class), "Price list 2025.pdf");
        tapPopupItem("Mark as favourite");
        AppLauncher.find(dash, "Favourites").performClick();
        assertTrue(AppLauncher.idleUntil(() -> inList(page(dash, DocumentsFavoriteListFragment.class), "Price list 2025.pdf") != null, 30));
        assertEquals(null, inList(page(dash, DocumentsFavoriteListFragment.class), "Company brochure.pdf"));
        // Its link is shared with the public token that the server gives
        Application app = RuntimeEnvironment.getApplication();
        while (shadowOf(app).getNextStartedActivity() != null) ;
        rowMenu(page(dash, DocumentsFavoriteListFragment.class), "Price list 2025.pdf");
        tapPopupItem("Share link");
        assertTrue(AppLauncher.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 30));
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.strip().matches("http://[^/]+/share/[0-9a-f]{32}"));
        // the link opens the document
        String file = AppLauncher.fetch(text.strip(), null);
        assertTrue(file, file.startsWith("%PDF-") && file.contains("(Price list 2025) Tj"));
    }

    /** The view of the dashboard's page (the fragment of the class) that shows now. */
    static View page(Activity activity, Class<? extends Fragment> type) {
        ArrayList<Fragment> all = new ArrayList<>(((FragmentActivity) activity).getSupportFragmentManager().getFragments());
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i).getClass() == type) return all.get(i).getView();
            if (all.get(i).isAdded()) all.addAll(all.get(i).getChildFragmentManager().getFragments());
        }
        return null;
    }

    /** Opens the menu of the list's row that shows the text (its three-dot button). */
    static void rowMenu(View list, String text) throws InterruptedException {
        assertTrue(AppLauncher.idleUntil(() -> inList(list, text) != null, 30));
        View row = inList(list, text);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.findViewById(R.id.three_point_button).performClick();
    }

    /** Taps the item of the popup menu showing now whose title is the text (its row in the popup's list). */
    static void tapPopupItem(String title) throws InterruptedException {
        AppLauncher.idleUntil(() -> false, 1);
        List<View> windows = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        for (int w = windows.size() - 1; w >= 0; w--) {
            ListView items = AppLauncher.first(windows.get(w), ListView.class);
            if (items == null) continue;
            for (int i = 0; i < items.getAdapter().getCount(); i++) {
                if (items.getAdapter().getItem(i) instanceof MenuItem item && title.contentEquals(item.getTitle())) {
                    items.performItemClick(items.getChildAt(i), i, items.getAdapter().getItemId(i));
                    AppLauncher.idleUntil(() -> false, 1);
                    return;
                }
            }
        }
        throw new AssertionError("no popup item " + title);
    }
}
