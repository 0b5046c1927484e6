/*
 * Shows dashboard cards for unfinished voice-assistant drafts, fetched from the server and shown
 * as one inflated card view per entry. getCards clears the container, fetches the list
 * asynchronously, parses it with Gson, then builds each card on the UI thread through configCard,
 * which fills the card's texts and click actions and hands sizing to configureCardLayout. The
 * widget hides itself when the list is null or empty, when parsing throws, or when the request
 * fails. A layout listener keeps 12dp side margins on whichever card is currently first, so
 * deleting the first card moves that margin to the next one.
 */
package com.veldatia.forcemanager.ui.widget.dana

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.children
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.veldatia.forcemanager.App
import com.veldatia.forcemanager.EntityBreadCrumb
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.Settings
import com.veldatia.forcemanager.databinding.DanaDashboardCardLayoutBinding
import com.veldatia.forcemanager.databinding.WidgetDashboardDanaCardsBinding
import com.veldatia.forcemanager.managers.ForceManagerEntityManager
import com.veldatia.forcemanager.managers.IntentManager
import com.veldatia.forcemanager.model.Activities
import com.veldatia.forcemanager.model.dana.DanaAudioDashboardCard
import com.veldatia.forcemanager.ui.activity.dana.DanaVoiceActivity
import com.veldatia.forcemanager.ui.details.widgets.base.BaseWidget
import com.veldatia.forcemanager.ui.strings.StringsManager
import com.veldatia.forcemanager.utils.DebugLog
import com.veldatia.forcemanager.utils.UtilsFunctions
import com.veldatia.forcemanager.utils.kotlin_extensions.toGone
import com.veldatia.forcemanager.utils.kotlin_extensions.toVisible
import com.veldatia.forcemanager2.rest.FmApi
import com.veldatia.forcemanager2.ui.views.managers.DialogManager
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DashboardDanaCardsWidget @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : BaseWidget<WidgetDashboardDanaCardsBinding>(context, attrs, defStyle), KoinComponent {

    /**
     * Resolved lazily through Koin on first use, so the widget must be created where Koin is
     * started.
     */
    private val fmApi: FmApi by inject()

    private val inflater = LayoutInflater.from(context)

    override fun createViewBinding(inflater: LayoutInflater): WidgetDashboardDanaCardsBinding =
            WidgetDashboardDanaCardsBinding.inflate(inflater, this, true)

    override fun configViews() {
        super.configViews()

        // Runs after every layout pass of the container, including the one caused by a card
        // removal.
        binding.cardsContainer.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> adjustFirstCardPadding() }
    }

    /**
     * Overwrites only the left and right margins of child 0 and keeps its top and bottom margins.
     * Cast assumes children carry LinearLayout params, which configureCardLayout guarantees for
     * cards it builds.
     */
    private fun adjustFirstCardPadding() {
            if (binding.cardsContainer.childCount > 0) {
                val firstCard = binding.cardsContainer.getChildAt(0)
                val layoutParams = firstCard.layoutParams as LinearLayout.LayoutParams

                layoutParams.setMargins(
                    UtilsFunctions.dpToPx(12), // left
                    layoutParams.topMargin,
                    UtilsFunctions.dpToPx(12), // right
                    layoutParams.bottomMargin
                )

                firstCard.layoutParams = layoutParams
            }
    }

    /**
     * Computed on each access, so every request uses the token currently stored in Settings.
     */
    private val apiToken: String
        get() = Settings.getAPITokenPlusBearer(App.getAppContext())

    /**
     * Always true, so this widget is never hidden for lack of a permission.
     */
    override fun hasPermission(): Boolean = true

    override fun initPresenter() {}

    //region DANA CARDS
    //region CARDS RESPONSE
    fun getCards() {
        // Clearing first means repeated calls rebuild the list instead of appending to stale
        // cards.
        binding.cardsContainer.removeAllViews()
        fmApi.getAudioResponseDashboard(
            apiToken
        ).enqueue(object : Callback<ResponseBody?> {

            override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                if (response.isSuccessful) {
                    val jsonObject = response.body()
                    FirebaseCrashlytics.getInstance().log("DashboardDanaCardsWidget::getCards response. Json object: $jsonObject")

                    try {
                        parseJsonWithGson(jsonObject)?.let { danaAudioDashboardCards ->

                            if (danaAudioDashboardCards.isEmpty()) {
                                toGone()
                            } else {
                                (context as Activity).runOnUiThread {
                                    danaAudioDashboardCards.forEach {
                                        // indexOf returns the first equal element, so an entry
                                        // equal to the first one also gets the first-card margin.
                                        configCard(it, danaAudioDashboardCards.indexOf(it) == 0)
                                    }
                                    toVisible()
                                }
                            }

                        } ?: run {
                            toGone()
                        }
                    } catch (e: Exception) {
                        DebugLog.e("DashboardDanaCardsWidget", e.message)
                        toGone()
                    }
                }
            }

            override fun onFailure(call: Call<ResponseBody?>, throwable: Throwable) {
                throwable.printStackTrace()
                toGone()
            }
        })
    }

    /**
     * Reads the whole body as a string and maps it to a card list. An IOException while reading
     * yields null. Gson syntax errors are not caught here and reach the caller's catch block,
     * which hides the widget.
     */
    fun parseJsonWithGson(jsonString: ResponseBody?): List<DanaAudioDashboardCard>? {
        var list: List<DanaAudioDashboardCard>? = null
        try {
            val listType = object : TypeToken<List<DanaAudioDashboardCard?>?>() {}.type
            list = Gson().fromJson<List<DanaAudioDashboardCard>>(jsonString?.string(), listType)
            return list
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return list
    }

    private fun configCard(card: DanaAudioDashboardCard, first: Boolean) {
        val cardBinding = DanaDashboardCardLayoutBinding.inflate(inflater)
        // The card's hashCode becomes the view id, which lets the check at the end of this method
        // skip a card whose id is already present in the container.
        cardBinding.root.id = card.hashCode()

        // cardTitle = (accountId || opportunityId).description
        card.params?.let {
            // The title depends on the activity type: check-in shows the account description,
            // check-in folder shows the opportunity description with the opportunity icon, and
            // other types choose by parentType. If params, activityTypeId or parentType is null,
            // the title keeps its layout default.
            it.activityTypeId?.let { activityTypeId ->
                if (activityTypeId.id == Activities.ACTIVITY_TYPE.CHECK_IN.id) {
                    cardBinding.cardTitle.text = card.form?.form?.accountId?.description ?: ""
                } else if (activityTypeId.id == Activities.ACTIVITY_TYPE.CHECK_IN_FOLDER.id) {
                    cardBinding.cardTitle.text = card.form?.form?.opportunityId?.description ?: ""
                    cardBinding.titleIcon.load(R.drawable.ic_opportunities)
                } else {
                    card.params?.let {
                        it.parentType?.let { parentType ->
                            if (parentType == ForceManagerEntityManager.getB4EntityName(3)) {
                                cardBinding.cardTitle.text = card.form?.form?.opportunityId?.description ?: ""
                                cardBinding.titleIcon.load(R.drawable.ic_opportunities)
                            } else {
                                cardBinding.cardTitle.text = card.form?.form?.accountId?.description ?: ""
                            }
                        }
                    }
                }
            }
        }

        // cardDateText = date
        cardBinding.cardDateText.text = StringsManager.getString(context, R.string.key_label_dana_crud_dashboard_card_date, card.date ?: "")

        // cardSuggestionBadge = show if there are pending suggestions
        val pendingCount = card.pending?.size ?: 0
        // For example, a card with 3 pending entries shows a visible badge reading "3"; a null or
        // empty pending list hides it.
        if (pendingCount > 0) {
            cardBinding.cardSuggestionBadge.toVisible()
            cardBinding.cardSuggestionBadge.text = pendingCount.toString()
        } else {
            cardBinding.cardSuggestionBadge.toGone()
        }

        // cardRemoveIcon = action delete
        cardBinding.cardRemoveIcon.setOnClickListener { // Create and show remove card dialog
            // The dialog is created only when context is non-null; otherwise dialog stays null and
            // nothing is shown.
            val dialog = context?.let { context ->
                DialogManager.createDialog(
                    context,
                    StringsManager.getString(R.string.key_label_alert),
                    StringsManager.getString(R.string.key_label_dana_crud_alert_delete_explanation),
                    positiveText = StringsManager.getString(R.string.action_discard_changes),
                    negativeText = StringsManager.getString(R.string.action_cancel),
                    positiveRunnable = {
                        binding.cardsContainer.removeView(cardBinding.root)
                        binding.cardsContainer.requestLayout()
                        CoroutineScope(Dispatchers.IO).launch {
                            // The view is already removed before this runs, so a failed discard is
                            // only logged and the card stays gone until the next getCards.
                            try {
                                fmApi.discardDanaCreation(
                                    apiToken,
                                    card.conversationId ?: ""
                                ).execute()
                            } catch (e: Exception) {
                                DebugLog.e("DashboardDanaCardsWidget", e.message)
                            }
                        }
                        if (binding.cardsContainer.childCount == 0) {
                            toGone()
                        }
                    },
                )
            }

            dialog?.show()
        }

        // root on click = open DanaVoiceActivity with info
        cardBinding.root.setOnClickListener {
            val gson = Gson()
            // The whole card is serialized into the crumb for the voice screen. A checkin value is
            // added only when checkinType is set, with -1 when checkin itself is null.
            val crumb = EntityBreadCrumb().apply {
                danaEntityModel = gson.toJson(card)
                if (card.params?.checkinType != null) {
                    put("checkin", card.params?.checkin ?: -1)
                }
            }
            IntentManager.startDanaActivityWithDisclaimerIfNeeded(
                context,
                DanaVoiceActivity.newInstance(context, crumb),
            )
        }

        configureCardLayout(cardBinding, first)

        // Ids come from card.hashCode, so two equal cards produce one view.
        val existingCard = binding.cardsContainer.children.firstOrNull { it.id == card.hashCode() }
        if (existingCard == null) {
            binding.cardsContainer.addView(cardBinding.root)
        }
    }

    // CUSTOM card layout
    private fun configureCardLayout(
        crudCard: DanaDashboardCardLayoutBinding,
        firstCard: Boolean = false
    ) {
        // A binding inflated without a parent has no layout params, so a new 200x122dp set is
        // normally created here.
        val layoutParams = crudCard.root.layoutParams ?: LinearLayout.LayoutParams(
            UtilsFunctions.dpToPx(200), // Width
            UtilsFunctions.dpToPx(122)  // Height
        )

        // Set fixed width
        layoutParams.width = UtilsFunctions.dpToPx(200)
        // Right margin is always 12dp and left is 12dp only for the first card; with three cards
        // this gives 12dp at the start and 12dp between and after each card.
        val layoutParamsMargins = layoutParams as LinearLayout.LayoutParams

        // Apply the margins programmatically
        layoutParamsMargins.setMargins(
            if (firstCard) UtilsFunctions.dpToPx(12) else layoutParamsMargins.leftMargin, // Margin left
            layoutParamsMargins.topMargin, // Margin top
            UtilsFunctions.dpToPx(12), // Margin right
            layoutParamsMargins.bottomMargin // Margin bottom
        )

        // Apply the modified layout params back to the root view
        crudCard.root.layoutParams = layoutParamsMargins
    }

    // endregion
    // endregion
}
