/*
 * State picker for a Company. It reads the state label, state id, branch and type from the bound
 * model and colors the button by whether the company is won or lost. Options come from the loaded
 * table, narrowed by the current state id and by the workflow filter. A selection writes the new
 * state into the company, sets CRUD status 1 and saves it through EntitiesCache.
 * updateViewWithModel dereferences statusButton, so the layout must provide one.
 */
package com.veldatia.forcemanager.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.model.Company;
import com.veldatia.forcemanager.model.ValueListTable;
import com.veldatia.forcemanager.model.cache.EntitiesCache;
import com.veldatia.forcemanager.model.workflow.interfaces.FiltrableValueList;
import com.veldatia.forcemanager.utils.UtilsFunctions;

/**
 * Option widget for selecting the state of a {@link Company}.
 */
public class CrudOptionWidgetCompanies extends CrudOptionWidget implements FiltrableValueList {

    public CrudOptionWidgetCompanies(Context context) {
        super(context);
    }

    public CrudOptionWidgetCompanies(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CrudOptionWidgetCompanies(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void updateViewWithModel() {
        // An empty state hides the whole widget. Otherwise the widget is shown with a chevron
        // colored by closed state, and onValueListLoaded reapplies read-only styling if the list
        // has already loaded.
        String currentState = getCurrentStateValue();
        statusButton.setText(currentState);
        if (!TextUtils.isEmpty(currentState)) {
            setVisibility(VISIBLE);
            int resId = !isClosedState() ? R.color.actionMinor_500 : R.color.primary_white;
            Drawable backgroundTintDrawable = UtilsFunctions.tintDrawable(getContext(), R.drawable.ic_chevron_right, resId);
            statusButton.setCompoundDrawablesWithIntrinsicBounds(null, null, backgroundTintDrawable, null);

            onValueListLoaded();
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * These getters cast model to Company, so any other model type throws ClassCastException.
     */
    protected String getCurrentStateValue() {
        return ((Company) model).getEstadoEmpresa();
    }

    protected int getCurrentStateId() {
        return ((Company) model).getIdEstadoEmpresa();
    }

    protected int getBranchId() {
        return ((Company) model).getIdEnvironment();
    }

    protected int getTypeId() {
        return ((Company) model).getIdTipoEmpresa();
    }

    protected boolean isWorkflowEnabled() {
        return Settings.getParameterBoolean(getContext(), "workflowsAccounts");
    }

    @Override
    protected void onValueListLoaded() {
        super.onValueListLoaded();

        // Skipped until the table loads. If filtering leaves no labels, for example a length of 0,
        // the widget becomes read-only and is recolored as disabled.
        if (valueListTable != null) {
            Object[] filteredLabelsTable = getFilteredLabelsTable(valueListTable);
            boolean readOnly = (filteredLabelsTable == null) || filteredLabelsTable.length == 0;
            if (readOnly) {
                setReadOnly(true);
            }
            refreshTextColor(!readOnly);
        }
    }

    /**
     * The label and the value at the same dialog index are used. The value is parsed as an int,
     * and a non-numeric value throws NumberFormatException.
     */
    protected void setValuesSelected(int id) {
        saveNewState(String.valueOf(getFilteredLabelsTable(valueListTable)[id]),
                Integer.parseInt(String.valueOf(getFilteredValuesTable(valueListTable)[id])));
    }

    protected void saveNewState(String newStateLabel, int newStateId) {
        ((Company) model).setEstadoEmpresa(newStateLabel, newStateId, getContext());
        // Sets CRUD status 1 before passing the model to EntitiesCache.createEntity.
        model.setCRUDStatus(1);
        EntitiesCache.createEntity(getContext(), model, true);
    }

    protected String getStatusFieldName() {
        return "idestadoempresa";
    }

    protected int getBackgroundResource() {
        if (model == null) {
            return -1;
        } else {
            Company company = (Company) model;

            // Won uses the positive color, lost the negative color, and any other state the
            // minor-action tint.
            if (company.isWin()) {
                return R.color.positive_500;
            } else if (company.isLost()) {
                return R.color.negative_500;
            } else
                return R.color.actionMinor_050;
        }
    }

    @Override
    protected Object[] getFilteredLabelsTable(ValueListTable valueListTable) {
        // The empty Object[] is not a String[], so showDialog opens nothing.
        if (model == null) {
            return new Object[]{};
        }

        // The full list, with no parent-dependency narrowing, goes through the workflow filter
        // before the table narrows it by the current state id.
        return valueListTable.getFilteredLabels(getCurrentStateId(), false, filter(getValuesList()));
    }

    @Override
    protected Object[] getFilteredValuesTable(ValueListTable valueListTable) {
        if (model == null) {
            return new Object[]{};
        }

        return valueListTable.getFilteredValues(getCurrentStateId(), false, filter(getValuesList()));
    }

    @Override
    public String getDependantField() {
        return "idTipoUsuario";
    }

    @Override
    public String getDependantFieldValue() {
        return Settings.getIdTipoUsuario(getContext());
    }

    @Override
    protected boolean isClosedState() {
        // A company counts as closed only when it is won or lost; no model counts as open.
        boolean closed = false;
        if (model != null) {
            Company company = (Company) model;
            closed = company.isWin() || company.isLost();
        }

        return closed;
    }

    protected int getRelatedEntityType() {
        return 1;
    }

    @Override
    protected boolean isMultiplePipelineEnabled() {
        return false;
    }
}
