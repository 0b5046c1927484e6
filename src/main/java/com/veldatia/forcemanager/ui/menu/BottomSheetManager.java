/*
 * Builds and shows the app's bottom-sheet dialogs for creating records, contacting a person,
 * opening navigation, handling reports and documents, adding signers, choosing check-ins and
 * running tours. Each public static entry point inflates a layout, fills its labels through
 * StringsManager, wraps the view in a Dialog styled MaterialDialogSheet and hands it to
 * setBottomSheetProperties, which also shows it. Click listeners then start activities, call
 * manager classes or run caller callbacks, and usually dismiss the sheet. The class keeps no state
 * of its own. The shared data is the EntityBreadCrumb the caller passes, which several paths
 * change in place before building intents, and results come back to the caller's Activity through
 * the request codes used here.
 */
package com.veldatia.forcemanager.ui.menu;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.veldatia.forcemanager.AppDialogs;
import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.managers.AndroidPermissionCallback;
import com.veldatia.forcemanager.managers.AndroidPermissionCheckerManager;
import com.veldatia.forcemanager.managers.AndroidPermissionManager;
import com.veldatia.forcemanager.managers.CameraManagement;
import com.veldatia.forcemanager.managers.DocumentsManager;
import com.veldatia.forcemanager.managers.EntitiesManager;
import com.veldatia.forcemanager.managers.ForceManagerEntityManager;
import com.veldatia.forcemanager.managers.IntentManager;
import com.veldatia.forcemanager.managers.LocationManager;
import com.veldatia.forcemanager.managers.PermissionsManager;
import com.veldatia.forcemanager.managers.SoapManager;
import com.veldatia.forcemanager.managers.TrackedIdEventsManager;
import com.veldatia.forcemanager.managers.TrackerFirebaseAnalyticsManager;
import com.veldatia.forcemanager.managers.tracking.TrackerGlobalManager;
import com.veldatia.forcemanager.model.DocumentEntry;
import com.veldatia.forcemanager.model.Report;
import com.veldatia.forcemanager.model.location.GoogleGeoCodeModel;
import com.veldatia.forcemanager.model.sign.SignItemPropertiesResponse;
import com.veldatia.forcemanager.shareProjectClasses.Callback;
import com.veldatia.forcemanager.ui.activity.AddSignUserActivity;
import com.veldatia.forcemanager.ui.activity.CameraActivity;
import com.veldatia.forcemanager.ui.activity.InformesListActivity;
import com.veldatia.forcemanager.ui.activity.MapPermissionActivity;
import com.veldatia.forcemanager.ui.activity.ReportsDetailActivity2;
import com.veldatia.forcemanager.ui.activity.SignatureEntitiesListActivity;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.ui.widget.ButtonLocationWidget;
import com.veldatia.forcemanager.ui.widget.IScanCardFMInterface;
import com.veldatia.forcemanager.ui.widget.ScanCardWidgetFM;
import com.veldatia.forcemanager.ui.widget.custom.CustomButton;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager.utils.ToastUtils;
import com.veldatia.forcemanager.utils.Util;
import com.veldatia.forcemanager.utils.UtilsFunctions;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * All members are static, so nothing outlives a call except the dialogs and listeners it creates,
 * which hold on to the Context or Activity passed in.
 */
public class BottomSheetManager {
    /**
     * Breadcrumb key that the import button sets to "1" before starting the create screen, and
     * that the plain create button removes from the same breadcrumb.
     */
    public static final String ADD_CONTACT_FROM_AGENDA = "addContactFromAgenda";
    /**
     * Callback pair that documentsManager hands unchanged to
     * EntitiesManager.downloadDocumentEntity. This class never calls it, so when it fires and with
     * which position is decided there.
     */
    public interface DocumentListener {
        void onDocumentStarted(DocumentEntry documentEntry, int position);
        void onDocumentFinished(DocumentEntry documentEntry, int position);

    }

    /**
     * Applies the shared sheet look and shows the dialog. It must run after setContentView.
     * Because it ends with show(), anything a caller sets afterwards (cancelable false, a
     * transparent background, a cleared dim) changes a dialog that is already on screen.
     */
    private static void setBottomSheetProperties(Dialog dialog){
        dialog.setCancelable(true);
        // Full width and content height, combined with bottom gravity on the next line, is what
        // makes a plain Dialog sit like a sheet along the bottom edge.
        dialog.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().getDecorView().setBackgroundColor(dialog.getWindow().getContext().getResources().getColor(android.R.color.white));
        // Cancelable is true at this point, so back and outside taps close the sheet unless the
        // caller turns that off afterwards, as the walkthrough and tour methods do.
        dialog.show();
    }

