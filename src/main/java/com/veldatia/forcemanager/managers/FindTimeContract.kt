/*
 * Launches the free-slot finder through FragmentHostActivity.findTimeIntent with the users, start
 * time and duration of a FindTimeParams, then returns the raw result code and intent unparsed, so
 * the caller reads the chosen slot from the result data.
 */
package com.veldatia.forcemanager.managers

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContract
import com.veldatia.forcemanager.ui.activity.FragmentHostActivity

/**
 * Opens the free-slot finder; a chosen slot comes back with its "timestamp" and "duration".
 */
class FindTimeContract : ActivityResultContract<FindTimeParams, ActivityResult>() {
    override fun createIntent(context: Context, input: FindTimeParams): Intent {
        return FragmentHostActivity.findTimeIntent(context, input.userIds, input.startTime, input.duration)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult {
        return ActivityResult(resultCode, intent)
    }
}
