package com.veldatia.forcemanager.managers

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContract

/**
 * Opens the system document picker for any openable file. The input is not used; the picked URI
 * comes back as the result intent's data.
 */
class DocumentPickerContract : ActivityResultContract<Any?, ActivityResult>() {
    override fun createIntent(context: Context, input: Any?): Intent {
        return Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = "*/*"
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult {
        return ActivityResult(resultCode, intent)
    }
}
