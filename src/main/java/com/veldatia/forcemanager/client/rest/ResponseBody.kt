package com.veldatia.forcemanager.client.rest

/**
 * The user's mailing signature: whether it is enabled and its HTML body.
 */
data class ResponseBody(
    val enabled: Boolean? = null,
    val body: String? = null
)
