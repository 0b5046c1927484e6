/*
 * Records a voice note, uploads it and shows the assistant's streamed reply as markdown text and
 * as action cards the user can open, save or discard; when started with a saved dashboard model,
 * it skips recording and shows that model's summary and cards instead. In the recording path,
 * getUploadUrl fetches the upload link and conversation id, onSendButtonClicked uploads the audio
 * through sendAudio, uploadCallback then calls getUploadResponse, and the reply stream goes to
 * streamUploadResponse while the DanaManager.responseText observer renders whatever it emits.
 * Cards are tracked in cardsList by their root view, and viewClicked names the card that the next
 * saveOrDiscardCard call acts on. getUploadUrl has to finish before a send can upload, because the
 * send needs both the URL and the conversation id it stores.
 */
package com.veldatia.forcemanager.ui.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.veldatia.forcemanager.App
import com.veldatia.forcemanager.EntityBreadCrumb
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.Settings
import com.veldatia.forcemanager.client.BaseClient
import com.veldatia.forcemanager.client.task.UploadDocumentAmazonClient
import com.veldatia.forcemanager.databinding.DanaCardLayoutBinding
import com.veldatia.forcemanager.databinding.FragmentDanaVoiceBinding
import com.veldatia.forcemanager.managers.ForceManagerEntityManager
import com.veldatia.forcemanager.managers.IntentManager
import com.veldatia.forcemanager.managers.LocationManager
import com.veldatia.forcemanager.managers.TrackedIdEventsManager
import com.veldatia.forcemanager.managers.TrackerMixPanelManager
import com.veldatia.forcemanager.managers.tracking.TrackerGlobalManager
import com.veldatia.forcemanager.model.Activities
import com.veldatia.forcemanager.model.DocumentAmazon
import com.veldatia.forcemanager.model.interfaces.IModel
import com.veldatia.forcemanager.model.cache.EntitiesCache
import com.veldatia.forcemanager.model.dana.DanaAudioBody
import com.veldatia.forcemanager.model.dana.DanaAudioCardsSave
import com.veldatia.forcemanager.model.dana.DanaAudioDashboardCard
import com.veldatia.forcemanager.model.dana.DanaAudioForm
import com.veldatia.forcemanager.model.dana.DanaEntityBase
import com.veldatia.forcemanager.model.dana.DanaLocation
import com.veldatia.forcemanager.shareProjectClasses.Callback
import com.veldatia.forcemanager.ui.presenter.BasePresenter
import com.veldatia.forcemanager.ui.strings.StringsManager
import com.veldatia.forcemanager.ui.widget.dana.SendDanaVoiceWidget
import com.veldatia.forcemanager.utils.DebugLog
import com.veldatia.forcemanager.utils.FormatsUtils
import com.veldatia.forcemanager.utils.ToastUtils
import com.veldatia.forcemanager.utils.UtilsFunctions
import com.veldatia.forcemanager.utils.kotlin_extensions.toGone
import com.veldatia.forcemanager.utils.kotlin_extensions.toVisible
import com.veldatia.forcemanager2.rest.FmApi
import com.veldatia.forcemanager2.ui.views.managers.DanaChatEvents
import com.veldatia.forcemanager2.ui.views.managers.DanaManager
import com.veldatia.forcemanager2.ui.views.managers.DialogManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import org.koin.android.ext.android.inject
import org.koin.core.qualifier.named
import retrofit2.Call
import retrofit2.Response
import java.io.BufferedReader
import java.io.IOException
import java.net.HttpURLConnection
import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Date

class DanaVoiceFragment : Fragment(), SendDanaVoiceWidget.AudioCallback {

    /**
     * Set in onCreateView; binding unwraps it with !!, so any view access before onCreateView
     * throws.
     */
    private var _binding: FragmentDanaVoiceBinding? = null
    /**
     * Kept from onCreateView so formatCrudJson can inflate card layouts later, when responses
     * arrive.
     */
    lateinit var inflater: LayoutInflater
    var viewContainer: ViewGroup? = null
    /**
     * Becomes true in onSendButtonClicked; both recording-start paths check it so that a later
     * permission grant does not start a new recording after the audio has been sent.
     */
    private var audioSended = false
    /**
     * Parsed from the "danaEntityModel" argument. When it is non-null, onViewCreated uses review
     * mode: no recording, and the cards are built from the model's form.
     */
    private var danaDashboardModel: DanaAudioDashboardCard? = null
    /**
     * fmApi fetches the upload URL and sends the save and discard requests. The named customFmApi
     * instance is used only for the streamed audio response.
     */
    private val fmApi: FmApi by inject()
    private val customFmApi: FmApi by inject(named("customFmApi"))
    /**
     * Registered in onViewCreated and launched by the entity card listeners; a RESULT_OK result
     * saves the card held in viewClicked.
     */
    private lateinit var formResultLauncher: ActivityResultLauncher<Intent>

