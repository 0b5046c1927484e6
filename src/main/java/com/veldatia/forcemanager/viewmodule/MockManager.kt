/*
 * Holds fixed sample view models for the UI. Factory functions wrap plain strings, ints and flags
 * into row, header and value view-model implementations. A long series of vals holds one prebuilt
 * instance per screen or component. These vals are created once, in declaration order, the first
 * time the object is initialized, and many receive `this` so they can pull other instances or
 * factories from it. A composite mock therefore relies on its parts being declared above it. A
 * field declared below a consumer is still unset, and reads as null, while that consumer is being
 * constructed.
 */
package com.veldatia.forcemanager.viewmodule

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
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.EventNextViewModel
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.EventRowViewModel
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.EventSummaryRowViewModel
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.EventViewModel
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.HelpRowViewModel
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.InformationViewModel
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.LastCommentSuggestionViewModel
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.LinkedEntitiesViewModel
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

/**
 * As a Kotlin object it has one instance, initialized on first access to any member other than a
 * const.
 */
object MockManager {

    private const val LONG_COMMENT =
        "“My money's in that office, right? If she start giving me some bullshit about it ain't there, and we got to go someplace else and get it, I'm gonna shoot you in the head then and there. Then I'm gonna shoot that bitch in the kneecaps, find out where my goddamn money is. She gonna tell me too. Hey, look at me when I'm talking to you, motherfucker. You listen: we go in there…”"
    /**
     * Because this is a const val, its text is inlined into callers at compile time. Reading it
     * does not trigger object initialization, and changing it requires recompiling the callers.
     */
    const val companyName = "Company name"

    /**
     * Forwards every argument unchanged and in the same order. Like every factory here except
     * createActivityRowViewModel, it is internal, so it can only be called within the module.
     */
    internal fun createTaskRowViewModel(
        name: String,
        company: String,
        contact: String,
        date: String,
        time: String,
        isCompleted: Boolean
    ): TaskRowViewModel = MockTaskRowViewModel(name, company, contact, date, time, isCompleted)

    /**
     * Forwards the arguments in declaration order. Probability is an Int while totalAmount is
     * already formatted text, so no calculation happens here.
     */
    internal fun createDealRowViewModel(
        name: String,
        probability: Int,
        totalAmount: String,
        state: String,
        isExpired: Boolean,
        dateTime: String
    ): DealRowViewModel = CreateDealRowViewModel(name, probability, totalAmount, state, isExpired, dateTime)

    /**
     * Stores the index and the three flags unchanged for one event-summary row.
     */
    internal fun createEventSummaryRowViewModel(
        index: Int,
        isDone: Boolean,
        isCompleted: Boolean,
        isAllocated: Boolean
    ): EventSummaryRowViewModel = CreateEventSummaryRowViewModel(index, isDone, isCompleted, isAllocated)

    internal fun createDoubleValueViewModel(
        left: String,
        right: String
    ): DoubleValueViewModel = CreateDoubleValueViewModel(left, right)

    /**
     * This factory is public, so it can be called from outside the module. Its parameter order
     * differs from the constructor's. Company comes first here but is the fifth constructor
     * argument, and owner moves to first. For example, ("Company name", "Owner name", content,
     * date, 0, "Activity's name") becomes CreateActivityRowViewModel("Owner name", 0, content,
     * date, "Company name", "Activity's name"). Most of these parameters are Strings, so swapping
     * positions on either side still compiles but mislabels the rows.
     */
    fun createActivityRowViewModel(
        company: String,
        owner: String,
        content: String,
        date: String,
        type: Int,
        name: String
    ): ActivityRowViewModel = CreateActivityRowViewModel(owner, type, content, date, company, name)

    /**
     * Takes the left and the right key/value pairs in that order. dealDoubleEntryViewModel below
     * calls it with Probability/8 and Total amount/10K€.
     */
    internal fun createDoubleEntryViewModel(
        lKey: String,
        lVal: String,
        rKey: String,
        rVal: String
    ): DoubleEntryViewModel = CreateDoubleEntryViewModel(lKey, lVal, rKey, rVal)

    /**
     * The vararg arrives as an Array<out String> and is passed on as that array, without a spread.
     * A call with only a title produces an empty options array.
     */
    internal fun createHelpRowViewModel(
        title: String,
        vararg options: String
    ): HelpRowViewModel = CreateHelpRowViewModel(title, options)

    /**
     * Forwards eight positional arguments, seven of them Strings, in order. The start date is
     * passed as separate day, date and month text, not as one value.
     */
    internal fun createEventRowViewModel(
        name: String,
        activityType: String,
        time: String,
        timeLeft: String,
        isExpired: Boolean,
        startDay: String,
        startDate: String,
        startMonth: String
    ): EventRowViewModel = CreateEventRowViewModel(name, activityType, time, timeLeft, isExpired, startDay, startDate, startMonth)

    /**
     * unity is kept as an Int next to the email text, with no conversion.
     */
    internal fun createContactInfoViewModel(
        email: String,
        unity: Int
    ): ContactInfoViewModel = CreateContactInfoViewModel(email, unity)

    /**
     * MockActivityBriefViewModel calls this with companyName to build its header.
     */
    internal fun createTextHeaderViewModel(text: String): TextHeaderViewModel = MockTextHeaderViewModel(text)

