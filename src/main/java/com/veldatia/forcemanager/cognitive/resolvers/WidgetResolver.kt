/*
 * Turns assistant scene objects into Android view trees for the cognitive chat screen. Each public
 * get…Widget method picks a card widget by the scene entity's class, the body's type or subtype
 * string, or the body's class. It fills the card with a view model from ViewModelParser and with
 * literals looked up through the repository, then wires click listeners. Most results pass through
 * addIntroduction, which puts the scene's introduction text above the card inside a vertical
 * LinearLayout built by container. All listeners point back at the hosting activity, so
 * construction fails unless the context is a MainCognitiveActivity.
 */
package com.veldatia.forcemanager.cognitive.resolvers

import android.content.Context
import android.location.Location
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.TextView

import com.veldatia.forcemanager.cognitive.R
import com.veldatia.forcemanager.cognitive.activities.MainCognitiveActivity
import com.veldatia.forcemanager.cognitive.parsers.ViewModelParser
import com.veldatia.forcemanager.repository.manager.CognitiveRepositoryI
import com.veldatia.forcemanager.repository.manager.RepositoryManager
import com.veldatia.forcemanager.repository.network.responses.models.common.suggestion.SuggestionEventsData
import com.veldatia.forcemanager.repository.network.responses.models.common.suggestion.SuggestionLastCommentData
import com.veldatia.forcemanager.repository.network.responses.models.common.suggestion.SuggestionOpportunitiesData
import com.veldatia.forcemanager.repository.network.responses.models.common.suggestion.SuggestionTasksData
import com.veldatia.forcemanager.repository.network.responses.models.entities.Account
import com.veldatia.forcemanager.repository.network.responses.models.entities.ActivityEntity
import com.veldatia.forcemanager.repository.network.responses.models.entities.Contacts
import com.veldatia.forcemanager.repository.network.responses.models.entities.Event
import com.veldatia.forcemanager.repository.network.responses.models.entities.Opportunity
import com.veldatia.forcemanager.repository.network.responses.models.entities.Task
import com.veldatia.forcemanager.repository.network.responses.models.scenes.ActionCallScene
import com.veldatia.forcemanager.repository.network.responses.models.scenes.ActionCallSelectPhone
import com.veldatia.forcemanager.repository.network.responses.models.scenes.AssistantTalkScene
import com.veldatia.forcemanager.repository.network.responses.models.scenes.EntityListScene
import com.veldatia.forcemanager.repository.network.responses.models.scenes.FormConfirmationScene
import com.veldatia.forcemanager.repository.network.responses.models.scenes.FormInputListEntitiesScene
import com.veldatia.forcemanager.repository.network.responses.models.scenes.FormInputListHelpBody
import com.veldatia.forcemanager.repository.network.responses.models.scenes.FormInputListScene
import com.veldatia.forcemanager.repository.network.responses.models.scenes.FormInputListStringListBody
import com.veldatia.forcemanager.repository.network.responses.models.scenes.GoodByeAndCloseScene
import com.veldatia.forcemanager.repository.network.responses.models.scenes.ShowEntityDetailScene
import com.veldatia.forcemanager.repository.network.responses.models.scenes.ShowImportantInformationScene
import com.veldatia.forcemanager.repository.network.responses.models.scenes.ShowLastCommentScene
import com.veldatia.forcemanager.repository.network.responses.models.scenes.ShowPipelineScene
import com.veldatia.forcemanager.repository.network.responses.models.scenes.ShowRouteScene
import com.veldatia.forcemanager.repository.network.responses.models.scenes.ShowSummaryEventScene
import com.veldatia.forcemanager.repository.network.responses.models.scenes.ShowWhatsNextScene
import com.veldatia.forcemanager.repository.network.responses.models.scenes.WelcomeScene
import com.veldatia.forcemanager.repository.network.responses.models.scenes.base.StandardScene
import com.veldatia.forcemanager.viewmodule.ui.interfaces.base.ItemClickAble
import com.veldatia.forcemanager.viewmodule.ui.interfaces.listeners.DetailOpenable
import com.veldatia.forcemanager.viewmodule.ui.interfaces.listeners.Emailable
import com.veldatia.forcemanager.viewmodule.ui.interfaces.listeners.OnCallClickedListener
import com.veldatia.forcemanager.viewmodule.ui.interfaces.listeners.OnEmailClickedListener
import com.veldatia.forcemanager.viewmodule.ui.interfaces.listeners.OnEntityDetailClickedListener
import com.veldatia.forcemanager.viewmodule.ui.interfaces.listeners.OnRouteClickedListener
import com.veldatia.forcemanager.viewmodule.ui.interfaces.listeners.PhoneCallable
import com.veldatia.forcemanager.viewmodule.ui.interfaces.listeners.Routeable
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.BaseViewModelI
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.ViewModelList
import com.veldatia.forcemanager.viewmodule.ui.widgets.ActivitiesListCardWidget
import com.veldatia.forcemanager.viewmodule.ui.widgets.ActivityBriefCardWidget
import com.veldatia.forcemanager.viewmodule.ui.widgets.ActivityCardWidget
import com.veldatia.forcemanager.viewmodule.ui.widgets.AssistantInputCardWidget
import com.veldatia.forcemanager.viewmodule.ui.widgets.CognitiveWidget
import com.veldatia.forcemanager.viewmodule.ui.widgets.CommentsListCardWidget
import com.veldatia.forcemanager.viewmodule.ui.widgets.CompaniesListCardWidget
import com.veldatia.forcemanager.viewmodule.ui.widgets.CompaniesProximityCardWidget
import com.veldatia.forcemanager.viewmodule.ui.widgets.CompanyCardWidget
import com.veldatia.forcemanager.viewmodule.ui.widgets.ContactCardWidget
import com.veldatia.forcemanager.viewmodule.ui.widgets.ContactsListCardWidget
import com.veldatia.forcemanager.viewmodule.ui.widgets.DealCardWidget
import com.veldatia.forcemanager.viewmodule.ui.widgets.DealsListCardWidget
import com.veldatia.forcemanager.viewmodule.ui.widgets.EntityListCardWidget
import com.veldatia.forcemanager.viewmodule.ui.widgets.EventCardWidget
import com.veldatia.forcemanager.viewmodule.ui.widgets.EventSummaryCardWidget
import com.veldatia.forcemanager.viewmodule.ui.widgets.EventsListCardWidget
import com.veldatia.forcemanager.viewmodule.ui.widgets.GenericRowListCardWidget
import com.veldatia.forcemanager.viewmodule.ui.widgets.HelpCardWidget
import com.veldatia.forcemanager.viewmodule.ui.widgets.InformationCardWidget
import com.veldatia.forcemanager.viewmodule.ui.widgets.KeywordsListCardWidget
import com.veldatia.forcemanager.viewmodule.ui.widgets.LastCommentRowWidget
import com.veldatia.forcemanager.viewmodule.ui.widgets.OpportunitiesSuggestionWidget
import com.veldatia.forcemanager.viewmodule.ui.widgets.PhonesCardWidget
import com.veldatia.forcemanager.viewmodule.ui.widgets.PipelineCardWidget
import com.veldatia.forcemanager.viewmodule.ui.widgets.RecommendationCardWidget
import com.veldatia.forcemanager.viewmodule.ui.widgets.StringsFormInputListCardWidget
import com.veldatia.forcemanager.viewmodule.ui.widgets.TaskCardWidget
import com.veldatia.forcemanager.viewmodule.ui.widgets.TasksListCardWidget
import com.veldatia.forcemanager.viewmodule.ui.widgets.TextBetweenCardsWidget
import com.veldatia.forcemanager.viewmodule.ui.widgets.WhatsNextCardWidget

