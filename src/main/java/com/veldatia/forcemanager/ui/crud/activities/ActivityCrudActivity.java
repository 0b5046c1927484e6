/*
 * Screen for creating and editing activities, entity type 5. The "ARG_TYPE" intent extra names an
 * Activities.ACTIVITY_TYPE that drives the titles, the save-button labels, feedback and the
 * copilot button. getConfiguredFragment works out the final type from the filter, the extras and
 * an out-of-range flag, then builds an ActivityCrudFragment2 for either edit or create. Saving
 * runs prepareSaveProgress, which for fast check-ins checks location permission first, then
 * saveProgress, which validates and saves through the fragment's ICrudEntitySave, adds campaign
 * titles to the intent for check-ins and sets the result. ACTIVITY_TYPE.valueOf throws
 * IllegalArgumentException for any name that is not in the enum.
 */
package com.veldatia.forcemanager.ui.crud.activities;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.exceptions.ValueCrudException;
import com.veldatia.forcemanager.managers.AndroidPermissionCallback;
import com.veldatia.forcemanager.managers.AndroidPermissionCheckerManager;
import com.veldatia.forcemanager.managers.CheckinManager;
import com.veldatia.forcemanager.managers.EntitiesManager;
import com.veldatia.forcemanager.model.Activities;
import com.veldatia.forcemanager.model.campaigns.Campaign;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.ui.crud.interfaces.ICrudEntitySave;
import com.veldatia.forcemanager.ui.fragments.activity.ActivityCrudFragment2;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager.utils.FormatsUtils;
import com.veldatia.forcemanager2.ui.views.managers.DanaManager;

import java.util.List;

public class ActivityCrudActivity extends BaseCrudActivity {

    /*Constants*/
    public static final String ARG_CAMPAIGN_DIALOG_INFO = "ARG_CAMPAIGN_DIALOG_INFO";

    /*Variables*/
    private View infoContentView;
    /**
     * Together with the inherited comesFromMainDashboardActivity, decides whether openDetail opens
     * anything.
     */
    private boolean comesFromImportActivity = false;

    @Override
    protected boolean showFeedback() {
        // Check-ins and fast check-ins skip the parent's feedback; a fast check-in creation calls
        // manageFeedback itself in saveProgress.
        return !(isCheckin() || isFastCheckin());
    }

    /**
     * Views assignments
     */
    @Override
    protected void findViews() {
        super.findViews();

        // Its window token is used to hide the soft keyboard after a fast check-in.
        infoContentView = findViewById(R.id.content);
    }

    @Override
    protected void configViews() {
        super.configViews();
        // Calls equals on the returned value, so a null filter or a null value throws
        // NullPointerException; only the exact string "true" sets the flag.
        comesFromImportActivity = filter.getString("comesFromImportActivity").equals("true");
    }

    @Override
    protected boolean getCopilotFloatingButtonVisibility() {
        // The button needs both DanaManager's approval and an ARG_TYPE extra. Phone calls hide it,
        // every other type shows it, and a missing type hides it.
        if (DanaManager.shouldShowCopilotFloatingButton(this, getEntityType()) && getIntent() != null) {
            String type = getIntent().getStringExtra("ARG_TYPE");
            if (type != null) {
                Activities.ACTIVITY_TYPE gestionType = Activities.ACTIVITY_TYPE.valueOf(type);
                switch (gestionType) {
                    case PHONE_CALL:
                        return false;
                    default:
                        return true;
                }
            }
        }

        return false;
    }

    @Override
    protected int getEntityType() {
        return 5;
    }

    @Override
    protected String getCreateTitle() {
        if (getIntent() != null) {
            String activityType = getIntent().getStringExtra("ARG_TYPE");
            // Check-in and folder check-in get the "add check-in" title; every other case,
            // including no type, gets the generic add-activity title.
            if (activityType != null && (Activities.ACTIVITY_TYPE.valueOf(activityType) == Activities.ACTIVITY_TYPE.CHECK_IN || Activities.ACTIVITY_TYPE.valueOf(activityType) == Activities.ACTIVITY_TYPE.CHECK_IN_FOLDER)) {
                return StringsManager.getString(this, R.string.key_title_add_entity, StringsManager.getString(this, R.string.key_label_checkin));
            }
        }

        return StringsManager.getString(R.string.key_title_add_activity);
    }

