/*
 * Activity result contract that starts CameraActivity2 with the given Uri and the isScanCard flag
 * as extras, and returns the raw result code and Intent unchanged as an ActivityResult.
 */
package com.veldatia.forcemanager.managers

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContract

import com.veldatia.forcemanager.ui.activity.CameraActivity2

class CameraActivityContract(val isScanCard: Boolean = false) : ActivityResultContract<Uri, ActivityResult>() {
    override fun createIntent(context: Context, input: Uri): Intent {
        return Intent(context, CameraActivity2::class.java).also {
            it.putExtra("", input)
            it.putExtra("isScanCard", isScanCard)
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult {
        return ActivityResult(resultCode, intent)
    }
}