/**
 * Holds no per-scene state; each call builds fresh widgets, so one instance can serve every scene
 * shown by the activity it was built with.
 */
class WidgetResolver(private val context: Context) {

    /**
     * Builds the view model that every card receives, using the same context as this class.
     */
    private val viewModelParser = ViewModelParser(context)

    /**
     * Read once at construction. The !! makes construction throw if RepositoryManager has no model
     * repository yet, so the repository must exist before this class is created. It is used only
     * by getLiteralByKey.
     */
    private var repository: CognitiveRepositoryI = RepositoryManager.modelRepository!!

    /**
     * All five listener fields are the same activity object, seen through different interfaces.
     * Each cast throws ClassCastException at construction when the context is not a
     * MainCognitiveActivity, for example an application context.
     */
    private var onClickListenerScene: OnItemClickListenerScene  = context as MainCognitiveActivity
    private val onRouteClickedListener: OnRouteClickedListener =  context as MainCognitiveActivity
    private val onCallClickedListener: OnCallClickedListener =  context as MainCognitiveActivity
    private val onEmailClickedListener: OnEmailClickedListener =  context as MainCognitiveActivity
    private val onEntityDetailClickedListener: OnEntityDetailClickedListener =  context as MainCognitiveActivity

    /**
     * Builds the detail card for one entity, chosen by the entity's runtime class, and puts the
     * suggestion rows below the introduction and the card. An entity of any other class gets the
     * not-parsed placeholder labelled with its entityType, and that placeholder still gets the
     * introduction and the suggestions.
     */
    fun getDetailWidgetByEntity(scene: ShowEntityDetailScene): View {

        val entity = scene.sceneData.entity


        val mainView: View = when (entity) {
            is Contacts -> ContactCardWidget(context).apply { setData(viewModelParser.getContactViewModel(entity)) }
            is Opportunity -> DealCardWidget(context).apply { setData(viewModelParser.getDealViewModel(entity)) }
            is Account -> CompanyCardWidget(context).apply {
                // Literals are keyed by view id inside the card, so the map pairs each id with its
                // text. The route button text is upper-cased, while the no-address placeholder
                // keeps its case.
                setLiterals(hashMapOf(
                        Pair(R.id.buttonText, getLiteralByKey(R.string.key_label_route).uppercase()),
                        Pair(R.id.mapAddress, getLiteralByKey(R.string.key_label_without_address)))
                )
                setData(viewModelParser.getCompanyViewModel(entity))
            }
            is ActivityEntity -> {
                // All activities share one entity class. Only the exact lower-case type "checkin"
                // gets the brief card with a view-activity button; any other type string gets the
                // full comment card.
                if (entity.entityType == "checkin")
                    ActivityBriefCardWidget(context).apply {
                        setData(viewModelParser.getCheckinViewModel(entity))
                        setLiterals(hashMapOf(
                                Pair(R.id.activityCheckinCardButton, getLiteralByKey(R.string.key_watson_view_activity_button).uppercase()))
                        )
                    }
                else
                    ActivityCardWidget(context).apply {
                        setData(viewModelParser.getCommentViewModel(entity))
                    }

            }
            is Event -> EventCardWidget(context).apply {
                // Event and task cards take the same route and no-address literals as the account
                // card, plus the expired label for their progress status.
                setLiterals(hashMapOf(
                        Pair(R.id.buttonText, getLiteralByKey(R.string.key_label_route).uppercase()),
                        Pair(R.id.mapAddress, getLiteralByKey(R.string.key_label_without_address)),
                        Pair(R.id.progressStatusText, getLiteralByKey(R.string.key_label_expired))))
                setData(viewModelParser.getEventViewModel(entity))
            }
            is Task -> TaskCardWidget(context).apply {
                setLiterals(hashMapOf(
                        Pair(R.id.buttonText, getLiteralByKey(R.string.key_label_route).uppercase()),
                        Pair(R.id.mapAddress, getLiteralByKey(R.string.key_label_without_address)),
                        Pair(R.id.progressStatusText, getLiteralByKey(R.string.key_label_expired))))
                setData(viewModelParser.getTaskViewModel(entity))
            }
            else -> getNotParsedWidgetView(entity.entityType)
        }

        // Listeners are attached by interface, so a card that implements none of them, such as the
        // placeholder, is left unchanged.
        setViewClickListeners(mainView)

        // addIntroduction runs before getSuggestionsWidget. The outer container stacks the parts
        // in order: introduction, card, then suggestions. A null suggestions view is skipped.
        return container(
                addIntroduction(scene, mainView),
                getSuggestionsWidget(scene)
        )

    }

