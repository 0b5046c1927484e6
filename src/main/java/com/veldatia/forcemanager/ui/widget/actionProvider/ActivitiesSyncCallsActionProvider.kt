/*
 * Builds a menu action view that holds a notification icon and a call button, and hands clicks on
 * the button to a listener stored beforehand. The listener is attached only while the view is
 * being created, so setListener has to run before onCreateActionView.
 */
package com.veldatia.forcemanager.ui.widget.actionProvider

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.managers.CallerIdManager

class ActivitiesSyncCallsActionProvider(context: Context): BaseActionProvider(context) {

    private lateinit var view: View
    private lateinit var notificationIcon: ImageView
    private lateinit var callButton: ImageView

    private var l: View.OnClickListener? = null

    @SuppressLint("InflateParams")
    override fun onCreateActionView(): View {
        // Inflates the custom action view
        val inflater = LayoutInflater.from(context)
        view = inflater.inflate(R.layout.activities_sync_calls_action_provider, null)

        notificationIcon = view.findViewById(R.id.section_icon_notification)
        callButton = view.findViewById(R.id.menu_sync_call)

        // The icon is hidden only when the caller ID status equals 5. Any other status shows it.
        notificationIcon.visibility = if (CallerIdManager.getCallerIdStatus() == 5) View.GONE else View.VISIBLE

        configView()
        config()

        return view
    }

    fun setListener(l: View.OnClickListener) {
        this.l = l
    }

    /**
     * This reads the inflated button, so calling it before onCreateActionView throws for an
     * uninitialized lateinit property.
     */
    fun getId(): Int {
        return callButton.id
    }

    private fun configView() {
        callButton.setOnClickListener(l)
    }

}
