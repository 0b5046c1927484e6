/*
 * Keeps one list of attendees for an event or task and shows it in three pickers by attendee type:
 * contacts, users and external email addresses. Each picker's add action opens a selection screen,
 * and the result returns through an activity-result launcher. The result is merged into
 * `mAttendeesList`, and the list is then passed again to an activity-scoped
 * `AttendeeSelectionViewModel`. The view model's `filteredList` is split back across the three
 * adapters, and each adapter's removal callback deletes from that same list. The adapters are
 * built from whatever list `mAttendeesList` holds when `configViews` runs, and `onCreate` must
 * have created the view model before that.
 */
package com.veldatia.forcemanager.features.calendar_rsvp.view.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import com.veldatia.forcemanager.EntityBreadCrumb
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.Settings
import com.veldatia.forcemanager.databinding.FragmentAttendeesCrudBinding
import com.veldatia.forcemanager.features.calendar_rsvp.model.Attendee
import com.veldatia.forcemanager.features.calendar_rsvp.model.Attendee.AttendeeType.ATTENDEE_TYPE_CONTACT
import com.veldatia.forcemanager.features.calendar_rsvp.model.Attendee.AttendeeType.ATTENDEE_TYPE_EXTERNAL_USER
import com.veldatia.forcemanager.features.calendar_rsvp.model.Attendee.AttendeeType.ATTENDEE_TYPE_USER
import com.veldatia.forcemanager.features.calendar_rsvp.view.activities.AttendeesCRUDListActivity
import com.veldatia.forcemanager.features.calendar_rsvp.view.activities.InviteAttendeeByEmailActivity
import com.veldatia.forcemanager.features.calendar_rsvp.view.adapter.EntityListSelectorAdapter
import com.veldatia.forcemanager.features.calendar_rsvp.view.view_model.AttendeeCRUDViewModel
import com.veldatia.forcemanager.managers.IntentManager
import com.veldatia.forcemanager.model.MultiSelectEntity
import com.veldatia.forcemanager.ui.fragments.BaseFragment
import com.veldatia.forcemanager.ui.widget.nylas.manager.NylasManager
import com.veldatia.forcemanager.utils.kotlin_extensions.toGone
import com.veldatia.forcemanager.viewmodel.AttendeeSelectionViewModel

/**
 * `mCompanyId` of -1 means the event has no company. The contact picker's `configWidget` gets true
 * only when a company is set, and the user and email pickers get true only when none is.
 */
