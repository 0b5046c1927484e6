/*
 * Adds a voice-driven fill-in control to CRUD screens. A round button expands into a panel with
 * mic, retry and close actions. The mic asks DanaManager for an upload URL and starts recording
 * through the embedded SendDanaVoiceWidget; when the widget reports a send, the audio goes to that
 * URL, and on success the fragment's draft model is posted as a DanaAudioBody. Replies arrive
 * through DanaManager LiveData: progressCrudData feeds a coroutine that shows field names in the
 * host activity's wheel text view, responseText goes to the fragment's setDanaData, and
 * responseError ends the wait. configDana must run first, since it wires the observers and
 * listeners that share the cancel and processing flags.
 */
package com.veldatia.forcemanager.ui.widget

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Build
import android.os.Handler
import android.renderscript.Allocation
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.core.view.drawToBitmap
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner

import com.veldatia.forcemanager.EntityBreadCrumb
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.Settings
import com.veldatia.forcemanager.client.BaseClient
import com.veldatia.forcemanager.client.task.UploadDocumentAmazonClient
import com.veldatia.forcemanager.managers.IntentManager
import com.veldatia.forcemanager.managers.TrackedIdEventsManager
import com.veldatia.forcemanager.managers.TrackerMixPanelManager
import com.veldatia.forcemanager.managers.tracking.TrackerGlobalManager
import com.veldatia.forcemanager.model.DocumentAmazon
import com.veldatia.forcemanager.model.dana.DanaAudioBody
import com.veldatia.forcemanager.model.dana.DanaAudioForm
import com.veldatia.forcemanager.model.interfaces.ICopilotModel
import com.veldatia.forcemanager.model.interfaces.IModel
import com.veldatia.forcemanager.shareProjectClasses.Callback
import com.veldatia.forcemanager.ui.animation.AnimationUtils
import com.veldatia.forcemanager.ui.crud.activities.BaseCrudActivity
import com.veldatia.forcemanager.ui.crud.interfaces.ICrudEntitySave
import com.veldatia.forcemanager.ui.fragments.BaseCrudFragment2
import com.veldatia.forcemanager.ui.fragments.activity.ActivityCrudFragment2
import com.veldatia.forcemanager.ui.fragments.calendar.CalendarCrudFragment2
import com.veldatia.forcemanager.ui.fragments.companies.CompanyCrudFragment2
import com.veldatia.forcemanager.ui.fragments.contacts.ContactCrudFragment2
import com.veldatia.forcemanager.ui.fragments.folders.FoldersCrudFragment2
import com.veldatia.forcemanager.ui.fragments.sales_orders.SalesOrderCrudFragment
import com.veldatia.forcemanager.ui.presenter.BasePresenter
import com.veldatia.forcemanager.ui.strings.StringsManager
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView
import com.veldatia.forcemanager.ui.widget.dana.SendDanaVoiceWidget
import com.veldatia.forcemanager.utils.DebugLog
import com.veldatia.forcemanager.utils.ToastUtils
import com.veldatia.forcemanager.utils.Util
import com.veldatia.forcemanager.utils.UtilsFunctions
import com.veldatia.forcemanager.utils.kotlin_extensions.findActivity
import com.veldatia.forcemanager.utils.kotlin_extensions.toGone
import com.veldatia.forcemanager.utils.kotlin_extensions.toInvisible
import com.veldatia.forcemanager.utils.kotlin_extensions.toVisible
import com.veldatia.forcemanager2.ui.views.managers.DanaEvents
import com.veldatia.forcemanager2.ui.views.managers.DanaManager
import com.veldatia.forcemanager2.ui.views.managers.DialogManager

import java.net.HttpURLConnection
import java.util.Collections
import java.util.TimeZone

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONException
import org.json.JSONObject
import org.koin.core.component.KoinComponent

/**
 * Acts as the voice widget's AudioCallback, so finished recordings come back through
 * onSendButtonClicked. With the JvmOverloads constructor it can also be inflated from XML.
 */
class DanaCrudFloatingActionButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr), SendDanaVoiceWidget.AudioCallback, KoinComponent {

