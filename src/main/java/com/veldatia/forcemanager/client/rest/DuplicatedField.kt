/*
 * Carries a field's id, names, entity type and visibility; every value is required.
 */
package com.veldatia.forcemanager.client.rest

data class DuplicatedField(
    val id: Long,
    val name: String,
    val entityType: String,
    val isVisible: Boolean,
    val fieldName: String
)
