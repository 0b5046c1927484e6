/*
 * Exposes the last location held statically on LocationManager; it may be null when none is known.
 */
package com.veldatia.forcemanager.repository.location

import android.location.Location
import com.veldatia.forcemanager.repository.manager.BaseRepository
import com.veldatia.forcemanager.repository.manager.LocationManager

class LocationRepository:BaseRepository {

    fun getLastLocation():Location?{
        return LocationManager.lastLocationKnown
    }
}
