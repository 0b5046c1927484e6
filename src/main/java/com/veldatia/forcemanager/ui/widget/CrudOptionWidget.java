/*
 * Base for a field widget where the user picks one value from a server value list. Each
 * constructor inflates the layout, wires clicks and then loads the list named by tableName in the
 * background. The widget stays hidden until that load shows it has usable entries. setModel binds
 * an entity, lets the subclass render its current state, and then applies background, read-only
 * and edit-restriction styling through setReadOnly and setEnabled, which do nothing while no model
 * is set. A click opens a dialog of the subclass's filtered labels; choosing one passes its index
 * to setValuesSelected and copies the label into the view. Most methods branch on whether the
 * layout has a statusButton or a text view with an arrow.
 */
package com.veldatia.forcemanager.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.managers.ForceManagerEntityManager;
import com.veldatia.forcemanager.managers.WorkflowManager;
import com.veldatia.forcemanager.model.Company;
import com.veldatia.forcemanager.model.Expediente;
import com.veldatia.forcemanager.model.ExtraFieldEntry;
import com.veldatia.forcemanager.model.SmartField;
import com.veldatia.forcemanager.model.StandardFieldEntry;
import com.veldatia.forcemanager.model.Stat;
import com.veldatia.forcemanager.model.ValueList;
import com.veldatia.forcemanager.model.ValueListEntry;
import com.veldatia.forcemanager.model.ValueListTable;
import com.veldatia.forcemanager.model.ValuesListManager;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.model.workflow.interfaces.FiltrableValueList;
import com.veldatia.forcemanager.model.workflow.models.WorkflowBundle;
import com.veldatia.forcemanager.ui.details.widgets.FrameLayoutCommon;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.ui.widget.custom.CustomButton;
import com.veldatia.forcemanager.utils.FormatsUtils;
import com.veldatia.forcemanager.utils.UtilsFunctions;
import com.veldatia.forcemanager2.ui.views.managers.DialogManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A base class for widgets where the user must select a value from a table.
 * <p>
 * It uses a {@link CustomButton} when the layout has one, or a plain text view with an arrow otherwise.
 * <p>
 * This classes can work with workflows.
 */
abstract class CrudOptionWidget extends FrameLayoutCommon implements View.OnClickListener, FiltrableValueList {
    protected TextView textView;

    protected ImageView arrowRight;
    protected TextView textViewTitle;
    /**
     * When non-null, this button takes over display, clicks and styling; when null, textView and
     * arrowRight do. Every method that styles or wires views checks it for null first.
     */
    protected CustomButton statusButton;
    protected IModel model;
    /**
     * Set only by the checkValuesListValue callback, so it stays null until the list has loaded.
     */
    protected ValueListTable valueListTable;
    protected Activity activityContext;
    /**
     * Name of the value list to load. It is replaced by the styled attribute at index 2 when that
     * attribute is present and non-empty.
     */
    protected String tableName = "";
    private ImageView deleteImage;
    /**
     * Keys resolved through StringsManager; titleKey supplies both the separator title and the
     * dialog title.
     */
    private String titleKey = "", hintKey = "";

    /**
     * No attributes are read here, so titleKey, hintKey and tableName keep their empty defaults.
     */
    public CrudOptionWidget(Context context) {
        super(context);
        inflateView(context);
    }

