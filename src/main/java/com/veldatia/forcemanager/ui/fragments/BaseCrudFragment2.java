/*
 * Hosts a create/edit form for one entity type inside a fragment and drives it through save,
 * validation, duplicate checking and returning results to the hosting activity. Callers configure
 * the fragment through the static setters, which write into its arguments bundle; onCreate reads
 * those arguments back into fields, and onCreateView inflates the subclass layout, obtains the
 * form widget from the subclass and pushes the arguments, workflow data and any serialized model
 * into it. On save, the model is read from the widget, optionally checked against the server for
 * duplicated field values, written to the entities cache, synced, and reported back through the
 * activity result. Activity results for camera, pickers, voice and nested CRUD screens are
 * translated into integer request codes and handed to the widget, or held until the widget exists.
 */
package com.veldatia.forcemanager.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.client.rest.DuplicatedField;
import com.veldatia.forcemanager.exceptions.ValueCrudException;
import com.veldatia.forcemanager.managers.ActivityResultContractManager;
import com.veldatia.forcemanager.managers.CheckDuplicatesManager;
import com.veldatia.forcemanager.managers.PermissionsManager;
import com.veldatia.forcemanager.managers.SoapManager;
import com.veldatia.forcemanager.managers.SyncConfigManager2;
import com.veldatia.forcemanager.managers.SyncManager;
import com.veldatia.forcemanager.managers.TrackedIdEventsManager;
import com.veldatia.forcemanager.managers.TrackerMixPanelManager;
import com.veldatia.forcemanager.managers.tracking.TrackerGlobalManager;
import com.veldatia.forcemanager.model.FieldEntry;
import com.veldatia.forcemanager.model.TrackedIdEvent;
import com.veldatia.forcemanager.model.cache.Cacheable;
import com.veldatia.forcemanager.model.cache.EntitiesCache;
import com.veldatia.forcemanager.model.interfaces.IDuplicable;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.model.limits.LimitInfo;
import com.veldatia.forcemanager.model.workflow.models.WorkflowAction;
import com.veldatia.forcemanager.model.workflow.models.WorkflowBundle;
import com.veldatia.forcemanager.shareProjectClasses.Callback;
import com.veldatia.forcemanager.ui.crud.components_widget.BaseCrudView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudTextView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudValueListView;
import com.veldatia.forcemanager.ui.crud.interfaces.ICrudEntitySave;
import com.veldatia.forcemanager.ui.crud.views_widget.ActivityFastCheckInCrudEntityWidget;
import com.veldatia.forcemanager.ui.crud.views_widget.BaseCrudEntityWidget2;
import com.veldatia.forcemanager.ui.crud.views_widget.CrudWidgetListener;
import com.veldatia.forcemanager.ui.crud.views_widget.SalesOrderLinesCrudEntityWidget;
import com.veldatia.forcemanager.ui.details.objectsMediators.StringMediator;
import com.veldatia.forcemanager.ui.details.widgets.UIExpandableGroup;
import com.veldatia.forcemanager.ui.fragments.sales_orders.SalesOrderCrudFragment;
import com.veldatia.forcemanager.ui.interfaces.ISaveButtonState;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.ui.widget.LimitCrudWidget;
import com.veldatia.forcemanager.ui.widget.custom.CustomButton;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager.utils.Pair;
import com.veldatia.forcemanager.utils.ToastUtils;
import com.veldatia.forcemanager.utils.Util;
import com.veldatia.forcemanager.utils.UtilsFunctions;
import com.veldatia.forcemanager2.ui.views.managers.DialogManager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Subclasses supply the layout and the form widget; the layout is expected to contain views with
 * the ids saveButton, scrollview and limitView, any of which may be absent because most uses are
 * null-checked.
 */
public abstract class BaseCrudFragment2 extends BaseFragment implements CrudWidgetListener, View.OnClickListener, ICrudEntitySave {

    /**
     * Argument keys shared by the static setters below, which write them, and onCreate, which
     * reads them; renaming a value changes the bundle contract with every caller.
     */
    protected static final String ARG_ID = "ARG_ID";
    protected static final String ARG_SQLID = "ARG_SQLID";
    public static final String ARG_SUBTYPE = "ARG_SUBTYPE";
    protected static final String ARG_COMPANY_ID = "COMPANY_ID";
    protected static final String ARG_COMPANY_NAME = "COMPANY_NAME";
    public static final String ARG_FROM = "ARG_FROM";
    protected static final String ARG_USER_ID = "USER_ID";
    private static final String ARG_PRODUCT_ID = "ARG_PRODUCT_ID";
    protected static final String ARG_CALENDAR_ID = "CALENDAR_ID";
    protected static final String ARG_ENVIRONMENT_ID = "ENVIRONMENT_ID";

    protected static final String ARG_FOLDER_ID = "FOLDER_ID";
    protected static final String ARG_CONTACT_ID = "CONTACT_ID";
    protected static final String ARG_CONTACT_LIST_ID = "CONTACT_LIST_ID";
    public static final String ARG_FROM_EDIT_ACION = "FROM_EDIT_ACION";

