/*
 * Pairs an id with an email address, defaulting to -1 and an empty string.
 */
package com.veldatia.forcemanager.client.rest

data class EmailRelatedEntity(
    val id: Long = -1L,
    val email: String = ""
)