    /**
     * Shows the entity that a form has just produced, chosen by the body's type string rather than
     * by the entity's class. The match is case-sensitive. Each branch casts sceneData.entity to
     * the class that the type names, so a type of "Event" with a task entity throws
     * ClassCastException. Unlike the detail scene, this adds no suggestions.
     */
    fun getFormConfirmationWidget(scene: FormConfirmationScene): View {

        val type = scene.sceneData.body.type

        val mainView: View = when (type) {
            "Activity" ->  ActivityCardWidget(context).apply { setData(viewModelParser.getCommentViewModel(scene.sceneData.entity as ActivityEntity)) }
            "Checkin" ->  ActivityBriefCardWidget(context).apply {
                setData(viewModelParser.getCheckinViewModel(scene.sceneData.entity as ActivityEntity))
                setLiterals(hashMapOf(
                        Pair(R.id.activityCheckinCardButton, getLiteralByKey(R.string.key_watson_view_activity_button).uppercase()))
                )
            }
            "Event" -> {
                EventCardWidget(context).apply {
                    setLiterals(hashMapOf(
                            Pair(R.id.buttonText, getLiteralByKey(R.string.key_label_route).uppercase()),
                            Pair(R.id.mapAddress, getLiteralByKey(R.string.key_label_without_address)),
                            Pair(R.id.progressStatusText, getLiteralByKey(R.string.key_label_expired))
                    ))
                    setData(viewModelParser.getEventViewModel(scene.sceneData.entity as Event))
                }
            }
            "Task" -> {
                TaskCardWidget(context).apply {
                    setLiterals(hashMapOf(
                            Pair(R.id.buttonText, getLiteralByKey(R.string.key_label_route).uppercase()),
                            Pair(R.id.mapAddress, getLiteralByKey(R.string.key_label_without_address)),
                            Pair(R.id.progressStatusText, getLiteralByKey(R.string.key_label_expired)))
                    )
                    setData(viewModelParser.getTaskViewModel(scene.sceneData.entity as Task))
                }
            }
            else -> {
                // Unmatched types, including "activity" in lower case, fall through to the
                // placeholder that shows the type.
                getNotParsedWidgetView(type)
            }
        }


        setViewClickListeners(mainView)


        return container(addIntroduction(scene, mainView))

    }

