/*
 * A dashboard card that shows only when a companion call-identification app is installed and the
 * incomingCallInformation setting is off. Tapping it opens an information dialog with a single
 * accept button.
 */
package com.veldatia.forcemanager.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.Settings
import com.veldatia.forcemanager.databinding.WidgetDashboardCallTrackerBinding
import com.veldatia.forcemanager.ui.details.widgets.base.BaseWidget
import com.veldatia.forcemanager.ui.strings.StringsManager
import com.veldatia.forcemanager.utils.UtilsFunctions
import com.veldatia.forcemanager2.ui.views.managers.DialogManager

class CallTrackerDashboardWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BaseWidget<WidgetDashboardCallTrackerBinding>(context, attrs) {

    override fun initPresenter() {}

    /**
     * Inflates the card layout and attaches it directly to this view.
     */
    override fun createViewBinding(inflater: LayoutInflater): WidgetDashboardCallTrackerBinding =
        WidgetDashboardCallTrackerBinding.inflate(inflater, this, true)

    override fun configViews() {
        super.configViews()
        // The listener is set on the widget itself, so a tap anywhere on the card shows the
        // dialog.
        this.setOnClickListener {
            DialogManager.createDialog(
                context,
                StringsManager.getString(context, R.string.key_title_calls_register),
                StringsManager.getString(context, R.string.key_label_calls_register_error_desc),
                false,
                StringsManager.getString(context, R.string.key_action_accept)
            ).show()
        }
    }

    override fun hasPermission(): Boolean {
        // Both conditions must hold: the package must be present and the boolean parameter must be
        // false.
        return UtilsFunctions.isAppInstalled(context, "com.veldatia.forcemanager.callerid")
                && !Settings.getParameterBoolean(
            context,
            "incomingCallInformation"
        )
    }
}
