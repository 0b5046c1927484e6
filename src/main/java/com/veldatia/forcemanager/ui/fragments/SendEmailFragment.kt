/*
 * Composes and sends an email with recipients, subject, rich-text body, attachments, link and open
 * tracking, templates and DanaManager drafts. onCreate registers the photo picker and the
 * activity-result launcher, onCreateView inflates the binding, and onViewCreated fills the fields
 * from the arguments, switches tracking on, fetches templates and starts observing DanaManager
 * LiveData. Sending runs as a chain: onSaveClicked, then the subject check, body check and
 * optional confirmation, then uploadAttachmentsOrSendEmail, sendEmail, and a success or failure
 * dialog. The tracking flags mirror the button selection, photoPickerFromEditor decides where
 * picked photos go, and draftFullMarkdownText collects streamed text.
 */
package com.veldatia.forcemanager.ui.fragments

import android.app.Activity
import android.content.Intent
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.Settings
import com.veldatia.forcemanager.App
import com.veldatia.forcemanager.client.rest.EmailRequest
import com.veldatia.forcemanager.client.rest.EmailTemplate
import com.veldatia.forcemanager.client.rest.EmailTemplateEntity
import com.veldatia.forcemanager.client.rest.Tracking
import com.veldatia.forcemanager.databinding.FragmentEmailSendBinding
import com.veldatia.forcemanager.exceptions.ValueCrudException
import com.veldatia.forcemanager.managers.ActivityResultContractManager
import com.veldatia.forcemanager.managers.CameraManagement
import com.veldatia.forcemanager.managers.DocumentsManager
import com.veldatia.forcemanager.managers.EmailManager
import com.veldatia.forcemanager.managers.ForceManagerEntityManager
import com.veldatia.forcemanager.managers.ImageManagerFM
import com.veldatia.forcemanager.managers.IntentManager
import com.veldatia.forcemanager.managers.PhotoPickerManager
import com.veldatia.forcemanager.managers.TrackedIdEventsManager
import com.veldatia.forcemanager.managers.TrackerMixPanelManager
import com.veldatia.forcemanager.managers.tracking.IntercomManager
import com.veldatia.forcemanager.managers.tracking.TrackerGlobalManager
import com.veldatia.forcemanager.model.AttachmentImage
import com.veldatia.forcemanager.model.DocumentAmazon
import com.veldatia.forcemanager.model.DocumentEntry
import com.veldatia.forcemanager.model.activity_timeline.FuzzySearch
import com.veldatia.forcemanager.model.mailing.MailingTemplate
import com.veldatia.forcemanager.ui.activity.dana.DanaEmailEnhanceActivity
import com.veldatia.forcemanager.ui.crud.activities.SendEmailActivity
import com.veldatia.forcemanager.ui.details.objectsMediators.ListMediator
import com.veldatia.forcemanager.ui.details.objectsMediators.StringMediator
import com.veldatia.forcemanager.ui.menu.BottomSheetDialogManager
import com.veldatia.forcemanager.ui.strings.StringsManager
import com.veldatia.forcemanager.utils.DebugLog
import com.veldatia.forcemanager.utils.FormatsUtils
import com.veldatia.forcemanager.utils.ToastUtils
import com.veldatia.forcemanager.utils.UtilsFunctions
import com.veldatia.forcemanager.utils.kotlin_extensions.toGone
import com.veldatia.forcemanager.utils.kotlin_extensions.toVisible
import com.veldatia.forcemanager2.rest.FmApi
import com.veldatia.forcemanager2.ui.views.managers.DanaEvents
import com.veldatia.forcemanager2.ui.views.managers.DanaManager
import com.veldatia.forcemanager2.ui.views.managers.DanaPrompts
import com.veldatia.forcemanager2.ui.views.managers.DialogManager
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.jsoup.Jsoup
import org.jsoup.nodes.Element
import org.koin.android.ext.android.inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * Works as a crud screen whose save action sends the email, and as the photo-picker listener, so
 * picked images arrive in onPhotosSelected.
 */
class SendEmailFragment : BasicCrudFragment<String>(), PhotoPickerManager.PhotoPickerListener {
    /**
     * Assigned in onCreateView from the binding; reading it earlier throws because it is lateinit.
     */
    override lateinit var fieldsContainer: ViewGroup