    public CrudOptionWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        // getAttrs must run before inflateView, because configViews reads titleKey and
        // checkValuesListValue reads tableName.
        getAttrs(context, attrs, 0);
        inflateView(context);
    }

    public CrudOptionWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getAttrs(context, attrs, defStyleAttr);
        inflateView(context);
    }

    /**
     * Retrieve a view styleable
     */
    @Override
    protected int[] getServerFieldStyleable() {
        return R.styleable.crudOptionsWidget;
    }

    /**
     * Get attrs values of a view sylables
     *
     * @param context      the context
     * @param attrs        the attrs
     * @param defStyleAttr the def style attr
     */
    private void getAttrs(Context context, AttributeSet attrs, int defStyleAttr) {
        // Indexes within crudOptionsWidget are 0 for hint, 1 for title and 2 for table name. Empty
        // values keep the current defaults.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, getServerFieldStyleable(), defStyleAttr, 0);
            try {
                String tempTitleKey = typedArray.getString(1);
                if (!TextUtils.isEmpty(tempTitleKey)) {
                    titleKey = tempTitleKey;
                }

                String tempHintKey = typedArray.getString(0);
                if (!TextUtils.isEmpty(tempHintKey)) {
                    hintKey = tempHintKey;
                }

                String tempTableName = typedArray.getString(2);
                if (!TextUtils.isEmpty(tempTableName)) {
                    tableName = tempTableName;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                typedArray.recycle();
            }
        }
    }

    /**
     * The order matters: the views must be found before configViews and setListener dereference
     * them. The list load comes last so it can change visibility after setup.
     */
    private void inflateView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(getLayout(), this, true);
        findViews();
        configViews();
        setListener();
        checkValuesListValue();
    }

    /**
     * Gets layout.
     *
     * @return the layout id of view.
     */
    protected int getLayout() {
        return R.layout.crud_field_detail_options;
    }

    @Override
    protected int getServerFieldStyleableKey() {
        // Attribute index of the server field, following the hint, title and table-name indexes 0
        // to 2 read in getAttrs.
        return 3;
    }

    /**
     * findViewById returns null for ids absent from the inflated layout; later code treats a null
     * statusButton as the text-view variant.
     */
    private void findViews() {
        textView = findViewById(R.id.textView);
        deleteImage = findViewById(R.id.imagebutton_delete_field);
        textViewTitle = findViewById(R.id.separatorText);
        arrowRight = findViewById(R.id.arrow_right);
        statusButton = findViewById(R.id.statusButton);
    }

    protected void configViews() {
        // The delete icon is hidden here and again on every read-only and disable path.
        deleteImage.setVisibility(GONE);

        if (textViewTitle != null) {
            textViewTitle.setText(StringsManager.getString(getContext(), titleKey));
        }
    }

    /**
     * Every registered view routes to onClick, which opens the dialog. With a button, only the
     * button listens; otherwise both the text and the arrow do.
     */
    protected void setListener() {
        if (statusButton != null) {
            statusButton.setOnClickListener(this);
        } else {
            textView.setOnClickListener(this);
            arrowRight.setOnClickListener(this);
        }
    }

    /**
     * Set the model for this object, which serves as a data source to this widget
     *
     * @param model the {@link IModel} for this object
     */
    public void setModel(IModel model) {
        // model must be non-null, because it is dereferenced below. It is assigned before
        // updateViewWithModel because subclasses read it there.
        this.model = model;
        updateViewWithModel();

        // -1 means no background to apply; subclasses return it when no model is set.
        int idResource = getBackgroundResource();
        if (idResource != -1) {
            if (statusButton != null) {
                Drawable backgroundTintDrawable = UtilsFunctions.tintDrawable(getContext(), R.drawable.button_background_normal, idResource);
                statusButton.setBackground(backgroundTintDrawable);
            } else {
                setBackgroundResource(idResource);
            }
        }

        //Ocultar el item si no se debe mostrar.
        if (model.isReadOnly() || isReadOnlyByConfig()) {
            //se cambia el color del texto a gris y se desactiva el foco
            setReadOnly(true);
        }

        // Applies when workflows are off for this entity and an extra field depends dynamically on
        // the status field. setEnabled(false) hides the widget if its text is empty and strips its
        // icons and listeners.
        if (hasEditionRestriction()) {
            setEnabled(false);

            if (statusButton != null) {
                //make button readonly state
                statusButton.setCompoundDrawables(null, null, null, null);

                // Open states get the pale minor-action tint; closed states keep the background
                // applied above.
                if ((model instanceof Company || model instanceof Expediente) && !isClosedState()) {
                    Drawable backgroundTint = UtilsFunctions.tintDrawable(getContext(), R.drawable.button_background_normal, R.color.actionMinor_050);
                    statusButton.setBackground(backgroundTint);
                }
            } else {
                arrowRight.setVisibility(GONE);

                if (model instanceof Company || model instanceof Expediente) {
                    setBackgroundResource(R.drawable.button_state_no_editable);
                }
            }
        }
    }

    /**
     * Uses resid as a color to tint the normal button background on statusButton. The superclass
     * method is not called, so the frame's own background stays as it is.
     */
    @Override
    public void setBackgroundResource(int resid) {
        if (statusButton != null) {
            Drawable backgroundTint = UtilsFunctions.tintDrawable(getContext(), R.drawable.button_background_normal, resid);
            statusButton.setBackground(backgroundTint);
        }
    }

    @Override
    public void onClick(View v) {
        showDialog();
    }

    /**
     * Sets read only.
     *
     * @param readOnly the read only
     */
    public void setReadOnly(boolean readOnly) {
        // Does nothing until a model is set. Read-only hides the widget when it shows no text,
        // shows a grey lock and removes the click listener; editable shows a chevron and restores
        // the listener.
        if (model != null) {
            if (statusButton != null) {
                if (readOnly) {
                    boolean isEmpty = TextUtils.isEmpty(statusButton.getText());
                    setVisibility(isEmpty ? GONE : VISIBLE);

                    deleteImage.setVisibility(GONE);

                    Drawable backgroundTintDrawable = UtilsFunctions.tintDrawable(getContext(), R.drawable.ic_lock, R.color.grey_500);
                    statusButton.setCompoundDrawablesWithIntrinsicBounds(null, null, backgroundTintDrawable, null);

                    statusButton.setOnClickListener(null);
                } else {
                    // The chevron takes the minor-action color for open states and white for
                    // closed states.
                    int resId = !isClosedState() ? R.color.actionMinor_500 : R.color.primary_white;
                    Drawable backgroundTintDrawable = UtilsFunctions.tintDrawable(getContext(), R.drawable.ic_chevron_right, resId);
                    statusButton.setCompoundDrawablesWithIntrinsicBounds(null, null, backgroundTintDrawable, null);

                    statusButton.setOnClickListener(this);
                }
            } else {
                // In this variant the arrow is made visible first, because setEnabled(false) may
                // have hidden it.
                arrowRight.setVisibility(VISIBLE);

                if (readOnly) {
                    boolean isEmpty = TextUtils.isEmpty(textView.getText());
                    setVisibility(isEmpty ? GONE : VISIBLE);

                    deleteImage.setVisibility(GONE);

                    arrowRight.setImageDrawable(UtilsFunctions.tintDrawable(getContext(), R.drawable.ic_lock, R.color.grey_500));
                    arrowRight.setOnClickListener(null);
                    textView.setOnClickListener(null);
                } else {
                    arrowRight.setImageDrawable(UtilsFunctions.tintDrawable(getContext(), R.drawable.ic_chevron_right, R.color.grey_500));
                    arrowRight.setOnClickListener(this);
                }
            }

            // Runs last so the colors it picks can replace the icon tints set above.
            refreshTextColor(!readOnly);
        }
    }

    /**
     * Picks text and icon colors for the current state. With a button and a model set, the text
     * and icon take arrowColor rather than textColor; an enabled open state then forces
     * actionMinor_500 with a chevron. For example, disabled and open gives a lock tinted
     * actionMinor_500, and enabled and closed gives a white chevron.
     */
    protected void refreshTextColor(boolean enabled) {
        int textColor = getTextColor(enabled);
        int arrowColor = !isClosedState() ? R.color.actionMinor_500 : R.color.primary_white;

        if (statusButton != null) {
            if (textColor != -1) {
                statusButton.setTextColor(ContextCompat.getColor(getContext(), arrowColor));

                Drawable backgroundTintDrawable = UtilsFunctions.tintDrawable(getContext(), enabled ? R.drawable.ic_chevron_right : R.drawable.ic_lock, arrowColor);
                statusButton.setCompoundDrawablesWithIntrinsicBounds(null, null, backgroundTintDrawable, null);
            }

            if (enabled && !isClosedState()) {
                statusButton.setTextColor(ContextCompat.getColor(getContext(), R.color.actionMinor_500));
                Drawable backgroundTintDrawable = UtilsFunctions.tintDrawable(getContext(), R.drawable.ic_chevron_right, R.color.actionMinor_500);
                statusButton.setCompoundDrawablesWithIntrinsicBounds(null, null, backgroundTintDrawable, null);
            }
        } else {
            if (textColor != -1) {
                textView.setTextColor(ContextCompat.getColor(getContext(), textColor));
                arrowRight.setImageDrawable(UtilsFunctions.tintDrawable(getContext(), enabled ? R.drawable.ic_chevron_right : R.drawable.ic_lock, textColor));
            }
        }
    }

    /**
     * Returns a color resource id, or -1 when there is no model so callers skip recoloring. An
     * edit restriction or a closed state gives white; otherwise actionMajor_500 when enabled and
     * grey_500 when not.
     */
    protected int getTextColor(boolean enabled) {
        int textColor;
        if (model == null) {
            textColor = -1;
        } else if (hasEditionRestriction()) {
            textColor = android.R.color.white;
        } else if (isClosedState()) {
            textColor = android.R.color.white;
        } else {
            textColor = enabled ? R.color.actionMajor_500 : R.color.grey_500;
        }

        return textColor;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Disabling hides the widget when its text is empty, removes icons and listeners and hides
        // the cursor. Passing true only recolors; setReadOnly(false) is what re-adds listeners.
        if (model != null) {
            if (!enabled) {
                if (statusButton != null) {
                    boolean isEmpty = TextUtils.isEmpty(statusButton.getText());
                    setVisibility(isEmpty ? GONE : VISIBLE);

                    deleteImage.setVisibility(GONE);
                    statusButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    statusButton.setOnClickListener(null);

                    statusButton.setCursorVisible(false);
                } else {
                    boolean isEmpty = TextUtils.isEmpty(textView.getText());
                    setVisibility(isEmpty ? GONE : VISIBLE);

                    deleteImage.setVisibility(GONE);
                    arrowRight.setVisibility(GONE);
                    arrowRight.setOnClickListener(null);
                    textView.setOnClickListener(null);

                    textView.setCursorVisible(false);
                }
            }

            refreshTextColor(enabled);
        }
    }

    /**
     * Shows a dialog with data loaded from server
     */
    protected void showDialog() {
        // The dialog opens only when the subclass returns an actual String[]. An empty Object[],
        // such as the one returned when no model is set, shows nothing.
        Object[] filteredLabelsTable = getFilteredLabelsTable(valueListTable);
        if (filteredLabelsTable instanceof String[]) {
            DialogManager.createDialog(getContext(), StringsManager.getString(getContext(), titleKey),
                    "", true, "", "", "",
                    null, null, null, null, -1, null,
                    (String[]) filteredLabelsTable, (dialog1, which) -> {
                        // which is an index into filteredLabelsTable. setValuesSelected must apply
                        // the same filtering so the label and value at that index correspond.
                        setValuesSelected(which);
                        if (statusButton != null) {
                            statusButton.setText(String.valueOf(filteredLabelsTable[which]));
                        } else {
                            textView.setText(String.valueOf(filteredLabelsTable[which]));
                        }
                    }).show();
        }
    }

    /**
     * Checks if the field can be shown
     * <p>
     * A field can be shown if the {@link ValueListTable#values values} has more than one element, or a single element whose label is not "no result".
     */
    protected void checkValuesListValue() {
        // Only a visible widget loads the list, and it is hidden while loading. A widget that is
        // already hidden never loads, and valueListTable stays null.
        if (getVisibility() == VISIBLE) {
            setVisibility(GONE);
            ValuesListManager.getValueList(getContext(), tableName, false, (success, valueListTable1) -> {
                this.valueListTable = valueListTable1;

                // The hook runs before success is checked, so it also runs after a failed load.
                onValueListLoaded();

                if (success) {
                    // For example, a single entry labelled "No Result" (case ignored) hides the
                    // field, while two entries show it.
                    if (valueListTable1.values.isEmpty()
                            || (valueListTable1.values.size() == 1 && "no result".equalsIgnoreCase(valueListTable1.getLabels()[0]))) {
                        setVisibility(GONE);
                    } else {
                        setVisibility(VISIBLE);
                    }
                } else {
                    setVisibility(GONE);
                }
            });
        }
    }

    /**
     * Hook for subclasses, called after each load and with valueListTable already assigned.
     */
    protected void onValueListLoaded() {
        //no-op
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //no-op
    }

    /**
     * Removes the click listeners and makes the views not clickable nor focusable
     */
    protected void disableButtons() {
        // Unlike setEnabled, this also turns off clickability and focus and leaves visibility and
        // icons unchanged.
        if (statusButton != null) {
            statusButton.setOnClickListener(null);
            statusButton.setClickable(false);
            statusButton.setFocusable(false);
        } else {
            arrowRight.setOnClickListener(null);
            textView.setOnClickListener(null);
            arrowRight.setClickable(false);
            arrowRight.setFocusable(false);
            textView.setClickable(false);
            textView.setFocusable(false);
        }
    }

    protected abstract void updateViewWithModel();

    protected abstract String getCurrentStateValue();

    protected abstract int getCurrentStateId();

    protected abstract int getBranchId();

    protected abstract int getTypeId();

    /**
     * Drives the white text and white icon colors used in place of the normal ones.
     */
    protected abstract boolean isClosedState();

    protected abstract boolean isWorkflowEnabled();

    protected abstract boolean isMultiplePipelineEnabled();

    /**
     * Returns the name of the state field.
     * <p>
     * For instance, for accounts it is <code>idestadoempresa</code>.
     *
     * @return a field name
     */
    protected abstract String getStatusFieldName();

    /**
     * Gets background resource.
     *
     * @return the background resource
     */
    protected abstract int getBackgroundResource();

    /**
     * Returns the id representing the entity.
     * <p>
     * For instance, 1 for accounts.
     *
     * @return an id
     */
    protected abstract int getRelatedEntityType();

    /**
     * Labels and values must share order and filtering, because one dialog index selects from both
     * arrays.
     */
    protected abstract Object[] getFilteredLabelsTable(ValueListTable valueListTable);

    protected abstract Object[] getFilteredValuesTable(ValueListTable valueListTable);

    /**
     * id is the index chosen in the dialog, not a value id from the list.
     */
    protected abstract void setValuesSelected(int id);

    /**
     * Needs a model. The entity name is fixed to "accounts", and the current value is the state
     * label parsed by FormatsUtils.parseInt.
     */
    protected WorkflowBundle getWorkflowBundle() {
        EntityBreadCrumb entityBreadCrumb = new EntityBreadCrumb();
        entityBreadCrumb.setCurrentEntityType(model.getEntityType());
        entityBreadCrumb.setCurrentEntityId(model.getId());
        return new WorkflowBundle.Builder()
                .mFieldName(serverField)
                .mValueListTableName(tableName)
                .mEntityName("accounts")
                .mActivityFilter(entityBreadCrumb)
                .mDependantFieldName(getDependantField())
                .mDependantFieldValue(getDependantFieldValue())
                .mCurrentValue(FormatsUtils.parseInt(getCurrentStateValue()))
                .build();
    }

    /**
     * If the standard-field config names a parent, an idsucursal parent filters by branch id and
     * an idtipo parent filters by type id. Any other parent, including the "-1" returned when
     * there is no config, keeps the full list.
     */
    protected List<ValueList> getValuesListFilteredByParent() {
        List<ValueList> valuesList = getValuesList();

        String parentFieldName = getParentFieldDependency();
        if (!TextUtils.isEmpty(parentFieldName)) {
            if (hasBranchDependency(parentFieldName)) {
                valuesList = valueListTable.getFilteredValuesList(getBranchId(), false);
            } else if (hasTypeDependency(parentFieldName)) {
                valuesList = valueListTable.getFilteredValuesList(getTypeId(), false);
            }
        }

        return valuesList;
    }

    /**
     * Returns a list of {@link ValueList} from {@link ValueListTable#values}
     *
     * @return a list of {@link ValueList}
     */
    protected List<ValueList> getValuesList() {
        // Wraps each entry with its id and value and keeps a reference to the entry; returns an
        // empty list when the table has not loaded.
        List<ValueList> values = new ArrayList<>();
        if (valueListTable != null) {
            for (ValueListEntry entry : valueListTable.values) {
                ValueList value = new ValueList(entry.id, entry.getValue(), false);
                value.setValueListEntry(entry);
                values.add(value);
            }
        }

        return values;
    }

    protected String getParentFieldDependency() {
        // The status field name is lowercased for this lookup. "-1" stands for no config entry.
        StandardFieldEntry standardFieldEntry = Settings.getStandardField(getContext(), getCrudString(), getStatusFieldName().toLowerCase());
        return standardFieldEntry != null ? standardFieldEntry.getDependencyParentName() : "-1";
    }

    protected boolean hasBranchDependency(String dependencyParentName) {
        return "idsucursal".equalsIgnoreCase(dependencyParentName);
    }

    protected boolean hasTypeDependency(String dependencyParentName) {
        return "idtipo".equalsIgnoreCase(dependencyParentName);
    }

    /**
     * Retrieves a string to crud related to current entity.
     *
     * @return the CRUD related to current entity.
     */
    protected String getCrudString() {
        return ForceManagerEntityManager.getCrudString(getRelatedEntityType());
    }

    @Override
    public List<ValueList> filter(List<ValueList> input) {
        // A null input gives an empty list. Otherwise the entity type is passed as a string, for
        // example "1" for accounts.
        if (input == null) {
            return new ArrayList<>();
        }

        return WorkflowManager.filter(getContext(), input, "" + getRelatedEntityType(), serverField, getDependantField(), getDependantFieldValue(), getCurrentStateId());
    }

    /**
     * Collects ids from mandatory extra fields whose dynamism parent is the status field and that
     * have no non-empty stat on the model. For example, such a field with ids "3" and "5" and no
     * matching stat adds both ids. Ids repeat if several fields list them.
     */
    protected List<String> getStateIdsWithMandatoryExtraFieldsDependencies() {
        List<String> stateIds = new ArrayList<>();
        List<ExtraFieldEntry> extraFields = Settings.getExtraFieldsByEntity(getContext(), getCrudString());

        for (ExtraFieldEntry extraFieldEntry : extraFields) {
            boolean isDependency = getStatusFieldName().equalsIgnoreCase(extraFieldEntry.getDynamismParentName());

            if (isDependency && extraFieldEntry.isMandatory()) {
                List<String> entityIds = extraFieldEntry.getEntityIdsSplitted();

                boolean hasValue = false;

                // Null stats count as empty, so every matching field is treated as unfilled.
                List<Stat> stats = model.getStats() != null ? model.getStats() : new ArrayList<>();

                //check if field has value
                for (Stat stat : stats) {
                    if (extraFieldEntry.getFieldId().equalsIgnoreCase(stat.getFieldName()) &&
                            !TextUtils.isEmpty(stat.getValue())) {
                        hasValue = true;
                    }
                }

                if (!hasValue && !entityIds.isEmpty()) {
                    stateIds.addAll(entityIds);
                }
            }
        }

        return stateIds;
    }

    /**
     * Returns the field used for filtering the retrieved options.
     * <p>
     * By default, it is the id of the current user's type.
     *
     * @return the field
     */
    @Override
    public String getDependantField() {
        return "idTipoUsuario";
    }

    @Override
    public String getDependantFieldValue() {
        return Settings.getIdTipoUsuario(getContext());
    }

    /**
     * Returns true at the first extra field that has entity type ids and whose dynamism parent is
     * the status field.
     */
    protected boolean hasDynamicExtraFields() {
        //se obtiene la dependencia de extra para la validacion del permiso de edicion desde workflow
        List<ExtraFieldEntry> extraFields = Settings.getExtraFieldsByEntity(getContext(), getCrudString());
        for (ExtraFieldEntry extraFieldEntry : extraFields) {
            if (extraFieldEntry.hasEntityTypeIds() && getStatusFieldName().equalsIgnoreCase(extraFieldEntry.getDynamismParentName())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Starts from the configured read-only flag, then lets a smart field for the model's current
     * parent value override it. For example, entry readOnly false with map {idtipo: 4} and a smart
     * field for 4 marked read-only gives true. With no entry the result is false.
     */
    protected boolean isReadOnlyByConfig() {
        boolean readOnly = false;

        StandardFieldEntry entry = Settings.getStandardField(getContext(), getCrudString(), getStatusFieldName());

        if (entry != null) {
            readOnly = entry.isReadOnly();

            // getFilterByType must not return null, because containsKey is called on it.
            Map<String, String> map = model.getFilterByType();
            String dynamismParent = entry.getDynamismParentName();
            if (map.containsKey(dynamismParent)) {
                SmartField smartField = entry.getSmartField(map.get(dynamismParent), true);
                if (smartField != null) {
                    readOnly = smartField.getReadOnly();
                }
            }
        }

        return readOnly;
    }

    /**
     * With workflows on, edit permission is left to the workflow filter instead.
     */
    protected boolean hasEditionRestriction() {
        return !isWorkflowEnabled() && hasDynamicExtraFields();
    }

    public String getTitleKey() {
        return titleKey;
    }

    public void setActivityContext(Activity activityContext) {
        this.activityContext = activityContext;
    }
}
