package com.veldatia.forcemanager.managers

/**
 * A synchronised field definition, standard or extra.
 */
typealias ForceManagerField = com.veldatia.forcemanager.model.FieldEntry
