/*
 * Filter tab for agenda tasks. It fills a FiltersAgendaTaskWidget from the shared model under key
 * 1500 in detail mode or 160 otherwise. If the host activity's intent carries an EntityBreadCrumb
 * under "filter" that asks to filter by user and holds a responsible value, that value is fixed in
 * the model and the responsible field is made read-only. When data is read back outside detail
 * mode, it also carries over the fast-filter option stored for the entity type.
 */
package com.veldatia.forcemanager2.ui.views.fragments.filters;

import android.content.Intent;
import android.text.TextUtils;

import com.veldatia.forcemanager.App;
import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager2.ui.views.model.filters.BaseFilterModel;
import com.veldatia.forcemanager2.ui.views.model.filters.FilterAgendaTaskModel;
import com.veldatia.forcemanager2.ui.views.widgets.filters.FiltersAgendaTaskWidget;

public class FilterAgendaTaskFragment extends BaseFilterFragment<FiltersAgendaTaskWidget> {
    public static FilterAgendaTaskFragment newInstance(int entityType, boolean isDetail, int detailEntityType) {
        FilterAgendaTaskFragment newInstance = new FilterAgendaTaskFragment();
        newInstance.setArguments(getFilterBundle(entityType, isDetail, detailEntityType));
        return newInstance;
    }

    @Override
    protected FiltersAgendaTaskWidget initFilterWidget() {
        return new FiltersAgendaTaskWidget(getActivity(), isDetail);
    }

    @Override
    protected void setWidgetData() {
        // Detail and list modes read different stored models, for example 1500 versus 160.
        int filterCode = isDetail ? 1500 : 160;
        FilterAgendaTaskModel model = (FilterAgendaTaskModel) App.getBaseFilterModel(filterCode);
        Intent intent = (getActivity() != null) ? getActivity().getIntent() : null;
        // Every step is null-checked: a missing activity, intent, extras or "filter" extra all
        // leave crumb null, and the model is then used unchanged.
        EntityBreadCrumb crumb = (intent != null && intent.getExtras() != null) ? (EntityBreadCrumb) intent.getExtras().get("filter") : null;
        if (crumb != null) {
            // Comparing from the literal side means a missing "filterByUser" value reads as false
            // instead of failing.
            boolean filterByUser = "1".equals(crumb.getString("filterByUser"));
            String responsible = crumb.getString(12);
            if (filterByUser && !TextUtils.isEmpty(responsible)) {
                ((FiltersAgendaTaskWidget) getFilterWidget()).responsable.setEditable(false);
                model.setIdResponsable(responsible);
            }
        }
        // The responsible id must be set on the model before setData, so the widget shows the
        // locked value.
        getFilterWidget().setData(model);
    }

    @Override
    public BaseFilterModel getFilterWidgetsData() {
        // The cast relies on the widget's data being a FilterAgendaTaskModel.
        FilterAgendaTaskModel filterWidgetsData = (FilterAgendaTaskModel) super.getFilterWidgetsData();
        // Only the list view applies the fast filter. If no model is stored under entityType, or
        // it has no fast-filter option, the data is returned as the widget produced it.
        if (!isDetail) {
            BaseFilterModel baseFilterModel = App.getBaseFilterModel(entityType);
            if (baseFilterModel != null && baseFilterModel.getmFastFilterOption() != null) {
                filterWidgetsData.changeFastFilterValue(getContext(),baseFilterModel.getmFastFilterOption());
            }
        }
        return filterWidgetsData;
    }
}
