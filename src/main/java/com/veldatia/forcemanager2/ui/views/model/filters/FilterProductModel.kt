/*
 * Product filter that adds an availability choice (an id plus its display label) to the additional
 * filters held by BaseFilterModel. New and cleared filters get id "1" with the available-products
 * label. getData writes the id into an EntityBreadCrumb as "isActive" and attaches the JSON filter
 * and title. getTitleList builds the chips the user sees, and removing the matching chip empties
 * the choice. The same fields round-trip through a Parcel.
 */
package com.veldatia.forcemanager2.ui.views.model.filters

import android.os.Parcel
import android.os.Parcelable

import com.veldatia.forcemanager.App
import com.veldatia.forcemanager.EntityBreadCrumb
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.ui.strings.StringsManager
import com.veldatia.forcemanager2.ui.views.widgets.chips.ChipItem
import com.veldatia.forcemanager2.ui.views.widgets.chips.lib.Chip

import org.json.JSONObject

open class FilterProductModel : BaseFilterModel {


    /**
     * An empty availabilityId means no availability constraint: getData then skips "isActive" and
     * hasFiltersEnabled returns false.
     */
    var availabilityLabel: String = ""
    /**
     * Has no initializer, so every constructor must assign it.
     */
    var availabilityId: String

    /**
     * Sets the same defaults that clearFilter() restores.
     */
    constructor() : super() {
        availabilityId = "1"
        availabilityLabel = StringsManager.getString(App.getAppContext(), R.string.key_label_product_filter_available_products)
    }

    /**
     * "isActive" is put before the JSON filter is built from this same breadcrumb, and it is left
     * untouched when the id is empty.
     */
    override fun getData(filter: EntityBreadCrumb): EntityBreadCrumb {

        if (availabilityId.isNotEmpty()) {
            filter.put("isActive", availabilityId)
        }

        filter.setJsonFilterSearch(getJsonFilter(filter))
        filter.setFilterTitleBreadCrumb(getTitle())
        return filter
    }

    /**
     * After this, the model holds the default id "1" again, but the breadcrumb has no "isActive"
     * until getData runs again.
     */
    override fun clearFilter(filter: EntityBreadCrumb) {
        super.clearFilter(filter)
        clearFilter()
        filter.remove("isActive")
    }

    fun clearFilter() {
        availabilityId = "1"
        availabilityLabel = StringsManager.getString(App.getAppContext(), R.string.key_label_product_filter_available_products)
    }

    override fun getTitle(): String {
        var title = ""

        if (availabilityLabel.isNotEmpty()) {
        }
        return title
    }

    /**
     * The availability chip, when there is a label, comes first, followed by the chips for the
     * additional filters.
     */
    override fun getTitleList(): ArrayList<Chip> {
        val list = ArrayList<Chip>()

        if (availabilityLabel.isNotEmpty()) {
            list.add(ChipItem(availabilityLabel, true))
        }

        list.addAll(getAdditionalFilterTitleList())

        return list
    }

    /**
     * Parses the base JSON and serializes it again. org.json throws JSONException if the base
     * string is not a valid JSON object.
     */
    override fun getJsonFilter(filter: EntityBreadCrumb): String {
        val json = JSONObject(super.getJsonFilter(filter))
        return json.toString()
    }

    /**
     * A chip counts as the availability chip when its text matches the label ignoring case. Unlike
     * clearFilter(), this leaves id and label empty, not at the defaults, so getData then omits
     * "isActive".
     */
    override fun removeFilterItem(chip: Chip) {
        super.removeFilterItem(chip)

        if(chip.text.equals(availabilityLabel, ignoreCase = true)) {
            availabilityId = ""
            availabilityLabel = ""
        }
    }

    /**
     * Only the availability id is checked here. Additional filters alone do not make this true.
     */
    override fun hasFiltersEnabled(): Boolean {
        return availabilityId.isNotEmpty()
    }


    //region PARCELABLE
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Only these two strings and the additional filters are written, so readFromParcel must read
     * them back in this same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(availabilityLabel)
        dest.writeString(availabilityId)
        dest.writeMap(getmAdditionalFilters())
    }

    fun readFromParcel(parcel: Parcel) {
        availabilityLabel = parcel.readString().toString()
        availabilityId = parcel.readString().toString()
        parcel.readMap(getmAdditionalFilters(), AdditionalFilterModel::class.java.classLoader)
    }

    /**
     * Starts from the base's empty state. The placeholder id is replaced by the value read from
     * the parcel.
     */
    constructor(parcel: Parcel) : super() {
        availabilityId = ""
        readFromParcel(parcel)
    }

    /**
     * Always builds the base type. A subclass needs its own CREATOR to be restored as itself.
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FilterProductModel> = object : Parcelable.Creator<FilterProductModel> {
            override fun createFromParcel(parcel: Parcel): FilterProductModel {
                return FilterProductModel(parcel)
            }

            override fun newArray(size: Int): Array<FilterProductModel?> {
                return arrayOfNulls(size)
            }
        }
    }
    //endregion

    override fun getEntityType(): Int = 4
}