    private var floatingButton: ImageButton? = null
    private var expandedView: RelativeLayout? = null
    private var expandedViewTitle: CustomTextView? = null
    private var floatingContainer: FrameLayout? = null
    private var mMicButton: FrameLayout? = null
    private var mRetryButton: FrameLayout? = null
    private var iconClose: FrameLayout? = null
    /**
     * Non-null because init assigns it from the inflated layout before any other use.
     */
    var sendDanaVoiceWidget: SendDanaVoiceWidget
    /**
     * Replaced only when getUploadUrl delivers a non-null document. Until then its url may be
     * empty, and onSendButtonClicked refuses to send.
     */
    private var amazonDocument = DocumentAmazon()
    /**
     * Set from the upload URL callback, from the filter's danaEntityModel JSON and from each
     * response. It is sent in every request body, as an empty string when null.
     */
    var conversationId: String? = null
    /**
     * Taken from the filter model and from each response, together with conversationId.
     */
    private var cardUuid: String? = null
    /**
     * Kept so doRetry can upload the same file again after a failed upload.
     */
    private var audioPath: String = ""
    /**
     * Host CRUD fragment set by configDana. getModelJson casts it, so it must be an
     * ActivityCrudFragment2 or implement ICrudEntitySave.
     */
    var fragment: Fragment? = null
    /**
     * Passed to IntentManager when the disclaimer permission is off; its result is expected in
     * handleDisclaimerResults.
     */
    var disclaimerLauncher: ActivityResultLauncher<Intent>? = null
    private var micAnimView: BlurredShadowView? = null
    private var retryAnimView: BlurredShadowView? = null
    private var micIcon: ImageButton? = null
    private var retryIcon: ImageButton? = null
    /**
     * Gates the retry click. allowRetry(false) blocks clicks but leaves the retry visuals as they
     * are.
     */
    private var retryEnabled: Boolean = true
    /**
     * True while the panel is shown instead of the round button; only expand and collapse change
     * it.
     */
    private var isExpanded = false
    /**
     * Captured once, on the first layout pass where this view has a parent.
     */
    private var parentWidth = 0
    /**
     * Diameter of the round button: 60 dp converted to pixels.
     */
    private var originalSize = 0
    /**
     * Blur target views used only when the context is not a BaseCrudActivity; setBlurViews can
     * replace them.
     */
    var blurBackground: ImageView? = null
    var blurContainer: FrameLayout? = null
    var activityContentLayout: View? = null
    /**
     * For the local blur, the window's decor view is captured first; activityContentLayout is used
     * only when no window is set.
     */
    var window: Window? = null
    /**
     * Coroutine that drains progressCrudFields into the wheel. At most one runs, because
     * startProgressProcessing cancels the previous one.
     */
    private var progressProcessingJob: Job? = null
    /**
     * Synchronized because the progressCrudData observer appends on the main thread while the
     * progress coroutine drains the list on Dispatchers.Default.
     */
    private val progressCrudFields: MutableList<String> = Collections.synchronizedList(mutableListOf<String>())
    /**
     * The last body sent. getTotalFields reads it to skip fields the user had already filled.
     */
    private var lastRequestBody: DanaAudioBody? = null
    /**
     * Set by the cancel button, so the responseText observer discards the next emission and resets
     * DanaManager instead of applying it.
     */
    private var copilotRequestCanceled = false
    /**
     * Loop condition of the progress coroutine and the gate for starting it; responses, errors,
     * cancel and detach clear it.
     */
    private var shouldContinueProcessing = true
    /**
     * Set when the audio upload fails, so doRetry uploads the file again instead of only resending
     * the request.
     */
    private var audioUploadingError = false


