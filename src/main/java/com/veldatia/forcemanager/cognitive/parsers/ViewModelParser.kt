/*
 * Turns repository entities (accounts, contacts, opportunities, tasks, events, activities, help
 * sections and scene data) into the view-model interfaces the UI consumes. Each single-item getter
 * maps one entity's fields onto either an *Impl class or an anonymous object. List getters map
 * every input through the matching single-item getter, and composite getters assemble headers,
 * bodies, maps and routes out of those pieces. The only shared state is the context and
 * repository, which getStringByKey uses to resolve localized labels. Several impls (phones,
 * important information, event rows, pipeline, what's next) also receive the parser instance
 * itself.
 */
package com.veldatia.forcemanager.cognitive.parsers

import android.content.Context
import android.location.Location

import com.veldatia.forcemanager.cognitive.R
import com.veldatia.forcemanager.repository.manager.CognitiveRepositoryI
import com.veldatia.forcemanager.repository.manager.RepositoryManager
import com.veldatia.forcemanager.repository.network.responses.models.common.Section
import com.veldatia.forcemanager.repository.network.responses.models.entities.Account
import com.veldatia.forcemanager.repository.network.responses.models.entities.ActivityEntity
import com.veldatia.forcemanager.repository.network.responses.models.entities.BaseEntity
import com.veldatia.forcemanager.repository.network.responses.models.entities.Contacts
import com.veldatia.forcemanager.repository.network.responses.models.entities.Event
import com.veldatia.forcemanager.repository.network.responses.models.entities.EventSummary
import com.veldatia.forcemanager.repository.network.responses.models.entities.Opportunity
import com.veldatia.forcemanager.repository.network.responses.models.entities.Task
import com.veldatia.forcemanager.repository.network.responses.models.entities.WhatsNext
import com.veldatia.forcemanager.repository.network.responses.models.scenes.FormInputLisHelpEntity
import com.veldatia.forcemanager.repository.network.responses.models.scenes.ShowImportantInformationDetailSceneData
import com.veldatia.forcemanager.repository.network.responses.models.scenes.ShowPipelineScene
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.ActivityBriefBodyViewModel
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.ActivityBriefViewModel
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.ActivityRowViewModel
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.CommentRowViewModel
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.CommentViewModel
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.CompaniesProximityViewModel
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.CompanyHeaderViewModel
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.CompanyViewModel
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.ContactHeaderViewModel
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.ContactInfoViewModel
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.ContactViewModel
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.DealRowViewModel
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.DealViewModel
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.DoubleEntryViewModel
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.DoubleValueViewModel
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.EntryViewModel
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.EventRowViewModel
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.EventSummaryRowViewModel
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.EventViewModel
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.FormInputListHelpViewModel
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.GenericRowViewModel
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.HelpRowViewModel
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.InformationViewModel
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.InteractionViewModel
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.LastCommentSuggestionViewModel
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.MapViewModel
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.OpportunitiesSuggestionViewModel
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.PhonesViewModel
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.PipelineViewModel
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.RecommendationViewModel
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.RouteViewModel
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.StringsFormInputListViewModel
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.TaskBodyViewModel
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.TaskDealHeaderViewModel
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.TaskRowViewModel
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.TaskViewModel
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.TextHeaderViewModel
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.ViewModelList
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.WhatsNextViewModel

import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

/**
 * Nothing is cached: every get/create call builds new view model objects, so two calls for the
 * same entity yield distinct instances holding the values read at that moment.
 */
class ViewModelParser(private val context: Context) {
    /**
     * The !! makes construction throw NullPointerException if RepositoryManager.modelRepository is
     * still null, so the repository must be set up before any parser is created. The reference is
     * read once here and kept for the parser's lifetime.
     */
    private var repository: CognitiveRepositoryI = RepositoryManager.modelRepository!!

    /**
     * Left and right keep the order given. Callers use it for company/contact pairs and for
     * time/date pairs.
     */
    private fun createDoubleValueViewModel(
        leftValue: String,
        rightValue: String
    ): DoubleValueViewModel {
        return DoubleValueViewModelImpl(
            leftValue,
            rightValue
        )
    }

    internal fun createEntryViewModel(
        key: String,
        value: String
    ): EntryViewModel {
        return EntryViewModelImpl(
            key,
            value
        )
    }

