/*
 * Provides the shared behaviour of the form field widgets in the entity create/edit screens. The
 * init method inflates the subclass layout, then finds views, wires listeners, reads the
 * breadcrumb state, applies XML attributes and loads the standard field configuration, in that
 * order. Each widget tracks its required, read-only, locked and visibility state, validates itself
 * in checkConditions, and throws ValueCrudException after painting itself in the error colour.
 * Changes to a parent field arrive through the parentVisibilityChanged and parentDataChanged
 * callbacks, which use the FieldEntry smart fields or the dynamism id list to show, hide or
 * reconfigure this field. Changes are reported back through the optional IEntityWidgetContainer
 * listener.
 */
package com.veldatia.forcemanager.ui.crud.components_widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.exceptions.ValueCrudException;
import com.veldatia.forcemanager.managers.ForceManagerEntityManager;
import com.veldatia.forcemanager.model.FieldEntry;
import com.veldatia.forcemanager.model.SmartField;
import com.veldatia.forcemanager.model.ValueList;
import com.veldatia.forcemanager.ui.animation.AnimationUtils;
import com.veldatia.forcemanager.ui.crud.components_widget.interfaces.BaseCrudWidget;
import com.veldatia.forcemanager.ui.crud.components_widget.interfaces.IDependenciesDynamicsViews;
import com.veldatia.forcemanager.ui.crud.components_widget.interfaces.IEntityWidgetContainer;
import com.veldatia.forcemanager.ui.details.objectsMediators.IMediator;
import com.veldatia.forcemanager.ui.interfaces.ILockedVisibilityByConfigFile;
import com.veldatia.forcemanager.ui.presenter.interfaces.IBreadCrumbFilter;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.FormatsUtils;
import com.veldatia.forcemanager.utils.UtilsFunctions;
import com.veldatia.forcemanager2.ui.views.managers.CustomValidationsManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class BaseCrudView<T extends IMediator> extends LinearLayout implements BaseCrudWidget<T>, IDependenciesDynamicsViews, ILockedVisibilityByConfigFile {

    /**
     * This is static, so every instance of every subclass draws from one process-wide sequence of
     * request codes.
     */
    private static int requestCodeCounter = 0;

    protected String copilotId; 
    protected View readOnlyView;
    protected View copilotView;
    protected FieldEntry fieldEntry;
    protected IEntityWidgetContainer entityWidgetContainerListener;
    protected TextView titleView;
    protected ImageButton clearView;
    protected View dividerView;

    protected FragmentActivity fragmentActivity;

    /**
     * readOnly is the value set directly. While readOnlyLockedByWorkflow is true, workflowReadOnly
     * replaces it. While readOnlyLocked is true, setReadOnly ignores its calls.
     */
    protected boolean required, preload, isEditCrud, readOnly, workflowReadOnly = false, readOnlyLockedByWorkflow = false, readOnlyLocked = false;
    protected String titleText;
    protected String defaultValue;
    protected String inputType;
    /**
     * Holds -1 until a parent value arrives through parentDataChanged_UpdateDisplayData.
     */
    protected long parentValueSelected = -1;
    protected String parentName = "";
    protected String serverField;
    protected int entityType;

    /**
     * This is the ceiling for requestCodeCounter; once the counter passes it, numbering restarts
     * at 1.
     */
    int max = 65525;
    /**
     * A value of -1 means requestCode() has not yet given this instance a code.
     */
    protected int requestCode = -1;
    protected int relatedEntityType = -1;
    protected int idEnvironment = -1;
    protected List<ValueList> valueListArrayList = new ArrayList<>();

    private String fieldId, dependencyParentName;
    private String dynamismParentName, dynamismParentIds;
    /**
     * defaultRequired keeps the last value given to setRequired, so setDefaultRequired can undo
     * changes made by setDynamicRequired. isExtraField skips the standard field lookup.
     */
    private boolean defaultRequired, isExtraField;
    private FieldEntry.DataType dataType = FieldEntry.DataType.text;
    /**
     * When true, setVisibility keeps the current visibility whatever value it is asked to apply.
     */
    private boolean isLockedByConfig = false;
    protected boolean isDraft = false;
    private int tabId;

    /**
     * None of the three constructors call init, so the layout is inflated and the views are set up
     * only when init is invoked.
     */
    public BaseCrudView(Context context) {
        super(context);
    }

    public BaseCrudView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseCrudView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The inflate must come first, because findViews can only look up children once they exist.
     * setStandardFieldEntry reads serverField and titleText, so anything setAttrs assigns to them
     * is already in place when the lookup runs.
     */
    protected void init(Context context, AttributeSet attrs, int defStyleAttr) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(getLayout(), this, true);
        findViews();
        setListener();
        configViews();
        setAttrs(context, attrs, defStyleAttr);
        setStandardFieldEntry(context);
    }

    /**
     * A crud action type of 1 marks edit mode, and any other value clears isEditCrud. Without a
     * breadcrumb from the context, both isDraft and isEditCrud keep their previous values.
     */
    protected void configViews(){

        EntityBreadCrumb entityBreadCrumb = getIBreadCrumbFilter();

        if(entityBreadCrumb != null){

            isDraft = entityBreadCrumb.getLoadFromDraft();
            isEditCrud = entityBreadCrumb.getCrudActionType() == 1;
        }

    }

    /**
     * The mandatory check throws only for a visible field whose hasMandatoryException is true, and
     * the base version returns false. Custom validation runs only when the customValidations
     * setting is on, a field entry exists, and the field is neither empty nor read-only.
     */
    protected void checkConditions(Object value) throws ValueCrudException {
        if (getVisibility() == View.VISIBLE && hasMandatoryException()) {
            throwException();
        } else {
            setDefaultStyle();
        }

        boolean isCustomValidationActive = Settings.getParameterBoolean(getContext(), "customValidations");
        if (isCustomValidationActive) {
            if (fieldEntry != null) {
                if (!isEmpty() && !isReadOnly()) {
                    String messageError = CustomValidationsManager.checkCustomValidation(getContext(), serverField, fieldEntry.getEntity(),
                            value);

                    // An empty message means the value passed. A non-empty message is treated as a
                    // string key, resolved, and thrown as a custom validation error.
                    if (TextUtils.isEmpty(messageError)) {
                        setDefaultStyle();
                    } else {
                        String customError = StringsManager.getString(getContext(), messageError);
                        throwCustomValidationException(customError);
                    }
                }
            }
        }
    }

    public String getMessageError() {
        return StringsManager.getString(getContext(), R.string.key_error_required_fields, "");
    }

    /**
     * The field configuration is looked up by the crud string of the related entity type together
     * with serverField. The result replaces fieldEntry even when it is null. The dynamism and
     * dependency parent settings are copied so that the parent-change handlers can match against
     * them.
     */
    protected void setStandardFieldEntry(Context context) {
        if (!isExtraField) {
            FieldEntry crudField = Settings.getStandardField(
                    context,
                    ForceManagerEntityManager.getCrudString(FormatsUtils.parseInt(this.getRelatedEntityType())),
                    serverField);

            setFieldEntry(crudField);
            if (crudField != null) {
                // A field without a label of its own shows the server's name for it, as its quick edition does.
                if (TextUtils.isEmpty(titleText)) setTitle(StringsManager.getString(context, crudField.getDescription()));
                setDynamismParentName(crudField.getDynamismParentName());
                setDynamismParentIds(crudField.getDynamismParentIds());
                setDependencyParentName(crudField.getDependencyParentName());
            }
        }
    }

    public void setFieldEntry(FieldEntry fieldEntry) {
        this.fieldEntry = fieldEntry;
    }

    public FieldEntry getFieldEntry() {
        return fieldEntry;
    }

    public void setParentValueSelected(long parentValue) {
        this.parentValueSelected = parentValue;
    }

    public boolean isRequired() {
        return required;
    }

    /**
     * While the workflow lock is on, readOnly is ignored. For example, readOnly false with the
     * lock on and workflowReadOnly true returns true.
     */
    public boolean isReadOnly() {
        if (!isReadOnlyLockedByWorkflow()) {
            return readOnly;
        } else {
            return isWorkflowReadOnly();
        }
    }

    public boolean isWorkflowReadOnly() {
        return workflowReadOnly;
    }

    public void setWorkflowReadOnly(boolean workflowReadOnly) {
        this.workflowReadOnly = workflowReadOnly;
    }

    public boolean isReadOnlyLockedByWorkflow() {
        return readOnlyLockedByWorkflow;
    }

    public void setReadOnlyLockedByWorkflow(boolean readOnlyLockedByWorkflow) {
        this.readOnlyLockedByWorkflow = readOnlyLockedByWorkflow;
    }

    @Override
    public String getServerField() {
        return serverField;
    }

    public String getCopilotId() {
        return copilotId;
    }

    public void setCopilotId(String copilotId) {
        this.copilotId = copilotId;
    }

    public abstract boolean getNeedMandatoryReadonlyFieldsCustomConfig();

    public void setReadOnlyAndMandatoryCustom(boolean isCustomReadonly) {
    }

    /**
     * Stores the value as the default and then applies it. setDynamicRequired applies a value
     * without touching the stored default.
     */
    @Override
    public void setRequired(boolean required) {
        this.defaultRequired = required;
        setDynamicRequired(required);
    }

    /**
     * The asterisk is added to titleText, not to the current label, so repeated calls never stack
     * asterisks. If titleView is still null, only the flag changes.
     */
    public void setDynamicRequired(boolean required) {
        this.required = required;
        if (titleView != null) {
            if (required) {
                titleView.setText(titleText + " * ");
            } else {
                titleView.setText(titleText);
            }
        }

    }

    /**
     * Restores the required flag last given to setRequired, discarding any value applied through
     * setDynamicRequired.
     */
    public void setDefaultRequired() {
        this.setRequired(defaultRequired);
    }

    @Override
    public void setVisibility(int visibility) {
        // With the lock on, this re-applies the current visibility. Parent dynamism therefore
        // cannot show or hide the field until the lock is cleared.
        super.setVisibility(isLockedByConfig ? getVisibility() : visibility);
    }

    @Override
    public void setLockedByConfig(boolean isLockedByConfig) {
        this.isLockedByConfig = isLockedByConfig;
    }

    public abstract void clearValue();

    public abstract void setData(String serverField, String value);

    @Override
    public void setReadOnly(boolean readOnly) {
        // While readOnlyLocked is set, the whole call is a no-op. Otherwise readOnlyView is shown
        // for read-only and set to GONE for editable, and then the subclass applies its own
        // read-only state.
        if(!readOnlyLocked) {
            this.readOnly = readOnly;
            if (readOnlyView != null) {
                readOnlyView.setVisibility(readOnly ? View.VISIBLE : View.GONE);
            }
            setParticularReadOnly(readOnly);
        }
    }

    @Override
    public void setDefaultValue(String defaultValue, boolean loadValue) {
        // The default is always stored, but it reaches the widget through
        // setParticularDefaultValue only when loadValue is true.
        this.defaultValue = defaultValue;
        if (loadValue) {
            setParticularDefaultValue(defaultValue);
        }
    }

    public void setActivity(FragmentActivity fragmentActivity) {
        this.fragmentActivity = fragmentActivity;
    }

    /**
     * The base version ignores the request code and the data, and only reports a user interaction
     * to the container.
     */
    public void onActivityResult(int requestCode, String newValueKey, Intent moduleData) {
        notifyInteraction();
    }

    public void throwException() throws ValueCrudException {
        throwException(getMessageError());
    }

    /**
     * The field is painted in the error colour, and a collapsed enclosing section is expanded,
     * before the exception is thrown. The exception carries this view and its top offset.
     */
    public void throwException(String message) throws ValueCrudException {
        changeExceptionColorField();
        throw new ValueCrudException(this, message, getViewTop());
    }

    /**
     * Works like throwException, but the extra true flag marks the exception as coming from a
     * custom validation.
     */
    public void throwCustomValidationException(String message) throws ValueCrudException {
        changeExceptionColorField();
        throw new ValueCrudException(this, message, getViewTop(), true);
    }

    public void changeExceptionColorField() {
        if (titleView != null) {
            titleView.setTextColor(ResourcesCompat.getColor(getResources(), R.color.negative_500, null));
        }
        if (dividerView != null) {
            dividerView.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.negative_500, null));
        }
        setParentExpanded();
    }

    /**
     * The divider is swapped for copilotView only when a copilotView exists.
     */
    public void showCopilotDivider(){
        if (copilotView != null) {
            dividerView.setVisibility(GONE);
            copilotView.setVisibility(VISIBLE);
        }
    }

    /**
     * Expands the parent only when it is the linearlayout_container LinearLayout inside a
     * CrudSectionView that is collapsed. Any other parent chain leaves the layout as it is.
     */
    private void setParentExpanded() {
        if (getParent() != null && getParent() instanceof LinearLayout && ((LinearLayout) getParent()).getId() == R.id.linearlayout_container &&
                getParent().getParent() != null && getParent().getParent () instanceof CrudSectionView && ((CrudSectionView) getParent().getParent()).isCollapse()) {
            AnimationUtils.expandNoAnimation((View) getParent());
        }
    }

    /**
     * Undoes changeExceptionColorField by restoring the title colour from getDefaultTitleColor and
     * the grey divider.
     */
    public void setDefaultStyle() {
        if (titleView != null) {
            titleView.setTextColor(ResourcesCompat.getColor(getResources(), getDefaultTitleColor(), null));
        }
        if (dividerView != null) {
            dividerView.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.grey_100, null));
        }

    }

    protected int getDefaultTitleColor() {
        return R.color.text_secondary;
    }

    /**
     * The base version reports a value present, so checkConditions runs custom validation for any
     * widget that does not override this.
     */
    public boolean isEmpty() {
        return false;
    }

    /**
     * The code is assigned once per instance on the first call and returned unchanged afterwards.
     * For example, with the counter at 65525, the next new widget raises it to 65526, which is
     * above max, so the counter resets and that widget gets 1.
     */
    public int requestCode() {
        //Solo debe entrar la primera vez
        if (requestCode == -1) {
            requestCodeCounter++;

            if (requestCodeCounter > max) {
                requestCodeCounter = 1;
            }
            requestCode = requestCodeCounter;
            Log.d("Code", "Code--NEW-->" + requestCode + this.getClass().getSimpleName());

            return requestCode;
        } else {
            Log.d("Code", "Code--OLD-->" + requestCode + this.getClass().getSimpleName());
            return requestCode;
        }
    }

    public void setEntityWidgetContainer(IEntityWidgetContainer entityWidgetContainerListener) {
        this.entityWidgetContainerListener = entityWidgetContainerListener;
    }

    public void setServerField(String serverField) {
        this.serverField = serverField;
    }

    public void setTitle(String title) {
        this.titleText = title;
        // Re-renders the title with or without the asterisk. Because this goes through
        // setRequired, it also stores the current required flag as the default.
        setRequired(this.required);//Actualizar titulo
    }

    public String getTitle() {
        return titleText;
    }

    /**
     *
     * @param dynamismParentIds Los ids del padre que hacen que muestre este campo.
     */
    public void setDynamismParentIds(String dynamismParentIds) {
        this.dynamismParentIds = dynamismParentIds;
    }

    public void setCrudField(String fieldId) {
        this.fieldId = fieldId;
    }

    public String getCrudField() {
        return fieldId;
    }

    public void setDependencyParentName(String dependencyParentName) {
        this.dependencyParentName = dependencyParentName;
    }

    public String getDependencyParentName() {
        return dependencyParentName;
    }

    @Override
    public void parentVisibilityChanged_UpdateVisibility(BaseCrudView parentView, boolean isVisible, boolean isVisibleParent, boolean isEditCrud, boolean applyDefaultValue, boolean applyProtectedValue) {

        // Forwards the parent's dynamism value only when the parent is non-empty; an empty parent
        // leaves this field untouched. A hide request calls setVisibility(GONE) and notifies only
        // if the visibility really changed, so a field that is already gone or locked by config
        // sends nothing.
        if (isVisible) {
            if (!parentView.isEmpty()) {
                Object value = parentView.getValueSelectedForDynamismOrDependency();
                boolean parentIsVisible = parentView != null && parentView.getVisibility() == View.VISIBLE;
                if (isVisibleParent) {
                    this.parentDataChanged_UpdateDisplayData(parentView.getServerField(), value, parentIsVisible, applyDefaultValue);
                } else {
                    this.parentDataChanged_UpdateVisibility(parentView, value, isEditCrud, applyProtectedValue);
                }
            }

        } else {
            boolean notifyVisibility = false;
            int oldVisibility = getVisibility();
            this.setVisibility(View.GONE);
            if (oldVisibility != this.getVisibility()) {
                notifyVisibility = true;
            }
            if (notifyVisibility) {
                this.notifyVisibilityChange(false);
            }
        }
    }

    /**
     * With this empty base value, a child's visibility handler sees no parent value and turns it
     * into -1.
     */
    protected Object getValueSelectedForDynamismOrDependency() {
        return "";
    }

    protected void logAttrMissing(String attr) {

        Log.e("ForceManager", "||");
        Log.e("ForceManager", "||");
        Log.e("ForceManager", "||");
        Log.e("ForceManager", "||");
        Log.e("ForceManager", "||");
        Log.e("ForceManager", "||");
        Log.e("ForceManager", "||");
        Log.e("ForceManager", "Attribute missing: " + attr);
        Log.e("ForceManager", "||");
        Log.e("ForceManager", "||");
        Log.e("ForceManager", "||");
        Log.e("ForceManager", "||");
        Log.e("ForceManager", "||");
        Log.e("ForceManager", "||");
        Log.e("ForceManager", "||");
    }

    @Override
    public void parentDataChanged_UpdateVisibility(BaseCrudView parentView, Object parentValue, boolean isVisibleParent, boolean applyDefaultValue) {
        // isFatherValueSelected becomes true when the parent is visible or when the field entry is
        // a cross-entity dynamic field.
        String parentValueString = String.valueOf(parentValue);
        boolean isFatherValueSelected = false;

        if ((parentView != null && parentView.getVisibility() == View.VISIBLE) || (fieldEntry != null && fieldEntry.isCrossEntityDynamicField())) {
            isFatherValueSelected = true;
        }

        int oldVisibility = this.getVisibility();

        //Si al entrar no tiene padre, significa que tiene que ocultarse el campo
        if (TextUtils.isEmpty(parentValueString) || parentValueString.equals("0")) {
            parentValueString = "-1";
        }

        if (isVisibleParent) {
            // A matching smart field rule takes priority and sets visibility, default, required
            // and read-only. The default is loaded only when it is non-empty and applyDefaultValue
            // is true.
            if (hasSmartField(parentValueString)) {
                SmartField smartField = fieldEntry.getSmartField(parentValueString, isEditCrud);
                if (smartField != null) {
                    if (isFatherValueSelected) {
                        this.setVisibility(smartField.getVisibility());
                    } else {
                        this.setVisibility(View.GONE);
                    }

                    if (oldVisibility != this.getVisibility()) {
                        this.notifyVisibilityChange(smartField.getVisibility() == View.VISIBLE);
                    }
                    this.setDefaultValue(smartField.getDefaultValue(), (!TextUtils.isEmpty(smartField.getDefaultValue()) && applyDefaultValue));
                    this.setRequired(smartField.getMandatory());
                    this.setReadOnly(smartField.getReadOnly());
                }
            } else {
                // Without a smart field rule, the field is shown when the parent value is in the
                // dynamism id list and a parent value is selected. The field entry's own default,
                // required and read-only settings are then restored, with the default stored but
                // not loaded.
                if (isParentValueInDynamicList(parentValueString)) {
                    //Si tiene seleccionado el campo padre, hace visible el campo
                    if (isFatherValueSelected) {
                        this.setVisibility(View.VISIBLE);
                    } else {
                        this.setVisibility(View.GONE);
                    }
                    if (oldVisibility != this.getVisibility()) {
                        this.notifyVisibilityChange(true);
                    }
                    if (fieldEntry != null) {
                        this.setDefaultValue(fieldEntry.getDefaultValue(), false);
                        this.setRequired(fieldEntry.isMandatory());
                        this.setReadOnly(fieldEntry.isReadOnly());
                    }
                } else {
                    // A parent value that matches neither rule hides the field.
                    this.setVisibility(View.GONE);
                    if (oldVisibility != this.getVisibility()) {
                        this.notifyVisibilityChange(false);
                    }
                }
            }
        } else {
            // In this branch only the visibility changes. No change notification is sent, and the
            // required, default and read-only state is left as it was.
            if (parentValueString.equals("-1")) {
                this.setVisibility(View.GONE);
            } else {
                if (isFatherValueSelected) {
                    this.setVisibility(View.VISIBLE);
                } else {
                    this.setVisibility(View.GONE);
                }
            }
        }
        // Focus is dropped after every update, because the field may have just been hidden or
        // reconfigured.
        this.clearFocus();
    }

    @Override
    public void parentDataChanged_UpdateDisplayData(String serverField, Object parentValue, boolean isVisibleParent, boolean loadValue) {
        // The base version only stores the parent value as a long; the other arguments are ignored
        // here.
        this.parentValueSelected = FormatsUtils.parseLong(String.valueOf(parentValue));
    }

    /**
     *
     * @param parentValueString El id del padre que fue seleccionado
     * @return Si tiene que ser visible o no el campo si el padre tiene seleccionado el value
     */
    public boolean isParentValueInDynamicList(String parentValueString) {
        // Both id strings are split on UtilsFunctions.SEPARATOR, and the method returns true on
        // the first shared id. For example, with dynamism ids 3 and 7 and a parent value that
        // splits into 5 and 7, the match at 7 returns true.
        if (TextUtils.isEmpty(dynamismParentName) || TextUtils.isEmpty(dynamismParentIds) || TextUtils.isEmpty(parentValueString)
                || parentValueString.equals("-1")) {
            return false;
        }

        List<String> dynamismIds = Arrays.asList(UtilsFunctions.getStringArrayValue(dynamismParentIds, UtilsFunctions.SEPARATOR));
        String[] stringArrayValue = UtilsFunctions.getStringArrayValue(parentValueString, UtilsFunctions.SEPARATOR);

        for (String value : stringArrayValue){
            if (dynamismIds.contains(value)){
                return true;
            }
        }
        return false;
    }

    private boolean hasSmartField(String parentValue) {
        return fieldEntry != null && fieldEntry.hasSmartField(parentValue);
    }

    public void setDynamismParentName(String dynamismParentName) {
        this.dynamismParentName = dynamismParentName;
    }

    public String getDynamismParentName() {
        // Returns an empty string instead of null, so callers can compare names without a null
        // check.
        return dynamismParentName == null ? "" : dynamismParentName;
    }

    @Override
    public boolean isExtraField() {
        return isExtraField;
    }

    public void setDataType(FieldEntry.DataType dataType) {
        this.dataType = dataType;
    }

    public FieldEntry.DataType getDataType() {
        return dataType;
    }

    @Override
    public T getData() throws ValueCrudException {
        return this.getData(true);
    }

    public void setIsExtrafield(boolean isExtraField) {
        this.isExtraField = isExtraField;
    }

    private String getInputTypeText() {
        // Only the listed inputType codes map to a name; an empty value or any other code gives an
        // empty string.
        if (!TextUtils.isEmpty(inputType)) {
            if ("1".equalsIgnoreCase(inputType)) {
                return "normal";
            } else if ("2".equalsIgnoreCase(inputType)) {
                return "decimal";
            } else if ("3".equalsIgnoreCase(inputType)) {
                return "phone";
            } else if ("32".equalsIgnoreCase(inputType)) {
                return "email";
            } else if ("129".equalsIgnoreCase(inputType)) {
                return "password";
            } else if ("8192".equalsIgnoreCase(inputType)) {
                return "numeric";
            }
        }
        return "";
    }

    public void setTabId(int tabId) {
        this.tabId = tabId;
    }

    public int getTabId() {
        return tabId;
    }

    protected String getRelatedEntityType() {

        // The breadcrumb's current entity type wins. Otherwise relatedEntityType is used when it
        // is positive, and entityType when it is not; for example, -1 and 4 give "4".
        EntityBreadCrumb breadCrumbFilter = getIBreadCrumbFilter();

        if(breadCrumbFilter != null)
            return String.valueOf(breadCrumbFilter.getCurrentEntityType());

        return String.valueOf(relatedEntityType <= 0 ? entityType : relatedEntityType);
    }

    protected long getRelatedEntityId() {

        EntityBreadCrumb breadCrumbFilter = getIBreadCrumbFilter();

        // Returns -1 when the context supplies no breadcrumb.
        if(breadCrumbFilter != null)
            return breadCrumbFilter.getCurrentEntityID();

        return -1;
    }

    private EntityBreadCrumb getIBreadCrumbFilter() {
        // Only a context implementing IBreadCrumbFilter provides breadcrumb data. Any other
        // context gets null, and the callers fall back to their own fields or to -1.
        if (getContext() instanceof IBreadCrumbFilter) {
            return ((IBreadCrumbFilter)getContext()).getFilter();
        } else {
            return null;
        }
    }

    public void setPreloadData(List<ValueList> datas) {
        // The given list reference replaces the current one, preload is marked, and then the
        // onPreloadedDataReady hook runs so the widget can use the data.
        valueListArrayList = datas;
        preload = true;
        onPreloadedDataReady();
    }

    protected void onPreloadedDataReady() {
    }

    /**
     * The new value is applied before the lock flag is set. If a lock is already on, passing false
     * leaves readOnly unchanged and only lifts the lock.
     */
    public void setReadOnlyLock(boolean readOnly) {
        setReadOnly(readOnly);
        this.readOnlyLocked = readOnly;
    }

    @Override
    public String toString() {
        return this.getClass().getSimpleName() +
                "{" +
                "serverField='" + serverField + '\'' +
                ", titleText='" + titleText + '\'' +
                ", defaultValue='" + defaultValue + '\'' +
                ", requestCode=" + requestCode +
                '}';
    }

    protected int getViewTop() {
        // getTop is measured relative to the parent view, so this is the field's offset inside its
        // container.
        return getTop();
    }

    protected boolean hasMandatoryException() {
        return false;
    }

    protected abstract void findViews();

    protected abstract void setListener();

    protected abstract void setAttrs(Context context, AttributeSet attrs, int defStyleAttr);

    protected abstract int getLayout();

    protected abstract void setParticularReadOnly(boolean readOnly);

    protected abstract void setParticularDefaultValue(String defaultValue);

    protected void updateContentDescriptionText() {
    }

    protected void getFocus() {
        // The widget is made focusable in touch mode first, because a LinearLayout otherwise does
        // not take focus in touch mode.
        this.setFocusableInTouchMode(true);
        this.requestFocus();
    }

    public void notifyChange(Object value) {
        // The container listener is optional; without one, every notify method is a no-op.
        if(entityWidgetContainerListener != null)
            entityWidgetContainerListener.dataChanged_NotifyToObservables(this, value);
    }

    public void notifyVisibilityChange(boolean isVisible) {
        if(entityWidgetContainerListener != null)
            entityWidgetContainerListener.visibilityChanged_NotifyToObservables(this, isVisible);
    }

    public void notifyInteraction() {
        if(entityWidgetContainerListener != null)
            entityWidgetContainerListener.notifyUserInteraction();
    }

    public void setEntityType(int entityType) {
        this.entityType = entityType;
    }

    public void setIdEnvironment(int idEnvironment) {
        this.idEnvironment = idEnvironment;
    }

}