    @Override
    protected String getEditTitle() {
        if (getIntent() != null) {
            String activityType = getIntent().getStringExtra("ARG_TYPE");
            if (activityType != null) {
                switch (Activities.ACTIVITY_TYPE.valueOf(activityType)) {
                    case CHECK_IN:
                    case CHECK_IN_FOLDER:

                        // A true "checkout" extra turns the check-in edit title into the checkout
                        // label.
                        return StringsManager.getString(this,
                                getIntent().getBooleanExtra("checkout", false) ? R.string.key_action_checkout : R.string.key_title_edit_checkin);

                    case PHONE_CALL:
                        return StringsManager.getString(this, R.string.key_title_edit_call);

                    case EMAIL:
                        return StringsManager.getString(this, R.string.key_title_edit_email);

                    case FAST_CHECKIN:
                        return StringsManager.getString(this, R.string.key_title_fast_checkin);
                }
            }
        }

        // Types not listed in the switch, and a missing type, use the parent's edit title.
        return super.getEditTitle();
    }

    /**
     * Reads the same ARG_TYPE key through the extras bundle; false whenever the intent, the extras
     * or the key is missing.
     */
    protected boolean isFastCheckin() {
        return getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getString("ARG_TYPE") != null &&
                (Activities.ACTIVITY_TYPE.valueOf(getIntent().getExtras().getString("ARG_TYPE")) == Activities.ACTIVITY_TYPE.FAST_CHECKIN);
    }

    protected boolean isCheckin() {
        return getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getString("ARG_TYPE") != null &&
                (Activities.ACTIVITY_TYPE.valueOf(getIntent().getExtras().getString("ARG_TYPE")) == Activities.ACTIVITY_TYPE.CHECK_IN ||
                        Activities.ACTIVITY_TYPE.valueOf(getIntent().getExtras().getString("ARG_TYPE")) == Activities.ACTIVITY_TYPE.CHECK_IN_FOLDER);
    }

    @Override
    protected boolean isSaveClickable() {
        // A fast check-in can always be saved, whatever the parent decides.
        return isFastCheckin() || super.isSaveClickable();
    }

    @Override
    protected void openDetail(IModel model) {
        // A detail is opened only when the screen was reached from import or the main dashboard;
        // otherwise nothing happens.
        if (model != null && (comesFromImportActivity || comesFromMainDashboardActivity)) {
            EntitiesManager.getInstance().openDetail(this, model.getEntityType(), model.getId() + "", isEditionAction() ? 1 : 0, -1, null);
        }
    }

    @Override
    protected Fragment getConfiguredFragment(Long idEdit, String idLocal) {

        // Guarantees a filter, because every step below reads from it.
        if (filter == null) {
            filter = new EntityBreadCrumb();
        }

        String typeString = filter.getString("ARG_TYPE");
        // Type resolution in order: GESTION by default, then the filter's ARG_TYPE, then the
        // intent's ARG_TYPE, then VISITA when outOfRange is "1". Example: filter PHONE_CALL and
        // extra CHECK_IN with key 3 present but key 1 absent gives CHECK_IN_FOLDER.
        Activities.ACTIVITY_TYPE type = Activities.ACTIVITY_TYPE.GESTION;

        if (!TextUtils.isEmpty(typeString)) {
            type = Activities.ACTIVITY_TYPE.valueOf(typeString);
        }

        // Assumes the intent has extras; a null bundle throws NullPointerException on the next
        // line.
        Bundle bundleArgs = getIntent().getExtras();
        String typeArg = bundleArgs.getString("ARG_TYPE");

        if (typeArg != null) {
            type = Activities.ACTIVITY_TYPE.valueOf(typeArg);

            // CHECK_IN is refined by the filter keys: key 1 keeps CHECK_IN, and key 3 without key
            // 1 turns it into CHECK_IN_FOLDER.
            if (type == Activities.ACTIVITY_TYPE.CHECK_IN) {
                if (filter.containsKey(1)) {
                    type = Activities.ACTIVITY_TYPE.CHECK_IN;
                } else if (filter.containsKey(3)) {
                    type = Activities.ACTIVITY_TYPE.CHECK_IN_FOLDER;
                }
            }
        }

        if ("1".equalsIgnoreCase(filter.getString("outOfRange"))) {
            type = Activities.ACTIVITY_TYPE.VISITA;
        }

        Integer idRender = filter.getInt(16);
        // Only a positive id is kept; 0 or a negative value becomes -1.
        long renderId = idRender > 0 ? idRender : -1;
        String attachments = filter.getString("arg_attachments");
        // Normalises a null or empty value to "" before it is passed on.
        attachments = TextUtils.isEmpty(attachments) ? "" : attachments;
        Fragment fragment;
        // Editing needs both idEdit > 0 and a non-empty idLocal, which is parsed to a long;
        // otherwise a new activity is built from the filter's values.
        if (idEdit > 0 && !TextUtils.isEmpty(idLocal)) {
            fragment = ActivityCrudFragment2.newInstance(idEdit, FormatsUtils.parseLong(idLocal), type, bundleArgs.getBoolean("checkout"),
                    filter.getString("IdCampaign"), filter.getString("typeId"), attachments);
        } else {
            fragment = ActivityCrudFragment2.newInstance(filter.getString(CheckinManager.KEY_ID_TIPO_GESTION), type, renderId, bundleArgs.getBoolean("checkout"),
                    filter.getString("IdCampaign"), filter.getString("typeId"), filter.getString(CheckinManager.KEY_NOTES), attachments,
                    filter.getString("distanceCheckin"));
        }

        String danaEntityModel = filter.getDanaEntityModel();
        // A non-empty Dana model string adds its data to the fragment that was already built.
        if (danaEntityModel != null && !danaEntityModel.isEmpty()) {
            fragment = ActivityCrudFragment2.addDataFromDanaModel(fragment, danaEntityModel);
        }

        return fragment;
    }

