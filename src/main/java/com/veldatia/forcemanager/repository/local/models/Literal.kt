package com.veldatia.forcemanager.repository.local.models

/**
 * Text of one assistant literal key in the current language.
 */
data class Literal(val key: String, val value: String)
