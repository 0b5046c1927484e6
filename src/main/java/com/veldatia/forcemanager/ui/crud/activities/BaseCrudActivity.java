/*
 * Hosts the create, edit and duplicate screens for one entity type, with a subclass supplying the
 * entity type and the form fragment. onCreate reads the launch extras, builds the toolbar and
 * copilot views, then attaches the fragment once an environment is chosen. A save tap first
 * launches any pending workflow action and resumes saving when that action returns OK; otherwise
 * it validates and saves through ICrudEntitySave, returns the result and finishes. Back presses
 * and onPause decide between a discard dialog, a draft dialog or a silent draft save. The flow
 * shares the fragment, the workflow bundle map, the save-button flags and the draft flag across
 * these paths.
 */
package com.veldatia.forcemanager.ui.crud.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.renderscript.Allocation;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.ColorRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.exceptions.ValueCrudException;
import com.veldatia.forcemanager.managers.ActivityResultContractManager;
import com.veldatia.forcemanager.managers.EntitiesManager;
import com.veldatia.forcemanager.managers.FirebaseTraceManager;
import com.veldatia.forcemanager.managers.ForceManagerEntityManager;
import com.veldatia.forcemanager.managers.IActivityResultHandler;
import com.veldatia.forcemanager.managers.IntentManager;
import com.veldatia.forcemanager.managers.TrackedIdEventsManager;
import com.veldatia.forcemanager.managers.TrackerMixPanelManager;
import com.veldatia.forcemanager.managers.tracking.TrackerGlobalManager;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.model.workflow.models.WorkflowAction;
import com.veldatia.forcemanager.model.workflow.models.WorkflowBundle;
import com.veldatia.forcemanager.ui.activity.BaseActionBarFragmentActivity;
import com.veldatia.forcemanager.ui.activity.OnBackPressedListener;
import com.veldatia.forcemanager.ui.adapters.PlaceholderCrudAdapter;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudValueListView;
import com.veldatia.forcemanager.ui.crud.interfaces.ICrudEntitySave;
import com.veldatia.forcemanager.ui.fragments.BaseCrudFragment2;
import com.veldatia.forcemanager.ui.interfaces.ISaveButtonState;
import com.veldatia.forcemanager.ui.menu.BottomSheetDialogManager;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.ui.widget.DanaCrudFloatingActionButton;
import com.veldatia.forcemanager.ui.widget.WheelTextView;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager.utils.ToastUtils;
import com.veldatia.forcemanager.utils.UtilsFunctions;
import com.veldatia.forcemanager.utils.kotlin_extensions.FMExtensionsKt;
import com.veldatia.forcemanager2.ui.views.managers.DanaManager;
import com.veldatia.forcemanager2.ui.views.managers.DialogManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Subclasses must provide getEntityType and getConfiguredFragment, and can override the boolean
 * and title hooks below to change delay, menu visibility, feedback, drafts and workflow handling.
 * The fragment returned should implement ICrudEntitySave, because a save tap throws otherwise.
 */
