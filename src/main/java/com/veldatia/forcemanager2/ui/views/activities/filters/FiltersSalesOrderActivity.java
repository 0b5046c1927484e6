/*
 * Filter screen for sales orders. It supplies the sales-order filter fragment to the tab host, and
 * when widget data is collected it stores the result in the App-level filter store. The store key
 * is the detail entity id when isDetail is set, and this screen's own entity id otherwise.
 */
package com.veldatia.forcemanager2.ui.views.activities.filters;

import com.veldatia.forcemanager.App;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager2.ui.views.fragments.filters.BaseFilterFragment;
import com.veldatia.forcemanager2.ui.views.fragments.filters.FilterSalesOrderFragment;
import com.veldatia.forcemanager2.ui.views.model.filters.FilterSalesOrderDetailModel;
import com.veldatia.forcemanager2.ui.views.model.filters.FilterSalesOrderModel;

public class FiltersSalesOrderActivity extends BaseTabFilterActivity<FilterSalesOrderFragment> {

    @Override
    protected FilterSalesOrderFragment getDefaultFilterFragment() {
        return FilterSalesOrderFragment.newInstance(getEntityId(), isDetail, mDetailEntityType);
    }

    @Override
    protected String getActionBarTitle() {
        return StringsManager.getString(this, com.veldatia.forcemanager.R.string.key_title_filters);
    }

    @Override
    protected void getWidgetData() {
        FilterSalesOrderModel filterModel = null;
        FilterSalesOrderDetailModel filterDetailModel = null;
        FilterSalesOrderModel salesOrderFilterModel;
        for (BaseFilterFragment<?> fragment : getFilterFragmentList()) {
            // The cast assumes each fragment in the list returns a FilterSalesOrderModel. When
            // several fragments do, the last non-null one wins.
            salesOrderFilterModel = (FilterSalesOrderModel) fragment.getFilterWidgetsData();

            if (salesOrderFilterModel != null) {
                if (isDetail) {
                    // In detail mode the collected model is copied into a detail model before
                    // storing.
                    filterDetailModel = new FilterSalesOrderDetailModel().copyFilter(salesOrderFilterModel);
                } else {
                    filterModel = salesOrderFilterModel;
                }
            }
        }

        // When every fragment returned null, setBaseFilterModel is not called at all.
        if (filterModel != null || filterDetailModel != null) {
            if (isDetail) {
                App.setBaseFilterModel(getDetailEntityId(), filterDetailModel);
            } else {
                App.setBaseFilterModel(getEntityId(), filterModel);
            }
        }
    }

    @Override
    protected int getEntityId() {
        return 31;
    }

}
