package com.veldatia.forcemanager.managers

/**
 * Key of the extra fields synchronised per entity: the entity name.
 */
typealias ExtraFieldKey = String