    /**
     * Both entries are built before the anonymous object is created. The object holds fixed
     * references, so each side's key and value are settled at this point.
     */
    internal fun createDoubleEntryViewModel(
        leftKey: String,
        leftValue: String,
        rightKey: String,
        rightValue: String
    ): DoubleEntryViewModel {
        val leftEntry = createEntryViewModel(
            leftKey,
            leftValue
        )
        val rightEntry = createEntryViewModel(
            rightKey,
            rightValue
        )
        return object : DoubleEntryViewModel {
            override val leftEntry: EntryViewModel =
                leftEntry
            override val rightEntry: EntryViewModel =
                rightEntry
        }
    }

    /**
     * Null entityId or entityType becomes an empty string, so the header never exposes null ids.
     * For example, a task with entityId null produces a header whose entityId is "". The
     * management argument is exposed as typeOrStatus.
     */
    private fun createTaskDealHeaderViewModel(
        entityId: String?,
        entityType: String?,
        company: String,
        contact: String,
        name: String,
        management: String
    ): TaskDealHeaderViewModel {
        return object : TaskDealHeaderViewModel {
            override val entityId = entityId ?: ""
            override val entityType = entityType ?: ""
            override val companyContactViewModel = createDoubleValueViewModel(
                company,
                contact
            )
            override val name =
                name
            override val typeOrStatus =
                management
        }
    }

    internal fun createContactInfoViewModel(
        value: String,
        iconId: Int
    ): ContactInfoViewModel {
        return ContactInfoViewModelImpl(
            value,
            iconId
        )
    }

    /**
     * distance, value and description may be null and are passed through unchanged. No default
     * text is substituted here.
     */
    internal fun createCompanyHeaderViewModel(
        id: String,
        entityType: String,
        name: String,
        distance: String?,
        value: String?,
        description: String?
    ): CompanyHeaderViewModel {
        return CompanyHeaderViewModelImpl(
            id,
            entityType,
            name,
            distance,
            value,
            description
        )
    }

    /**
     * The impl's constructor takes company and owner first, then name and entityType, which
     * differs from this method's parameter order. Keep the two orders in step when changing either
     * side.
     */
    private fun createGenericRowViewModel(
        name: String,
        entityType: String,
        company: String,
        owner: String
    ): GenericRowViewModel {
        return GenericRowViewModelImpl(
            company,
            owner,
            name,
            entityType
        )
    }

    /**
     * Coordinates stay as strings. Nothing here parses or validates them, so empty or malformed
     * values reach the map impl unchanged.
     */
    internal fun createMapViewModel(
        address: String,
        latitude: String,
        longitude: String
    ): MapViewModel {
        return MapViewModelImpl(
            address,
            longitude,
            latitude
        )
    }

    private fun createRouteViewModel(
        latitude: String,
        longitude: String
    ): RouteViewModel {
        return RouteViewModelImpl(
            latitude,
            longitude
        )
    }

    /**
     * Account fields map onto header slots as follows: rating becomes value and type becomes
     * description. For example, an account with rating "4" and type "Client" gets a header with
     * value "4" and description "Client".
     */
    fun getCompanyHeaderViewModel(entity: Account): CompanyHeaderViewModel {
        val card = entity
        return createCompanyHeaderViewModel(
            card.entityId,
            card.entityType,
            card.name,
            card.distance,
            card.rating,
            card.type
        )
    }

    /**
     * A generic row takes firstLabel as its company text and secondLabel as its owner text. This
     * works for any BaseEntity subtype without knowing which one it is.
     */
    fun getGenericRowViewModel(entity: BaseEntity): GenericRowViewModel {
        val record = entity
        return createGenericRowViewModel(
            record.name,
            record.entityType,
            record.firstLabel,
            record.secondLabel
        )
    }

    /**
     * The whole account list goes to one map view model. A null lastOwnerLocation is forwarded as
     * is.
     */
    fun getMapViewModel(
        entities: List<Account>,
        lastOwnerLocation: Location?
    ): MapViewModel {
        return ListMapViewModelImpl(entities, lastOwnerLocation)
    }

    /**
     * Header and infos are computed once, when the object is created. The infos object still
     * rebuilds its inner list each time viewModels is read.
     */
    fun getContactViewModel(entity: Contacts): ContactViewModel {
        val contact = entity
        return object :
            ContactViewModel {
            override val header: ContactHeaderViewModel =
                getContactHeaderViewModel(contact)
            override val infos: ViewModelList<ContactInfoViewModel> =
                getContactInfoViewModelList(contact)
        }
    }

