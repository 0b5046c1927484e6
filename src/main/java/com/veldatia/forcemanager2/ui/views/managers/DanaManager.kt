/*
 * Streams Dana copilot answers from the server, turns their event lines into LiveData updates, and
 * renders the resulting text, tables and charts. The build request methods produce a request list
 * for getAnalyzerCopilot, and an audio body goes to getUploadResponse. Both read the response body
 * line by line on an IO coroutine and pass each line to processLine. processLine pairs each event
 * line with the payload of the data line before it: it publishes text chunks, progress, errors and
 * the conversation id, and stores table and chart artifacts in artifactList. The display methods
 * rewrite fm_detail, fm_table and fm_report tags and ** markers into clickable or bold spans, and
 * the table and report dialogs look up artifacts by id. All this state lives in the singleton and
 * is shared by every stream, and resetData clears it.
 */
package com.veldatia.forcemanager2.ui.views.managers

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.text.util.Linkify
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.lifecycle.MutableLiveData
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.Chart
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.veldatia.forcemanager.App
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.Settings
import com.veldatia.forcemanager.client.parsers.json.DanaJSONConverter
import com.veldatia.forcemanager.managers.EntitiesManager
import com.veldatia.forcemanager.managers.FlagSmithManager
import com.veldatia.forcemanager.managers.ForceManagerEntityManager
import com.veldatia.forcemanager.model.DocumentAmazon
import com.veldatia.forcemanager.model.dana.CopilotItem
import com.veldatia.forcemanager.model.dana.CopilotModel
import com.veldatia.forcemanager.model.dana.CopilotResponse
import com.veldatia.forcemanager.model.dana.CopilotSession
import com.veldatia.forcemanager.model.dana.DanaAnalyzerResponseBody
import com.veldatia.forcemanager.model.dana.DanaAudioBody
import com.veldatia.forcemanager.ui.strings.StringsManager
import com.veldatia.forcemanager.ui.widget.custom.CustomButton
import com.veldatia.forcemanager.utils.DebugLog
import com.veldatia.forcemanager.utils.UtilsFunctions
import com.veldatia.forcemanager2.rest.FmApi
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONObject
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.regex.Matcher
import java.util.regex.Pattern

internal const val RESPONSE_ERROR = "responseError"
internal const val SEND_MESSAGE_ERROR = "sendMessageError"

object DanaManager : KoinComponent {
    const val PARAM_DISCLAIMER_GRANTED = "disclaimerGranted"

    /**
     * Resolved lazily from Koin under the customFmApi qualifier. Every request in this object goes
     * through it.
     */
    private val fmApi: FmApi by inject(named("customFmApi"))
    /**
     * Read by shouldShowCopilotFloatingButton for the dana_crud_por_voz flag.
     */
    val flagsmith: FlagSmithManager by inject()

    /**
     * Set when a table or report dialog opens and cleared by that dialog's dismiss listener. While
     * a dialog is shown, further taps on table or report links do nothing.
     */
    var dialogDisplayed = false
    /**
     * Set by a tap on an entity link and cleared 300 ms later on the tapped view, so a double tap
     * opens the detail only once.
     */
    var isProcessingClick = false

    // LiveData para datos de respuesta
    val responseText: MutableLiveData<String?> = MutableLiveData(null)
    /**
     * Set by HTTP failures, read errors and error events. Null means there has been no error since
     * the last reset.
     */
    val responseError: MutableLiveData<String?> = MutableLiveData(null)
    /**
     * False while a request is running and true once its stream ends or fails. It is null until
     * the first request or reset.
     */
    val responseFinish: MutableLiveData<Boolean> = MutableLiveData(null)
    val progressCrudData: MutableLiveData<JSONObject?> = MutableLiveData(null)

    // Variable para las gráficas y tablas
    var artifactList: MutableList<Map<String, Any?>> = mutableListOf()
    /**
     * Name of the last event line seen. Observers of responseText read it to tell text chunks,
     * progress text and CRUD content apart.
     */
    var currentEvent: String = ""
    /**
     * Trimmed payload of the most recent data line. The next event line acts on it.
     */
    var nextToSend: String = ""
    private var endStreamCount: Int = 0
    /**
     * Coroutine reading the current stream, which restartStream and resetData cancel. Each new
     * stream overwrites it.
     */
    var streamJob: Job? = null
    /**
     * Session id from the last session.updated event, cleared by resetData. Passing it as
     * sessionId to the build methods makes them send session.update instead of session.create.
     */
    var currentConversationId: String? = null

    /**
     * Read on every call, so a token changed in Settings applies to the next request.
     */
    private fun getApiToken(): String {
        return Settings.getAPITokenPlusBearer(App.getAppContext())
    }

