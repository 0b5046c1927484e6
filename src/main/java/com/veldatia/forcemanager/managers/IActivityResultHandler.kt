package com.veldatia.forcemanager.managers

import androidx.activity.result.ActivityResult

/**
 * Receives the results of the launchers of an [ActivityResultContractManager], by key.
 */
interface IActivityResultHandler {
    fun onActivityResultReceived(key: ActivityResultContractManager.ActivityResultKey, result: ActivityResult)
}
