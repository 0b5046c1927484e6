/*
 * Draws a help row with a title and icon whose click first logs a Mixpanel event for the given
 * functionality. It then opens either the Intercom messenger or a support URL. Nothing happens on
 * click until initWith is called. Permission is always granted and the presenter hook is empty.
 */
package com.veldatia.forcemanager.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.veldatia.forcemanager.Settings
import com.veldatia.forcemanager.databinding.WidgetHelpOptionBinding
import com.veldatia.forcemanager.managers.SupportManager
import com.veldatia.forcemanager.managers.TrackedIdEventsManager
import com.veldatia.forcemanager.managers.TrackerMixPanelManager
import com.veldatia.forcemanager.managers.tracking.IntercomManager
import com.veldatia.forcemanager.managers.tracking.TrackerGlobalManager
import com.veldatia.forcemanager.ui.details.widgets.base.BaseWidget
import com.veldatia.forcemanager.ui.strings.StringsManager
import io.intercom.android.sdk.Intercom

open class HelpOptionWidget : BaseWidget<WidgetHelpOptionBinding> {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun createViewBinding(inflater: LayoutInflater): WidgetHelpOptionBinding {
        return WidgetHelpOptionBinding.inflate(inflater, this, true)
    }

    /**
     * Each call replaces the click listener, so only the last call's feature, functionality and
     * Intercom flag take effect.
     */
    fun initWith(
        title: Int,
        icon: Int,
        featureName: String,
        functionality: TrackerMixPanelManager.FB_FUNCTIONALITY,
        openIntercom : Boolean = false
    ) {

        binding.apply {
            helpOptionTitle.setTextKey(title)
            helpOptionIcon.load(icon) }

        setOnClickListener {
            // Tracker
            TrackerGlobalManager.trackEvent(
                context,
                TrackedIdEventsManager.getHelpOptionClickedEvent(functionality),
                TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL
            )

            // Intercom opens only when the caller asked for it and Intercom is enabled. Otherwise
            // the flow falls back to the URL.
            if(openIntercom && IntercomManager.isIntercomEnabled(context)){
                Intercom.client().displayMessenger()
            }else{
                // featureName is resolved through Settings to a string key, and that key is looked
                // up in StringsManager to get the support URL.
                val uriString = StringsManager.getString(context, Settings.getFeature(context, featureName))
                SupportManager.openSupportOptionURL(context,uriString)
            }
        }
    }
    override fun initPresenter() {}
    
    override fun hasPermission(): Boolean = true
}
