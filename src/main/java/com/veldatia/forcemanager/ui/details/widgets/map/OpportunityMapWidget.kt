/*
 * Map widget for Expediente records that builds its address the same way as the company widget and
 * gates the edit and delete buttons the same way. It also refreshes the location and removes the
 * geolocation in the same way. It differs by using its own refresh codes and by not tracking map
 * clicks.
 */
package com.veldatia.forcemanager.ui.details.widgets.map

import android.content.Context
import android.util.AttributeSet

import com.veldatia.forcemanager.model.Expediente
import com.veldatia.forcemanager.ui.details.objectsMediators.EntityMediator

class OpportunityMapWidget @JvmOverloads constructor(
    context: Context, attr: AttributeSet? = null, defTypeStyle: Int = 0
) : BaseMapWidget<Expediente>(context, attr, defTypeStyle) {
    /**
     * Codes 2 and 3 differ from the 1 and 4 used for companies, so the two widgets give the base
     * refresh logic distinct values.
     */
    override fun getRefreshModelAddressCode(): Int = 2
    override fun getRefreshModelLocationCode(): Int = 3

    /**
     * Returns false when no model is bound; otherwise both the CRUD permission and
     * locationButtonVisibility are required.
     */
    override fun mustShowEditDeleteAddressButtons() = baseLocationModel?.run {
        hasMapCrudPermission(context) && locationButtonVisibility
    } ?: false

    override fun onLocationButtonClicked() {
        super.onLocationButtonClicked()
        refreshModelLocation()
    }

    override fun onDeleteAddressClicked() {
        super.onDeleteAddressClicked()
        baseLocationModel?.let { model ->
            model.removeGeolocation()
            // Rebinding through a fresh EntityMediator redraws the widget from the model after its
            // geolocation is removed.
            setData(EntityMediator(model))
        }
    }

    override fun setAddress() {
        baseLocationModel?.let { model ->
            val d = model.getDireccion()
            val d2 = model.getDireccion2()
            val formatted = model.getFormattedAddress(
                true
            )
            val poblacion = model.getPoblacion()
            setDireccion(
                d,
                d2,
                formatted
            )
            setSearchAddress(d, poblacion)
        }
    }
}
