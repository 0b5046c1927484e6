/*
 * Builds the crop intent through UCropEdgeToEdgeHelper from the input pair, with the source URI
 * first and the destination URI second. The result code and data intent come back unchanged,
 * wrapped in an ActivityResult.
 */
package com.veldatia.forcemanager.managers

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContract

/**
 * Crops the image of the first URI into the second one.
 */
class UCropContract : ActivityResultContract<Pair<Uri, Uri>, ActivityResult>() {
    override fun createIntent(context: Context, input: Pair<Uri, Uri>): Intent {
        return UCropEdgeToEdgeHelper.createCompatibleUCropIntent(context, input.first, input.second)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult {
        return ActivityResult(resultCode, intent)
    }
}
