/*
 * Shows the Zendesk section of an activity detail view: subject and message come from
 * customSubject and customBody, and getDateValue uses orderDateColumn_timestamp. The three
 * explicit constructors cover the same argument sets that @JvmOverloads produces in the sibling
 * classes, so XML inflation works with or without a style attribute.
 */
package com.veldatia.forcemanager.ui.details.specifics

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.veldatia.forcemanager.databinding.UiWidgetActivityZendeskBinding
import com.veldatia.forcemanager.model.Activities
import com.veldatia.forcemanager.ui.details.objectsMediators.StringMediator

class UIActivityZendesk : UIActivityBase<UiWidgetActivityZendeskBinding> {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun createViewBinding(inflater: LayoutInflater): UiWidgetActivityZendeskBinding {
        return UiWidgetActivityZendeskBinding.inflate(inflater, this, true)
    }

    override fun setCustomData(activity: Activities) = with(binding) {
        uiWidgetActivitySubject.setData(StringMediator(activity.customSubject))
        uiWidgetActivityMessage.setData(StringMediator(activity.customBody))
    }

    override fun getDateValue(activity: Activities): Long {
        return activity.orderDateColumn_timestamp
    }


}
