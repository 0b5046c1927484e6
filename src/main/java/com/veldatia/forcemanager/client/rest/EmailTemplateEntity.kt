/*
 * Identifies a template by id and type, defaulting to -1 and an empty string.
 */
package com.veldatia.forcemanager.client.rest

data class EmailTemplateEntity(
    val id: Long = -1L,
    val type: String = ""
)
