/*
 * Filter tab for sales orders. It builds a FiltersSalesOrdersWidget and fills it from the shared
 * filter model under key 1600 in detail mode or key 31 otherwise. Additional filters, clearing and
 * result handling are inherited from BaseFilterFragment.
 */
package com.veldatia.forcemanager2.ui.views.fragments.filters;

import com.veldatia.forcemanager.App;
import com.veldatia.forcemanager2.ui.views.model.filters.FilterSalesOrderModel;
import com.veldatia.forcemanager2.ui.views.widgets.filters.FiltersSalesOrdersWidget;

public class FilterSalesOrderFragment extends BaseFilterFragment<FiltersSalesOrdersWidget> {

    public static FilterSalesOrderFragment newInstance(int entityType, boolean isDetail, int detailEntityType) {
        FilterSalesOrderFragment filterSalesOrderFragment = new FilterSalesOrderFragment();
        filterSalesOrderFragment.setArguments(getFilterBundle(entityType, isDetail, detailEntityType));
        return filterSalesOrderFragment;
    }

    @Override
    protected FiltersSalesOrdersWidget initFilterWidget() {
        return new FiltersSalesOrdersWidget(getActivity(), isDetail);
    }

    @Override
    protected void setWidgetData() {
        // Both keys must hold a FilterSalesOrderModel, or the cast fails at view creation.
        FilterSalesOrderModel model = (FilterSalesOrderModel) App.getBaseFilterModel(isDetail ? 1600 : 31);
        getFilterWidget().setData(model);
    }
}
