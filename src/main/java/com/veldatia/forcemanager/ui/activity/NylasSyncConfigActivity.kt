/*
 * Shows the calendar and email sync rows, lets the user stop all sync, and reflects the sync
 * status that the presenter reports. Clicks and row changes go through getNylasSyncUrl to the
 * presenter. The presenter answers through the view-contract callbacks: onStatusReceived,
 * onNylasUrlReceived and the row and stop-button updates. The presenter is built in configViews
 * during onCreate, so it already exists when onResume asks for the status. The progress dialog is
 * created lazily, reused, and released in onDestroy.
 */
package com.veldatia.forcemanager.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.core.view.isGone
import androidx.core.view.isVisible

import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.Settings
import com.veldatia.forcemanager.databinding.NylasSyncConfigActivityBinding
import com.veldatia.forcemanager.ui.strings.StringsManager
import com.veldatia.forcemanager.ui.widget.nylas.manager.NylasManager
import com.veldatia.forcemanager.ui.widget.nylas.ui.presenter.NylasSyncPresenter
import com.veldatia.forcemanager.ui.widget.nylas.ui.presenter.NylasViewPresenterContract
import com.veldatia.forcemanager.utils.UtilsFunctions
import com.veldatia.forcemanager.utils.kotlin_extensions.toGone
import com.veldatia.forcemanager.utils.kotlin_extensions.toVisible
import com.veldatia.forcemanager2.ui.views.managers.DialogManager