    fun getContactHeaderViewModel(entity: Contacts): ContactHeaderViewModel {
        val contact = entity
        return ContactHeaderViewModelImpl(contact)
    }

    fun getContactInfoViewModelList(entity: Contacts): ViewModelList<ContactInfoViewModel> {
        val contact = entity
        return object :
            ViewModelList<ContactInfoViewModel> {
            // Icon type: 0 for phone numbers, 1 for e-mail
            override val viewModels: MutableList<ContactInfoViewModel>
                get() {
                    // Because this is a getter, every read returns a new list of fresh view
                    // models, and edits made to a returned list are lost on the next read. The
                    // list always has exactly three entries in the order tel, movil, email. Empty
                    // fields are not filtered out.
                    return mutableListOf(
                        createContactInfoViewModel(
                            contact.tel,
                            0
                        ),
                        createContactInfoViewModel(
                            contact.movil,
                            0
                        ),
                        createContactInfoViewModel(
                            contact.email,
                            1
                        )
                    )
                }
        }
    }

    /**
     * Returns a single PhonesViewModelImpl built from this parser and the contact, not a
     * ViewModelList.
     */
    fun getSelectPhoneViewModelList(entity: Contacts): PhonesViewModel {
        return PhonesViewModelImpl(
            this,
            entity
        )
    }

    /**
     * This and the next two factories take identical text and textParams. They differ only in
     * which InteractionViewModel impl wraps them.
     */
    fun getAssistantTalkDataViewModel(
        text: String,
        textParams: Array<String>
    ): InteractionViewModel {
        return AssistantTalkDataViewModelImpl(
            text,
            textParams
        )
    }

    fun getShowRouteViewModel(
        text: String,
        textParams: Array<String>
    ): InteractionViewModel {
        return ShowRouteViewModelImpl(
            text,
            textParams
        )
    }

    fun getActionCallViewModel(
        text: String,
        textParams: Array<String>
    ): InteractionViewModel {
        return ActionCallViewModelImpl(
            text,
            textParams
        )
    }

    /**
     * The impl is given this parser along with the account.
     */
    fun getImportantInformationViewModel(entity: Account): InformationViewModel {
        return ImportantInformationViewModelImpl(
            this,
            entity
        )
    }

    fun getRecommendationViewModel(data: ShowImportantInformationDetailSceneData): RecommendationViewModel {
        return RecommendationViewModelImpl(data)
    }

    /**
     * Property initializers run in declaration order, so the body, with its two label lookups
     * through the repository, is built before the header.
     */
    fun getDealViewModel(entity: Opportunity): DealViewModel {
        val deal = entity
        return object : DealViewModel {
            override val dealBodyViewModel: DoubleEntryViewModel =
                getDealBodyViewModel(deal)
            override val dealHeaderViewModel: TaskDealHeaderViewModel =
                getDealHeaderViewModel(deal)
        }
    }

    /**
     * The task's company and contact fill the header's pair slot, and its management text becomes
     * typeOrStatus.
     */
    fun getTaskHeaderViewModel(entity: Task): TaskDealHeaderViewModel {
        val task = entity
        return createTaskDealHeaderViewModel(
            task.entityId,
            task.entityType,
            task.company,
            task.contact,
            task.name,
            task.management
        )
    }

    fun getTaskBodyViewModel(entity: Task): TaskBodyViewModel {
        return TaskBodyViewModelImpl(entity)
    }

    /**
     * The map and the route both read task.lat and task.lon, so a task without coordinates yields
     * both with empty or missing positions. No check skips them.
     */
    fun getTaskViewModel(entity: Task): TaskViewModel {
        val task = entity
        return object : TaskViewModel {
            override val headerViewModel: TaskDealHeaderViewModel =
                getTaskHeaderViewModel(task)
            override val bodyViewModel: TaskBodyViewModel =
                getTaskBodyViewModel(task)
            override val mapViewModel: MapViewModel =
                createMapViewModel(
                    task.address,
                    task.lat,
                    task.lon
                )
            override val routeViewModel: RouteViewModel =
                createRouteViewModel(
                    task.lat,
                    task.lon
                )
        }
    }