    /**
     * These two flags copy the selected state of the tracking buttons and are read only when the
     * EmailRequest is built. They start false; onViewCreated switches both on when tracking is
     * allowed.
     */
    private var trackOpenedEnabled = false
    private var trackClickedEnabled = false
    /**
     * Set by the editor's pick-photo listener and cleared in onPhotosSelected, so one pick is sent
     * inline and later picks become attachments again.
     */
    private var photoPickerFromEditor = false

    /**
     * Stays -1 until onViewCreated reads the arguments; it is passed to tracking events and to the
     * enhance activity.
     */
    private var entityType = -1
    /**
     * Created in onViewCreated, shown when sending starts, hidden in the send callback and
     * dismissed by showEmailFailedDialog.
     */
    private var progressDialog: AlertDialog? = null
    /**
     * Filled asynchronously by getTemplates and read by openTemplatesMenu; it stays empty until
     * the response arrives.
     */
    var templates: ArrayList<MailingTemplate> = arrayListOf()
    /**
     * This class only ever sets it to true, on a non-success response or a network failure.
     */
    var templatesError = false
    /**
     * Makes sure the editor is cleared only once, on the first streamed chunk that is neither
     * progress nor error.
     */
    private var startStreamingText = false

    /**
     * Registered in onCreate; its callback puts the enhanced body back into the editor.
     */
    private var activityResultLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Resolved lazily through Koin on first use, which is the template request.
     */
    private val fmApi: FmApi by inject()

    private val documentManager: DocumentsManager by inject()

    private lateinit var binding: FragmentEmailSendBinding
    /**
     * Holds every streamed chunk so far. The whole text is converted again on each chunk because
     * markup can span chunks; for example, "**Hel" and then "lo**" only form bold text once
     * joined.
     */
    private var draftFullMarkdownText: String = ""

