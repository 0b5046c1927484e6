/*
 * Sends the current user's stored provider traits, plus the billing plan code, to JalviZo.identify
 * under the user's distinct id. This is skipped for impersonated sessions.
 */
package com.veldatia.forcemanager2.ui.views.managers

import android.content.Context
import com.veldatia.forcemanager.Settings
import com.veldatia.forcemanager.managers.LicenseManager
import io.github.jalvizo.JalviZo

object NpsManager {

    @JvmStatic
    fun showNps(context: Context) {
        if (isJalvizoEnabled(context)) {
            val jalvizoTraits = Settings.getProvidersInfo(context)?.jalvizo?.traits

            // Nothing is sent when traits are null or empty. The plan key is added to or
            // overwritten in this traits map before identify.
            jalvizoTraits?.let {
                if (it.isNotEmpty()) {
                    it["plan"] = LicenseManager.getPrefBillingPlatformPlanCode(context)
                    JalviZo.identify(context, "YOUR_JALVIZO_WRITE_KEY", Settings.getUserDistinctId(context), it)
                }
            }
        }
    }

    private fun isJalvizoEnabled(context: Context): Boolean {
        // A missing impersonated flag counts as false, so the feature is enabled by default.
        return  !Settings.getUserDataBoolean(context, "impersonated", false)
    }
}
