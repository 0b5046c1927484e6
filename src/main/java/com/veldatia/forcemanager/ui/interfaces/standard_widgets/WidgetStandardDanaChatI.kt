package com.veldatia.forcemanager.ui.interfaces.standard_widgets

/**
 * This interface makes the model compatible with our message widget. Each class that wants to use our message widget should implement this interface.
 */
interface WidgetStandardDanaChatI {
    fun geMessageLogo(): Int
    /**
     * The body may be null, so the widget must cope with a message that has no text.
     */
    fun getMessageBody() : String?
    fun getMessageDate() : Long
    fun isMessageDana(): Boolean
}
