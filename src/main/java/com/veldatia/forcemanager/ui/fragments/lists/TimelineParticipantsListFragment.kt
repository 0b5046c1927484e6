/*
 * Shows a searchable list of timeline participants and lets the user remove one through the view
 * model. The participants passed in are copied into a mutable list that backs the adapter, so a
 * deletion edits that list and then notifies the adapter. The adapter calls back into this
 * fragment through onAdapterDataChanged, which switches between the list and the empty-state
 * widget, and through onClickDelete when a participant's delete action is tapped.
 */
package com.veldatia.forcemanager.ui.fragments.lists

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.base.view.adapter.BaseAdapter
import com.veldatia.forcemanager.databinding.TimelineParticipantsListFragmentBinding
import com.veldatia.forcemanager.model.activity_timeline.TimelineParticipant
import com.veldatia.forcemanager.ui.strings.StringsManager
import com.veldatia.forcemanager.ui.widget.lists.EmptyListWidget
import com.veldatia.forcemanager.utils.ToastUtils
import com.veldatia.forcemanager.utils.Util
import com.veldatia.forcemanager.utils.kotlin_extensions.toGone
import com.veldatia.forcemanager.utils.kotlin_extensions.toVisible
import com.veldatia.forcemanager.viewmodel.TimelineMessageViewModel
import com.veldatia.forcemanager2.ui.adapter.TimelineParticipantViewAdapter
import com.veldatia.forcemanager2.ui.views.managers.TimelineMessagesManager
import com.veldatia.forcemanager2.ui.views.view_presenter_contracts.timeline_messages.TimelineMessagesContract
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Every parameter has a default, so a no-argument constructor exists; on that path the list starts
 * empty and both ids become -1.
 */
class TimelineParticipantsListFragment(timelineParticipants: List<TimelineParticipant> = listOf(), entityId: Long? = null, entityType: Int? = null) : Fragment(),
    BaseAdapter.AdapterDataChangedListener, TimelineMessagesContract.TimelineParticipantListener {

    companion object {
        fun newInstance(
            timelineParticipants: List<TimelineParticipant>,
            entityId: Long?,
            entityType: Int?
        ): TimelineParticipantsListFragment {
            return TimelineParticipantsListFragment(timelineParticipants, entityId, entityType)
        }
    }

    private var _binding: TimelineParticipantsListFragmentBinding? = null

    private val timelineMessageViewModel: TimelineMessageViewModel by viewModels()

    var timelineParticipants: List<TimelineParticipant> = timelineParticipants
    /**
     * A null id becomes -1L here and is passed unchanged to the delete request, as is the -1
     * entity type below.
     */
    var entityId: Long = entityId ?: -1L
    var entityType: Int = entityType ?: -1


    /**
     * Copied once at construction, so later reassigning timelineParticipants does not change what
     * the adapter shows.
     */
    var mutableParticipants: MutableList<TimelineParticipant> = timelineParticipants.toMutableList()

    /**
     * Throws if read before onCreateView has set _binding.
     */
    private val binding get() = _binding!!

    /**
     * Built lazily on its first use in onViewCreated, with this fragment as both the data-changed
     * listener and the delete listener.
     */
    val mAdapter: TimelineParticipantViewAdapter by lazy { TimelineParticipantViewAdapter(context, mutableParticipants, this, this)}

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = TimelineParticipantsListFragmentBinding.inflate(inflater, container, false)
        val root: View = binding.root
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.participantsRecyclerView.layoutManager = LinearLayoutManager(activity)
        binding.participantsRecyclerView.adapter = mAdapter
        // Sets up the empty-state widget, which is only shown when the adapter reports no items.
        binding.participantsEmptyScreen.setData(0,0,0,0,null, true)
    }

    fun search(searchedText: String?) {
        // The adapter's Filter does the matching, so the visible rows change when the filter
        // publishes its results.
        mAdapter.filter.filter(searchedText);
    }

    /**
     * Keeps exactly one of the list and the empty-state widget visible.
     */
    override fun onAdapterDataChanged(hasItems: Boolean) {
        if (hasItems) {
            binding.participantsRecyclerView.toVisible()
            binding.participantsEmptyScreen.toGone()
        } else {
            binding.participantsRecyclerView.toGone()
            binding.participantsEmptyScreen.toVisible()
        }
    }

    override fun onClickDelete(position: Int, item: TimelineParticipant) {

        // Without a data connection no request is sent, and only a no-connection toast is shown.
        if (Util.isDataConnectionEnabled(context)) {
            CoroutineScope(Dispatchers.Main).launch {
                // The result is only handled when the context is an Activity; otherwise the
                // callback does nothing.
                timelineMessageViewModel.deleteTimelineParticipant(entityType, entityId, item.id) { success ->
                    if (context is Activity)
                        (context as Activity).runOnUiThread {
                            if (success) {
                                // Shared flag telling the manager that the participant list
                                // changed.
                                TimelineMessagesManager.needRefreshParticipants = true
                                // Removes the clicked item by its current index in the list. The
                                // list and the adapter notification must change together so
                                // RecyclerView's item count matches the data.
                                val index = mutableParticipants.indexOf(item)
                                // indexOf relies on equality, so if the item is no longer in the
                                // list nothing is removed, but the success toast below still
                                // appears.
                                if (index >= 0) {
                                    mutableParticipants.removeAt(index)
                                    mAdapter.notifyDataSetChanged()
                                }

                                // The message includes the removed participant's name.
                                val text = StringsManager.getString(context as Activity, R.string.key_label_success_remove_participant_desc, item.name)

                                ToastUtils.makeTextAndShowShort(context as Activity, text)
                            } else {
                                // On failure the list is left unchanged and only the error toast
                                // is shown.
                                val text = StringsManager.getString(context as Activity, R.string.key_label_error_remove_particpant_desc, item.name)
                                ToastUtils.makeTextAndShowShort(context as Activity, text)
                            }
                        }

                }
            }
        } else
            ToastUtils.makeTextAndShowShort(context, R.string.error_no_connection)

    }
}