    /**
     * For a deal, the owner fills the slot that holds the contact for tasks, and state becomes
     * typeOrStatus.
     */
    fun getDealHeaderViewModel(entity: Opportunity): TaskDealHeaderViewModel {
        val deal = entity
        return createTaskDealHeaderViewModel(
            deal.entityId,
            deal.entityType,
            deal.company,
            deal.owner,
            deal.name,
            deal.state
        )
    }

    /**
     * The labels are localized through getStringByKey. The left entry pairs the pipe-opportunities
     * label with ratio, and the right pairs the total-amount label with dblValue. Both values are
     * shown as stored, with no number formatting.
     */
    fun getDealBodyViewModel(entity: Opportunity): DoubleEntryViewModel {
        val model = entity
        return createDoubleEntryViewModel(
            getStringByKey(R.string.key_watson_display_pipe_opportunities),
            model.ratio,
            getStringByKey(R.string.key_label_total_amount),
            model.dblValue
        )
    }

    /**
     * The property types come from the create helpers' return types. Header, map and route are
     * each built once, when the object is created.
     */
    fun getCompanyViewModel(entity: Account): CompanyViewModel {
        val company = entity
        return object : CompanyViewModel {
            override val headerViewModel = getCompanyHeaderViewModel(company)
            override val mapViewModel = createMapViewModel(
                company.address,
                company.lat,
                company.lon
            )
            override val routeViewModel = createRouteViewModel(
                company.lat,
                company.lon
            )
        }
    }

    fun getEventViewModel(entity: Event): EventViewModel {
        val event = entity
        return object : EventViewModel {
            override val mapViewModel = createMapViewModel(
                event.address,
                event.lat,
                event.lon
            )
            /**
             * The pair places the company on the left and the contact on the right.
             */
            override val companyContactViewModel: DoubleValueViewModel = createDoubleValueViewModel(
                event.company,
                event.contact
            )
            /**
             * The time goes in the left slot and the date in the right, which is the reverse of
             * the usual date/time reading order.
             */
            override val dateTimeViewModel: DoubleValueViewModel = createDoubleValueViewModel(
                event.startTime,
                event.startDate
            )
            override val name = event.name
            override val typeOrStatus = event.management
            override val isExpired = false
        }
    }

    /**
     * map runs once at creation, so the list is a snapshot: later changes to the input list are
     * not reflected. Empty input gives an empty mutable list.
     */
    fun getCompaniesViewModelList(entities: List<Account>): ViewModelList<CompanyHeaderViewModel> {
        val cards = entities
        return object :
            ViewModelList<CompanyHeaderViewModel> {
            override val viewModels: MutableList<CompanyHeaderViewModel> =
                cards.map { getCompanyHeaderViewModel(it) } . toMutableList()
        }
    }

    fun getGenericRowViewModelList(entities: List<BaseEntity>): ViewModelList<GenericRowViewModel> {
        val records = entities
        return object :
            ViewModelList<GenericRowViewModel> {
            override val viewModels: MutableList<GenericRowViewModel> =
                records.map { getGenericRowViewModel(it) } . toMutableList()
        }
    }

    /**
     * The same account list feeds both the company rows and the map, so both show the same
     * companies in the same order.
     */
    fun getCompaniesProximityViewModel(
        entities: List<Account>,
        lastLocation: Location?
    ): CompaniesProximityViewModel {
        val cards = entities
        return object :
            CompaniesProximityViewModel {
            override val companies: ViewModelList<CompanyHeaderViewModel> =
                getCompaniesViewModelList(cards)
            override val mapViewModel: MapViewModel =
                getMapViewModel(cards, lastLocation)
        }
    }

    fun getContactsViewModelList(entities: List<Contacts>): ViewModelList<ContactHeaderViewModel> {
        return object : ViewModelList<ContactHeaderViewModel> {
            override val viewModels: MutableList<ContactHeaderViewModel> =
                entities.map { getContactHeaderViewModel(it) } . toMutableList()
        }
    }

    /**
     * A new SimpleDateFormat is created on every call, so no formatter instance is shared between
     * callers. It uses the default locale. A null tz leaves the device's default time zone in
     * place. For example, pattern "HH:mm" with tz UTC formats an instant at 12:30 UTC as "12:30".
     * An invalid pattern makes the constructor throw IllegalArgumentException.
     */
    fun getFormattedDate(
        dateFormat: String,
        date: Date,
        tz: TimeZone? = null
    ): String {
        return with(SimpleDateFormat(dateFormat)) {
            if (tz != null)
                this.timeZone = tz
            format(date)
        }
    }