    /**
     * Sends the request list and streams the answer into the LiveData fields. Text and finish are
     * reset before the call is enqueued. The body is read on an IO coroutine stored in streamJob,
     * and each line goes to processLine as a non-summary line. An error event therefore sets
     * responseError but leaves finish until the read is over.
     */
    fun getAnalyzerCopilot(body: List<CopilotModel>) {
        val analyzerCopilot = fmApi.getAnalyzerCopilot(getApiToken(), body)
        responseText.postValue(null)
        responseFinish.postValue(false)
        analyzerCopilot.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                val responseBody = response.body()
                // An HTTP error or a missing body ends the request here. The status message
                // becomes the error and finish is set without reading any stream.
                if (!response.isSuccessful || responseBody == null) {
                    responseError.postValue(response.message())
                    responseFinish.postValue(true)
                    return
                }
                // Reads the event stream line by line
                streamJob = CoroutineScope(Dispatchers.IO).launch {
                    try {
                        // useLines closes the reader whether the lines run out or an exception
                        // stops them.
                        responseBody.byteStream().bufferedReader().useLines { lines ->
                            lines.forEach { processLine(it, false) }
                        }
                    } catch (e: Exception) {
                        // Cancellation is rethrown so the coroutine ends as cancelled, which also
                        // skips both the error post and the finish post.
                        if (e is CancellationException) throw e
                        e.printStackTrace()
                        responseError.postValue(e.message)
                    }
                    // Posted once the whole body has been read or reading failed, including when
                    // an error event arrived mid-stream.
                    responseFinish.postValue(true)
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                responseError.postValue(t.message)
                responseFinish.postValue(true)
            }
        })
    }

    /**
     * Handles one line of the event stream. A data line only stores its payload, and an event line
     * acts on the payload stored before it, so each data line must come before its event line. For
     * example, data:{"delta":"Hi"} followed by event:response.text.delta sets responseText to Hi.
     * Results reach observers on the main thread. Parse errors in the chunk and artifact branches
     * are caught here; those in the session, progress and CRUD branches propagate to the stream
     * reader.
     */
    internal suspend fun processLine(line: String, isSummary: Boolean, showProgress: Boolean? = true) {
        when {
            line.startsWith("event:") -> {
                // The name is taken without trimming. An event written with a space after the
                // colon matches none of the branches, but it still becomes currentEvent.
                val event = line.substring(6)
                currentEvent = event

                if (event == DanaEvents.CHATGPT_NEW.eventName || event == DanaEvents.CHATGPT_OLD.eventName) {
                    // Only a payload that looks like a JSON object is parsed. Any other payload
                    // leaves the text unchanged.
                    if (nextToSend.startsWith("{")) {
                        try {
                            // Each chunk is set alone on the main thread, and every observer
                            // appends it to the text it keeps. A postValue from the IO thread
                            // could drop a chunk when the next one came before it was delivered.
                            withContext(Dispatchers.Main) {
                                val chunkObject = JSONObject(nextToSend)
                                // New-format chunks carry their text under "delta" and old-format
                                // ones under "content". A missing key sets an empty string.
                                val chunk = if (event == DanaEvents.CHATGPT_NEW.eventName)
                                    chunkObject.optString("delta")
                                else
                                    chunkObject.optString("content")
                                responseText.value = chunk
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } else if (event == DanaEvents.SESSION.eventName) {
                    val gson = Gson()
                    // The payload is read as a CopilotModel and only its session id is kept. A
                    // payload without a session sets the id to null.
                    val sessionResponse = gson.fromJson(nextToSend, CopilotModel::class.java)
                    currentConversationId = sessionResponse.session?.id
                } else if (event == DanaEvents.ARTIFACT.eventName) {
                    // Artifacts are added under the object's lock because getObjectById reads the
                    // list from dialogs while the stream may still be appending.
                    try {
                        // Primer intento: Gson para CopilotResponse
                        val gson = Gson()
                        val response = gson.fromJson(nextToSend, CopilotResponse::class.java)
                        response.artifact?.let { artifactMap ->
                            synchronized(this) { artifactList.add(artifactMap) }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // Segundo intento: JSONObject + DanaJSONConverter
                        try {
                            // Fallback for when Gson fails. Only a payload with an artifact key
                            // adds anything, and a second failure is only printed.
                            val jsonObject = JSONObject(nextToSend)
                            if (jsonObject.has("artifact")) {
                                val artifactMap = DanaJSONConverter.convertJsonObjectToMap(jsonObject.getJSONObject("artifact"))
                                synchronized(this) { artifactList.add(artifactMap) }
                            }
                        } catch (jsonException: Exception) {
                            jsonException.printStackTrace()
                        }
                    }
                } else if (event == DanaEvents.PROGRESS.eventName) {
                    // Progress events are ignored when showProgress is false or null.
                    // getUploadResponse passes false unless its caller asks otherwise, while
                    // getAnalyzerCopilot uses the default true.
                    if (showProgress == true) {
                        val jsonObjectProgress = JSONObject(nextToSend)
                        val progressContent = jsonObjectProgress.getString("content")
                        withContext(Dispatchers.Main) {
                            // Progress text is set whole, like a chunk; observers tell it by the
                            // current event and show it in place of their text.
                            responseText.value = progressContent
                        }
                    }
                } else if (event == DanaEvents.PROGRESS_CRUD.eventName) {
                    if (showProgress == true) {
                        val jsonObjectProgressCrud = JSONObject(nextToSend)
                        val progressCrudObject = jsonObjectProgressCrud.getJSONObject("content")
                        DebugLog.d("JPS", "Event progress danaManager with content $progressCrudObject")
                        // Progress content without a form key is only logged and never reaches
                        // progressCrudData.
                        if (progressCrudObject.has("form")) {
                            withContext(Dispatchers.Main) {
                                progressCrudData.value = progressCrudObject
                            }
                        }
                    }
                } else if (event == DanaEvents.CRUD.eventName) {
                    val gson = Gson()
                    val response = gson.fromJson(nextToSend, DanaAnalyzerResponseBody::class.java)
                    // The analyzer's content (the entity's JSON) becomes the response text, which
                    // the observers read while the current event is CRUD.
                    processLineJsonContent(response)
                } else if (event == DanaEvents.ERROR.eventName) {
                    // Manejar evento de error
                    withContext(Dispatchers.Main) {
                        responseError.value = nextToSend
                        // Only summary streams finish on an error event. For other streams, finish
                        // is left to whatever called processLine.
                        if (isSummary) {
                            responseFinish.value = true
                        }
                    }
                }
            }
            line.startsWith("data:") -> {
                // A later data line replaces an earlier one, so when several data lines come
                // before an event only the last is used.
                nextToSend = line.substring(5).trim()
            }
        }
    }

    /**
     * Returns the first stored artifact of the given type whose id contains itemId, so a tag id
     * may be any part of the artifact id. For example, itemId 45 finds an artifact with id
     * table-456. Returns null when nothing matches.
     */
    private fun getObjectById(artifactType: String, itemId: String): Map<String, Any?>? {
        synchronized(this) {
            for (item in artifactList) {
                if (item["type"] == artifactType) {
                    val id = item["id"] as String

                    if (id.contains(itemId)) {
                        return item
                    }
                }
            }
        }
        return null
    }

    /**
     * Cancels the running stream and clears the text. Artifacts, the session id, and the error and
     * finish values are kept.
     */
    fun restartStream() {
        streamJob?.cancel()
        responseText.postValue(null)
    }

    /**
     * Clears all conversation state. LiveData values are posted, so observers see them once the
     * main thread runs. An active stream is cancelled before the list and ids are reset.
     */
    fun resetData() {
        responseText.postValue(null)
        responseFinish.postValue(false)
        progressCrudData.postValue(null)
        responseError.postValue(null)
        if (streamJob != null && streamJob?.isActive == true) {
            streamJob?.cancel()
        }
        // A new list replaces the old one instead of clearing it, so a reference to the list taken
        // earlier keeps its artifacts.
        artifactList = mutableListOf()
        nextToSend = ""
        currentEvent = ""
        currentConversationId = null
    }


    /**
     * Parses text containing FM_DETAIL tags and converts them to clickable links
     *
     * Text format: "[fm_detail='BudgetPlanned,1234,Presupuesto Republicano']"
     *
     * Where:
     * - BudgetPlanned = ENTITY_TYPE (in this case, PBudget type)
     * - 1234 = DOCUMENT_ID
     * - Presupuesto Republicano = NAME of the entity (will be the text to display in the link)
     */
    @JvmStatic
    fun checkLinkEntity(context: Context, text: Spanned): Spanned {
        // The group captures everything between the quotes, and a quote cannot appear inside it.
        val regex = "\\[fm_detail='([^']*)']".toRegex()
        val spannableString = SpannableStringBuilder(text)

        val matchResults = regex.findAll(text)
        if (matchResults.none()) {
            return text
        }

        // Matches are replaced from last to first, so shortening the text never moves the
        // positions of matches still to be handled.
        val matchesList = matchResults.toList().reversed()

        for (matchResult in matchesList) {
            val fullMatch = matchResult.groupValues[1]
            // The tag body splits on commas into entity type, document id and display name. For
            // X,77,Acme the link text is Acme, and a tap opens item 77 of the entity type resolved
            // from X.
            val parts = fullMatch.split(",")

            // Records the matched groups as a Crashlytics log entry, so a later crash report shows
            // which tag was being parsed.
            FirebaseCrashlytics.getInstance().log("DanaManager:342 ${matchResult.groupValues.joinToString()} ")

            val text2 = SpannableString.valueOf(parts[2])
            val start = matchResult.range.first
            val end = matchResult.range.last + 1

            val clickableSpan =
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        // The detail opens with an empty completion callback. The flag is cleared
                        // 300 ms later on the tapped view, whatever the open does.
                        if (!isProcessingClick) {
                            isProcessingClick = true
                            EntitiesManager.getInstance().openDetail(
                                context,
                                ForceManagerEntityManager.getEntityTypeFromDeepLink(parts[0]),
                                parts[1]
                            ) {
                            }

                            widget.postDelayed({
                                isProcessingClick = false
                            }, 300)
                        }
                    }
                }

            // The whole tag is replaced by the plain name, and the click span covers only that
            // name. For example, the 23 characters of [fm_detail='X,77,Acme'] become the 4 of
            // Acme.
            spannableString.replace(start, end, text2)
            spannableString.setSpan(
                clickableSpan,
                start,
                start + text2.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        return spannableString
    }

    fun checkTextDependencies(context: Context, text: Spanned): Spanned {
        // Entity links are resolved first, then table and report tags, and bold markers last. The
        // builder moves existing spans along when later steps replace or delete text, so links
        // stay on their words.
        val checkedText = checkLinkEntity(context, text)
        val finalText = checkLinkTable(context, checkedText)
        val finalReport = checkLinkReport(context, finalText)

        return checkMarkdown(finalReport)
    }

    @JvmStatic
    fun checkMarkdown(spannedText: Spanned): Spanned {
        val spannableString = SpannableStringBuilder(spannedText)
        // The lazy group stops at the first closing pair, so **a** and **b** give two bold runs
        // rather than one.
        val pattern = Pattern.compile("\\*\\*(.*?)\\*\\*")
        val matcher: Matcher = pattern.matcher(spannedText)
        var offset = 0

        while (matcher.find()) {
            val startWithAsterisks = matcher.start(1) - offset
            val endWithAsterisks = matcher.end(1) - offset

            // Aplicar el estilo de negrita
            spannableString.setSpan(
                StyleSpan(Typeface.BOLD),
                startWithAsterisks,
                endWithAsterisks,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // Eliminamos los dos símbolos `**` que rodean al texto.
            spannableString.delete(
                endWithAsterisks,
                endWithAsterisks + 2
            ) // Elimina los dos finales
            // The closing pair is deleted before the opening one, so startWithAsterisks still
            // points at the right place when it is used here.
            spannableString.delete(
                startWithAsterisks - 2,
                startWithAsterisks
            ) // Elimina los dos al inicio

            offset += 4
        }
        return spannableString
    }

    /**
     * Replaces each fm_table tag with the view-report label and makes that label open the table
     * dialog for the tag's id.
     */
    fun checkLinkTable(context: Context, text: Spanned): Spanned {
        val regex = "\\[fm_table='(.*?)']".toRegex()
        val spannableString = SpannableStringBuilder(text)

        val matchResults = regex.findAll(text)
        if (matchResults.none()) {
            return text
        }

        for (matchResult in matchResults) {
            val tableType = matchResult.groupValues[1]

            // The position is searched in the already edited builder because earlier replacements
            // have shifted the text. A repeated tag is found at its next copy, since the first
            // copy was already replaced.
            val start = spannableString.indexOf(matchResult.value)
            val clickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    if (!dialogDisplayed) {
                        dialogDisplayed = true
                        showTableDialog(context, tableType)
                    }
                }
            }

            val text2 = StringsManager.getString(R.string.key_action_viewreport)
            spannableString.replace(
                start,
                start + matchResult.value.length,
                text2
            )

            spannableString.setSpan(
                clickableSpan,
                start,
                start + text2.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        return spannableString
    }

    /**
     * Rewrites tags the same way as checkLinkTable, but the label opens the report dialog, whose
     * chart is built from the REPORT artifact with the tag's id.
     */
    private fun checkLinkReport(context: Context, text: Spanned): Spanned {
        val regex = "\\[fm_report='(.*?)']".toRegex()
        val spannableString = SpannableStringBuilder(text)

        val matchResults = regex.findAll(text)
        if (matchResults.none()) {
            return text
        }

        for (matchResult in matchResults) {
            val graphType = matchResult.groupValues[1]

            val start = spannableString.indexOf(matchResult.value)
            val clickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    if (!dialogDisplayed) {
                        dialogDisplayed = true
                        showReportDialog(context, graphType)
                    }
                }
            }

            val text2 = StringsManager.getString(R.string.key_action_viewreport)
            spannableString.replace(
                start,
                start + matchResult.value.length,
                text2
            )

            spannableString.setSpan(
                clickableSpan,
                start,
                start + text2.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        return spannableString
    }


    /**
     * Fills the table before the dialog is shown. The dismiss listener resets dialogDisplayed on
     * any dismissal, whether from the close button or otherwise.
     */
    fun showTableDialog(context: Context, tableId: String) {
        val dialog = Dialog(context)
        dialog.setContentView(R.layout.dialog_dana_table)
        val tableLayout = dialog.findViewById<TableLayout>(R.id.tableLayout)
        val closeButton = dialog.findViewById<CustomButton>(R.id.close_dialog_button)

        closeButton.setOnClickListener {
            dialog.dismiss()
        }

        loadTableData(context, tableId, tableLayout)

        dialog.setOnDismissListener {
            dialogDisplayed = false
        }

        dialog.show()
    }

    fun showReportDialog(context: Context, tableId: String) {
        val dialog = Dialog(context)
        dialog.setContentView(R.layout.dialog_dana_report)

        val chart = createChartFromType(context, tableId)
        val chartContainer = dialog.findViewById<LinearLayout>(R.id.reportLayout)

        // When no chart could be built, the dialog still opens, without a chart.
        if (chart != null) {
            chartContainer.addView(chart)
        }

        val closeButton = dialog.findViewById<CustomButton>(R.id.close_dialog_button)

        closeButton.setOnClickListener {
            dialog.dismiss()
        }

        dialog.setOnDismissListener {
            dialogDisplayed = false
        }

        dialog.show()
    }

    /**
     * Builds table rows from the params of the TABLE artifact with this id. Params arrive either
     * as a JSONArray or, after Gson parsing, as a list of maps; each map becomes one JSONObject
     * row and other list items are dropped. With no artifact or no params, the table stays empty
     * but still gets its border. An unexpected params type or an empty array returns before the
     * border is set.
     */
    fun loadTableData(context: Context, tableId: String, tableLayout: TableLayout) {
        val content = getObjectById(DanaEvents.TABLE.eventName, tableId)
        val contentArray = content?.get("params")

        if (contentArray != null) {
            // Convert contentArray to JSONArray if needed
            val jsonContentArray = when (contentArray) {
                // If it's already a JSONArray, just use it.
                is JSONArray -> {
                    contentArray
                }

                // If it's a List, convert each map to a JSONObject.
                is List<*> -> {
                    JSONArray().apply {
                        contentArray.forEach { item ->
                            if (item is Map<*, *>) {
                                // Convert each map to JSONObject and add to our array
                                put(JSONObject().apply {
                                    item.forEach { (key, value) ->
                                        put(key.toString(), value)
                                    }
                                })
                            }
                        }
                    }
                }

                // For any other type, we don't know how to process it, so exit.
                else -> {
                    DebugLog.e("DanaManager", "Unexpected contentArray type: ${contentArray.javaClass}")
                    return
                }
            }


            if (jsonContentArray.length() == 0) {
                DebugLog.e("DanaManager", "Empty content array")
                return
            }

            val headerRow = TableRow(context)

            // Esta parte realmente depende de los datos, ya que los headers se extraen
            // de las keys del primer objet del json, si trae mas datos de los esperados puede haber problemas.
            // Otra posibilidad es iterar sobre los headers esperados y buscar en el json los datos.

            // Loop over keys in the first item of jsonContentArray
            val jsonFirstItem = jsonContentArray.getJSONObject(0)
            // Header cells come only from the keys of the first row, in that object's key order.
            jsonFirstItem.keys().forEach { key ->
                val headerCell = TextView(context)
                setTextviewStyle(context, headerCell, true)
                headerCell.text = key
                headerRow.addView(headerCell)
            }

            headerRow.background =
                ContextCompat.getDrawable(context, R.drawable.dana_table_header_border)
            headerRow.setPadding(
                headerRow.paddingLeft,
                headerRow.paddingTop,
                headerRow.paddingRight,
                UtilsFunctions.dpToPx(2)
            )
            tableLayout.addView(headerRow)

            // Each row lists its own keys in its own order, one cell per key, whatever the header
            // holds.
            for (i in 0 until jsonContentArray.length()) {
                val tableRow = TableRow(context)
                val currentObject = jsonContentArray.getJSONObject(i)

                val iterator = currentObject.keys()
                while (iterator.hasNext()) {
                    val key = iterator.next()
                    val tableCell = TextView(context)
                    tableCell.autoLinkMask = Linkify.PHONE_NUMBERS
                    // Values are read as strings. fm_detail tags in a cell become entity links,
                    // and phone numbers are linked too.
                    val value = currentObject.getString(key)
                    tableCell.text = checkLinkEntity(context, SpannedString.valueOf(value))
                    setTextviewStyle(context, tableCell, false)
                    tableRow.addView(tableCell)
                }
                tableRow.setPadding(
                    UtilsFunctions.dpToPx(2),
                    UtilsFunctions.dpToPx(2),
                    UtilsFunctions.dpToPx(2),
                    UtilsFunctions.dpToPx(2)
                )
                tableRow.background =
                    ContextCompat.getDrawable(context, R.drawable.dana_table_cell_border)
                tableLayout.addView(tableRow)
            }
        }

        tableLayout.background = ContextCompat.getDrawable(context, R.drawable.dana_table_border)
        tableLayout.setPadding(
            UtilsFunctions.dpToPx(2),
            UtilsFunctions.dpToPx(2),
            UtilsFunctions.dpToPx(2),
            UtilsFunctions.dpToPx(1)
        )
    }

    /**
     * Centres the text with 8 dp padding on every side. Body cells get the FmBody look on white,
     * and headers get the FmSeparators look on actionMinor_050; both use the primary text color.
     */
    fun setTextviewStyle(context: Context, textView: TextView, isHeader: Boolean) {
        textView.gravity = Gravity.CENTER
        textView.setPadding(
            UtilsFunctions.dpToPx(8),
            UtilsFunctions.dpToPx(8),
            UtilsFunctions.dpToPx(8),
            UtilsFunctions.dpToPx(8)
        )
        if (!isHeader) {
            textView.setTextAppearance(R.style.FmBody)
            // LinkMovementMethod lets the ClickableSpan of an entity link in a body cell receive
            // taps.
            textView.movementMethod = LinkMovementMethod.getInstance()
            textView.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.text_primary
                )
            )
            textView.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.primary_white
                )
            )
        } else {
            textView.setTextAppearance(R.style.FmSeparators)
            textView.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.text_primary
                )
            )
            textView.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.actionMinor_050
                )
            )
        }

    }

    /**
     * Looks up the REPORT artifact by id and builds a bar or pie chart from its params. Any other
     * type, or a missing one, returns null.
     */
    fun createChartFromType(context: Context, tableId: String): Chart<*>? {
        val content = getObjectById(DanaEvents.REPORT.eventName, tableId)
        val contentMap = content?.get("params") as? Map<String, Any?>
        // Lowercased so that a type such as Bar or PIE still matches.
        val chartType = (contentMap?.get("type") as? String)?.lowercase()

        return when {
            chartType == DanaChatGraphTypes.BAR.graphName -> {
                createBarChartData(context, BarChart(context), contentMap!!)
            }

            chartType == DanaChatGraphTypes.PIE.graphName -> {
                createPieChartData(context, PieChart(context), contentMap!!)
            }

            else -> null
        }
    }

    /**
     * Builds a 300 by 300 dp pie chart from the first dataset only; any further datasets are
     * ignored.
     */
    private fun createPieChartData(
        context: Context,
        pieChart: PieChart,
        contentMap: Map<String, Any?>
    ): PieChart {
        // Obtener los datos de la estructura de contentMap
        val data = contentMap["data"] as? Map<String, Any?>
        val labels = data?.get("labels") as? List<String>
        val datasets = data?.get("datasets") as? List<Map<String, Any?>>

        // Verificar si labels ya es una lista de cadenas
        val xLabels = labels?.toMutableList() ?: mutableListOf()

        // Crear los datos del Pie Chart a partir del dataset
        val firstDataset = datasets?.firstOrNull()
        val rawData = firstDataset?.get("data") as? List<Number>
        val entries = mutableListOf<PieEntry>()

        // Each value becomes a slice named by the label at its index, or Item N past the end of
        // the labels. With labels [A] and data [3, 5], the slices are A and Item 1.
        rawData?.forEachIndexed { index, value ->
            entries.add(
                PieEntry(
                    value.toFloat(),
                    if (index < xLabels.size) xLabels[index] else "Item $index"
                )
            )
        }

        val dataSet = PieDataSet(entries, firstDataset?.get("label") as? String ?: "Dataset")
        dataSet.setColors(graphColorList(context))

        val pieData = PieData(dataSet)
        pieChart.setData(pieData)
        pieChart.setLayoutParams(
            ViewGroup.LayoutParams(
                UtilsFunctions.dpToPx(300),  // Ancho en dp
                UtilsFunctions.dpToPx(300)   // Alto en dp
            )
        )

        pieChart.description.isEnabled = false
        pieChart.setDrawHoleEnabled(false)

        pieChart.invalidate()  // Refrescar el gráfico

        return pieChart
    }

    /**
     * Eighteen theme colors shared by both chart types. Bar series take them in order by series
     * index.
     */
    private fun graphColorList(context: Context): List<Int> = listOf<Int>(
        context.resources.getColor(R.color.infoCustom_50, null),
        context.resources.getColor(R.color.focusCustom_100, null),
        context.resources.getColor(R.color.caution_100, null),
        context.resources.getColor(R.color.infoCustom_100, null),
        context.resources.getColor(R.color.focusCustom_200, null),
        context.resources.getColor(R.color.caution_200, null),
        context.resources.getColor(R.color.info_150, null),
        context.resources.getColor(R.color.focusCustom_250, null),
        context.resources.getColor(R.color.caution_400, null),
        context.resources.getColor(R.color.info_400, null),
        context.resources.getColor(R.color.focusCustom_400, null),
        context.resources.getColor(R.color.caution_500, null),
        context.resources.getColor(R.color.info_500, null),
        context.resources.getColor(R.color.focus_500, null),
        context.resources.getColor(R.color.caution_600, null),
        context.resources.getColor(R.color.info_600, null),
        context.resources.getColor(R.color.focusCustom_600, null),
        context.resources.getColor(R.color.caution_650, null),
    )

    /**
     * One bar series: its name and its values converted to Float.
     */
    data class DataSet(val label: String, val data: List<Float>)

    /**
     * Builds a bar chart with one series per dataset at x positions 0 to labels size minus one.
     * Its width grows with the data, up to 1200 dp.
     */
    private fun createBarChartData(
        context: Context,
        barChart: BarChart,
        contentMap: Map<String, Any?>
    ): BarChart {


        // Obtener los datos de la estructura de contentMap
        val data = contentMap["data"] as? Map<String, Any?>
        val labels = data?.get("labels") as? List<String> ?: listOf() // Labels for x-axis
        val datasets = data?.get("datasets") as? List<Map<String, Any?>> ?: listOf() // Multiple datasets

        // Convert labels to MutableList
        val xLabels = labels.toMutableList()

        // Create list of datasets from the parsed data
        val finalDatasets: List<DataSet> = datasets.map { dataset ->
            DataSet(
                label = dataset["label"] as? String ?: "Dataset",  // Use label or "Dataset" if null
                data = (dataset["data"] as? List<Number>)?.map { it.toFloat() } ?: listOf()  // Convert each Number to Float
            )
        }

        // Create the BarEntries for each dataset by grouping them by index (each group represents gainer data for each index)
        val dataSetesEntries = mutableListOf<List<BarEntry>>()
        // Spacing for grouped bars. barWidth is 0.9 / n and groupSpace is 0.1 × barWidth, which
        // makes barSpace 1 − 0.99 = 0.01 for any n. With n = 2, barWidth is 0.45 and groupSpace is
        // 0.045.
        val barWidth = 0.9f / finalDatasets.size
        val groupSpace = 0.1f * barWidth
        val barSpace =
            (1f - ((barWidth + groupSpace) * finalDatasets.size)) // barspace calculation to calc proper spacing

        // Create entries for each dataset
        for (i in finalDatasets.indices) {
            val barEntryList = mutableListOf<BarEntry>()
            // Each series gets one entry per label: missing values become 0, and values past the
            // last label are dropped. Labels [A, B, C] with data [5, 7] give (0, 5), (1, 7) and
            // (2, 0).
            for (j in xLabels.indices) {
                val bar = if (j < finalDatasets[i].data.size) finalDatasets[i].data[j] else 0f
                barEntryList.add(BarEntry(j.toFloat(), bar))
            }
            dataSetesEntries.add(barEntryList)
        }

        val dataSets = mutableListOf<IBarDataSet>()
        val colorList = graphColorList(context)

        for (i in finalDatasets.indices) {
            val barDataSet = BarDataSet(dataSetesEntries[i], finalDatasets[i].label)
            // The nineteenth series wraps back to the first color.
            barDataSet.color = colorList[i % colorList.size]  // Use modulo to avoid index overflow
            barDataSet.valueTextColor = Color.BLACK
            barDataSet.valueTextSize = 14f
            dataSets.add(barDataSet)
        }

        // Crear el objeto BarData con todos los BarDataSet
        val barData = BarData(dataSets)
        barChart.setData(barData)


        // Configurar la separación entre grupos de barras
        if (finalDatasets.size > 1) {
            // The chart library's groupBars takes fromX, then the group space, then the bar space.
            // Here, the value named barSpace is therefore the gap between groups, and groupSpace
            // is the gap between bars. Each group is (barWidth + groupSpace) × n + barSpace wide;
            // for n = 2 that is (0.45 + 0.045) × 2 + 0.01 = 1. Group i thus spans x i to i + 1,
            // matching the axis range set below.
            barChart.barData.barWidth = barWidth
            // Agrupa las barras con el espacio calculado
            barChart.groupBars(0f, barSpace, groupSpace)
        }

        // Centrar las etiquetas del eje X si hay más de un dataset
        if (finalDatasets.size > 1) {
            barChart.xAxis.setCenterAxisLabels(true)
        }

        // Configurar el eje X para mostrar las etiquetas correctamente
        barChart.description.isEnabled = false
        // Granularity 1 with an index formatter shows label i at x = i, and the axis runs from 0
        // to the label count.
        barChart.xAxis.granularity = 1f
        barChart.xAxis.labelCount = xLabels.size
        barChart.xAxis.valueFormatter = IndexAxisValueFormatter(xLabels)
        barChart.xAxis.position = XAxis.XAxisPosition.BOTTOM
        barChart.axisRight.isEnabled = false

        // Asegurarse de que las etiquetas del eje X se alineen correctamente
        barChart.xAxis.axisMinimum = 0f
        barChart.xAxis.axisMaximum = xLabels.size.toFloat()  // Ajustar el eje x en función del número de etiquetas

        // Ajustar el ancho del gráfico en función de las entradas
        val maxEntries = finalDatasets.maxOfOrNull { it.data.size } ?: 0
        // The result becomes the chart width in dp: 300 plus 100 for every value slot beyond the
        // first, capped at 1200. With at most 3 values in each of 2 series, it is 300 + (6 − 1) ×
        // 100 = 800. With no data it is 200.
        val newHeight = (300 + (maxEntries * finalDatasets.size - 1) * 100).let {
            if (it > 1200)
                1200
            else
                it
        }  // Multiply by the number of datasets to account for increased width.

        // LayoutParams takes the width first, so the computed value sets the width and the height
        // stays at 300 dp.
        barChart.setLayoutParams(
            ViewGroup.LayoutParams(
                UtilsFunctions.dpToPx(newHeight),
                UtilsFunctions.dpToPx(300)
            )
        )

        // Refrescar el gráfico
        barChart.notifyDataSetChanged()
        // notifyDataSetChanged lets the chart recompute its ranges from the new data before
        // invalidate redraws it.
        barChart.invalidate()

        return barChart
    }


    /**
     * Turns newlines into <br> so they survive HTML parsing. When the raw text started with a
     * space, one leading space is put back, since the parsed text can lose it.
     */
    fun formatHtml(text: String): Spanned {
        val newLine = text.replace("\n", "<br>")
        val addSpace = text.startsWith(" ")
        val formattedText = HtmlCompat.fromHtml(newLine, HtmlCompat.FROM_HTML_MODE_LEGACY)
        val spannableStringBuilder = SpannableStringBuilder(formattedText)
        if (addSpace) {
            spannableStringBuilder.insert(0, " ")
        }
        return spannableStringBuilder
    }

    /**
     * Returns true only when the form JSON has an integer isCheckin equal to 1. A value of -1 or
     * any other number, a missing key, invalid JSON or null all give false.
     */
    @JvmStatic
    fun checkDanaCheckin(form: String?): Boolean {
        if (form == null) return false
        return try {
            val progressCrudObject = JSONObject(form)
            val isCheckin = progressCrudObject.getInt("isCheckin")
            if (isCheckin == -1)
                false
            else isCheckin == 1
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Requests an upload URL document for the entity type's name. The parsed DocumentAmazon and
     * the conversation id are handed to urlCallback.
     */
    fun getUploadUrl(entityType: Int, urlCallback: (DocumentAmazon, String) -> Unit) {
       fmApi.getUrlAudio(
           getApiToken(),
           hashMapOf("entity" to ForceManagerEntityManager.getB4EntityName(entityType))
        )
        .enqueue(
            object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    // urlCallback runs only when a body is present and parses. An HTTP error, an
                    // empty body and a network failure all end without calling it. The answer's
                    // conversation id is passed along with the parsed document.
                    val json = response.body()?.string() ?: return
                    val document = Gson().fromJson(json, DocumentAmazon::class.java) ?: return
                    urlCallback(document, JSONObject(json).optString("conversationId"))
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    t.printStackTrace()
                }
            }
        )
    }

    /**
     * Sends an audio body and streams the answer through processLine like getAnalyzerCopilot, but
     * reports the end through callbacks instead of responseFinish. errorCallback runs for an HTTP
     * error, a missing body, a network failure or a read failure. finalCallback runs on the main
     * thread, and only after every line has been read.
     */
    fun getUploadResponse(
        body: DanaAudioBody,
        showProgress: Boolean = false,
        finalCallback: () -> Unit,
        errorCallback: (Boolean, String) -> Unit
    ) {
        fmApi.getAudioResponse(
            getApiToken(),
            body
        ).enqueue(
            object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    val responseBody = response.body()
                    if (!response.isSuccessful || responseBody == null) {
                        // Every call here passes false as the first errorCallback argument and the
                        // status or exception message as the second.
                        errorCallback(false, response.message())
                        return
                    }
                    // Reads the event stream line by line
                    streamJob = CoroutineScope(Dispatchers.IO).launch {
                        try {
                            responseBody.byteStream().bufferedReader().useLines { lines ->
                                lines.forEach { processLine(it, false, showProgress) }
                            }
                        } catch (e: Exception) {
                            // A stream cancelled by restartStream or resetData ends with neither
                            // callback.
                            if (e is CancellationException) throw e
                            e.printStackTrace()
                            withContext(Dispatchers.Main) {
                                errorCallback(false, e.message ?: "")
                            }
                            return@launch
                        }
                        withContext(Dispatchers.Main) {
                            finalCallback()
                        }
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    errorCallback(false, t.message ?: "")
                }
            }
        )
    }

    /**
     * Função que verifica se deve mostrar o FAB do Copilot FM
     * Critérios:
     * 1. Flag "dana_crud_por_voz" ativada no FlagSmith
     * 2. Configuração "danaActivated" = true
     * 3. Tipo de entidade válido
     */
    @JvmStatic
    fun shouldShowCopilotFloatingButton(context: Context, entityType: Int): Boolean {
        // Verificar se a flag está ativada no FlagSmith
        val isFlagEnabled = flagsmith.getFeatureFlagValue(context, "dana_crud_por_voz")
        // The checks run in order and stop at the first failure: the dana_crud_por_voz flag, then
        // the danaActivated permission, then the entity type.
        if (!isFlagEnabled) return false

        // Verificar se a configuração danaActivated está ativada
        val isDanaActivated = Settings.getConfigPermissionValue(context, "danaActivated")
        if (!isDanaActivated) return false

        // Verificar se o tipo de entidade é um dos permitidos
        return when (entityType) {
            // Only these seven entity type ids allow the button; any other id returns false.
            5,
            16,
            160,
            3,
            2,
            1,
            31 -> true
            else -> false
        }
    }

    /**
     * Teste de deserialização do Map<String, Any?> artifact
     * Para verificar se o Gson consegue deserializar corretamente o artifact como Map
     */
    @JvmStatic
    fun testMapArtifactDeserialization(): Boolean {
        // Checks that Gson can read an artifact as a Map. It parses a fixed sample, checks id,
        // type, author and params, and returns true only when the first params row holds the
        // expected values. Gson reads untyped JSON numbers as Double, so age is compared with
        // 28.0.
        return try {
            // JSON de teste similar ao que viria da API da Dana
            val testJson = """
                {
                    "artifact": {
                        "id": "test-table-456",
                        "type": "table",
                        "author": "dana",
                        "params": [
                            {"name": "Alice", "age": 28, "city": "Madrid"},
                            {"name": "Bob", "age": 32, "city": "Barcelona"}
                        ]
                    },
                    "delta": "Here is your table data"
                }
            """.trimIndent()

            val gson = Gson()
            val response = gson.fromJson(testJson, CopilotResponse::class.java)

            // Verificar se a deserialização funcionou
            val artifact = response.artifact
            val hasCorrectStructure = artifact != null &&
                    artifact["id"] == "test-table-456" &&
                    artifact["type"] == "table" &&
                    artifact["author"] == "dana" &&
                    artifact.containsKey("params")

            // Verificar o tipo dos params
            val params = artifact?.get("params")
            val hasCorrectParams = params is List<*> &&
                    params.isNotEmpty() &&
                    params[0] is Map<*, *>

            if (hasCorrectStructure && hasCorrectParams) {
                // Verificar os valores do primeiro param
                val firstParam = (params as List<*>)[0] as Map<String, Any?>
                val success = firstParam["name"] == "Alice" &&
                        firstParam["age"] == 28.0 &&
                        firstParam["city"] == "Madrid"

                DebugLog.d("DanaManager", "Artifact deserialization test PASSED")
                DebugLog.d("DanaManager", "Artifact ID: ${artifact?.get("id")}")
                DebugLog.d("DanaManager", "First param name: ${firstParam["name"]}")
                success
            } else {
                DebugLog.e("DanaManager", "Artifact structure test FAILED")
                false
            }
        } catch (e: Exception) {
            DebugLog.e("DanaManager", "Artifact deserialization test FAILED: ${e.message}")
            e.printStackTrace()
            false
        }
    }


    /**
     * Inputs for one copilot request. sessionType and sessionId go into the session item, and
     * features holds CopilotFeature names. paramsContent becomes the params item, and
     * messageContent, when present, becomes an extra message item of messageType.
     */
    data class CopilotRequestConfig(
        val sessionType: CopilotRequestType,
        val sessionId: String? = null,
        val features: List<String>,
        val paramsContent: Map<String, Any?>,
        val messageContent: String? = null,
        val messageType: String = "input_text"
    )

    /**
     * Assembles the request list in a fixed order: session item, params item, the optional message
     * item, then response.create. A chat request without a message gives 3 items, and one with a
     * message gives 4.
     */
    private fun buildCopilotRequest(config: CopilotRequestConfig): MutableList<CopilotModel> {
        val list = mutableListOf<CopilotModel>()
        list.add(createSessionModel(config))
        list.add(createMainModel(config))
        
        config.messageContent?.let { message ->
            list.add(createMessageModel(message, config.messageType))
        }
        
        list.add(createCreateModel())
        return list
    }

    /**
     * The session item asks for text output only and carries the requested features and the given
     * id, which is null for a new session.
     */
    private fun createSessionModel(config: CopilotRequestConfig) = CopilotModel(
        type = config.sessionType.typeName,
        session = CopilotSession(
            id = config.sessionId,
            modalities = listOf("text"),
            features = config.features
        )
    )

    private fun createMainModel(config: CopilotRequestConfig) = CopilotModel(
        type = CopilotRequestType.CONVERSATION_ITEM_CREATE.typeName,
        item = CopilotItem(
            role = "user",
            type = "params",
            content = config.paramsContent
        )
    )

    /**
     * Wraps the user's text as content tagged with the given type, which is input_text by default.
     */
    private fun createMessageModel(content: String, messageType: String) = CopilotModel(
        type = CopilotRequestType.CONVERSATION_ITEM_CREATE.typeName,
        item = CopilotItem(
            role = "user",
            type = "message",
            content = mapOf("type" to messageType, "text" to content)
        )
    )

    private fun createCreateModel() = CopilotModel(
        type = CopilotRequestType.RESPONSE_CREATE.typeName
    )

    /**
     * Starts a prompt_enhance session when sessionId is null and updates the given session
     * otherwise. The prompt id goes in params and the email text goes in as the message.
     */
    fun buildEmailEnhanceRequest(
        promptId: Int,
        emailContent: String,
        sessionId: String? = null
    ): MutableList<CopilotModel> = buildCopilotRequest(CopilotRequestConfig(
        sessionType = if (sessionId == null) CopilotRequestType.SESSION_CREATE else CopilotRequestType.SESSION_UPDATE,
        sessionId = sessionId,
        features = listOf(CopilotFeature.PROMPT_ENHANCE.featureName),
        paramsContent = mapOf("idPrompt" to promptId),
        messageContent = emailContent
    ))

    /**
     * Entity chat request. With isFirstSummary true, the default, the feature is entity_summary;
     * otherwise it is entity_chat. The entity's name and id go in params, and the message item is
     * added only when message is set.
     */
    fun buildEntityChatRequest(
        entityType: Int,
        entityId: String,
        message: String? = null,
        sessionId: String? = null,
        isFirstSummary: Boolean = true
    ): MutableList<CopilotModel> = buildCopilotRequest(CopilotRequestConfig(
        sessionType = if (sessionId == null) CopilotRequestType.SESSION_CREATE else CopilotRequestType.SESSION_UPDATE,
        sessionId = sessionId,
        features = if (isFirstSummary) 
            listOf(CopilotFeature.GOLDEN_MINUTE_ENTITY_SUMMARY.featureName)
        else 
            listOf(CopilotFeature.GOLDEN_MINUTE_CHAT.featureName),
        paramsContent = mapOf(
            "entity" to ForceManagerEntityManager.getB4EntityName(entityType),
            "entityId" to entityId
        ),
        messageContent = message
    ))

    /**
     * Always opens a new session for the given task feature, such as a name from
     * getAnalyzeCopilotTask, and sends no message. entityId goes into params as a Long, unlike the
     * String used by buildEntityChatRequest.
     */
    fun buildCopilotTaskRequest(
        task: String,
        entityType: Int,
        entityId: Long
    ): MutableList<CopilotModel> = buildCopilotRequest(CopilotRequestConfig(
        sessionType = CopilotRequestType.SESSION_CREATE,
        sessionId = null,
        features = listOf(task),
        paramsContent = mapOf(
            "entity" to ForceManagerEntityManager.getB4EntityName(entityType),
            "entityId" to entityId
        ),
        messageContent = null
    ))

}
