/*
 * Decides whether WhatsApp actions appear, using a server parameter and whether WhatsApp or
 * WhatsApp Business is installed.
 */
package com.veldatia.forcemanager.managers

import android.content.Context
import com.veldatia.forcemanager.Settings
import com.veldatia.forcemanager.utils.UtilsFunctions

object WhatsappManager {

    @JvmStatic
    fun isWhatsAppFeatureEnabled(context: Context) =
        Settings.getParameterBoolean(context, "whatsappFeature")

    fun isWhatsappInstalled(context: Context) =
        UtilsFunctions.isAppInstalled(context, "com.whatsapp") || UtilsFunctions.isAppInstalled(context, "com.whatsapp.w4b")

    /**
     * Returns 2 when the permission check for root 2 passes, otherwise 1.
     */
    @JvmStatic
    fun getEntityToSendWhatsapp(context: Context) =
        if (PermissionsManager.allowedRoot(context, 2)) 2 else 1

    /**
     * The feature flag is checked first, so the package lookups are skipped when the feature is
     * off.
     */
    @JvmStatic
    fun mustShowWhatsappButton(context: Context) =
        isWhatsAppFeatureEnabled(context) && isWhatsappInstalled(context)
}
