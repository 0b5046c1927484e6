/*
 * Provides a form field that lets the user pick one entry from a named value list, shows the
 * chosen label and reports the chosen id. Setting a list name creates a ValueListPresenter that
 * fetches the list and calls back setValuesListData. That callback filters the list by
 * environment, splits it into parallel labels/values lists, then applies any pending data, default
 * or first-value request. In preload mode the list comes from valueListArrayList instead of the
 * presenter. Tapping the field launches CrudValueListViewActivity, and the picked entry comes back
 * through onActivityResult. The selection lives in valueSelected, where -1 means empty;
 * originalValueSelected is the baseline for workflow filtering and for the ACTION_RESET_VALUE
 * local broadcast.
 */
package com.veldatia.forcemanager.ui.crud.components_widget;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.exceptions.ValueCrudException;
import com.veldatia.forcemanager.managers.ActivityResultContractManager;
import com.veldatia.forcemanager.managers.ActivityResultManagerProvider;
import com.veldatia.forcemanager.managers.IActivityResultHandler;
import com.veldatia.forcemanager.managers.MultiEnvironmentManager;
import com.veldatia.forcemanager.managers.WorkflowManager;
import com.veldatia.forcemanager.model.ValueList;
import com.veldatia.forcemanager.model.ValueListEntry;
import com.veldatia.forcemanager.model.ValueListTable;
import com.veldatia.forcemanager.model.ValuesListManager;
import com.veldatia.forcemanager.model.workflow.interfaces.FiltrableValueList;
import com.veldatia.forcemanager.model.workflow.models.WorkflowBundle;
import com.veldatia.forcemanager.ui.activity.CrudValueListViewActivity;
import com.veldatia.forcemanager.ui.crud.activities.BaseCrudActivity;
import com.veldatia.forcemanager.ui.crud.components_widget.interfaces.OnClearedValueListener;
import com.veldatia.forcemanager.ui.crud.components_widget.interfaces.ValueListViewPresenter;
import com.veldatia.forcemanager.ui.crud.components_widget.presenter.ValueListPresenter;
import com.veldatia.forcemanager.ui.details.objectsMediators.IdValueMediator;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.ui.widget.CapitalizedMarqueeEditTextView;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager.utils.FormatsUtils;
import com.veldatia.forcemanager.utils.StringsUtils;
import com.veldatia.forcemanager.utils.ToastUtils;
import com.veldatia.forcemanager.utils.UtilsFunctions;
import com.veldatia.forcemanager.utils.kotlin_extensions.FMExtensionsKt;

import io.reactivex.rxjava3.functions.Predicate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Exchanges data as IdValueMediator pairs: the selected id as a string, plus either the shown
 * label or, for the currency table, the entry symbol.
 */
