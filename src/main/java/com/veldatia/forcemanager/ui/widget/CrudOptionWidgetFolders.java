/*
 * Status option widget bound to an Expediente model, from which it reads the state label, state
 * id, branch and type id. updateViewWithModel shows the state on statusButton with a tinted
 * chevron, or hides the widget when there is no state. A pick goes from setValuesSelected to
 * saveNewStateAndRatio, which updates state and optional ratio, marks the model with CRUD status 1
 * and writes it to EntitiesCache. Option lists are filtered by the current state id and
 * filter(getValuesList()). An empty option list locks the widget read-only.
 */
package com.veldatia.forcemanager.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.model.Expediente;
import com.veldatia.forcemanager.model.ValueList;
import com.veldatia.forcemanager.model.ValueListTable;
import com.veldatia.forcemanager.model.ValuesListManager;
import com.veldatia.forcemanager.model.cache.EntitiesCache;
import com.veldatia.forcemanager.utils.UtilsFunctions;

public class CrudOptionWidgetFolders extends CrudOptionWidget {

    /**
     * Starts at -1 and is set only by saveNewStateAndRatio, which stores the end-state type the
     * model had before the change, so callers can compare it with getState() afterwards.
     */
    private int lastStatus = -1;

    public CrudOptionWidgetFolders(Context context) {
        super(context);
    }

    public CrudOptionWidgetFolders(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CrudOptionWidgetFolders(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void updateViewWithModel() {
        String currentStateValue = getCurrentStateValue();

        statusButton.setText(currentStateValue);

        // A null or empty state hides the whole widget instead of showing a blank button.
        if (!TextUtils.isEmpty(currentStateValue)) {
            this.setVisibility(VISIBLE);
            // The chevron is white on closed states, whose background is positive or negative, and
            // actionMinor_500 otherwise.
            int colorTint = isClosedState() ? R.color.primary_white : R.color.actionMinor_500;
            statusButton.setCompoundDrawablesWithIntrinsicBounds(null, null, UtilsFunctions.tintDrawable(getContext(), R.drawable.ic_chevron_right, colorTint), null);
            // Option loading runs only when there is a state to show.
            onValueListLoaded();
        } else {
            this.setVisibility(GONE);
        }
    }

    @Override
    protected String getCurrentStateValue() {
        // Every getter here casts model to Expediente, so the widget works only with that model
        // type.
        return ((Expediente) model).getEstado();
    }

    public int getState() {
        return ((Expediente) model).isEndStateType();
    }

    @Override
    protected int getCurrentStateId() {
        return ((Expediente) model).getIdEstado();
    }

    @Override
    protected int getBranchId() {
        return ((Expediente) model).getIdEnvironment();
    }

    @Override
    protected int getTypeId() {
        return ((Expediente) model).getIdTipoExpediente();
    }

    @Override
    protected boolean isWorkflowEnabled() {
        // The workflow flag is read from the "workflowsOpportunities" parameter.
        return Settings.getParameterBoolean(getContext(), "workflowsOpportunities");
    }

    @Override
    protected boolean isMultiplePipelineEnabled() {
        return Settings.getAllowOpportunityPipeline(getContext());
    }

    @Override
    protected void onValueListLoaded() {
        super.onValueListLoaded();

        // With no table loaded yet, neither read-only state nor text colour is changed.
        if(valueListTable != null) {
            Object[] filteredLabels = getFilteredLabelsTable(valueListTable);
            boolean hasValues = filteredLabels != null && filteredLabels.length != 0;
            // A null or empty filtered list means no state can be reached from the current one, so
            // editing is locked. Nothing here turns it back on when values appear later.
            if(!hasValues) {
                setReadOnly(true);
            }
            refreshTextColor(hasValues);
        }
    }

    @Override
    protected void setValuesSelected(int which) {
        // which indexes the filtered arrays. Labels and values are filtered with the same
        // arguments, so the same index points to the matching label and id.
        String labelsSelected = String.valueOf(getFilteredLabelsTable(valueListTable)[which]);
        int valuesSelected = Integer.parseInt(String.valueOf(getFilteredValuesTable(valueListTable)[which]));

        com.veldatia.forcemanager.model.ValueListEntry values = ValuesListManager.getValueListEntry(valuesSelected, valueListTable);
        // ratioStatus is divided by 10 with integer division, so 70 gives 7 and 75 also gives 7. A
        // negative ratioStatus gives -1, which later means "leave ratio alone".
        final int ratio = values.ratioStatus >= 0 ? (values.ratioStatus / 10) : -1;

        saveNewStateAndRatio(labelsSelected, valuesSelected, ratio);
    }

    protected void saveNewStateAndRatio(String labelsSelected, int valuesSelected, int ratio) {
        // Taken before setEstado so it reflects the end-state type of the previous state.
        lastStatus = ((Expediente) model).isEndStateType();
        ((Expediente) model).setEstado(labelsSelected, valuesSelected, getContext());
        // With -1 the model keeps its existing ratio.
        if (ratio != -1) {
            ((Expediente) model).setRatio(String.valueOf(ratio));
        }
        model.setCRUDStatus(1);
        // The model is cached only after state and ratio are both set, so the cached copy carries
        // both changes.
        EntitiesCache.createEntity(getContext(), model, true);
    }

    @Override
    protected Object[] getFilteredLabelsTable(ValueListTable table) {
        // Without a model there is no current state to filter from, so callers see zero options.
        if(model == null) {
            return new Object[0];
        }
        return table.getFilteredLabels(getCurrentStateId(), false, filter(getValuesList()));
    }

    @Override
    protected Object[] getFilteredValuesTable(ValueListTable table) {
        if(model == null) {
            return new Object[0];
        }
        // Must stay filtered exactly like getFilteredLabelsTable, or setValuesSelected pairs a
        // label with the wrong id.
        return table.getFilteredValues(getCurrentStateId(), false, filter(getValuesList()));
    }

    @Override
    protected String getStatusFieldName() {
        return "idestadoobra";
    }

    @Override
    protected int getBackgroundResource() {
        if(model == null) {
            return -1;
        }
        // Only a closed state gets a verdict colour: end type 1 gives positive_500 and 0 gives
        // negative_500. Any other closed type, and every open state, falls through to
        // actionMinor_050.
        if(isClosedState()) {
            int status = ((Expediente) model).isEndStateType();
            if (status == 1) {
                return R.color.positive_500;
            } else if (status == 0) {
                return R.color.negative_500;
            }
        }
        return R.color.actionMinor_050;
    }

    @Override
    protected boolean isClosedState() {
        // The instanceof test makes a null or non-Expediente model count as not closed instead of
        // throwing.
        return model instanceof Expediente && ((Expediente) model).isEndState();
    }

    public int getLastStatus() {
        return lastStatus;
    }

    public void setLastStatus(int lastStatus) {
        this.lastStatus = lastStatus;
    }

    @Override
    protected int getRelatedEntityType() {
        return 3;
    }
}
