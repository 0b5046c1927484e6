package com.veldatia.forcemanager.client.rest

/**
 * Answer of the providers info call: Jalvizo traits and the Intercom company and people maps
 * (the same shape as IntercomInfo).
 */
data class ProvidersInfo(
    val jalvizo: Jalvizo,
    val intercom: Intercom
)
