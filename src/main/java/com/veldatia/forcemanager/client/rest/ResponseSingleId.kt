package com.veldatia.forcemanager.client.rest

/**
 * Answer carrying the id of the record the call created.
 */
data class ResponseSingleId(val id: String? = null)
