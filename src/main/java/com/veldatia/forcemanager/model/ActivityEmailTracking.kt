/*
 * Serializable email-tracking data for an activity. EmailTracking holds the sent flag, open and
 * link counters, and per-event EmailInfo lists. EmailStatus maps the integer status codes to named
 * values.
 */
package com.veldatia.forcemanager.model

import java.io.Serializable
import java.util.Date

class ActivityEmailTracking {
    data class EmailInfo(
        var text: String = "",
        var openedDate: Date? = null
    ): Serializable

    enum class EmailStatus(val value: Int) {
        PENDING(0), // Pendiente
        ERROR(1), // Error
        SENT(2); // Enviado

        companion object {
            /**
             * Returns null for any code that has no constant, including the -1 default that
             * EmailTracking.emailStatus starts with.
             */
            @JvmStatic
            fun fromInt(value: Int) = EmailStatus.values().firstOrNull { it.value == value }
        }
    }

    data class EmailTracking(
        var emailSent: Boolean = false, // Enviado
        var emailOpenedTrackingEnabled: Boolean = false, // Tracking Abierto Habilitado
        var emailOpened: Int = 0, // Abierto
        var emailStatus: Int = -1, // Estado
        var emailOpenedList: List<EmailInfo> = emptyList(), // Abiertos
        var linksOpenedTrackingEnabled: Boolean = false, // Links Tracking Habilitado
        var linksOpened: Int = 0, // Links Totales Abiertos
        var linksOpenedList: List<EmailInfo> = emptyList() // Links Abiertos
    ): Serializable
}
