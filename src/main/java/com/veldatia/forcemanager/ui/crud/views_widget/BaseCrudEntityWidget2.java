/*
 * Hosts a create-or-edit form for one entity as an abstract Android LinearLayout. It inflates a
 * subclass layout and collects the field views: standard fields plus the stats and
 * campaign-question groups. It then links parent and child fields, so a change in one field
 * updates the data or the visibility of the fields that hang on it. A host must call setActivity
 * before init. init then either sets up an empty form or loads the existing record, and the loaded
 * record comes back through setData. Value-list fields report each finished load through
 * notifyListValueFinishLoad, and save stays disabled until the finished count reaches the number
 * of lists that fetch values.
 */
package com.veldatia.forcemanager.ui.crud.views_widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.exceptions.ValueCrudException;
import com.veldatia.forcemanager.managers.CrudManager;
import com.veldatia.forcemanager.managers.FirebaseTraceManager;
import com.veldatia.forcemanager.managers.ForceManagerEntityManager;
import com.veldatia.forcemanager.managers.MultiEnvironmentManager;
import com.veldatia.forcemanager.managers.tracking.TraceLogger;
import com.veldatia.forcemanager.model.FieldEntry;
import com.veldatia.forcemanager.model.Relation;
import com.veldatia.forcemanager.model.ValueList;
import com.veldatia.forcemanager.model.cache.EntitiesCache;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.model.workflow.models.WorkflowFieldProperty;
import com.veldatia.forcemanager.shareProjectClasses.Callback;
import com.veldatia.forcemanager.ui.HardcodedDependenciesStructure;
import com.veldatia.forcemanager.ui.crud.activities.BaseCrudActivity;
import com.veldatia.forcemanager.ui.crud.components_widget.BaseCrudView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudCampaignsMultiValueListView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudMultiValueListView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudStatCampaignsView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudStatView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudTextView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudValueListView;
import com.veldatia.forcemanager.ui.crud.components_widget.interfaces.IDependenciesDynamicsViews;
import com.veldatia.forcemanager.ui.crud.components_widget.interfaces.IEntityWidgetContainer;
import com.veldatia.forcemanager.ui.crud.interfaces.ICrudEntitySave;
import com.veldatia.forcemanager.ui.details.objectsMediators.IdValueMediator;
import com.veldatia.forcemanager.ui.details.objectsMediators.ListMediator;
import com.veldatia.forcemanager.ui.details.objectsMediators.StringMediator;
import com.veldatia.forcemanager.ui.presenter.BaseEntityPresenter;
import com.veldatia.forcemanager.ui.presenter.interfaces.BaseEntityViewPresenter;
import com.veldatia.forcemanager.ui.widget.UICampaignListDetailWidget;
import com.veldatia.forcemanager.utils.FormatsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

/**
 * T is the concrete model type; setData casts the incoming IModel to T without a check. The class
 * is the view its presenter reports to, and the container every field view is registered with in
 * setActivity, so fields call back into the notify methods below.
 */
public abstract class BaseCrudEntityWidget2<T extends IModel> extends LinearLayout implements IBaseCrudEntityWidget<T>, BaseEntityViewPresenter, IEntityWidgetContainer {

    /**
     * Intent extra keys read by getCustomHardcodedFields; they carry per-launch lists of server
     * fields that CrudManager makes mandatory or read-only.
     */
    private static final String CUSTOM_FIELD_CONFIGURATION_MANDATORY = "CUSTOM_FIELD_CONFIGURATION_MANDATORY";
    private static final String CUSTOM_FIELD_CONFIGURATION_READONLY = "CUSTOM_FIELD_CONFIGURATION_READONLY";

    /**
     * The placeholder group whose children CrudManager.fillBaseCrudWidgetsMap scans to build
     * standardWidgetsList.
     */
    private ViewGroup content;
    protected CrudStatView<IModel> statView;  // stats component
    protected CrudStatCampaignsView crudStatsCampaignsQuestions;
    protected CrudCampaignsMultiValueListView crudCampaignsMultipleValueList;
    protected UICampaignListDetailWidget uiListCampaigns;
    protected CrudValueListView environment;
    /**
     * Built in configView and shared by the stats campaigns view and setCampaignsIds; it shows the
     * campaigns list only for a non-empty result and preloads it with that result.
     */
    private Callback.SuccessObject<List<ValueList>> callbackCampaigns;

    /**
     * Replaced in configView by the list CrudManager returns; every per-field loop over standard
     * fields reads this list.
     */
    protected List<BaseCrudView> standardWidgetsList = new ArrayList<>();
    /**
     * Maps a server field name to its hardcoded parent names, either one name or several separated
     * by commas; read in setUpDynamicAndDependenciesFields.
     */
    protected HardcodedDependenciesStructure dependentFieldsStructure;

    protected BaseEntityPresenter baseEntityPresenter;
    protected FragmentActivity fragmentActivity;

    protected ICrudEntitySave iCrudSave;

    FragmentCallback dialogCallbacks;

    private String from;
    protected boolean isFromEdit;

    protected Map<String, WorkflowFieldProperty> workflowFieldProperties;
    /**
     * Entries are compared with each server field in lowercase, so a name stored with capitals
     * never matches.
     */
    protected ArrayList<String> workflowReadOnlyFieldsWhenEdit = new ArrayList<>();
    protected int workflowActionId = -1;
    /**
     * id and sqlId both at -1 mark a new record; init checks both, and setCrudStatus checks id
     * alone.
     */
    protected long id = -1L;
    protected long sqlId = -1L;
    protected String subType = "";
    protected long userId = -1L;
    protected int environmentId = -1;
    /**
     * Passed as the last argument to every dependent field's update calls. It is false only while
     * initDependenciesFields runs and true afterwards; dataChanged_NotifyToObservables sets it
     * back to false while fieldsLoadedDana holds any entry.
     */
    private boolean initFieldsShouldClearData = false;
    /**
     * Set by init: false for a new record, true when an id or sqlId was given.
     */
    protected boolean isUpdate = false;
    protected boolean createWithGeoPos = true;
    private CrudValueListView.WorkflowOptionSelectedListener workflowOptionSelectedListener;

