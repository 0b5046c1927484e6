package com.veldatia.forcemanager.managers

/**
 * Key of the standard fields synchronised per entity: the entity name.
 */
typealias FieldKey = String
