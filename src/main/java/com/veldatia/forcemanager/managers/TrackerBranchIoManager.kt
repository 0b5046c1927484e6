/*
 * Logs named events to Branch and writes each one to the debug log. When the QA tracking-toasts
 * preference is on, each event is also shown in a debug toast.
 */
package com.veldatia.forcemanager.managers

import android.content.Context
import androidx.preference.PreferenceManager
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.utils.DebugLog
import com.veldatia.forcemanager.utils.ToastUtils
import io.branch.referral.util.BranchEvent

object TrackerBranchIoManager {
    private const val ENABLE_TRACKING = true

    @JvmStatic
    fun logEvent(context: Context?, metaId: String?) {
        // A null context skips the event, the log line and the toast; ENABLE_TRACKING is a
        // compile-time switch for all of them.
        if (ENABLE_TRACKING && context != null) {
            BranchEvent(metaId).logEvent(context)
            val log = "tracking branch.io event -> $metaId"
            // The preference defaults to false, so toasts appear only after the QA setting is
            // turned on.
            val showToast = PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(context.getString(R.string.key_qa_settings_tracking_toasts), false)
            DebugLog.i("Tracker", log)
            if (showToast) ToastUtils.makeTextAndShowLongSafeDebug(context, log)
        }
    }

    enum class BRANCH_META(val trackingName: String) {
        SIGNUP("SIGNUP"),
        FIRST_OPEN("FIRST_OPEN");
    }
}
