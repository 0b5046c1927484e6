/*
 * Sort-order tab shown as page 1 beside the filter tab. It builds an OrderByWidget for the entity
 * type and fills it from the shared model stored under that same entity type. It hides the
 * additional-filters widget, which also hides the add/clear bar and keeps additional filters out
 * of clearing, results and returned data.
 */
package com.veldatia.forcemanager2.ui.views.fragments.filters;

import android.os.Bundle;

import com.veldatia.forcemanager.App;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager2.ui.views.widgets.filters.OrderByWidget;

public class FilterTabOrderByFragment extends BaseFilterFragment<OrderByWidget> {

    public static FilterTabOrderByFragment newInstance(int entityType) {

        // Always list mode, with detail entity -1.
        Bundle args = getFilterBundle(entityType, false, -1);
        FilterTabOrderByFragment filterTabOrderByFragment = new FilterTabOrderByFragment();
        filterTabOrderByFragment.setArguments(args);
        return filterTabOrderByFragment;

    }

    @Override
    protected OrderByWidget initFilterWidget() {
        // Uses the application context, not the activity's, and sets the entity type before
        // returning so the widget knows it when setWidgetData runs.
        OrderByWidget orderByWidget = new OrderByWidget(App.getAppContext(), isDetail);
        orderByWidget.setEntityType(entityType);
        return orderByWidget;
    }

    @Override
    protected void setWidgetData() {
        // The model is looked up by entityType, the same key FilterAgendaTaskFragment reads for
        // its fast-filter option.
        getFilterWidget().setData(App.getBaseFilterModel(entityType));
    }

    @Override
    public int getPageNumber() {
        return 1;
    }

    @Override
    public int getTitle() {
        return R.string.key_label_order_by;
    }

    /**
     * Returning false also makes the inherited mustDisplayRestoreOrAddBar false, so the whole
     * add/clear bar is hidden.
     */
    @Override
    protected boolean showAdditionalFiltersViewWidget() {
        return false;
    }



}
