/*
 * Floating action whose permission comes from EmailManager.canSendEmail; a tap opens the composer
 * for the configured entity type. Call the setters before the tap: with no emailFrom the recipient
 * list is empty, and the entity type defaults to 0. The last two composer arguments are passed as
 * empty strings.
 */
package com.veldatia.forcemanager.ui.widget

import android.content.Context
import android.util.AttributeSet
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.managers.EmailManager
import com.veldatia.forcemanager.model.activity_timeline.FuzzySearch
import com.veldatia.forcemanager.ui.strings.StringsManager

/**
 * "Send email" action of the floating menus: opens the email composer addressed to the current
 * entity's email, if one was given.
 */
class EmailFloatingActionButton : CustomActionFloatingActionButton {
    /**
     * Delegates with a null AttributeSet so the button can be created from code.
     */
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private var currentEntityType = 0
    private var emailFrom: FuzzySearch? = null

    fun setCurrentEntityType(entityType: Int) {
        currentEntityType = entityType
    }

    fun setEmailFrom(emailFrom: FuzzySearch?) {
        this.emailFrom = emailFrom
    }

    override fun getTitle(): String {
        return StringsManager.getString(context, R.string.key_action_send_email)
    }

    override fun hasPermission(): Boolean {
        return EmailManager.canSendEmail(context)
    }

    override fun doActionOnClicked() {
        val recipients = ArrayList<FuzzySearch>()
        emailFrom?.let { recipients.add(it) }
        EmailManager.openEmailComposer(context, currentEntityType, recipients, "", "")
    }
}
