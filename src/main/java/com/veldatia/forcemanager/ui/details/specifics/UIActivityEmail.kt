/*
 * Renders an email activity inside the details screen. It fills the From/To rows according to the
 * email's direction, then the subject, the linked accounts and contacts, the HTML body in a web
 * view, an assistant widget and an attachments scroller. setCustomData is the entry point and
 * reads everything from one Activities object. Tapping the download-images banner fetches the full
 * body on an IO coroutine and, on success, reloads the web view and hides the banner. Any failure
 * goes to a handler that shows a dialog on the main thread and makes the banner clickable again.
 */
package com.veldatia.forcemanager.ui.details.specifics

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import com.google.gson.Gson
import com.veldatia.forcemanager.App
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.Settings
import com.veldatia.forcemanager.client.rest.ResponseError
import com.veldatia.forcemanager.databinding.UiWidgetActivityEmaillBinding
import com.veldatia.forcemanager.managers.TrackedIdEventsManager
import com.veldatia.forcemanager.managers.tracking.TrackerGlobalManager
import com.veldatia.forcemanager.model.Activities
import com.veldatia.forcemanager.ui.details.objectsMediators.ListMediator
import com.veldatia.forcemanager.ui.details.objectsMediators.StringMediator
import com.veldatia.forcemanager.ui.strings.StringsManager
import com.veldatia.forcemanager.utils.kotlin_extensions.toGone
import com.veldatia.forcemanager.utils.kotlin_extensions.toVisible
import com.veldatia.forcemanager2.rest.FmApi
import com.veldatia.forcemanager2.ui.views.managers.DialogManager
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import retrofit2.HttpException

class UIActivityEmail : UIActivityBase<UiWidgetActivityEmaillBinding>, KoinComponent {

