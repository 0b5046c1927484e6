package com.veldatia.forcemanager.ui.interfaces.standard_widgets

import android.text.SpannableString

/**
 * Esta interfaz nos hace compatible el modelo con nuestro widget de tres textos e imagen
 */
interface WidgetStandardThreeTextsImageI {
    //Texto principal del widget
    fun getTitle() : String?
    //Texto del subtítulo
    fun getSubtitle(): String?
    //Texto del cuerpo
    fun getBody(): String?
    //Cuerpo con spannable (por ejemplo añadir color)
    fun getBodySpannable() : SpannableString?
    //Texto de la fecha del evento
    fun getDateText(): String?
    //Indica si el logo pertenece a un usuario
    fun isLogoAUser(): Boolean
    //Logo perteneciente al evento
    fun getLogo(): String?
    //Indica si el elemento es nuevo
    fun isNew(): Boolean
    //Indica si el elemento no está leído
    fun isUnread(): Boolean
    //Indica si el elemento está borrado
    fun isDeleted(): Boolean
    //Clave de la cabecera
    fun getHeaderKey() : Int
    //Indica si está en modo edición
    fun isInEditMode(): Boolean
}
