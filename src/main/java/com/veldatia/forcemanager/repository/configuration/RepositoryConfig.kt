package com.veldatia.forcemanager.repository.configuration

import com.veldatia.forcemanager.repository.network.requests.Device

/**
 * Configuration of the cognitive repository: the device sent with each request, plus the
 * credentials and language shared by every client.
 */
interface RepositoryConfig {

    val device: Device

    companion object {
        var user: String = ""
        var pass: String = ""
        var userName: String = ""
        var lang: String = ""
    }
}