    /**
     * Resolved lazily by Koin, so the API is first looked up when the banner's coroutine calls it.
     */
    val fmApi : FmApi by inject()

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)


    /**
     * Inflates with attachToParent set to true, so the layout's views become children of this
     * widget.
     */
    override fun createViewBinding(inflater: LayoutInflater): UiWidgetActivityEmaillBinding {
        return UiWidgetActivityEmaillBinding.inflate(inflater, this, true)
    }


    override fun setCustomData(activity: Activities) {
        setEmailType(activity)
        // Email rows are filled before the other fields; the subject, accounts and contacts are
        // wrapped in mediators before being passed to their widgets.
        val activityBinding = (binding as UiWidgetActivityEmaillBinding)

        activityBinding.uiWidgetActivitySubject.setData(StringMediator(activity.email_Subject))

        activityBinding.uiWidgetActivityAccounts.setData(ListMediator(activity.emailAccounts))
        activityBinding.uiWidgetActivityContacts.setData(ListMediator(activity.emailContacts))

        // The activity id, as a string, is the id later sent with the image download request.
        configInfoBannerWidget(activity.id.toString());


        // The stored body is shown first with a null base URL; the banner's download can later
        // replace it with the full body.
        activityBinding.uiWidgetActivityMessageHtml.loadDataWithBaseURL(
            null,
            activity.email_Body,
            "text/html",
            "UTF-8",
            null
        )
        activityBinding.danaEmailWidget.apply{
            body = activity.email_Body
            emailTo = activity.emailTo
            entity = 5
            // The assistant widget is hidden when the "danaActivated" config permission is false;
            // otherwise it keeps the visibility set by its layout.
            if(!Settings.getConfigPermissionValue(this@UIActivityEmail.context,"danaActivated")) {
                visibility = GONE
            }

        }

        val emailAttachments = activity.emailAttachments
        with(activityBinding.uiWidgetActivityAttachedDocuments) {
            relatedEntityId = activity.id
            // The scroller shows only when the "allowEmailAttachments" parameter (default true)
            // holds and the list is non-empty; in every other case it is hidden. relatedEntityId
            // is set either way.
            if (Settings.getParameterBoolean(context, "allowEmailAttachments", true)) {
                if (emailAttachments.isNotEmpty()) {
                    setScrollerDocument(context, emailAttachments)
                } else {
                    toGone()
                }
            } else {
                toGone()
            }
        }
    }

    private fun configInfoBannerWidget(id: String) {

        // Shows the server's error message, if any, when the image download fails
        val errorHandler = CoroutineExceptionHandler { _, exception ->
            var errorMessage =
                StringsManager.getString(R.string.key_error_account_disconnect_images_download)

            // Only HTTP errors have their body parsed. Any other exception, including the one
            // thrown for a missing bodyFull, keeps the generic message.
            if (exception is HttpException) {
                val responseBody = exception.response()?.errorBody()
                val gson = Gson()
                val adapter = gson.getAdapter(ResponseError::class.java)
                // An empty or malformed error body gives null here, so the generic message is
                // kept.
                val error = try {
                    adapter.fromJson(responseBody?.string())
                } catch (e: Exception) {
                    null
                }
                if (error != null && !error.error.isNullOrEmpty()) {
                    errorMessage = StringsManager.getString(error.error)
                }
            }

            // The handler may run on an IO thread, so the dialog and view changes are posted to
            // the main dispatcher.
            CoroutineScope(Dispatchers.Main).launch {
                val alertDialog = DialogManager.createDialog(
                    context,
                    "",
                    errorMessage,
                    false,
                    StringsManager.getString(R.string.key_action_accept)
                )
                alertDialog.show()

                // On failure the HTML view and spinner are hidden, and the banner is re-enabled so
                // the user can retry.
                binding.uiWidgetActivityMessageHtml.toGone()
                binding.progressBar.toGone()
                binding.uiWidgetActivityDownloadImagesBanner.isClickable = true
            }


        }

        binding.uiWidgetActivityDownloadImagesBanner.setOnClickListener {

            // One tracking event is sent on every tap, before the request starts.
            TrackerGlobalManager.trackEvent(
                it.context,
                TrackedIdEventsManager.getDownloadEmailImagesEvent(),
                TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL
            )

            with(binding) {
                progressBar.toVisible()
                // The banner stays disabled while a request is running, so further taps have no
                // effect until it ends or fails.
                uiWidgetActivityDownloadImagesBanner.isClickable = false
                // The error handler is installed in this scope, so exceptions from the fetch and
                // the body check reach it.
                CoroutineScope(Dispatchers.IO + errorHandler).launch {
                    val email = fmApi.getEmailImagesExpand(
                        Settings.getAPITokenPlusBearer(App.getAppContext()),
                        id
                    )

                    // The spinner is cleared and the banner re-enabled as soon as a response
                    // arrives, before the body is checked.
                    withContext(Dispatchers.Main) {
                        progressBar.toGone()
                        uiWidgetActivityDownloadImagesBanner.isClickable = true
                    }

                    // A null bodyFull is treated as a failure and goes to errorHandler, which
                    // shows the generic message.
                    val htmlBody = email.bodyFull ?: throw Exception()
                    withContext(Dispatchers.Main) {
                        uiWidgetActivityMessageHtml.loadDataWithBaseURL(
                            null,
                            htmlBody,
                            "text/html",
                            "UTF-8",
                            null
                        )
                        // The banner is hidden only after the full body has been loaded.
                        uiWidgetActivityDownloadImagesBanner.toGone()
                    }
                }
            }
        }

        with(binding.uiWidgetActivityDownloadImagesBanner.getTextView()) {
            // The text is cleared first so that repeated configuration does not append the label
            // twice. The result is the label, a space, then the underlined action text.
            text = ""
            append(StringsManager.getString(R.string.key_label_not_downloaded_email_images))
            append(" ")
            val actionTextId = StringsManager.getString(R.string.key_action_download_email_images)
            val spannableStr = SpannableString(actionTextId)
            spannableStr.setSpan(UnderlineSpan(), 0, spannableStr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            append(spannableStr)
        }
    }

    /**
     * The email's action timestamp is the date this widget reports.
     */
    override fun getDateValue(activity: Activities): Long {
        return activity.email_actionDate_timestamp
    }

    private fun setEmailType(activity: Activities) {
        // When emailTipo is null, both rows keep their layout visibility and are left empty. For
        // MAIL_OUT, From shows emailFrom and To shows the recipients. For MAIL_IN, From shows the
        // recipients and To shows emailTo. For MAIL_UNKWNON, From shows emailFrom and To shows
        // emailTo.
        activity.emailTipo?.let {
            with(binding) {
                with(uiWidgetActivityFrom) {
                    toVisible()
                    when (it) {
                        Activities.TIPO_EMAIL.MAIL_OUT -> setData(StringMediator(activity.emailFrom))
                        Activities.TIPO_EMAIL.MAIL_IN -> setData(activity.emailRecipients)
                        Activities.TIPO_EMAIL.MAIL_UNKWNON -> setData(StringMediator(activity.emailFrom))
                    }
                }

                with(uiWidgetActivityTo) {
                    toVisible()
                    when (it) {
                        Activities.TIPO_EMAIL.MAIL_OUT -> setData(activity.emailRecipients)
                        Activities.TIPO_EMAIL.MAIL_IN -> setData(StringMediator(activity.emailTo))
                        Activities.TIPO_EMAIL.MAIL_UNKWNON -> setData(StringMediator(activity.emailTo))
                    }
                }
            }
        }
    }
}