    /**
     * Until this is true, notifyUserInteraction ignores interactions, so values filled in during
     * setup never count as user edits. It is set at the end of setData, or at the end of init for
     * a new record.
     */
    private boolean allFieldsConfiguredExceptValueLists = false;
    private boolean hasModifiedAnyField = false;
    protected boolean allowUpdateSmartFieldDefaultValues = false;
    protected long companyId;
    public boolean fromDana = false;

    // Dynamic fields
    protected Map<BaseCrudView, ArrayList<IDependenciesDynamicsViews>> dependenciesMap = new LinkedHashMap<>();
    /**
     * Parent field to the children whose visibility follows the parent's value; filled from each
     * field's dynamism parent name.
     */
    protected Map<BaseCrudView, ArrayList<IDependenciesDynamicsViews>> dynamicsMap = new LinkedHashMap<>();
    /**
     * Children listed here receive visibility updates with the dynamics flag false, and on a data
     * change any child that reports itself as an extra field is skipped.
     */
    protected Map<BaseCrudView, ArrayList<IDependenciesDynamicsViews>> customDynamicsMap = new LinkedHashMap<>(); // Used for extra dependencies/dynamics cross entities

    /**
     * Starts at 0, and manageLoopAllFields adds one for each single or multi value-list field that
     * fetches its values (preloaded and hardcoded lists never report).
     * While it is still 0, any finished-load notification already meets the check in
     * notifyListValueFinishLoad and enables save.
     */
    private int numberValuesListAttachedInView = 0;
    /**
     * Counts load notifications and is compared with numberValuesListAttachedInView in
     * notifyListValueFinishLoad.
     */
    private int numberValueListFinishLoad = 0;
    /**
     * Turns true one second after all value lists have reported; until then dynamic children are
     * told not to apply default values on a parent change.
     */
    private boolean allValueListFinishedLoad = false;
    protected int stateIdToAutofill = -1;

    /**
     * When non-empty, setData runs a statView.getData check and focuses the view that fails it.
     */
    protected String stateNameToAutofill = "";
    protected boolean isFromDetail = false;

    /**
     * While this list holds any entry, each data change resets initFieldsShouldClearData to false
     * before notifying children.
     */
    List<String> fieldsLoadedDana = new ArrayList<>();

    /**
     * Each constructor inflates at once, so getLayout, findViewsCustom, trackEvents and
     * getEntityType run inside the superclass constructor, before any subclass field initializer;
     * overrides must not rely on subclass instance fields.
     */
    public BaseCrudEntityWidget2(Context context) {
        super(context);
        inflateView(context);
    }

    public BaseCrudEntityWidget2(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateView(context);
    }

