/*
 * Constructing this writes the credentials and language into RepositoryConfig's static fields, so
 * the newest instance sets them for every reader. It also builds a Device from the last known
 * location and the default time zone.
 */
package com.veldatia.forcemanager.cognitive.configuration

import com.veldatia.forcemanager.repository.configuration.RepositoryConfig
import com.veldatia.forcemanager.repository.manager.RepositoryManager
import com.veldatia.forcemanager.repository.network.requests.Device

import java.util.TimeZone

class RepositoryConfiguration(user: String, pass: String, userName: String,
                              lang: String): RepositoryConfig {
    override var device: Device

    init {
        RepositoryConfig.user = user
        RepositoryConfig.pass = pass
        RepositoryConfig.userName = userName
        RepositoryConfig.lang = lang
        // With no location, the null-safe call gives null and toString turns it into the text
        // "null". The location is read twice, so latitude and longitude can come from different
        // fixes.
        device = Device(RepositoryManager.locationRepository.getLastLocation()?.latitude.toString(),
            RepositoryManager.locationRepository.getLastLocation()?.longitude.toString(),
            TimeZone.getDefault().id)
    }
}