    internal fun createStringsFormInputListViewModel(value: String): StringsFormInputListViewModel = MockStringsFormInputListViewModel(value)

    // Mocks are built eagerly in this order; later ones may read earlier ones.
    val emailViewModels: ViewModelList<ContactInfoViewModel> = MockEmailViewModels(this)

    val telephoneViewModels: ViewModelList<ContactInfoViewModel> = TelephoneViewModels(this)

    /**
     * This is declared after both contact-info lists. They therefore already hold values if
     * MockPhonesViewModel reads them from the passed object while it is being built.
     */
    val phonesViewModel: PhonesViewModel = MockPhonesViewModel(this)

    val linkedEntitiesViewModel: LinkedEntitiesViewModel = MockLinkedEntitiesViewModel()

    val mapViewModel: MapViewModel =
        MockMapViewModel()

    val routeViewModel: RouteViewModel =
        MockRouteViewModel()

    val companyHeaderViewModel: CompanyHeaderViewModel = MockCompanyHeaderViewModel()

    /**
     * This is built after the company header, the map and the route mocks, so those fields are set
     * if MockCompanyViewModel reads them during construction.
     */
    val companyViewModel: CompanyViewModel =
        MockCompanyViewModel(this)

    val companyRowViewModel: CompanyHeaderViewModel = CompanyRowViewModel()

    val companiesListViewModel: ViewModelList<CompanyHeaderViewModel> = CompaniesListViewModel(this)

    val companiesProximityViewModel: CompaniesProximityViewModel = MockCompaniesProximityViewModel(this)

    val commentViewModel: CommentViewModel = MockCommentViewModel(this)

    val commentRowViewModel: CommentRowViewModel = MockCommentRowViewModel(this)

    val commentsListViewModel: ViewModelList<CommentRowViewModel> = CommentsListViewModel(this)

    val contactHeaderViewModel: ContactHeaderViewModel = MockContactHeaderViewModel()

    val contactInfosViewModelList: ViewModelList<ContactInfoViewModel> = ContactInfosViewModelList()

    val contactViewModel: ContactViewModel = MockContactViewModel(this)

    val taskDealHeaderViewModel: TaskDealHeaderViewModel = MockTaskDealHeaderViewModel(this)

    val taskBodyViewModel: TaskBodyViewModel = MockTaskBodyViewModel()

    val taskViewModel: TaskViewModel = MockTaskViewModel(this)

    /**
     * Created through the factory with Probability "8" and Total amount "10K€". It is declared
     * before dealViewModel, which is given the object.
     */
    val dealDoubleEntryViewModel: DoubleEntryViewModel = MockManager.createDoubleEntryViewModel("Probability", "8", "Total amount", "10K€")

    val dealViewModel: DealViewModel = MockDealViewModel(this)

    val eventNextViewModel: EventNextViewModel = MockEventNextViewModel()

    val whatsNextViewModel: WhatsNextViewModel = MockWhatsNextViewModel()

    val stringsFormInputListViewModel: ViewModelList<StringsFormInputListViewModel> = MockStringsFormInputListViewModels(this)

    val lastCommentRowViewModel: LastCommentSuggestionViewModel = MockLastCommentRowViewModel()

    val opportunitiesViewModel: OpportunitiesSuggestionViewModel = MockOpportunitiesViewModel()

    val helpViewModel: ViewModelList<HelpRowViewModel> = MockHelpViewModel(this)

    val activityBriefBodyViewModel: ActivityBriefBodyViewModel = MockActivityBriefBodyViewModel()

    /**
     * This must stay below activityBriefBodyViewModel. MockActivityBriefViewModel copies that
     * field when it is constructed, and if this line came first it would copy null.
     */
    val activityBriefViewModel: ActivityBriefViewModel = MockActivityBriefViewModel(this)

    /**
     * These lists of Spanish labels are set at this point in initialization. During construction,
     * only mocks declared below here can read them.
     */
    val activityTypes: List<String> =
        listOf("Visita de captaciòn", "Visita de seguimiento", "Cierre de lead", "Comentario", "Visita no comercial")

    val literals: List<String> =
        listOf("Querêa encontrar informaciòn", "Anadir informaciòn al sistema", "Hacer Check-In", "Planificar una reuniòn", "Crear una nueva Tarea", "Ninguna de las opciones")

    val tasksListViewModel: ViewModelList<TaskRowViewModel> = TasksListViewModel(this)

    val eventsListViewModel: ViewModelList<EventRowViewModel> = MockEventsListViewModel(this)

    val dealsListViewModel: ViewModelList<DealRowViewModel> = MockDealsListViewModel(this)

    val pipelineViewModel: PipelineViewModel = MockPipelineViewModel(this)

    val informationViewModel: InformationViewModel = MockInformationViewModel()

    val recommendationViewModel: RecommendationViewModel = MockRecommendationViewModel()

    val eventSummaryViewModel: ViewModelList<EventSummaryRowViewModel> = MockEventSummaryViewModel(this)

    val eventViewModel: EventViewModel = MockEventViewModel(this)

    val contactsListViewModel: ViewModelList<ContactHeaderViewModel> = ContactsListViewModel(this)

    /**
     * This is the last mock built. Its rows come from the factory and from companyName, not from
     * other fields, so its position does not affect its own construction.
     */
    val activitiesListViewModel: ViewModelList<ActivityRowViewModel> = MockActivitiesListViewModel(this)
}
