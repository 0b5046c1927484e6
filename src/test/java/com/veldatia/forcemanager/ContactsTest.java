/*
 * Runs end-to-end contact flows under Robolectric. Each test signs in through
 * DashboardTest.toDashboard and walks the UI with AppLauncher helpers. It saves a
 * ContactCrudActivity form, then polls the local cache through sent until the contact shows up
 * there as sent. AppLauncher.startTest and endTest bracket each test. The import test registers
 * ContactsStandIn as the device contacts provider before the form asks for a contact. The scan
 * test feeds an image resource to the CameraStandIn shadows. Both hand the picker's or camera's
 * result back with receiveResult, because Robolectric only records activities started for a result
 * and never runs them.
 */
package com.veldatia.forcemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.hardware.camera2.CameraManager;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.SurfaceView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.veldatia.forcemanager.managers.SyncManager;
import com.veldatia.forcemanager.model.Contacto;
import com.veldatia.forcemanager.ui.crud.activities.ContactCrudActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A contact created from a company's Contacts tab, then edited from its detail; a contact imported from the device's contacts; one from a scanned business card. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

    @Before
    public void start() throws Exception {
        AppLauncher.startTest();
    }

    @After
    public void stop() {
        AppLauncher.endTest();
    }

    /** Acme Industrial's Contacts tab (drawer, Accounts), its add button tapped. */
    private static Activity acmeContactsAdd(Activity dash) throws Exception {
        // Opens the accounts list from the drawer and then the seeded account's row, whose screen
        // every later step of this helper acts on.
        AppLauncher.openSection(dash, "Accounts");
        AppLauncher.find(dash, "Acme Industrial").performClick();
        // Takes the account's screen, then empties Robolectric's queue of started intents so that
        // later checks of the next started activity see only new ones.
        Activity company = AppLauncher.next();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        // Tab index 2 holds the account's contacts. find's result is unused here: the call only
        // requires that list to show the seeded contact before the add button is tapped.
        AppLauncher.openTab(company, 2);
        AppLauncher.find(company, "Marta López");
        // The add button sits inside the floating action widget, so it is looked up within that
        // view; callers then wait for the creation options dialog.
        company.findViewById(R.id.button_action_floating_add).findViewById(R.id.add_button).performClick();
        return company;
    }

    /** The contact of the local cache with the names given, once the stand-in has taken it (server id, nothing pending). */
    static Contacto sent(Context context, String firstName, String lastName) {
        // Hands AppLauncher.sent the value 2 and a predicate on first and last name; callers poll
        // it with idleUntil until it stops returning null.
        return AppLauncher.sent(context, 2, (Contacto contact) -> firstName.equals(contact.getNombre()) && lastName.equals(contact.getApellidos()));
    }

    /** A company's Contacts tab, its add button's Create Contact: the form's names saved and sent for that company; edited from its detail (Contacts list), the change sent too. */
    @Test
    public void contactCreatedForCompanyAndEdited() throws Exception {
        // Signs in as the first seeded user and opens the add flow on the seeded account's
        // Contacts tab.
        Activity dash = DashboardTest.toDashboard("ana.garcia@example.com");
        Activity company = acmeContactsAdd(dash);
        // The wait's outcome is not asserted, so a dialog that never appears fails on the next
        // line instead.
        AppLauncher.idleUntil(() -> ShadowDialog.getLatestDialog() != null, 5);
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_contact_creation_options_create).performClick();
        Activity crud = AppLauncher.next();
        assertEquals(ContactCrudActivity.class, crud.getClass());
        // the contact type row, which showed only its "Select" hint, is titled
        TextView typeTitle = crud.findViewById(R.id.tipoContacto).findViewById(R.id.title);
        // isShown also requires the row to be visible, and the failure message carries the title
        // actually shown.
        assertTrue(typeTitle.getText().toString(), typeTitle.isShown() && "Contact type".contentEquals(typeTitle.getText()));
        ((TextView) crud.findViewById(R.id.nombre).findViewById(R.id.editText)).setText("Irene");
        ((TextView) crud.findViewById(R.id.apellidos).findViewById(R.id.editText)).setText("Vidal");
        // The entity options item acts as the form's save: the activity finishing and the success
        // toast must follow it.
        shadowOf(crud).clickMenuItem(R.id.action_entity_options);
        assertTrue(AppLauncher.idleUntil(crud::isFinishing, 10));
        assertEquals("Created successfully", ShadowToast.getTextOfLatestToast());
        // Sending is asynchronous, so the cache is polled with a limit of 30 until the named
        // contact appears as sent.
        assertTrue(AppLauncher.idleUntil(() -> sent(dash, "Irene", "Vidal") != null, 30));
        // The contact must carry the id of the account the add flow was opened from.
        assertEquals(101L, (long) sent(dash, "Irene", "Vidal").getIdEmpresa());

        // Closes the account screen and resumes the dashboard, then drains queued intents so that
        // next returns the detail screen opened below.
        company.finish();
        AppLauncher.resume(dash);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        // The new contact is reached this time from the Contacts section's list, not from the
        // account.
        AppLauncher.openSection(dash, "Contacts");
        AppLauncher.find(dash, "Irene Vidal").performClick();
        Activity contact = AppLauncher.next();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        // Edit opens a second ContactCrudActivity. The last name is awaited because the form fills
        // in after it starts.
        shadowOf(contact).clickMenuItem(R.id.action_edit);
        Activity edit = AppLauncher.next();
        assertEquals(ContactCrudActivity.class, edit.getClass());
        TextView lastName = edit.findViewById(R.id.apellidos).findViewById(R.id.editText);
        assertTrue(AppLauncher.idleUntil(() -> "Vidal".contentEquals(lastName.getText()), 10));
        // The changed surname must reach the cache as a contact matched by the new name, which
        // proves the edit was sent.
        lastName.setText("Vidal Soler");
        shadowOf(edit).clickMenuItem(R.id.action_entity_options);
        assertTrue(AppLauncher.idleUntil(edit::isFinishing, 10));
        assertTrue(AppLauncher.idleUntil(() -> sent(dash, "Irene", "Vidal Soler") != null, 30));
    }

    /** Luis works in branches: his contact with none, edited from its detail, warns; Select branch offers the branches and the form stays open with the one picked. */
    @Test
    public void contactWithoutBranchEditedGetsTheBranchPicked() throws Exception {
        // Signs in as the user whose contacts belong to branches, and opens the seeded contact's
        // edit form.
        Activity dash = DashboardTest.toDashboard("luis.martin@example.com");
        AppLauncher.openSection(dash, "Contacts");
        AppLauncher.find(dash, "Marta López").performClick();
        Activity contact = AppLauncher.next();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        shadowOf(contact).clickMenuItem(R.id.action_edit);
        Activity edit = AppLauncher.next();
        // The edit screen opens with an AlertDialog warning; its positive button leads on to the
        // branch list.
        assertTrue(AppLauncher.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, 10));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The latest dialog stops being an AlertDialog once the branch list shows.
        assertTrue(AppLauncher.idleUntil(() -> !(ShadowDialog.getLatestDialog() instanceof AlertDialog), 10));
        ArrayList<android.view.View> branches = new ArrayList<>();
        // Collects the list's views whose text contains the branch name and clicks the first one.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(branches, "Barcelona", android.view.View.FIND_VIEWS_WITH_TEXT);
        branches.get(0).performClick();
        // If the form never shows the first name, the failure message lists the form's visible
        // texts.
        assertTrue(AppLauncher.visibleTexts(edit).toString(), AppLauncher.idleUntil(() -> edit.findViewById(R.id.nombre) != null
                && "Marta".contentEquals(((TextView) edit.findViewById(R.id.nombre).findViewById(R.id.editText)).getText()), 10));
        // Picking a branch does not save, so the form must still be open.
        assertTrue(!edit.isFinishing());
    }

    /**
     * Nora's contacts keep their own address (ShowAddressContact): the Contacts list's new contact, the company's address
     * switched off, shows the address rows; the country row opens the countries list, and the address and the country
     * picked are stored by the stand-in with the contact.
     */
    @Test
    public void newContactKeepsItsAddressAndCountry() throws Exception {
        // Starts from the Contacts section's own add button instead of an account's tab.
        Activity dash = DashboardTest.toDashboard("nora.blanco@example.com");
        AppLauncher.openSection(dash, "Contacts");
        dash.findViewById(R.id.button_action_floating_add).findViewById(R.id.add_button).performClick();
        AppLauncher.idleUntil(() -> ShadowDialog.getLatestDialog() != null, 5);
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_contact_creation_options_create).performClick();
        Activity crud = AppLauncher.next();
        ((TextView) crud.findViewById(R.id.nombre).findViewById(R.id.editText)).setText("Lena");
        ((TextView) crud.findViewById(R.id.apellidos).findViewById(R.id.editText)).setText("Ortiz");
        // The company-address switch is clicked first so that the address rows are in play when
        // they are filled.
        crud.findViewById(R.id.widget_crud_contact_use_company_address).findViewById(R.id.switch_button).performClick();
        ((TextView) crud.findViewById(R.id.direccion).findViewById(R.id.editText)).setText("Calle Mayor 5");
        ((TextView) crud.findViewById(R.id.cp).findViewById(R.id.editText)).setText("28013");
        ((TextView) crud.findViewById(R.id.poblacion).findViewById(R.id.editText)).setText("Madrid");
        // pickValue opens the country row's list and picks the named entry.
        AppLauncher.pickValue(crud, R.id.pais, "United Kingdom");
        shadowOf(crud).clickMenuItem(R.id.action_entity_options);
        assertTrue(AppLauncher.idleUntil(() -> sent(dash, "Lena", "Ortiz") != null, 30));
        Contacto lena = sent(dash, "Lena", "Ortiz");
        // The cached contact keeps the typed address parts, the country name, and the picked
        // country's id as the string "2".
        assertEquals(Arrays.asList("Calle Mayor 5", "28013", "Madrid", "United Kingdom", "2"),
                Arrays.asList(lena.getDireccionPart(), lena.getCp(), lena.getPoblacion(), lena.getCountry(), lena.getIdCountry()));
    }

    /**
     * A company's Contacts tab, its add button's Import contact: with the contacts permission granted, the device's
     * contact picker gives a contact of the phone (ContactsStandIn), whose names, mobile and e-mail fill the form; saved,
     * it is sent to the stand-in for that company, the next Update data ends with it in the local cache, and the company's Contacts
     * tab lists it from the server.
     */
    @Test
    public void contactImportedFromDevice() throws Exception {
        // Registers ContactsStandIn under ContactsContract.AUTHORITY so that resolver calls on
        // ContactsContract URIs reach it. It has to exist before add inserts the phone contact
        // through the resolver.
        Application app = RuntimeEnvironment.getApplication();
        ProviderInfo info = new ProviderInfo();
        info.authority = ContactsContract.AUTHORITY;
        Robolectric.buildContentProvider(ContactsStandIn.class).create(info);
        // The returned contacts URI is kept to answer the picker later.
        Uri phoneContact = ContactsStandIn.add(app, "Pablo", "Cano", "+34 600 123 456", "pablo.cano@example.com");

        Activity dash = DashboardTest.toDashboard("ana.garcia@example.com");
        Activity company = acmeContactsAdd(dash);
        // Waits until the options dialog is showing and contains the import option, then reads its
        // label.
        assertTrue(AppLauncher.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.layout_contact_creation_options_import) != null, 10));
        TextView importOption = ShadowDialog.getLatestDialog().findViewById(R.id.layout_contact_creation_options_import);
        assertEquals("Import contact", importOption.getText().toString());
        importOption.performClick();
        Activity crud = AppLauncher.next();
        assertEquals(ContactCrudActivity.class, crud.getClass());

        // the system's permission dialog, answered Allow
        assertTrue(AppLauncher.idleUntil(() -> shadowOf(crud).getLastRequestedPermission() != null, 10));
        // Robolectric records the permission request instead of showing a dialog. The grant is
        // therefore set on the shadow application, and the result callback is invoked by hand with
        // the recorded request code.
        ShadowActivity.PermissionsRequest asked = shadowOf(crud).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_CONTACTS, asked.requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        crud.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // Granting makes the form launch the pick intent. It is peeked first so the wait does not
        // consume it, then taken for the checks.
        assertTrue(AppLauncher.idleUntil(() -> shadowOf(crud).peekNextStartedActivityForResult() != null, 10));
        ShadowActivity.IntentForResult picker = shadowOf(crud).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_URI, picker.intent.getData());
        // Answers the pick with RESULT_OK and the phone contact's URI. The form reads the
        // contact's data from ContactsStandIn through the resolver.
        shadowOf(crud).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(phoneContact));

        // An awaited last name shows the form has been filled from the phone contact.
        TextView lastName = crud.findViewById(R.id.apellidos).findViewById(R.id.editText);
        assertTrue(AppLauncher.idleUntil(() -> "Cano".contentEquals(lastName.getText()), 10));
        shadowOf(crud).clickMenuItem(R.id.action_entity_options);
        assertTrue(AppLauncher.idleUntil(crud::isFinishing, 10));
        assertTrue(AppLauncher.idleUntil(() -> sent(dash, "Pablo", "Cano") != null, 30));
        Contacto imported = sent(dash, "Pablo", "Cano");
        assertEquals("+34 600 123 456", imported.getMovil());
        assertEquals("pablo.cano@example.com", imported.getEmail());
        // The imported contact must also carry the account id the flow started from.
        assertEquals(101L, (long) imported.getIdEmpresa());

        // Back on the dashboard, waits for any sync to end and records the last full-sync time, so
        // the manual update can be detected by that time changing.
        company.finish();
        AppLauncher.resume(dash);
        assertTrue(AppLauncher.idleUntil(() -> !SyncManager.isSyncRunning(dash), 30));
        String before = Settings.getLastSyncTime(dash, SyncManager.SYNC_ALL_DELETED);
        // The network is switched on before Update data; the confirmation dialog's positive button
        // starts the sync.
        AppLauncher.network(dash, true);
        AppLauncher.openDrawer(dash);
        AppLauncher.find(dash, "Update data").performClick();
        assertTrue(AppLauncher.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing(), 10));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The update counts as done once the sync time differs from the recorded one and no sync
        // is running.
        assertTrue(AppLauncher.idleUntil(() -> !before.equals(Settings.getLastSyncTime(dash, SyncManager.SYNC_ALL_DELETED)) && !SyncManager.isSyncRunning(dash), 30));
        assertEquals("+34 600 123 456", sent(dash, "Pablo", "Cano").getMovil());
        // the company's Contacts tab lists the server's contacts, the imported one first (the newest)
        while (shadowOf(app).getNextStartedActivity() != null) ;
        // Reopens the account from the dashboard. find on the imported contact's name in tab 2 is
        // the check that the server's list includes it.
        AppLauncher.find(dash, "Acme Industrial").performClick();
        Activity again = AppLauncher.next();
        AppLauncher.openTab(again, 2);
        AppLauncher.find(again, "Pablo Cano");
    }

    /**
     * A company's Contacts tab, its add button's Scan business card: the camera screen's shutter takes the photo of the
     * seed's card (the phone's camera: CameraStandIn), the crop screen saves it, and the card's fields read by the
     * stand-in's GetScanCardBusinessCardInfo fill the new contact's form; saved, it is sent for that company.
     */
    @Test
    @Config(shadows = {CameraStandIn.class, CameraStandIn.PhotoReader.class, CameraStandIn.Screen.class})
    public void contactFromScannedCard() throws Exception {
        // CameraStandIn.sees holds the bytes of the card image resource, which the camera shadows
        // return as the photo.
        Application app = RuntimeEnvironment.getApplication();
        try (java.io.InputStream card = ContactsTest.class.getResourceAsStream("/card.jpg")) {
            CameraStandIn.sees = card.readAllBytes();
        }
        // Registers a camera with id "0", built by CameraStandIn.back, and grants the camera
        // permission up front.
        shadowOf(app.getSystemService(CameraManager.class)).addCamera("0", CameraStandIn.back());
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Activity dash = DashboardTest.toDashboard("ana.garcia@example.com");
        Activity company = acmeContactsAdd(dash);
        assertTrue(AppLauncher.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10));
        // The scan option opens the camera screen, taken by next on the following line.
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_contact_creation_options_scan).performClick();
        Activity camera = AppLauncher.next();
        // the shutter, once the preview shows
        assertTrue(AppLauncher.idleUntil(() -> AppLauncher.first(camera.getWindow().getDecorView(), SurfaceView.class) != null, 10));
        camera.findViewById(R.id.button_take_picture).performClick();
        // The crop screen's first ImageButton saves the crop.
        Activity crop = AppLauncher.next();
        AppLauncher.first(crop.getWindow().getDecorView(), ImageButton.class).performClick();
        // Results are routed back by hand, innermost first. The crop's result goes to the camera
        // screen, which must then finish; the camera's result goes to the account screen, which
        // opens the form.
        shadowOf(camera).receiveResult(crop.getIntent(), shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        assertTrue(AppLauncher.idleUntil(camera::isFinishing, 10));
        shadowOf(company).receiveResult(camera.getIntent(), shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());

        Activity form = AppLauncher.next();
        assertEquals(ContactCrudActivity.class, form.getClass());
        // The email is awaited because the fields fill in once the card's data arrives; the other
        // fields are then checked directly.
        TextView email = form.findViewById(R.id.email).findViewById(R.id.editText);
        assertTrue(AppLauncher.idleUntil(() -> "laura.serrano@acme.example".contentEquals(email.getText()), 10));
        assertEquals("Laura", ((TextView) form.findViewById(R.id.nombre).findViewById(R.id.editText)).getText().toString());
        assertEquals("Serrano", ((TextView) form.findViewById(R.id.apellidos).findViewById(R.id.editText)).getText().toString());
        assertEquals("+34 611 222 333", ((TextView) form.findViewById(R.id.movil).findViewById(R.id.editText)).getText().toString());
        shadowOf(form).clickMenuItem(R.id.action_entity_options);
        assertTrue(AppLauncher.idleUntil(() -> sent(dash, "Laura", "Serrano") != null, 30));
        // Like the other creation flows, the contact is sent for the account the scan started
        // from.
        assertEquals(101L, (long) sent(dash, "Laura", "Serrano").getIdEmpresa());
    }

    /**
     * Stands in for the phone's contacts provider (com.android.contacts), which Robolectric lacks: its data rows (one
     * kind of value each, by mimetype) in a table named and queried as the platform's, the contacts as their ids.
     */
    public static final class ContactsStandIn extends ContentProvider {
        /**
         * Created in onCreate. query and insert use it; delete and update leave it untouched.
         */
        private SQLiteDatabase db;

        /** Puts a contact on the phone, as its contacts app would: its name, mobile number and e-mail. */
        static Uri add(Context context, String firstName, String lastName, String mobile, String email) {
            // A fixed contact id shared by all three rows. The returned URI ends with it, so the
            // contacts branch of query finds those rows.
            long contactId = 7;
            ContentValues name = data(contactId, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
            name.put(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, firstName + " " + lastName);
            name.put(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, firstName);
            name.put(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME, lastName);
            ContentValues phone = data(contactId, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
            phone.put(ContactsContract.CommonDataKinds.Phone.NUMBER, mobile);
            phone.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
            ContentValues mail = data(contactId, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE);
            mail.put(ContactsContract.CommonDataKinds.Email.ADDRESS, email);
            // Each row goes through the resolver, so the provider registered for
            // ContactsContract.AUTHORITY stores it.
            for (ContentValues values : new ContentValues[]{name, phone, mail}) {
                context.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
            }
            return ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
        }

        /**
         * Starts a data row with its contact id and mimetype; the caller adds the kind-specific
         * columns.
         */
        private static ContentValues data(long contactId, String mimetype) {
            ContentValues values = new ContentValues();
            values.put(ContactsContract.Data.CONTACT_ID, contactId);
            values.put(ContactsContract.Data.MIMETYPE, mimetype);
            return values;
        }

        @Override
        public boolean onCreate() {
            // SQLiteDatabase.create(null) gives an in-memory database that lives only as long as
            // this provider.
            db = SQLiteDatabase.create(null);
            StringBuilder columns = new StringBuilder("_id INTEGER PRIMARY KEY, contact_id INTEGER, mimetype TEXT");
            // Columns data1 to data15 mirror the platform's Data table. Kind constants such as
            // GIVEN_NAME or Phone.NUMBER are names of those generic columns, so the put calls in
            // add land in them.
            for (int i = 1; i <= 15; i++) columns.append(", data").append(i).append(" TEXT");
            db.execSQL("CREATE TABLE data (" + columns + ")");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Routes by the first path segment. For the URI add returns, the segments are contacts
            // and 7, so path.get(1) binds 7 to the query.
            List<String> path = uri.getPathSegments();
            if (path.get(0).equals("contacts")) {
                // a contact: its id, when it has data rows
                return db.rawQuery("SELECT DISTINCT contact_id AS _id FROM data WHERE contact_id = ?", new String[]{path.get(1)});
            }
            // Any other URI is queried against the data table with the caller's own selection,
            // arguments and order.
            String where = selection;
            List<String> args = selectionArgs == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(selectionArgs));
            // Phone.CONTENT_URI has the segments data and phones. The phone mimetype is prepended
            // to the arguments because its placeholder comes first in the combined where clause.
            if (path.size() > 1 && path.get(1).equals("phones")) {
                where = "mimetype = ?" + (selection == null ? "" : " AND (" + selection + ")");
                args.add(0, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
            }
            return db.query("data", projection, where, args.toArray(new String[0]), null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Stores the values as a new data row and answers with a Data URI carrying the new row
            // id.
            return ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI, db.insert("data", null, values));
        }

        @Override
        public String getType(Uri uri) {
            // Types, deletes and updates are not supported; these return null and 0.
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

    /**
     * The new contact form's account row reads Account (Accounts before, the plural label the row took for
     * lack of a server field) and opens the accounts list to pick from.
     */
    @Test
    public void newContactAccountRowIsTitledAndOpensAccounts() throws Exception {
        Activity dash = DashboardTest.toDashboard("ana.garcia@example.com");
        AppLauncher.openSection(dash, "Contacts");
        // find requires the Contacts list to have loaded before the add button is tapped; the
        // queued intents are then drained.
        AppLauncher.find(dash, "Marta López");
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        dash.findViewById(R.id.button_action_floating_add).findViewById(R.id.add_button).performClick();
        AppLauncher.idleUntil(() -> ShadowDialog.getLatestDialog() != null, 5);
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_contact_creation_options_create).performClick();
        Activity crud = AppLauncher.next();
        assertEquals(ContactCrudActivity.class, crud.getClass());
        // The account row has a title child. Clicking it must start an activity, checked by the
        // class name of the started intent.
        android.view.View row = crud.findViewById(R.id.entityCompany);
        assertEquals("Account", ((TextView) row.findViewById(R.id.title)).getText().toString());
        row.performClick();
        // Peeking waits without consuming the intent; getNextStartedActivity then takes it for the
        // class check.
        assertTrue(AppLauncher.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 5));
        assertEquals(com.veldatia.forcemanager.ui.activity.CompaniesActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