    /**
     * Key of an extra on the hosting activity's intent; setUpObjectIfIsNeeded reads a serializable
     * model from it to prefill the form.
     */
    public static final String ID_SERIALIZED_OBJECT = "ID_SERIALIZED_OBJECT";
    /**
     * Key of the extra that prepareResult writes into the result intent, holding either the SQL id
     * or the UUID of the saved entity.
     */
    public static final String ID_SERIALIZED_OBJECT_GENERATED_ID = "ID_SERIALIZED_OBJECT_GENERATED_ID";

    protected static final String ARG_WITH_LOCATION = "ARG_WITHOUT_LOCATION";
    private CrudValueListView.WorkflowOptionSelectedListener workflowOptionSelectedListener;

    /**
     * Ids default to -1 and strings to empty, meaning the argument was not supplied; onCreate uses
     * the same defaults when a key is missing.
     */
    protected long id = -1;
    protected long sqlId = -1;
    protected String subType = "";
    protected long productId = -1;
    protected long calendarId = -1;
    protected int environmentId = -1;
    protected long userId = -1;
    protected long companyId = -1;
    protected String companyName = "";
    protected String campaignsIds;
    protected boolean isFromEditAction;
    protected boolean isFromDraft = false;
    protected boolean isFromDetail = false;
    protected String from;

    protected View content;
    protected ScrollView scrollView;
    protected CustomButton saveButton;
    protected LimitCrudWidget limitView;
    protected BaseCrudEntityWidget2 baseCrudEntityWidget;
    protected ISaveButtonState iSaveButtonState;

    /**
     * Each static setter merges one value into the fragment's existing arguments, creating a
     * bundle if none exists, so setters can be chained in any order; passing null leaves the
     * arguments untouched, and the same fragment is returned for chaining.
     */
    public static Fragment setCompanyId(Fragment fragment, Long companyId, String companyName) {
        if (companyId != null) {
            Bundle args = fragment.getArguments();
            if (args == null) {
                args = new Bundle();
            }
            args.putLong(ARG_COMPANY_ID, companyId);
            args.putString(ARG_COMPANY_NAME, companyName);
            fragment.setArguments(args);
        }
        return fragment;
    }

    public static Fragment setFrom(Fragment fragment, String from) {
        if (from != null) {
            Bundle args = fragment.getArguments();
            if (args == null) {
                args = new Bundle();
            }
            args.putString(ARG_FROM, from);
            fragment.setArguments(args);
        }
        return fragment;
    }

    /**
     * Unlike the nullable setters, these boolean setters always write their key, so calling with
     * false overrides an earlier true.
     */
    public static void setIsFromDraft(Fragment fragment, boolean isFromDraft) {
        Bundle args = fragment.getArguments();
        if (args == null) {
            args = new Bundle();
        }
        args.putBoolean(EntityBreadCrumb.ARG_LOAD_FROM_DRAFT, isFromDraft);
        fragment.setArguments(args);
    }

    public static void setIsFromDetail(Fragment fragment, boolean isFromDetail) {
        Bundle args = fragment.getArguments();
        if (args == null) {
            args = new Bundle();
        }
        args.putBoolean(EntityBreadCrumb.IS_FROM_DETAIL, isFromDetail);
        fragment.setArguments(args);
    }

    /**
     * Stores the id under ARG_FOLDER_ID; setOpportunityId writes the same key, so whichever of the
     * two runs last decides the value.
     */
    public static Fragment setFolderId(Fragment fragment, Long opportunityId) {
        if (opportunityId != null) {
            Bundle args = fragment.getArguments();
            if (args == null) {
                args = new Bundle();
            }
            args.putLong(ARG_FOLDER_ID, opportunityId);
            fragment.setArguments(args);
        }
        return fragment;
    }

    public static void setIsFromEdit(Fragment fragment, boolean fromEditAction) {
        Bundle args = fragment.getArguments();
        if (args == null) {
            args = new Bundle();

        }
        args.putBoolean(ARG_FROM_EDIT_ACION, fromEditAction);
        fragment.setArguments(args);
    }

    /**
     * Stores the value under ARG_CONTACT_ID; onCreate does not read this key, so only a subclass
     * reading the arguments sees it.
     */
    public static Fragment setContactId(Fragment fragment, Long opportunityId) {
        if (opportunityId != null) {
            Bundle args = fragment.getArguments();
            if (args == null) {
                args = new Bundle();
            }
            args.putLong(ARG_CONTACT_ID, opportunityId);
            fragment.setArguments(args);
        }
        return fragment;
    }

    /**
     * Same key as setFolderId, so both setters feed the same argument.
     */
    public static Fragment setOpportunityId(Fragment fragment, Long opportunityId) {
        if (opportunityId != null) {
            Bundle args = fragment.getArguments();
            if (args == null) {
                args = new Bundle();
            }
            args.putLong(ARG_FOLDER_ID, opportunityId);
            fragment.setArguments(args);
        }
        return fragment;
    }

