package com.veldatia.forcemanager.client.rest

/**
 * Tracking options of a sent e-mail: whether link clicks and openings are tracked.
 */
data class Tracking(
    val clicked: Boolean = false,
    val opened: Boolean = false
)
