/*
 * Status option widget bound to a SalesOrder model. It shows the order's state text in textView,
 * or "-" with the layout's original colours when there is none. Workflow, multiple pipelines, type
 * id, background and text colour overrides, closed states and value filtering are all switched off
 * here. Read-only can also come from the standard field configuration for serverField. A pick
 * writes the label and id straight into the SalesOrder, marks it with CRUD status 1 and stores it
 * in EntitiesCache.
 */
package com.veldatia.forcemanager.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.managers.ForceManagerEntityManager;
import com.veldatia.forcemanager.model.SalesOrder;
import com.veldatia.forcemanager.model.StandardFieldEntry;
import com.veldatia.forcemanager.model.ValueList;
import com.veldatia.forcemanager.model.ValueListTable;
import com.veldatia.forcemanager.model.cache.EntitiesCache;
import com.veldatia.forcemanager.utils.UtilsFunctions;

import java.util.List;

public class CrudOptionWidgetSalesOrders extends CrudOptionWidget {

    /**
     * Holds the text colours textView had from its layout, so the "-" branch can restore them
     * after a state set text_primary.
     */
    private ColorStateList defaultTextColors;

    public CrudOptionWidgetSalesOrders(Context context) {
        super(context);
    }

    public CrudOptionWidgetSalesOrders(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CrudOptionWidgetSalesOrders(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void updateViewWithModel() {
        // Captured only once, before the first colour change; capturing on a later call would
        // record text_primary instead.
        if (defaultTextColors == null) {
            defaultTextColors = textView.getTextColors();
        }
        if (!TextUtils.isEmpty(getCurrentStateValue())) {
            textView.setText(((SalesOrder) model).getStateSalesOrder());
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_primary));
            // Only this branch changes the arrow's visibility.
            arrowRight.setVisibility(VISIBLE);
        } else {
            textView.setText("-");
            textView.setTextColor(defaultTextColors);
        }
    }

    @Override
    protected String getCurrentStateValue() {
        return ((SalesOrder) model).getStateSalesOrder();
    }

    @Override
    protected int getCurrentStateId() {
        return ((SalesOrder) model).getIdStateSalesOrder();
    }

    @Override
    protected int getBranchId() {
        return ((SalesOrder) model).getIdEnvironment();
    }

    @Override
    protected int getTypeId() {
        // -1 here and the false workflow and pipeline flags keep type- and pipeline-based options
        // out.
        return -1;
    }

    @Override
    protected boolean isWorkflowEnabled() {
        return false;
    }

    @Override
    protected boolean isMultiplePipelineEnabled() {
        return false;
    }

    @Override
    protected boolean isReadOnlyByConfig() {
        // The field is looked up by the entity's CRUD string for type 31 and by serverField. A
        // missing field counts as editable.
        StandardFieldEntry field = Settings.getStandardField(
                getContext(), ForceManagerEntityManager.getCrudString(getRelatedEntityType()),
                serverField);
        return field != null && field.isReadOnly();
    }

    @Override
    public void setReadOnly(boolean readOnly) {
        super.setReadOnly(readOnly);

        // The right margin is set to 16dp on every call, whatever the flag, and the other margins
        // are reset to 0. The button's layout params must be MarginLayoutParams or the cast
        // throws.
        if (statusButton != null) {
            ViewGroup.MarginLayoutParams params =
                    (ViewGroup.MarginLayoutParams) statusButton.getLayoutParams();
            params.setMargins(0, 0, UtilsFunctions.dpToPx(16), 0);
            statusButton.setLayoutParams(params);
        }
    }

    @Override
    protected void setValuesSelected(int which) {
        // which indexes the filtered arrays, which are filtered alike, so label and id at that
        // index belong together.
        String labelsSelected = String.valueOf(getFilteredLabelsTable(valueListTable)[which]);
        int valuesSelected = Integer.parseInt(String.valueOf(getFilteredValuesTable(valueListTable)[which]));

        // A model that is not a SalesOrder leaves the pick unapplied and nothing is cached.
        if(model instanceof SalesOrder) {
            ((SalesOrder) model).setStateSalesOrder(labelsSelected);
            ((SalesOrder) model).setIdStateSalesOrder(valuesSelected);
            model.setCRUDStatus(1);
            EntitiesCache.createEntity(getContext(), model, true);
        }
    }

    @Override
    protected boolean hasEditionRestriction() {
        // Editing is restricted exactly when the field has dynamic extra fields.
        return hasDynamicExtraFields();
    }

    @Override
    protected String getStatusFieldName() {
        return "idestadosalesorder";
    }

    @Override
    protected Object[] getFilteredLabelsTable(ValueListTable table) {
        // Only the current state id filters the table; no value-list filter is applied here.
        return table.getFilteredLabels(getCurrentStateId(), false);
    }

    @Override
    protected Object[] getFilteredValuesTable(ValueListTable table) {
        return table.getFilteredValues(getCurrentStateId(), false);
    }

    @Override
    protected int getBackgroundResource() {
        // -1 is returned for both background and text colour.
        return -1;
    }

    @Override
    protected int getTextColor(boolean isTable) {
        return -1;
    }

    @Override
    protected boolean isClosedState() {
        return false;
    }

    @Override
    protected int getRelatedEntityType() {
        // Also used in isReadOnlyByConfig to pick the CRUD string for the field lookup.
        return 31;
    }

    @Override
    public List<ValueList> filter(List<ValueList> valueList) {
        // Returns the list it was given, so every value stays available.
        return valueList;
    }
}