    /**
     * Passed to the attachments view in onViewCreated. Any exception it receives is logged, and
     * the failure dialog is shown, which also dismisses the progress dialog.
     */
    private val exceptionHandler: CoroutineExceptionHandler by lazy {
        object : CoroutineExceptionHandler, AbstractCoroutineContextElement(CoroutineExceptionHandler) {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                DebugLog.e("GOALS_SETUP_PRESENTER", "error while uploading attachments: ${exception.message}")
                showEmailFailedDialog()
            }
        }
    }

    /**
     * Nullable because it is created only when the fragment has an activity in onCreate; callers
     * use ?. so picking does nothing without it.
     */
    private var photoPickerManager: PhotoPickerManager? = null

    /**
     * Bearer token value sent with the template request.
     */
    private fun getApiToken(): String = Settings.getAPITokenPlusBearer(App.getAppContext());

    /**
     * Incoming data is ignored; the fields are filled from the fragment arguments in
     * onViewCreated.
     */
    override fun setData(data: String?) {
        // not needed
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment framework adds the returned view to the
        // container itself.
        binding = FragmentEmailSendBinding.inflate(inflater, container, false)
        fieldsContainer = binding.fragmentEmailSendContainer as ViewGroup
        binding.fragmentEmailSendTrackOpened.setOnClickListener { this.onTrackOpenedButtonClicked() }
        binding.fragmentEmailSendTrackClicked.setOnClickListener { this.onTrackClickedLinksButtonClicked() }
        binding.fragmentEmailSendSign.setOnClickListener { this.onSignClicked() }

        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        activity?.let {
            // Uses the activity's result registry and this fragment as the listener, keyed by the
            // class name, so results come back to onPhotosSelected.
            photoPickerManager = PhotoPickerManager(requireContext(), it.activityResultRegistry, this, this::class.java.name)
        }

        // Registration happens in onCreate because the Activity Result API requires launchers to
        // be registered before the fragment is started.
        activityResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Handle the result
                val data: Intent? = result.data
                // The editor is replaced only when the result is RESULT_OK and carries a
                // "danaBody" extra; any other result leaves the body as it was.
                val danaBody = data?.getStringExtra("danaBody")
                danaBody?.let {
                    binding.fragmentEmailSendBody.setData(it)
                }
            }
        }
    }

    /**
     * Turns the picked URI into a DocumentEntry, uploads it through DocumentsManager and, on
     * success, inserts the uploaded image into the editor at the cursor.
     */
    private fun uploadAndInsertImage(uri: Uri) {

        // Runs on IO because resolving the file path and starting the upload must stay off the
        // main thread. Errors thrown before the callback are only logged, so the user sees
        // nothing.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val entry = updateImage(uri)
                documentManager.startUploadDocumentProcessNew(
                    this@SendEmailFragment.context,
                    Uri.parse(entry.fileOriginalPath),
                    entry.filename,
                    ForceManagerEntityManager.getB4EntityName(5),
                    0
                ) { isSuccess, data ->
                    if (isSuccess && data is DocumentAmazon) {
                        // Insertion needs a non-empty file id, because the S3 image URL is built
                        // from it.
                        if (data.idFile.isNotEmpty()) {
                            // The editor is a view, so it must be changed on the main thread; the
                            // editor is focused first so the image goes to its cursor.
                            CoroutineScope(Dispatchers.Main).launch {
                                val imageS3URL = ImageManagerFM.getImageS3URL(context, data.idFile)
                                binding.fragmentEmailSendBody.mEditor.focusEditor()
                                binding.fragmentEmailSendBody.mEditor.insertImage(
                                    imageS3URL,
                                    entry.filename,
                                    200
                                )
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                DebugLog.d(this::class.java.name, "Error uploading document: ${e.message}")
            }
        }
    }

    /**
     * Builds the local path of a picked image so it can be uploaded. The URI's fragment is kept: a
     * URI with encodedFragment "p1" gives path + "#p1", while a missing or empty fragment adds
     * nothing.
     */
    private fun updateImage(mImageCaptureUri: Uri): DocumentEntry {
        var pathBase: String
        val fragment: String = if (TextUtils.isEmpty(mImageCaptureUri.encodedFragment)) {
            ""
        } else {
            "#" + mImageCaptureUri.encodedFragment
        }
        pathBase = Uri.parse(CameraManagement.getPath(context, mImageCaptureUri)).encodedPath + fragment
        val image = AttachmentImage(pathBase)
        // The original URI string is kept, because uploadAndInsertImage parses it back to use as
        // the upload source.
        image.originalImagePath = mImageCaptureUri.toString()
        return image.convertToDocumentEntry(context, 0, 5)
    }

    /**
     * The event is logged before the toggle, so it is recorded even when tracking is not allowed
     * and only the info dialog appears.
     */
    fun onTrackOpenedButtonClicked() {
        val mapParams = TrackedIdEventsManager.getSendEmailEvent(
            entityType,
            TrackerMixPanelManager.FB_FUNCTIONALITY.TRACK_OPENED
        )
        TrackerGlobalManager.trackEvent(context, mapParams, TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL)
        manageTrackOpenedButtonClicked()
    }

    /**
     * The button flips only when EmailManager reports tracking as active. For example, an
     * unselected button becomes selected, trackOpenedEnabled turns true and the icon gets the
     * actionMajor tint; in any other state a dialog explains why.
     */
    private fun manageTrackOpenedButtonClicked() {
        val trackingState = EmailManager.getTrackingEmailButtonsState(context)

        if (trackingState.isActive()) {
            binding.fragmentEmailSendTrackOpened.isSelected = !binding.fragmentEmailSendTrackOpened.isSelected
            trackOpenedEnabled = binding.fragmentEmailSendTrackOpened.isSelected
            binding.fragmentEmailSendTrackOpened.setColorFilter(
                ContextCompat.getColor(requireContext(),
                    if (binding.fragmentEmailSendTrackOpened.isSelected) {
                        R.color.actionMajor_500
                    } else {
                        R.color.actionMinor_500
                    }
                ),
                PorterDuff.Mode.SRC_IN
            )
        } else {
            showTrackingEmailButtonDialog(trackingState)
        }
    }

    /**
     * Same flow as the opened-tracking button, but for clicked links.
     */
    fun onTrackClickedLinksButtonClicked() {
        val mapParams = TrackedIdEventsManager.getSendEmailEvent(
            entityType,
            TrackerMixPanelManager.FB_FUNCTIONALITY.TRACK_CLICKED_LINKS
        )
        TrackerGlobalManager.trackEvent(context, mapParams, TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL)
        manageTrackClickedLinksButtonClicked()
    }

    /**
     * Mirrors manageTrackOpenedButtonClicked, writing to trackClickedEnabled instead.
     */
    private fun manageTrackClickedLinksButtonClicked() {
        val trackingState = EmailManager.getTrackingEmailButtonsState(context)

        if (trackingState.isActive()) {
            binding.fragmentEmailSendTrackClicked.isSelected = !binding.fragmentEmailSendTrackClicked.isSelected
            trackClickedEnabled = binding.fragmentEmailSendTrackClicked.isSelected
            binding.fragmentEmailSendTrackClicked.setColorFilter(
                ContextCompat.getColor(requireContext(),
                    if (binding.fragmentEmailSendTrackClicked.isSelected) {
                        R.color.actionMajor_500
                    } else {
                        R.color.actionMinor_500
                    }
                ),
                PorterDuff.Mode.SRC_IN
            )
        } else {
            showTrackingEmailButtonDialog(trackingState)
        }
    }

    /**
     * Fetches the signature asynchronously. If the body has a "body" div, built by onViewCreated
     * from the passed-in body, the signature goes at the top of that div, so it sits above the
     * passed content. Otherwise it is appended after two line breaks. A failed fetch or an empty
     * signature shows a dialog instead.
     */
    fun onSignClicked() {
        EmailManager.getMailingSignature { success, signature ->
            if (success && signature!!.isNotEmpty()) {
                val body = binding.fragmentEmailSendBody.data
                val fullDocument = Jsoup.parse(body)
                fullDocument.getElementById("body")?.let {
                    // Element.html() returns the inner HTML, so the prepended markup is the parsed
                    // signature itself, without the p tag.
                    val newElement = Element("p").html(signature)
                    it.prepend(newElement.html())

                    // Jsoup.parse wraps the content in html, head and body tags, so the whole
                    // serialized document becomes the new editor data.
                    binding.fragmentEmailSendBody.setData(fullDocument.html())
                } ?: run {
                    binding.fragmentEmailSendBody.setData(body + "<br><br>" + signature)
                }
            } else {
                DialogManager.createDialog(
                    context,
                    "",
                    StringsManager.getString(R.string.key_label_signature_no_configure),
                    false,
                    StringsManager.getString(R.string.key_label_accept)
                ).show()
            }
        }
    }

    /**
     * The message depends on the state: a disabled state means consent was refused, and any other
     * inactive state is treated as consent not yet answered.
     */
    private fun showTrackingEmailButtonDialog(state: EmailManager.TrackingEmailButtonsState) {
        val description = StringsManager.getString(if (state.isDisabled()) {
            R.string.key_label_hover_no_consent
        } else {
            R.string.key_label_hover_consent_not_answered
        })
        DialogManager.createDialog(
            context,
            StringsManager.getString(R.string.key_title_tracking_emails),
            description,
            false,
            StringsManager.getString(R.string.key_action_accept)
        ).show()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Every argument is optional. A missing subject becomes an empty string, and the
        // recipients and body are set only when present.
        arguments?.let {
            entityType = it.getInt("entityType", -1)
            binding.fragmentEmailSendSubject.setData(StringMediator(it.getString(SendEmailActivity.EXTRA_EMAIL_SUBJECT) ?: ""))
            val emailListMediator = it.getParcelableArrayList<FuzzySearch>(SendEmailActivity.EXTRA_EMAIL_LIST)
            emailListMediator?.let { list ->
                binding.fragmentEmailSendTo.setData(ListMediator(list))
            }

            // An empty or missing body leaves the editor untouched.
            val emailBody = it.getString(SendEmailActivity.EXTRA_EMAIL_BODY) ?: ""
            if (emailBody.isNotEmpty()) {

                // For a draft request, the HTML is stripped and the plain text is sent to
                // DanaManager; the streamed reply reaches the editor through the observers
                // registered by setupDanaObservers.
                if (arguments?.getBoolean(SendEmailActivity.EXTRA_EMAIL_DANA_DRAFT) == true) {
                    val emailString = FormatsUtils.clearTextHtml(emailBody)
                    getDanaDraft(emailString)
                } else {
                    // The body is split into an empty "first" div, where the user starts typing,
                    // and a "body" div holding the passed content; onSignClicked looks for the
                    // "body" id.
                    val fullDocument = Jsoup.parse("")
                    val divFirst = Element("div").attr("id", "first")
                    divFirst.html("<p><br></p>") // By default, add a new paragraph to start the email

                    val divBody = Element("div").attr("id", "body")
                    divBody.html(emailBody)

                    fullDocument.appendChild(divFirst)
                    fullDocument.appendChild(divBody)

                    binding.fragmentEmailSendBody.setData(fullDocument.html())
                }
            }
        }
        // Logs an event, then opens the enhance activity with the current body and entityType
        // through activityResultLauncher, possibly after a disclaimer; the result is handled by
        // the callback registered in onCreate.
        binding.fragmentEmailSendDanaButton.apply {
            text = StringsManager.getString(this.context, R.string.key_label_enhance_email)
            setOnClickListener {
                TrackerGlobalManager.trackEvent(context, TrackedIdEventsManager.getSendEmailEvent(entityType, TrackerMixPanelManager.FB_FUNCTIONALITY.DANA_AI), TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL)
                IntentManager.startDanaActivityWithLauncherWithDisclaimerIfNeeded(
                    context,
                    DanaEmailEnhanceActivity.newInstance(this.context, binding.fragmentEmailSendBody.data, entityType),
                    activityResultLauncher,
                    null
                )
            }
        }


        // Picking from the editor sets photoPickerFromEditor, so the image is uploaded and
        // inserted inline instead of attached; pickPhoto gets false here and true in
        // onImagePicker.
        binding.fragmentEmailSendBody.setPickPhotoListener {
            photoPickerFromEditor = true
            photoPickerManager?.pickPhoto(false)
        }

        // Created once per view and kept hidden until a send starts.
        progressDialog = DialogManager.createProgressDialog(
            context,
            StringsManager.getString(R.string.key_label_sending_email),
            StringsManager.getString(R.string.key_wait_in_progress))

        // The attachments view stays hidden until onPhotosSelected adds images to it.
        binding.camera.toGone()
        binding.camera.setCoroutineExceptionHandler(exceptionHandler)


        // Both tracking options start enabled when tracking is allowed
        if (EmailManager.getTrackingEmailButtonsState(context).isActive()) {
            // The manage methods are called directly, so no tracking event is logged for these
            // defaults. Since both buttons start unselected, one toggle selects each of them.
            manageTrackOpenedButtonClicked()
            manageTrackClickedLinksButtonClicked()
        }

        // Fetched early so the template menu is ready; before the response arrives, the menu shows
        // the no-templates dialog.
        getTemplates()
        setupDanaObservers()
    }

    /**
     * Both observers are tied to viewLifecycleOwner, so they stop when the view is destroyed. Each
     * text value is routed by DanaManager.currentEvent: empty values are ignored, progress
     * replaces the body, an error shows a dialog, and anything else is treated as a streamed
     * chunk.
     */
    private fun setupDanaObservers() {
        DanaManager.responseText.observe(viewLifecycleOwner, Observer { feedLine ->
            with(binding.fragmentEmailSendBody) {
                if (feedLine.isNullOrEmpty()) {
                    // When new request is made we resetData dana manager and feedLine is an empty string
                    // Ingore it and don't show anything in text
                } else if (DanaManager.currentEvent == DanaEvents.PROGRESS.eventName) {
                    // Dana progress
                    setData(feedLine)
                } else if (DanaManager.currentEvent == DanaEvents.ERROR.eventName) {
                    DialogManager.createDialog(
                        context,
                        "",
                        StringsManager.getString(
                            context,
                            R.string.key_label_generic_error_danai_composer
                        ),
                        false,
                        StringsManager.getString(context, R.string.key_action_accept),
                        StringsManager.getString(context, R.string.key_action_cancel)
                    ).show()
                } else {
                    // The first chunk clears the body, which may still show progress text, before
                    // the streamed text builds up.
                    if (!startStreamingText) {
                        startStreamingText = true
                        setData("")
                    }
                    // For example, after chunks "Hi " and "**there**" the accumulated text "Hi
                    // **there**" is converted and replaces the editor content in one step.
                    draftFullMarkdownText += feedLine
                    val formattedText = FormatsUtils.markdownToHtml(draftFullMarkdownText)
                    setData(formattedText!!)

                    // To ensure the layout has been updated before scrolling
                    mScrollView.postDelayed({
                        mScrollView.fullScroll(View.FOCUS_DOWN)
                    }, 50)
                }
            }
        })

        DanaManager.responseError.observe(viewLifecycleOwner, Observer { response ->
            response?.let {
                // A toast appears only when the value equals the exact marker "responseError";
                // other values are ignored.
                if (it == "responseError") {
                    ToastUtils.makeTextAndShowShort(context, "Error dana response error")
                }
            }
        })
    }

    /**
     * Starts the send chain. With no recipients, the field is highlighted and nothing else
     * happens. A ValueCrudException thrown anywhere in the synchronous part of the chain is
     * reported through crudSave.
     */
    override fun onSaveClicked() {
        try {
            if (binding.fragmentEmailSendTo.isEmpty()) {
                binding.fragmentEmailSendTo.changeExceptionColorField()
            } else {
                showEmptySubjectIfNeeded()
            }
        } catch (valueCrudException: ValueCrudException) {
            crudSave?.onError(valueCrudException.message.orEmpty())
        }
    }

    private fun showEmptySubjectIfNeeded() {
        // An empty or null subject asks for confirmation. Sending continues with the body check,
        // while continuing to edit opens the keyboard on the subject.
        if (binding.fragmentEmailSendSubject.getData().text.isNullOrEmpty()) {
            DialogManager.createDialog(context,
                "",
                StringsManager.getString(R.string.key_label_send_without_subject),
                false,
                StringsManager.getString(R.string.key_action_send_email),
                StringsManager.getString(R.string.key_action_continue_editing),
                "",
                { showEmptyMessageIfNeeded() },
                { UtilsFunctions.showKeyboard(activity, binding.fragmentEmailSendSubject, true, 200, true, true) }
            ).show()
        } else {
            showEmptyMessageIfNeeded()
        }
    }

    private fun showEmptyMessageIfNeeded() {
        // An empty body asks the same way; continuing to edit puts the keyboard on the editor.
        if (binding.fragmentEmailSendBody.getData().isEmpty()) {
            DialogManager.createDialog(context,
                "",
                StringsManager.getString(R.string.key_label_send_without_message),
                false,
                StringsManager.getString(R.string.key_action_send_email),
                StringsManager.getString(R.string.key_action_continue_editing),
                "",
                { showConfirmationDialogIfNeeded() },
                { UtilsFunctions.showKeyboard(activity, binding.fragmentEmailSendBody.mEditor, true, 200, true, true) }
            ).show()
        } else {
            showConfirmationDialogIfNeeded()
        }
    }

    private fun showConfirmationDialogIfNeeded() {
        // When the setting is on, a three-button dialog appears. "Send and don't show" turns the
        // setting off and sends, "send" only sends, and the third button closes the dialog.
        if (Settings.getShowSendEmailConfirmationDialog(context)) {
            DialogManager.createDialog(
                context,
                StringsManager.getString(R.string.key_action_send_email),
                StringsManager.getString(R.string.key_label_confirm_send_email),
                false,
                StringsManager.getString(R.string.key_action_send_and_dont_show),
                StringsManager.getString(R.string.key_action_send_email),
                StringsManager.getString(R.string.key_action_continue_editing),
                {
                    Settings.setShowSendEmailConfirmationDialog(context, false)
                    IntercomManager.logEvent(context, IntercomManager.INTERCOM_EVENT_NAME.SEND_EMAIL.eventName, true)
                    uploadAttachmentsOrSendEmail()
                },
                {
                    IntercomManager.logEvent(context, IntercomManager.INTERCOM_EVENT_NAME.SEND_EMAIL.eventName, true)
                    uploadAttachmentsOrSendEmail()
                },
                { /* Just close dialog */ }
            ).show()
        } else {
            uploadAttachmentsOrSendEmail()
        }
    }

    private fun uploadAttachmentsOrSendEmail() {
        // The progress dialog is shown before branching, so each path must hide or dismiss it.
        progressDialog?.show()
        if (binding.camera.isEmpty()) {
            // With no attachments, the email is sent at once with an empty attachment list.
            sendEmail(mutableListOf())
        }  else {
            uploadAttachmentsAndProceed()
        }
    }

    private fun uploadAttachmentsAndProceed() {
        // lifecycleScope cancels the upload when the fragment is destroyed. An empty path list
        // from the attachments view counts as a failure and shows the error dialog.
        lifecycleScope.launch {
            binding.camera.saveAndUploadAttachments { documentPaths ->
                return@saveAndUploadAttachments if (documentPaths.isNotEmpty()) sendEmail(documentPaths) else showEmailFailedDialog()
            }
        }
    }

    /**
     * Resets DanaManager state, sends the request, then hides the progress dialog in the callback
     * before showing the success or failure dialog.
     */
    private fun sendEmail(attachments: List<String>) {
        DanaManager.resetData()
        EmailManager.sendEmail(getFilledEmailRequest(attachments)) { success, _ ->
            progressDialog?.hide()
            if (success) {
                showEmailSentSuccessDialog()
            } else {
                showEmailFailedDialog()
            }
        }
    }

    /**
     * The email content is never read through getData; getFilledEmailRequest reads the fields
     * directly.
     */
    override fun getData(checkConditions: Boolean): String = ""

    /**
     * Builds the request by position: the subject (empty when null), recipient lists split by the
     * numeric entity codes shown plus addresses with no entity, tracking with the clicked flag
     * before the opened flag, the body HTML, the uploaded attachment paths and the optional
     * template entity.
     */
    private fun getFilledEmailRequest(
        attachments: List<String>
    ) = EmailRequest(
            binding.fragmentEmailSendSubject.getData().text.orEmpty(),
            binding.fragmentEmailSendTo.getEmailsByEntity(12),
            Tracking(trackClickedEnabled, trackOpenedEnabled),
            binding.fragmentEmailSendBody.getData(),
            binding.fragmentEmailSendTo.getEmailsWithNoEntity(),
            binding.fragmentEmailSendTo.getEmailsByEntity(2),
            attachments,
            binding.fragmentEmailSendTo.getEmailsByEntity(1),
            getTemplateEntityInfo()
    )

    /**
     * A template entity is returned only when a template was chosen in openTemplatesMenu and the
     * first recipient has a recipientType. It pairs that recipient's id with its entity name;
     * otherwise the result is null.
     */
    private fun getTemplateEntityInfo(): EmailTemplate? {
        if (binding.fragmentEmailSendTo.templateSelected) {
            val firstEmail = binding.fragmentEmailSendTo.getFirstEmail()
            val entityType = firstEmail?.recipientType
            if (firstEmail != null && entityType !== null) {
                return EmailTemplate(
                    EmailTemplateEntity(firstEmail.id, ForceManagerEntityManager.getB4EntityName(entityType))
                )
            }
        }
        return null
    }

    /**
     * The only button finishes the host activity, which closes the composer after a successful
     * send.
     */
    private fun showEmailSentSuccessDialog() {
        DialogManager.createDialog(
            context,
            StringsManager.getString(R.string.key_label_email_sent_success),
            StringsManager.getString(R.string.key_label_email_sent_success_desc),
            false,
            StringsManager.getString(R.string.key_label_accept),
            "",
            "",
            { activity?.finish() }
        ).show()
    }

    /**
     * Called from three places: a failed send, an empty upload result and exceptionHandler. It
     * also dismisses the progress dialog, which those paths would otherwise leave showing.
     */
    private fun showEmailFailedDialog() {
        DialogManager.createDialog(
            context,
            StringsManager.getString(R.string.key_label_email_sent_error),
            StringsManager.getString(R.string.key_label_email_sent_error_desc),
            false,
            StringsManager.getString(R.string.key_label_accept)
        ).show()

        progressDialog?.dismiss()
    }

    /**
     * Every result goes to the editor; only document-picker results are also passed to the
     * attachments view, together with the key name.
     */
    override fun onActivityResultReceived(key: ActivityResultContractManager.ActivityResultKey, result: ActivityResult) {
        super.onActivityResultReceived(key, result)
        binding.fragmentEmailSendBody.onActivityResult(result.resultCode, result.data)
        if (key == ActivityResultContractManager.ActivityResultKey.DOCUMENT_PICKER) {
            binding.camera.onActivityResult(result.resultCode, key.name, result.data)
        }
    }

    /**
     * Builds a request for the draft-response prompt and submits it; the output arrives through
     * the DanaManager LiveData observed in setupDanaObservers.
     */
    private fun getDanaDraft(emailBody: String) {
        CoroutineScope(Dispatchers.Main).launch {
            DanaManager.buildEmailEnhanceRequest(DanaPrompts.DRAFT_RESPONSE.danaPromptId, emailBody).also {
                DanaManager.getAnalyzerCopilot(it)
            }
        }
    }

    /**
     * enqueue already runs the call asynchronously, and on Android, Retrofit delivers the
     * callbacks on the main thread. A successful response with a null body becomes an empty list.
     */
    private fun getTemplates() {
            CoroutineScope(Dispatchers.IO).launch {
                fmApi.getMailingTemplates(getApiToken()).enqueue(object : Callback<ArrayList<MailingTemplate>> {
                    override fun onResponse(
                        call: Call<ArrayList<MailingTemplate>>,
                        response: Response<ArrayList<MailingTemplate>>
                    ) {
                        if (response.isSuccessful) {
                            templates = response.body() ?: arrayListOf()
                        } else {
                            templatesError = true
                        }
                    }

                    override fun onFailure(call: Call<ArrayList<MailingTemplate>>, t: Throwable) {
                        templatesError = true
                    }
                })
            }
    }

    /**
     * Three outcomes are possible: a load error shows a toast, an empty list (including one still
     * loading) shows a not-found dialog, and otherwise a bottom sheet lists the templates.
     */
    fun openTemplatesMenu() {
        if (templatesError) {
            ToastUtils.makeTextAndShowShort(
                context, StringsManager.getString(
                    context,
                    R.string.key_label_generic_error_loading_data
                )
            )
        }
        else if (templates.isEmpty()) {
            DialogManager.createDialog(
                context,
                StringsManager.getString(
                    context,
                    R.string.key_title_templates_not_found
                ),
                StringsManager.getString(
                    context,
                    R.string.key_label_no_templates_found_mobile
                ),
                false,
                StringsManager.getString(context, R.string.key_label_accept)
            ).show()
        } else {
            try {
                BottomSheetDialogManager.showMailingTemplateOptions(
                    requireActivity(),
                    templates,
                ) { selectedTemplate ->

                    val firstEmail = binding.fragmentEmailSendTo.getFirstEmail()
                    if (firstEmail != null) {
                        // The info message names the first recipient, or shows their email when
                        // there is no name.
                        val recipientName = firstEmail.recipientName ?: firstEmail.recipientEmail
                        ToastUtils.showInfoWithButton(activity as Activity, StringsManager.getString(
                            context,
                            R.string.key_label_info_field_to_replace,
                            recipientName,
                        ), R.string.key_label_accept, {})
                    }
                    // Marks a template as chosen so getTemplateEntityInfo attaches the recipient
                    // entity, then replaces the whole body with the template.
                    binding.fragmentEmailSendTo.templateSelected = true
                    binding.fragmentEmailSendBody.setData(selectedTemplate.template)
                }
            } catch (_: IllegalStateException) {
                DebugLog.d("SendEmailFragment", "No activity found when showing templates")
            }
        }
    }

    /**
     * Leaves photoPickerFromEditor unchanged, so the picked photos are added as attachments.
     */
    fun onImagePicker() {
        photoPickerManager?.pickPhoto(true)
    }

    override fun onPhotosSelected(uris: ArrayList<Uri>) {
        // Photos picked from the editor are uploaded and inserted inline;
        // otherwise they are added as attachments.
        if(photoPickerFromEditor) {
            photoPickerFromEditor = false
            // Only the first URI is uploaded and inserted inline.
            uploadAndInsertImage(uris[0])
        } else {
            // The attachments view is revealed, then each picked image is added to it in order.
            binding.camera.toVisible()
            for (entry in uris) {
                binding.camera.updateImage(entry)
            }
        }

    }
}
