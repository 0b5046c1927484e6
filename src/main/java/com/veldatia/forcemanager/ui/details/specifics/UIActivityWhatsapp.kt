/*
 * Shows the WhatsApp section of an activity detail view. Each new instance logs a tracking event
 * through IntercomManager. setCustomData then fills photos from the whole Activities record, the
 * message under its own label, and the notes from gestiones_Texto, and it always hides sucursal.
 * The date comes from gestiones_FechaFestion_timestamp.
 */
package com.veldatia.forcemanager.ui.details.specifics

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.databinding.UiWidgetActivityWhatsappBinding
import com.veldatia.forcemanager.managers.tracking.IntercomManager
import com.veldatia.forcemanager.model.Activities
import com.veldatia.forcemanager.ui.details.objectsMediators.EntityMediator
import com.veldatia.forcemanager.ui.details.objectsMediators.StringMediator
import com.veldatia.forcemanager.utils.kotlin_extensions.toGone

class UIActivityWhatsapp : UIActivityBase<UiWidgetActivityWhatsappBinding>{

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    init {
        // The init block runs once per construction, so every inflation of this view, including
        // re-creation, logs the event again.
        IntercomManager.logEvent(context, IntercomManager.INTERCOM_EVENT_NAME.WHATSAPP_DETAIL_ACTIVITY.eventName, true)
    }

    override fun createViewBinding(inflater: LayoutInflater): UiWidgetActivityWhatsappBinding {
        return UiWidgetActivityWhatsappBinding.inflate(inflater, this, true)
    }

    override fun setCustomData(activity: Activities) = with(binding){
        uiWidgetActivityPhotos.setData(EntityMediator(activity))
        uiWidgetActivityWhatsappMessage.apply {
            // The label key is set on the inner text view before the message data is applied.
            text.text.setTextKey(R.string.key_label_whatsapp_message)
            setData(StringMediator(activity.whatsappMessage))
        }
        // Hidden for every WhatsApp activity, whatever the record holds.
        sucursal.toGone()
        uiWidgetActivityNotes.setData(StringMediator(activity.gestiones_Texto))
    }

    override fun getDateValue(activity: Activities): Long {
        return activity.gestiones_FechaFestion_timestamp
    }

}
