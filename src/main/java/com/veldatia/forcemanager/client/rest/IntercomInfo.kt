package com.veldatia.forcemanager.client.rest

/**
 * Groups the Jalvizo traits with the Intercom company and people maps.
 */
data class IntercomInfo(
    val jalvizo: Jalvizo,
    val intercom: Intercom
)
