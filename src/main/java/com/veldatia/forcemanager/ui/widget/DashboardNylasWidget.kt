/*
 * Dashboard card that shows the current Nylas sync state and prompts the user when sync needs
 * attention. setData picks the source: offline it renders the status cached in Settings, online it
 * asks NylasSyncPresenter for it. When any sync is enabled, onNylasSyncChanged renders from
 * Settings too. setDataFromSettings hides the card when the status maps to no title. Otherwise it
 * shows the title and, when Settings asks for it, opens a lazily built error dialog. Tapping the
 * card opens a get-started or sync-config screen, and the dialog's buttons open the sync URL or
 * log the choice.
 */
package com.veldatia.forcemanager.ui.widget

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible

import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.Settings
import com.veldatia.forcemanager.databinding.WidgetNylasDashboardBinding
import com.veldatia.forcemanager.managers.IntentManager
import com.veldatia.forcemanager.managers.TrackedIdEventsManager
import com.veldatia.forcemanager.managers.tracking.TrackerGlobalManager
import com.veldatia.forcemanager.ui.activity.NylasGetStartedActivity
import com.veldatia.forcemanager.ui.activity.NylasSyncConfigActivity
import com.veldatia.forcemanager.ui.details.widgets.base.BaseWidget
import com.veldatia.forcemanager.ui.strings.StringsManager
import com.veldatia.forcemanager.ui.widget.nylas.manager.NylasManager
import com.veldatia.forcemanager.ui.widget.nylas.ui.presenter.NylasSyncPresenter
import com.veldatia.forcemanager.ui.widget.nylas.ui.presenter.NylasViewPresenterContract
import com.veldatia.forcemanager.utils.kotlin_extensions.toGone
import com.veldatia.forcemanager.utils.kotlin_extensions.toVisible
import com.veldatia.forcemanager2.ui.views.managers.DialogManager

import org.joda.time.DateTime

class DashboardNylasWidget : BaseWidget<WidgetNylasDashboardBinding>, NylasViewPresenterContract.NylasPresenterView {
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    constructor(context: Context, attrs: AttributeSet?) : this(
        context,
        attrs,
        0
    )

    constructor(context: Context) : this(
        context,
        null,
        0
    )

    /**
     * Null until initPresenter runs. Before then, setData in online mode does nothing.
     */
    var mPresenter: NylasSyncPresenter? = null
    /**
     * Built once on first need and reused afterwards, so repeated calls never stack several
     * dialogs.
     */
    var mErrorSyncDialog: AlertDialog? = null

    private fun onNylasWidgetClicked() {
        val activityClazz = when {
            // Stopped or pending-config accounts go to the get-started screen. The setting that
            // asks for that screen is set to true before the launch.
            NylasManager.isNylasStoppedOrPendingConfig(context) -> {
                Settings.setMustShowNylasGetStartedScreen(context, true)
                NylasGetStartedActivity::class.java
            }
            else -> NylasSyncConfigActivity::class.java
        }
        // Started from the view's own context with no extra intent flags.
        context.startActivity(
            Intent(
                context,
                activityClazz
            )
        )
    }

    override fun hasPermission(): Boolean {
        return Settings.isNylasEnabled(context)
    }

    override fun initPresenter() {
        mPresenter = NylasSyncPresenter(this)
    }

    override fun createViewBinding(inflater: LayoutInflater): WidgetNylasDashboardBinding {
        return WidgetNylasDashboardBinding.inflate(inflater, this, true)
    }

    override fun configViews() {
        super.configViews()
        with(binding) {
            widgetNylasDashboardBackground.setOnClickListener {
                onNylasWidgetClicked()
            }
        }
    }

    fun setData(offlineMode: Boolean) {
        // Without the Nylas setting enabled, nothing changes, not even the card's visibility.
        if (hasPermission()) {
            when {
                offlineMode -> {
                    setDataFromSettings()
                }
                else -> {
                    // The stored user email is passed to the presenter's status request.
                    mPresenter?.getNylasSyncStatus(Settings.getUserEmail(context))
                }
            }
        }
    }

    private fun showNylasErrorSyncIntrusiveDialog() {
        if(mErrorSyncDialog == null) {
            mErrorSyncDialog = DialogManager.createDialog(context = context,
                    title=StringsManager.getString(context, R.string.key_label_nylas_notif_status_modal_title_ko_mobile),
                    content =StringsManager.getString(context, R.string.key_label_nylas_notif_status_modal_body_ko),
                    positiveText = StringsManager.getString(context, R.string.key_action_nylas_notif_status_modal_ko),
                    negativeText = StringsManager.getString(context, R.string.key_action_cancel),
                    neutralText = "",
                    positiveRunnable = { this.onSyncDialogClicked() },
                    negativeRunnable = {
                        TrackerGlobalManager.trackEvent(
                            context,
                            TrackedIdEventsManager.getNylasSyncDashboardModalErrorEvent(
                                false
                            ),
                            TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL
                        )
                    }
            )
        }
        mErrorSyncDialog?.let { dialog ->
            if(!dialog.isShowing) {
                dialog.show()
                // Stored as epoch milliseconds from Joda's DateTime.
                Settings.setNylasSyncDialogLastTimeShown(context, DateTime.now().millis)
            }
        }
    }

    private fun onSyncDialogClicked() {
        with(context) {
            // The sync URL is requested only from an Activity context. The tracking event below
            // fires either way with true, while the cancel button logs the same event with false.
            if(this is Activity) {
                // Both sync flags default to true when they are not stored. A null URL in the
                // callback opens nothing.
                NylasManager.getNylasSyncUrl(
                        Settings.getParameterBoolean(context, "syncCalendarWithNylas", true),
                        Settings.getParameterBoolean(context, "syncEmailWithNylas", true)
                ) { _, url ->
                    url?.let {
                        IntentManager.launchCustomTab(context, Uri.parse(it))
                    }
                }
            }
            TrackerGlobalManager.trackEvent(
                    context,
                    TrackedIdEventsManager.getNylasSyncDashboardModalErrorEvent(true),
                    TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL
            )
        }
    }

    private fun setDataFromSettings() {
        // Throws NullPointerException when no status has been stored yet, so this needs a status
        // cached earlier.
        val status = Settings.getNylasLastStatus(context)!!
        val titleRes = NylasManager.getNylasTitleFromId(status)
        // -1 means the status has no title, and the card is hidden. Any other value is a string
        // resource id shown as the title.
        if (titleRes != -1) {
            // This check runs before the card is made visible, so the dialog can open even while
            // the card was hidden.
            if(Settings.needToShowNylasSyncDialog(context)) {
                showNylasErrorSyncIntrusiveDialog()
            }
            if (!isVisible) {
                toVisible()
            }
            binding.widgetNylasDashboardTitle.text =
                StringsManager.getString(context, titleRes)
        } else {
            toGone()
        }
    }

    override fun onNylasSyncChanged(anyEnabled: Boolean) {
        when {
            // When no sync is enabled, the card is hidden without reading the stored status.
            anyEnabled -> setDataFromSettings()
            else -> toGone()
        }
    }

    override fun onCalendarSyncModified(enabled: Boolean) {
    }

    override fun onEmailSyncModified(enabled: Boolean) {
    }

    override fun onStatusReceived(nylasStatus: NylasManager.NylasStatus) {
    }

    override fun onNylasUrlReceived(url: String?) {
    }

    override fun nylasRowCheckboxStatusChanged() {
    }
}