    /**
     * The -1 and "-1" defaults mean "not supplied". getDanaRequestBody checks for "-1" before it
     * parses locations or the opportunity id.
     */
    var entityId: Long = -1
    var entityType: Int = -1
    var companyName: String = "-1"
    var relatedCompanyId: Int = -1
    var opportunityName: String = "-1"
    var opportunityId: String = "-1"
    var opportunityLocation: String = "-1"
    var companyLocation: String = "-1"
    var searchString: String = ""
    /**
     * Three states: null only when the "checkin" argument is exactly -1, true for 1 and false for
     * any other value, including a missing key, because getInt then returns 0.
     */
    private var isCheckin: Boolean? = null
    /**
     * Becomes true only when the "outOfRange" argument is 1; getDanaRequestBody then uses VISITA
     * as the activity type, whatever isCheckin holds.
     */
    private var isOutOfRangeCheckin: Boolean? = null
    /**
     * Maps campaign name to id string; campaignsMapToDana parses each id with toInt.
     */
    var campaignIds: Map<String, String>? = LinkedHashMap()
    /**
     * Holds the upload URL set by getUploadUrl; onSendButtonClicked uploads only when its url is
     * non-null.
     */
    val amazon: DocumentAmazon = DocumentAmazon()
    /**
     * Collects every plain-text chunk, so each render shows the whole reply so far.
     */
    var fullTextResponse = StringBuilder()
    /**
     * The card root that the next saveOrDiscardCard call removes. Listeners set it, and
     * saveOrDiscardCard clears it.
     */
    private var viewClicked: View? = null
    /**
     * Read fresh from Settings on every access, so a changed token is picked up.
     */
    private val apiToken: String get() = Settings.getAPITokenPlusBearer(App.getAppContext())
    /**
     * Comes from getUploadUrl or from the dashboard model. It is sent with the request body and
     * with the save and discard calls, and replaced by "" when null.
     */
    var currentConversationId: String? = null
    var streamJob: Job? = null
    /**
     * Maps each displayed card root to the uuid of its JSON. Only cards whose JSON had a "uuid"
     * are entered, and an empty map makes saveOrDiscardCard close the activity.
     */
    private var cardsList: MutableMap<View, String> = mutableMapOf()
    internal val binding get() = _binding!!


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The inflater and container are stored for later card inflation; attachToParent is false
        // because the fragment manager adds the root itself.
        this.inflater = inflater
        viewContainer = container
        _binding = FragmentDanaVoiceBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run before the branch below, since it sets danaDashboardModel and the entity fields
        // that both branches read.
        getArgs()

        // Sets this fragment as the widget's callback before recording can start.
        configViews()

        if (danaDashboardModel == null) {
            // Asynchronous; the URL and conversation id arrive later in its callback.
            getUploadUrl()
            binding.textDana.toVisible()
            binding.textDana.text = Html.fromHtml(
                FormatsUtils.markdownToHtml(
                    StringsManager.getString(
                        R.string.key_label_dana_crud_placeholder_guide
                    )
                ), Html.FROM_HTML_MODE_COMPACT
            )
            // Tied to the view lifecycle and ignores null values. DanaManager.currentEvent decides
            // whether a chunk is card JSON or plain reply text.
            DanaManager.responseText.observe(viewLifecycleOwner) { responseText ->
                if (responseText != null) {
                    if (DanaManager.currentEvent == DanaChatEvents.CRUD.eventName) {
                        formatCrudJson(responseText)
                    } else {
                        formatResponseText(responseText)
                    }
                }
            }

            // Tracks using the entityType taken from the arguments.
            trackDanaStarted()

            // Start recording only if no audio has been sent yet
            if (!audioSended) {
                binding.sendDanaVoiceWidget.requestRecordingPermissionAndStart()
            }
        } else {
            // Review mode hides the recorder and title, and shows the cards, the summary and the
            // save button.
            binding.fragmentVoiceDanaSave.toVisible()
            binding.fragmentVoiceDanaSave.toVisible()
            binding.sendDanaVoiceWidget.toGone()
            binding.titleDana.toGone()
            binding.cardsScrollView.toVisible()
            binding.textDana.toVisible()

            // Reuses the stored conversation so that card saves and discards refer to it.
            currentConversationId = danaDashboardModel?.conversationId

            danaDashboardModel?.summarize?.let {
                val response = markdownToHtml(it)
                binding.textDana.setText(
                    Html.fromHtml(
                        response, Html.FROM_HTML_MODE_COMPACT
                    )
                )
            }

            // When the arguments gave no entity type, it is derived from parentType: "accounts"
            // gives 1 with the account id, and "opportunities" gives 3 with the opportunity id.
            // Any other parentType leaves -1, and a missing id leaves entityId at -1.
            if (entityType == -1) {
                if (danaDashboardModel?.params?.parentType == "accounts") {
                    entityType = 1
                    this.entityId = danaDashboardModel?.params?.accountId?.id?.toLong() ?: -1
                } else if (danaDashboardModel?.params?.parentType == "opportunities") {
                    entityType = 3
                    this.entityId = danaDashboardModel?.params?.opportunityId?.id?.toLong() ?: -1
                }
            }
            // The model's form is turned back into JSON so that it goes through the same
            // formatCrudJson path as streamed responses.
            val gson = Gson()
            formatCrudJson(gson.toJson(danaDashboardModel?.form))
        }