    public static Fragment setContactsId(Fragment fragment, String contactsId) {
        if (contactsId != null) {
            Bundle args = fragment.getArguments();
            if (args == null) {
                args = new Bundle();
            }
            args.putString(ARG_CONTACT_LIST_ID, contactsId);
            fragment.setArguments(args);
        }
        return fragment;
    }

    public static Fragment setProductId(Fragment fragment, Long productId) {
        if (productId != null) {
            Bundle args = fragment.getArguments();
            if (args == null) {
                args = new Bundle();
            }
            args.putLong(ARG_PRODUCT_ID, productId);
            fragment.setArguments(args);
        }
        return fragment;
    }

    public static Fragment setUserId(Fragment fragment, Long userId) {
        if (userId != null) {
            Bundle args = fragment.getArguments();
            if (args == null) {
                args = new Bundle();
            }
            args.putLong(ARG_USER_ID, userId);
            fragment.setArguments(args);
        }
        return fragment;
    }

    public static Fragment setCalendarId(Fragment fragment, Long calendarId) {
        if (calendarId != null) {
            Bundle args = fragment.getArguments();
            if (args == null) {
                args = new Bundle();
            }
            args.putLong(ARG_CALENDAR_ID, calendarId);
            fragment.setArguments(args);
        }
        return fragment;
    }

    public static Fragment setEnvironmentId(Fragment fragment, Integer environmentId) {
        if (environmentId != null) {
            Bundle args = fragment.getArguments();
            if (args == null) {
                args = new Bundle();
            }
            args.putInt(ARG_ENVIRONMENT_ID, environmentId);
            fragment.setArguments(args);
        }
        return fragment;
    }

    /**
     * The parcelable bundle is read in init, where its action supplies field properties and an
     * action id to the widget.
     */
    public static Fragment setWorkflowBundle(Fragment fragment, WorkflowBundle workflowBundle){
        if(workflowBundle != null){
            Bundle args = fragment.getArguments();
            if(args == null){
                args = new Bundle();
            }
            args.putParcelable(EntityBreadCrumb.ARG_WORKFLOW_BUNDLE, workflowBundle);
            fragment.setArguments(args);
        }
        return fragment;
    }

    /**
     * Always writes the list, including null; init applies it only when it is non-null.
     */
    public static void setWorkflowEditReadOnly(Fragment fragment, ArrayList<String> data){
            Bundle args = fragment.getArguments();
            if(args == null){
                args = new Bundle();
            }
            args.putStringArrayList("workflow_readonly_fields",data);
            fragment.setArguments(args);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers launchers for exactly these five result keys; results for any other key are
        // never delivered through this manager, although getRequestCodeForKey maps more keys.
        setActivityResultManager(ActivityResultContractManager.Companion.createForFragment(requireActivity(), this, this,
                ActivityResultContractManager.ActivityResultKey.CRUD_ACTION,
                ActivityResultContractManager.ActivityResultKey.CAMERA,
                ActivityResultContractManager.ActivityResultKey.IMAGE_PICKER,
                ActivityResultContractManager.ActivityResultKey.DOCUMENT_PICKER,
                ActivityResultContractManager.ActivityResultKey.VOICE_RECOGNITION));
        // Without arguments every field keeps its declared default, so a fragment created without
        // setters behaves as a new, non-draft, non-edit form.
        if (getArguments() != null) {
            id = getArguments().getLong(ARG_ID, -1);
            sqlId = getArguments().getLong(ARG_SQLID, -1);
            subType = getArguments().getString(ARG_SUBTYPE, "");
            companyId = getArguments().getLong(ARG_COMPANY_ID, -1);
            companyName = getArguments().getString(ARG_COMPANY_NAME, "");
            from = getArguments().getString(ARG_FROM, "");
            userId = getArguments().getLong(ARG_USER_ID, -1);
            productId = getArguments().getLong(ARG_PRODUCT_ID, -1);
            calendarId = getArguments().getLong(ARG_CALENDAR_ID, -1);
            environmentId = getArguments().getInt(ARG_ENVIRONMENT_ID, -1);
            isFromEditAction = getArguments().getBoolean(ARG_FROM_EDIT_ACION, false);
            isFromDraft = getArguments().getBoolean(EntityBreadCrumb.ARG_LOAD_FROM_DRAFT, false);
            isFromDetail = getArguments().getBoolean(EntityBreadCrumb.IS_FROM_DETAIL, false);
        }
    }

    protected abstract int getLayout();

    protected abstract BaseCrudEntityWidget2 getBaseCrudFragment();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout's root layout params are not applied against
        // a container.
        content = inflater.inflate(getLayout(), null);

