/*
 * The company-state page of the map filter. It supplies the title and the empty-value label, and
 * matches entities on their estadoempresa field. It enables cells from the comma-separated ids in
 * the crumb key "stateCompany", and writes the enabled states back into FilterCompanyModel.
 */
package com.veldatia.forcemanager.ui.filters.company;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.veldatia.forcemanager.App;
import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.model.DTO.Geolocalizedentities;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager2.ui.views.model.filters.FilterCompanyModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StateFilter extends ValueListInfoMapWidget {
    public StateFilter(Context context) {
        super(context);
    }

    public StateFilter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StateFilter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected String getLabelEmpty() {
        return StringsManager.getString(getContext(), R.string.key_label_withoutState);
    }

    @Override
    protected String getTitle() {
        return StringsManager.getString(getContext(), R.string.key_label_status);
    }

    /**
     * Every cell becomes editable. With "stateCompany" set to "3,7", only cells whose valueId
     * string equals "3" or "7" stay enabled. Matching is exact, so " 7" would not match. A missing
     * or empty value enables all cells. Exceptions are printed, and super.changeFilter still runs
     * afterwards.
     */
    @Override
    public void changeFilter(EntityBreadCrumb crumb) {
        try {
            List<FilterEntityMapWidget> items = getFilterMapEntities();
            if (!TextUtils.isEmpty(crumb.getString("stateCompany"))) {
                List<String> valueIds = new ArrayList<String>(Arrays.asList(crumb.getString("stateCompany").split(",")));
                for (FilterEntityMapWidget ticketStatusFilterView : items) {
                    ticketStatusFilterView.setEditable(true);
                    if (valueIds.contains(String.valueOf((ticketStatusFilterView.getEntity().getValueId())))) {
                        ticketStatusFilterView.setEnabled(true);
                    } else {
                        ticketStatusFilterView.setEnabled(false);
                    }
                }
            } else {
                for (FilterEntityMapWidget ticketStatusFilterView : items) {
                    ticketStatusFilterView.setEnabled(true);
                    ticketStatusFilterView.setEditable(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.changeFilter(crumb);
    }

    /**
     * Fixed table name handed to the base class through this override.
     */
    @Override
    protected String getTableName() {
        return "tblEstadosEmpresa";
    }

    /**
     * Case-insensitive match; a null estadoempresa gives false, because equalsIgnoreCase returns
     * false for null.
     */
    @Override
    protected boolean showItem(String itemId, Geolocalizedentities entity) {
        return (itemId.equalsIgnoreCase(entity.estadoempresa));
    }

    /**
     * Counts both null and "" as having no state.
     */
    @Override
    protected boolean showEmpty(String itemId, Geolocalizedentities entity) {
        return TextUtils.isEmpty(entity.estadoempresa);
    }

    /**
     * The two lists run in parallel, so index i holds the label and the id of the same enabled
     * filter. When every filter is enabled, both lists stay empty instead of listing all states,
     * and that empty result is still written to the model.
     */
    @Override
    public void buildFilterWithWidgetsConfig(EntityBreadCrumb crumb) {
        ArrayList<String> states = new ArrayList<String>();
        ArrayList<String> idStates = new ArrayList<String>();
        if (!allFiltersEnabled()) {
            for (FilterMapEntity filterMapEntity : getFiltersEnabled()) {
                states.add(filterMapEntity.info);
                idStates.add(String.valueOf(filterMapEntity.valueId));
            }
        }
        ((FilterCompanyModel) App.getBaseFilterModel(1)).setStateText(states);
        ((FilterCompanyModel) App.getBaseFilterModel(1)).setIdState(idStates);
    }
}
