/*
 * Provides a clickable settings row whose checkbox holds the current sync state. A tap opens a
 * confirmation dialog, and accepting it flips the checkbox and notifies configChangedListener.
 * Outside code pushes server state in through setCurrentStatus and can disable the row with
 * showError. Subclasses only supply string resource ids through the abstract getters, which are
 * read at the moment each text is shown.
 */
package com.veldatia.forcemanager.ui.widget.nylas.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.StringRes

import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.databinding.WidgetNylasRowSyncWidgetBinding
import com.veldatia.forcemanager.ui.details.widgets.base.BaseWidget
import com.veldatia.forcemanager.ui.strings.StringsManager
import com.veldatia.forcemanager.ui.widget.nylas.ui.presenter.NylasViewPresenterContract
import com.veldatia.forcemanager.utils.kotlin_extensions.toGone
import com.veldatia.forcemanager.utils.kotlin_extensions.toVisible
import com.veldatia.forcemanager2.ui.views.managers.DialogManager

abstract class NylasSyncRowWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
    ): BaseWidget<WidgetNylasRowSyncWidgetBinding>(context, attrs, defStyleAttr) {

    /**
     * Receives nylasRowCheckboxStatusChanged only after the user accepts the dialog; while it is
     * null, accepting still flips the checkbox silently.
     */
    var configChangedListener: NylasViewPresenterContract.NylasPresenterView? = null

    /**
     * Evaluated each time the dialog opens. A checked box yields the stop title, and an unchecked
     * one yields the subclass's enable title.
     */
    private val dialogTitleFromCurrentStatus: Int
        get() = if(isSyncEnabled()){
            getStopSyncDialogTitle()
        }else{
            getEnableSyncDialogTitle()
        }

    /**
     * Follows the same checked or unchecked choice as the title, so the title and message always
     * describe the same action.
     */
    private val dialogMessageFromCurrentStatus: Int
        get() = if(isSyncEnabled()){
            getStopSyncDialogMessage()
        }else{
            getEnableSyncDialogMessage()
        }

    /**
     * The stop title is shared by every row type, unlike the stop message, which each subclass
     * supplies.
     */
    fun getStopSyncDialogTitle(): Int {
        return R.string.key_label_nylas_config_modal_stop_sync_title
    }

    override fun createViewBinding(inflater: LayoutInflater): WidgetNylasRowSyncWidgetBinding {
        return WidgetNylasRowSyncWidgetBinding.inflate(inflater, this, true)
    }

    /**
     * Calls the super implementation first so the base setup runs before the title and click
     * handler are attached to the binding.
     */
    override fun configViews() {
        super.configViews()
        binding.nylasSyncRowTitle.setTextKey(getRowTitle())
        binding.widgetNylasRowSyncWidgetRootview.setOnClickListener {
            launchEnableOrStopSyncDialog()
        }
    }

    /**
     * Resolves both texts from the checkbox state before showing the dialog. Only the accept
     * callback changes state, and cancelling leaves the checkbox unchanged.
     */
    private fun launchEnableOrStopSyncDialog(){
        DialogManager.createDialog(
            context,
            StringsManager.getString(context, dialogTitleFromCurrentStatus),
            StringsManager.getString(context, dialogMessageFromCurrentStatus),
            false,
            StringsManager.getString(context, R.string.key_action_accept),
            StringsManager.getString(context, R.string.key_action_cancel),
            "",
            {
                // Flips the checkbox before notifying the listener, so a listener that reads
                // isSyncEnabled sees the new value. The subtitle stays as it was until
                // setCurrentStatus runs again.
                binding.nylasSyncRowCheckbox.isChecked = !binding.nylasSyncRowCheckbox.isChecked
                configChangedListener?.nylasRowCheckboxStatusChanged()
            }
        ).show()
    }

    /**
     * The checkbox is the only store of sync state in this widget.
     */
    fun isSyncEnabled(): Boolean {
        return binding.nylasSyncRowCheckbox.isChecked
    }

    /**
     * When show is true, it reveals the right icon, disables the root row and dims the title,
     * subtitle and checkbox to half opacity. When it is false, it reverses every one of those
     * changes.
     */
    fun showError(show: Boolean) {
        binding.run {
            if (show) {
                nylasSyncRowRightIcon.toVisible()
                widgetNylasRowSyncWidgetRootview.isEnabled = false
                nylasSyncRowTitle.alpha = .5f
                nylasSyncRowSubtitle.alpha = .5f
                nylasSyncRowCheckbox.alpha = .5f
            } else {
                nylasSyncRowRightIcon.toGone()
                widgetNylasRowSyncWidgetRootview.isEnabled = true
                nylasSyncRowTitle.alpha = 1f
                nylasSyncRowSubtitle.alpha = 1f
                nylasSyncRowCheckbox.alpha = 1f
            }
        }
    }

    /**
     * Sets the checkbox without notifying configChangedListener. The subtitle uses the subclass's
     * active text when enabled and the shared disconnected text otherwise.
     */
    fun setCurrentStatus(enabled: Boolean) {
        binding.run {
            nylasSyncRowCheckbox.isChecked = enabled
            nylasSyncRowSubtitle.setTextKey(
                if(enabled){
                    getEnabledSyncSubtitle()
                }else{
                    R.string.key_label_nylas_config_section_status_disconnected
                }
            )
        }
    }

    override fun hasPermission(): Boolean {
        return true
    }

    /**
     * State arrives only through setCurrentStatus and showError, so the widget creates no
     * presenter of its own.
     */
    override fun initPresenter() {
         //NO USES PRESENTER
    }

    /**
     * Each abstract getter must return a string resource id, which the base class passes to
     * setTextKey or StringsManager.
     */
    @StringRes abstract fun getEnableSyncDialogMessage(): Int
    @StringRes abstract fun getEnableSyncDialogTitle(): Int
    @StringRes abstract fun getEnabledSyncSubtitle(): Int
    @StringRes abstract fun getRowTitle(): Int
    @StringRes abstract fun getStopSyncDialogMessage(): Int
}