        // findViews must run before init and setListener because both use baseCrudEntityWidget and
        // saveButton assigned there.
        findViews();
        init();
        setListener();
        // addDanaPadding only takes effect if checkAddDanaPadding was called before the view is
        // created; after that the flag has no further effect on this view.
        if (addDanaPadding) {
            // Only sales order forms get the 170 dp bottom margin on the signature group, and the
            // cast assumes that group sits in a LinearLayout.
            if (this instanceof SalesOrderCrudFragment) {
                UIExpandableGroup ui = (UIExpandableGroup) content.findViewById(R.id.expandable_signature);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ui.getLayoutParams();
                params.setMargins(0, 0, 0, UtilsFunctions.dpToPx(170));
                ui.setLayoutParams(params);
            }
            // The bottom margin depends on the widget's parent type: 100 dp inside a LinearLayout,
            // 200 dp inside a FrameLayout, and nothing for any other parent.
            if (baseCrudEntityWidget.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) baseCrudEntityWidget.getLayoutParams();
                params.setMargins(0, 0, 0, UtilsFunctions.dpToPx(100));
                baseCrudEntityWidget.setLayoutParams(params);
            } else if (baseCrudEntityWidget.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) baseCrudEntityWidget.getLayoutParams();
                params.setMargins(0, 0, 0, UtilsFunctions.dpToPx(200));
                baseCrudEntityWidget.setLayoutParams(params);
            }
        }
        // Runs last so that a result which arrived before the widget existed is replayed into a
        // fully initialised widget.
        processPendingActivityResult();
        return content;
    }

    protected void findViews() {
        saveButton = (CustomButton) content.findViewById(R.id.saveButton);
        scrollView = (ScrollView) content.findViewById(R.id.scrollview);
        limitView = (LimitCrudWidget) content.findViewById(R.id.limitView);
        // The widget comes from the subclass; setCrudSave makes this fragment the widget's save
        // handler, and the workflow listener is only forwarded if it was set before onCreateView.
        baseCrudEntityWidget = getBaseCrudFragment();
        baseCrudEntityWidget.setCrudSave(this);
        baseCrudEntityWidget.setWorkflowOptionSelectedListener(workflowOptionSelectedListener);
    }

    /**
     * Clears the stored pair before processing it, so a result is replayed once even if processing
     * triggers another view creation.
     */
    private void processPendingActivityResult() {
        if (pendingActivityResult != null && baseCrudEntityWidget != null) {
            Pair<ActivityResultContractManager.ActivityResultKey, ActivityResult> pending = pendingActivityResult;
            pendingActivityResult = null;
            processActitivyResult(pending.getFirst(), pending.getSecond());
        }
    }

    /**
     * Only ids that were actually supplied (not -1) are pushed into the widget, leaving the
     * widget's own defaults otherwise.
     */
    protected void fillDefaultViewValues() {
        if (userId != -1)
            baseCrudEntityWidget.setUserId(userId);

        if (environmentId != -1)
            baseCrudEntityWidget.setEnvironmentId(environmentId);

    }

    protected void init() {
        // Drafts skip the default user and environment so that values restored from the draft are
        // not replaced by defaults.
        if (!isFromDraft) {
            fillDefaultViewValues();
        }

        // Load bundle parameters
        Bundle bundle = getArguments();
        // The bundle local and getArguments() refer to the same arguments object, so the null
        // check covers both.
        if (getArguments() != null) {
            // Autofill state falls back to -1 and an empty name when the caller did not provide
            // them.
            baseCrudEntityWidget.setStateIdToAutofill(bundle.getInt("fillStateId", -1));
            baseCrudEntityWidget.setStateNameToAutofill(bundle.getString("fillStateName", ""));
            WorkflowBundle workflowBundle = bundle.getParcelable(EntityBreadCrumb.ARG_WORKFLOW_BUNDLE);
            WorkflowAction dataWorkflow = null;
            if (workflowBundle != null) {
                dataWorkflow = workflowBundle.getmAction();
            }
            // Workflow field properties and action id are set only when both the bundle and its
            // action are present, and before the widget's init call.
            if (dataWorkflow != null) {
                baseCrudEntityWidget.setWorkflowFieldProperties(dataWorkflow.getmFieldPropertiesMap());
                baseCrudEntityWidget.setWorkflowActionId(dataWorkflow.getIdAction());
            }
            ArrayList<String> readfieldsWorkflow = bundle.getStringArrayList("workflow_readonly_fields");
            if (readfieldsWorkflow != null) {
                baseCrudEntityWidget.setWorkflowReadOnlyFieldsWhenEdit(readfieldsWorkflow);
            }
        }


        baseCrudEntityWidget.setActivity(getActivity());
        baseCrudEntityWidget.setFromDetail(isFromDetail);
        // Called with the values read in onCreate; with id and sqlId both -1 the widget receives
        // no existing record identifiers.
        baseCrudEntityWidget.init(id, sqlId, subType);

        // Applied after init, so a model passed through the activity intent is set on an already
        // initialised widget.
        setUpObjectIfIsNeeded();

        baseCrudEntityWidget.setCampaignsIds(campaignsIds, companyId);
        baseCrudEntityWidget.setIsFromEdit(isFromEditAction);

        // Run last in init, after the widget has been set up, because the crash log message
        // includes the widget.
        configLimitView();
    }

    /**
     * Default empty key and disabled flag mean the limit view is hidden unless a subclass
     * overrides both.
     */
    protected String getLimitKey() {
        return "";
    }

    protected boolean isLimitViewEntityEnabled() {
        return false;
    }

    /**
     * The view is hidden when limits are off for the account, when the subclass does not opt in,
     * or when no limit info is stored for the subclass's key; only a found LimitInfo configures
     * it.
     */
    private void configLimitView() {
        if (!PermissionsManager.getLimitsEnabled(getContext())) {
            if (limitView != null) {
                limitView.setVisibility(View.GONE);
            }
            return;
        }

        if (isLimitViewEntityEnabled()) {
            FirebaseCrashlytics.getInstance().log("ConfigLimitView:383 in BaseCrudFragment2. getLimitKey " + getLimitKey() + " with context " + baseCrudEntityWidget);
            LimitInfo limitInfo = Settings.getLimitInfo(getContext(), getLimitKey());
            if (limitInfo != null) {
                limitView.configLimitView(limitInfo);
            } else {
                limitView.setVisibility(View.GONE);
            }
        } else {
            if (limitView != null) {
                limitView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Each guard returns early, so the form is prefilled only when the hosting activity's intent
     * carries an extra that implements IModel; any other serializable under that key is ignored.
     */
    private void setUpObjectIfIsNeeded() {
        if (getActivity() == null || getActivity().getIntent() == null || getActivity().getIntent().getExtras() == null) {
            return;
        }
        if (getActivity().getIntent().getExtras().getSerializable(ID_SERIALIZED_OBJECT) == null) {
            return;
        }
        if (getActivity().getIntent().getExtras().getSerializable(ID_SERIALIZED_OBJECT) instanceof IModel) {
            baseCrudEntityWidget.setData((IModel) getActivity().getIntent().getExtras().getSerializable(ID_SERIALIZED_OBJECT));
        } else {
            return;
        }
    }

    protected void setListener() {
        if (saveButton != null) {
            saveButton.setOnClickListener(this);
        }
    }

    /**
     * Holds at most one result received while the widget was not yet created; a second early
     * result replaces the first.
     */
    Pair<ActivityResultContractManager.ActivityResultKey, ActivityResult> pendingActivityResult;

    @Override
    public void onActivityResultReceived(ActivityResultContractManager.ActivityResultKey requestCode, ActivityResult result) {
        super.onActivityResultReceived(requestCode, result);
        if (baseCrudEntityWidget != null) {
            processActitivyResult(requestCode, result);
        } else {
            pendingActivityResult = new Pair<>(requestCode, result);
        }
    }

    /**
     * Voice results are forwarded only when their data intent carries arg_request_code; without it
     * the result is dropped. Every other key is converted to an integer code first, using the data
     * intent for the CRUD action key.
     */
    private void processActitivyResult(ActivityResultContractManager.ActivityResultKey requestCode, ActivityResult result) {
        if (requestCode == ActivityResultContractManager.ActivityResultKey.VOICE_RECOGNITION) {
            int internalRequestCode = -1;
            if (result.getData() != null) {
                internalRequestCode = result.getData().getIntExtra("arg_request_code", -1);
            }
            if (internalRequestCode != -1) {
                baseCrudEntityWidget.onActivityResult(internalRequestCode, result.getResultCode(), result.getData());
            }
        } else {
            baseCrudEntityWidget.onActivityResult(getRequestCodeForKey(requestCode, result.getData()), result.getResultCode(), result.getData());
        }
    }

    /**
     * Maps a result key to the integer code the widget's onActivityResult expects. For CRUD_ACTION
     * and VOICE_RECOGNITION a non -1 arg_request_code in the data wins; for example CRUD_ACTION
     * with arg_request_code 7 returns 7, and without the extra returns 1001. Keys not listed
     * return 1000.
     */
    private int getRequestCodeForKey(ActivityResultContractManager.ActivityResultKey requestCode, Intent data) {
        switch (requestCode) {
            case CRUD_ACTION:
                if (data != null) {
                    int pendingIntentRequestCode = data.getIntExtra("arg_request_code", -1);
                    if (pendingIntentRequestCode != -1) {
                        return pendingIntentRequestCode;
                    }
                }
                return 1001;
            case CAMERA:
                return 2550;
            case IMAGE_PICKER:
                return 2560;
            case VOICE_RECOGNITION:
                if (data != null) {
                    int pendingIntentRequestCode = data.getIntExtra("arg_request_code", -1);
                    if (pendingIntentRequestCode != -1) {
                        return pendingIntentRequestCode;
                    }
                }
                return 1005;
            case MAP_LOCATION:
                return 9001;
            case DOCUMENT_PICKER:
                return 101;
            default:
                return 1000;
        }
    }

    @Override
    public void onClick(View view) {
        // Only the fragment's own save button is handled; other views routed here are ignored.
        if (saveButton != null && view.getId() == saveButton.getId()) {
            try {
                // Two save paths: when the widget stores on the main thread, the fragment
                // validates and saves itself; otherwise the widget performs its own save with the
                // subclass runnable, null by default.
                if (baseCrudEntityWidget.isStoreInMainThread()) {
                    validateEntity((isValid, model) -> {
                        saveEntity(model, null);
                        // Fast check-in stays open and shows a success toast after saving; every
                        // other widget closes the hosting activity.
                        if (!(baseCrudEntityWidget instanceof ActivityFastCheckInCrudEntityWidget)) {
                            getActivity().finish();
                        } else {
                            ToastUtils.showInfo(getActivity(), R.string.key_succes_entitycreatedsuccessfully);
                        }
                        throw new ValueCrudException(saveButton, "", 0);
                    });

                } else {
                    baseCrudEntityWidget.doSaveAction(getRunnable(), null);
                }
            } catch (ValueCrudException e) {
                showAndFocusRequiredFields(e, true);
            }
        }
    }

    /**
     * Set after the first validation failure and not reset anywhere in this class, so the generic
     * required-fields toast appears once per fragment.
     */
    private boolean isToastRequiredItemsShowed;

    public void showAndFocusRequiredFields(ValueCrudException e, boolean isToastEnabled) {
        // Re-enables the outer save button so the user can retry after fixing the field; this
        // dereferences iSaveButtonState, which must have been set through setISaveButtonState.
        iSaveButtonState.setSaveClickable(true);

        // && binds tighter than ||: the toast shows on the first failure when toasts are enabled,
        // and on every failure flagged as custom validation, such as the duplicate message raised
        // by focusDuplicatedFields.
        if (!isToastRequiredItemsShowed && isToastEnabled || e.isCustomValidation()) {
            ToastUtils.showErrorInfoWithButton(getActivity(), e.getMessage());
        }

        isToastRequiredItemsShowed = true;

        View view = e.getView();
        // Scrolls to the offset carried by the exception; text fields take focus, while other
        // fields close the keyboard instead.
        if (view != null && scrollView != null) {
            scrollView.smoothScrollTo(0, e.getTop());
            if (view instanceof CrudTextView) {
                ((CrudTextView) view).forceRequestFocus();
            } else {
                UtilsFunctions.hideKeyboard(getActivity());
            }
        }
    }

    /**
     * Delays 700 ms before scrolling to the bottom and selecting the given field, then shows the
     * keyboard for the quantity field; the cast requires the widget to be a
     * SalesOrderLinesCrudEntityWidget.
     */
    public void scrollAndFocusField(CrudTextView editText) {
        new Handler().postDelayed(() -> {
            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            editText.getEditText().selectAll();
            editText.requestFocus();
            if (getActivity() != null) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.showSoftInput(((SalesOrderLinesCrudEntityWidget) baseCrudEntityWidget).getQuantity().getEditText(), InputMethodManager.SHOW_IMPLICIT);
            }
        }, 700);
    }

    @Override
    public void onInitLoader() {
    }

    @Override
    public void onFinishLoader() {
    }

    @Override
    public void saveEntity(IModel entity, Callback.Success success) throws ValueCrudException {
        if (entity != null) {
            trackSaveOrCreateEvent(entity);

            entity.setCRUDStatus(1);
            IModel createdEntity = EntitiesCache.createEntity(getActivity(), entity, true);
            baseCrudEntityWidget.onSaveSuccess(entity);
            prepareResult(createdEntity);
            // Context is captured before the asynchronous sync so the callback does not call
            // getContext on a fragment that may have been detached; the null check covers a
            // fragment with no context at capture time.
            Context context = getContext();
            SyncManager.syncPendingCrud(getActivity(), isSynced -> {
                if (context != null) {
                    SyncConfigManager2.getLimitsInfo(context);
                }
            });
        }
    }

    @Override
    public void validateEntity(Callback.SuccessObject<IModel> onSuccess) throws ValueCrudException {
        IModel entityModel = getModel();

        // At the moment only duplicate validation is performed

        if (entityModel != null) {
            checkForDuplicatedFields(entityModel.getId(), isValid -> {
                if (isValid) {
                    onSuccess.completion(true, entityModel);
                }
            });
        } else {
            onSuccess.completion(true, null);
        }
    }

    ArrayList<DuplicatedField> duplicatedFields = new ArrayList<>();

    /**
     * Only runs when the checkDuplicateFields setting equals the ENABLED_BLOCKING ordinal, and
     * only for fields that have a field entry; otherwise completion(true) is called at once.
     */
    private void checkForDuplicatedFields(long entityId, Callback.Success completion) throws ValueCrudException {
        if (Settings.getParameterInteger(getContext(), "checkDuplicateFields", 0) == CheckDuplicatesManager.CheckDuplicateTypes.ENABLED_BLOCKING.ordinal()) {
            ArrayList<BaseCrudView> fieldsToCheckDuplicates = baseCrudEntityWidget.getFieldsToCheckDuplicates();
            HashMap<String, String> fieldsToCheckDuplicatesMap = getFieldsToCheckDuplicatesMap(fieldsToCheckDuplicates);

            if (!fieldsToCheckDuplicatesMap.isEmpty()) {
                // Duplicates left from an earlier check are shown again without asking the server
                // or calling completion. For example, a server reply of two duplicates A and B:
                // the first save focuses A and removes it, the second focuses B and removes it,
                // and only the third save queries the server again.
                if (duplicatedFields.isEmpty()) {
                    // Ask for database duplicates
                    if (Util.isDataConnectionEnabled(getContext())) {
                        String loadingTitle = StringsManager.getString(getContext(), R.string.key_wait_please_wait);
                        String loadingMessage = StringsManager.getString(getContext(), R.string.key_label_checking_duplicates);
                        AlertDialog progressDialog = DialogManager.createProgressDialog(getContext(), loadingTitle, loadingMessage);
                        progressDialog.show();

                        SoapManager.getDuplicatedFields(getContext(), String.valueOf(baseCrudEntityWidget.getEntityType()), entityId, fieldsToCheckDuplicatesMap, (isSuccessful, iCrud) -> {
                            progressDialog.dismiss();
                            if (!isSuccessful || iCrud == null) {
                                completion.completion(true);
                            } else {
                                duplicatedFields = iCrud.getResult();
                                if (!duplicatedFields.isEmpty()) {
                                    // Found duplicated fields, focus the first one
                                    focusDuplicatedFields(fieldsToCheckDuplicates);
                                    completion.completion(false);
                                } else {
                                    completion.completion(true);
                                }
                            }
                        });
                    } else {
                        // Offline, the check cannot run and a dialog asks the user; only the
                        // positive button calls completion(true), so declining leaves the save
                        // unfinished.
                        DialogManager.createDialog(getContext(),
                                StringsManager.getString(getContext(), R.string.key_label_alert),
                                StringsManager.getString(getContext(), R.string.key_label_in_offline_duplicate_is_not_enabled),
                                false,
                                StringsManager.getString(getContext(), R.string.key_common_yes),
                                StringsManager.getString(getContext(), R.string.key_common_no),
                                "",
                                () -> completion.completion(true), null, null, null, -1, null, null, null).show();
                    }
                } else {
                    // If from previous validation duplicated fields exists, focus the first one
                    focusDuplicatedFields(fieldsToCheckDuplicates);
                }
            } else {
                completion.completion(true);
            }
        } else {
            completion.completion(true);
        }
    }

    /**
     * Uses only the first stored duplicate; it is removed from the list before the validation
     * exception is raised, and the exception is shown immediately. If no field id matches its
     * field name, the entry stays in the list. Callers only invoke this with a non-empty list.
     */
    private void focusDuplicatedFields(ArrayList<BaseCrudView> fieldsToCheckDuplicates) {
        DuplicatedField duplicatedField = duplicatedFields.get(0);
        for (BaseCrudView baseCrudView : fieldsToCheckDuplicates) {
            FieldEntry fieldEntry = baseCrudView.getFieldEntry();
            if (fieldEntry != null && fieldEntry.getFieldId().equalsIgnoreCase(duplicatedField.getFieldName())) {
                try {
                    //Purgar los campos de forma que si el usuario, tras recibir mensaje de datos duplicados
                    //actualiza los datos, los errores de validación desaparezcan
                    duplicatedFields.remove(duplicatedField);
                    // Always throws, so the catch below runs and marks the exception's field; the
                    // message combines the field title and the conflicting name returned by the
                    // server.
                    baseCrudView.throwCustomValidationException(StringsManager.getString(getContext(), R.string.key_label_entity_already_used_duplicated, baseCrudView.getTitle(), duplicatedField.getName()));
                } catch (ValueCrudException e) {
                    showAndFocusRequiredFields(e, true);
                }
            }
        }
    }

    /**
     * Builds field id to current text for each field that has a field entry; the cast requires
     * those fields to hold a StringMediator.
     */
    private HashMap<String, String> getFieldsToCheckDuplicatesMap(ArrayList<BaseCrudView> fieldsToCheckDuplicates) throws ValueCrudException {
        HashMap<String, String> data = new HashMap<>();

        for (BaseCrudView baseCrudView : fieldsToCheckDuplicates) {
            FieldEntry fieldEntry = baseCrudView.getFieldEntry();
            if (fieldEntry != null) {
                StringMediator mediator = (StringMediator) baseCrudView.getData();
                data.put(fieldEntry.getFieldId(), mediator.getText());
            }
        }

        return data;
    }

    protected void trackSaveOrCreateEvent(IModel entity) {
        // Edit screens send an update event and others a create event, both for the analytics id
        // derived from the entity's tracking type.
        String analyticIdFromEntityType = TrackerMixPanelManager.getAnalyticsIdFromEntityType(entity.getEntityTypeForTracking());


        TrackedIdEvent trackedIdEvent;
        if (isFromEditAction) {
            trackedIdEvent = TrackedIdEventsManager.getTrackUpdateEvent(analyticIdFromEntityType);
        } else {
            trackedIdEvent = TrackedIdEventsManager.getTrackCreateEvent(analyticIdFromEntityType);
        }

        TrackerGlobalManager.trackEvent(getContext(), trackedIdEvent, TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL);
    }

    /**
     * Passed to the widget's doSaveAction on the background save path; subclasses override it to
     * run code there.
     */
    protected Runnable getRunnable() {
        return null;
    }

    @Override
    public IModel getModel() throws ValueCrudException {
        // Passes true to the widget; the draft variant below passes false and never throws.
        return baseCrudEntityWidget.getModel(true);
    }

    @Override
    public IModel getDraftModel() {
        // Any exception while building a draft is logged and shown as a debug toast, and null is
        // returned instead of propagating.
        IModel model;
        try {
            model = baseCrudEntityWidget.getModel(false);
        } catch (Exception e) {
            ToastUtils.makeTextAndShowLongSafeDebug(getContext(), "getDraft ha petado, avisar!");
            DebugLog.e(getLogTAG(), "getDraftModel -> " + e.getMessage());
            model = null;
        }
        return model;

    }

    /**
     * Sets the widget's fromDana flag before reading the draft; disableSave consumes and clears
     * that flag.
     */
    public IModel getDraftModelWithDana() {
        ((BaseCrudEntityWidget2) baseCrudEntityWidget).fromDana = true;
        return getDraftModel();

    }

    @Override
    public boolean finishAfterSave() {
        return true;
    }

    /**
     * Only cacheable entities produce a result. The SQL id is written first and then replaced
     * under the same key by the UUID when one exists, so a cached entity with a UUID returns the
     * UUID; for example sqlId 42 with an empty UUID returns "42".
     */
    private void prepareResult(IModel entity) {
        if (entity instanceof Cacheable) {
            Intent intent = getActivity().getIntent();
            intent.putExtra(BaseCrudFragment2.ID_SERIALIZED_OBJECT_GENERATED_ID, String.valueOf(entity.getSqlId()));
            if (!TextUtils.isEmpty(((Cacheable) entity).getUUID())) {
                intent.putExtra(BaseCrudFragment2.ID_SERIALIZED_OBJECT_GENERATED_ID, ((Cacheable) entity).getUUID());
            }
            getActivity().setResult(Activity.RESULT_OK, intent);
        }
    }

    @Override
    public void disableSave(boolean canReturn) {
        if (saveButton != null) {
            saveButton.setEnabled(false);
            saveButton.setClickable(false);
        }
        if (iSaveButtonState != null) {
            // When the fromDana flag is set, canReturn is forced to false for this call only, and
            // the flag is cleared so later calls use the caller's value.
            if (baseCrudEntityWidget != null && ((BaseCrudEntityWidget2) baseCrudEntityWidget).fromDana) {
                canReturn = false;
                ((BaseCrudEntityWidget2) baseCrudEntityWidget).fromDana = false;

            }
            iSaveButtonState.disableSaveButton(canReturn);
        }
    }

    @Override
    public void enableSave() {
        if (saveButton != null) {
            saveButton.setEnabled(true);
            saveButton.setClickable(true);
        }
        if (iSaveButtonState != null) {
            iSaveButtonState.enableSaveButton();
        }
    }

    @Override
    public IModel cloneEntity() throws ValueCrudException {
        IModel entityModel = getModel();
        if (entityModel != null && entityModel instanceof IDuplicable) {
            IDuplicable duplicable = (IDuplicable) entityModel;
            duplicable.prepareToDuplicate();
            EntitiesCache.createEntity(getActivity(), entityModel, true);
            SyncManager.syncPendingCrud(getActivity());
            baseCrudEntityWidget.onSaveSuccess(entityModel);
        }
        return entityModel;
    }

    /**
     * Must be set before validation errors are shown, because showAndFocusRequiredFields uses it
     * without a null check.
     */
    public void setISaveButtonState(ISaveButtonState iSaveButtonState) {
        this.iSaveButtonState = iSaveButtonState;
    }

    public void search(String text) {
        if (baseCrudEntityWidget != null) {
            baseCrudEntityWidget.search(text);
        }
    }

    /**
     * Only takes effect if called before onCreateView, since findViews copies it into the widget.
     */
    public void setWorkflowOptionSelectedListener(CrudValueListView.WorkflowOptionSelectedListener workflowOptionSelectedListener) {
        this.workflowOptionSelectedListener = workflowOptionSelectedListener;
    }

    /**
     * Returns false before the widget exists.
     */
    public boolean hasModifiedAnyField() {
        return baseCrudEntityWidget != null && baseCrudEntityWidget.hasModifiedAnyField();
    }

    /**
     * Read only in onCreateView, so it must be switched on beforehand.
     */
    private boolean addDanaPadding = false;

    public void checkAddDanaPadding() {
        addDanaPadding = true;
    }
}