    /**
     * A card may implement several of these interfaces. Each check is independent, so a card that
     * is both Emailable and PhoneCallable gets both listeners.
     */
    private fun setViewClickListeners(mainView: View) {
        if (mainView is DetailOpenable) mainView.setOnEntityDetailClickListener(onEntityDetailClickedListener)
        if (mainView is Emailable) mainView.setOnEmailClickListener(onEmailClickedListener)
        if (mainView is PhoneCallable) mainView.setOnCallClickListener(onCallClickedListener)
        if (mainView is Routeable) mainView.setOnStartRouteClickListener(onRouteClickedListener)
    }

    /**
     * Returns null when the body has no suggestions list, and container then drops it. An empty
     * list gives an empty vertical layout instead.
     */
    private fun getSuggestionsWidget(scene: ShowEntityDetailScene): View? {
        return scene.sceneData.body.suggestions?.let { suggestions ->
            container(*suggestions.map { suggestion ->
                val sug = suggestion.data
                when (sug) {
                    is SuggestionLastCommentData -> LastCommentRowWidget(context).apply {
                        // One row shows the visit literal together with the suggestion's
                        // gestionesFechaGestion value.
                        setData(viewModelParser.getLastCommentSuggestionViewModel(
                                getLiteralByKey(R.string.key_watson_display_en_hardcoded_suggested_actions_visit),
                                sug.gestionesFechaGestion))
                    }
                    is SuggestionOpportunitiesData -> OpportunitiesSuggestionWidget(context).apply {
                        // Opportunity, task and event counts all reuse the opportunities
                        // suggestion widget and differ only in the literal. When a suggestion is
                        // empty, its widget is still added but set to GONE, so it takes no space
                        // and never gets data.
                        if (!sug.isEmpty())
                            setData(viewModelParser.getOpportunitiesSuggestionViewModel(getLiteralByKey(R.string.key_watson_display_en_hardcoded_suggested_actions_opp), sug.count))
                        else
                            visibility = View.GONE
                    }
                    is SuggestionTasksData -> OpportunitiesSuggestionWidget(context).apply {
                        if (!sug.isEmpty())
                            setData(viewModelParser.getOpportunitiesSuggestionViewModel(getLiteralByKey(R.string.key_watson_display_en_hardcoded_suggested_actions_task), sug.count))
                        else
                            visibility = View.GONE
                    }
                    is SuggestionEventsData -> OpportunitiesSuggestionWidget(context).apply {
                        if (!sug.isEmpty())
                            setData(viewModelParser.getOpportunitiesSuggestionViewModel(getLiteralByKey(R.string.key_watson_display_en_hardcoded_suggested_actions_events), sug.count))
                        else
                            visibility = View.GONE
                    }
                    else -> getNotParsedWidgetView(suggestion.type)
                }
            }.toTypedArray())
        }
    }

