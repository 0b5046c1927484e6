/*
 * Map widget for Company records that builds its address from the model's stored fields. It tracks
 * map clicks as an "accounts" event in the Mixpanel tracker. The edit and delete address buttons
 * show only when the model grants map CRUD permission and its location button is visible. Clicking
 * the location button or deleting the address updates the model and rebinds the widget.
 */
package com.veldatia.forcemanager.ui.details.widgets.map

import android.content.Context
import android.util.AttributeSet

import com.veldatia.forcemanager.managers.TrackedIdEventsManager
import com.veldatia.forcemanager.managers.tracking.TrackerGlobalManager
import com.veldatia.forcemanager.model.Company
import com.veldatia.forcemanager.ui.details.objectsMediators.EntityMediator

class CompanyMapWidget @JvmOverloads constructor(
    context: Context, attr: AttributeSet? = null, defTypeStyle: Int = 0
) : BaseMapWidget<Company>(context, attr, defTypeStyle) {

    override fun onLocationButtonClicked() {
        super.onLocationButtonClicked()
        // The base click handling runs before the model location refresh.
        refreshModelLocation()
    }

    override fun onDeleteAddressClicked() {
        super.onDeleteAddressClicked()
        baseLocationModel?.let { model ->
            model.removeGeolocation()
            setData(EntityMediator(model))
        }
    }

    /**
     * These overrides give Company its own pair of refresh codes, 1 and 4, which differ from
     * Opportunity's 2 and 3.
     */
    override fun getRefreshModelAddressCode(): Int = 1
    override fun getRefreshModelLocationCode(): Int = 4

    override fun setAddress() {
        baseLocationModel?.let { model ->
            val d = model.getDireccion()
            val d2 = model.getDireccion2()
            // Poblacion feeds only the search address, while d, d2 and the formatted text make up
            // the displayed one.
            val formatted = model.getFormattedAddress(true)
            val poblacion = model.getPoblacion()
            setDireccion(d, d2, formatted)
            setSearchAddress(
                d, poblacion
            )
        }
    }

    override fun onMapClick() {
        super.onMapClick()
        TrackerGlobalManager.trackEvent(
            context,
            TrackedIdEventsManager.getMapClickEvent("accounts"),
            TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL
        )
    }

    /**
     * A null model yields false and hides the buttons; otherwise both the permission check and
     * locationButtonVisibility must be true.
     */
    override fun mustShowEditDeleteAddressButtons() = baseLocationModel?.run {
        hasMapCrudPermission(context) && locationButtonVisibility
    } ?: false
}
