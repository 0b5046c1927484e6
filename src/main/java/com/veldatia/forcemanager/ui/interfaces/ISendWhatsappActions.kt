package com.veldatia.forcemanager.ui.interfaces

/**Acciones para enviar whatsApp a un número de teléfono*/
interface ISendWhatsappActions {
    fun sendWhatsapp()
    /**
     * Prefix and number arrive as separate values, not joined.
     */
    fun updatePhoneNumber(phonePrefix: String, phoneNumber: String)
}
