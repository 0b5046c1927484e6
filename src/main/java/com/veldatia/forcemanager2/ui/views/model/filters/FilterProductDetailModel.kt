package com.veldatia.forcemanager2.ui.views.model.filters

class FilterProductDetailModel : FilterProductModel() {

    /**
     * Overwrites this instance's availability and additional filters from filter, then returns
     * this so the call can be chained.
     */
    fun copyFilter(filter: FilterProductModel): FilterProductDetailModel {
        availabilityId = filter.availabilityId
        availabilityLabel = filter.availabilityLabel
        mAdditionalFilters = filter.getmAdditionalFilters()
        return this
    }

    override fun getEntityType(): Int = 1650
}