    /**
     * Lists the entity's phones. The card gets the call listener from setViewClickListeners if it
     * implements PhoneCallable, and addIntroduction wires its item clicks.
     */
    fun getSelectPhoneWidget(scene: ActionCallSelectPhone): View {
        val mainView: View = PhonesCardWidget(context).apply { setData(viewModelParser.getSelectPhoneViewModelList(scene.sceneData.body.entity)) }
        setViewClickListeners(mainView)
        return addIntroduction(scene, mainView)
    }

    /**
     * Only the "genericRow" subtype is rendered. Any other subtype gets the empty layout with no
     * text set, still under the introduction.
     */
    fun getFormInputListEntitiesWidget(scene: FormInputListEntitiesScene): View {
        val body = scene.sceneData.body
        val entities = body.entities
        val mainView: View = when (body.sceneSubType) {
            "genericRow" -> {
                val dataModel = viewModelParser.getGenericRowViewModelList(entities)
                GenericRowListCardWidget(context).apply {
                    setData(dataModel)
                    setListLiterals(this, dataModel)
                }
            }
            else -> {
                // Inflating with a null root returns the layout's root view without layout params
                // from a parent, which is why container's LinearLayout supplies its own.
                View.inflate(context, R.layout.empty_view_layout, null)
            }
        }
        return addIntroduction(scene, mainView)

    }

