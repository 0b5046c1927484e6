/*
 * Fills the phone-call section of an activity detail view from an Activities record through three
 * overrides of UIActivityBase. createViewBinding inflates the layout into this view. setCustomData
 * fills the number and duration widgets, then branches on the call type, so either the user and
 * sucursal fields or the company field get data. getDateValue supplies the call's start timestamp
 * as the activity's date.
 */
package com.veldatia.forcemanager.ui.details.specifics

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.veldatia.forcemanager.databinding.UiWidgetActivityPhonecallBinding
import com.veldatia.forcemanager.model.Activities
import com.veldatia.forcemanager.ui.details.objectsMediators.StringMediator
import com.veldatia.forcemanager.ui.details.objectsMediators.UISearcheableMediator

class UIActivityPhoneCall : UIActivityBase<UiWidgetActivityPhonecallBinding> {
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr)

    override fun createViewBinding(inflater: LayoutInflater): UiWidgetActivityPhonecallBinding {
        // The third argument true attaches the inflated layout directly as children of this view.
        return UiWidgetActivityPhonecallBinding.inflate(inflater, this, true)
    }

    override fun setCustomData(activity: Activities) = with(binding){
        uiWidgetActivityPhone.apply {
            // The phone widget gets the entity type and id as well as the number.
            entityType = activity.entityType
            entityId = activity.id
            setData(StringMediator(activity.phoneCall_Numero))
            // The data is set before this check, so a blank or whitespace-only number still
            // reaches the widget but the widget is hidden.
            if (activity.phoneCall_Numero.isBlank()) visibility = GONE
        }
        uiWidgetActivityDuration.setData(StringMediator(activity.callDuration))

        setCallType(activity)
    }

    override fun getDateValue(activity: Activities): Long {
        return activity.phoneCall_timeStart_timestamp
    }

    private fun setCallType(activity: Activities){
        // EXTERNA and SIN_IDENTIFICAR take the same path. Any other value hides this whole view,
        // not one child, so an unknown type shows no call details at all.
        when(activity.phoneCallTipo){
            Activities.TIPO_LLAMADA.INTERNA-> setInternalCallData(activity)
            Activities.TIPO_LLAMADA.EXTERNA-> setExternalCallData(activity)
            Activities.TIPO_LLAMADA.SIN_IDENTIFICAR-> setExternalCallData(activity)
            else-> visibility = GONE
        }
    }

    private fun setInternalCallData(activity: Activities) = with(binding){
        uiWidgetActivityUser.setData(UISearcheableMediator("",activity.usuarioNombre, 12, activity.idUsuario))
        sucursal.setData(StringMediator(activity.environment))
    }

    private fun setExternalCallData(activity: Activities){
        // The company is filled only for ids above zero, so an id of 0 leaves it untouched; being
        // nullable, it is skipped when the layout has no such view.
        if(activity.idEmpresa > 0L){
            company?.setData(UISearcheableMediator("",activity.empresa, 1, activity.idEmpresa))
        }
    }

}
