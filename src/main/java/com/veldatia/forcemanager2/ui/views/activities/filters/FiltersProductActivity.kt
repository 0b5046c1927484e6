/*
 * Collects the product filter from the tab fragments and stores it in App. getWidgetData reads
 * every fragment from getFilterFragmentList and keeps the last non-null model. It saves that model
 * under detailEntityId as a FilterProductDetailModel copy when isDetail is set, and otherwise
 * under entityId. getDefaultFilterFragment builds the product fragment from the same entityId and
 * isDetail flag.
 */
package com.veldatia.forcemanager2.ui.views.activities.filters

import com.veldatia.forcemanager.App
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.ui.strings.StringsManager
import com.veldatia.forcemanager2.ui.views.fragments.filters.FilterProductFragment
import com.veldatia.forcemanager2.ui.views.model.filters.FilterProductDetailModel
import com.veldatia.forcemanager2.ui.views.model.filters.FilterProductModel

class FiltersProductActivity
    : BaseTabFilterActivity<FilterProductFragment>() {

    override
    fun getEntityId(): Int = 4

    override
    fun getWidgetData() {
        var productData: FilterProductModel? = null
        var productDetailData: FilterProductDetailModel? = null
        // A later tab with data replaces an earlier result, so if two tabs return models, only the
        // second is stored. A non-null result of another type makes the cast throw
        // ClassCastException.
        getFilterFragmentList().forEach {
            val widgetData = it.getFilterWidgetsData() as FilterProductModel?
            if (widgetData != null) {
                if (isDetail)
                    productDetailData = FilterProductDetailModel().copyFilter(widgetData)
                else
                    productData = widgetData
            }
        }

        // When every tab returns null, the store call is skipped entirely.
        if (productData != null || productDetailData != null) {
            if (isDetail) App.setBaseFilterModel(detailEntityId, productDetailData)
            else App.setBaseFilterModel(entityId, productData)
        }
    }

    override fun getActionBarTitle(): String =
        StringsManager.getString(this, R.string.key_label_product_filter)
    override fun getDefaultFilterFragment(): FilterProductFragment = FilterProductFragment.newInstance(
        entityId, isDetail
    )
}