public class CrudValueListView extends BaseCrudView<IdValueMediator>
        implements View.OnClickListener, TextWatcher, ValueListViewPresenter, FiltrableValueList {


    /**
     * Becomes true after the first load callback, whether the list arrived or the empty-values
     * path ran.
     */
    protected boolean isValueListLoaded = false;
    protected CapitalizedMarqueeEditTextView textView;
    protected ImageView arrowRightView;
    protected boolean hideViewIfHasOneValue;
    protected String hint;
    protected ValueListPresenter valueListPresenter;
    /**
     * Set when the user taps before the list is loaded, so setValuesListData opens the picker once
     * data arrives and then resets it.
     */
    protected boolean openViewWhenLoadingEnds = false;
    /**
     * Current selected id; any negative value counts as empty for isEmpty and the mandatory check.
     */
    protected int valueSelected = -1;
    /**
     * Baseline id taken from incoming data; the reset broadcast restores it, workflow checks are
     * keyed on it, and re-picking it clears the workflow action.
     */
    protected int originalValueSelected = -1;
    protected String valueListName = "";
    /**
     * Parallel to values: labels.get(i) is the display text for the id at values.get(i), so both
     * lists must always be rebuilt together.
     */
    protected ArrayList<String> labels = new ArrayList<>();
    /**
     * Holds boxed Integer ids; setTextViewText compares against Integer and casts back to int, so
     * other types would not match.
     */
    protected ArrayList<Object> values = new ArrayList<>();
    /**
     * Id from setData that arrived before the list was loaded; setValuesListData replays it and
     * resets it to -1.
     */
    protected int idAux = -1;
    /**
     * Text value from setData that arrived before the list was loaded, replayed and cleared the
     * same way as idAux.
     */
    protected String valueAux = null;
    /**
     * When true, the whole view is hidden if the loaded list has no values.
     */
    protected boolean hideViewIfNotValue = true;
    /**
     * Environment-filtered table from the last load; source for parent filtering, currency symbols
     * and the full workflow list.
     */
    protected ValueListTable valueListTable;
    /**
     * Lazily built by getFilter from getCondition.
     */
    private Predicate<? super ValueListEntry> filter;

    public static final String ACTION_RESET_VALUE = "action_reset_value";
    private WorkflowBundle workflowBundle;

    /**
     * Reacts only when the broadcast's "serverField" extra matches this field case-insensitively,
     * then re-installs listeners and shows the original value again.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent i) {
            String fieldToReset = i != null ? i.getStringExtra("serverField") : null;
            if (fieldToReset != null && fieldToReset.equalsIgnoreCase(serverField)) {
                setListener();
                setTextViewText(originalValueSelected);
            }
        }
    };

    /**
     * Static, so it is shared by every instance; this class only ever sets it to false once a
     * picker is launched, and onClick opens nothing while it is false.
     */
    public static boolean openListEnabled = true;
    private OnClearedValueListener onClearedValueListener;
    /**
     * Records a setDataFirstValue request made before loading; setValuesListData selects entry 0
     * and resets it.
     */
    private boolean setFirstValue = false;
    private WorkflowOptionSelectedListener workflowOptionSelectedListener;

    public CrudValueListView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public CrudValueListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public CrudValueListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    /**
     * Creates the field from code, with no XML attributes.
     */
    public static CrudValueListView getView(Context context) {
        return new CrudValueListView(context);
    }

    /**
     * Initial state shows the arrow and hides the clear button and read-only marker until a value
     * or read-only mode changes them.
     */
    @Override
    protected void configViews() {
        super.configViews();
        textView.setHint(getHint());
        arrowRightView.setVisibility(View.VISIBLE);
        clearView.setVisibility(View.GONE);
        readOnlyView.setVisibility(View.GONE);
    }

    /**
     * Resolves the placeholder string once and caches it; hideProgress restores it after the
     * loading hint.
     */
    private String getHint() {
        if (hint == null) {
            hint = StringsManager.getString(getContext(), R.string.key_placeholder_valuelist_field);
        }
        return hint;
    }

    @Override
    protected int getLayout() {
        return R.layout.crud_values_list;
    }

    /**
     * The watcher is removed before being added, so repeated calls (for example from the reset
     * broadcast) never register it twice; read-only fields get no watcher.
     */
    @Override
    protected void setListener() {
        clearView.setOnClickListener(this);
        textView.setOnClickListener(this);
        arrowRightView.setOnClickListener(this);
        if (!isReadOnly()) {
            textView.removeTextChangedListener(this);
            textView.addTextChangedListener(this);
        }
    }

    public void setWorkflowOptionSelectedListener(WorkflowOptionSelectedListener workflowOptionSelectedListener) {
        this.workflowOptionSelectedListener = workflowOptionSelectedListener;
    }

    /**
     * Reads the crudDialogValueList styleable; a missing server field or list name is only logged,
     * and reading continues.
     */
    @Override
    protected void setAttrs(Context context, AttributeSet attrs, int defStyleAttrs) {
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs,
                    R.styleable.crudDialogValueList, defStyleAttrs, 0);

            // client validations
            if (!array.hasValue(7)) {
                logAttrMissing("crudDialogValueList_server_field");
                new RuntimeException("crudDialogValueList_server_field");
            }

            if (!array.hasValue(8)) {
                logAttrMissing("crudDialogValueList_valueListName");
                new RuntimeException("crudDialogValueList_valueListName");
            }

            // The title attribute holds a string key resolved through StringsManager, then
            // capitalized before it is shown.
            try {
                String stringRes = array.getString(4);
                if (!TextUtils.isEmpty(stringRes)) {
                    titleText = StringsManager.getString(context, stringRes);
                    if (!TextUtils.isEmpty(titleText)) {
                        titleText = StringsUtils.capitalize(titleText);
                        titleView.setText(titleText);
                    }
                }
                setServerField(array.getString(7));
                setCopilotId(array.getString(0));
                setRequired(array.getBoolean(5, false));


                // Only VISIBLE (0) and GONE (8) change the divider; the -1 default or any other
                // value leaves it as the layout set it.
                int visibility = array.getInt(1, -1);

                if (visibility == View.VISIBLE/*0*/) {
                    dividerView.setVisibility(View.VISIBLE);
                } else if (visibility == View.GONE/*8*/) {
                    dividerView.setVisibility(View.GONE);
                }

                // A non-null list name starts loading during inflation, through setValueListName.
                String valueListname = array.getString(8);
                if (valueListname != null) {
                    setValueListName(valueListname);
                }

                hideViewIfNotValue = array.getBoolean(3, true);
                hideViewIfHasOneValue = array.getBoolean(2, false);

                if (textView != null) {
                    textView.setSaveEnabled(array.getBoolean(6, true));
                }

            } catch (Exception e) {
                DebugLog.e(this.getClass().getSimpleName(), e.getMessage());
            } finally {
                // Recycled in finally, so the TypedArray is released even when reading throws.
                array.recycle();
            }
        }
    }

    /**
     * A non-empty name starts a load; an empty name switches the field to preload mode, where the
     * list must come from valueListArrayList.
     */
    public void setValueListName(String strValueList) {
        if (!TextUtils.isEmpty(strValueList)) {
            valueListName = strValueList;
            loadValueList(strValueList);
        } else {
            preload = true;
        }
    }

    @Override
    protected void findViews() {
        textView = findViewById(R.id.editText);
        dividerView = findViewById(R.id.divider);
        copilotView = findViewById(R.id.divider_copilot);
        readOnlyView = findViewById(R.id.read_only);
        titleView = findViewById(R.id.title);
        clearView = findViewById(R.id.clear);
        arrowRightView = findViewById(R.id.arrow_right);
    }


    @Override
    public void setData(IdValueMediator obj) {
        // An id wins over a value: a non-empty id other than "-1" selects by id; otherwise a
        // non-empty value text is matched against labels. Example: id "12" with labels loaded sets
        // originalValueSelected to 12 and shows the label of 12. If labels are still empty, the
        // input is stashed in idAux or valueAux and a load is requested; in preload mode the
        // stored list is converted right away instead.
        if (obj != null) {
            try {
                String id = null;
                String value = null;
                if (!TextUtils.isEmpty(obj.getId()) && !"-1".equalsIgnoreCase(obj.getId())) {
                    id = obj.getId();
                    // Selected immediately, even before labels exist, so isEmpty and getData
                    // already see the id while the list is loading.
                    valueSelected = FormatsUtils.parseInt(id);
                } else if (!TextUtils.isEmpty(obj.getValue())) {
                    value = obj.getValue();
                }


                // The literal text "null" is treated as no id.
                if (!TextUtils.isEmpty(id) && !"null".equalsIgnoreCase(id)) {
                    if (!labels.isEmpty()) {
                        originalValueSelected = FormatsUtils.parseInt(id);
                        setTextViewText(originalValueSelected);
                    } else {
                        idAux = FormatsUtils.parseInt(obj.getId());
                        if (!preload) {
                            valueListPresenter.getValueList();
                        } else if (valueListArrayList != null) {
                            // Only runs when a preloaded list is present; otherwise the stashed
                            // idAux waits.
                            handlePreloadValueList();
                        }
                    }
                } else if (!TextUtils.isEmpty(value)) {
                    if (!labels.isEmpty()) {
                        setTextViewText(value);
                    } else {
                        valueAux = obj.getValue();
                        if (!preload) {
                            valueListPresenter.getValueList();
                        }
                    }
                }
            } catch (Exception e) {
                DebugLog.e(this.getClass().getSimpleName(), e.getMessage());
            }
        }
        // Runs for null input too, so accessibility text always follows the current state.
        updateContentDescriptionText();
    }

    public void setOriginalValueSelected(int originalValueSelected) {
        this.originalValueSelected = originalValueSelected;
    }


    /**
     * With the list loaded, selects the first entry of valueListArrayList. Otherwise it flags the
     * request and fetches, and setValuesListData later selects entry 0 of valueListTable.
     */
    public void setDataFirstValue() {
        if (!values.isEmpty() && valueListArrayList != null && !valueListArrayList.isEmpty()) {
            int value = valueListArrayList.get(0).getId();
            setTextViewText(value);
        } else {
            setFirstValue = true;
            valueListPresenter.getValueList();
        }
    }

    /**
     * Wraps the raw pair and reuses setData's id-or-value handling.
     */
    @Override
    public void setData(String serverField, String data) {
        IdValueMediator idValueMediator = new IdValueMediator(serverField, data);
        setData(idValueMediator);

    }

    @Override
    protected boolean hasMandatoryException() {
        // Mandatory check fails only for required fields with a negative selection.
        return required && isEmpty();
    }

    @Override
    public boolean isEmpty() {
        return valueSelected < 0;
    }

    @Override
    public IdValueMediator getData(boolean showException) throws ValueCrudException {
        // Validation runs only on request; getInitData skips it entirely.
        if (showException)
            checkConditions(valueSelected);
        return getValueListData();
    }

    @Override
    public IdValueMediator getInitData() throws ValueCrudException {
        return getValueListData();
    }

    /**
     * An empty field yields the id "-1". For "tblcurrency" the second part is the entry's symbol;
     * for every other list it is the displayed text.
     */
    private IdValueMediator getValueListData() {
        if ("tblcurrency".equalsIgnoreCase(valueListName)) {
            String valueString = getSymbol(valueSelected);
            return new IdValueMediator(String.valueOf(valueSelected), valueString);
        } else {
            Editable textEditable = textView.getText();
            String textValue = textEditable != null ? textEditable.toString() : "";
            return new IdValueMediator(String.valueOf(valueSelected), textValue);
        }
    }

    /**
     * Linear search of the loaded table by id; falls back to the displayed text when the table is
     * not loaded or the id is not found.
     */
    private String getSymbol(int id) {
        if (valueListTable != null && valueListTable.values != null) {
            for (ValueListEntry entry : valueListTable.values) {
                if (entry.id == id) {
                    return entry.symbol;
                }
            }
        }

        Editable textEditable = textView.getText();
        return textEditable != null ? textEditable.toString() : "";
    }

    /**
     * The parsed default becomes the selection first. Loading the list, or converting the
     * preloaded one, then lets the matching label be shown. An empty default clears the field.
     */
    @Override
    public void setParticularDefaultValue(String defaultValue) {
        if (!TextUtils.isEmpty(defaultValue)) {
            this.defaultValue = defaultValue;
            setValueSelected(FormatsUtils.parseInt(defaultValue));
            if (!preload) {
                loadValueList(valueListName);
            } else {
                handlePreloadValueList();
            }
        } else {
            clearValue();
        }
    }

    /**
     * Rebuilds the parallel lists from the preloaded valueListArrayList, then shows the current
     * selection's label.
     */
    private void handlePreloadValueList() {
        labels.clear();
        values.clear();
        for (ValueList valueList : valueListArrayList) {
            labels.add(valueList.getDescription());
            values.add(valueList.getId());
        }
        setTextViewText(valueSelected);
    }


    @Override
    protected void setParticularReadOnly(boolean readOnly) {

        boolean isReadOnly;

        // A workflow lock overrides the caller's flag with the workflow's own read-only state.
        if (isReadOnlyLockedByWorkflow()) {
            isReadOnly = isWorkflowReadOnly();
        } else {
            isReadOnly = readOnly;
        }



        // A workflow field with no further allowed options is always read-only, whatever was
        // requested.
        isReadOnly = isReadOnly || isWorkflowFinalState();


        textView.setEnabled(!isReadOnly);

        if (isReadOnly) {
            readOnlyView.setVisibility(View.VISIBLE);
            // Without the watcher, programmatic text changes on a read-only field cannot reset the
            // selection.
            textView.removeTextChangedListener(this);
            setIconVisibilities(View.GONE, View.GONE);
        } else {
            readOnlyView.setVisibility(View.GONE);
            textView.removeTextChangedListener(this);
            textView.addTextChangedListener(this);
            // Ids above 0 count as a value here; the clear button appears only for optional fields
            // not under workflow, and every other case shows the arrow.
            if (valueSelected > 0) {
                if (!isRequired() && !isWorkflowEnabled()) {
                    setIconVisibilities(View.VISIBLE, View.GONE);
                } else {
                    setIconVisibilities(View.GONE, View.VISIBLE);
                }
            } else {
                setIconVisibilities(View.GONE, View.VISIBLE);
            }
        }
    }

    private void setIconVisibilities(int clearViewIsVisible, int arrowRightVisible) {
        clearView.setVisibility(clearViewIsVisible);
        arrowRightView.setVisibility(arrowRightVisible);


    }

    /**
     * Resets the selection to -1, empties the text and rebuilds labels/values from the full loaded
     * table, dropping any preload or hardcoded lists. Then it notifies the cleared-value listener.
     */
    @Override
    public void clearValue() {
        setValueSelected(-1);
        textView.setText("");
        // Goes through setValueSelected again, so a workflow field re-evaluates its read-only
        // state after clearing.
        setTextViewText(valueSelected);
        splitValues(valueListTable);
        if (onClearedValueListener != null) {
            onClearedValueListener.onValueCleared();
        }
    }

    @Override
    public void onClick(View view) {
        // Clear and open are told apart by view id; a tap on the text or on the arrow both open
        // the picker.
        if (view.getId() == clearView.getId()) {
            clearValue();
        } else if (textView.getId() == view.getId() || arrowRightView.getId() == view.getId()) {
            // Nothing is loaded yet, so the tap is remembered and setValuesListData opens the
            // picker after loading. If no presenter exists, only the flag is set.
            if (values.isEmpty() && !preload) {
                openViewWhenLoadingEnds = true;
                if (valueListPresenter != null) {
                    valueListPresenter.getValueList();
                }
            } else {
                if (openListEnabled) {
                    openDialogView();
                }
            }
        }
    }

    /**
     * Blank or whitespace-only text means no selection: the arrow is shown and the id reset to -1.
     * Non-blank text sets icons by required/workflow rules and restores the default style.
     * Dependants are notified with the current id either way.
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        if (TextUtils.isEmpty(charSequence.toString().trim())) {
            setIconVisibilities(View.GONE, View.VISIBLE);
            clearView.setVisibility(View.GONE);
            arrowRightView.setVisibility(View.VISIBLE);

            setValueSelected(-1);
        } else {
            checkRequired();
            setDefaultStyle();
        }
        notifyChange(valueSelected);
    }


    /**
     * Dependent fields receive the selected id as an Integer, -1 when empty.
     */
    @Override
    protected Object getValueSelectedForDynamismOrDependency() {
        return valueSelected;
    }

    /**
     * The clear button is offered only on optional, non-workflow fields; the others keep the arrow
     * so the value can only be replaced.
     */
    private void checkRequired() {
        if (isWorkflowEnabled() || isRequired()) {
            setIconVisibilities(View.GONE, View.VISIBLE);
        } else {
            setIconVisibilities(View.VISIBLE, View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Presenter callback with the fetched list, or null, which leads to showEmptyValues. The
     * container is notified and the loaded flag set even after a logged exception.
     */
    @Override
    public void setValuesListData(ValueListTable valuesList, Context context) {
        try {
            if (valuesList != null) {
                // getFilteredValues returns the same table it receives, so valuesList and
                // valueListTable below are one object with the environment filter applied.
                valueListTable = getFilteredValues(valuesList);

                splitValues(valuesList);

                String strId = String.valueOf(valueSelected);
                // Applies the default when the view is shown, a default exists and nothing is
                // selected, or when the selection already equals the default. Example:
                // defaultValue "3" and valueSelected -1 on a visible field select 3, show its
                // label and notify dependants.
                if ((isShown() && !TextUtils.isEmpty(defaultValue)
                        && ("-1".equalsIgnoreCase(strId) || TextUtils.isEmpty(strId))) || strId.equalsIgnoreCase(defaultValue)) {
                    setValueSelected(FormatsUtils.parseInt(defaultValue));
                    setTextViewText(valueSelected);
                    notifyChange(valueSelected);
                }

                // For required fields this also refilters by parent and may auto-select a single
                // option before visibility is decided.
                checkIfOnlyHasOneValue(valueListArrayList);
                checkIfListNeedsToBeInvisible(values);

                if (openViewWhenLoadingEnds) {
                    openDialogView();
                }

                // Stashed data takes precedence over a first-value request; both are replayed
                // through setData now that labels exist.
                if (idAux != -1 || valueAux != null) {
                    // An idAux of -1 becomes an empty id, so setData falls through to matching
                    // valueAux against labels.
                    IdValueMediator data = new IdValueMediator(
                            "-1".equalsIgnoreCase(String.valueOf(idAux)) ? "" : String.valueOf(idAux),
                            valueAux
                    );
                    setData(data);
                    idAux = -1;
                    valueAux = null;
                } else if (setFirstValue) {
                    // Takes entry 0 of the whole table, not of the parent-filtered list.
                    ValueListEntry entry = valueListTable.getEntry(0);
                    IdValueMediator data = new IdValueMediator(
                            String.valueOf(entry.getOptionId()),
                            entry.getValue()
                    );
                    setData(data);
                    setFirstValue = false;
                }
                openViewWhenLoadingEnds = false;
            } else {
                showEmptyValues();
            }
        } catch (Exception e) {
            DebugLog.e(this.getClass().getSimpleName(), e.getMessage());
        }
        if (entityWidgetContainerListener != null) {
            entityWidgetContainerListener.notifyListValueFinishLoad();
        }
        isValueListLoaded = true;
    }

    /**
     * With no multi-environment setup, or for "tblSucursales", the table is returned untouched.
     * Otherwise entries are kept when they have no environment ids, carry ";-1;", or contain
     * ";<idEnvironment>;". Example: with environment 4, ";2;4;" is kept and ";14;" is dropped,
     * because the semicolons stop "4" from matching inside "14". The passed table's values list is
     * replaced in place.
     */
    protected ValueListTable getFilteredValues(ValueListTable valuesList) {
        if (!MultiEnvironmentManager.hasMultiEnvironment(getContext()) || valuesList.table.equals("tblSucursales")) {
            return valuesList;
        }

        String envSelected = ";" + idEnvironment + ";";

        List<ValueListEntry> filteredValues = valuesList.values.stream().filter(e -> {
            if (TextUtils.isEmpty(e.strEnvironmentIds) || ";-1;".equalsIgnoreCase(e.strEnvironmentIds)) {
                return true;
            } else {
                return e.strEnvironmentIds.contains(envSelected);
            }
        }).collect(Collectors.toList());

        valuesList.values = filteredValues;


        return valuesList;
    }

    private void checkIfListNeedsToBeInvisible(ArrayList<Object> values) {
        if (hideViewIfNotValue && values.isEmpty()) {
            setVisibility(GONE);
        }
    }

    /**
     * A required field is refiltered by parent; exactly one remaining option is auto-selected, and
     * any non-negative selection is shown. With hideViewIfHasOneValue, a single entry in the
     * passed list is assigned directly, skipping the workflow re-check in setValueSelected, and
     * the view is hidden.
     */
    public void checkIfOnlyHasOneValue(List<ValueList> valuesList) {
        if (isRequired()) {
            filterByParent(parentValueSelected);
            if (valueListArrayList != null && valueListArrayList.size() == 1) {
                setValueSelected((int) valueListArrayList.get(0).getId());
            }

            if (valueSelected >= 0) {
                setTextViewText(valueSelected);
            }
        }
        if (hideViewIfHasOneValue) {
            if (valuesList != null && valuesList.size() == 1) {
                valueSelected = (int) valuesList.get(0).getId();
                setVisibility(GONE);
                return;
            }
        }
    }

    /**
     * Copies the table's label and value arrays into fresh lists at matching indices; a null table
     * leaves the current lists unchanged.
     */
    protected void splitValues(ValueListTable valuesList) {
        if (valuesList != null) {
            labels = new ArrayList<>(Arrays.asList(valuesList.getLabels()));
            values = new ArrayList<>(Arrays.asList(valuesList.getValues()));
        }
    }

    @Override
    public void showProgress() {
        // Loading is signalled only through the hint text, which hideProgress restores.
        textView.setHint(StringsManager.getString(getContext(), R.string.key_wait_loading));
    }

    @Override
    public void hideProgress() {
        textView.setHint(getHint());
    }

    /**
     * Shows the error hint, but still notifies the container and marks the list loaded, so
     * anything waiting on the load callback is released.
     */
    @Override
    public void showEmptyValues() {
        textView.setHint(StringsManager.getString(getContext(), R.string.key_error_loading_list));
        if (entityWidgetContainerListener != null) {
            entityWidgetContainerListener.notifyListValueFinishLoad();
        }
        isValueListLoaded = true;
    }

    @Override
    public void showEmptyValuesWhileRefreshing() {

    }


    @Override
    public void showMessage(String message) {
    }

    @Override
    public void showError(Exception e) {
    }

    @Override
    public boolean getNeedMandatoryReadonlyFieldsCustomConfig() {
        return false;
    }


    /**
     * The parent value is parsed as a long. Only a change records the new parent, optionally
     * clears this field, and refilters with a possible single-option auto-select. The field stays
     * visible only when a parent value is set and the caller asks for visibility. Example: a
     * parent reset to -1 hides the field, and notifyVisibilityChange(false) fires only if it was
     * visible before.
     */
    @Override
    public void parentDataChanged_UpdateDisplayData(String parentServerField, Object valueToChange, boolean visible, boolean clearField) {

        try {
            long longParent = FormatsUtils.parseLong(String.valueOf(valueToChange));

            boolean parentIdHasChange = longParent != parentValueSelected;

            if (parentIdHasChange) {
                onParentValueChanged(parentServerField, longParent, clearField);
            }


            if (valueListTable != null && parentIdHasChange) {
                filterByParent(parentValueSelected);
                checkIfOnlyHasOneValue(valueListArrayList);
            }

            int oldVisibility = this.getVisibility();
            int newVisibility = parentValueSelected != -1 && visible ? VISIBLE : GONE;

            this.setVisibility(newVisibility);

            boolean visibilityChange = oldVisibility != this.getVisibility();

            if (visibilityChange) {
                notifyVisibilityChange(newVisibility != GONE);
            }
        } catch (Exception ex) {
            DebugLog.e(this.getClass().getSimpleName(), ex.getMessage());
        }
    }

    /**
     * Stores the parent id used by filterByParent and the parent name used to decide how
     * unfiltered entries are treated.
     */
    private void onParentValueChanged(String parentServerField, long childValue, boolean clearSonOnParentChange) {
        parentValueSelected = childValue;

        parentName = parentServerField;

        if (clearSonOnParentChange) {
            clearValue();
        }
    }

    /**
     * An empty name falls back to the field entry's list name. Each call replaces the presenter,
     * and a fetch starts only outside preload mode.
     */
    private void loadValueList(String listName) {
        if (TextUtils.isEmpty(listName) && getFieldEntry() != null) {
            listName = getFieldEntry().getValueListName();
        }
        valueListPresenter = new ValueListPresenter(getContext(), listName, this);
        if (!preload) {
            valueListPresenter.getValueList();
        }
    }


    /**
     * The selection is always set, even for an id not in values; the text changes only when the id
     * is found. Example: values [5, 7], labels [A, B], id 7 shows B.
     */
    private void setTextViewText(int id) {
        setValueSelected(id);
        for (int i = 0; i < values.size(); i++) {
            if (Integer.valueOf(id).equals(values.get(i))) {
                textView.setText(labels.get(i));
                break;
            }
        }
    }

    /**
     * Case-insensitive label match; a match sets both id and text, and no match leaves the field
     * unchanged.
     */
    protected void setTextViewText(String value) {
        for (int i = 0; i < labels.size(); i++) {
            if (value.equalsIgnoreCase(labels.get(i))) {
                setValueSelected((int) values.get(i));
                textView.setText(labels.get(i));
                break;
            }
        }
    }

    /**
     * In preload mode the lists are rebuilt from valueListArrayList and valueListName is emptied,
     * so the title and the recent-values key fall back to "". The picker only opens when labels
     * exist and parent filtering leaves options; otherwise a toast either asks for the unset
     * dependency parent or reports no data. Any exception is logged and nothing opens.
     */
    protected void openDialogView() {
        try {
            getFocus();
            UtilsFunctions.hideKeyboard((Activity) getContext());
            if (preload) {
                labels.clear();
                values.clear();
                for (ValueList valueList : valueListArrayList) {
                    labels.add(valueList.getDescription());
                    values.add(valueList.getId());
                }
                valueListName = "";
            }
            if (!labels.isEmpty()) {
                filterByParent(parentValueSelected);
                if (valueListArrayList != null && !valueListArrayList.isEmpty()) {
                    EntityBreadCrumb currentEntityFilter = new EntityBreadCrumb();
                    if (getContext() instanceof BaseCrudActivity) {
                        currentEntityFilter = ((BaseCrudActivity) getContext()).getFilter();
                    }

                    if (isWorkflowEnabled()) {
                        getWorkflowBundle().setmActivityFilter(currentEntityFilter);
                    }

                    // The list passed on has been through the workflow and id-match filters;
                    // titleText is used when set, else the list name.
                    Intent intent = CrudValueListViewActivity.newInstance(
                            getContext(),
                            filter(valueListArrayList),
                            TextUtils.isEmpty(titleText) ? valueListName : titleText,
                            false,
                            valueListName
                    );
                    Activity activity = (Activity) getContext();

                    // The picker launches only when the host activity supplies an
                    // ActivityResultContractManager; the request code lets onActivityResult
                    // recognise the reply.
                    if (activity instanceof IActivityResultHandler) {
                        IActivityResultHandler resultHandler = (IActivityResultHandler) activity;
                        if (resultHandler instanceof ActivityResultManagerProvider) {
                            ActivityResultManagerProvider managerProvider = (ActivityResultManagerProvider) resultHandler;
                            ActivityResultContractManager resultContractManager = managerProvider.getActivityResultManager();
                            if (resultContractManager != null) {
                                intent.putExtra("arg_request_code", requestCode());
                                resultContractManager.launchIntent(
                                        ActivityResultContractManager.ActivityResultKey.CRUD_ACTION, intent);
                            }
                        }
                    }
                    FMExtensionsKt.pushFromRight((Activity) getContext());
                    //prevent user for opening multiples list
                    openListEnabled = false;
                } else {
                    try {
                        if (parentValueSelected == -1 && !TextUtils.isEmpty(getDependencyParentName())) {
                            ToastUtils.showInfo(getContext(), entityWidgetContainerListener.getParentFieldTitle(getDependencyParentName()) + " " + StringsManager.getString(getContext(), R.string.key_error_calendarthisfieldisrequired));
                        } else {
                            ToastUtils.showInfo(getContext(), R.string.key_error_nodatafound);
                        }
                    } catch (Exception e) {
                        DebugLog.e(this.getClass().getSimpleName(), e.getMessage());
                    }
                }
            }
        } catch (Exception e) {
            DebugLog.e(this.getClass().getSimpleName(), e.getMessage());
        }
    }

    /**
     * Built once and then reused, so mCurrentValue and the other builder fields keep the values
     * they had on the first call.
     */
    private WorkflowBundle getWorkflowBundle() {
        if (workflowBundle == null) {
            workflowBundle = new WorkflowBundle.Builder()
                    .mFieldName(serverField)
                    .mValueListTableName(valueListName)
                    .mEntityName(getRelatedEntityType())
                    .mDependantFieldName(getDependantField())
                    .mDependantFieldValue(getDependantFieldValue())
                    .mCurrentValue(valueSelected)
                    .build();
        }

        return workflowBundle;
    }

    /**
     * Preload lists are never refiltered. The second argument is true only when the field has
     * neither a dependency parent name nor a recorded parent name.
     */
    protected void filterByParent(long idParent) {
        if (valueListTable != null && !preload) {
            int idParentFilter = FormatsUtils.parseInt(idParent);
            valueListArrayList = valueListTable.getFilteredValuesList(idParentFilter, (TextUtils.isEmpty(getDependencyParentName()) && TextUtils.isEmpty(parentName)));
        }
    }

    /**
     * Subclasses narrow entries by overriding getCondition; the lambda defers to it, so overrides
     * apply on every call.
     */
    protected Predicate<? super ValueListEntry> getFilter() {
        if (filter == null) {
            filter = valueListEntry -> getCondition(valueListEntry);
        }

        return filter;
    }

    protected boolean getCondition(ValueListEntry e) {
        return true;
    }

    /**
     * Handles only its own request code. The picked ValueList arrives in the "position" extra; a
     * workflow listener gets the bundle first, with the action cleared when the original value was
     * picked again. Then the selection, the text and the recent-values map are updated.
     */
    @Override
    public void onActivityResult(int requestCode, String action, Intent data) {
        super.onActivityResult(requestCode, action, data);
        if (requestCode == requestCode()) {
            if (data != null) {
                ValueList value = data.getParcelableExtra("position");
                if (value != null) {
                    int valueId = value.getId();
                    if (workflowOptionSelectedListener != null) {
                        if (valueId == originalValueSelected) {
                            getWorkflowBundle().setmAction(null);
                        } else {
                            getWorkflowBundle().setmAction(value.getmWorkflowAction());
                        }
                        workflowOptionSelectedListener.OnWorkflowFieldSelected(this.serverField,
                                getWorkflowBundle());
                    }

                    setValueSelected(valueId);
                    try {
                        String description = value.getDescription();
                        textView.setText(description);
                    } catch (IndexOutOfBoundsException e) {
                        DebugLog.d(this.getClass().getSimpleName(), e.getMessage());
                    }

                    // Records the pick as the single recent id for this list name.
                    ArrayList<Integer> ids = new ArrayList<>();
                    ids.add(valueId);
                    ValuesListManager.updateRecentValuesMap(getContext(), valueListName, ids);
                }
            }
        }
    }


    public void setOnClearedValueListener(OnClearedValueListener onClearedValueListener) {
        this.onClearedValueListener = onClearedValueListener;
    }

    /**
     * Replaces the source list and the parallel lists directly; valueListTable is left as it was.
     */
    public void setHardcodedValueList(ArrayList<ValueList> valueLists) {
        valueListArrayList = valueLists;
        labels.clear();
        values.clear();
        for (ValueList valueList : valueListArrayList) {
            labels.add(valueList.getDescription());
            values.add(valueList.getId());
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered while attached and removed on detach, so only fields on screen react to reset
        // broadcasts.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mReceiver, new IntentFilter(ACTION_RESET_VALUE));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mReceiver);
    }

    //region Workflow

    private List<ValueList> getOriginalFullList() {
        // Builds the unfiltered option list only when no parent is selected and a table is loaded;
        // otherwise it returns an empty list.
        List<ValueList> valueLists = new ArrayList<>();

        if (parentValueSelected == -1 && valueListTable != null) {
            List<ValueListEntry> arrFull = valueListTable.allValues();

            for (ValueListEntry entry : arrFull) {
                ValueList valueList = new ValueList(entry.id, entry.getValue(), false);
                valueList.setValueListEntry(entry);
                valueLists.add(valueList);
            }
        }

        return valueLists;
    }

    private boolean isWorkflowFinalState() {
        // A workflow field with a selection is final when filtering leaves no options. When
        // valueListArrayList is empty the full table is filtered instead; an empty fallback
        // (parent set) also counts as final.
        if (isWorkflowEnabled() && valueSelected >= 0) {
            List<ValueList> filteredList = filter(valueListArrayList.isEmpty() ? getOriginalFullList() : valueListArrayList);
            return filteredList == null || filteredList.isEmpty();
        }
        return false;
    }

    /**
     * Every selection change re-checks whether a workflow field must become read-only.
     */
    public void setValueSelected(int valueSelected) {
        this.valueSelected = valueSelected;
        if (isWorkflowEnabled()) {
            setReadOnly(isWorkflowFinalState());
        }
    }

    /**
     * Enablement is keyed on the entity, this field, the user-type dependant pair and the original
     * value, not on the current selection.
     */
    protected boolean isWorkflowEnabled() {
        return WorkflowManager.isWorkflowEnabledForThisField(
                getContext(),
                getRelatedEntityType(),
                serverField,
                getDependantField(),
                getDependantFieldValue(),
                originalValueSelected
        );
    }

    /**
     * A null input yields an empty list. Otherwise the workflow filter runs first and the id-match
     * filter for this list name second.
     */
    @Override
    public List<ValueList> filter(List<ValueList> unFilteredList) {
        if (unFilteredList == null) {
            return new ArrayList<>();
        }

        List<ValueList> workflowFiltered = WorkflowManager.filter(
                getContext(),
                unFilteredList,
                getRelatedEntityType(),
                serverField,
                getDependantField(),
                getDependantFieldValue(),
                originalValueSelected
        );

        return ValuesListManager.filterByIdMatch(getContext(), valueListName, workflowFiltered);
    }

    @Override
    public String getDependantField() {
        // Workflow rules for this field always depend on the user type, whose value comes from
        // Settings.
        return "idTipoUsuario";
    }

    @Override
    public String getDependantFieldValue() {
        return Settings.getIdTipoUsuario(getContext());
    }
    //endregion

    public interface WorkflowOptionSelectedListener {
        /**
         * Called with this field's serverField and the shared workflow bundle after each pick.
         */
        void OnWorkflowFieldSelected(String fieldName, WorkflowBundle mWorkflowData);
    }

    public boolean isValueListLoaded() {
        return isValueListLoaded;
    }

    /**
     * True when the values are fetched, so the container is notified once they are loaded.
     */
    public boolean loadsValueList() {
        return !preload && valueListPresenter != null;
    }

    /**
     * Null until the first successful load; afterwards it reflects the environment filter.
     */
    public ValueListTable getValueListTable() {
        return valueListTable;
    }
}
