/*
 * Product filter subtype that keeps all of FilterProductModel's state and parceling but reports
 * its own entity type. copyFilter lets a new instance start from an existing product filter's
 * availability choice and additional filters.
 */
package com.veldatia.forcemanager2.ui.views.model.filters

import android.os.Parcel
import android.os.Parcelable

class FilterProductDetailModel : FilterProductModel {

    constructor() : super()

    constructor(parcel: Parcel) : super(parcel)

    /**
     * Overwrites this instance's availability id, label and additional filters with the given
     * filter's values and returns this same instance, so the call can be chained right after the
     * constructor.
     */
    fun copyFilter(filter: FilterProductModel): FilterProductDetailModel {
        availabilityId = filter.availabilityId
        availabilityLabel = filter.availabilityLabel
        mAdditionalFilters = filter.getmAdditionalFilters()
        return this
    }

    /**
     * Replaces the parent's 4, so code that branches on the entity type treats this filter apart
     * from a plain product filter.
     */
    override fun getEntityType(): Int = 1650

    companion object {
        /**
         * Its own creator, so a filter restored from a parcel keeps this type and its entity type.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<FilterProductDetailModel> = object : Parcelable.Creator<FilterProductDetailModel> {
            override fun createFromParcel(parcel: Parcel): FilterProductDetailModel {
                return FilterProductDetailModel(parcel)
            }

            override fun newArray(size: Int): Array<FilterProductDetailModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
