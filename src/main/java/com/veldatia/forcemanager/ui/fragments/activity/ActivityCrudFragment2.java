/*
 * Builds the screen for creating or editing an activity, picking a layout from the activity type
 * and filling the shared crud widget with values taken from the fragment arguments. The static
 * factories write the argument bundle, and onCreate reads it back into fields, resolving the type
 * and, for a checkout, the stored check-in id. fillDefaultViewValues then pushes those fields into
 * baseCrudEntityWidget, which every hook here casts to BaseActivityCrudEntityWidget. configViews
 * wires an optional voice quick-creation widget with its result launchers, and onViewCreated
 * routes the widget's photo button to a PhotoPickerManager whose picks flow back through
 * onPhotosSelected.
 */
package com.veldatia.forcemanager.ui.fragments.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.managers.EntitiesManager;
import com.veldatia.forcemanager.managers.PhotoPickerManager;
import com.veldatia.forcemanager.managers.TrackedIdEventsManager;
import com.veldatia.forcemanager.managers.tracking.TrackerGlobalManager;
import com.veldatia.forcemanager.model.Activities;
import com.veldatia.forcemanager.model.CheckinInfo;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.model.quickCreation.QuickCreationEntity;
import com.veldatia.forcemanager.model.quickCreation.QuickCreationResponse;
import com.veldatia.forcemanager.ui.crud.views_widget.ActivityDefaultCrudEntityWidget;
import com.veldatia.forcemanager.ui.crud.views_widget.BaseActivityCheckinCrudEntityWidget;
import com.veldatia.forcemanager.ui.crud.views_widget.BaseActivityCrudEntityWidget;
import com.veldatia.forcemanager.ui.crud.views_widget.BaseCrudEntityWidget2;
import com.veldatia.forcemanager.ui.details.widgets.cognitive.QuickCreationWidget;
import com.veldatia.forcemanager.ui.fragments.BaseCrudFragment2;
import com.veldatia.forcemanager.utils.UtilsFunctions;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityCrudFragment2 extends BaseCrudFragment2 implements QuickCreationWidget.QuickCreationListener, PhotoPickerManager.PhotoPickerListener {
    public static final String ARG_TYPE = "ARG_TYPE";
    private static String ARG_TIPO_GESTION = "ARG_TIPO_GESTION";
    private static String ARG_DATE = "ARG_DATE";
    private static String ARG_FROM_DANA = "ARG_FROM_DANA";
    private static final String ARG_CAMPAIGNS_IDS = "ARG_CAMPAIGNS_IDS";
    private static final String ARG_DANA_JSON = "ARG_DANA_JSON";
    private static String ARG_NOTES = "ARG_NOTES";
    private static String ARG_CHECKOUT = "ARG_CHECKOUT";
    private static final String ARG_CALENDAR_ID = "ARG_CALENDAR_ID";
    private static final String ARG_ACCOUNT_ID = "ARG_ACCOUNT_ID";
    private static final String ARG_DISTANCE_CHECK_IN = "ARG_DISTANCE_CHECK_IN";

    /**
     * Raw JSON attached by addDataFromDanaModel, handed to the widget and parsed for campaign ids.
     */
    private String danaJsonModel;
    private Activities.ACTIVITY_TYPE type;
    protected String date;
    protected String notes;
    protected String tipoGestion;
    /**
     * Both use -1 for absent, and each widget setter is skipped while that holds; onCreate reads
     * them from the FOLDER_ID and CONTACT_ID keys.
     */
    private long folderId = -1, contactId = -1;
    private boolean isCheckout = false;
    /**
     * onCreate overwrites this with the bundle value, which is null when the key was never put.
     */
    private String distanceCheckIn = "";
    private QuickCreationWidget mQuickCreationWidget;
    /**
     * Semicolon-separated image paths from the arg_attachments argument.
     */
    protected String mImportedImagePaths;
    private PhotoPickerManager photoPickerManager;

    public ActivityCrudFragment2() {
        // Required empty public constructor
    }

    /**
     * Creation variant built on the two-argument factory, so the type and checkout flag are
     * already in the bundle it extends; tipoGestion goes under ARG_TIPO_GESTION, separate from the
     * enum name under ARG_TYPE.
     */
    public static ActivityCrudFragment2 newInstance(String tipoGestion, Activities.ACTIVITY_TYPE type, long calendarId,
                                                    boolean isCheckout, String campaignsIds, String subtype, String notes, String attachedImages, String distanceCheckIn) {
        ActivityCrudFragment2 fragment = ActivityCrudFragment2.newInstance(type, isCheckout);
        Bundle args = fragment.getArguments();
        args.putString(ARG_CAMPAIGNS_IDS, campaignsIds);
        args.putString(ARG_TIPO_GESTION, tipoGestion);
        args.putString(ARG_NOTES, notes);
        args.putString("ARG_SUBTYPE", subtype);
        args.putBoolean(ARG_CHECKOUT, isCheckout);
        args.putLong(ARG_CALENDAR_ID, calendarId);
        args.putString("arg_attachments", attachedImages);
        args.putString(ARG_DISTANCE_CHECK_IN, distanceCheckIn);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Base factory every other factory starts from: marks the screen as not editing and stores the
     * type by enum name, which onCreate resolves with valueOf.
     */
    public static ActivityCrudFragment2 newInstance(Activities.ACTIVITY_TYPE type, boolean isCheckout) {
        ActivityCrudFragment2 fragment = new ActivityCrudFragment2();
        Bundle args = new Bundle();
        args.putBoolean("FROM_EDIT_ACION", false);
        args.putString(ARG_TYPE, type.name());
        args.putBoolean(ARG_CHECKOUT, isCheckout);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Leaves the fragment untouched when danaJson is null, and creates a bundle if the fragment
     * had none so the JSON is never dropped.
     */
    public static Fragment addDataFromDanaModel(Fragment frag, String danaJson) {
        if (danaJson != null) { // Si viene con datos
            Bundle args = frag.getArguments();
            if (args == null) args = new Bundle();
            args.putString(ARG_DANA_JSON, danaJson);
            frag.setArguments(args);
        }
        return frag;
    }

    /**
     * Edit variant: flips FROM_EDIT_ACION to true and adds both the id and the sqlId of the
     * existing activity.
     */
    public static ActivityCrudFragment2 newInstance(long id, long sqlId, Activities.ACTIVITY_TYPE type, boolean checkOut,
                                                    String campaignsIds, String subtype, String attachedImages) {
        ActivityCrudFragment2 fragment = ActivityCrudFragment2.newInstance(type, checkOut);
        Bundle args = fragment.getArguments();
        args.putBoolean("FROM_EDIT_ACION", true);
        args.putLong("ARG_ID", id);
        args.putLong("ARG_SQLID", sqlId);
        args.putString(ARG_CAMPAIGNS_IDS, campaignsIds);
        args.putString("ARG_SUBTYPE", subtype);
        args.putBoolean(ARG_CHECKOUT, checkOut);
        args.putString("arg_attachments", attachedImages);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Registered at field initialization because launchers must exist before the fragment is
     * created; the callback depends on mQuickCreationWidget, which configViews assigns.
     */
    ActivityResultLauncher<Intent> cognitiveResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> mQuickCreationWidget.handleVoiceInputResult(result.getResultCode(), result.getData())
    );

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            campaignsIds = getArguments().getString(ARG_CAMPAIGNS_IDS);
            folderId = getArguments().getLong("FOLDER_ID", -1);
            contactId = getArguments().getLong("CONTACT_ID", -1);
            isCheckout = getArguments().getBoolean(ARG_CHECKOUT);
            // This local holds the ARG_TYPE value: a numeric string such as "5" is resolved by id,
            // anything else by enum name such as "PHONE_CALL", where an unknown name makes valueOf
            // throw.
            String tipoGestion = getArguments().getString(ARG_TYPE);
            if (UtilsFunctions.isInteger(tipoGestion))
                type = Activities.ACTIVITY_TYPE.getNameById(Integer.parseInt(tipoGestion));
            else
                type = Activities.ACTIVITY_TYPE.valueOf(tipoGestion);
            this.tipoGestion = getArguments().getString(ARG_TIPO_GESTION);
            this.distanceCheckIn = getArguments().getString(ARG_DISTANCE_CHECK_IN);
            this.notes = getArguments().getString(ARG_NOTES);
            this.date = getArguments().getString(ARG_DATE);
            this.danaJsonModel = getArguments().getString(ARG_DANA_JSON);
            this.mImportedImagePaths = getArguments().getString("arg_attachments");

            // When checking out, the stored check-in supplies this.id so that the existing
            // check-in activity is edited instead of a new one being created.
            if (isCheckout) {
                // 1 = company check-in, 3 = folder check-in
                int type = this.type == Activities.ACTIVITY_TYPE.CHECK_IN ? 1 : 3;
                // Only CHECK_IN looks up by companyId; any other type uses code 3 with folderId,
                // so CHECK_IN_FOLDER searches folder check-ins.
                CheckinInfo checkinInfo = Settings.getCheckinInfo(getActivity(), type, type == 1 ? companyId : folderId);
                if (checkinInfo != null) this.id = checkinInfo.getIdActivityCheckin();
            }
        }
        // Keyed by this class name on the host activity's result registry, with this fragment
        // receiving the picked photos.
        photoPickerManager = new PhotoPickerManager(requireContext(), requireActivity().getActivityResultRegistry(), this, getClass().getName());
    }

    @Override
    protected void configViews() {
        super.configViews();
        // Only layouts that contain this view get the voice and disclaimer wiring below; for all
        // others mQuickCreationWidget stays null.
        mQuickCreationWidget = content.findViewById(R.id.quick_creation_widget);
        if (mQuickCreationWidget != null) {
            setDependencies();
            ((BaseActivityCrudEntityWidget) baseCrudEntityWidget).setCognitiveListener(model -> {
                if (mQuickCreationWidget != null)
                    mQuickCreationWidget.launchVoiceRecognizer(cognitiveResultLauncher);
            });
            mQuickCreationWidget.setMQuickCreationListener(this);
            // Disclaimer results go straight back to the quick-creation widget, which holds this
            // launcher for its own use.
            ActivityResultLauncher<Intent> disclaimerLauncher = registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    result -> mQuickCreationWidget.handleDisclaimerResults(result)
            );
            mQuickCreationWidget.setDisclaimerLauncher(disclaimerLauncher);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setPhotoPickerListener();
    }

    /**
     * Preselects the account and opportunity in the quick-creation widget with an empty name and
     * the id as text, only for ids above zero.
     */
    private void setDependencies() {
        if (companyId > 0) {
            QuickCreationEntity qce = new QuickCreationEntity("", String.valueOf(companyId));
            mQuickCreationWidget.setMAccount(qce);
        }
        if (folderId > 0) {
            QuickCreationEntity qce = new QuickCreationEntity("", String.valueOf(folderId));
            mQuickCreationWidget.setMOpportunity(qce);
        }
    }

    @Override
    protected void trackSaveOrCreateEvent(IModel model) {
        // Fast check-ins get their own Mixpanel event instead of the generic save or create
        // tracking.
        if (model instanceof Activities && ((Activities) model).isFastCheckin()) {
            TrackerGlobalManager.trackEvent(getContext(), TrackedIdEventsManager.getCreateFastCheckinEvent(), TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL);
        } else {
            super.trackSaveOrCreateEvent(model);
        }
    }

    @Override
    protected void fillDefaultViewValues() {
        super.fillDefaultViewValues();
        // Each id setter below runs only when the id differs from -1, so the widget keeps its own
        // defaults for absent context.
        baseCrudEntityWidget.setFrom(from);
        if (companyId != -1)
            ((BaseActivityCrudEntityWidget) baseCrudEntityWidget).setCompanyId(companyId, companyName);
        if (folderId != -1) ((BaseActivityCrudEntityWidget) baseCrudEntityWidget).setFolderId(folderId);
        if (contactId != -1)
            ((BaseActivityCrudEntityWidget) baseCrudEntityWidget).setContactId(contactId);
        if (calendarId != -1)
            ((BaseActivityCrudEntityWidget) baseCrudEntityWidget).setCalendarId(calendarId);
        ((BaseActivityCrudEntityWidget) baseCrudEntityWidget).setCheckout(isCheckout);
        ((BaseActivityCrudEntityWidget) baseCrudEntityWidget).setNotes(notes);
        // Only the two widget types below accept the JSON, but campaign ids are taken from it
        // whatever the widget type.
        if (danaJsonModel != null) {
            if (baseCrudEntityWidget instanceof BaseActivityCheckinCrudEntityWidget) {
                ((BaseActivityCheckinCrudEntityWidget) baseCrudEntityWidget).setDanaJson(danaJsonModel);
            } else if (baseCrudEntityWidget instanceof ActivityDefaultCrudEntityWidget){
                ((ActivityDefaultCrudEntityWidget) baseCrudEntityWidget).setDanaJson(danaJsonModel);

            }
            setDanaCampaignsIds();
        }
        ((BaseActivityCrudEntityWidget) baseCrudEntityWidget).setIdTipoGestion(tipoGestion);

        // Splitting "a.jpg;b.jpg" on ";" gives two imported images; an empty or null string skips
        // the call.
        if(!TextUtils.isEmpty(mImportedImagePaths)){
            ((BaseActivityCrudEntityWidget) baseCrudEntityWidget).setImagesImported(Arrays.asList(mImportedImagePaths.split(";")));
        }


        ((BaseActivityCrudEntityWidget) baseCrudEntityWidget).setIsOutOfRange(type == Activities.ACTIVITY_TYPE.VISITA);
        ((BaseActivityCrudEntityWidget) baseCrudEntityWidget).setDistanceCheckIn(distanceCheckIn);
    }

    /**
     * For {"campaignListIds":[{"id":4},{"id":7}]} this sets campaignsIds to "4,7," with a trailing
     * comma. If the key is missing or parsing fails, campaignsIds keeps its earlier value, and the
     * exception is only printed.
     */
    private void setDanaCampaignsIds() {
        if (danaJsonModel != null) {
            try {
                JSONObject danaJsonObject = new JSONObject(danaJsonModel);
                StringBuilder allCampaigns = new StringBuilder();
                if (danaJsonObject.has("campaignListIds")) {
                    JSONArray idsArray = danaJsonObject.getJSONArray("campaignListIds");
                    for (int i = 0; i < idsArray.length(); i++) {
                        allCampaigns.append(idsArray.getJSONObject(i).getInt("id")).append(",");
                    }
                    this.campaignsIds = allCampaigns.toString();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected int getLayout() {
        // type must already be set by onCreate, since a switch on a null enum throws; unlisted
        // types fall back to the default layout.
        switch (type) {
            case PHONE_CALL:
                return R.layout.fragment_crud_gestion_call;
            case EMAIL:
                return R.layout.fragment_crud_gestion_email;
            case WHATSAPP:
                return R.layout.fragment_crud_gestion_whatsapp;
            case VIDEOGESTION:
                return R.layout.fragment_crud_gestion_videogestion;
            case CHECK_IN:
                return R.layout.fragment_crud_gestion_checkin_company;
            case VIDEOCHECKIN:
                return R.layout.fragment_crud_gestion_videocheckin;
            case CHECK_IN_FOLDER:
                return R.layout.fragment_crud_gestion_checkin_folder;
            case FAST_CHECKIN:
                return R.layout.fragment_crud_gestion_fast_checkin;
            case VISITA:
                return R.layout.fragment_crud_gestion_visita;
            default:
                return R.layout.fragment_crud_gestion_default;
        }
    }

    @Override
    protected BaseCrudEntityWidget2 getBaseCrudFragment() {
        // The widget must carry the crud_widget id in each layout returned by getLayout for the
        // casts in this class to work.
        return content.findViewById(R.id.crud_widget);
    }

    @Override
    public void onQuickCreationModelReceived(QuickCreationResponse quickCreationResponse) {
        // Serializes the recognized model into a breadcrumb, adds the folder under key 3 when one
        // exists, opens entity 16, then hides the widget.
        EntityBreadCrumb ebb = new EntityBreadCrumb();
        ebb.setQuickCreationModel(new Gson().toJson(quickCreationResponse));
        if (folderId > 0)
            ebb.put(3, String.valueOf(folderId));
        EntitiesManager.getInstance().addEntity((Activity) getContext(), 16, ebb);
        mQuickCreationWidget.setVisibility(View.GONE);
    }

    @Override
    public void onQuickCreationWidgetCollapsed() {
    }

    @Override
    public void onRecordAudioPermissionGranted() {
        // Resumes voice input once the microphone permission is granted, reusing the same launcher
        // as the cognitive listener.
        mQuickCreationWidget.launchVoiceRecognizer(cognitiveResultLauncher);
    }

    /**
     * Forwards the extra only when the widget is an activity widget; otherwise it is ignored.
     */
    public void setDanaData(String extra) {
        if (baseCrudEntityWidget instanceof BaseActivityCrudEntityWidget) {
            ((BaseActivityCrudEntityWidget) baseCrudEntityWidget).setDataDataFromCrud(extra);
        }
    }

    /**
     * Photos chosen through photoPickerManager land here and are handed to the widget.
     */
    @Override
    public void onPhotosSelected(ArrayList<Uri> selectedPhotos) {
        ((BaseActivityCrudEntityWidget) baseCrudEntityWidget).setSelectedImages(selectedPhotos);
    }

    /**
     * The widget reports whether multiple selection is wanted, and the manager opens the single or
     * multiple picker to match.
     */
    private void setPhotoPickerListener() {
        ((BaseActivityCrudEntityWidget) baseCrudEntityWidget).setOnPickPhotoClickListener(new PhotoPickerManager.OnPickPhotoClickListener() {
            @Override
            public void onPickPhotoClicked(boolean isMultiplePhotoPicker) {
                photoPickerManager.pickPhoto(isMultiplePhotoPicker);
            }
        });
    }
}
