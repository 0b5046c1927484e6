package com.veldatia.forcemanager.managers

/**
 * Provides an instance of [ActivityResultContractManager].
 */
interface ActivityResultManagerProvider {
    /**
     * Implementers expose the manager used for activity-result contracts.
     */
    val activityResultManager: ActivityResultContractManager
}