public abstract class BaseCrudActivity extends BaseActionBarFragmentActivity
        implements ISaveButtonState, View.OnClickListener, CrudValueListView.WorkflowOptionSelectedListener {
    /**
     * Key under which the duplicate path puts the cloned model into the launching intent before
     * returning it as the result.
     */
    public static final String EXTRA_MODEL = "MODEL_EXTRA";
    /**
     * Filter key whose string value is forwarded unchanged to the fragment through
     * BaseCrudFragment2.setContactsId.
     */
    public static final String ID_CONTACTS_LIST_STRING = "ID_CONTACTS_LIST_STRING";
    /**
     * MAP_LOCATION results are mapped to this code in onActivityResultReceived before they reach
     * onActivityResultOk or onActivityResultCancelled.
     */
    public static final int REQUEST_CODE_CREATE_COMP_FROM_MAP = 9001;
    /**
     * This view, the loader and the wheel view are assigned in findViews and hidden by
     * fadeOutElements.
     */
    public ImageButton copilotCancelButton;
    public RelativeLayout copilotLoader;
    public WheelTextView wheelTextView;

    /**
     * Only checked for null in applyBlurEffect, so the blur runs only when the layout has the
     * content view.
     */
    private RelativeLayout activityContent;
    private ImageView blurBackground;
    private FrameLayout blurContainer;
    protected Toolbar toolbar;

    /**
     * The save menu item, null until onCreateOptionsMenu runs, so enableSaveButton and
     * disableSaveButton change nothing before the menu exists.
     */
    protected MenuItem saveButtonActionProvider;
    protected RecyclerView mPlaceholderList;
    protected Fragment fragment;
    protected DanaCrudFloatingActionButton danaFloatingButton;
    /**
     * Stops showAndFocusRequiredFields from showing the generic error toast more than once, unless
     * the exception is a custom validation.
     */
    private boolean isToastRequiredItemsShowed;
    /**
     * Guard against double saves: cleared when a save starts, and set again by handleError, by a
     * cancelled workflow action or by enableSaveButton.
     */
    private boolean saveClickable = true;
    /**
     * Read from the intent in configViews; openDetail opens the saved entity only when this is
     * true.
     */
    protected boolean comesFromMainDashboardActivity = false;
    /**
     * Pending workflow bundles keyed by server field name; a second bundle for the same field
     * replaces the first, and getWorkflowBundleWithAction returns one with an action before
     * saving.
     */
    private final Map<String, WorkflowBundle> workflowBundleMap = new HashMap<>();
    /**
     * Filled from the "fillStateId" and "fillStateName" extras only when workflow is enabled; they
     * stay -1 and "" otherwise.
     */
    protected int stateIdToAutoFill = -1;
    protected String stateNameToAutoFill = "";
    /**
     * Unlike saveClickable, this makes a save tap show a message and return false instead of
     * starting a save.
     */
    protected boolean saveButtonDisabled = false;
    /**
     * Once true, saveDraftModelIfNeeded does nothing, so the onPause that follows finish cannot
     * write back a draft that was just deleted.
     */
    private boolean mAvoidSavingDraft = false;
    /**
     * Field name of the workflow action launched last, used to broadcast a reset and to drop that
     * bundle from the map when the action returns.
     */
    private String lastTriggeredActionServerField;
    private ActivityResultLauncher<Intent> disclaimerLauncher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Trace name is the entity's internal name with a "CRUDUI" suffix.
        FirebaseTraceManager.INSTANCE.startTrace(ForceManagerEntityManager.getB4EntityName(getEntityType()) + "CRUDUI");

        setContentView(R.layout.activity_base_crud);

        // The result manager is created once with every key this screen can launch for, and
        // results come back through onActivityResultReceived.
        if (activityResultManager == null) {
            activityResultManager = ActivityResultContractManager.Companion.createForActivity(this, this,
                    ActivityResultContractManager.ActivityResultKey.ACTIVITY,
                    ActivityResultContractManager.ActivityResultKey.WORKFLOW_ACTION,
                    ActivityResultContractManager.ActivityResultKey.CRUD_ACTION,
                    ActivityResultContractManager.ActivityResultKey.MAP_LOCATION,
                    ActivityResultContractManager.ActivityResultKey.CONTACT_PICKER,
                    ActivityResultContractManager.ActivityResultKey.PROFILE,
                    ActivityResultContractManager.ActivityResultKey.CAMERA,
                    ActivityResultContractManager.ActivityResultKey.IMAGE_PICKER,
                    ActivityResultContractManager.ActivityResultKey.DOCUMENT_PICKER
            );
        }

        getFilters();
        findViews();
        configViews();
        setListener();

        // By default the fragment is attached 100 ms after onCreate; a subclass returning false
        // from addDelay attaches it at once.
        if (addDelay()) {
            new Handler().postDelayed(this::setFragment, 100);
        } else {
            setFragment();
        }

        // Hook with an empty default body, run after the fragment has been scheduled.
        needStartPreviousActivity();
    }

    @Override
    protected void onDestroy() {
        // Clears the shared copilot data before the activity goes away; the button may be missing,
        // hence the null check.
        DanaManager.INSTANCE.resetData();

        if (danaFloatingButton != null) {
            danaFloatingButton.getSendDanaVoiceWidget().resetAudioSettings();
        }

        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Recording is paused here and again in onPause, so leaving the screen in any way stops
        // audio capture.
        if (danaFloatingButton != null) {
            danaFloatingButton.getSendDanaVoiceWidget().pauseRecording(true);
        }
    }

    protected boolean addDelay() {
        return true;
    }

    @Override
    protected void getFilters() {
        super.getFilters();
        Bundle bundle = null;
        if (getIntent() != null) {
            bundle = getIntent().getExtras();
        }

        if (bundle != null && workflowEnabledByEntity()) {
            stateIdToAutoFill = bundle.getInt("fillStateId", -1);
            stateNameToAutoFill = bundle.getString("fillStateName", "");
            WorkflowBundle workflowBundle = getFilter().getWorkflowBundle();
            if (workflowBundle != null) {
                workflowBundleMap.put(workflowBundle.getmFieldName(), workflowBundle);
            }
        }
    }

    /**
     * Edition means a positive current id together with a non-empty SQL id, or a
     * "CRUD_ACTION_TYPE" value of 1. For example id 5 with SQL id "" and action type 0 gives
     * false, so the screen counts as a create; a null filter also gives false.
     */
    public boolean isEditionAction() {
        EntityBreadCrumb entityBreadCrumb = getFilter();
        if (entityBreadCrumb != null) {
            return (((entityBreadCrumb.getCurrentEntityID() > 0) && !TextUtils.isEmpty(entityBreadCrumb.getCurrentSqlId()))
                    || entityBreadCrumb.getInt("CRUD_ACTION_TYPE") == 1);
        }
        return false;
    }

    protected void findViews() {
        toolbar = findViewById(R.id.toolbar);
        mPlaceholderList = findViewById(R.id.activity_base_crud_placeholder_list);
        danaFloatingButton = findViewById(R.id.danaFloatingButton);
        activityContent = findViewById(R.id.content);
        blurBackground = findViewById(R.id.blur_background);
        blurContainer = findViewById(R.id.blurContainer);
        copilotLoader = findViewById(R.id.copilot_loader);
        wheelTextView = findViewById(R.id.copilot_loader_wheel_view);
        copilotCancelButton = findViewById(R.id.copilotCancelButton);
    }

    /**
     * Makes the toolbar the action bar with a close icon as its home indicator, then wires the
     * copilot button to the window, the root content and the blur views.
     */
    protected void configViews() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getActionBarTitle());
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_close, null));
        }
        comesFromMainDashboardActivity = getIntent().getBooleanExtra("comesFromMainDashboardActivity", false);
        setUpPlaceholderList();

        danaFloatingButton.setWindow(getWindow());
        danaFloatingButton.setActivityContentLayout(findViewById(android.R.id.content));
        danaFloatingButton.setBlurViews(blurBackground, blurContainer);

        // This registration has to happen during onCreate, so it is made on the first call only; a
        // later configViews call (a step switch) reuses the launcher.
        if (disclaimerLauncher == null) {
            disclaimerLauncher =
                    registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                        danaFloatingButton.handleDisclaimerResults(result);
                    });
        }
        danaFloatingButton.setDisclaimerLauncher(disclaimerLauncher);
    }

    private void setUpPlaceholderList() {
        // The list is given a fixed size, a linear layout and the placeholder adapter, so it has
        // content to show while the real fragment is still pending.
        mPlaceholderList.setHasFixedSize(true);
        mPlaceholderList.setClipToPadding(false);
        mPlaceholderList.setLayoutManager(new LinearLayoutManager(this));
        mPlaceholderList.setAdapter(new PlaceholderCrudAdapter());
    }

    protected void setListener() {
        // The close icon therefore goes through onClick into handleOnBackPressed, the same discard
        // and draft flow as the back key.
        toolbar.setNavigationOnClickListener(this);
    }

    /**
     * Duplicate is checked before edition, so a duplicate of an existing record still gets the
     * duplicate title; create is the fallback.
     */
    protected String getActionBarTitle() {
        if (isDuplicateType()) {
            return getDuplicateTitle();
        } else if (isEditionAction()) {
            return getEditTitle();
        } else {
            return getCreateTitle();
        }
    }

    public boolean isDuplicateType() {
        // Action type 3 selects the duplicate flow, which returns a cloned model instead of
        // saving.
        return filter.getCrudActionType() == 3;
    }

    private String getDuplicateTitle() {
        return StringsManager.getString(this, R.string.key_action_duply);
    }

    protected String getCreateTitle() {
        return StringsManager.getString(this, R.string.key_title_add_entity,
                ForceManagerEntityManager.getEntitySingularLabel(this, getEntityType()));
    }

    protected String getEditTitle() {
        return StringsManager.getString(this, R.string.key_title_update_entity,
                ForceManagerEntityManager.getEntitySingularLabel(this, getEntityType()));
    }

    protected String getDefaultTitle() {
        return ForceManagerEntityManager.getCrudTranslationString(this, getEntityType());
    }

    protected void setFragment() {
        // The fragment is built first, but it is attached only inside the environment callback, so
        // nothing is shown until an environment id is passed back.
        fragment = getFragment();

        BottomSheetDialogManager.showEnvironmentOptionsIfNeeded(this,
                getFilter().getLong(13) <= 0 ? getEntityType() : 13,
                getFilter(), environmentId -> {
                    if (fragment != null) {
                        // The environment id is stored in the fragment before it is committed, so
                        // the fragment has it from its first creation.
                        fragment = BaseCrudFragment2.setEnvironmentId(fragment, environmentId);
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.replace(android.R.id.widget_frame, fragment);
                        // commitAllowingStateLoss avoids the IllegalStateException a normal commit
                        // throws if this delayed callback runs after the state has been saved.
                        fragmentTransaction.commitAllowingStateLoss();

                        final View viewLayoutContent = findViewById(android.R.id.widget_frame);
                        viewLayoutContent.setVisibility(View.VISIBLE);
                        // Showing the frame and raising it puts the real form above the
                        // placeholder list.
                        viewLayoutContent.bringToFront();
                    }

                    // The copilot button is configured only after the fragment exists, since
                    // configDana receives it; when copilot is off the button is hidden instead.
                    if (getCopilotFloatingButtonVisibility()) {
                        danaFloatingButton.configDana(this, getEntityType(), fragment, filter);

                        if (fragment instanceof BaseCrudFragment2) {
                            ((BaseCrudFragment2) fragment).checkAddDanaPadding();
                        }
                    } else {
                        danaFloatingButton.setVisibility(View.GONE);
                    }

                    // The callback's return value is not used for anything, so null is returned.
                    return null;
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Visibility is checked again on every resume, so a change in the copilot setting takes
        // effect when the user comes back.
        if (getCopilotFloatingButtonVisibility()) {
            danaFloatingButton.setVisibility(View.VISIBLE);
        } else {
            danaFloatingButton.setVisibility(View.GONE);
        }
    }

    protected boolean getCopilotFloatingButtonVisibility() {
        return DanaManager.shouldShowCopilotFloatingButton(this, getEntityType());
    }

    protected abstract int getEntityType();

    /**
     * Without a filter the subclass receives id -1 and SQL id "". Invalidating the options menu
     * makes onCreateOptionsMenu run again, so the save title reflects the current action type.
     */
    protected Fragment getFragment() {
        Long currentId = -1L;
        String currentSqlId = "";
        if (getFilter() != null) {
            currentId = getFilter().getCurrentEntityID();
            currentSqlId = getFilter().getCurrentSqlId();
        }
        ActivityCompat.invalidateOptionsMenu(this);
        return setFragmentInfo(getConfiguredFragment(currentId, currentSqlId));
    }

    /**
     * Copies each filter entry that is present into the fragment's arguments through the matching
     * BaseCrudFragment2 setter. Setters that return a fragment replace the local reference; the
     * others change the fragment in place. A null fragment is returned as null and is never
     * attached.
     */
    private Fragment setFragmentInfo(Fragment configuredFragment) {
        Fragment fragment = configuredFragment;
        if (fragment != null) {

            if (getFilter().containsKey("ARG_FROM")) {
                fragment = BaseCrudFragment2.setFrom(fragment, getFilter().getString("ARG_FROM"));
            }
            if (getFilter().containsKey(1)) {
                fragment = BaseCrudFragment2.setCompanyId(fragment, getFilter().getLong(1), getFilter().getString("companyName"));
            }
            if (getFilter().containsKey(EntityBreadCrumb.IS_FROM_DETAIL)) {
                // A stored value of 1 means true; any other value means false.
                BaseCrudFragment2.setIsFromDetail(fragment, getFilter().getInt(EntityBreadCrumb.IS_FROM_DETAIL) == 1);
            }
            BaseCrudFragment2.setIsFromDraft(fragment, getFilter().getLoadFromDraft());
            if (getFilter().containsKey(3)) {
                fragment = BaseCrudFragment2.setFolderId(fragment, getFilter().getLong(3));
            }
            if (getFilter().containsKey(2)) {
                fragment = BaseCrudFragment2.setContactId(fragment, getFilter().getLong(2));
            }
            if (getFilter().containsKey(4)) {
                fragment = BaseCrudFragment2.setProductId(fragment, getFilter().getLong(4));
            }
            if (getFilter().containsKey(ID_CONTACTS_LIST_STRING)) {
                fragment = BaseCrudFragment2.setContactsId(fragment, getFilter().getString(ID_CONTACTS_LIST_STRING));
            }
            if (getFilter().containsKey(12)) {
                fragment = BaseCrudFragment2.setUserId(fragment, getFilter().getLong(12));
            }
            if (getFilter().containsKey(16)) {
                fragment = BaseCrudFragment2.setCalendarId(fragment, getFilter().getLong(16));
            }
            ArrayList<String> readOnlyFields = null;
            if (getIntent() != null) {
                // Field names the workflow wants shown read-only, applied only when the intent
                // carries that list.
                readOnlyFields = getIntent().getStringArrayListExtra("workflow_readonly_fields");
            }

            if (readOnlyFields != null) {
                BaseCrudFragment2.setWorkflowEditReadOnly(fragment, readOnlyFields);
            }

            // Applied even when the filter has no bundle, so the fragment always receives the
            // current value.
            fragment = BaseCrudFragment2.setWorkflowBundle(fragment, getFilter().getWorkflowBundle());

            if (fragment instanceof BaseCrudFragment2) {
                ((BaseCrudFragment2) fragment).setISaveButtonState(this);
                BaseCrudFragment2.setIsFromEdit(fragment, isEditionAction());
            }

            // Workflow field selections reach OnWorkflowFieldSelected only when the subclass turns
            // workflow on.
            if ((fragment instanceof BaseCrudFragment2) && workflowEnabledByEntity()) {
                ((BaseCrudFragment2) fragment).setWorkflowOptionSelectedListener(this);
            }
        }
        return fragment;
    }

    protected abstract Fragment getConfiguredFragment(Long currentId, String currentSqlId);

    /**
     * Follows the same precedence as getActionBarTitle: duplicate, then edition, then create.
     */
    protected String getActionProviderTitle() {
        int resourceTitle;
        if (isDuplicateType()) {
            resourceTitle = R.string.key_action_add;
        } else if (isEditionAction()) {
            resourceTitle = getEditActionProviderTitleKey();
        } else {
            resourceTitle = getCreateActionProviderTitleKey();
        }

        return StringsManager.getString(this, resourceTitle);
    }

    protected int getEditFeedbackKey() {
        return R.string.key_succes_entityupdatedsuccessfully;
    }

    protected int getEditActionProviderTitleKey() {
        return R.string.key_action_save;
    }

    protected int getCreateFeedbackKey() {
        return R.string.key_succes_entitycreatedsuccessfully;
    }

    protected int getCreateActionProviderTitleKey() {
        return R.string.key_action_create;
    }

    protected int getDuplicateFeedbackKey() {
        return R.string.key_succes_entitycreatedsuccessfully;
    }

    /**
     * The save item's visibility and title are set each time the menu is rebuilt, which
     * getFragment triggers through invalidateOptionsMenu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.crud_menu, menu);
        saveButtonActionProvider = menu.findItem(R.id.action_entity_options);
        saveButtonActionProvider.setVisible(getMenuSaveVisibility());
        saveButtonActionProvider.setTitle(getActionProviderTitle());
        return super.onCreateOptionsMenu(menu);
    }

    protected boolean getMenuSaveVisibility() {
        return true;
    }

    @Override
    public void setSaveClickable(boolean saveClickable) {
        this.saveClickable = saveClickable;
    }

    protected boolean isSaveClickable() {
        return saveClickable;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_entity_options:
                UtilsFunctions.hideKeyboard(this);
                if (!(fragment instanceof ICrudEntitySave)) {
                    throw new RuntimeException("_You must implement ICrudSave interface in this class");
                }
                if (saveButtonDisabled) {
                    ToastUtils.makeText(this, getDisabledSaveButtonMessage(), 1).show();
                    return false;
                }
                if (isSaveClickable()) {
                    setSaveClickable(false);
                    if (getCurrentFocus() != null) {
                        // Clearing focus before reading the model lets a field that is being
                        // edited give up focus before the values are taken.
                        getCurrentFocus().clearFocus();
                    }
                    try {
                        if (isDuplicateType()) {
                            // The duplicate path saves nothing here; the clone is returned to the
                            // caller in EXTRA_MODEL.
                            IModel model = ((ICrudEntitySave) fragment).cloneEntity();
                            Intent intent = getIntent();
                            intent.putExtra(EXTRA_MODEL, (Parcelable) model);
                            setResultOk(intent, model);
                        } else {
                            prepareSaveProgress();
                        }
                    } catch (ValueCrudException exception) {
                        handleError(exception);
                    }
                } else {
                    // A second tap while a save is in progress only shows a debug toast and still
                    // returns true.
                    ToastUtils.makeTextAndShowShortSafeDebug(this, "DEBUG: Save button is disabled (multiple click)");
                }
                return true;
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    protected String getDisabledSaveButtonMessage() {
        return StringsManager.getString(this, R.string.key_label_still_loading_view);
    }

    /**
     * Restores saveClickable after showing the errors, so the user can fix the fields and tap save
     * again.
     */
    protected void handleError(ValueCrudException exception) {
        showAndFocusRequiredFields(exception);
        setSaveClickable(true);
    }

    protected void prepareSaveProgress() throws ValueCrudException {
        //If there is a workflow action triggered we need to do it first.
        WorkflowBundle workflowBundle = getWorkflowBundleWithAction();
        if (workflowBundle != null) {
            ((ICrudEntitySave) fragment).getModel();
            triggerAction(workflowBundle);
        } else {
            saveProgress();
        }
    }

    protected void saveProgress() throws ValueCrudException {
        ((ICrudEntitySave) fragment).validateEntity((valid, model) -> {
            ((ICrudEntitySave) fragment).saveEntity(model, null);
            setResultOk(getIntent(), model);
        });
    }

    /**
     * Returns the first bundle holding an action. HashMap order is not fixed, and after an OK
     * result the save resumes through saveProgress instead of this lookup, so only one action runs
     * per save tap.
     */
    private WorkflowBundle getWorkflowBundleWithAction() {
        for (Map.Entry<String, WorkflowBundle> stringWorkflowBundleEntry : workflowBundleMap.entrySet()) {
            WorkflowBundle workflowBundle = stringWorkflowBundleEntry.getValue();
            if (workflowBundle != null && workflowBundle.getmAction() != null) {
                return workflowBundle;
            }
        }
        return null;
    }

    /**
     * Builds a breadcrumb for the action's target entity type, with the whole bundle as Gson JSON.
     * When the bundle has an activity filter, it adds that filter's entity type under
     * "relatedEntityType" and its id keyed by that type. The field name is stored before launching
     * so the result handlers know which bundle it was.
     */
    private void triggerAction(WorkflowBundle workflowBundle) {
        WorkflowAction action = workflowBundle.getmAction();
        int entityType = ForceManagerEntityManager.getEntityIdFromCrud(action.getmEntity());
        EntityBreadCrumb entityBreadCrumb = new EntityBreadCrumb();
        entityBreadCrumb.setCurrentEntityType(entityType);
        String actionBundleJson = new Gson().toJson(workflowBundle);
        entityBreadCrumb.setWorkflowBundle(actionBundleJson);

        EntityBreadCrumb activityFilter = workflowBundle.getmActivityFilter();
        if (activityFilter != null) {
            entityBreadCrumb.put("relatedEntityType", activityFilter.getCurrentEntityType().intValue());
            entityBreadCrumb.put(activityFilter.getCurrentEntityType(), activityFilter.getCurrentEntityID());
        }

        Intent intent = IntentManager.getWorkflowIntent(entityBreadCrumb, action.getmType(), this);

        lastTriggeredActionServerField = workflowBundle.getmFieldName();

        // The manager is created in onCreate; if it were missing, the action would not launch and
        // saveClickable would stay false.
        if (activityResultManager != null) {
            activityResultManager.launchIntent(ActivityResultContractManager.ActivityResultKey.WORKFLOW_ACTION, intent);
        }
    }

    /**
     * Broadcasts "action_reset_value" with the field name so that field's listeners can reset it,
     * drops the bundle so the next save does not launch it again, and makes save tappable again.
     */
    private void workflowActionCancelled() {
        Intent intent = new Intent("action_reset_value");
        intent.putExtra("serverField", lastTriggeredActionServerField);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

        removeLastTriggeredAction();

        setSaveClickable(true);
    }

    private void removeLastTriggeredAction() {
        workflowBundleMap.remove(lastTriggeredActionServerField);
    }

    /**
     * Runs only when the fragment reports finishAfterSave. setResult comes before finish so the
     * caller gets RESULT_OK and the intent. Feedback, draft removal and opening the detail screen
     * happen after finish is requested.
     */
    protected void setResultOk(Intent intent, IModel model) {
        if (((ICrudEntitySave) fragment).finishAfterSave()) {
            setResult(RESULT_OK, intent);
            finish();
            runOnUiThread(this::manageFeedback);
            openDetail(model);
            UtilsFunctions.hideKeyboard(this);
        }
    }

    private void deleteDraftIfNeeded() {
        // The flag is set before deleting, so the onPause that follows finish does not save the
        // draft again.
        mAvoidSavingDraft = true;
        Settings.deleteDraftFromEntity(this, getEntityType());
    }

    /**
     * Every finish, including back and discard, hides the keyboard and plays the
     * slide-out-to-bottom transition.
     */
    @Override
    public void finish() {
        super.finish();
        UtilsFunctions.hideKeyboard(this);
        FMExtensionsKt.slideOutFromBottom(this);
    }

    protected void showAndFocusRequiredFields(ValueCrudException e) {
        // A BaseCrudFragment2 marks and focuses the failing fields itself; other fragments get a
        // toast showing the exception message.
        if (fragment instanceof BaseCrudFragment2) {
            ((BaseCrudFragment2) fragment).showAndFocusRequiredFields(e, false);
        } else {
            if (!isToastRequiredItemsShowed || e.isCustomValidation()) {
                ToastUtils.showErrorInfoWithButton(this, e.getMessage());
                isToastRequiredItemsShowed = true;
            }
        }
    }

    @Override
    public void onActivityResultReceived(ActivityResultContractManager.ActivityResultKey key, ActivityResult result) {
        if (fragment != null && fragment instanceof IActivityResultHandler) {
            ((IActivityResultHandler) fragment).onActivityResultReceived(key, result);
        }

        int result_code = -1;

        switch (key) {
            default:
                if (result.getData() != null) {
                    result_code = result.getData().getIntExtra("arg_request_code", -1);
                }
                break;
            case WORKFLOW_ACTION:
                result_code = 2020;
                break;
            case MAP_LOCATION:
                result_code = REQUEST_CODE_CREATE_COMP_FROM_MAP;
                break;
            case CONTACT_PICKER:
                result_code = ContactCrudActivity.PICK_CONTACT;
                break;
        }

        // Result codes other than RESULT_OK and RESULT_CANCELED reach only the fragment.
        if (result.getResultCode() == RESULT_OK) {
            onActivityResultOk(result_code, result.getData());
        } else if (result.getResultCode() == RESULT_CANCELED) {
            onActivityResultCancelled(result_code);
        }
    }

    /**
     * For code 2020 the finished action is dropped from the map, then saveProgress is posted so it
     * runs after this result callback returns. A validation failure there is logged and handled
     * like a normal save error.
     */
    protected void onActivityResultOk(int requestCode, Intent intentFromResult) {
        if (requestCode == 2020) {
            removeLastTriggeredAction();

            //Trigger save after workflow
            new Handler().post(() -> {
                try {
                    saveProgress();
                } catch (ValueCrudException e) {
                    DebugLog.e("BaseCrudActivity", "SaveProgress from workflow -> onActivityResult" + e.getMessage());
                    handleError(e);
                }
            });
        }
    }

    /**
     * A cancelled workflow action keeps the form open and resets the field that started it.
     */
    protected void onActivityResultCancelled(int requestCode) {
        if (requestCode == 2020) {
            workflowActionCancelled();
        }
    }

    @Override
    protected void handleOnBackPressed() {
        if (shouldShowDialogConfirmation() && hasModifiedAnyField()) {
            if (isEditionAction() || !Settings.isEntityAvailableToDraft(getEntityType())) {
                try {
                    DialogManager.createDialog(
                            this,
                            "",
                            StringsManager.getString(this, R.string.key_label_discard_unsaved_changes),
                            true,
                            StringsManager.getString(this, R.string.key_action_discard_changes),
                            StringsManager.getString(this, R.string.key_action_cancel),
                            "",
                            this::executeBackPressed,
                            null,
                            null,
                            null,
                            -1,
                            null,
                            null,
                            null
                    ).show();
                } catch (Exception e) {
                    DebugLog.e(this.getClass().getSimpleName(), e.getMessage());
                    executeBackPressed();
                }
            } else if (Settings.isEntityAvailableToDraft(getEntityType()) && DanaManager.checkDanaCheckin(filter.getDanaEntityModel())) {
                executeBackPressed();
            } else {
                DialogManager.createDialog(
                        this,
                        StringsManager.getString(this, R.string.key_title_save_draft),
                        StringsManager.getString(this, R.string.key_label_save_draft_desc),
                        true,
                        StringsManager.getString(this, R.string.key_action_save_draft),
                        StringsManager.getString(this, R.string.key_action_cancel),
                        StringsManager.getString(this, R.string.key_action_confirm_lose_changes),
                        () -> {
                            saveDraftModelIfNeeded();
                            TrackerGlobalManager.trackEvent(this, (TrackedIdEventsManager.getSaveDraftEvent(TrackerMixPanelManager.getAnalyticsIdFromEntityType(getEntityType()))), TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL);
                            executeBackPressed();
                        },
                        null,
                        () -> {
                            mAvoidSavingDraft = true;
                            Settings.deleteDraftFromEntity(this, getEntityType());
                            executeBackPressed();
                        },
                        null,
                        -1,
                        null,
                        null,
                        null
                ).show();
            }
        } else {
            executeBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // A draft is saved on every pause unless checkDanaCheckin is true, so a partly filled
        // create form is kept when the user leaves the app.
        if (!DanaManager.checkDanaCheckin(filter.getDanaEntityModel()))
            saveDraftModelIfNeeded();

        if (danaFloatingButton != null) {
            danaFloatingButton.getSendDanaVoiceWidget().pauseRecording(true);
        }
    }


    protected boolean shouldShowDialogConfirmation() {
        return true;
    }

    /**
     * Fragments that are not BaseCrudFragment2 always count as unmodified, which skips both the
     * dialogs and draft saving.
     */
    private boolean hasModifiedAnyField() {
        return ((fragment instanceof BaseCrudFragment2) && ((BaseCrudFragment2) fragment).hasModifiedAnyField());
    }

    private void saveDraftModelIfNeeded() {
        // Drafts are saved only for creates that were modified, when skipping has not been
        // requested, the fragment is a BaseCrudFragment2 and the entity type allows drafts.
        if (!isEditionAction() && !mAvoidSavingDraft && hasModifiedAnyField() && fragment instanceof BaseCrudFragment2 && isEntityAvailableToDraft()) {
            Settings.saveDraft(this, ((BaseCrudFragment2) fragment).getDraftModel());
        }
    }

    protected boolean isEntityAvailableToDraft() {
        return Settings.isEntityAvailableToDraft(getEntityType());
    }

    /**
     * The fragment is told about the back action before the activity finishes.
     */
    private void executeBackPressed() {
        if (fragment instanceof OnBackPressedListener) {
            ((OnBackPressedListener) fragment).setOnBackPressed();
        }
        finish();
    }

    @Override
    public void onClick(View view) {
        handleOnBackPressed();
    }

    /**
     * Default false: workflow extras are not read and workflow field selections are not listened
     * for.
     */
    protected boolean workflowEnabledByEntity() {
        return false;
    }

    /**
     * Opens the saved record only when the screen was started from the main dashboard, passing 1
     * for an edit and 0 otherwise.
     */
    protected void openDetail(IModel model) {
        if (model != null && comesFromMainDashboardActivity) {
            EntitiesManager.getInstance().openDetail(this, model.getEntityType(), String.valueOf(model.getId()), isEditionAction() ? 1 : 0, -1, null);
        }
    }

    protected boolean showFeedback() {
        return true;
    }

    /**
     * The stored draft is deleted after every non-edit save, duplicates included. The message
     * follows the usual duplicate, edit, create order, and an empty string shows no toast.
     */
    protected void manageFeedback() {
        if (!isEditionAction()) {
            deleteDraftIfNeeded();
        }

        if (showFeedback()) {
            int feedbackMessage;
            if (isDuplicateType()) {
                feedbackMessage = getDuplicateFeedbackKey();
            } else if (isEditionAction()) {
                feedbackMessage = getEditFeedbackKey();
            } else {
                feedbackMessage = getCreateFeedbackKey();
            }
            String string = StringsManager.getString(this, feedbackMessage);
            if (!TextUtils.isEmpty(string)) {
                ToastUtils.makeTextAndShowShort(this, string);
            }
        }
    }

    protected void needStartPreviousActivity() {
        //Override this method to open previous activity from extras/intent param
    }


    @Override
    public void enableSaveButton() {
        setSaveClickable(true);
        if (saveButtonActionProvider != null) {
            manageSaveButtonStyle(true);
            saveButtonDisabled = false;
        }
    }

    @Override
    public void disableSaveButton(boolean showErrors) {
        if (saveButtonActionProvider != null) {
            manageSaveButtonStyle(false);
            saveButtonDisabled = true;
        }
    }

    @SuppressWarnings("ConstantConditions")
    private void manageSaveButtonStyle(boolean availableToSave) {
        Spannable s = new SpannableString(saveButtonActionProvider.getTitle());
        @ColorRes int color = availableToSave ? R.color.actionMajor_500 : R.color.text_secondary;
        s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, color)), 0, s.length(), 0);
        saveButtonActionProvider.setTitle(s);
    }

    @Override
    public void OnWorkflowFieldSelected(String serverField, WorkflowBundle workflowBundle) {
        workflowBundleMap.put(serverField, workflowBundle);
    }

    /**
     * Takes a screenshot of the decor view, blurs it with radius 25 (the largest value
     * ScriptIntrinsicBlur accepts), shows it in the blur background and makes the container
     * visible. Nothing happens when the content view is missing.
     */
    public void applyBlurEffect() {
        Bitmap bitmap;
        if (activityContent != null) {
            View rootView = getWindow().getDecorView();
            Bitmap screenshot = captureFullScreenBitmap(rootView);
            float radius = 25f;
            bitmap = applyRenderScriptBlur(screenshot, radius);

            if (blurBackground != null) {
                blurBackground.setImageBitmap(bitmap);
            }
            if (blurContainer != null) {
                blurContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Uses the real display size, system bars included. With ARGB_8888 at 4 bytes per pixel, a
     * 1080 × 2400 screen gives 1080 × 2400 × 4 = 10,368,000 bytes, about 10.4 MB per capture.
     */
    private Bitmap captureFullScreenBitmap(View rootView) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        Bitmap bitmap = Bitmap.createBitmap(displayMetrics.widthPixels,
                displayMetrics.heightPixels, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        rootView.draw(canvas);
        return bitmap;
    }

    /**
     * On API 31 and later any RenderEffect on the container is cleared first; on every version the
     * container is then hidden.
     */
    public void removeBlurEffect() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (blurContainer != null) {
                blurContainer.setRenderEffect(null);
            }
        }

        if (blurContainer != null) {
            blurContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Runs only when the loader, the cancel button and the blur container all exist. Pending
     * animations are cancelled and alpha is reset to 1 so each fade starts fully opaque, then all
     * three fade to 0 over 1000 ms. When a fade ends the view is hidden and its alpha set back to
     * 1, so the next time it is shown it is visible.
     */
    public void fadeOutElements() {
        if ((copilotLoader != null) && (copilotCancelButton != null) && (blurContainer != null)) {
            copilotLoader.clearAnimation();
            copilotCancelButton.clearAnimation();
            blurContainer.clearAnimation();

            copilotLoader.setAlpha(1f);
            copilotCancelButton.setAlpha(1f);
            blurContainer.setAlpha(1f);

            copilotLoader.animate().alpha(0f).setDuration(1000).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    copilotLoader.setVisibility(View.GONE);
                    copilotLoader.setAlpha(1f);
                }
            });

            copilotCancelButton.animate().alpha(0f).setDuration(1000).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    copilotCancelButton.setVisibility(View.GONE);
                    copilotCancelButton.setAlpha(1f);
                }
            });

            blurContainer.animate().alpha(0f).setDuration(1000).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    removeBlurEffect();
                    blurContainer.setAlpha(1f);
                }
            });
        }
    }

    /**
     * The mutable copy is the destination and the source bitmap is left unchanged. The output
     * allocation takes the input's type, the intrinsic blur runs over it, the pixels are copied
     * into the copy, and the RenderScript context is destroyed before returning.
     */
    private Bitmap applyRenderScriptBlur(Bitmap bitmap, float radius) {
        Bitmap blurredBitmap = bitmap.copy(bitmap.getConfig(), true);

        RenderScript rs = RenderScript.create(this);
        Allocation input = Allocation.createFromBitmap(rs, bitmap);
        Allocation output = Allocation.createTyped(rs, input.getType());
        ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, input.getElement());
        script.setInput(input);
        script.setRadius(radius);
        script.forEach(output);
        output.copyTo(blurredBitmap);

        rs.destroy();

        return blurredBitmap;
    }
}