class NylasSyncConfigActivity :
    BaseActivity<NylasSyncConfigActivityBinding>(),
    NylasViewPresenterContract.NylasPresenterView {

    /**
     * Created on first use by showProgressDialog and reused after that; it is set back to null
     * only in onDestroy.
     */
    private var mProgressDialog: AlertDialog? = null
    /**
     * Stays null until configViews runs; every call on it is null-safe, so calls made before then
     * do nothing.
     */
    private var mNylasPresenter: NylasSyncPresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = NylasSyncConfigActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.nylasSyncConfigToolbar)
        supportActionBar?.let { actionBar ->
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back)
            actionBar.title = StringsManager.getString(this, R.string.key_title_nylas_config_page)
        }

        // Runs after setContentView so that binding is populated before listeners and the
        // presenter are wired to it.
        configViews()
    }

    private fun configViews() {
        binding.apply {
            btNylasStopSync.setOnClickListener { launchStopAllDialog() }
            // The activity is the listener for both rows, so a toggle on either row ends in
            // nylasRowCheckboxStatusChanged.
            nylasSyncRowCalendarWidget.configChangedListener = this@NylasSyncConfigActivity
            nylasSyncRowEmailWidget.configChangedListener = this@NylasSyncConfigActivity
            mNylasPresenter = NylasSyncPresenter(this@NylasSyncConfigActivity)
            nylasSyncConfigErrorBanner.mText.setTextKey(R.string.key_label_nylas_config_status_message_ko_1)
            nylasSyncConfigErrorBanner.mButon.apply {
                // Retrying from the error banner resends the rows' current checkbox state, just as
                // a row toggle does.
                setOnClickListener { nylasRowCheckboxStatusChanged() }
                setTextKey(R.string.key_action_sync)
            }
        }
    }

    private fun showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = DialogManager.createProgressDialog(
                this@NylasSyncConfigActivity,
                StringsManager.getString(this@NylasSyncConfigActivity, R.string.key_label_stop_sync_process)
            )
        }
        mProgressDialog?.show()
    }

    /**
     * Confirming asks for a URL with both calendar and email sync off, which stops everything.
     */
    private fun launchStopAllDialog() {
        DialogManager.createDialog(
            this,
            StringsManager.getString(this, R.string.key_label_nylas_config_modal_stop_sync_title),
            StringsManager.getString(this, R.string.key_label_nylas_config_modal_stop_all_sync_explanation),
            false,
            StringsManager.getString(this, R.string.key_action_accept),
            StringsManager.getString(this, R.string.key_action_cancel),
            "",
            {
                getNylasSyncUrl(syncCalendars = false, syncEmails = false)
                // Comes after getNylasSyncUrl because that method dismisses any open dialog; shown
                // here, the dialog stays up until onNylasUrlReceived dismisses it.
                showProgressDialog()
            }
        ).show()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Super is still called afterwards, and its result is what this method returns.
            handleOnBackPressed()
        }

        return super.onOptionsItemSelected(item)
    }

    private fun launchGetStartedActivity() {
        startActivity(Intent(this@NylasSyncConfigActivity, NylasGetStartedActivity::class.java))
        // The get-started screen is started first, then this activity runs its own back handling.
        handleOnBackPressed()
    }

    override fun onNylasUrlReceived(url: String?) {
        // The dialog is dismissed on every reply, including a null url. A null url then does
        // nothing else.
        mProgressDialog?.dismiss()
        url?.let {
            // An empty url marks the get-started screen as required and moves there; any other url
            // opens in the browser.
            if (it.isEmpty()) {
                Settings.setMustShowNylasGetStartedScreen(this, true)
                launchGetStartedActivity()
            } else {
                UtilsFunctions.openBrowser(this@NylasSyncConfigActivity, it)
            }
        }
    }

    /**
     * Sends the requested calendar/email flags to the presenter and closes any progress dialog
     * that is already showing.
     */
    private fun getNylasSyncUrl(syncCalendars: Boolean, syncEmails: Boolean) {
        mNylasPresenter?.getNylasSyncUrl(syncCalendars, syncEmails)
        if (mProgressDialog != null) {
            mProgressDialog?.dismiss()
        }
    }

    override fun nylasRowCheckboxStatusChanged() {
        getNylasSyncUrl(binding.nylasSyncRowCalendarWidget.isSyncEnabled(), binding.nylasSyncRowEmailWidget.isSyncEnabled())
    }

    override fun onCalendarSyncModified(enabled: Boolean) {
        binding.nylasSyncRowCalendarWidget.setCurrentStatus(enabled)
    }

    override fun onEmailSyncModified(enabled: Boolean) {
        binding.nylasSyncRowEmailWidget.setCurrentStatus(enabled)
    }

    override fun onNylasSyncChanged(anyEnabled: Boolean) {
        binding.apply {
            // The stop button is shown only while at least one sync is on, and the get-started
            // flag is set to the opposite.
            btNylasStopSync.visibility = if (anyEnabled) View.VISIBLE else View.GONE
        }
        Settings.setMustShowNylasGetStartedScreen(this, !anyEnabled)
    }

    override fun onStatusReceived(nylasStatus: NylasManager.NylasStatus) {
        // PENDING_CONFIG moves to the get-started screen. The five listed failure statuses show
        // the error state. Any other status counts as OK.
        when (nylasStatus) {
            NylasManager.NylasStatus.PENDING_CONFIG -> launchGetStartedActivity()
            NylasManager.NylasStatus.INVALID_CREDENTIALS,
            NylasManager.NylasStatus.SYNC_ERROR,
            NylasManager.NylasStatus.EXCEPTION,
            NylasManager.NylasStatus.STOPPED,
            NylasManager.NylasStatus.INVALID -> onStatusError()
            else -> onStatusOk()
        }
    }

    private fun onStatusOk() {
        binding.apply {
            // Hides the error banner, shows the stop button and clears the error mark on both
            // rows.
            if (nylasSyncConfigErrorBanner.isVisible) {
                nylasSyncConfigErrorBanner.toGone()
            }
            btNylasStopSync.toVisible()

            nylasSyncRowCalendarWidget.showError(false)
            nylasSyncRowEmailWidget.showError(false)
        }
    }

    private fun onStatusError() {
        binding.apply {
            if (nylasSyncConfigErrorBanner.isGone) {
                nylasSyncConfigErrorBanner.toVisible()
            }
            btNylasStopSync.toGone()

            // A row is marked as failing only if its sync is enabled. For example, with calendar
            // on and email off, only the calendar row shows the error.
            nylasSyncRowCalendarWidget.showError(nylasSyncRowCalendarWidget.isSyncEnabled())
            nylasSyncRowEmailWidget.showError(nylasSyncRowEmailWidget.isSyncEnabled())
        }
    }

    private fun checkSyncStatus() {
        mNylasPresenter?.let { nylasPresenter ->
            nylasPresenter.getNylasSyncStatus(Settings.getUserEmail(this))
        }
    }

    override fun onResume() {
        super.onResume()
        // The status is checked again on every resume, so it is refreshed after the user returns
        // from the browser or the get-started screen.
        checkSyncStatus()
    }

    override fun onDestroy() {
        // The dialog is dismissed before the window goes away, and the reference is dropped so it
        // is not reused.
        mProgressDialog?.dismiss()
        mProgressDialog = null
        super.onDestroy()
    }
}