    /**
     * Picks a list card by the body's subtype string. The casts to List<Account> and the like are
     * unchecked because of type erasure: they succeed for any list, and a wrong element class
     * fails only later, when an element is used as that class. lastLocation may be null and is
     * passed unchanged to the proximity view model.
     */
    fun getListWidget(scene: EntityListScene, lastLocation: Location?): View {
        val body = scene.sceneData.body
        val entities = body.entities
        val mainView: View = when (body.sceneSubType) {
            "accountsProximity" -> {
                // The proximity view model is built twice from the same input. The first copy
                // supplies the companies list, which drives the rows and the result count; the
                // second is given to the card as additional data.
                val dataModel = viewModelParser.getCompaniesProximityViewModel(entities as List<Account>, lastLocation).companies
                CompaniesProximityCardWidget(context).apply {
                    setData(dataModel)
                    setAdditionalData(viewModelParser.getCompaniesProximityViewModel(entities, lastLocation))
                    setListLiterals(this, dataModel)
                }
            }
            "accounts" -> {
                val dataModel = viewModelParser.getCompaniesViewModelList(entities as List<Account>)
                CompaniesListCardWidget(context).apply {
                    setData(dataModel)
                    setListLiterals(this, dataModel)
                }
            }
            "contacts" -> {
                val dataModel = viewModelParser.getContactsViewModelList(entities as List<Contacts>)
                ContactsListCardWidget(context).apply {
                    setData(dataModel)
                    setListLiterals(this, dataModel)
                }
            }
            "events" -> {
                val dataModel = viewModelParser.getEventsViewModelList(entities as List<Event>)
                EventsListCardWidget(context).apply {
                    setData(dataModel)
                    setListLiterals(this, dataModel)
                }
            }
            "opportunities" -> {
                val dataModel = viewModelParser.getDealsViewModelList(entities as List<Opportunity>)
                DealsListCardWidget(context).apply {
                    setData(dataModel)
                    setListLiterals(this, dataModel)
                    // Each deal row has its own progress status, so the expired label is applied
                    // to every row rather than once per card.
                    setCommonLiteralsInMultipleRow(  hashMapOf(
                            Pair(R.id.progressStatusText, getLiteralByKey(R.string.key_label_expired))))
                }
            }
            "tasks" -> {
                val dataModel = viewModelParser.getTasksViewModelList(entities as List<Task>)
                TasksListCardWidget(context).apply {
                    setData(dataModel)
                    setListLiterals(this, dataModel)
                }
            }

            in ActivityEntity.TYPES -> {
                val dataModel = viewModelParser.getActivitiesViewModelList(entities as List<ActivityEntity>)
                ActivitiesListCardWidget(context).apply {
                    setData(dataModel)
                    setListLiterals(this, dataModel)
                }
            }


            else -> {
                View.inflate(context, R.layout.empty_view_layout, null)
            }
        }

        return addIntroduction(scene, mainView)

    }

    /**
     * Sets the header count and the see-all button for any list card. The plural literal is
     * expected to contain %@, which is replaced by the number of view models before the text is
     * upper-cased. With 4 view models and a literal "%@ results", the header becomes "4 RESULTS".
     * A literal without %@ is shown unchanged apart from case.
     */
    private fun <T : BaseViewModelI, K : CognitiveWidget<in T>> setListLiterals(listWidget: EntityListCardWidget<T, K>, viewModelList: ViewModelList<T>) {
        listWidget.setLiterals(hashMapOf(
                Pair(R.id.labelMenuContent, getLiteralByKey(R.string.key_watson_display_fil_numbers_result_plural).replace("%@",viewModelList.viewModels.size.toString(), false).uppercase()),
                Pair(R.id.buttonText, getLiteralByKey(R.string.key_action_see_all).uppercase()))
        )
    }

    /**
     * Wraps a card with the scene's introduction text above it. It also wires item clicks on the
     * card, so every caller gets scene-aware clicks whenever the card is ItemClickAble. A plain
     * container passed in gets no click wiring. Within this class, bigText is true only for the
     * help card.
     */
    private fun addIntroduction(scene: StandardScene, viewReturn: View, bigText: Boolean = false): View {

        val mainView = TextBetweenCardsWidget(context, bigText).setText(scene.sceneData.introduction.text)

        setOnItemClickLister(viewReturn, scene)

        return container(
                mainView,
                viewReturn
        )
    }

    /**
     * Talk scenes show only the introduction text with its text parameters, without any card or
     * container.
     */
    fun getAssistantTalkWidget(scene: AssistantTalkScene): View {
        return TextBetweenCardsWidget(context).apply { setData(viewModelParser.getAssistantTalkDataViewModel(scene.sceneData.introduction.text, scene.sceneData.introduction.textParams)) }
    }

    /**
     * Rendered the same way as the assistant talk scene, from the goodbye scene's introduction.
     */
    fun getGoodByeAndCloseWidget(scene: GoodByeAndCloseScene): View {
        return TextBetweenCardsWidget(context).apply { setData(viewModelParser.getAssistantTalkDataViewModel(scene.sceneData.introduction.text, scene.sceneData.introduction.textParams)) }
    }

