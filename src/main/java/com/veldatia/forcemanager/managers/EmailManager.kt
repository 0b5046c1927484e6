/*
 * Decides whether the device email composer may open, and wraps the mail endpoints of the injected
 * API. openEmailComposer runs its checks in order: connectivity first, then the locally stored
 * Nylas status, then a live sync-status request behind a progress dialog. Any check that fails
 * ends in a toast or in a dialog that leads to Nylas settings or a browser tab for granting
 * permission. sendEmail and getMailingSignature run their requests on the IO scheduler and report
 * to the callback on the main thread. The tracking-email button state is read from a settings
 * parameter and mapped to an enum.
 */
package com.veldatia.forcemanager.managers

import android.content.Context
import android.net.Uri
import com.veldatia.forcemanager.App
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.Settings
import com.veldatia.forcemanager.client.rest.EmailRequest
import com.veldatia.forcemanager.model.activity_timeline.FuzzySearch
import com.veldatia.forcemanager.shareProjectClasses.Callback
import com.veldatia.forcemanager.ui.strings.StringsManager
import com.veldatia.forcemanager.ui.widget.nylas.manager.NylasManager
import com.veldatia.forcemanager.utils.DebugLog
import com.veldatia.forcemanager.utils.ToastUtils
import com.veldatia.forcemanager.utils.Util
import com.veldatia.forcemanager2.rest.FmApi
import com.veldatia.forcemanager2.ui.views.managers.DialogManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object EmailManager: KoinComponent {
    /**
     * Koin resolves this on first use, so Koin must already be started with an FmApi definition
     * before either request method runs.
     */
    private val fmApi: FmApi by inject()
    /**
     * This is a getter, so each request reads the token from Settings at call time rather than
     * keeping one captured when the object was created.
     */
    private val apiToken: String
        get() = Settings.getAPITokenPlusBearer(App.getAppContext())

    @JvmStatic
    fun canSendEmail(context: Context?): Boolean {
        // All three flags must be true: two permissions and the Nylas sync parameter. The first
        // false value skips the remaining reads.
        return Settings.getPermissionValue(context, "allowSendEmails") &&
                Settings.getPermissionValue(context, "sendEmailMobile") &&
                Settings.getParameterBoolean(context, "syncEmailWithNylas")
    }

    /**
     * Opens the email composer on the device
     *
     * @param context           The context of the application.
     * @param entityType        The type of the selected entity (for identification).
     * @param emails            The list of selected elements for the operation.
     * @param subject           The subject of the email to be composed.
     * @param body              The body of the email to be composed.
     * @param isDraft           Whether the email is opened as a draft.
     */
    @JvmStatic
    fun openEmailComposer(
        context: Context,
        entityType: Int,
        emails: ArrayList<FuzzySearch>,
        subject: String,
        body: String,
        isDraft: Boolean = false,
    ) {
        // The connectivity check comes first, so with no connection neither a dialog nor a request
        // is started.
        if(!Util.isDataConnectionEnabled(context)) {
            ToastUtils.makeTextAndShowShort(context, R.string.key_label_no_internet)
            return
        }

        // This is a local check with no network call. A missing stored status, or any status other
        // than RUNNING, goes straight to the sync-required dialog.
        val nylasLastStatus = Settings.getNylasLastStatus(context)
        if (null == nylasLastStatus ||
            nylasLastStatus != NylasManager.NylasStatus.RUNNING.statusId) {
            showSyncRequiredDialog(context)
        } else {
            val progressDialog = DialogManager.createProgressDialog(
                context,
                StringsManager.getString(R.string.key_wait_in_progress),
                StringsManager.getString(R.string.key_wait_please_wait),
            )
            // The dialog stays visible until the status callback dismisses it, which that callback
            // does before taking any branch.
            progressDialog.show()

            val userMail = Settings.getUserEmail(context)
            // The composer opens only when the request succeeded, the account is RUNNING, and mail
            // is both enabled and allowed to send. A failed request shows the no-internet toast, a
            // non-running account shows the sync dialog, and a running account without sending
            // enabled shows the permission dialog.
            NylasManager.getNylasSyncStatus(userMail) { status, requestBody ->
                progressDialog.dismiss()
                if (status) {
                    if (requestBody != null && requestBody.account != null &&
                        requestBody.account.status == NylasManager.NylasStatus.RUNNING.statusId) {
                        if (requestBody.mail != null && requestBody.mail.enabled && requestBody.mail.enabledSend) {
                            IntentManager.startEmailComposer(
                                context, entityType, emails, subject, body, isDraft,
                            )
                        } else {
                            showGrantNylasPermissionDialog(context)
                        }
                    } else {
                        showSyncRequiredDialog(context)
                    }
                } else {
                    ToastUtils.makeTextAndShowShort(context, R.string.key_label_no_internet)
                }
            }
        }
    }

    /**
     * The dialog cannot be cancelled. Its positive button opens the Nylas screen chosen by status,
     * and its third button has an empty label.
     */
    private fun showSyncRequiredDialog(context: Context) {
        DialogManager.createDialog(
            context,
            StringsManager.getString(R.string.key_title_sync_required),
            StringsManager.getString(R.string.key_label_sync_required_desc),
            false,
            StringsManager.getString(R.string.key_action_go_settings),
            StringsManager.getString(R.string.key_action_cancel),
            "",
            { NylasManager.openNylasActivityByStatus(context) },
        ).show()
    }

    private fun showGrantNylasPermissionDialog(context: Context) {
        DialogManager.createDialog(
            context,
            StringsManager.getString(R.string.key_title_permission_request),
            StringsManager.getString(R.string.key_label_permission_request_desc),
            false,
            StringsManager.getString(R.string.key_action_grant_permission),
            StringsManager.getString(R.string.key_action_cancel),
            "", {
                // The grant URL is fetched asynchronously. A non-null URL opens in a custom tab;
                // with a null URL nothing further happens.
                NylasManager.getNylasUrlForGrantPermissions { _, url ->
                    if (null != url) {
                        IntentManager.launchCustomTab(context, Uri.parse(url))
                    }
                }
           },
        ).show()
    }

    /**
     * The callback's string is always empty, so only the boolean tells success from failure. On
     * error the callback runs before the log line is written.
     */
    fun sendEmail(emailBody: EmailRequest, callback: Callback.SuccessObject<String>) {
        fmApi.sendMail(apiToken, emailBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { callback.completion(true, "") },
                { throwable ->
                    callback.completion(false, "")
                    DebugLog.e(
                        this::class.java.simpleName,
                        "error sending email: ${throwable.message}"
                    )
                }
            )
    }

    /**
     * On success the callback receives the response's enabled flag and signature body. On error it
     * receives false and an empty string.
     */
    fun getMailingSignature(callback: Callback.SuccessObject<String>) {
        fmApi.getMailingSignature(apiToken)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { callback.completion(it.enabled!!, it.body) },
                { throwable ->
                    callback.completion(false, "")
                    DebugLog.e(
                        this::class.java.simpleName,
                        "error getting mailing signature: ${throwable.message}"
                    )
                }
            )
    }

    fun getTrackingEmailButtonsState(context: Context?): TrackingEmailButtonsState {
        // When the parameter is missing, the empty-string default matches no key, so the result is
        // NOTACTIVE.
        val behaviorKey = Settings.getParameter(
            context,
            "trackingEmailDisclaimerButtonsBehavior",
            ""
        )
        return TrackingEmailButtonsState.fromStatusKey(behaviorKey);
    }

    enum class TrackingEmailButtonsState(val statusKey: String) {
        ACTIVE("active"),
        DISABLED("disabled"),
        NOTACTIVE("notactive");

        fun isActive(): Boolean = this == ACTIVE

        fun isDisabled(): Boolean = this == DISABLED

        companion object {
            /**
             * The key must match exactly, including case. For example, "active" gives ACTIVE, but
             * "Active" or an empty string falls back to NOTACTIVE.
             */
            fun fromStatusKey(statusKey: String): TrackingEmailButtonsState =
                entries.find { it.statusKey == statusKey } ?: NOTACTIVE
        }
    }
}
