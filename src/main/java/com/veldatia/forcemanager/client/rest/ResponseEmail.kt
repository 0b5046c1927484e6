package com.veldatia.forcemanager.client.rest

/**
 * An e-mail activity with its images expanded: the full HTML body.
 */
data class ResponseEmail(val bodyFull: String? = null)