    /**
     * An empty welcome text gives a blank View rather than an empty text widget. Otherwise the
     * text is read from sceneData itself, not from an introduction.
     */
    fun getWelcomeSceneWidget(scene: WelcomeScene): View {
        return if (scene.sceneData.text.isEmpty())
            View(context)
        else TextBetweenCardsWidget(context).apply { setData(viewModelParser.getAssistantTalkDataViewModel(scene.sceneData.text, scene.sceneData.textParams)) }
    }

    /**
     * Casts the scene entity to Account, so this scene must carry an account; any other class
     * throws ClassCastException.
     */
    private fun getImportantInformationWidget(scene: ShowImportantInformationScene): View {
        return InformationCardWidget(context).apply { setData(viewModelParser.getImportantInformationViewModel(scene.sceneData.entity as Account)) }
    }

    /**
     * Receives the whole sceneData rather than only the entity. The label is capitalized, so only
     * its first character changes case.
     */
    private fun getRecommendationWidget(scene: ShowImportantInformationScene): View {
        return RecommendationCardWidget(context).apply {
            setData(viewModelParser.getRecommendationViewModel(scene.sceneData))
            setLiterals( hashMapOf(
                    Pair(R.id.recommendationLabelText, getLiteralByKey(R.string.key_watson_display_recomendation_card).capitalize())
            ))
        }
    }

    /**
     * Placeholder for content that this class cannot render. The empty layout's text is the
     * not-parsed prefix, or the partially-parsed prefix when partial is true, followed by hint,
     * such as an entity type.
     */
    fun getNotParsedWidgetView(hint: String, partial: Boolean = false): View =
            View.inflate(context, R.layout.empty_view_layout, null).apply {
                this.findViewById<TextView>(R.id.emptyViewLayoutText).text = (if (partial) "Partially parsed Widget-->" else "Not Parsed Widget-->") + hint
            }

    /**
     * Puts the information card above the recommendation card in an inner container, then adds the
     * introduction. The inner container is a plain LinearLayout, so no item click listener reaches
     * either card.
     */
    fun getShowInformationWidget(baseScene: ShowImportantInformationScene): View {
        return addIntroduction(baseScene, container(
                getImportantInformationWidget(baseScene),
                getRecommendationWidget(baseScene)
        ))
    }

    /**
     * Builds the deal pipeline card. The pipeline view model is built twice: once for its deals
     * list, which feeds the rows and the header count, and once as the card's additional data.
     * addIntroduction sets the item click listener again, with the same scene.
     */
    fun getPipelineOnTimeWidget(scene: ShowPipelineScene): View {

        val mainView: View = PipelineCardWidget(context).apply {
            setCommonLiteralsInMultipleRow(  hashMapOf(
                    Pair(R.id.progressStatusText, getLiteralByKey(R.string.key_label_expired))))
            val dataModel = viewModelParser.getPipelineViewModel(scene).deals
            setData(dataModel)
            setAdditionalData(viewModelParser.getPipelineViewModel(scene))
            setListLiterals(this, dataModel)
        }

        setOnItemClickLister(mainView, scene)

        return addIntroduction(scene, mainView)

    }


    /**
     * Shows the body entity's comments under the introduction, with upper-cased comments and
     * show-more labels.
     */
    fun getLastCommentWidget(scene: ShowLastCommentScene): View {
        val mainView: View = CommentsListCardWidget(context).apply {
            setData(viewModelParser.getLastCommentSuggestionViewModel(scene.sceneData.body.entity))
            setLiterals(hashMapOf(
                    Pair(R.id.commentsLabelText, getLiteralByKey(R.string.key_placeholder_comments).uppercase()),
                    Pair(R.id.showMoreLabelText, getLiteralByKey(R.string.key_action_showmore).uppercase())
            ))
        }

        return addIntroduction(scene, mainView)
    }

    /**
     * One summary card holds all of the body's entities. Its header count is the number of view
     * models the parser returns.
     */
    fun getSummaryEventWidget(scene: ShowSummaryEventScene): View {
        val entities = scene.sceneData.body.entities

        val mainView: View = EventSummaryCardWidget(context).apply {
            val dataModel = viewModelParser.getSummaryEventViewModel(entities)
            setData(dataModel)
            setListLiterals(this, dataModel)
        }


        return addIntroduction(scene, mainView)
    }

