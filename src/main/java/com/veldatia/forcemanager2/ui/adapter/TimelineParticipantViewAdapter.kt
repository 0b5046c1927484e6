/*
 * Lists timeline conversation participants in a RecyclerView and filters them by name. All binding
 * and counting read filteredList, which starts as the full list and is replaced by the Filter's
 * results; the listener is then told whether anything is left. Owners show a label and no remove
 * button. Everyone else gets a remove button that opens a confirmation dialog, whose action
 * records a tracking event and passes the row's position and participant to the delete listener.
 * The adapter never changes the participant list itself.
 */
package com.veldatia.forcemanager2.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView

import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.base.view.adapter.BaseAdapter
import com.veldatia.forcemanager.managers.TrackedIdEventsManager
import com.veldatia.forcemanager.managers.TrackerMixPanelManager
import com.veldatia.forcemanager.managers.tracking.TrackerGlobalManager
import com.veldatia.forcemanager.model.activity_timeline.TimelineParticipant
import com.veldatia.forcemanager.ui.crud.CrudImagesManager
import com.veldatia.forcemanager.ui.strings.StringsManager
import com.veldatia.forcemanager.ui.widget.CustomImageView
import com.veldatia.forcemanager.utils.FormatsUtils
import com.veldatia.forcemanager2.ui.views.managers.DialogManager
import com.veldatia.forcemanager2.ui.views.view_presenter_contracts.timeline_messages.TimelineMessagesContract

import java.util.ArrayList
import java.util.Locale

class TimelineParticipantViewAdapter(
    private val context: Context?,
    private val timelineParticipants: List<TimelineParticipant>,
    private val dataChangedListener: BaseAdapter.AdapterDataChangedListener,
    private val deleteOnClickListener: TimelineMessagesContract.TimelineParticipantListener
) : RecyclerView.Adapter<TimelineParticipantViewAdapter.TimelineParticipantViewHolder>(), Filterable {
    /**
     * Same list object as timelineParticipants until a filter runs; positions handed out by this
     * adapter index into this list.
     */
    private var filteredList: List<TimelineParticipant> = timelineParticipants

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimelineParticipantViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_timeline_participant_list, parent, false)
        return TimelineParticipantViewHolder(view)
    }

    override fun onBindViewHolder(holder: TimelineParticipantViewHolder, position: Int) {
        val timelineParticipant = filteredList[position]

        holder.name.text = timelineParticipant.name
        // The owner label and the remove button are exclusive, so an owner can't be removed from
        // this row.
        holder.owner.visibility = if (timelineParticipant.owner) View.VISIBLE else View.GONE
        holder.removeButton.visibility =
            if (timelineParticipant.owner) View.GONE else View.VISIBLE

        if (holder.owner.visibility == View.VISIBLE) {
            // Anchor the end of the name to the start of the owner label
            val layoutParams = ConstraintSet()
            // Cloning copies the row's current constraints, so applying the set back changes only
            // the name's end connection.
            layoutParams.clone(holder.layout)
            layoutParams.connect(
                holder.name.id,
                ConstraintSet.END,
                holder.owner.id,
                ConstraintSet.START
            )
            layoutParams.applyTo(holder.layout)
        }

        // The participant id is held as a string and parsed to a Long for the image call.
        CrudImagesManager.setImage(
            context, holder.image, timelineParticipant.name,
            FormatsUtils.parseLong(timelineParticipant.id), 12,
            CrudImagesManager.iconTextSize.MEDIUM, R.color.grey_500, false
        )
        // Rebuilt on every bind so the callback carries this bind's position and participant.
        // While a filter is active, that position refers to filteredList, not
        // timelineParticipants.
        holder.removeButton.setOnClickListener { view ->
            DialogManager.createDialog(
                context,
                StringsManager.getString(R.string.key_label_remove_participant),
                StringsManager.getString(
                    context,
                    R.string.key_label_remove_participant_description
                ),
                false,
                StringsManager.getString(context, R.string.key_label_accept),
                StringsManager.getString(context, R.string.key_action_cancel),
                "",
                {
                    // The delete event is tracked under the timeline conversation action before
                    // the delete listener is called.
                    TrackerGlobalManager.trackEvent(
                        context,
                        TrackedIdEventsManager.getTimelineConversationActionEvent(TrackerMixPanelManager.FB_FUNCTIONALITY.DELETE_PARTICIPANT.trackingName),
                        TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL
                    )
                    deleteOnClickListener.onClickDelete(position, timelineParticipant)
                }
            ).show()
        }
    }

    override fun getItemCount(): Int {
        return filteredList.size
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            /**
             * Matching is a case-insensitive substring test on the name. Example: the query "AL"
             * becomes "al" and keeps a participant named "Global Sales" but not "Team Lead". An
             * empty query returns the unfiltered list.
             */
            override fun performFiltering(charSequence: CharSequence?): FilterResults {
                val charString = charSequence.toString().lowercase(Locale.ROOT)
                val result =
                    if (charString.isEmpty()) timelineParticipants else {
                        val filteredList = ArrayList<TimelineParticipant>()
                        timelineParticipants.forEach { client ->
                            if (client.name.lowercase(Locale.ROOT)
                                    .contains(charString)
                            ) {
                                filteredList.add(client)
                            }
                        }
                        filteredList
                    }

                val filterResults= FilterResults()
                filterResults.values = result
                return filterResults
            }

            override fun publishResults(charSequence: CharSequence?, filterResults: FilterResults?) {
                // Swaps in the filter result and rebinds every row. itemCount now reflects the
                // filtered list, so the listener receives true only if at least one participant
                // matched.
                filteredList = filterResults?.values as ArrayList<TimelineParticipant>
                notifyDataSetChanged()
                dataChangedListener.onAdapterDataChanged(itemCount > 0)
            }
        }
    }

    /**
     * Looks up each row view once, when the holder is created, so binding doesn't search the view
     * tree again.
     */
    class TimelineParticipantViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        var image: CustomImageView = view.findViewById(R.id.row_timeline_participant_list_image)
        var name: TextView = view.findViewById(R.id.row_timeline_participant_list_text)
        var owner: TextView = view.findViewById(R.id.row_timeline_participant_list_owner)
        var removeButton: CustomImageView =
            view.findViewById(R.id.row_timeline_participant_list_remove_button)
        var layout: ConstraintLayout = view.findViewById(R.id.row_timeline_participant)
    }
}