    public BaseCrudEntityWidget2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateView(context);
    }

    /**
     * Layout resource inflated as this view's children; findViews then looks up its parts by fixed
     * ids.
     */
    protected abstract int getLayout();

    public abstract void setDataModel(T model);

    /**
     * Runs from findViews after the base views are found and before configView, so
     * standardWidgetsList is still empty at this point.
     */
    protected abstract void findViewsCustom();

    /**
     * First hook run by setUpDynamicAndDependenciesFields, before any map is filled from field
     * metadata; entries put into customDynamicsMap are used by initDynamicFields and
     * dataChanged_NotifyToObservables.
     */
    protected void fillCustomDynamicFieldsMap() {
    }

    protected void setupDynamicFields() {
    }

    /**
     * Used to build the hardcoded dependency structure, the trace name, the breadcrumb and the
     * cache branch in init.
     */
    public abstract int getEntityType();

    public abstract boolean isStoreInMainThread();

    @Override
    public void showProgress() {
    }

    /**
     * Called once for every field of every group, at the end of the loop in
     * setUpDynamicAndDependenciesFields.
     */
    protected void fillCrossEntityDynamicsFields(BaseCrudView crudView) {
    }

    protected void trackEvents() {
    }

    // ####################################################
    //  INIT CORE
    // ####################################################

    protected void inflateView(Context context) {
        // With attachToRoot true the layout becomes children of this LinearLayout, so the later
        // findViewById calls on this view find them.
        LayoutInflater.from(context).inflate(getLayout(), this, true);
        // findViews must run first because configView reads content and
        // crudStatsCampaignsQuestions.
        findViews();
        configView();
        TraceLogger.getInstance().append(getClass().getSimpleName(), "inflateView");
    }

    private void findViews() {
        content = findViewById(R.id.placeHolder);
        statView = findViewById(R.id.stats);
        crudStatsCampaignsQuestions = findViewById(R.id.statsQuestions);
        crudCampaignsMultipleValueList = findViewById(R.id.entityCampaigns);
        uiListCampaigns = findViewById(R.id.campaigns);
        environment = findViewById(R.id.environment);

        findViewsCustom();
        trackEvents();
    }

    protected void configView() {
        // Runs during construction, so the subclass's getEntityType must answer without instance
        // state.
        dependentFieldsStructure = new HardcodedDependenciesStructure(getContext(), getEntityType());
        standardWidgetsList = CrudManager.fillBaseCrudWidgetsMap(content, standardWidgetsList);

        callbackCampaigns = (success, value) -> {
            if (crudCampaignsMultipleValueList != null) {
                // An empty result hides the campaigns list; any other result shows it and preloads
                // the values.
                crudCampaignsMultipleValueList.setVisibility(value.isEmpty() ? GONE : VISIBLE);
                crudCampaignsMultipleValueList.setPreloadData(value);
            }
        };
        if (crudStatsCampaignsQuestions != null) {
            crudStatsCampaignsQuestions.setCallbackCampaigns(callbackCampaigns);
        }
    }

    /**
     * Called at the end of init once isUpdate is known. When editing with multiple environments,
     * the environment field is locked and set to environmentId with an empty label.
     */
    public void configReadonlyMandatoryFields() {
        // If Multienvironment enable, set environment as readOnly
        if (MultiEnvironmentManager.hasMultiEnvironment(getContext()) && isUpdate && environment != null) {
            environment.setReadOnlyLock(true);
            environment.setData(new IdValueMediator(String.valueOf(environmentId), ""));
        }

        CrudManager.configReadonlyMandatoryFields(
                isUpdate, getIsDuplicated(),
                getStandardWidgetsList(),
                getCustomHardcodedFields(CUSTOM_FIELD_CONFIGURATION_MANDATORY),
                getCustomHardcodedFields(CUSTOM_FIELD_CONFIGURATION_READONLY));
    }

    /**
     * Returns null when there is no activity, no intent or no such extra; the null is passed on to
     * CrudManager as it is.
     */
    private ArrayList<String> getCustomHardcodedFields(String field) {
        if (fragmentActivity != null) {
            Intent intent = fragmentActivity.getIntent();
            if (intent != null) {
                return intent.getStringArrayListExtra(field);
            }
        }
        return null;
    }

    // ####################################################
    //  INIT
    // ####################################################

    @Override
    public void setData(IModel data) {
        // Runs when the loaded record arrives, or directly from init for a cached record. The ids
        // are stored first, the subclass fills the views, and only then are dependencies set up,
        // because they read the parent values just filled in.
        this.id = data.getId();
        this.sqlId = data.getSqlId();

        setDataModel((T) data);
        // Init dynamic and dependency fields
        initDependenciesDynamicsFields();

        // The presenter's onDestroy runs once the record has been applied.
        if (baseEntityPresenter != null) baseEntityPresenter.onDestroy();

        restoreViewValidationState();
        if (!TextUtils.isEmpty(stateNameToAutofill)) {
            // Used as a validation pass when a state is to be autofilled; a ValueCrudException
            // carries the failing view, which gets focus.
            try {
                statView.getData();
            } catch (ValueCrudException e) {
                e.getView().requestFocus();
            }
        }
        // From here on, interactions count as user edits.
        allFieldsConfiguredExceptValueLists = true;
        // The trace name is the entity name followed by "CRUDUI"; init stops the same trace on its
        // own path.
        FirebaseTraceManager.INSTANCE.stopTrace(ForceManagerEntityManager.getB4EntityName(getEntityType()) + "CRUDUI");
    }

    /**
     * Passes environmentId to every field of every group and counts the value lists that fetch
     * values. For example, two loading value lists among standard fields plus one loading
     * multi-value list in stats gives 3, so save is enabled on the third notification. Runs once
     * at the end of init.
     */
    private void manageLoopAllFields() {
        for (ArrayList<BaseCrudView> baseCrudViews : getAllWidgetsList()) {
            if (baseCrudViews != null) {
                for (BaseCrudView baseCrudView : baseCrudViews) {
                    baseCrudView.setIdEnvironment(environmentId);
                    // Single and multi value lists from standard, stats and campaign fields all
                    // count toward the value-list count, when they fetch their values.
                    if ((baseCrudView instanceof CrudValueListView && ((CrudValueListView) baseCrudView).loadsValueList())
                            || (baseCrudView instanceof CrudMultiValueListView && ((CrudMultiValueListView) baseCrudView).loadsValueList())) {
                        numberValuesListAttachedInView++;
                    }
                }
            }
        }
    }

    /**
     * Resets the style of each standard field bound to a server field, clearing any earlier
     * validation look; runs in both init and setData.
     */
    private void restoreViewValidationState() {
        for (BaseCrudView standardWidget : getStandardWidgetsList()) {
            if (!TextUtils.isEmpty(standardWidget.getServerField())) {
                standardWidget.setDefaultStyle();
            }
        }
    }

    /**
     * Edit path only, and a no-op when no listener is set; only value-list fields bound to a
     * server field get it. The create path attaches the listener in
     * initStandardDefaultValuesFields instead.
     */
    private void initWorkflowListener() {
        if (workflowOptionSelectedListener == null) {
            return;
        }
        List<BaseCrudView> standardBaseWidgets = getStandardWidgetsList();
        for (BaseCrudView baseCrudView : standardBaseWidgets) {
            if (baseCrudView instanceof CrudValueListView && !TextUtils.isEmpty(baseCrudView.getServerField())) {
                ((CrudValueListView) baseCrudView).setWorkflowOptionSelectedListener(workflowOptionSelectedListener);
            }
        }
    }

    /**
     * Requires this view's context to be a BaseCrudActivity; any other context makes the cast
     * throw ClassCastException.
     */
    public Boolean getIsDuplicated() {
        return ((BaseCrudActivity) getContext()).isDuplicateType();
    }

    /**
     * Locks the fields listed as read-only by workflow when editing. For example, with a list of
     * ["name"], a field whose server field is "Name" is lowercased to "name", matches, and becomes
     * read-only and workflow-locked. A null or empty list leaves every field as it is.
     */
    private void setReadOnlyFieldsWhenEdit(ArrayList<String> listReadOnly) {
        if (listReadOnly == null || listReadOnly.isEmpty()) {
            return;
        }
        List<BaseCrudView> standardBaseWidgets = getStandardWidgetsList();
        for (BaseCrudView baseCrudView : standardBaseWidgets) {
            String serverField = baseCrudView.getServerField();
            if (!TextUtils.isEmpty(serverField) && listReadOnly.contains(serverField.toLowerCase())) {
                baseCrudView.setReadOnly(true);
                baseCrudView.setReadOnlyLockedByWorkflow(true);
                baseCrudView.setWorkflowReadOnly(true);
            }
        }
    }

    /**
     * Create path only. A workflow property for the field forces its value, locks the field and
     * applies the property's read-only flag. Without a property, a non-empty default from the
     * field's metadata is set, but the field is not locked.
     */
    private void initStandardDefaultValuesFields() {
        Map<String, WorkflowFieldProperty> workflowFieldProperties = getWorkflowFieldProperties();
        List<BaseCrudView> standardBaseWidgets = getStandardWidgetsList();
        for (BaseCrudView baseCrudView : standardBaseWidgets) {
            String serverField = baseCrudView.getServerField();
            FieldEntry fieldEntry = baseCrudView.getFieldEntry();
            if (TextUtils.isEmpty(serverField)) continue;

            // Init defaults values workflows
            if (baseCrudView instanceof CrudValueListView) {
                ((CrudValueListView) baseCrudView).setWorkflowOptionSelectedListener(workflowOptionSelectedListener);
            }
            // Keys in the workflow map are lowercase server field names, so the lookup lowercases
            // the field name first.
            WorkflowFieldProperty workflowFieldProperty = workflowFieldProperties.get(serverField.toLowerCase());
            if (workflowFieldProperty != null) {
                baseCrudView.setDefaultValue(workflowFieldProperty.getmValue(), true);
                baseCrudView.setReadOnlyLockedByWorkflow(true);
                baseCrudView.setWorkflowReadOnly(workflowFieldProperty.getmReadOnly());
            } else {
                // Init defaults values (no workflow property for this field)
                if (fieldEntry != null && !TextUtils.isEmpty(fieldEntry.getDefaultValue())) {
                    baseCrudView.setDefaultValue(fieldEntry.getDefaultValue(), true);
                }
            }
        }
    }

    /**
     * Marks each standard field whose copilot id is a key in the given JSON object.
     */
    public void showCopilotGradientFields(JSONObject fields) {
        List<BaseCrudView> standardBaseWidgets = getStandardWidgetsList();
        for (BaseCrudView baseCrudView : standardBaseWidgets) {
            if (fields.has(baseCrudView.getCopilotId())) {
                baseCrudView.showCopilotDivider();
            }
        }
    }

    public List<BaseCrudView> getStandardWidgetsList() {
        return standardWidgetsList;
    }

    /**
     * The first group is a fresh copy of standardWidgetsList, so callers cannot change the
     * standard list through it. The stats groups follow, then the campaign-question groups; a
     * group from those views may be null and is skipped by callers.
     */
    private ArrayList<ArrayList<BaseCrudView>> getAllWidgetsList() {
        // List of all fields, including: standard fields, stats fields and
        // campaign fields
        ArrayList<ArrayList<BaseCrudView>> allFields = new ArrayList<>();

        ArrayList<BaseCrudView> listCrudEntityFields = new ArrayList<>();
        listCrudEntityFields.addAll(standardWidgetsList);
        allFields.add(listCrudEntityFields);

        if (statView != null) {
            allFields.addAll(statView.getBaseCrudViews());
        }
        if (crudStatsCampaignsQuestions != null) {
            allFields.addAll(crudStatsCampaignsQuestions.getBaseCrudViews());
        }

        return allFields;
    }

    @Override
    public void init(long id, long sqlId, String entityFilterType) {
        this.id = id;
        this.sqlId = sqlId;
        this.subType = entityFilterType;

        // setActivity must have run first; it also creates the presenter that getModelPresenter
        // uses.
        if (fragmentActivity == null) {
            throw new RuntimeException("FragmentActivity not implemented");
        }

        if (id == -1L && sqlId == -1L) {
            allowUpdateSmartFieldDefaultValues = true;
            isUpdate = false;
            if (statView != null) {
                statView.configStats(false, getWorkflowFieldProperties(),
                        getWorkflowReadOnlyFieldsWhenEdit());
            }
            if (crudStatsCampaignsQuestions != null) {
                crudStatsCampaignsQuestions.configStats(isUpdate, getWorkflowFieldProperties(),
                        getWorkflowReadOnlyFieldsWhenEdit());
            }
            // Defaults are set before the empty environment data and before dependencies, so
            // children start from the parents' default values.
            initStandardDefaultValuesFields();
            setDataWithEmptyObject();
            // Init dynamic and dependency fields
            initDependenciesDynamicsFields();
        } else {
            // On the edit path, data is applied later by setData, either synchronously from the
            // cache or when the presenter's load completes; setData itself sets up dependencies.
            isUpdate = true;
            if (statView != null) {
                // By default the flag comes from statView.fromDana through
                // hasToSetDefaultValuesSpecialCondition.
                statView.setConfigDefaultValueSpecialConditions(hasToSetDefaultValuesSpecialCondition());
                statView.configStats(isUpdate,
                        getWorkflowFieldProperties(),
                        getWorkflowReadOnlyFieldsWhenEdit());
            }
            if (crudStatsCampaignsQuestions != null) {
                crudStatsCampaignsQuestions.configStats(isUpdate,
                        getWorkflowFieldProperties(),
                        getWorkflowReadOnlyFieldsWhenEdit());
            }
            // Relations are read from the local cache instead of the presenter
            if (getEntityType() == 13) {
                Relation<IModel> relation = new Relation<>();
                relation.setId(id);
                relation.setSqlId(sqlId);
                this.setData(EntitiesCache.getRelation(getContext(), relation));
            } else {
                // Requests the record through the presenter; the result is applied when setData is
                // called.
                getModelPresenter();
            }
            initWorkflowListener();
            setReadOnlyFieldsWhenEdit(workflowReadOnlyFieldsWhenEdit);
        }
        // These steps run on both paths; counting value lists comes last, after read-only and
        // mandatory settings are applied.
        restoreViewValidationState();
        configReadonlyMandatoryFields();
        manageLoopAllFields();
        // On the edit path the flag is set by setData instead: already for a cached record, or
        // later once the presenter delivers.
        if (!isUpdate) {
            allFieldsConfiguredExceptValueLists = true;
        }
        FirebaseTraceManager.INSTANCE.stopTrace(ForceManagerEntityManager.getB4EntityName(getEntityType()) + "CRUDUI");
    }

    // ####################################################
    //  DYNAMIC FIELDS METHODS
    // ####################################################
    private void initDependenciesDynamicsFields() {
        // Create dependencies and dynamic fields
        setUpDynamicAndDependenciesFields();

        // Init default values for dependency fields
        initDependenciesFields();

        // Init default values for dynamic fields
        initDynamicFields();

        // After visibility updates, the stats view rechecks whether any section is now empty.
        if (statView != null) {
            statView.checkSectionVisibilityIfEmpty();
        }
        // From here on, dynamic updates may apply default values to fields whose value depends on
        // another field.
        allowUpdateSmartFieldDefaultValues = true;
    }

    /**
     * Custom links are applied first with the dynamics flag false, then standard dynamic links
     * with the flag true.
     */
    protected void initDynamicFields() {
        if (customDynamicsMap != null) {
            updateDynamicFieldsVisibility(customDynamicsMap, false);
        }
        if (dynamicsMap != null) {
            updateDynamicFieldsVisibility(dynamicsMap, true);
        }
    }

    /**
     * Pushes each parent's current value to each of its children. An exception from one child is
     * caught and printed, so the remaining children are still updated.
     */
    private void updateDynamicFieldsVisibility(Map<BaseCrudView, ArrayList<IDependenciesDynamicsViews>> dynamicEntityFieldsMapReference, boolean isDynamicsMap) {
        for (Map.Entry<BaseCrudView, ArrayList<IDependenciesDynamicsViews>> parentBaseCrudField : dynamicEntityFieldsMapReference.entrySet()) {
            ArrayList<IDependenciesDynamicsViews> baseCrudViews = parentBaseCrudField.getValue();
            if (baseCrudViews != null) {
                for (IDependenciesDynamicsViews baseCrudView : baseCrudViews) {
                    try {
                        BaseCrudView parentCrudField = parentBaseCrudField.getKey();
                        if (baseCrudView != null) {
                            baseCrudView.parentDataChanged_UpdateVisibility(
                                    parentCrudField,
                                    getBaseCrudViewValue(parentCrudField),
                                    isDynamicsMap,
                                    allowUpdateSmartFieldDefaultValues);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * The first pass over dependency links. Each child gets its parent's server field, its value
     * as an int and whether the parent is visible, with the clear flag false, so values already
     * present are passed on as not to be cleared.
     */
    private void initDependenciesFields() {
        initFieldsShouldClearData = false;

        if (dependenciesMap != null) {
            for (Map.Entry<BaseCrudView, ArrayList<IDependenciesDynamicsViews>> parentBaseCrudField : dependenciesMap.entrySet()) {

                ArrayList<IDependenciesDynamicsViews> baseCrudViews = parentBaseCrudField.getValue();
                if (baseCrudViews == null) continue;

                for (IDependenciesDynamicsViews baseCrudView : baseCrudViews) {
                    BaseCrudView parentCrudField = parentBaseCrudField.getKey();
                    if (parentCrudField == null) continue;

                    String fieldId = parentCrudField.getServerField();
                    // The value comes from getBaseCrudViewValue; for example, a parent holding an
                    // id of "7" gives 7.
                    int selectedValueId = FormatsUtils.parseInt(getBaseCrudViewValue(parentCrudField));
                    boolean onCreateVisible = parentCrudField.getVisibility() == VISIBLE;
                    baseCrudView.parentDataChanged_UpdateDisplayData(fieldId, selectedValueId, onCreateVisible, initFieldsShouldClearData);
                }
            }
        }
        initFieldsShouldClearData = true;
    }

    /**
     * Searches standard fields first, then the stats and campaign groups; the match ignores case,
     * the first hit wins, and null means no field has that name.
     */
    protected BaseCrudView findBaseCrudViewById(String id) {
        for (ArrayList<BaseCrudView> allFields : getAllWidgetsList()) {
            if (allFields != null) {
                for (BaseCrudView field : allFields) {
                    if (id.equalsIgnoreCase(field.getServerField())) {
                        return field;
                    }
                }
            }
        }
        return null;
    }

    /**
     * The breadcrumb carries the entity type, both ids as strings and the subtype under "typeId";
     * on the edit path one of the ids may still be -1.
     */
    protected void getModelPresenter() {
        EntityBreadCrumb breadCrumb = new EntityBreadCrumb();
        breadCrumb.setCurrentEntity(getEntityType());
        breadCrumb.put("currentEntityId", String.valueOf(id));
        breadCrumb.setCurrentSqlId(String.valueOf(sqlId));
        breadCrumb.put("typeId", subType);

        baseEntityPresenter.getEntity(breadCrumb);
    }

    /**
     * Must run before init. It creates the presenter through the overridable getPresenter and
     * registers this widget with every field, so the fields can call back into it.
     */
    public void setActivity(FragmentActivity fragmentActivity) {
        this.fragmentActivity = fragmentActivity;
        baseEntityPresenter = getPresenter();
        for (BaseCrudView crudView : getStandardWidgetsList()) {
            crudView.setActivity(fragmentActivity);
            crudView.setEntityWidgetContainer(this);
        }
        if (statView != null) {
            statView.setActivity(fragmentActivity);
            statView.setEntityWidgetContainer(this);
        }
        if (crudStatsCampaignsQuestions != null) {
            crudStatsCampaignsQuestions.setActivity(fragmentActivity);
            crudStatsCampaignsQuestions.setEntityWidgetContainer(this);
        }
    }

    /**
     * Subclasses override this to supply a different presenter.
     */
    protected BaseEntityPresenter getPresenter() {
        return new BaseEntityPresenter(fragmentActivity, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are forwarded; any other result code is dropped. Standard fields
        // get an empty string as the second argument.
        if (resultCode == Activity.RESULT_OK) {
            for (BaseCrudView crudView : getStandardWidgetsList()) {
                crudView.onActivityResult(requestCode, "", data);
            }
            if (statView != null) {
                statView.onActivityResult(requestCode, data);
            }
            if (crudStatsCampaignsQuestions != null) {
                crudStatsCampaignsQuestions.onActivityResult(requestCode, data);
            }
            if (uiListCampaigns != null) {
                uiListCampaigns.onActivityResult(requestCode, data);
            }
        }
    }

    protected void setCrudStatus(IModel object) {
        // Applies only while id is -1; a status already equal to 2 is kept, and any other status
        // becomes 1.
        if (id == -1L && object.getCRUDStatus() != 2)
            object.setCRUDStatus(1);
    }

    // ####################################################
    //  DYNAMIC FIELDS METHODS
    // ####################################################

    /** Hook for subclasses whose standard fields depend on each other. */
    protected void setupStandardFieldsDependencies() {
    }

    /**
     * Subclass hooks run first. Then every field of every group is linked to its parents from
     * three sources: the hardcoded structure, its dependency parent name and its dynamism parent
     * name. A field can end up in both maps, and links are appended to existing lists rather than
     * replacing them.
     */
    protected void setUpDynamicAndDependenciesFields() {
        fillCustomDynamicFieldsMap();
        setupDynamicFields();
        setupStandardFieldsDependencies();

        for (ArrayList<BaseCrudView> currentFields : getAllWidgetsList()) {
            if (currentFields == null) continue;

            for (BaseCrudView field : currentFields) {
                boolean isDependencyField = dependentFieldsStructure.getHardcodedDependenciesStructure().containsKey(field.getServerField());
                if (isDependencyField) addHardcodedDependenciesToDependenciesMap(field);

                // Add to Dependencies map
                String parentDependenciesServerField = field.getDependencyParentName();
                if (!TextUtils.isEmpty(parentDependenciesServerField)) {
                    addFieldToDynamicOrDependenciesMap(parentDependenciesServerField, field, dependenciesMap);
                }

                // Add to Dynamics map
                String parentDynamicsServerField = field.getDynamismParentName();
                if (!TextUtils.isEmpty(parentDynamicsServerField)) {
                    addFieldToDynamicOrDependenciesMap(parentDynamicsServerField, field, dynamicsMap);
                }

                fillCrossEntityDynamicsFields(field);
            }
        }
    }

    /**
     * For example, a hardcoded value of "a,b" registers the field as a child of both a and b; the
     * parts are used exactly as split.
     */
    public void addHardcodedDependenciesToDependenciesMap(BaseCrudView field) {
        String hardcodedDependenciesName = (String) dependentFieldsStructure.getHardcodedDependenciesStructure().get(field.getServerField());
        if (hardcodedDependenciesName.contains(",")) {
            String[] strNames = hardcodedDependenciesName.split(",");
            for (int i = 0; i < strNames.length; i++) {
                addFieldToDynamicOrDependenciesMap(strNames[i], field, dependenciesMap);
            }
        } else {
            addFieldToDynamicOrDependenciesMap(hardcodedDependenciesName, field, dependenciesMap);
        }
    }

    /**
     * Looks up the parent among all groups, seeds the child with the parent's current value as a
     * long, and appends the child to the parent's list, creating the list on first use. For
     * example, a parent holding "12" gives setParentValueSelected(12).
     */
    private void addFieldToDynamicOrDependenciesMap(String parentServerField, BaseCrudView field, Map<BaseCrudView, ArrayList<IDependenciesDynamicsViews>> dependenciesMapReference) {
        BaseCrudView parentField = findBaseCrudViewById(parentServerField);

        // Update value selected of the parent field
        field.setParentValueSelected(FormatsUtils.parseLong(getBaseCrudViewValue(parentField)));

        // Add parent and field
        ArrayList<IDependenciesDynamicsViews> dynamicAux = new ArrayList<>();
        if (dependenciesMapReference.containsKey(parentField)) {
            dynamicAux = dependenciesMapReference.get(parentField);
        }
        dynamicAux.add(field);
        dependenciesMapReference.put(parentField, dynamicAux);
    }

    @Override
    public void notifyListValueFinishLoad() {
        // For example, with 3 lists attached, the first two notifications call disableSave(false)
        // and the third calls enableSave. With none attached, the first notification enables save
        // at once.
        numberValueListFinishLoad++;
        if (numberValuesListAttachedInView <= numberValueListFinishLoad) {
            // Enable save button when all the ValueLists are loaded
            if (iCrudSave != null) iCrudSave.enableSave();

            // new Handler() binds to the calling thread's Looper, so this must run on a thread
            // that has one; the flag flips one second later.
            new Handler().postDelayed(() -> allValueListFinishedLoad = true, 1000);

        } else {
            if (iCrudSave != null) iCrudSave.disableSave(false);
        }
    }

    @Override
    public void dataChanged_NotifyToObservables(BaseCrudView view, Object newExtrakeySetOnValuelist) {
        // Lookups below use the changed view itself as the map key, so only views registered as
        // parents trigger updates.
        if (!fieldsLoadedDana.isEmpty()) initFieldsShouldClearData = false;
        // To send dependencies events
        if (dependenciesMap != null) {
            ArrayList<IDependenciesDynamicsViews> dependencyField = dependenciesMap.get(view);
            if (dependencyField != null) {
                String fieldId = view.getServerField();
                boolean onCreateVisible = view.getVisibility() == VISIBLE;

                for (IDependenciesDynamicsViews item : dependencyField) {
                    item.parentDataChanged_UpdateDisplayData(fieldId, newExtrakeySetOnValuelist, onCreateVisible, initFieldsShouldClearData);
                }
            }
        }

        // To send dynamics events
        if (customDynamicsMap != null) {
            ArrayList<IDependenciesDynamicsViews> dynamicsField = customDynamicsMap.get(view);
            if (dynamicsField != null) {
                for (IDependenciesDynamicsViews dynamicField : dynamicsField) {
                    if (dynamicField != null && !dynamicField.isExtraField()) {
                        // Defaults are applied only after all value lists have loaded and defaults
                        // are allowed, so the value changes caused by loading do not overwrite
                        // fields with defaults.
                        boolean shouldSetDefaultValues = allValueListFinishedLoad && allowUpdateSmartFieldDefaultValues;
                        dynamicField.parentDataChanged_UpdateVisibility(view, newExtrakeySetOnValuelist, false, shouldSetDefaultValues);
                    }
                }
            }
        }


        if (dynamicsMap != null) {
            ArrayList<IDependenciesDynamicsViews> dynamicsField = dynamicsMap.get(view);
            if (dynamicsField != null) {
                for (IDependenciesDynamicsViews dynamicField : dynamicsField) {
                    if (dynamicField != null) {
                        boolean shouldSetDefaultValues = allValueListFinishedLoad && allowUpdateSmartFieldDefaultValues;
                        dynamicField.parentDataChanged_UpdateVisibility(view, newExtrakeySetOnValuelist, true, shouldSetDefaultValues);
                    }
                }
            }
        }

        if (statView != null) {
            statView.checkSectionVisibilityIfEmpty();
        }

        // When the company field is set to -1, the campaigns list is hidden and cleared;
        // equals(-1) compares with a boxed Integer, so only an Integer -1 matches.
        if (crudCampaignsMultipleValueList != null && "idempresa".equalsIgnoreCase(view.getServerField())) {
            if (newExtrakeySetOnValuelist.equals(-1)) {
                crudCampaignsMultipleValueList.setVisibility(GONE);
                crudCampaignsMultipleValueList.clearValue();
            }
        }
    }

    @Override
    public void visibilityChanged_NotifyToObservables(BaseCrudView parentCrudField, boolean isVisible) {
        // To send dependencies events
        if (dependenciesMap != null) {
            // Dependency children receive the visibility change with the dynamics flag true;
            // dynamic children below receive it with false.
            ArrayList<IDependenciesDynamicsViews> dependencyField = dependenciesMap.get(parentCrudField);
            if (dependencyField != null) {
                for (IDependenciesDynamicsViews item : dependencyField) {
                    item.parentVisibilityChanged_UpdateVisibility(parentCrudField, isVisible, true, true, initFieldsShouldClearData, allowUpdateSmartFieldDefaultValues);
                }
            }
        }

        // To send dynamics events
        Map<BaseCrudView, ArrayList<IDependenciesDynamicsViews>> dynamicsMapReference = dynamicsMap;
        if (dynamicsMapReference != null) {
            ArrayList<IDependenciesDynamicsViews> dynamicsField = dynamicsMapReference.get(parentCrudField);
            if (dynamicsField != null) {
                for (IDependenciesDynamicsViews dynamicField : dynamicsField) {
                    if (dynamicField != null) {
                        dynamicField.parentVisibilityChanged_UpdateVisibility(parentCrudField, isVisible, false, true, initFieldsShouldClearData, allowUpdateSmartFieldDefaultValues);
                    }
                }
            }
        }

        if (statView != null) {
            statView.checkSectionVisibilityIfEmpty();
        }
    }

    /**
     * This method notices if the user has made any changes in the fields.
     */
    @Override
    public void notifyUserInteraction() {
        // Once set, the flag stays true; nothing in this class clears it again.
        if (allFieldsConfiguredExceptValueLists && !hasModifiedAnyField) {
            hasModifiedAnyField = true;
        }
    }

    // Find a standard field by its server field
    private BaseCrudView getBaseCrudView(String id) {
        for (BaseCrudView baseCrudView : standardWidgetsList) {
            if (id.equalsIgnoreCase(baseCrudView.getServerField())) {
                return baseCrudView;
            }
        }
        return null;
    }

    // Get value from BaseCrudView (for dependencies fields)
    protected String getBaseCrudViewValue(BaseCrudView parentField) {
        String displayValue = "";
        try {
            if (parentField.getInitData() instanceof IdValueMediator) {
                IdValueMediator value = (IdValueMediator) parentField.getInitData();
                displayValue = TextUtils.isEmpty(value.getId()) ? displayValue : value.getId();
            } else if (parentField.getInitData() instanceof StringMediator) {
                StringMediator value = (StringMediator) parentField.getInitData();
                displayValue = TextUtils.isEmpty(value.getText()) ? displayValue : value.getText();
            } else if (parentField.getInitData() instanceof ListMediator) {
                ListMediator value = (ListMediator) parentField.getInitData();
                if (value.getList() != null && !value.getList().isEmpty()
                        && value.getList().get(0) instanceof IdValueMediator) {
                    IdValueMediator idValueMediator = (IdValueMediator) value.getList().get(0);
                    displayValue = idValueMediator.getId();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return displayValue;
    }


    @Override
    public String getParentFieldTitle(String serverField) {
        for (BaseCrudView view : standardWidgetsList) {
            if (serverField.equalsIgnoreCase(view.getServerField()))
                return view.getTitle();
        }
        if (statView != null) {
            String statTitle = statView.getParentFieldTitle(serverField);
            if (!TextUtils.isEmpty(statTitle)) return statTitle;
        }
        if (crudStatsCampaignsQuestions != null) {
            String campaignsTitle = crudStatsCampaignsQuestions.getParentFieldTitle(serverField);
            if (!TextUtils.isEmpty(campaignsTitle)) return campaignsTitle;
        }
        return serverField;
    }

    public void setUserId(long id) {
        userId = id;
    }

    public void setEnvironmentId(int environmentId) {
        this.environmentId = environmentId;
    }

    public void setStateIdToAutofill(int stateId) {
        this.stateIdToAutofill = stateId;
    }

    public void setStateNameToAutofill(String stateName) {
        this.stateNameToAutofill = stateName;
    }

    protected String getResponsableDefaultName() {
        // The user's given name and last name from Settings, joined by one space.
        return Settings.getUserGivenName(getContext()) + " " + Settings.getUserLastName(getContext());
    }

    /**
     * No-op here; subclasses supply the save.
     */
    public void doSaveAction(Runnable operation, Callback.Success error) throws ValueCrudException {
    }

    @Override
    public void showError(Exception e) {
    }

    @Override
    public void showEmptyValuesWhileRefreshing() {
    }

    @Override
    public void showEmptyValues() {
    }

    @Override
    public void showMessage(String message) {
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void permissionDenied(IModel object) {
    }

    @Override
    public void objectDelete(IModel object) {
    }

    public void search(String text) {
    }

    @Override
    public boolean hasPermission(IModel object) {
        // The base widget grants permission for every object.
        return true;
    }

    public void onSaveSuccess(IModel object) {
    }

    public void setFrom(String blueprintType) {
        from = blueprintType;
    }

    public String getFrom() {
        return from;
    }

    public void setIsFromEdit(boolean isFromEdit) {
        this.isFromEdit = isFromEdit;
    }

    public void setFromDetail(boolean isFromDetail) {
        this.isFromDetail = isFromDetail;
    }

    public void setFragmentCallback(FragmentCallback callback) {
        dialogCallbacks = callback;
    }

    public void setCrudSave(ICrudEntitySave saveAction) {
        iCrudSave = saveAction;
    }

    /**
     * With a positive environmentId, the field is locked only when multiple environments are
     * enabled; otherwise it is marked required. The default environment for that id is then shown.
     */
    protected void setDataWithEmptyObject() {
        if (environment != null) {
            if (environmentId > 0) {
                environment.setReadOnlyLock(MultiEnvironmentManager.hasMultiEnvironment(getContext()));
            } else {
                environment.setRequired(true);
            }
            environment.setData(MultiEnvironmentManager.getDefaultEnvironment(getContext(), environmentId));
        }
    }

    // ####################################################
    //  CAMPAIGNS.
    // ####################################################

    public void setCampaignsIds(String idEnCampanias, long idempresa) {
        // Campaign questions load only when both campaign views exist and the id string is
        // non-empty; the result arrives through callbackCampaigns. Otherwise, the list is hidden
        // while its current id is "" or "-1".
        if (this.crudStatsCampaignsQuestions != null && !TextUtils.isEmpty(idEnCampanias) && this.crudCampaignsMultipleValueList != null) {
            this.crudStatsCampaignsQuestions.loadData(idempresa, idEnCampanias, callbackCampaigns);
        } else if (this.crudCampaignsMultipleValueList != null) {
            // Hide the field if there is no campaign ID
            if (Objects.equals(crudCampaignsMultipleValueList.getData().getId(), "") || Objects.equals(crudCampaignsMultipleValueList.getData().getId(), "-1")) {
                crudCampaignsMultipleValueList.setVisibility(GONE);
            }
        }
    }

    // #####################################################################################
    // The methods are used for completing IdValueMediator and StringMediator in a custom way
    // #####################################################################################
    protected StringMediator createStringMediator(String value) {
        return new StringMediator(value);
    }

    protected IdValueMediator createIdValueMediator(String id, String value) {
        return new IdValueMediator(id, value);
    }

    public void setWorkflowFieldProperties(Map<String, WorkflowFieldProperty> workflowFieldProperties) {
        // A null map is stored as an empty one, so later lookups need no null check.
        this.workflowFieldProperties = workflowFieldProperties == null ? new HashMap<>() : workflowFieldProperties;
    }

    private Map<String, WorkflowFieldProperty> getWorkflowFieldProperties() {
        // When nothing was stored, a new empty map is returned on each call and not kept.
        return workflowFieldProperties == null ? new HashMap<>() : workflowFieldProperties;
    }

    public void setWorkflowReadOnlyFieldsWhenEdit(ArrayList<String> workflowReadOnlyFieldsWhenEdit) {
        // Stored as given, null included; the getter substitutes an empty list, and
        // setReadOnlyFieldsWhenEdit handles null itself.
        this.workflowReadOnlyFieldsWhenEdit = workflowReadOnlyFieldsWhenEdit;
    }

    public ArrayList<String> getWorkflowReadOnlyFieldsWhenEdit() {
        return workflowReadOnlyFieldsWhenEdit == null ? new ArrayList<>() : workflowReadOnlyFieldsWhenEdit;
    }

    public void setWorkflowActionId(int actionId) {
        this.workflowActionId = actionId;
    }

    public void setWorkflowOptionSelectedListener(CrudValueListView.WorkflowOptionSelectedListener listener) {
        workflowOptionSelectedListener = listener;
    }

    protected boolean hasToSetDefaultValuesSpecialCondition() {
        // Reads statView without a null check; subclasses may override the condition.
        return statView.fromDana;
    }

    public interface FragmentCallback {
        void customAction();
    }

    public boolean hasModifiedAnyField() {
        return hasModifiedAnyField;
    }

    /**
     * Collects text fields that are non-empty, shown and flagged for the duplicate check; isShown
     * is also false when any ancestor view is hidden.
     */
    public ArrayList<BaseCrudView> getFieldsToCheckDuplicates() {
        ArrayList<BaseCrudView> viewsToCheckDuplicates = new ArrayList<>();
        for (BaseCrudView crudView : standardWidgetsList) {
            if (crudView instanceof CrudTextView) {
                CrudTextView textView = (CrudTextView) crudView;
                if (!textView.isEmpty() && textView.isShown() && textView.hasToCheckIfDuplicated()) {
                    viewsToCheckDuplicates.add(crudView);
                }
            }
        }
        return viewsToCheckDuplicates;
    }
}