    /**
     * Every multi-part result is built here: a vertical LinearLayout, full width and wrap height,
     * that holds the given views in argument order. Null arguments are skipped, so optional parts
     * such as suggestions can be passed in directly.
     */
    private fun container(vararg widgets: View?): View {
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            widgets.filterNotNull().forEach { addView(it) }
        }
    }

    /**
     * The what's-next card takes the route and no-address literals before its data, as the account
     * card does.
     */
    fun getWhatsNextWidget(scene: ShowWhatsNextScene): View {
        val mainView: View = WhatsNextCardWidget(context).apply {
            setLiterals(hashMapOf(
                    Pair(R.id.buttonText, getLiteralByKey(R.string.key_label_route).uppercase()),
                    Pair(R.id.mapAddress, getLiteralByKey(R.string.key_label_without_address))
            ))
            setData(viewModelParser.getWhatsNextViewModel(scene.sceneData.body.entity))
        }


        return addIntroduction(scene, mainView)
    }

    /**
     * Route and call scenes show only their introduction text, each converted by its own parser
     * method.
     */
    fun getShowRouteWidget(scene: ShowRouteScene): View {
        return TextBetweenCardsWidget(context).apply { setData(viewModelParser.getShowRouteViewModel(scene.sceneData.introduction.text, scene.sceneData.introduction.textParams)) }
    }

    fun getActionCallWidget(scene: ActionCallScene): View {
        return TextBetweenCardsWidget(context).apply { setData(viewModelParser.getActionCallViewModel(scene.sceneData.introduction.text, scene.sceneData.introduction.textParams)) }
    }

    /**
     * Chooses by the body's class. A help body gets a help card with large introduction text. A
     * string-list body gets a keyword list when the body type is "keywords" in any case, and a
     * plain string list otherwise. Any other body class returns an empty View with no
     * introduction.
     */
    fun getFormInputListWidget(scene: FormInputListScene): View {
        val body = scene.sceneData.body
        return when (body) {
            is FormInputListHelpBody -> {
                HelpCardWidget(context)
                        .apply { setData(viewModelParser.getHelpViewModel(body.data.entities.toList())) }
                        .let {
                            setOnItemClickLister(it, scene)
                            addIntroduction(scene, it, bigText = true)
                        }
            }
            is FormInputListStringListBody -> {
                // Reads type from the same body object. The comparison ignores case, so "Keywords"
                // also selects the keyword list.
                if (scene.sceneData.body.type.equals("keywords", true))
                    KeywordsListCardWidget(context)
                            .apply { setData(viewModelParser.getFormInputStringListModel(body.data.strings.toList())) }
                            .let {
                                setOnItemClickLister(it, scene)
                                addIntroduction(scene, it)
                            }
                else
                    StringsFormInputListCardWidget(context)
                            .apply { setData(viewModelParser.getFormInputStringListModel(body.data.strings.toList())) }
                            .let { addIntroduction(scene, it) }

            }

            else -> View(context)
        }
    }

    /**
     * Accepts any scene. The input card is built without data, so only the introduction depends on
     * the scene.
     */
    fun getAssistantInputWidget(scene: StandardScene): View {
        return addIntroduction(scene, AssistantInputCardWidget(context))
    }

    /**
     * Wraps the activity listener so that each click also carries the scene the widget was built
     * for. Views that are not ItemClickAble are left without a listener.
     */
    private fun setOnItemClickLister(widget: View, scene: StandardScene) {
        if (widget is ItemClickAble) {
            widget.setItemClickListener { view, i ->
                onClickListenerScene.onItemClick(view, i, scene)
            }
        }
    }

    /**
     * Two-step lookup: the string resource gives a key, and the repository returns the literal
     * stored under that key.
     */
    private fun getLiteralByKey(resId: Int) = repository.getLiteralByKeySync(context.getString(resId))

}
