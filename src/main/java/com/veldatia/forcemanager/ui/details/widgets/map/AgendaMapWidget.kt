/*
 * Map widget for Agenda entries whose address text comes from the model's own getAgendaAddress
 * callback, not from geocoding. Deleting the address also strips the model's geolocation and
 * rebinds the widget.
 */
package com.veldatia.forcemanager.ui.details.widgets.map

import android.content.Context
import android.util.AttributeSet

import com.veldatia.forcemanager.model.Agenda
import com.veldatia.forcemanager.ui.details.objectsMediators.EntityMediator

class AgendaMapWidget @JvmOverloads constructor(
    context: Context, attr: AttributeSet? = null, defTypeStyle: Int = 0
) : BaseMapWidget<Agenda>(context, attr, defTypeStyle) {
    override fun onDeleteAddressClicked() {
        // The base handling runs first, then the model is cleared and rebound through a new
        // EntityMediator so the view shows the removed location.
        super.onDeleteAddressClicked()
        baseLocationModel?.let { model ->
            model.removeGeolocation()
            setData(EntityMediator(model))
        }
    }

    override fun setAddress() {
        val auxModel = baseLocationModel ?: return
        // The callback's first argument is ignored, and the text is set to whatever address it
        // passes, null included.
        auxModel.getAgendaAddress(context, true) { _, address: String? ->
            binding.direccionmap.text = address
        }
        setSearchAddress(auxModel.getDireccion(), auxModel.getPoblacion())
    }
}
