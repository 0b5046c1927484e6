package com.veldatia.forcemanager.managers

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContract

/**
 * Picks images from the device; the input says whether several may be chosen. One image comes
 * back as the result data, several as its clip data.
 */
class ImagesPickerContract : ActivityResultContract<Boolean, ActivityResult>() {
    override fun createIntent(context: Context, input: Boolean): Intent {
        return Intent(Intent.ACTION_GET_CONTENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = "image/*"
            putExtra(Intent.EXTRA_ALLOW_MULTIPLE, input)
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult {
        return ActivityResult(resultCode, intent)
    }
}