    /**
     * Shows a sheet with "create", "import" and, when Settings allows camcard, scan-business-card
     * options for entity code 2. Exceptions while building the sheet are printed and swallowed.
     * Exceptions thrown later inside click listeners happen outside this try.
     */
    public static void crudCreateContact(final Activity ctx, final EntityBreadCrumb filter) {

        try {

            // Without create rights the method returns before anything is inflated, so the user
            // sees no sheet at all.
            if (!PermissionsManager.createEntity(ctx, 2))
                return;

            final View subView = ctx.getLayoutInflater().inflate(R.layout.layout_dialog_contact_create, null);
            final TextView txt_create_contact_txt_information = subView.findViewById(R.id.textview_information);
            txt_create_contact_txt_information.setText(StringsManager.getString(ctx, R.string.key_action_create) + " " + ForceManagerEntityManager.getEntitySingularLabel(ctx, 2));
            final TextView txt_create_contact = subView.findViewById(R.id.txt_create_contact);
            final TextView import_contact = subView.findViewById(R.id.import_contact);
            ScanCardWidgetFM scanCardWidgetFM = subView.findViewById(R.id.button_dialog_camcard);
            txt_create_contact.setText(StringsManager.getString(ctx, R.string.key_action_create) + " " + ForceManagerEntityManager.getEntitySingularLabel(ctx, 2));
            import_contact.setText(StringsManager.getString(ctx, R.string.key_label_import_contact));
            final Dialog dialog = new Dialog(ctx, R.style.MaterialDialogSheet);
            dialog.setContentView(subView);
            setBottomSheetProperties(dialog);

            // The scan widget is hidden, not removed, when the camcard setting is off, so the
            // wiring further down still runs on it.
            scanCardWidgetFM.setVisibility(Settings.getCamcard(ctx) ? View.VISIBLE : View.GONE);

            // With no filter passed in, the breadcrumb comes from the launching activity's intent.
            // Both this button and import start with request code 1, so the caller's
            // onActivityResult sees the same code either way.
            txt_create_contact.setOnClickListener(v -> {
                Intent intent;
                if (filter == null)
                    intent = IntentManager.intentCrud_Create(IntentManager.getFilter(ctx.getIntent()), ctx);
                else
                    intent = IntentManager.intentCrud_Create(filter, ctx);

                // Relations on the launching activity's intent are copied onto the new intent, so
                // the create screen receives the same links as the current screen.
                IntentManager.copyRelations(ctx.getIntent(), intent);

                // Removal happens after the intent is built and only affects the caller's
                // breadcrumb object. It drops a flag that an earlier import tap may have left on
                // this shared filter.
                if(filter != null){
                    filter.remove(ADD_CONTACT_FROM_AGENDA);
                }

                IntentManager.startActivityForResultCrud(ctx, intent, 1);
                dialog.dismiss();
            });

            // Import works only with a filter supplied by the caller. It marks the breadcrumb with
            // ADD_CONTACT_FROM_AGENDA set to "1" and starts the same create flow. With a null
            // filter the tap just closes the sheet.
            import_contact.setOnClickListener(v -> {

                if (filter != null) {
                    filter.put(ADD_CONTACT_FROM_AGENDA, "1");
                    Intent intent = IntentManager.intentCrud_Create(filter, ctx);
                    IntentManager.copyRelations(ctx.getIntent(), intent);
                    IntentManager.startActivityForResultCrud(ctx, intent, 1);
                }
                dialog.dismiss();
            });

            scanCardWidgetFM.setActivity(ctx);
            scanCardWidgetFM.setText(StringsManager.getString(ctx, R.string.key_action_scan_business_card));

            // Only an activity that implements IScanCardFMInterface gets the two-way link: the
            // widget reports to the activity, the activity keeps the widget, and the widget
            // receives a runnable that dismisses this sheet. Any other activity only reaches the
            // widget through setActivity.
            if(ctx instanceof IScanCardFMInterface){
                ((ScanCardWidgetFM) subView.findViewById(R.id.button_dialog_camcard)).setCamCardInterface((IScanCardFMInterface) ctx);
                ((ScanCardWidgetFM) subView.findViewById(R.id.button_dialog_camcard)).setCamCardRunnable(dialog::dismiss);
                ((IScanCardFMInterface) ctx).setCamCardWidget((ScanCardWidgetFM) subView.findViewById(R.id.button_dialog_camcard));
            }
        } catch (final Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Offers location choices for a new entity-code-3 record only when Settings allows geolocated
     * creation and a data connection is up. Otherwise it starts the create screen directly with
     * request code 0 and shows no sheet. Every sheet choice goes through
     * launchCrudIntentWithGeocodeModel with request code 1, and the choices differ only in the
     * "inLocation" extra: "1" from the location widget after permission, "0" from the map button,
     * "2" from the no-location button.
     */
    public static void crudCreateOpportunity(final Activity ctx, final EntityBreadCrumb filter) {

        try {
            if (!PermissionsManager.createEntity(ctx, 3))
                return;

            // Both conditions are read once, when the method is called. A connection lost while
            // the sheet is open does not change which path was taken.
            if(Settings.getAllowOpportunityGeolocation(ctx) && Util.isDataConnectionEnabled(ctx)) {
                final View subView = ctx.getLayoutInflater().inflate(R.layout.layout_dialog_folder_create, null);
                final ButtonLocationWidget locationWidget = subView.findViewById(R.id.button_location_widget);
                final TextView txt_create_folder_map = subView.findViewById(R.id.txt_create_folder_map);
                final TextView txt_create_folder_txt_information = subView.findViewById(R.id.textview_information);
                final TextView txt_create_folder_no_location = subView.findViewById(R.id.txt_create_folder_no_location);
                txt_create_folder_no_location.setText(StringsManager.getString(ctx, R.string.key_action_create_without_location));
                txt_create_folder_txt_information.setText(StringsManager.getString(ctx, R.string.key_action_create) + " " + ForceManagerEntityManager.getEntitySingularLabel(ctx, 3));

                // The label is chosen when the sheet is built. A tap sends "0" whichever label is
                // showing.
                if(Util.isDataConnectionEnabled(ctx)) {
                    txt_create_folder_map.setText(StringsManager.getString(ctx, R.string.key_action_search_map));
                }else{
                    txt_create_folder_map.setText(StringsManager.getString(ctx, R.string.key_action_create_without_location));
                }

                final Dialog dialogLocationOpportunity = new Dialog(ctx, R.style.MaterialDialogSheet);
                dialogLocationOpportunity.setContentView(subView);
                setBottomSheetProperties(dialogLocationOpportunity);

                // The location widget asks for location permission first. If permission is already
                // granted, the widget's current geocode model goes with the intent.
                locationWidget.setOnClickListener(v -> AndroidPermissionCheckerManager.checkLocationPermissions(ctx, new AndroidPermissionCallback() {
                    @Override
                    public void androidPermissionAlreadyGranted(Context context) {
                        launchCrudIntentWithGeocodeModel(ctx, 3, filter, "1", locationWidget.getGeoCodeModel());
                        dialogLocationOpportunity.dismiss();
                    }

                    // On denial the sheet closes and the request is handed to the activity by
                    // casting ctx to MapPermissionActivity, so callers that can reach this path
                    // must pass such an activity.
                    @Override
                    public void androidPermissionDenied(Context context) {
                        dialogLocationOpportunity.dismiss();
                        ((MapPermissionActivity) ctx).requestAndroidMapPermission();
                    }
                }));

                txt_create_folder_map.setOnClickListener(v -> {
                    // The map choice still passes the widget's geocode model. Only the
                    // "inLocation" value tells the create screen which button was used.
                    launchCrudIntentWithGeocodeModel(ctx, 3, filter, "0", locationWidget.getGeoCodeModel());
                    dialogLocationOpportunity.dismiss();
                });

                txt_create_folder_no_location.setOnClickListener(v -> {
                    launchCrudIntentWithGeocodeModel(ctx, 3, filter, "2", locationWidget.getGeoCodeModel());
                    dialogLocationOpportunity.dismiss();
                });
            }else {
                Intent intent;
                if (filter == null)
                    intent = IntentManager.intentCrud_Create(IntentManager.getFilter(ctx.getIntent()), ctx);
                else
                    intent = IntentManager.intentCrud_Create(filter, ctx);

                IntentManager.copyRelations(ctx.getIntent(), intent);
                IntentManager.startActivityForResultCrud(ctx, intent, 0);
            }
        } catch (Exception e) {
            // This method logs errors through DebugLog with its own name, while the other create
            // methods print the stack trace.
            DebugLog.e(BottomSheetManager.class.getSimpleName(), "crudCreateOpportunity -> " + e.getMessage());
        }
    }

    /**
     * Shared launcher for the location sheets. The breadcrumb falls back first to the launching
     * intent's filter and then to a new empty one. Its current entity is overwritten with
     * forceManagerEntity, so a filter passed by the caller is changed in place.
     */
    private static void launchCrudIntentWithGeocodeModel(Activity ctx, int forceManagerEntity, EntityBreadCrumb filter, String inlocation, GoogleGeoCodeModel geoCodeModel){
        if(filter == null)
            filter = IntentManager.getFilter(ctx.getIntent());

        if (filter == null)
            filter = new EntityBreadCrumb();

        filter.setCurrentEntity(forceManagerEntity);

        // The intent carries "inLocation" and the geocode model as extras, plus the activity
        // intent's relations from the next line, and always starts with request code 1.
        Intent intent = IntentManager.intentCrud_Create(filter, ctx).putExtra("inLocation", inlocation).putExtra("geocodeModel", geoCodeModel);
        IntentManager.copyRelations(ctx.getIntent(), intent);
        IntentManager.startActivityForResultCrud(ctx, intent, 1);
    }

    /**
     * Decides between dialing at once and showing a contact sheet. Phone actions need a non-empty
     * number. SMS and each WhatsApp variant also need their Settings flag, and WhatsApp needs the
     * matching package installed. Example: a number is present, there is no email, and SMS and
     * WhatsApp are off, so canHaveOnlyCall is true and onCallClick runs with no sheet. With an
     * email only, the sheet shows just the email row.
     */
    public static void displayEventContactOptions(Context ctx, String phoneNumber, String email, long entityId, int entityCodeFM) {
        View subView = LayoutInflater.from(ctx).inflate(R.layout.layout_dialog_event_contact_call, null);
        CustomTextView callButton = subView.findViewById(R.id.tv_bs_call);
        CustomTextView smsButton = subView.findViewById(R.id.tv_bs_sms);
        CustomTextView emailButton = subView.findViewById(R.id.tv_bs_email);
        CustomTextView waButton = subView.findViewById(R.id.tv_bs_whatsapp);
        CustomTextView waBusinessButton = subView.findViewById(R.id.tv_bs_whatsapp_business);

        boolean needContact = !TextUtils.isEmpty(phoneNumber);
        boolean needEmail = !TextUtils.isEmpty(email);

        boolean canHaveWhatsapp = needContact && Settings.getAllowWhatsApp(ctx) && UtilsFunctions.isAppInstalled(ctx, "com.whatsapp");
        boolean canHaveWhatsappBusiness = needContact && Settings.getAllowWhatsApp(ctx) && UtilsFunctions.isAppInstalled(ctx, "com.whatsapp.w4b");
        boolean canHaveSms = needContact && Settings.getAllowSms(ctx);

        // True only when a call is the single phone action left. Combined with no email, this lets
        // the sheet be skipped entirely.
        boolean canHaveOnlyCall = needContact && !canHaveWhatsapp && !canHaveWhatsappBusiness && !canHaveSms;

        // Visibility is set before the branch below, so the inflated view is ready whether or not
        // it is ever shown.
        callButton.setVisibility(needContact ? View.VISIBLE : View.GONE);
        smsButton.setVisibility(canHaveSms ? View.VISIBLE : View.GONE);
        waButton.setVisibility(canHaveWhatsapp ? View.VISIBLE : View.GONE);
        waBusinessButton.setVisibility(canHaveWhatsappBusiness ? View.VISIBLE : View.GONE);
        emailButton.setVisibility(needEmail ? View.VISIBLE : View.GONE);

        // When both number and email are empty, neither branch runs. The view was inflated but
        // nothing appears and no event is tracked.
        if(!needEmail && canHaveOnlyCall){
            onCallClick(ctx, phoneNumber, entityId, entityCodeFM, TrackerFirebaseAnalyticsManager.getAnalyticsIdFromEntityType(entityCodeFM));
        }else if(needContact || needEmail){
            Dialog dialogSheet = new Dialog(ctx, R.style.MaterialDialogSheet);
            dialogSheet.setContentView(subView);
            setBottomSheetProperties(dialogSheet);
            // The analytics id is resolved once here and captured by every listener's tracking
            // call.
            String analyticsId = TrackerFirebaseAnalyticsManager.getAnalyticsIdFromEntityType(entityCodeFM);

            if (needContact) {
                callButton.setTextKey(R.string.key_action_call);
                callButton.setOnClickListener(v -> {
                    onCallClick(ctx, phoneNumber, entityId, entityCodeFM, analyticsId);
                    dialogSheet.dismiss();
                });
            }
            // Each optional row gets its label and listener only if its flag passed. Hidden rows
            // stay without a click handler.
            if (canHaveSms) {
                smsButton.setTextKey(R.string.key_label_sms_message);
                smsButton.setOnClickListener(v -> {
                    UtilsFunctions.openSmsActivity(ctx,phoneNumber);
                    TrackerGlobalManager.trackEvent(ctx, TrackedIdEventsManager.phoneSmsClickedEvent(analyticsId), TrackerGlobalManager.managerTrack.FIREBASE_ANALYTICS);
                    dialogSheet.dismiss();
                });
            }
            if (canHaveWhatsapp) {
                waButton.setTextKey(R.string.key_action_send_whatsapp);
                waButton.setOnClickListener(v -> {
                    UtilsFunctions.sendWhatsApp(ctx, phoneNumber, false);
                    TrackerGlobalManager.trackEvent(ctx, TrackedIdEventsManager.phoneWhatsAppClickedEvent(analyticsId, false), TrackerGlobalManager.managerTrack.FIREBASE_ANALYTICS);
                    dialogSheet.dismiss();
                });
            }
            if (canHaveWhatsappBusiness) {
                waBusinessButton.setTextKey(R.string.key_action_send_whatsapp_business);
                waBusinessButton.setOnClickListener(v -> {
                    UtilsFunctions.sendWhatsApp(ctx, phoneNumber, true);
                    TrackerGlobalManager.trackEvent(ctx, TrackedIdEventsManager.phoneWhatsAppClickedEvent(analyticsId, true), TrackerGlobalManager.managerTrack.FIREBASE_ANALYTICS);
                    dialogSheet.dismiss();
                });
            }
            if (needEmail) {
                emailButton.setTextKey(R.string.key_action_send_email);
                emailButton.setOnClickListener(v -> {
                    // ACTION_SENDTO with a bare "mailto:" URI limits the chooser to mail handlers.
                    // The address travels in EXTRA_EMAIL as a one-element array.
                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                    emailIntent.setData(Uri.parse("mailto:"));
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
                    ctx.startActivity(Intent.createChooser(emailIntent, "Need key! Email via..."));
                    dialogSheet.dismiss();
                });
            }
        }
    }

    /**
     * The order of steps matters. First the call is logged. Next, the post-call report screen
     * starts when the entity id is positive and both the setting and the entity-type permission
     * allow it. Then the dialer opens and the tap is tracked, so the dialer is the activity
     * launched last.
     */
    private static void onCallClick(Context ctx, String phoneNumber, long entityId, int entityCodeFM, String analyticsId){

        logPhoneCall(ctx, phoneNumber);

        // A positive id is required, so callers without a saved entity (id 0 or negative) skip the
        // report screen but still dial.
        if(entityId > 0 && Settings.getReportCallAllowed(ctx) && PermissionsManager.postReportCallAvailableForEntity(entityCodeFM)) {
            IntentManager.startPostCallReportActivity(ctx, entityId, entityCodeFM);
        }

        UtilsFunctions.openDialActivity(ctx, phoneNumber);
        TrackerGlobalManager.trackEvent(ctx, TrackedIdEventsManager.phoneCallClickedEvent(analyticsId), TrackerGlobalManager.managerTrack.FIREBASE_ANALYTICS);
    }

    /**
     * Sends a call record through SoapManager in the background. UnsupportedEncodingException is
     * required by the signature of URLEncoder.encode and is only logged here.
     */
    private static void logPhoneCall(Context ctx, String phoneNumber){

        try{
            //--skip logging when the call log permission or the floating call panel permission is enabled
            if (AndroidPermissionManager.IS_READ_CALL_LOG_PERMISSION_ENABLED || Settings.getGeneralFloatingCallPermission(ctx)){
                return;
            }

            Date date = new Date();
            // Start and end come from the same Date, the end through getDateFormat with 0 seconds
            // added, so both strings format the same instant.
            SoapManager.logPhoneCallAsync(ctx, 0, Util.dateToString(date),
                getDateFormat(date, 0),
                    1,
                    3,
                    phoneNumber,
                    URLEncoder.encode("", "UTF-8"),
                    "LocalAPP");
        }catch (UnsupportedEncodingException e){
            DebugLog.e(BottomSheetManager.class.getSimpleName(), e.getMessage());
        }
    }

    /**
     * Formats date shifted by secondsToAdd through Calendar, which carries the overflow into
     * minutes and hours. For example, 10:59:50 plus 15 becomes 11:00:05. With 0 the result matches
     * Util.dateToString(date), and negative values move backwards.
     */
    private static String getDateFormat(Date date, int secondsToAdd){
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.SECOND, secondsToAdd);
        return Util.dateToString(calendar.getTime());
    }

    /**
     * Like crudCreateOpportunity, but for entity code 1, and the sheet appears whenever a data
     * connection is up, with no Settings switch. Offline, it goes straight to the create screen
     * with request code 0. The widget and map buttons use launchCrudIntentWithGeocodeModel with
     * "1" and "0". The no-location button builds its own intent.
     */
    public static void crudCreateCompany(final Activity ctx, final EntityBreadCrumb filter) {
        try {
            if (!PermissionsManager.createEntity(ctx, 1))
                return;

            if(Util.isDataConnectionEnabled(ctx)) {
                final View subView = ctx.getLayoutInflater().inflate(R.layout.layout_dialog_company_create, null);
                final ButtonLocationWidget locationWidget = subView.findViewById(R.id.button_location_widget);
                final TextView txt_create_company_map = subView.findViewById(R.id.txt_create_company_map);
                final TextView txt_create_company_no_location = subView.findViewById(R.id.txt_create_company_no_location);
                final TextView txt_create_company_information = subView.findViewById(R.id.textview_information);
                txt_create_company_information.setText(StringsManager.getString(ctx, R.string.key_action_create) + " " + ForceManagerEntityManager.getEntitySingularLabel(ctx, 1));
                txt_create_company_map.setText(StringsManager.getString(ctx, R.string.key_action_search_map));
                txt_create_company_no_location.setText(StringsManager.getString(ctx, R.string.key_action_create_without_location));
                final Dialog dialogLocation = new Dialog(ctx, R.style.MaterialDialogSheet);
                dialogLocation.setContentView(subView);
                setBottomSheetProperties(dialogLocation);

                // The same permission flow as the other location sheet applies: on denial ctx is
                // cast to MapPermissionActivity, so callers that can reach this path must pass
                // one.
                locationWidget.setOnClickListener(v -> AndroidPermissionCheckerManager.checkLocationPermissions(ctx, new AndroidPermissionCallback() {
                    @Override
                    public void androidPermissionAlreadyGranted(Context context) {
                        launchCrudIntentWithGeocodeModel(ctx, 1, filter, "1", locationWidget.getGeoCodeModel());
                        dialogLocation.dismiss();
                    }

                    @Override
                    public void androidPermissionDenied(Context context) {
                        dialogLocation.dismiss();
                        ((MapPermissionActivity) ctx).requestAndroidMapPermission();
                    }
                }));

                txt_create_company_map.setOnClickListener(v -> {
                    launchCrudIntentWithGeocodeModel(ctx, 1, filter, "0", locationWidget.getGeoCodeModel());
                    dialogLocation.dismiss();
                });

                // Unlike launchCrudIntentWithGeocodeModel, this path prefers the launching
                // intent's filter over the one passed in. It sends no geocode model, only
                // "inLocation" set to "2", and still uses request code 1.
                txt_create_company_no_location.setOnClickListener(v -> {
                    EntityBreadCrumb breadCrumb = IntentManager.getFilter(ctx.getIntent());

                    if(breadCrumb == null)
                        breadCrumb = filter;

                    if(breadCrumb == null)
                        breadCrumb = new EntityBreadCrumb();

                    // The chosen breadcrumb object, which may be the caller's filter, has its
                    // current entity set to 1 in place.
                    breadCrumb.setCurrentEntity(1);

                    Intent intent = IntentManager.intentCrud_Create(breadCrumb, ctx);
                    intent.putExtra("inLocation", "2");
                    IntentManager.copyRelations(ctx.getIntent(), intent);
                    IntentManager.startActivityForResultCrud(ctx, intent, 1);

                    dialogLocation.dismiss();
                });
            }else {
                Intent intent;
                if (filter == null)
                    intent = IntentManager.intentCrud_Create(IntentManager.getFilter(ctx.getIntent()), ctx);
                else
                    intent = IntentManager.intentCrud_Create(filter, ctx);

                IntentManager.copyRelations(ctx.getIntent(), intent);
                IntentManager.startActivityForResultCrud(ctx, intent, 0);
            }
        } catch (final Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Lets the user pick an event or a task, gated by create rights on entity code 16. The filter
     * is used without a null check, so callers must pass a non-null one.
     */
    public static void crudCreateEventTask(final Activity ctx, final EntityBreadCrumb filter) {

        try {
            if (!PermissionsManager.createEntity(ctx, 16))
                return;

            final View subView = LayoutInflater.from(ctx).inflate(R.layout.layout_dialog_event_schedule, null);
            TextView eventButton = subView.findViewById(R.id.tv_bs_event);
            TextView taskButton = subView.findViewById(R.id.tv_bs_task);
            final Dialog dialog = new Dialog(ctx, R.style.MaterialDialogSheet);
            dialog.setContentView(subView);
            setBottomSheetProperties(dialog);

            // Both rows write into the caller's breadcrumb: "typeId" ("2" for event, "1" for task)
            // and "orderDate" as the current epoch milliseconds in decimal. The event row then
            // calls addEntity with code 16, and the task row with 160. The breadcrumb keeps the
            // last values written after the sheet closes.
            eventButton.setOnClickListener(v -> {
                filter.put("typeId", "2");
                filter.put("orderDate", String.valueOf(System.currentTimeMillis()));
                EntitiesManager.getInstance().addEntity(ctx, 16, filter);
                dialog.dismiss();
            });
            taskButton.setOnClickListener(v -> {
                filter.put("typeId", "1");
                filter.put("orderDate", String.valueOf(System.currentTimeMillis()));
                EntitiesManager.getInstance().addEntity(ctx, 160, filter);
                dialog.dismiss();
            });
        } catch (final Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Walkthrough step whose action button runs the caller's listener and then dismisses the
     * sheet. Nothing is returned, and cancelable is false, so only the two buttons can close it.
     */
    public static void displayWalkthrough(Context context, String title, int textKey, int actionButtonLabelKey, View.OnClickListener actionButtonListener, View.OnClickListener exitTourListener){
        View subView = LayoutInflater.from(context).inflate(R.layout.layout_bottom_sheet_walkthrough, null);
        CustomTextView titleView = subView.findViewById(R.id.tv_walkthrough_title);
        CustomTextView textView = subView.findViewById(R.id.tv_walkthrough_text);
        CustomTextView exitTourTextView = subView.findViewById(R.id.tv_exit_tour);
        AppCompatButton actionButton = subView.findViewById(R.id.bt_action_walkthrough);
        // The tint is applied in code, so every walkthrough action button is orange whatever the
        // layout sets.
        ViewCompat.setBackgroundTintList(actionButton, ContextCompat.getColorStateList(context, R.color.orange_500));
        actionButton.setText(StringsManager.getString(context, actionButtonLabelKey));
        titleView.setText(title);
        textView.setTextKey(textKey);

        Dialog walkthroughDialog = new Dialog(context, R.style.MaterialDialogSheet);
        walkthroughDialog.setContentView(subView);

        setBottomSheetProperties(walkthroughDialog);

        // This overrides the cancelable true set by setBottomSheetProperties, so back and outside
        // taps no longer close the walkthrough.
        walkthroughDialog.setCancelable(false);

        Window window = walkthroughDialog.getWindow();
        if(window != null){
            // The transparent decor background replaces the white one set in
            // setBottomSheetProperties, so only the layout's own background shows.
            window.getDecorView().setBackgroundColor(walkthroughDialog.getWindow().getContext().getResources().getColor(android.R.color.transparent));
        }

        actionButton.setOnClickListener(v -> {
            actionButtonListener.onClick(v);
            walkthroughDialog.dismiss();
        });

        // The exit row is only made visible when a listener is supplied. A null listener leaves it
        // at its layout visibility with no handler.
        if(exitTourListener != null){
            exitTourTextView.setVisibility(View.VISIBLE);
            exitTourTextView.setOnClickListener(v -> {
                exitTourListener.onClick(v);
                walkthroughDialog.dismiss();
            });
        }

    }

    /**
     * The same sheet as the listener overload, but both buttons only dismiss it.
     * mustShowExitTourOption decides whether the exit row is made visible.
     */
    public static void displayWalkthrough(Context context, String title, int textKey, int actionButtonLabelKey, boolean mustShowExitTourOption){
        View subView = LayoutInflater.from(context).inflate(R.layout.layout_bottom_sheet_walkthrough, null);
        CustomTextView titleView = subView.findViewById(R.id.tv_walkthrough_title);
        CustomTextView textView = subView.findViewById(R.id.tv_walkthrough_text);
        CustomTextView exitTourTextView = subView.findViewById(R.id.tv_exit_tour);
        AppCompatButton actionButton = subView.findViewById(R.id.bt_action_walkthrough);
        ViewCompat.setBackgroundTintList(actionButton, ContextCompat.getColorStateList(context, R.color.orange_500));
        actionButton.setText(StringsManager.getString(context, actionButtonLabelKey));
        titleView.setText(title);
        textView.setTextKey(textKey);

        Dialog walkthroughDialog = new Dialog(context, R.style.MaterialDialogSheet);
        walkthroughDialog.setContentView(subView);

        setBottomSheetProperties(walkthroughDialog);

        walkthroughDialog.setCancelable(false);

        Window window = walkthroughDialog.getWindow();
        if(window != null){
            window.getDecorView().setBackgroundColor(walkthroughDialog.getWindow().getContext().getResources().getColor(android.R.color.transparent));
        }

        // No caller code runs on either tap; closing the sheet is the only effect.
        actionButton.setOnClickListener(v -> walkthroughDialog.dismiss());

        if(mustShowExitTourOption){
            exitTourTextView.setVisibility(View.VISIBLE);
            exitTourTextView.setOnClickListener(v -> walkthroughDialog.dismiss());
        }

    }

    /**
     * Navigation chooser for a destination given as latitude and longitude strings. The Maps row
     * is usable only if the Google Maps package is installed; otherwise it is hidden. The Waze row
     * is always shown.
     */
    public static void openNavigator(final Activity activity, final String latitude, final String longitude, final String method) {
        try {
            final View subView = activity.getLayoutInflater().inflate(R.layout.layout_dialog_open_navigator, null);
            final TextView txt_information = subView.findViewById(R.id.textview_information);
            txt_information.setText(StringsManager.getString(activity, R.string.key_action_open));
            final TextView txt_maps = subView.findViewById(R.id.txt_maps);
            txt_maps.setText(StringsManager.getString(activity, R.string.key_action_google_maps));
            final TextView txt_waze = subView.findViewById(R.id.txt_waze);
            txt_waze.setText(StringsManager.getString(activity, R.string.key_action_waze_maps));
            final Dialog dialog = new Dialog(activity, R.style.MaterialDialogSheet);
            dialog.setContentView(subView);
            setBottomSheetProperties(dialog);

            if (UtilsFunctions.isAppInstalled(activity, "com.google.android.apps.maps")) {
                txt_maps.setOnClickListener(v -> {
                    // Builds a directions URL from the last known location and passes method
                    // unchanged as dirflg. For example, destination "40.4","-3.7" with a last fix
                    // of 41.0,2.0 gives daddr=40.4,-3.7&saddr=41.0,2.0. setPackage keeps the
                    // intent in the Maps app.
                    Location lastLocation = LocationManager.getLastKnownLocation(activity);
                    if (lastLocation != null) {
                        String uri = "http://maps.google.com/maps?daddr=" + latitude + "," + longitude + "&saddr=" + lastLocation.getLatitude() + "," + lastLocation.getLongitude() + "&dirflg=" + method;

                        Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
                        intent.setPackage("com.google.android.apps.maps");
                        activity.startActivity(intent);
                        dialog.dismiss();
                    } else {
                        // Without a last fix, a toast is shown, and the dismiss after the if/else
                        // still closes the sheet.
                        ToastUtils.showInfo(activity, R.string.key_error_unexpected);
                    }
                    dialog.dismiss();
                });
            } else {
                txt_maps.setVisibility(View.GONE);
            }

            txt_waze.setOnClickListener(v -> {
                // Installation is checked on tap rather than when the sheet is built. Without
                // Waze, the store page opens and the sheet stays open.
                if (UtilsFunctions.isAppInstalled(activity, "com.waze")) {
                    String uri = "waze://?ll=" + latitude + "," + longitude + "&navigate=yes";
                    activity.startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri)));
                    dialog.dismiss();
                } else {
                    UtilsFunctions.openGooglePlay(activity, "com.waze");
                }
            });
        } catch (final Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Chooses between the signature-plus-download sheet and an immediate download for a report,
     * driven by the breadcrumb's long values. Exceptions while deciding or opening are printed and
     * swallowed.
     */
    public static void reportManager(final Activity activity, final Report report, final EntityBreadCrumb entityBreadCrumb) {
        try {
            final View subView = activity.getLayoutInflater().inflate(R.layout.layout_dialog_report, null);
            ((TextView) subView.findViewById(R.id.textview_information)).setText(StringsManager.getString(activity, report.getNombre()));
            // isCrystal picks the icon here, and it also picks the download format branch in
            // showDownloadReportOptions.
            final int id = report.isCrystal() ? R.drawable.doc_ppt_32px : R.drawable.reports_32px;
            final ImageView img = subView.findViewById(R.id.imageview_doc);
            img.setImageDrawable(activity.getResources().getDrawable(id));
            final TextView txt_download = subView.findViewById(R.id.txt_download);
            txt_download.setText(StringsManager.getString(activity, R.string.key_action_download));
            final TextView txt_signature = subView.findViewById(R.id.txt_signature);
            txt_signature.setText(StringsManager.getString(activity, R.string.key_label_signature));


            //--inside a sales order, the sign report options also need signing by provider
            if(entityBreadCrumb.getLong(31) > 0){

                // When getLong(31) is positive, signing is offered only if the report allows it,
                // provider signing permission returns exactly 1 and "SIGN_ENTITY_FROM_ID" is
                // non-empty. Otherwise the report goes straight to download.
                if(report.isSignAvailable() > 0 && PermissionsManager.signSalesOrdersByProvider(activity) == 1 && !TextUtils.isEmpty(entityBreadCrumb.getString("SIGN_ENTITY_FROM_ID"))){

                    showSignReportAndDownload(subView, txt_signature, txt_download, entityBreadCrumb, report, activity);
                }else{
                    // Download-only paths never build or show a sheet. The report opens at once
                    // and a null dialog is passed.
                    txt_signature.setVisibility(View.GONE);
                    showDownloadReportOptions(entityBreadCrumb, report, activity, null);
                }
            }else if (PermissionsManager.getRootSignAllow(activity) && report.isSignAvailable() > 0 && (entityBreadCrumb.getLong(31) < 0)) {
                // When getLong(31) is negative, root sign permission and the report flag must
                // hold, plus a positive value under key 1, 3, 10 or 5. A value of exactly 0 at key
                // 31 matches neither outer branch and ends in the final else, which downloads.
                if ((entityBreadCrumb.getLong(1) > 0)
                        || entityBreadCrumb.getLong(3) > 0
                        || entityBreadCrumb.getLong(10) > 0
                        || entityBreadCrumb.getLong(5) > 0) {

                    //--shows the sign report options
                    showSignReportAndDownload(subView, txt_signature, txt_download, entityBreadCrumb, report, activity);

                } else {
                    //--shows the download report options
                    txt_signature.setVisibility(View.GONE);
                    showDownloadReportOptions(entityBreadCrumb, report, activity, null);

                }
            } else {
                //--shows the download report options
                txt_signature.setVisibility(View.GONE);
                showDownloadReportOptions(entityBreadCrumb, report, activity, null);

            }
        } catch (final Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shows the sheet with the signature row visible. The download row hands this dialog to
     * showDownloadReportOptions, which dismisses it after opening the report.
     */
    private static void showSignReportAndDownload(View subView, TextView txt_signature, TextView txt_download, EntityBreadCrumb entityBreadCrumb, Report report, Activity activity){

        txt_signature.setVisibility(View.VISIBLE);

        final Dialog dialog = new Dialog(activity, R.style.MaterialDialogSheet);
        dialog.setContentView(subView);
        setBottomSheetProperties(dialog);

        txt_signature.setOnClickListener(v -> {

            // Signing starts SignatureEntitiesListActivity with "ENTITY_TYPE_FROM" and
            // "SIGN_ENTITY_FROM_ID" parsed as a long. The result returns under
            // InformesListActivity.REQUEST_CODE_CONFIRM_STEP.
            activity.startActivityForResult(SignatureEntitiesListActivity.newInstance(activity, report, 1, entityBreadCrumb.getInt("ENTITY_TYPE_FROM"), Long.valueOf(entityBreadCrumb.getString("SIGN_ENTITY_FROM_ID"))), InformesListActivity.REQUEST_CODE_CONFIRM_STEP);
            dialog.dismiss();
        });

        txt_download.setOnClickListener(v -> showDownloadReportOptions(entityBreadCrumb, report, activity, dialog));
    }

    /**
     * Opens a report after writing its confidential flag and SQL id into the shared breadcrumb.
     * The dialog argument may be null, as it is from reportManager's direct paths, and it is
     * dismissed only after the report has been started.
     */
    private static void showDownloadReportOptions(final EntityBreadCrumb entityBreadCrumb, final Report report, final Context activity, Dialog dialog){
        entityBreadCrumb.put(EntityBreadCrumb.REPORT_CONFIDENTIAL, report.getIsConfidential());
        entityBreadCrumb.setCurrentSqlId(String.valueOf(report.getSqlId()));

        // Only Crystal reports also set the current entity id. Confidential ones (value above 0)
        // open as "html". The rest show a list of pdf, doc and xls through AppDialogs.dialogList
        // with code 9.
        if (report.isCrystal()) {
            entityBreadCrumb.setCurrentEntityId(report.getId());

            if (report.getIsConfidential() > 0) {
                activity.startActivity(ReportsDetailActivity2.newInstance(activity, report.getId(), -1, report, "html", entityBreadCrumb.getLong(1), entityBreadCrumb.getLong(3), entityBreadCrumb.getLong(4), entityBreadCrumb.getLong(12), entityBreadCrumb.getLong(31), -1));
            } else {
                final ArrayList<String> types = new ArrayList<String>();
                types.add("pdf");
                types.add("doc");
                types.add("xls");
                AppDialogs.dialogList(activity, types, entityBreadCrumb, 9, report.getId(), report);
            }
        } else {
            // Non-Crystal reports open in ReportsDetailActivity2 with an empty format string. They
            // receive the breadcrumb longs under keys 1, 3, 4, 12 and 31, the same as the
            // confidential Crystal case.
            activity.startActivity(ReportsDetailActivity2.newInstance(activity, report.getId(), -1, report, "", entityBreadCrumb.getLong(1), entityBreadCrumb.getLong(3), entityBreadCrumb.getLong(4), entityBreadCrumb.getLong(12), entityBreadCrumb.getLong(31), -1));

        }

        if(dialog != null)
            dialog.dismiss();
    }

    /**
     * Refuses to open while DocumentsManager reports an upload in progress and shows a warning
     * instead. Otherwise, each row's visibility comes from canBeVisible and each tap starts its
     * picker or screen under its own request code: 6542 for a document, 6543 for an image, 300 for
     * the camera. The activity's onActivityResult must match these codes.
     */
    public static void crudCreateDocument(final Activity activity, final EntityBreadCrumb entityBreadCrumb) {
        if (DocumentsManager.isUploading()) {
            ToastUtils.makeTextAndShowShortSafeDebug(activity, StringsManager.getString(activity, R.string.key_warning_upload_two_files_parallel));
        } else {
            try {
                final View subView = activity.getLayoutInflater().inflate(R.layout.layout_dialog_create_document, null);
                TextView txt_upload_documents = subView.findViewById(R.id.textview_information);
                txt_upload_documents.setText(StringsManager.getString(activity, R.string.key_action_uploaddocuments));
                // Visibility is looked up by the view's id, so a row only appears if canBeVisible
                // has a case for that id.
                txt_upload_documents.setVisibility(canBeVisible(txt_upload_documents.getId(), activity) ? View.VISIBLE : View.GONE);

                final TextView txt_upload_photos = subView.findViewById(R.id.txt_upload_photos);
                txt_upload_photos.setText(StringsManager.getString(activity, R.string.key_action_uploadpictures));
                txt_upload_photos.setVisibility(canBeVisible(txt_upload_photos.getId(), activity) ? View.VISIBLE : View.GONE);

                final TextView txt_upload_document = subView.findViewById(R.id.txt_upload_document);
                txt_upload_document.setText(StringsManager.getString(activity, R.string.key_action_upload_document));
                txt_upload_document.setVisibility(canBeVisible(txt_upload_document.getId(), activity) ? View.VISIBLE : View.GONE);

                final TextView txt_create_folder = subView.findViewById(R.id.txt_create_folder);
                txt_create_folder.setText(StringsManager.getString(activity, R.string.key_action_add_folder));
                txt_create_folder.setVisibility(canBeVisible(txt_create_folder.getId(), activity) ? View.VISIBLE : View.GONE);

                final TextView txt_take_photos = subView.findViewById(R.id.txt_take_photos);
                txt_take_photos.setText(StringsManager.getString(activity, R.string.key_action_take_picture));
                txt_take_photos.setVisibility(canBeVisible(txt_take_photos.getId(), activity) ? View.VISIBLE : View.GONE);

                final Dialog dialog = new Dialog(activity, R.style.MaterialDialogSheet);
                dialog.setContentView(subView);
                setBottomSheetProperties(dialog);
                txt_create_folder.setOnClickListener(v -> {
                    // The folder name arrives as objectData from the naming dialog. FOLDER_ID
                    // gives the parent folder. "relatedEntityType" is used twice: as the type, and
                    // as the long key for the owner id, so a type of 3 reads getLong(3).
                    AppDialogs.updateOrcreateFolderOrDocumentDialog(activity, -1, "", true, "", (Callback.SuccessObject<String>) (success, objectData) -> {
                        DocumentsManager.createFolder(activity, entityBreadCrumb.getString(EntityBreadCrumb.FOLDER_ID), entityBreadCrumb.getInt("relatedEntityType"), entityBreadCrumb.getLong(entityBreadCrumb.getInt("relatedEntityType")), objectData);
                        UtilsFunctions.hideKeyboard(activity);
                    });
                    // The sheet closes right away. createFolder runs only if the naming dialog
                    // calls back.
                    dialog.dismiss();
                });
                txt_upload_document.setOnClickListener(v -> {
                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("*/*");

                    activity.startActivityForResult(intent, 6542);
                    dialog.dismiss();
                });
                txt_upload_photos.setOnClickListener(v -> {
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    // The image picker goes through a chooser titled with a plain getString
                    // resource rather than StringsManager.
                    activity.startActivityForResult(Intent.createChooser(intent, activity.getString(R.string.key_label_select_image)), 6543);
                    dialog.dismiss();
                });
                txt_take_photos.setOnClickListener(v -> {
                    // Any previous capture path is cleared before CameraActivity starts.
                    CameraManagement.clearCaptureUrl();
                    Intent intent = new Intent(activity, CameraActivity.class);
                    activity.startActivityForResult(intent, 300);
                    dialog.dismiss();
                });
            } catch (final Exception ex) {
                ex.printStackTrace();
            }
        }
    }


    /**
     * Maps a row id to its permission. The header always shows. The upload and camera rows need
     * create rights on entity code 11, the folder row needs code 19, and any other id is hidden.
     */
    private static boolean canBeVisible(int id, Context context) {
        switch (id) {
            case R.id.textview_information:
                return true;

            case R.id.txt_upload_photos:
                return PermissionsManager.createEntity(context, 11);

            case R.id.txt_upload_document:
                return PermissionsManager.createEntity(context, 11);

            case R.id.txt_create_folder:
                return PermissionsManager.createEntity(context, 19);

            case R.id.txt_take_photos:
                return PermissionsManager.createEntity(context, 11);

            default:
                return false;
        }
    }


    /**
     * Offers two ways to add a signer: entering one by hand in AddSignUserActivity (request 8000,
     * with signItem passed through) or picking from a list for entity code 2 with a fresh empty
     * breadcrumb (request 8100). Both results return to ctx.
     */
    public static void crudAddSigner(final Activity ctx, final SignItemPropertiesResponse signItem) {
        try {
            final View subView = ctx.getLayoutInflater().inflate(R.layout.layout_dialog_add_signer, null);
            final TextView txt_new_signer = subView.findViewById(R.id.txt_new_signer);
            final TextView txt_contact_signer = subView.findViewById(R.id.txt_contact_signer);
            final TextView txt_add_signer_txt_information = subView.findViewById(R.id.textview_information);
            txt_add_signer_txt_information.setText(StringsManager.getString(ctx, R.string.key_action_add_signer));
            txt_new_signer.setText(StringsManager.getString(ctx, R.string.key_action_set_manually));
            txt_contact_signer.setText(StringsManager.getString(ctx, R.string.key_action_contact));
            final Dialog dialog = new Dialog(ctx, R.style.MaterialDialogSheet);
            dialog.setContentView(subView);
            setBottomSheetProperties(dialog);

            txt_new_signer.setOnClickListener(v -> {
                ctx.startActivityForResult(AddSignUserActivity.newInstance(ctx, null, signItem), 8000);
                dialog.dismiss();
            });
            txt_contact_signer.setOnClickListener(v -> {
                ctx.startActivityForResult(IntentManager.intentListSelectItem(2, new EntityBreadCrumb()), 8100);
                dialog.dismiss();
            });
        } catch (final Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds and shows the check-in choice sheet, and returns it so the caller can dismiss it
     * later.
     */
    public static DialogInterface crudCreateCheckIn(Context context, View.OnClickListener onCampaignListener, View.OnClickListener onActionListener, int fieldMarketingOn) {
        View subView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_create_checkin, null);
        final TextView txt_new_campaign_checkin = subView.findViewById(R.id.txt_check_in_campaign);
        final TextView txt_new_action_checkin = subView.findViewById(R.id.txt_check_in);
        final TextView tv_message_check_in_campaign = subView.findViewById(R.id.tv_message_check_in_campaign);

        String action;
        String campaign;
        int drawable = 0;

        int key;
        // A value of 2 uses the check-in label and the location icon, and 1 uses the activity
        // label and the generic activities icon. Any other value uses empty_string and leaves
        // drawable at 0, which is still passed to tintDrawable.
        switch (fieldMarketingOn){
            case 2:
                key = R.string.key_action_checkin;
                drawable = R.drawable.ic_location_on;
                break;

            case 1:
                key = R.string.key_label_activity;
                drawable = R.drawable.ic_activities_generic;
                break;

            default:
                key = R.string.empty_string;
                break;
        }

        action = StringsManager.getString(context, key);
        // The campaign label wraps the action label, and the warning text wraps the campaign
        // label, so all three follow fieldMarketingOn together.
        campaign = StringsManager.getString(context, R.string.key_action_campaigns_activity_with_campaign, action);
        tv_message_check_in_campaign.setText(StringsManager.getString(context, R.string.key_label_campaigns_checkin_alert_important, campaign));

        // One tinted drawable is shared by both rows as their left compound icon.
        Drawable drawableTint = UtilsFunctions.tintDrawable(context, drawable, R.color.neutral_700);

        txt_new_campaign_checkin.setCompoundDrawablesWithIntrinsicBounds(drawableTint, null, null, null);
        txt_new_action_checkin.setCompoundDrawablesWithIntrinsicBounds(drawableTint, null, null, null);
        txt_new_campaign_checkin.setText(campaign);
        txt_new_action_checkin.setText(action);
        final Dialog dialog = new Dialog(context, R.style.MaterialDialogSheet);

        dialog.setContentView(subView);
        setBottomSheetProperties(dialog);
        // Each row closes the sheet first and then runs its caller listener. Neither listener is
        // checked for null.
        txt_new_campaign_checkin.setOnClickListener(v -> {
            dialog.dismiss();
            onCampaignListener.onClick(v);
        });

        txt_new_action_checkin.setOnClickListener(v -> {
            dialog.dismiss();
            onActionListener.onClick(v);
        });

        return dialog;
    }




    /**
     * Walkthrough variant that returns the dialog and leaves closing to the caller.
     * actionButtonListener is attached directly and does not dismiss the sheet.
     */
    public static Dialog showWalkthrough(Context context, String title, int textKey, int actionButtonLabelKey, boolean mustShowExitTourOption, View.OnClickListener actionButtonListener, View.OnClickListener exitTourListener){
        Dialog walkthroughDialog = new Dialog(context, R.style.MaterialDialogSheet);
        View subView = LayoutInflater.from(context).inflate(R.layout.layout_bottom_sheet_walkthrough, null);
        CustomTextView titleView = subView.findViewById(R.id.tv_walkthrough_title);
        CustomTextView textView = subView.findViewById(R.id.tv_walkthrough_text);
        CustomTextView exitTourTextView = subView.findViewById(R.id.tv_exit_tour);
        AppCompatButton actionButton = subView.findViewById(R.id.bt_action_walkthrough);
        ViewCompat.setBackgroundTintList(actionButton, ContextCompat.getColorStateList(context, R.color.orange_500));
        actionButton.setText(StringsManager.getString(context, actionButtonLabelKey));
        titleView.setText(title);
        textView.setTextKey(textKey);

        walkthroughDialog.setContentView(subView);
        setBottomSheetProperties(walkthroughDialog);

        Window window = walkthroughDialog.getWindow();
        if(window != null){
            window.getDecorView().setBackgroundColor(walkthroughDialog.getWindow().getContext().getResources().getColor(android.R.color.transparent));
            // Clearing the dim keeps the screen underneath at full brightness while the tour sheet
            // is up.
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }

        walkthroughDialog.setCancelable(false);

        actionButton.setOnClickListener(actionButtonListener);

        // With mustShowExitTourOption set, the exit row runs exitTourListener and then closes the
        // sheet, so that listener must be non-null in this case.
        if(mustShowExitTourOption){
            exitTourTextView.setVisibility(View.VISIBLE);
            exitTourTextView.setOnClickListener(v -> {
                exitTourListener.onClick(v);
                walkthroughDialog.dismiss();

            });
        }

        return walkthroughDialog;
    }



    /**
     * The dialog is created before the try, so it is returned even if inflation or setup throws.
     * In that case the exception is only printed and the dialog may never have been shown.
     */
    public static Dialog showStartTour(Activity context, View.OnClickListener listener, View.OnClickListener exitTourListener){
        Dialog startTourDialog = new Dialog(context, R.style.MaterialDialogSheet);
        try{
            View subView = context.getLayoutInflater().inflate(R.layout.layout_start_tour, null);
            CustomButton startTourButton = subView.findViewById(R.id.layout_start_tour_start_tour);
            CustomButton cancelTourButton = subView.findViewById(R.id.layout_start_tour_cancel_tour);

            startTourDialog.setContentView(subView);
            setBottomSheetProperties(startTourDialog);

            // getWindow() is used directly here, without the null check the walkthrough methods
            // make.
            startTourDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

            startTourDialog.setCancelable(false);

            // Start runs the listener without dismissing, so closing the returned dialog is the
            // caller's job. Cancel runs exitTourListener and then closes it.
            startTourButton.setOnClickListener(v -> {
                listener.onClick(v);
            });

            cancelTourButton.setOnClickListener(v -> {
                exitTourListener.onClick(v);
                startTourDialog.dismiss();
            });
        }catch (final Exception ex){
            ex.printStackTrace();
        }

        return startTourDialog;
    }


    /**
     * Document action sheet. The open row appears when a local path exists, and the download row
     * otherwise. Errors are logged with DebugLog and the sheet may be left unbuilt.
     */
    public static void documentsManager(final Activity activity, DocumentEntry documentEntry, final DocumentListener documentListener, int requestCode) {
        try {
            final View subView = activity.getLayoutInflater().inflate(R.layout.layout_dialog_document, null);
            final TextView textview_information = subView.findViewById(R.id.textview_information);

            String docDesc = documentEntry.getDesc();

            if(!TextUtils.isEmpty(docDesc)){
                // The emptiness check above guarantees at least one character for substring(0, 1).
                // For example, "report.pdf" becomes "Report.pdf" before lookup, and an empty
                // description leaves the header text unset.
                docDesc = docDesc.substring(0, 1).toUpperCase() + docDesc.substring(1);
                textview_information.setText(StringsManager.getString(activity, docDesc));
            }

            int docImage = documentEntry.getDocumentImage();

            // Documents flagged by isHidden, isNoVigente or isSystem show the disabled image
            // instead of their own.
            if(documentEntry.isHidden() || documentEntry.isNoVigente() || documentEntry.isSystem())
                docImage = R.drawable.document_doc_disable;

            final ImageView imageview_doc = subView.findViewById(R.id.imageview_doc);
            imageview_doc.setImageDrawable(ContextCompat.getDrawable(activity, docImage));
            final TextView textview_type = subView.findViewById(R.id.textview_type);
            textview_type.setText(documentEntry.getMimeType());
            final TextView textview_size = subView.findViewById(R.id.textview_size);
            textview_size.setText(documentEntry.getFormatedSize());

            final CustomTextView txt_download = subView.findViewById(R.id.txt_download);
            final CustomTextView txt_open = subView.findViewById(R.id.dialog_document_txt_open);
            if (documentEntry.existsDocumentPath())
                txt_open.setVisibility(View.VISIBLE);
            else
                txt_download.setVisibility(View.VISIBLE);

            final TextView txt_share = subView.findViewById(R.id.txt_share);

            // This runs after the open/download choice, so it can hide download again. The open
            // row is not touched and may remain visible.
            if(documentEntry.getId() == -1 || TextUtils.isEmpty(docDesc)) {
                txt_share.setVisibility(View.GONE);
                txt_download.setVisibility(View.GONE);
            }

            final Dialog dialog = new Dialog(activity, R.style.MaterialDialogSheet);
            dialog.setContentView(subView);
            setBottomSheetProperties(dialog);

            txt_share.setOnClickListener(v -> {
                // Sharing passes the entry's entity type, id and SQL id to EntitiesManager.
                EntitiesManager.getInstance().shareEntity(activity, documentEntry.getEntityType(), documentEntry.getId(), documentEntry.getSqlId());
                dialog.dismiss();
            });

            // The listener and requestCode pass through to EntitiesManager, which runs the
            // download and decides when the callbacks fire.
            txt_download.setOnClickListener(v -> {
                EntitiesManager.getInstance().downloadDocumentEntity(activity, documentEntry,  null,  null,  documentListener,  requestCode);
                dialog.dismiss();
            });

            txt_open.setOnClickListener(v -> {
                // Opening reads the file from internal storage through EntitiesManager. This row
                // is only made visible when existsDocumentPath is true.
                EntitiesManager.openDocumentFromInternalDir(activity, documentEntry);
                dialog.dismiss();
            });
        } catch (final Exception ex) {
            DebugLog.e(BottomSheetManager.class.getSimpleName(), ex.getMessage());

        }
    }





}
