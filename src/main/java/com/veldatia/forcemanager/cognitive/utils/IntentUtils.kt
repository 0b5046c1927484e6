/*
 * Builds implicit intents for dialling, calling, emailing and driving navigation from plain
 * values.
 */
package com.veldatia.forcemanager.cognitive.utils

import android.content.Intent
import android.location.Location
import android.net.Uri

object IntentUtils {
    /**
     * ACTION_DIAL only opens the dialer with the number filled in, so it needs no call permission.
     */
    fun getDialerIntent(phoneNumber: String): Intent {
        return Intent(Intent.ACTION_DIAL).setData(Uri.parse("tel:$phoneNumber"))
    }

    /**
     * ACTION_CALL places the call at once, which Android allows only with the CALL_PHONE
     * permission.
     */
    fun getCallIntent(phoneNumber: String): Intent {
        return Intent(Intent.ACTION_CALL).setData(Uri.parse("tel:$phoneNumber"))
    }

    fun getEmailIntent(email: String): Intent {
        return Intent(Intent.ACTION_SENDTO).setData(Uri.parse("mailto:$email"))
    }

    fun getNavigationIntent(location: Location): Intent {
        // The destination is given as latitude,longitude in decimal degrees.
        val uri = Uri.parse("google.navigation:q=${location.latitude},${location.longitude}")
        return Intent(Intent.ACTION_VIEW, uri)
    }
}
