/*
 * Shows a user's location on the map and fills in its address by reverse geocoding lat and lon
 * through GeoCodeGoogleClient. The callback writes the address fields on success and shows an
 * error text when the request fails.
 */
package com.veldatia.forcemanager.ui.details.widgets.map

import android.content.Context
import android.util.AttributeSet

import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.client.GeoCodeGoogleClient
import com.veldatia.forcemanager.model.Usuario

/**
 * Map of a user's last known position; the address shown is found by reverse geocoding it.
 */
class UserMapWidget @JvmOverloads constructor(
    context: Context, attr: AttributeSet? = null, defTypeStyle: Int = 0
) : BaseMapWidget<Usuario>(context, attr, defTypeStyle) {

    override fun setAddress() {
        // Without a location model there is nothing to look up.
        if (baseLocationModel == null) return
        GeoCodeGoogleClient.execute(context, lat, lon) { isSuccess, google, _ ->
            if (isSuccess && google != null) {
                // The street with its number and the level-3 area fill both the displayed address
                // and the search address.
                setDireccion(google.adressWithNumber, google.administrative_area_level_3, google.formatted_address)
                setSearchAddress(google.adressWithNumber, google.administrative_area_level_3)
            } else if (!isSuccess) {
                binding.direccionmap.setTextKey(R.string.key_error_no_direction)
            }
        }
    }
}
