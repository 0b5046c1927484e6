/*
 * Floating action button whose title comes from the string resources and which is offered only
 * when WhatsappManager reports the feature enabled. A click first records a Mixpanel tracking
 * event. It then opens the item-selection list for the entity WhatsappManager picks, passing a
 * breadcrumb that carries a request code.
 */
package com.veldatia.forcemanager.ui.widget

import android.content.Context
import android.util.AttributeSet
import com.veldatia.forcemanager.EntityBreadCrumb
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.managers.IntentManager
import com.veldatia.forcemanager.managers.TrackedIdEventsManager
import com.veldatia.forcemanager.managers.WhatsappManager
import com.veldatia.forcemanager.managers.tracking.TrackerGlobalManager
import com.veldatia.forcemanager.ui.strings.StringsManager

class WhatsappFloatingActionButton: CustomActionFloatingActionButton {
    /**
     * Delegates with null attributes, so both constructors reach the parent through the same
     * two-argument constructor.
     */
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun getTitle(): String {
        return StringsManager.getString(context, R.string.key_action_send_whatsapp)
    }

    override fun hasPermission(): Boolean {
        return WhatsappManager.isWhatsAppFeatureEnabled(context)
    }

    override fun doActionOnClicked() {
        TrackerGlobalManager.trackEvent(
            context,
            TrackedIdEventsManager.getDashboardWhatsAppFABClickedEvent(),
            TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL
        )

        val entity = WhatsappManager.getEntityToSendWhatsapp(context)

        val breadCrumb = EntityBreadCrumb()
        // The code travels inside the breadcrumb under "arg_request_code", and the list is opened
        // with plain startActivity.
        breadCrumb.put("arg_request_code", 2580)

        context.startActivity(
            IntentManager.intentListSelectItem(
                entity,
                breadCrumb
            )
        )
    }

}