    fun getEventRowViewModel(entity: Event): EventRowViewModel {
        val event = entity
        // The pattern quotes 'Z', so it is matched as a literal letter, not read as a zone offset,
        // and the text is parsed as UTC. Input must look like
        // yyyy-MM-ddTHH:mm:ssZ; anything else makes parse throw ParseException, which is not
        // caught here.
        val date = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")
            .apply { timeZone = TimeZone.getTimeZone("UTC") }
            .parse(event.fullDate) as Date
        // The impl receives the parser, the already parsed Date and the untouched event.
        return EventRowViewModelImpl(
            this,
            date,
            entity
        )
    }

    /**
     * If any event's fullDate fails to parse, the exception escapes map and the whole list fails,
     * not just that row.
     */
    fun getEventsViewModelList(entities: List<Event>): ViewModelList<EventRowViewModel> {
        val events = entities
        return object :
            ViewModelList<EventRowViewModel> {
            override val viewModels: MutableList<EventRowViewModel> =
                events.map { getEventRowViewModel(it) } . toMutableList()
        }
    }

    fun getDealRowViewModel(entity: Opportunity): DealRowViewModel {
        val value = entity
        return DealRowViewModelImpl(value)
    }

    fun getTaskRowViewModel(entity: Task): TaskRowViewModel {
        val value = entity
        return TaskRowViewModelImpl(value)
    }

    fun getActivityRowViewModel(entity: ActivityEntity): ActivityRowViewModel {
        val value = entity
        return ActivityRowViewModelImpl(value)
    }

    /**
     * Same pattern as the other list builders: one row per activity, in input order, with
     * duplicates kept.
     */
    fun getActivitiesViewModelList(entities: List<ActivityEntity>): ViewModelList<ActivityRowViewModel> {
        val entries = entities
        return object : ViewModelList<ActivityRowViewModel> {
            override val viewModels: MutableList<ActivityRowViewModel> =
                entries.map { getActivityRowViewModel(it) } . toMutableList()
        }
    }

    fun getTasksViewModelList(entities: List<Task>): ViewModelList<TaskRowViewModel> {
        val entries = entities
        return object : ViewModelList<TaskRowViewModel> {
            override val viewModels: MutableList<TaskRowViewModel> =
                entries.map { getTaskRowViewModel(it) } . toMutableList()
        }
    }

    fun getDealsViewModelList(entities: List<Opportunity>): ViewModelList<DealRowViewModel> {
        val entries = entities
        return object : ViewModelList<DealRowViewModel> {
            override val viewModels: MutableList<DealRowViewModel> =
                entries.map { getDealRowViewModel(it) } . toMutableList()
        }
    }

    /**
     * The pipeline body is taken from scene.sceneData.body here. The impl still receives the full
     * scene and this parser as well.
     */
    fun getPipelineViewModel(scene: ShowPipelineScene): PipelineViewModel {
        val pipeline = scene.sceneData.body
        return PipelineViewModelImpl(
            this,
            scene,
            pipeline
        )
    }

    fun getEventSummaryRowViewModel(entity: EventSummary): EventSummaryRowViewModel {
        val value = entity
        return EventSummaryRowViewModelImpl(value)
    }

    /**
     * Despite its name, this returns a list with one summary row per EventSummary, in input order.
     */
    fun getSummaryEventViewModel(entities: List<EventSummary>): ViewModelList<EventSummaryRowViewModel> {
        val entries = entities
        return object : ViewModelList<EventSummaryRowViewModel> {
            override val viewModels: MutableList<EventSummaryRowViewModel> =
                entries.map { getEventSummaryRowViewModel(it) } . toMutableList()
        }
    }

    fun getWhatsNextViewModel(entity: WhatsNext): WhatsNextViewModel {
        return WhatsNextViewModelImpl(
            this,
            entity
        )
    }

    /**
     * Both help-row getters return HelpRowViewModel, one from a Section and one from a
     * FormInputLisHelpEntity. getHelpViewModel uses only the Section form.
     */
    fun getHelpRowViewModel(section: Section): HelpRowViewModel {
        return HelpRowViewModelImpl(section)
    }