    init {
        // Inflates with attachToRoot true, so the layout's views become children of this
        // FrameLayout and findViewById below can reach them.
        LayoutInflater.from(context).inflate(R.layout.dana_crud_floating_button, this, true)
        expandedView = findViewById(R.id.expanded_view)
        expandedViewTitle = findViewById(R.id.expanded_view_title)
        floatingContainer = findViewById(R.id.floating_buttons_container)
        floatingButton = floatingContainer!!.findViewById(R.id.floating_button)
        mMicButton = expandedView!!.findViewById(R.id.dana_crud_button_mic)
        mRetryButton = expandedView!!.findViewById(R.id.dana_crud_button_retry)
        iconClose = expandedView!!.findViewById(R.id.dana_crud_button_close)
        micAnimView = findViewById(R.id.mic_lottie_container)
        retryAnimView = findViewById(R.id.retry_lottie_container)
        micIcon = findViewById(R.id.mic_icon)
        retryIcon = findViewById(R.id.retry_icon)
        // Both glow views get the same shadow blur radius.
        micAnimView!!.setBlurRadius(18f)
        retryAnimView!!.setBlurRadius(18f)
        sendDanaVoiceWidget = findViewById(R.id.dana_voice_widget)
        blurBackground = findViewById(R.id.blur_background)
        blurContainer = findViewById(R.id.blurContainer)

        // The widget's card drops its tint and gets the rounded suggestion background with a small
        // elevation to match this panel.
        sendDanaVoiceWidget.setHideOnRemoving(true)
        sendDanaVoiceWidget.cardLayout.backgroundTintList = null
        sendDanaVoiceWidget.cardLayout.elevation = 2f
        sendDanaVoiceWidget.cardLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.background_suggestions_dana_rounded))

        originalSize = UtilsFunctions.dpToPx(60)
        // Forces the round button to a square of originalSize in both dimensions, whatever the
        // layout XML says.
        floatingButton!!.layoutParams = LayoutParams(originalSize, originalSize)

        // The listener stays registered until a layout pass finds a parent, then removes itself,
        // so parentWidth is read only once.
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (parent != null) {
                    parentWidth = (parent as View).width
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
        })

        // Close only acts while expanded, so a tap during the fade-out does not restart the
        // collapse.
        iconClose!!.setOnClickListener {
            if (isExpanded) {
                collapse()
            }
        }

        sendDanaVoiceWidget.setCallback(this)

        // When the voice widget is removed, the panel opens again so the user is back at the mic
        // and retry choice.
        sendDanaVoiceWidget.setRemoveListener {
            expand()
        }

        // Starting state: the button is visible and opaque, and the panel is hidden at alpha 0, so
        // the first expand fades it in from nothing.
        floatingButton!!.visibility = VISIBLE
        floatingButton!!.alpha = 1f
        expandedView!!.visibility = GONE
        expandedView!!.alpha = 0f
    }


    /**
     * Reverses expand. The panel goes GONE only when its fade-out ends. The button is set to alpha
     * 0 before its fade-in so it does not pop in, and it is re-enabled because expand disables it.
     */
    fun collapse() {
        isExpanded = false

        AnimationUtils.animationFadeOut(expandedView!!) {
            expandedView!!.visibility = GONE
        }

        floatingButton!!.visibility = VISIBLE
        floatingButton!!.alpha = 0f
        floatingButton!!.isEnabled = true

        AnimationUtils.animationFadeIn(floatingButton!!, null)
    }

    /**
     * Only true changes the visuals; false just blocks the retry click.
     */
    fun allowRetry(allow: Boolean) {
        retryEnabled = allow
        if (retryEnabled) {
            enableRetryAnim()
        }
    }


    /**
     * Shows the retry button with its glow and hides the mic glow. The mic icon is dimmed to the
     * minor action color, the retry icon gets the major color, and the panel title switches to the
     * retry label.
     */
    fun enableRetryAnim() {
        mRetryButton!!.toVisible()
        retryAnimView!!.toVisible()
        micAnimView!!.toGone()
        micIcon!!.setColorFilter(
            ContextCompat.getColor(
                context,
                R.color.actionMinor_500
            )
        )
        retryIcon!!.setColorFilter(
            ContextCompat.getColor(
                context,
                R.color.actionMajor_500
            )
        )
        expandedViewTitle!!.text = StringsManager.getString(
            context,
            R.string.key_label_copilot_voicecrud_head_retry
        )
    }

    /**
     * Wires the host activity's cancel button and the mic and retry buttons for this entity type.
     * configDana calls it last; calling it again replaces the listeners.
     */
    fun setButtonsListener(entityType:Int) {

        (context as? BaseCrudActivity)?.copilotCancelButton?.setOnClickListener {
            // The next responseText emission is then swallowed by the observer, which also clears
            // this flag.
            copilotRequestCanceled = true
            shouldContinueProcessing = false //so the progress messages stop
            (context as? BaseCrudActivity)?.fadeOutElements()
            sendDanaVoiceWidget.resetAudioSettings()
            // Stops the field ticker and drops queued names, so leftovers do not appear on the
            // next request.
            progressProcessingJob?.cancel()
            progressCrudFields.clear()
            floatingContainer?.toVisible()
        }

        // Shows the recorder and asks for an upload URL at the same time. The URL must arrive
        // before the user presses send, or onSendButtonClicked only shows an error.
        mMicButton?.setOnClickListener {
            sendDanaVoiceWidget.visibility = View.VISIBLE
            trackEvent(entityType, TrackerMixPanelManager.FB_FUNCTIONALITY.CRUD_BY_VOICE_STARTED)

            // A null document leaves the previous document and conversationId unchanged.
            DanaManager.getUploadUrl(entityType) { docAmazon, conversationIdLocal ->
                docAmazon?.let {
                    this.amazonDocument = it
                    this.conversationId = conversationIdLocal
                }
            }
            // Clears any remembered permission answer so this tap can prompt again, then requests
            // permission and starts recording.
            sendDanaVoiceWidget.resetPermissionStateForUserAction()
            sendDanaVoiceWidget.requestRecordingPermissionAndStart()
            // Folds the panel back into the round button while the recorder is on screen.
            collapse()
        }

        // The explanation dialog appears only while the stored setting allows it. collapse runs on
        // every tap, even when retry is disabled or the dialog is still open.
        mRetryButton?.setOnClickListener {
            if (retryEnabled) {
                if (Settings.getShowRetryDanaCrudDialog(context)) {
                    val dialog = DialogManager.createDialog(
                        context,
                        StringsManager.getString(
                            context,
                            R.string.key_label_dana_retry_title_explanation
                        ),
                        StringsManager.getString(
                            context,
                            R.string.key_label_dana_retry_body_explanation
                        ),
                        false,
                        StringsManager.getString(
                            context,
                            R.string.key_action_dana_retry_continue
                        ),
                        StringsManager.getString(
                            context,
                            R.string.key_action_dana_retry_continue_no_ask_again
                        ),
                        StringsManager.getString(
                            context,
                            R.string.key_action_dana_retry_cancel
                        ),
                        {
                            // First positive action: retry this time only.
                            doRetry(entityType)
                        },
                        {
                            // Second action stores the choice, so later retries skip the dialog,
                            // then retries.
                            Settings.setShowRetryDanaCrudDialog(context, false)
                            doRetry(entityType)
                        }
                    )

                    dialog.show()
                } else {
                    doRetry(entityType)
                }
            }
            collapse()
        }
    }

    /**
     * Called by the voice widget with the recorded file path. If no upload URL has arrived yet, a
     * generic error toast is shown and nothing is sent; otherwise the screen is blurred and the
     * upload starts.
     */
    override fun onSendButtonClicked(path: String, name: String) {
        UtilsFunctions.hideKeyboard(context.findActivity())
        sendDanaVoiceWidget.toGone()
        if (amazonDocument.url.isNullOrEmpty()) {
            ToastUtils.makeTextAndShowShort(
                context,
                R.string.key_error_generalerror
            )
        } else {
            switchBlur(true)
            sendAudio(path, amazonDocument.url)
        }
    }

    /**
     * Uploads the audio file to the given URL, and stores the path first so a retry can reuse it.
     * The client gets uploadCallback directly, and the listener also forwards success, progress
     * and error to it. Errors re-enable retry before reporting failure.
     */
    private fun sendAudio(audioFilePath: String, amazonUrl:String) {
        audioPath = audioFilePath
        val uploadDocClient =
            UploadDocumentAmazonClient(
                context,
                BasePresenter.threadExecutor,
                BasePresenter.mainThread,
                audioFilePath,
                amazonUrl,
                uploadCallback
            )

        uploadDocClient.setListener(object: BaseClient.BaseClientListener<Any> {
            override fun initClient(baseTask: BaseClient<*>?) {
                /* nothing */
            }

            override fun successClient(baseTask: BaseClient<*>?, result: Any?) {
                // A successful upload goes to completion(true), which builds and posts the Dana
                // request.
                uploadCallback.completion( true , null)
            }

            override fun progressClient(baseTask: BaseClient<*>?, progressValue: Int, progressMax: Int) {
                uploadCallback.onProgressChanged(progressValue, progressMax)
            }

            override fun errorClient(baseTask: BaseClient<*>?, ex: Exception) {
                allowRetry(true)
                uploadCallback.completion( false, ex)
            }
        })

        // Starts the upload; the outcome arrives only through the listener and uploadCallback.
        uploadDocClient.execute()
    }

    /**
     * Wraps the serialized form with the entity type, the current conversationId (empty when
     * null), suggestions off, the device's default time-zone id and useUTC false. It records the
     * body in lastRequestBody for getTotalFields.
     */
    private fun getDanaRequestBody(form: DanaAudioForm): DanaAudioBody {
        val body = DanaAudioBody()
        body.entity = form.parentType
        body.conversationId = conversationId ?: ""
        body.suggestions = false
        body.timeZone = TimeZone.getDefault().id
        body.useUTC = false
        body.form = form
        lastRequestBody = body
        return body
    }

    /**
     * Sets up the control for one CRUD screen: layout, round button click, reset progress state,
     * the three DanaManager observers, retry state from the filter, and the panel buttons.
     * Observers are tied to lifecycleOwner, so they stop with it.
     */
    fun configDana(
        lifecycleOwner: LifecycleOwner,
        entityType: Int,
        fragment: Fragment,
        filter: EntityBreadCrumb
    ) {


        toVisible()
        // This entity type gets a 120-pixel bottom margin, in raw pixels rather than dp. The cast
        // requires this view to sit in a RelativeLayout.
        if (entityType == 31) {
            val params = this.layoutParams as RelativeLayout.LayoutParams

            params.setMargins(
                0,
                0,
                0,
                120
            )
            this.layoutParams = params
        }

        // With a data connection, the panel opens only after the disclaimer permission flag is set
        // and only if it is not already open. Without the flag, the disclaimer flow is started
        // instead. Without a connection, a warning toast is shown.
        floatingButton?.setOnClickListener {
            if (Util.isDataConnectionEnabled(context)) {
                if (Settings.getConfigPermissionValue(context, "danaActivatedDisclaimer")) {
                    if (!isExpanded) {
                        trackEvent(
                            entityType,
                            TrackerMixPanelManager.FB_FUNCTIONALITY.OPEN_CRUD_BY_VOICE_FLOW
                        )
                        expand()
                    }
                } else {
                    IntentManager.startDanaActivityWithLauncherWithDisclaimerIfNeeded(
                        context,
                        null,
                        null,
                        disclaimerLauncher
                    )
                }
            } else {
                ToastUtils.makeTextAndShowShort(
                    context,
                    R.string.key_warning_data_service_required
                )
            }
        }
        this.fragment = fragment
        // Clears any ticker and queue left from an earlier configuration and allows processing
        // again.
        progressProcessingJob?.cancel()
        progressCrudFields.clear()
        shouldContinueProcessing = true

        // Applies a Dana reply only when it is non-empty, not canceled and the current event is
        // CRUD. It stops the ticker, advances the wheel, stores the ids, counts new fields,
        // unblurs with that count, hands the text to the fragment, re-enables retry and resets the
        // progress data.
        DanaManager.responseText.observe(lifecycleOwner) { responseText ->
            if (!responseText.isNullOrEmpty() && !copilotRequestCanceled) {
                if (DanaEvents.CRUD.eventName == DanaManager.currentEvent) {
                    shouldContinueProcessing = false
                    progressProcessingJob?.cancel()
                    (context as? BaseCrudActivity)?.wheelTextView?.animateToNext()
                    updateDanaInfo(responseText)
                    // The count is shown on the wheel before the loader closes; -1 (no "form"
                    // object) skips that message.
                    val totalResults = getTotalFields(responseText)
                    switchBlur(false, totalResults)

                    // Only these six fragment types receive the data; any other fragment still
                    // gets the unblur and retry reset.
                    when (fragment) {
                        is ActivityCrudFragment2 -> {
                            fragment.setDanaData(responseText)
                        }
                        is CalendarCrudFragment2 -> {
                            fragment.setDanaData(responseText)
                        }
                        is SalesOrderCrudFragment -> {
                            fragment.setDanaData(responseText)
                        }
                        is FoldersCrudFragment2 -> {
                            fragment.setDanaData(responseText)
                        }
                        is ContactCrudFragment2 -> {
                            fragment.setDanaData(responseText)
                        }
                        is CompanyCrudFragment2 -> {
                            fragment.setDanaData(responseText)
                        }
                    }
                    allowRetry(true)
                    progressCrudFields.clear()
                    // Posting null empties the progress LiveData; its observer ignores null.
                    DanaManager.progressCrudData.postValue(null)
                    shouldContinueProcessing = true
                }
            } else if (copilotRequestCanceled) {
                copilotRequestCanceled = false
                DanaManager.resetData()
                shouldContinueProcessing = true
            }
        }

        // Queues every top-level key except "extraFields" plus every key inside the "extraFields"
        // object, skipping names already queued. For example {"a":1,"extraFields":{"b":2}} queues
        // a and b.
        DanaManager.progressCrudData.observe(lifecycleOwner) { jsonValue ->
            if (jsonValue != null) {
                val baseKeys = jsonValue.keys().asSequence().toMutableList()
                if (baseKeys.contains("extraFields")) {
                    baseKeys.remove("extraFields")
                }
                // Duplicates are checked only against names still waiting, so a name already
                // drained by the ticker can be queued again.
                progressCrudFields.addAll(baseKeys.filter { !progressCrudFields.contains(it) })

                val extraFields = jsonValue.optJSONObject("extraFields")
                extraFields?.keys()?.asSequence()?.toMutableList()?.let { keys ->
                    progressCrudFields.addAll(keys.filter {
                        !progressCrudFields.contains(
                            it
                        )
                    })
                }
                // The != true test also covers a job that was never created.
                if (progressProcessingJob?.isActive != true && shouldContinueProcessing) {
                    startProgressProcessing()
                }
            }
        }

        // Only the exact value "responseError" ends the wait; other values are ignored.
        DanaManager.responseError.observe(lifecycleOwner) { errorCrudData ->
            if (errorCrudData == "responseError") {
                shouldContinueProcessing = false
                progressProcessingJob?.cancel()
                hideBlurAndShowError()
            }
        }

        // Retry is offered only when the filter carries a model from an earlier Dana session.
        allowRetry(filter.danaEntityModel != null)
        // getString throws when a key is missing. If conversationId is present but uuid is not,
        // the new conversationId is kept and cardUuid is left as it was.
        filter.danaEntityModel?.let {
            try {
                val filterModelJson = JSONObject(filter.danaEntityModel!!)
                conversationId = filterModelJson.getString("conversationId")
                cardUuid = filterModelJson.getString("uuid")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        toVisible()
        setButtonsListener(entityType)
    }

    /**
     * Counts fields the reply filled that the request form had not. Names are compared in
     * lowercase, and "extraFields" and "parentType" are excluded. For example, a reply form with
     * subject, date, parentType and extraFields {x} gives {subject, date, x}; if the sent form had
     * a non-empty subject, the result is 2.
     */
    private fun getTotalFields(jsonString: String): Int {
        val rootObject = JSONObject(jsonString)
        // A reply without a "form" object returns -1, which switchBlur treats as "no count to
        // show".
        val formArray = rootObject.optJSONObject("form") ?: return -1
        val predefinedFieldNames = mutableSetOf<String>()
        formArray.keys().forEach { key ->
            predefinedFieldNames.add(key.lowercase())
        }

        val extraFields = formArray.optJSONObject("extraFields")
        if (extraFields != null) {
            val extraFieldKeys = extraFields.keys()
            extraFieldKeys.forEach { key ->
                predefinedFieldNames.add(key.lowercase())
            }
            predefinedFieldNames.remove("extrafields")
        }

        predefinedFieldNames.remove("parenttype")

        val populatedFieldNames = mutableSetOf<String>()
        val danaBody = lastRequestBody
        // Reads every declared field of the sent form by reflection. A field counts as filled when
        // its value is non-null, its text is non-empty and it is not the string "null"; every
        // extraFields key also counts as filled.
        danaBody?.form?.let { form ->
            form::class.java.declaredFields.forEach { field ->
                field.isAccessible = true

                val value = field.get(form)
                if (value != null && field.name.lowercase() != "parenttype" && value.toString().isNotEmpty() && value != "null") {
                    populatedFieldNames.add(field.name.lowercase())
                }
            }
            form.extraFields?.let {
                it.keys.forEach { extraKey ->
                    populatedFieldNames.add(extraKey.lowercase())
                }
            }
        }

        val finalFieldsCount = predefinedFieldNames.filter { it !in populatedFieldNames }

        return finalFieldsCount.size
    }

    /**
     * Re-submits the last recording. For this entity type the panel collapses first and the blur
     * is posted 200 ms later on the calling thread's looper. If the draft cannot be serialized, an
     * error is shown. After an upload failure the audio is uploaded again; otherwise only the
     * request is sent again.
     */
    private fun doRetry(entityType: Int) {
        trackEvent(entityType, TrackerMixPanelManager.FB_FUNCTIONALITY.RETRY_AUDIO_CRUD_BY_VOICE)

        if (entityType == 31) {
            collapse()
            Handler().postDelayed({
                switchBlur(true)
            }, 200)
        } else {
            switchBlur(true)
        }

        val modelJson = getModelJson()
        if (modelJson != null) {
            val requestBody = getDanaRequestBody(modelJson)
            if (audioUploadingError) {
                sendAudio(audioPath, amazonDocument.url)
            } else {
                DanaManager.getUploadResponse(
                    requestBody,
                    true,
                    {
                    },
                    { error, message ->
                        hideBlurAndShowError()
                    }
                )
            }
        } else {
            hideBlurAndShowError()
        }
    }

    // Function to update dana with the response from the server
    private fun updateDanaInfo(responseJson: String) {
        // Overwrites conversationId and cardUuid only when the reply has those keys; a reply that
        // is not valid JSON is logged and leaves both unchanged.
        try {
            val responseObject = JSONObject(responseJson)
            if (responseObject.has("conversationId")) {
                conversationId = responseObject.getString("conversationId")
            }
            if (responseObject.has("uuid")) {
                cardUuid = responseObject.getString("uuid")
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Cuts at the last space at or before maxLength, or at maxLength when there is none, then adds
     * "...". For example, "Expected start date" (19 chars, max 18) has its last space at index 14,
     * giving "Expected start...". The result can be three characters longer than maxLength.
     */
    internal fun truncateWithEllipsis(input: String, maxLength: Int): String {
        if (input.length <= maxLength) {
            return input
        }
        val lastSpaceIndex = input.lastIndexOf(" ", maxLength)
        val cutOffIndex = if (lastSpaceIndex > 0) lastSpaceIndex else maxLength
        return input.substring(0, cutOffIndex) + "..."
    }

    /**
     * Every 500 ms, while active and allowed, takes all queued names at once and shows each on the
     * wheel for one second. Copying and clearing inside the list's own lock means names added by
     * the observer between the two steps are not lost. Cancellation ends the loop through the
     * catch.
     */
    private fun startProgressProcessing() {
        progressProcessingJob?.cancel()
        progressProcessingJob = CoroutineScope(Dispatchers.Default).launch {
            try {
                while (isActive && shouldContinueProcessing) {
                    if (progressCrudFields.isNotEmpty()) {
                        val currentBatch = synchronized(progressCrudFields) {
                            progressCrudFields.toList().also { progressCrudFields.clear() }
                        }
                        for (field in currentBatch) {
                            withContext(Dispatchers.Main) {
                                // The queued field key is itself used as the string lookup key.
                                val fieldName = StringsManager.getString(field)
                                val truncatedName =
                                    truncateWithEllipsis(fieldName, 18)
                                DebugLog.e("JPS", "WHEELVIEW JOB ADD ITEM $truncatedName")
                                val wheelView = (context as? BaseCrudActivity)?.wheelTextView
                                if (wheelView != null) {
                                    wheelView.addItem(
                                        StringsManager.getString(
                                            context,
                                            R.string.key_label_copilot_voicecrud_loading_field_name_spinner,
                                            truncatedName,
                                        )
                                    )
                                }
                                // The delay runs inside the main-thread block, so items are paced
                                // one per second.
                                delay(1000)
                            }
                        }
                    }
                    delay(500)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                DebugLog.d("JPS", "PROGRESS_CRUD processing finished")
            }
        }
    }


    /**
     * true covers the screen: it hides the floating buttons, blurs, shows the loader and cancel
     * button, and starts the wheel with a single "processing audio" line. false with a count shows
     * the count on the wheel before tearing down; false with -1 tears down at once.
     */
    private fun switchBlur(switch: Boolean, totalFieldsCount: Int = -1) {
        if (switch) {
            floatingContainer?.toInvisible()
            applyBlurEffect()
            (context as? BaseCrudActivity)?.copilotLoader?.toVisible()
            (context as? BaseCrudActivity)?.copilotCancelButton?.toVisible()
            val wheelList = listOf(
                StringsManager.getString(
                    context,
                    R.string.key_label_copilot_voicecrud_loading_processing_audio
                )
            )
            (context as? BaseCrudActivity)?.wheelTextView?.setItems(wheelList)
            (context as? BaseCrudActivity)?.wheelTextView?.startAutoScroll()
        } else {
            // Sequence: wait 0.5 s, add the count line in the major color, wait 1.5 s, scroll to
            // it with a haptic tick, wait 1.5 s, then remove the overlay. A count of 0 is still
            // shown.
            if (totalFieldsCount != -1) {
                (context as? BaseCrudActivity)?.wheelTextView?.stopAutoScroll()
                CoroutineScope(Dispatchers.Main).launch {
                    try {
                        val totalFieldsMessage =
                            StringsManager.getString(
                                context,
                                R.string.key_label_copilot_voicecrud_loading_total_fields_spinner,
                                totalFieldsCount.toString()
                            )

                        val wheelTextView = (context as? BaseCrudActivity)?.wheelTextView
                        wheelTextView?.let {
                            val animationTimeBetweenMessages = 1500L
                            val halfSecond = 500L
                            // Wait for 500 milliseconds
                            delay(halfSecond)

                            // Add the item with the major action color
                            it.addItem(
                                totalFieldsMessage,
                                ContextCompat.getColor(
                                    it.context,
                                    R.color.actionMajor_500
                                )
                            )
                            delay(animationTimeBetweenMessages)
                            it.animateToNext()
                            it.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                            delay(animationTimeBetweenMessages)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    (context as? BaseCrudActivity)?.let {
                        it.fadeOutElements()
                    } ?: run {
                        removeBlurEffect()
                        (context as? BaseCrudActivity)?.copilotLoader?.toGone()
                        (context as? BaseCrudActivity)?.copilotCancelButton?.toGone()
                    }
                    floatingContainer?.toVisible()
                }
            } else {
                (context as? BaseCrudActivity)?.let {
                    it.fadeOutElements()
                } ?: run {
                    removeBlurEffect()
                    (context as? BaseCrudActivity)?.copilotLoader?.toGone()
                    (context as? BaseCrudActivity)?.copilotCancelButton?.toGone()
                }
                floatingContainer?.toVisible()
            }
        }
    }

    /**
     * Delegates to the host activity when there is one. Otherwise it blurs a capture of the
     * window's decor view, or, without a window, of activityContentLayout, and shows it in
     * blurBackground. A radius of 25 is the largest ScriptIntrinsicBlur accepts.
     */
    fun applyBlurEffect() {
        (context as? BaseCrudActivity)?.let {
            it.applyBlurEffect()
        } ?: run {
            window?.decorView?.let { rootView ->
                val originalBitmap = captureFullScreenBitmap(rootView)
                val blurredBitmap = applyRenderScriptBlur(originalBitmap, 25f)
                blurBackground?.setImageBitmap(blurredBitmap)
                blurContainer?.visibility = View.VISIBLE
            } ?: run {
                activityContentLayout?.let { contentView ->
                    val originalBitmap = contentView.drawToBitmap()
                    val blurredBitmap = applyRenderScriptBlur(originalBitmap, 25f)
                    blurBackground?.setImageBitmap(blurredBitmap)
                    blurContainer?.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Sizes the bitmap to the display's real metrics, system bars included, and draws the whole
     * root view into it.
     */
    private fun captureFullScreenBitmap(rootView: View): Bitmap {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getRealMetrics(displayMetrics)
        val fullScreenBitmap = Bitmap.createBitmap(
            displayMetrics.widthPixels,
            displayMetrics.heightPixels,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(fullScreenBitmap)
        rootView.draw(canvas)
        return fullScreenBitmap
    }

    /**
     * Outside a BaseCrudActivity it also clears any RenderEffect on the container on API 31 and
     * above before hiding it.
     */
    fun removeBlurEffect() {
        (context as? BaseCrudActivity)?.let {
            it.removeBlurEffect()
        } ?: run {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                blurContainer?.setRenderEffect(null)
            }
            blurContainer?.visibility = View.GONE
        }
    }

    /**
     * Blurs into a mutable copy and creates and destroys a RenderScript context on each call. A
     * bitmap with no config is returned unblurred.
     */
    private fun applyRenderScriptBlur(inputBitmap: Bitmap, radius: Float): Bitmap {
        val bitmapConfig = inputBitmap.config
        if (bitmapConfig != null) {
            val outputBitmap = inputBitmap.copy(bitmapConfig, true)

            val rs = RenderScript.create(context)
            val inputAllocation = Allocation.createFromBitmap(rs, inputBitmap)
            val outputAllocation = Allocation.createTyped(rs, inputAllocation.type)
            val scriptIntrinsicBlur = ScriptIntrinsicBlur.create(rs, inputAllocation.element)
            scriptIntrinsicBlur.setInput(inputAllocation)
            scriptIntrinsicBlur.setRadius(radius)
            scriptIntrinsicBlur.forEach(outputAllocation)
            outputAllocation.copyTo(outputBitmap)
            rs.destroy()

            return outputBitmap
        }
        return inputBitmap
    }

    /**
     * ActivityCrudFragment2 supplies draftModelWithDana; every other fragment is cast to
     * ICrudEntitySave for draftModel, so fragment must be set first. It returns null when there is
     * no draft or the draft is not an ICopilotModel.
     */
    private fun getModelJson(): DanaAudioForm? {
        var model: IModel?
        var result: DanaAudioForm? = null
        if (fragment is ActivityCrudFragment2) {
            model = (fragment as BaseCrudFragment2).draftModelWithDana
        } else {
            model = (fragment as ICrudEntitySave).draftModel
        }
        if (model != null) {
            if (model is ICopilotModel) {
                result = (model as ICopilotModel).modelToJson(context)
            }
        }
        return result
    }

    /**
     * Receives the upload outcome. On success it clears the error flag, resets the recorder and
     * posts the request built from the draft. A credit-limit message unblurs and shows the credits
     * dialog; any other error, or a missing draft, shows the generic error. On failure it flags
     * the upload so retry uploads again.
     */
    var uploadCallback: Callback.DocumentUpload = object:
        Callback.DocumentUpload {
        override fun onConnected(connection: HttpURLConnection) {
            /* nothing */
        }

        override fun completion(success: Boolean, ex: Exception?) {
            if (success) {
                audioUploadingError = false
                sendDanaVoiceWidget.resetAudioSettings()

                getModelJson()?.let { modelJson ->
                    val requestBody = getDanaRequestBody(modelJson)
                    DanaManager.getUploadResponse(
                        requestBody,
                        true,
                        {
                        },
                        { error, message ->
                            if (!message.isNullOrEmpty() && message.contains("exceeded_credit_limit")) {
                                switchBlur(false)
                                DialogManager.createDanaCreditsDialog(
                                    context
                                ) {
                                    /* Nothing */
                                }
                            } else {
                                hideBlurAndShowError()
                            }
                        }
                    )
                } ?: hideBlurAndShowError()
            } else {
                audioUploadingError = true
                ex?.printStackTrace()
                hideBlurAndShowError()
            }
        }

        // Upload progress is not shown; the wheel shows only server-side field progress.
        override fun onProgressChanged(progress: Int, totalResults: Int) {
            /* do nothing */
        }

    }

    /**
     * Closes the overlay either through the host activity or through switchBlur(false), restores
     * the floating buttons, and shows a generic error toast in both cases.
     */
    private fun hideBlurAndShowError() {
        (context as? BaseCrudActivity)?.let {
            it.fadeOutElements()
            floatingContainer?.toVisible()
        } ?: run {
            switchBlur(false)
        }
        ToastUtils.makeTextAndShowShort(
            context,
            StringsManager.getString(R.string.key_error_generalerror)
        )
    }

    /**
     * Opens the panel only when the disclaimer screen returns RESULT_OK with disclaimerGranted set
     * to true.
     */
    fun handleDisclaimerResults(intent: ActivityResult) {
        if (intent.resultCode == Activity.RESULT_OK) {
            val data = intent.data
            data?.let {
                if (it.getBooleanExtra("disclaimerGranted", false)) {
                    expand()
                }
            }
        }
    }

    /**
     * Releases recorder state and stops the ticker when the view leaves the window; configDana
     * sets shouldContinueProcessing back to true.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        sendDanaVoiceWidget.resetAudioSettings()
        progressProcessingJob?.cancel()
        shouldContinueProcessing =
            false // Ensure that processing stops if the view is removed
    }


    /**
     * Lets the host supply its own blur views in place of the ones found in this layout.
     */
    fun setBlurViews(background: ImageView?, container: FrameLayout?) {
        this.blurBackground = background
        this.blurContainer = container

    }

    /**
     * Builds a Dana assistant event id from the entity type's analytics id and the functionality's
     * tracking name, and sends it to the MixPanel tracker.
     */
    fun trackEvent(
        entityType: Int,
        functionality: TrackerMixPanelManager.FB_FUNCTIONALITY
    ) {
        TrackerGlobalManager.trackEvent(
            context,
            TrackedIdEventsManager.getDanaAssistantEvent(
                TrackerMixPanelManager.getAnalyticsIdFromEntityType(
                    entityType
                ), functionality.getTrackingName()
            ),
            TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL
        )
    }

    /**
     * Mirror of collapse. The round button is disabled only when its fade-out ends, and the panel
     * is reset to alpha 0 so it always fades in from nothing.
     */
    private fun expand() {
        isExpanded = true

        AnimationUtils.animationFadeOut(floatingButton!!) {
            floatingButton!!.visibility = GONE
            floatingButton!!.isEnabled = false
        }

        expandedView!!.visibility = VISIBLE
        expandedView!!.alpha = 0f

        AnimationUtils.animationFadeIn(expandedView!!, null)
    }
}