class AttendeesCRUDFragment(
    private val mCompanyId: Long = -1L,
    private val mEnvironmentId: Int = -1,
    private val isTask: Boolean = false,
) : BaseFragment() {
    /**
     * Non-null only between `onCreateView` and `onDestroyView`; reading `binding` outside that
     * window throws.
     */
    private var _binding: FragmentAttendeesCrudBinding? = null
    private val binding get() = _binding!!

    /**
     * Scoped to the host activity, so every fragment of that activity using this class shares one
     * instance.
     */
    private lateinit var attendeeViewModel: AttendeeSelectionViewModel
    /**
     * Null until `configViews` creates it; the code that refreshes adapters uses `?.` and skips
     * them while they are null.
     */
    var contactsAdapter: EntityListSelectorAdapter? = null
    var usersAdapter: EntityListSelectorAdapter? = null
    var emailAdapter: EntityListSelectorAdapter? = null

    /**
     * Stays -1 until `notifyEventStartTimeModified` is called, and is copied into every attendee
     * built in `onAttendeesModified`.
     */
    private var mEventStartTime: Long = -1
    private var mEventEndTime: Long = -1

    /**
     * Built once at construction and reused by both pickers. `onNewUserClick` overwrites
     * "relateEntityVisibility" on this same object, so later contact launches send the overwritten
     * value.
     */
    val filter: EntityBreadCrumb = EntityBreadCrumb().apply {
        put(EntityBreadCrumb.SELECT_ITEM, 1)
        put(1, mCompanyId)
        // -1 (an event without a branch) restricts the pickers to no branch at all.
        if (mEnvironmentId > 0) setEnvironmentId(mEnvironmentId)
        put(
            "relateEntityVisibility",
            16
        )

    }
    /**
     * Holds attendees of all three types together; each adapter works on its own filtered copy.
     */
    private var mAttendeesList: MutableList<AttendeeCRUDViewModel> = mutableListOf()

    /**
     * A cancelled result or missing data leaves the list unchanged.
     */
    private val inviteContactLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
            if (activityResult.resultCode == Activity.RESULT_OK) {
                activityResult.data?.let { intent ->
                    onAttendeesModified(intent, Attendee.AttendeeType.ATTENDEE_TYPE_CONTACT)
                }
            }

        }

    private val inviteUsersLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
            if (activityResult.resultCode == Activity.RESULT_OK) {
                activityResult.data?.let { intent ->
                    onAttendeesModified(intent, Attendee.AttendeeType.ATTENDEE_TYPE_USER)
                }
            }

        }

    private val inviteEmailLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
            if (activityResult.resultCode == Activity.RESULT_OK) {
                // This screen returns ready-built `AttendeeCRUDViewModel` items, which are
                // appended as they are rather than converted from `MultiSelectEntity`.
                activityResult.data?.let { data ->
                    data.getParcelableArrayListExtra<AttendeeCRUDViewModel>("attendeesList")
                        ?.let { list ->
                            mAttendeesList.addAll(list)
                            attendeeViewModel.initializeData(mAttendeesList)
                            emailAdapter?.updateData(mAttendeesList.filter { attendeesCRUD ->
                                attendeesCRUD.attendeeType == Attendee.AttendeeType.ATTENDEE_TYPE_EXTERNAL_USER
                            })
                        }
                }
            }
        }

    override fun configViews() {
        super.configViews()

        val context = requireContext()

        // `toMutableList` gives each adapter its own list, so adapter edits do not change
        // `mAttendeesList` directly; the removal callbacks below keep the two in step.
        contactsAdapter = EntityListSelectorAdapter(
            context,
            mAttendeesList.filter { attendeesCRUD -> attendeesCRUD.attendeeType == ATTENDEE_TYPE_CONTACT }
                .toMutableList()
        )

        usersAdapter = EntityListSelectorAdapter(
            context,
            mAttendeesList.filter { attendeesCRUD -> attendeesCRUD.attendeeType == ATTENDEE_TYPE_USER }
                .toMutableList()
        )
        emailAdapter = EntityListSelectorAdapter(
            context,
            mAttendeesList.filter { attendeesCRUD -> attendeesCRUD.attendeeType == ATTENDEE_TYPE_EXTERNAL_USER }
                .toMutableList()
        )

        // Removes every entry with the removed id, whatever its type.
        contactsAdapter?.onItemRemoved = {
            mAttendeesList.removeIf { item -> item.id == it }
        }
        usersAdapter?.onItemRemoved = {
            mAttendeesList.removeIf { item -> item.id == it }
        }
        emailAdapter?.onItemRemoved = {
            mAttendeesList.removeIf { item -> item.id == it }
        }

        // A task keeps only the contact picker.
        if (isTask) {
            binding.fragmentAttendeesCrudEntitySelectorUser.toGone()
            binding.fragmentAttendeesCrudEntitySelectorOthers.toGone()
        }

        // The `!!` assertions hold because all three adapters were assigned just above.
        binding.apply {
            fragmentAttendeesCrudEntitySelectorContact.configWidget(
                mCompanyId != -1L, ATTENDEE_TYPE_CONTACT, contactsAdapter!!, onNewContactClick()
            )

            fragmentAttendeesCrudEntitySelectorUser.configWidget(
                mCompanyId == -1L, ATTENDEE_TYPE_USER, usersAdapter!!, onNewUserClick()
            )

            fragmentAttendeesCrudEntitySelectorOthers.configWidget(
                mCompanyId == -1L, ATTENDEE_TYPE_EXTERNAL_USER, emailAdapter!!, onNewEmailClick()
            )

        }
        configureBannerTexts()

        // Fires on every `initializeData` or `filter` call on the shared view model, so search
        // results and merges both reach the adapters by this path.
        attendeeViewModel.filteredList.observe(viewLifecycleOwner) { newAttendeeList ->
            val users = newAttendeeList.filter {
                it.attendeeType == ATTENDEE_TYPE_USER
            }
            val contacts = newAttendeeList.filter {
                it.attendeeType == ATTENDEE_TYPE_CONTACT
            }
            val emails = newAttendeeList.filter {
                it.attendeeType == ATTENDEE_TYPE_EXTERNAL_USER
            }
            usersAdapter?.updateData(users)
            contactsAdapter?.updateData(contacts)
            emailAdapter?.updateData(emails)
        }


        // Skips ids already held. For example, with held ids {1,2} and argument ids {2,3}, only 3
        // is added.
        arguments?.getParcelableArrayList<AttendeeCRUDViewModel>("attendeesList")?.let {
            val currentIds = mAttendeesList.map { attendee -> attendee.id }.toSet()
            mAttendeesList.addAll(it.filter { attendee -> currentIds.contains(attendee.id).not() })
            attendeeViewModel.initializeData(mAttendeesList)
        }
    }

    private fun configureBannerTexts() {
        val isNylasServiceInvalid = Settings.isNylasEnabled(context).not()

        // Tasks never show the sync warning
        val isNylasInvalid = !isTask && (isNylasServiceInvalid
                || Settings.getNylasLastStatus(context) in listOf(
            NylasManager.NylasStatus.PENDING_CONFIG.statusId,
            NylasManager.NylasStatus.STOPPED.statusId,
        ))

        val isEventWithoutCompany = mCompanyId == -1L


        if (isNylasInvalid || isEventWithoutCompany) {
            // The combined case must come first; otherwise a single-cause branch would match and
            // show only one of the two messages.
            when {
                isEventWithoutCompany && isNylasInvalid -> {
                    binding.fragmentAttendeesCrudBanner.apply {

                        setTexts(
                            this@AttendeesCRUDFragment.context,
                            R.string.key_warning_select_company_before_contact,
                            R.string.key_label_attendees_sincro_disabled
                        )
                    }

                }

                isEventWithoutCompany -> {
                    binding.fragmentAttendeesCrudBanner.apply {
                        setTexts(
                            this@AttendeesCRUDFragment.context,
                            R.string.key_warning_select_company_before_contact
                        )
                    }
                }

                isNylasInvalid -> {
                    binding.fragmentAttendeesCrudBanner.apply {
                        setTexts(
                            this@AttendeesCRUDFragment.context,
                            R.string.key_label_attendees_sincro_disabled
                        )
                    }


                }
            }
        } else {
            // Hidden when a company is set and sync needs no warning.
            binding.fragmentAttendeesCrudBanner.apply {
                toGone()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // `requireActivity` is needed so that the same view model instance is shared across the
        // activity.
        attendeeViewModel =
            ViewModelProvider(
                requireActivity()
            )[AttendeeSelectionViewModel::class.java]
        attendeeViewModel.initializeData(mAttendeesList)
    }


    /**
     * Does nothing when the event has no company. Otherwise it sends the contacts already chosen
     * under "list" as `MultiSelectEntity` items.
     */
    fun onNewContactClick(): View.OnClickListener {
        return View.OnClickListener {
            if (mCompanyId == -1L) return@OnClickListener
            val contactList =
                mAttendeesList.filter { attendeesCRUD -> attendeesCRUD.attendeeType == ATTENDEE_TYPE_CONTACT }
            val intent =
                IntentManager.intentListMultiSelectItem(2, filter)
            intent?.putParcelableArrayListExtra(
                "list",
                getSelectedItems(
                    ArrayList(contactList),
                    ATTENDEE_TYPE_CONTACT
                )
            )
            // `intentListMultiSelectItem` may return null, and then no screen is launched.
            intent?.let { inviteContactLauncher.launch(it) }

        }
    }

    private fun onNewUserClick(): View.OnClickListener {
        return View.OnClickListener {
            val usersList = mAttendeesList.filter { attendeesCRUD ->
                attendeesCRUD.attendeeType == ATTENDEE_TYPE_USER
            }

            // Written before each launch, and never restored afterwards.
            filter.put(
                "relateEntityVisibility",
                EntityBreadCrumb.ARG_AGENDA_VIEW_ATTENDEES
            )

            val intent =
                IntentManager.intentListMultiSelectItem(
                    12,
                    filter
                )
            intent?.putParcelableArrayListExtra(
                "list",
                getSelectedItems(
                    ArrayList(usersList),
                    ATTENDEE_TYPE_USER
                )
            )

            intent?.let { inviteUsersLauncher.launch(it) }

        }
    }

    /**
     * Sends no current selection; whatever this screen returns is appended by
     * `inviteEmailLauncher`.
     */
    private fun onNewEmailClick(): View.OnClickListener {
        return View.OnClickListener {

            val intent =
                Intent(activity, InviteAttendeeByEmailActivity::class.java)
            inviteEmailLauncher.launch(intent)
        }

    }

    /**
     * Keeps only items of `attendeeType`, and maps `title` to name, `address` to email and
     * `company` to company name in a `MultiSelectEntity`.
     */
    private fun getSelectedItems(
        listItems: ArrayList<AttendeeCRUDViewModel>,
        attendeeType: Attendee.AttendeeType
    ): ArrayList<MultiSelectEntity> {
        val list = arrayListOf<MultiSelectEntity>()
        listItems.forEach {
            if (it.attendeeType == attendeeType) {
                list.add(
                    MultiSelectEntity(
                        it.id,
                        it.title,
                        it.address,
                        it.company
                    )
                )
            }
        }
        return list
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAttendeesCrudBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Keeps the caller's list object itself, so later merges and removals change the caller's list
     * too.
     */
    fun setData(list: ArrayList<AttendeeCRUDViewModel>) {
        mAttendeesList = list
    }

    /**
     * Null is searched as an empty string.
     */
    fun search(searchedText: String?) {
        attendeeViewModel.filter(searchedText ?: "")
    }

    /**
     * Builds attendees with status `NOT_ANSWERED` and the current event times. Any type other than
     * contact is sent to `usersAdapter`. If the data or its "list" extra is missing, nothing is
     * merged, but the menu is still refreshed.
     */
    private fun onAttendeesModified(data: Intent?, attendeeType: Attendee.AttendeeType) {
        data?.let {
            it.getParcelableArrayListExtra<MultiSelectEntity>("list")?.toList()
        }?.map {
            AttendeeCRUDViewModel(
                it.id,
                attendeeType,
                it.email,
                it.name,
                it.phone,
                it.getmCompanyName(),
                Attendee.AttendeeStatus.ATTENDEE_STATUS_NOT_ANSWERED,
                mEventStartTime,
                mEventEndTime
            )
        }?.let { list ->
            if (attendeeType == ATTENDEE_TYPE_CONTACT) {

                // Merging happens only after the adapter exists, and it must come before
                // `updateData` so that the view model is seeded with the merged list.
                contactsAdapter?.let {
                    checkRepeatedEntities(list, attendeeType)
                    it.updateData(list)
                }
            } else {
                usersAdapter?.let {
                    checkRepeatedEntities(list, attendeeType)
                    it.updateData(list)
                }


            }
        }
        (context as? AttendeesCRUDListActivity)?.refreshOptionsMenu()

    }

    /**
     * Treats `attendees` as the whole new selection for `type`. For example, held contacts {1,2}
     * plus user {5}, with result [2,3], drops contact 1. Contact 2 keeps its old object, 3 is
     * added, and user 5 is untouched. The view model is then seeded again with the result.
     */
    fun checkRepeatedEntities(
        attendees: List<AttendeeCRUDViewModel>,
        type: Attendee.AttendeeType
    ) {

        val ids = attendees.map { it.id }.toSet()
        mAttendeesList.removeAll {
            (it.attendeeType == type).and(ids.contains(it.id).not())
        }
        val currentIds = mAttendeesList.map { it.id }.toSet()
        mAttendeesList.addAll(attendees.filter { currentIds.contains(it.id).not() })

        attendeeViewModel.initializeData(mAttendeesList)
    }


    /**
     * Counts attendees of all types, not only those matching a search.
     */
    fun getTotalItems(): Int {
        return mAttendeesList.size
    }

    /**
     * Stores the times for attendees added later. It then updates in place only the items already
     * in `usersAdapter`; contacts and email attendees keep their old times.
     */
    fun notifyEventStartTimeModified(newEventStartTime: Long, newEventEndTime: Long) {
        mEventStartTime = newEventStartTime
        mEventEndTime = newEventEndTime

        usersAdapter?.run {
            getItems().forEach { item ->
                item.setNewEventInitTime(newEventStartTime)
                item.setNewEventEndTime(newEventEndTime)
            }
            notifyDataSetChanged()
        }


    }
}