    fun getFormInputListHelpRowViewModel(entity: FormInputLisHelpEntity): HelpRowViewModel {
        return FormInputListHelpRowViewModelImpl(entity)
    }

    fun getHelpViewModel(sections: List<Section>): ViewModelList<HelpRowViewModel> {
        val entities = sections
        return object : ViewModelList<HelpRowViewModel> {
            override val viewModels: MutableList<HelpRowViewModel> =
                entities.map { getHelpRowViewModel(it) } . toMutableList()
        }
    }

    /**
     * Each string becomes its own row. Order and duplicates are kept, so ["a","a"] yields two
     * rows.
     */
    fun getFormInputStringListModel(values: List<String>): ViewModelList<StringsFormInputListViewModel> {
        val entries = values
        return object : ViewModelList<StringsFormInputListViewModel> {
            override val viewModels: MutableList<StringsFormInputListViewModel> =
                entries.map{ getFormInputViewModel(it) }.toMutableList()
        }
    }

    /**
     * Rows here are built as FormInputListHelpViewModel through the private helper, not as
     * HelpRowViewModel.
     */
    fun getFormInputHelpModel(entities: List<FormInputLisHelpEntity>): ViewModelList<FormInputListHelpViewModel>{
        val entries = entities
        return object : ViewModelList<FormInputListHelpViewModel> {
            override val viewModels: MutableList<FormInputListHelpViewModel> =
                entries.map{ getFormInputListHelpViewModel(it) }.toMutableList()
        }
    }

    private fun getFormInputViewModel(value: String): StringsFormInputListViewModel {
        return StringsFormInputListViewModelImpl(value)
    }

    private fun getFormInputListHelpViewModel(value: FormInputLisHelpEntity): FormInputListHelpViewModel{
        return FormInputListHelpViewModelImpl(value)
    }

    fun getCommentViewModel(entity: ActivityEntity): CommentViewModel {
        return CommentViewModelImpl(entity)
    }

    fun getActivityBriefBodyViewModel(entity: ActivityEntity): ActivityBriefBodyViewModel {
        return ActivityBriefBodyViewModelImpl(entity)
    }

    fun getTextHeaderViewModel(
        entity: BaseEntity,
        text: String
    ): TextHeaderViewModel {

        // The impl takes the text first and the entity second, the reverse of this method's
        // parameters.
        return TextHeaderViewModelImpl(text, entity)
    }

    /**
     * The check-in header's text is always the activity's company. The body is built from the same
     * activity.
     */
    fun getCheckinViewModel(entity: ActivityEntity): ActivityBriefViewModel {

        return object : ActivityBriefViewModel{
            override val header: TextHeaderViewModel =
                getTextHeaderViewModel(entity, entity.company)
            override val body: ActivityBriefBodyViewModel =
                getActivityBriefBodyViewModel(entity)
        }
    }

    fun getCommentRowViewModel(entity: ActivityEntity): CommentRowViewModel{
        return CommentRowViewModelImpl(entity)
    }
    /**
     * This overload wraps an already prepared content and date text. The overload taking an
     * ActivityEntity returns a list instead.
     */
    fun getLastCommentSuggestionViewModel(
        content: String,
        date: String
    ): LastCommentSuggestionViewModel{
        return LastCommentSuggestionViewModelImpl(content, date)
    }
    fun getOpportunitiesSuggestionViewModel(
        content: String,
        count: String
    ): OpportunitiesSuggestionViewModel {
        return OpportunitiesSuggestionViewModelImpl(content, count)
    }
    /**
     * The returned list always holds exactly one comment row, built from the given activity.
     */
    fun getLastCommentSuggestionViewModel(entity: ActivityEntity): ViewModelList<CommentRowViewModel>{

        return object : ViewModelList<CommentRowViewModel>{
            override val viewModels =
                    mutableListOf(getCommentRowViewModel(entity))
        }
    }
    /**
     * Resolution takes two steps. context.getString turns the resource id into a key string, and
     * the repository then maps that key to the literal that is returned. A missing resource id
     * makes getString throw Resources.NotFoundException.
     */
    internal fun getStringByKey(
        key: Int
    ): String {
        return repository.getLiteralByKeySync(context.getString(key))
    }
}
