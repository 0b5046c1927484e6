/*
 * Fills the address line of a map widget for an Activities model by reverse-geocoding the widget's
 * lat and lon through GeoCodeGoogleClient. When the call succeeds, the callback passes the
 * geocoded street, municipality and model-formatted address to setDireccion and the search fields.
 * When it fails, it shows an error text key instead.
 */
package com.veldatia.forcemanager.ui.details.widgets.map

import android.content.Context
import android.util.AttributeSet

import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.client.GeoCodeGoogleClient
import com.veldatia.forcemanager.model.Activities

class ActivitiesMapWidget @JvmOverloads constructor(
    context: Context, attr: AttributeSet? = null, defTypeStyle: Int = 0
) : BaseMapWidget<Activities>(context, attr, defTypeStyle) {

    override fun setAddress() {
        // Without a model there is nothing to format the geocoded result with, so no request is
        // sent.
        val auxModel = baseLocationModel ?: return
        GeoCodeGoogleClient.execute(
            context,
            lat,
            lon
        ) { isSuccess, googleGeoCodeModel, msg ->
            if (isSuccess) {
                googleGeoCodeModel?.let { google ->
                    setDireccion(
                        google.getAdressWithNumber(),
                        google.administrative_area_level_3,
                        auxModel.getFormattedAddress(google)
                    )
                    setSearchAddress(
                        google.getAdressWithNumber(),
                        google.administrative_area_level_3
                    )
                }
                // return@execute only leaves the lambda, so a successful call with a null geocode
                // model leaves the address text unchanged.
                return@execute
            } else binding.direccionmap.setTextKey(R.string.key_error_no_direction)
        }
    }
}