        // Registered during onViewCreated, before the fragment is started, as the Activity Result
        // API requires. Only RESULT_OK saves the card; a cancelled result leaves the card and
        // viewClicked as they were.
        formResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                saveOrDiscardCard(true)
            }
        }
    }
    /**
     * Converts a small markdown subset in fixed order. Example: "# Title\n- a\n- b\ntext **x**"
     * first becomes "<b>Title</b><br>- a\n- b\ntext **x**", then the bold step gives "text
     * <b>x</b>", and the list step turns "- a\n- b\n" into "<ul><li>a</li><li>b</li></ul>". The
     * heading-before-list step then drops the <br>, so the result is
     * "<b>Title</b><ul><li>a</li><li>b</li></ul>text <b>x</b>".
     */
    fun markdownToHtml(markdownText: String): String {
        var text = markdownText
        // Headings become bold lines
        text = text.replace(Regex("(#+) (.+?)(?:\n|$)")) { matchResult ->
            "<b>${matchResult.groupValues[2]}</b><br>"
        }
        // Runs after headings so that bold inside a heading is also converted; the lazy match
        // pairs each ** with the next one.
        text = text.replace(Regex("\\*\\*(.+?)\\*\\*"), "<b>$1</b>")
        // Consecutive "- " lines become an unordered list
        text = text.replace(Regex("((?:- .+?(?:\n|$))+)")) { matchResult ->
            "<ul>" + matchResult.value.trim().lines()
                .joinToString("") { "<li>${it.removePrefix("- ")}</li>" } + "</ul>"
        }
        // Removes the break between a bold heading and a list that directly follows it, because
        // the list already starts on its own line.
        text = text.replace(Regex("(<b>.+?</b>)\\s*<br>\\s*(<ul>)"), "$1$2")
        // Newlines right after a list or list item are not turned into breaks, which would add
        // blank space below lists.
        text = text.replace(Regex("(?<!</ul>|</li>)\n"), "<br>")
        // Collapses a double break after a list into one.
        text = text.replace(Regex("</ul><br><br>"), "</ul><br>")
        return text
    }

    /**
     * True when "form" is a JSON object or "suggestion" is a non-empty array. For example,
     * {"suggestion":[]} without a form gives false, so formatCrudJson hides the save button.
     */
    private fun hasSuggestions(jsonObject: JSONObject): Boolean {
        try {
            val hasForm = jsonObject.has("form") && !jsonObject.isNull("form") && jsonObject.optJSONObject("form") != null

            val hasSuggestion = jsonObject.has("suggestion") && !jsonObject.isNull("suggestion") &&
                    jsonObject.optJSONArray("suggestion")?.length()?.let { it > 0 } ?: false

            return hasForm || hasSuggestion
        } catch (e: JSONException) {
            DebugLog.d("Error", "JSONException parsing form")
            val crashLogging = FirebaseCrashlytics.getInstance()
            crashLogging.log("DanaVoiceFragment::hasSuggestions. Json object: $jsonObject")
            e.printStackTrace()
            return false
        }
    }

    /**
     * An empty string does nothing. Each call appends cards to cardsContainer and does not clear
     * the cards already there, so the review-mode form and later streamed CRUD events add up.
     */
    private fun formatCrudJson(responseText: String) {
        if(responseText.isNotEmpty()) {
            val jsonObject = JSONObject(responseText)
            if (hasSuggestions(jsonObject)) {
                binding.fragmentVoiceDanaSave.toVisible()

                // A response may carry suggestions without a form; then no form card is added.
                val hasForm = jsonObject.optJSONObject("form") != null
                val form = jsonObject.optJSONObject("form") ?: JSONObject()

                // Shows typeId.description when the form has a typeId, and an empty string
                // otherwise.
                val firstText = if (form.has("typeId")) {
                    form.getJSONObject("typeId").getString("description")
                } else null ?: ""
                val secondText = form.optString("comment")

                // Shared by every card's remove icon. It climbs three parents from the icon to the
                // CardView, so it depends on the nesting in the card layout, and it records the
                // card as discarded.
                val onCardRemove = View.OnClickListener { view ->
                    viewClicked = (view.parent.parent.parent as CardView)
                    saveOrDiscardCard(false)
                    adjustFirstCardPadding()
                }

                // Inflated without a parent, so layoutParams starts null and configureCardView
                // creates them. The card is set up even when there is no form, but it is added
                // only when there is one.
                val crudCard = DanaCardLayoutBinding.inflate(this.inflater)
                // When isCheckin is null the title and icon keep the layout defaults.
                if (isCheckin == true) {
                    crudCard.titleIcon.load(R.drawable.ic_add_checkin)
                    crudCard.cardTitle.text =
                        StringsManager.getString(R.string.key_label_dana_crud_card_title_checkin)
                } else if (isCheckin == false) {
                    crudCard.cardTitle.text =
                        StringsManager.getString(R.string.key_label_dana_crud_card_title_checkout)
                }

                crudCard.cardEntityInfoFirstText.text = firstText
                crudCard.cardEntityInfoSecondText.text = secondText
                crudCard.cardRemoveIcon.setOnClickListener(onCardRemove)
                // The form card uses card type 5, which entityCardClickListener turns into a
                // checkin create or checkout edit when isCheckin is set.
                crudCard.root.setOnClickListener(entityCardClickListener(form, 5))
                configureCardView(crudCard, true)

                // Fixes the card row height at 180dp, reusing the container's existing params when
                // it has them.
                binding.cardsContainer.layoutParams = (binding.cardsContainer.layoutParams
                    ?: LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, UtilsFunctions.dpToPx(180)
                    )).let {
                    it.height = UtilsFunctions.dpToPx(180)
                    it
                }
                // A form card without "uuid" is shown but not entered in cardsList, so removing it
                // sends nothing to the server.
                if (hasForm) {
                    binding.cardsContainer.addView(crudCard.root)
                    if (jsonObject.has("uuid")) {
                        cardsList[crudCard.root] = jsonObject.getString("uuid")
                    }
                }

                if (jsonObject.has("suggestion")) {
                    val suggestionsArray = jsonObject.getJSONArray("suggestion")

                    for (i in 0 until suggestionsArray.length()) {
                        val crudSuggestionCard = DanaCardLayoutBinding.inflate(this.inflater)

                        crudSuggestionCard.cardRemoveIcon.setOnClickListener(onCardRemove)

                        val jsonObjectSuggestion = suggestionsArray.getJSONObject(i)
                        // A suggestion with no "entity", or with an entity other than the three
                        // below, still gets a card, showing only the layout's default content.
                        if (jsonObjectSuggestion.has("entity")) {
                            // Every suggestion that has an "entity" must carry a "form" object;
                            // getJSONObject throws when it is missing.
                            val formSuggestions = jsonObjectSuggestion.getJSONObject("form")
                            when (jsonObjectSuggestion.getString("entity")) {
                                "calendar" -> {
                                    // startDate must match "dd/MM/yyyy HH:mm:ss"; formatDate
                                    // splits it into a date line and a 12-hour time line.
                                    if (formSuggestions.has("startDate")) {
                                        val date = formatDate(formSuggestions.getString("startDate"))
                                        crudSuggestionCard.cardEntityInfoFirstText.text =
                                            StringsManager.getString(
                                                context,
                                                R.string.key_label_dana_crud_card_line1_event,
                                                date.first
                                            )

                                        crudSuggestionCard.cardEntityInfoSecondText.text =
                                            StringsManager.getString(
                                                context,
                                                R.string.key_label_dana_crud_card_line2_event,
                                                date.second
                                            )

                                    }

                                    // "task": true gives a task card opened with type 160;
                                    // anything else gives an event card opened with type 16.
                                    if (formSuggestions.has("task") && formSuggestions.getBoolean("task")) {
                                        crudSuggestionCard.cardTitle.text =
                                            StringsManager.getString(R.string.key_label_dana_crud_card_title_task)
                                        crudSuggestionCard.titleIcon.load(R.drawable.ic_add_task)
                                        crudSuggestionCard.cardEntityInfoFirstIcon.load(R.drawable.ic_calendar)
                                        crudSuggestionCard.cardEntityInfoSecondIcon.load(R.drawable.ic_access_time)
                                        crudSuggestionCard.root.setOnClickListener(
                                            entityCardClickListener(
                                                formSuggestions,
                                                160
                                            )
                                        )
                                    } else {
                                        crudSuggestionCard.cardTitle.text =
                                            StringsManager.getString(R.string.key_label_dana_crud_card_title_event)
                                        crudSuggestionCard.titleIcon.load(R.drawable.ic_add_event)
                                        crudSuggestionCard.cardEntityInfoFirstIcon.load(R.drawable.ic_calendar)
                                        crudSuggestionCard.cardEntityInfoSecondIcon.load(R.drawable.ic_access_time)
                                        crudSuggestionCard.root.setOnClickListener(
                                            entityCardClickListener(
                                                formSuggestions,
                                                16
                                            )
                                        )
                                    }
                                }

                                "emails" -> {
                                    // Collects the "to" addresses in order; when "to" is missing
                                    // the list stays empty and the line shows no recipients.
                                    var emailListArray: MutableList<String> = ArrayList()
                                    if (formSuggestions.has("to")) {
                                        val to = formSuggestions.getJSONArray("to")

                                        for (i in 0 until to.length()) {
                                            emailListArray.add(to.getString(i))
                                        }
                                    }
                                    crudSuggestionCard.cardTitle.text =
                                        StringsManager.getString(R.string.key_label_dana_crud_card_title_email)
                                    crudSuggestionCard.cardEntityInfoFirstText.text =
                                        StringsManager.getString(
                                            context,
                                            R.string.key_label_dana_crud_card_line1_email,
                                            emailListArray.joinToString()
                                        )
                                    // "body" is required. Only literal backslash-n pairs are
                                    // replaced with spaces; real newline characters are kept.
                                    crudSuggestionCard.cardEntityInfoSecondText.text =
                                        formSuggestions.getString("body").replace("\\n", " ")

                                    crudSuggestionCard.titleIcon.load(R.drawable.ic_email_resend)
                                    crudSuggestionCard.cardEntityInfoFirstIcon.load(R.drawable.ic_contacts)
                                    crudSuggestionCard.cardEntityInfoSecondIcon.load(R.drawable.ic_ai_text)

                                    crudSuggestionCard.root.setOnClickListener(
                                        emailCardClickListener(
                                            emailListArray,
                                            formSuggestions
                                        )
                                    )
                                }

                                "salesorders" -> {
                                    crudSuggestionCard.cardTitle.text =
                                        StringsManager.getString(R.string.key_label_dana_crud_card_title_order)

                                    if (formSuggestions.has("reference")) {
                                        crudSuggestionCard.cardEntityInfoFirstText.text =
                                            formSuggestions.getString("reference")
                                    }

                                    // Adds up price over every products[i].products[y] entry. For
                                    // example, inner prices 10.5 and 4.5 give 15.0, which is shown
                                    // through Double.toString as "15.0", with no currency
                                    // formatting.
                                    var price = 0.0
                                    if (formSuggestions.has("products")) {
                                        val products = formSuggestions.getJSONArray("products")
                                        for (i in 0 until products.length()) {
                                            val product = products.getJSONObject(i)
                                            if (product.has("products")) {
                                                val insideProducts =
                                                    product.getJSONArray("products")
                                                for (y in 0 until insideProducts.length()) {
                                                    val insideProductInfo =
                                                        insideProducts.getJSONObject(y)
                                                    if (insideProductInfo.has("price")) {
                                                        price += insideProductInfo.getDouble("price")
                                                    }
                                                }

                                            }
                                        }
                                    }
                                    crudSuggestionCard.cardEntityInfoSecondText.text =
                                        price.toString()


                                    crudSuggestionCard.titleIcon.load(R.drawable.ic_create_order)
                                    crudSuggestionCard.cardEntityInfoFirstIcon.load(R.drawable.ic_activities)
                                    crudSuggestionCard.cardEntityInfoSecondIcon.load(R.drawable.ic_payment)

                                    crudSuggestionCard.root.setOnClickListener(
                                        entityCardClickListener(
                                            formSuggestions,
                                            31
                                        )
                                    )
                                }
                            }
                        }
                        // Suggestion cards get a left margin of 0 here; the leading card only gets
                        // 16dp from adjustFirstCardPadding, which runs after a removal.
                        configureCardView(crudSuggestionCard)
                        binding.cardsContainer.addView(crudSuggestionCard.root)
                        if (jsonObjectSuggestion.has("uuid")) {
                            cardsList[crudSuggestionCard.root] =
                                jsonObjectSuggestion.getString("uuid")
                        }
                    }
                }
            } else {
                // With no form and no suggestions the save button is hidden, and cards added
                // earlier stay in place.
                binding.fragmentVoiceDanaSave.toGone()
            }
        }

    }

    fun pauseRecording() {
        binding.sendDanaVoiceWidget.pauseRecording(true)
    }

    /**
     * Needs viewClicked to be set. The uuid is read before the view and its map entry are removed,
     * because the removal deletes the lookup key.
     */
    private fun saveOrDiscardCard(save: Boolean) {

        val uuid = cardsList[viewClicked]
        // If this empties the container, adjustFirstCardPadding goes on to
        // discardAndCloseReporting, which resets DanaManager and finishes the activity.
        binding.cardsContainer.removeView(viewClicked)
        binding.cardsContainer.requestLayout()
        cardsList.remove(viewClicked)
        adjustFirstCardPadding()
        viewClicked = null

        // Each request carries one uuid, in either completed or discarded. It is sent on an IO
        // coroutine that nothing waits for, and an IOException is only printed.
        uuid?.let {
            val cardContainer = DanaAudioCardsSave()
            if (save) {
                cardContainer.completed.add(uuid)
            } else {
                cardContainer.discarded.add(uuid)
            }
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    fmApi.saveDanaCreation(apiToken, currentConversationId ?: "", cardContainer)
                        .execute()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
        // Counts only cards that had a uuid; when none remain, the activity is finished.
        if (cardsList.isEmpty()) {
            binding.fragmentVoiceDanaSave.toGone()
            activity?.finish()
        }

    }

    /**
     * The addresses and form are captured when the card is built. A click opens the mail composer
     * and counts the card as completed right away, without waiting for the mail to be sent.
     */
    private fun emailCardClickListener(
        toField: MutableList<String>, emailForm: JSONObject
    ): View.OnClickListener {
        return View.OnClickListener { view ->
            trackDanaCardClick()
            UtilsFunctions.sendSimpleMultipleEmail(
                context, toField.toTypedArray(), emailForm.optString("subject"), emailForm.optString("body")
            )
            viewClicked = view
            saveOrDiscardCard(true)
            adjustFirstCardPadding()
        }
    }

    /**
     * The breadcrumb is built once per card, carrying the form JSON text and the card type. By
     * default a click opens a create screen for that card type.
     */
    private fun entityCardClickListener(
        entityForm: JSONObject, cardEntityType: Int
    ): View.OnClickListener {
        val entityBreadCrumb = EntityBreadCrumb()
        entityBreadCrumb.danaEntityModel = entityForm.toString()
        entityBreadCrumb.currentEntity = cardEntityType

        return View.OnClickListener { view ->
            var intentEntity: Intent = IntentManager.intentCrud_Create(entityBreadCrumb, context)

            trackDanaCardClick()

            // Checkin cards open the checkin creation or, for a checkout, the edition of the last checkin
            if (cardEntityType == 5 && isCheckin != null) {
                // The last checkin is looked up by the entity type and id of this screen; when
                // none exists, the checkout edit gets -1 ids.
                val lastCheckin = Settings.getCheckinInfo(context, entityType, entityId)
                if (isCheckin == true) {
                    // Only an entity type of 3 passes relatedCompanyId as the related company;
                    // other types pass -1.
                    intentEntity = IntentManager.intentCheckinCreateWithFilter(
                        entityType,
                        -1L,
                        if (entityType == 3) relatedCompanyId.toLong() else -1L,
                        companyName,
                        entityBreadCrumb
                    )
                } else {
                    val idActivityCheckin = lastCheckin?.idActivityCheckin ?: -1L
                    val idEntityCheckin = lastCheckin?.idEntityCheckin ?: -1L
                    intentEntity =
                        IntentManager.intentCheckinEdit(
                            entityType,
                            idActivityCheckin,
                            idEntityCheckin,
                            entityBreadCrumb
                        )
                    intentEntity.putExtra("checkout", true)
                }

                // ARG_TYPE is set only for entity types 3 and 1; other types launch without it.
                when (entityType) {
                    3 -> intentEntity.putExtra("ARG_TYPE", "CHECK_IN_FOLDER")
                    1 -> intentEntity.putExtra("ARG_TYPE", "CHECK_IN")
                }
            }
            formResultLauncher.launch(intentEntity)
            // Set after launching; the result callback saves whichever card was clicked most
            // recently.
            viewClicked = view
        }
    }

    private fun trackDanaCardClick() {
        TrackerGlobalManager.trackEvent(
            context, TrackedIdEventsManager.getDanaAssistantEvent(
                TrackerMixPanelManager.getAnalyticsIdFromEntityType(entityType),
                TrackerMixPanelManager.FB_FUNCTIONALITY.OPEN_SUGGESTED_CARD.trackingName
            ), TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL
        )
    }

    private fun trackDanaStarted() {
        TrackerGlobalManager.trackEvent(
            context, TrackedIdEventsManager.getDanaAssistantEvent(
                TrackerMixPanelManager.getAnalyticsIdFromEntityType(entityType),
                TrackerMixPanelManager.FB_FUNCTIONALITY.VOICE_REPORTING_STARTED.trackingName
            ), TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL
        )
    }

    /**
     * New params get 256dp by 140dp; existing params only get their width set to 256dp. Margins
     * are 16dp left for the first card and 0 otherwise, 12dp right and 8dp bottom, and the top
     * margin is kept. The cast assumes the card sits in a LinearLayout.
     */
    private fun configureCardView(crudCard: DanaCardLayoutBinding, firstCard: Boolean = false) {
        crudCard.root.layoutParams = (crudCard.root.layoutParams ?: LinearLayout.LayoutParams(
            UtilsFunctions.dpToPx(256), UtilsFunctions.dpToPx(140)
        )).let {
            it.width = UtilsFunctions.dpToPx(256)
            val newParams = it as LinearLayout.LayoutParams
            newParams.setMargins(
                if (firstCard) UtilsFunctions.dpToPx(16) else 0, newParams.topMargin,
                UtilsFunctions.dpToPx(12), UtilsFunctions.dpToPx(8)
            )
            newParams
        }
    }

    /**
     * Gives the new leading card the 16dp left margin that the first card gets. An empty container
     * means every card is gone, so the reporting session is discarded and the activity closes.
     */
    private fun adjustFirstCardPadding() {
        if (binding.cardsContainer.childCount > 0) {
            val firstCard = binding.cardsContainer.getChildAt(0)
            val layoutParams: LinearLayout.LayoutParams =
                firstCard.layoutParams as LinearLayout.LayoutParams
            layoutParams.setMargins(
                UtilsFunctions.dpToPx(16), layoutParams.topMargin, UtilsFunctions.dpToPx(12), UtilsFunctions.dpToPx(8)
            )
            firstCard.layoutParams = layoutParams
        } else {
            discardAndCloseReporting()
        }
    }

    /**
     * The input must match "dd/MM/yyyy HH:mm:ss", or LocalDateTime.parse throws. For example, a
     * time of 14:30:00 comes out as "02:30 PM", with the AM/PM text following the default locale.
     */
    private fun formatDate(date: String): Pair<String, String> {
        val inputFormatter = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss")
        val dateTime = LocalDateTime.parse(date, inputFormatter)
        val outputFormatterForDate = DateTimeFormatter.ofPattern("dd/MM/yyyy")
        val outputFormatterForTime = DateTimeFormatter.ofPattern("hh:mm a")
        val formattedDate = dateTime.format(outputFormatterForDate)
        val formattedTime = dateTime.format(outputFormatterForTime)
        return Pair(formattedDate, formattedTime)
    }

    private fun getUploadUrl() {
        // Asks for an upload link for the entity name of type 5. The JSON must carry both
        // linkAudio and conversationId, or getString throws and neither value is stored.
        fmApi.getUrlAudio(
            apiToken, hashMapOf(Pair("entity", ForceManagerEntityManager.getB4EntityName(5)))
        ).enqueue(object : retrofit2.Callback<ResponseBody> {
            override fun onResponse(
                call: Call<ResponseBody>, response: Response<ResponseBody>
            ) {
                // Unsuccessful responses and failures are only printed, leaving amazon.url unset,
                // so a later send uploads nothing.
                if (response.isSuccessful) {
                    try {
                        response.body()?.let {
                            val jsonObject = JSONObject(it.string())
                            val linkAudio = jsonObject.getString("linkAudio")
                            currentConversationId = jsonObject.getString("conversationId")
                            amazon.setUrl(linkAudio)
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            }

            override fun onFailure(
                call: Call<ResponseBody>, t: Throwable
            ) {
                t.printStackTrace()
            }
        })
    }

    /**
     * Called from uploadCallback after a successful upload; the body is built at that moment from
     * the current fields.
     */
    internal fun getUploadResponse() {
        val danaBody = getDanaRequestBody()

        customFmApi.getAudioResponse(
            apiToken, danaBody
        ).enqueue(object : retrofit2.Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                // A successful reply is read as a stream, line by line over time, instead of as
                // one body.
                if (response.isSuccessful) {
                    // The reader is opened on the callback thread but read and closed inside the
                    // coroutine.
                    val bufferedReader: BufferedReader? = response.body()?.byteStream()?.bufferedReader()

                    // Each streamed event goes through DanaManager.processLine
                    streamJob = CoroutineScope(Dispatchers.IO).launch {
                        streamUploadResponse(this, bufferedReader, this@DanaVoiceFragment)
                    }

                } else if (response.errorBody()?.string()?.contains("exceeded_credit_limit") == true) {
                    DialogManager.createDanaCreditsDialog(context) {
                        activity?.finish()
                    }
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                t.printStackTrace()
            }
        })
    }

    /**
     * Activity type order: out-of-range gives VISITA; otherwise, with isCheckin set, entity 3
     * gives CHECK_IN_FOLDER with checkinType 2 and entity 1 gives CHECK_IN with checkinType 1.
     * Everything else stays GESTION with checkinType -1.
     */
    private fun getDanaRequestBody(): DanaAudioBody {
        var danaType = Activities.ACTIVITY_TYPE.GESTION
        var checkinType = -1
        if (isOutOfRangeCheckin == true) {
            danaType = Activities.ACTIVITY_TYPE.VISITA
        } else if (isCheckin != null) {
            when (entityType) {
                3 -> {
                    danaType = Activities.ACTIVITY_TYPE.CHECK_IN_FOLDER
                    checkinType = 2
                }
                1 -> {
                    danaType = Activities.ACTIVITY_TYPE.CHECK_IN
                    checkinType = 1
                }
            }
        }

        val lastKnowLocation = LocationManager.getLastKnownLocation(context)

        var accountLocation: List<String> = emptyList()
        // Locations arrive as "lat,long" text. For example, "40.4,-3.7" splits into ["40.4",
        // "-3.7"] and becomes the pair (40.4, -3.7); an empty part becomes 0.0.
        if (companyLocation != "-1" && companyLocation.isNotBlank()) {
            accountLocation = companyLocation.split(",")
        }

        var accountDanaLocation: Pair<Double, Double>? = null

        if (accountLocation.isNotEmpty()) {
            val latitude = if(accountLocation[0].isEmpty()) 0.0 else accountLocation[0].toDouble()
            val longitude = if(accountLocation[1].isEmpty()) 0.0 else accountLocation[1].toDouble()
            accountDanaLocation = Pair(latitude, longitude)
        }

        var opportunityCoordinate: List<String> = emptyList()
        if (opportunityLocation != "-1" && opportunityLocation.isNotBlank()) {
            opportunityCoordinate = opportunityLocation.split(",")
        }

        var opportunityDanaLocation: Pair<Double, Double>? = null

        if (opportunityCoordinate.isNotEmpty()) {
            val latitude = if(opportunityCoordinate[0].isEmpty()) 0.0 else opportunityCoordinate[0].toDouble()
            val longitude = if(opportunityCoordinate[1].isEmpty()) 0.0 else opportunityCoordinate[1].toDouble()
            opportunityDanaLocation = Pair(latitude, longitude)
        }

        val danaBody = DanaAudioBody()
        danaBody.entity = ForceManagerEntityManager.getB4EntityName(5)
        danaBody.conversationId = currentConversationId ?: ""
        val form = DanaAudioForm()
        // Encodes isCheckin as 1 for true, 0 for false and -1 for null.
        form.checkin = isCheckin?.let { if (it) 1 else 0 } ?: -1
        // Entity 1 uses entityId as the account and adds the opportunity from the arguments if one
        // was given. Entity 3 uses entityId as the opportunity and relatedCompanyId as the
        // account. Entity 2 sends only relatedCompanyId as the account, and other types send
        // neither.
        if (entityType == 1) {
            form.accountId = DanaEntityBase(entityId.toInt(), companyName)

            if (opportunityId != "-1" && opportunityId != "") {
                form.opportunityId =
                    DanaEntityBase(opportunityId.toInt(), opportunityName)
            }
        }

        if (entityType == 3) {
            form.opportunityId = DanaEntityBase(entityId.toInt(), opportunityName)
            form.accountId = DanaEntityBase(relatedCompanyId, companyName)
        }

        if (entityType == 2) {
            form.accountId = DanaEntityBase(relatedCompanyId, companyName)
        }

        form.outOfRangeCheckin = isOutOfRangeCheckin
        form.activityTypeId = DanaEntityBase(danaType.id, "")
        form.salesRepId =
            DanaEntityBase(Settings.getUserId(context).toInt(), Settings.getUserFullGivenName(context))
        form.deviceGuid = Settings.getDeviceIdToken(context)
        form.campaignListIds = campaignsMapToDana()
        form.location = DanaLocation(lastKnowLocation?.longitude, lastKnowLocation?.latitude)
        // Stamped with the device's current time, in the UtilsFunctions pattern.
        form.date = SimpleDateFormat(UtilsFunctions.dd_MM_yyyy_HH_mm).format(Date())
        form.opportunityLocation = opportunityDanaLocation?.let { DanaLocation(it.first, it.second) }
        form.accountLocation = accountDanaLocation?.let { DanaLocation(it.first, it.second) }
        form.checkinType = checkinType
        form.parentType = ForceManagerEntityManager.getB4EntityName(entityType)
        danaBody.form = form
        return danaBody
    }

    /**
     * Each entry becomes DanaEntityBase(id, name) in map order. A null map gives an empty list,
     * and an id that is not an integer throws NumberFormatException.
     */
    private fun campaignsMapToDana(): List<DanaEntityBase> {
        val danaEntityList = mutableListOf<DanaEntityBase>()

        campaignIds?.forEach { (name, id) ->
            danaEntityList.add(DanaEntityBase(id.toInt(), name))
        }
        return danaEntityList
    }

    override fun onPause() {
        super.onPause()
        // Hides the soft keyboard whenever the screen is paused.
        UtilsFunctions.hideKeyboard(activity)
    }

    fun getArgs() {
        // Without arguments every field keeps its default, and danaDashboardModel stays null,
        // which means recording mode.
        arguments?.let {
            entityId = it.getLong("entityId", -1)
            entityType = it.getInt("entityType", -1)
            companyName = it.getString("companyName", "-1")
            isCheckin = if (it.getInt("checkin") != -1) {
                    it.getInt("checkin") == 1
            } else null
            isOutOfRangeCheckin = it.getInt("outOfRange", 0) == 1
            val campaignIdsString = it.getString("danaCampaignsIds")
            // The campaign string is split with "," and ";" by UtilsFunctions.deserializeToMap;
            // when the string is absent, the previous map is kept.
            campaignIdsString?.let {
                campaignIds = UtilsFunctions.deserializeToMap(campaignIdsString, ",", ";")
            }
            companyName = it.getString("companyName", "-1")
            opportunityName = it.getString("opportunityName", "-1")
            opportunityId = it.getString("opportunityId", "-1")
            opportunityLocation = it.getString("opportunityLocation", "-1")
            companyLocation = it.getString("companyLocation", "-1")
            relatedCompanyId = it.getInt("companyId", -1)
            // A missing "danaEntityModel" gives null, because Gson returns null for null input,
            // and so selects recording mode.
            danaDashboardModel = parseJsonToModel(it.getString("danaEntityModel"))
        }
    }

    private fun parseJsonToModel(json: String?): DanaAudioDashboardCard? {
        return try {
            val gson = Gson()
            // The anonymous TypeToken subclass captures the full target type for Gson.
            gson.fromJson(json, object : TypeToken<DanaAudioDashboardCard>() {}.type)
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Meant for calls made after the permission result. It repeats both guards, so neither review
     * mode nor an already-sent note starts recording.
     */
    fun startRecordingPermissionGranted() {
        // Start recording only if no audio has been sent yet
        if (danaDashboardModel == null && !audioSended) {
            binding.sendDanaVoiceWidget.requestRecordingPermissionAndStart()
        }
    }

    private fun formatResponseText(responseText: String) {
        // The whole buffer is re-rendered on each chunk, so markdown split across chunks, such as
        // a ** pair, formats correctly once both halves have arrived.
        fullTextResponse.append(responseText)
        binding.textDana.toVisible()
        binding.textDana.text = formatMarkdown()

        // Posted so that the scroll runs after the new text has been laid out, keeping the latest
        // line in view.
        binding.textScrollView?.post {
            binding.textScrollView?.fullScroll(ScrollView.FOCUS_DOWN)
        }
    }

    private fun formatMarkdown(): Spanned {
         val responseParsed = markdownToHtml(fullTextResponse.toString())
        return Html.fromHtml(responseParsed, Html.FROM_HTML_MODE_COMPACT)
    }

    private fun sendAudio(audioFilePath: String, amazonUrl: String) {
        // uploadCallback goes to the client both here and through the listener below, which
        // forwards success, error and progress to it.
        val clientAmazonAudio = UploadDocumentAmazonClient(
            context,
            BasePresenter.threadExecutor,
            BasePresenter.mainThread,
            audioFilePath,
            amazonUrl,
            uploadCallback
        )

        clientAmazonAudio.setListener(object : BaseClient.BaseClientListener<Any> {
            override fun initClient(baseTask: BaseClient<*>?) {
            }

            override fun successClient(baseTask: BaseClient<*>?, result: Any?) {
                uploadCallback.completion(true, null)
            }

            override fun errorClient(baseTask: BaseClient<*>?, ex1: Exception?) {
                uploadCallback.completion(false, ex1)
            }

            override fun progressClient(
                baseTask: BaseClient<*>?, progress: Int, totalProgress: Int
            ) {
                uploadCallback.onProgressChanged(progress, totalProgress)
            }
        })

        clientAmazonAudio.execute()
    }

    /**
     * A successful upload starts getUploadResponse; a failure is only printed, with no change to
     * the screen.
     */
    val uploadCallback: Callback.DocumentUpload = object : Callback.DocumentUpload {
        override fun completion(success: Boolean, ex: Exception?) {
            if (success) {
                getUploadResponse()
            } else {
                ex?.printStackTrace()
            }
        }

        override fun onConnected(connection: HttpURLConnection?) {

        }

        override fun onProgressChanged(progress: Int, totalProgress: Int) {

        }
    }

    /**
     * The reset and discard request run on a detached IO coroutine, so they can finish after the
     * activity closes. The activity is finished right away, without waiting, and any exception is
     * only logged.
     */
    private fun discardAndCloseReporting() {
        CoroutineScope(Dispatchers.IO).launch {
            DanaManager.resetData()
            try {
                fmApi.discardDanaCreation(apiToken, currentConversationId ?: "").execute()
            } catch (e: Exception) {
                DebugLog.e("DanaVoiceFragment", e.message)
            }
        }
        activity?.finish()
    }

    private fun configViews() {
        // Discarding asks for confirmation first; only the confirm action calls
        // discardAndCloseReporting.
        binding.fragmentVoiceDanaDiscard.setOnClickListener {
            DialogManager.createDialog(context,
                StringsManager.getString(R.string.key_label_alert),
                StringsManager.getString(R.string.key_label_dana_crud_alert_delete_explanation),
                false,
                StringsManager.getString(R.string.key_action_discard_changes),
                StringsManager.getString(R.string.key_action_cancel),
                "",
                { discardAndCloseReporting() }).show()
        }

        // Resets DanaManager and leaves through back navigation, sending neither a save nor a
        // discard request for the conversation.
        binding.fragmentVoiceDanaSave.setOnClickListener {
            DanaManager.resetData()
            ToastUtils.makeTextAndShowShort(context, StringsManager.getString(R.string.key_label_dana_crud_toast_save_later))
            activity?.onBackPressed()
        }
        // Makes this fragment receive onSendButtonClicked from the widget.
        binding.sendDanaVoiceWidget.setCallback(this)
    }

    fun showError(errorMessage: Int) {
        ToastUtils.showErrorInfo(activity, errorMessage)
    }

    fun isRecording(): Boolean {
        return binding.sendDanaVoiceWidget.isRecording()
    }

    /**
     * Looks up the cached entity by entityType and the text form of entityId; with the defaults,
     * that lookup uses "-1".
     */
    fun getModel(): IModel {
        return EntitiesCache.getByServerId(
            context, entityType, entityId.toString()
        )
    }

    /**
     * The recorder is swapped for the processing view, and audioSended is set before the upload
     * starts. The upload runs only when getUploadUrl has already stored a URL.
     */
    override fun onSendButtonClicked(filePath: String, fileName: String) {
        binding.sendDanaVoiceWidget.toGone()
        binding.titleDana.toGone()
        binding.textDana.setText("")
        binding.processingLayout.toVisible()
        audioSended = true
        amazon.url?.let { sendAudio(filePath, it) }
    }
}