    @Override
    protected int getEditActionProviderTitleKey() {
        // A checkout edit labels the action as checkout; otherwise the parent's label is used.
        if (getIntent().getExtras() != null && getIntent().getExtras().getBoolean("checkout")) {
            return R.string.key_label_checkout;
        }
        return super.getEditActionProviderTitleKey();
    }

    @Override
    protected int getCreateActionProviderTitleKey() {
        // Check-in and fast check-in creation label the action as check-in.
        if (isCheckin() || isFastCheckin()) {
            return R.string.key_action_checkin;
        }
        return super.getCreateActionProviderTitleKey();
    }

    /**
     * prepareSaveProgress() from parent
     *
     * @throws ValueCrudException
     */
    @Override
    protected void prepareSaveProgress() throws ValueCrudException {
        // Only fast check-ins need the location permission step; every other type goes straight to
        // the parent.
        if (!isFastCheckin()) {
            super.prepareSaveProgress();
            return;
        }

        // When permission is granted, the parent preparation runs inside the callback. Because the
        // callback cannot throw, a ValueCrudException is passed to handleError. When permission is
        // denied, the map permission is requested and the save does not go ahead here.
        AndroidPermissionCheckerManager.checkLocationPermissions(this, new AndroidPermissionCallback() {
            @Override
            public void androidPermissionAlreadyGranted(Context context) {
                try {
                    ActivityCrudActivity.super.prepareSaveProgress();
                } catch (ValueCrudException e) {
                    ActivityCrudActivity.this.handleError(e);
                }
            }

            @Override
            public void androidPermissionDenied(Context context) {
                requestAndroidMapPermission();
            }
        });
    }

    /**
     * saveProgress() from parent
     *
     * @throws ValueCrudException
     */
    @Override
    protected void saveProgress() throws ValueCrudException {

        ((ICrudEntitySave) fragment).validateEntity((valid, entity) -> {

            ((ICrudEntitySave) fragment).saveEntity(entity, null);

            // Runs before setResultOk, which is given this same intent, so the campaign-titles
            // extra goes back with the result.
            modifyIntent((Activities) entity);

            // Only when creating a fast check-in: hide the keyboard and show feedback. A failure
            // here is only logged, and the result is still set.
            if (isFastCheckin() && !isEditionAction()) {
                try {
                    ((InputMethodManager) getSystemService(android.content.Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(infoContentView.getWindowToken(), 0);

                    manageFeedback();

                } catch (Exception e) {
                    DebugLog.e("BaseCrudActivity", "SaveProgress -> " + e.getMessage());
                }
            }

            setResultOk(getIntent(), entity);
        });

    }

    /**
     * Only for check-ins with a non-empty campaign list; stores the titles in list order under
     * ARG_CAMPAIGN_DIALOG_INFO. Example: two campaigns give a two-element title array.
     */
    private void modifyIntent(Activities activityModel) {
        if (activityModel != null && isCheckin()) {
            //Collect the titles of the activity's campaigns
            List<Campaign> campaignList = activityModel.getCampaigns();

            if (campaignList != null && !campaignList.isEmpty()) {
                String[] campaignNames = new String[campaignList.size()];

                for (int i = 0; i < campaignList.size(); i++) {
                    campaignNames[i] = campaignList.get(i).getTitle();
                }

                getIntent().putExtra(ActivityCrudActivity.ARG_CAMPAIGN_DIALOG_INFO, campaignNames);
            }
        }
    }

}
