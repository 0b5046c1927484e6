/*
 * Standalone RecyclerView adapter for chosen attendees. It keeps its own mutable copy of the given
 * list and binds each row's title, address, optional logo and an availability status that a
 * presenter in each holder loads. A row's three-dots button removes the attendee and reports its
 * id through onItemRemoved. Every change redraws the whole list with notifyDataSetChanged.
 */
package com.veldatia.forcemanager.features.calendar_rsvp.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.veldatia.forcemanager.databinding.LayoutRowAttendeeBinding
import com.veldatia.forcemanager.features.calendar_rsvp.model.Attendee
import com.veldatia.forcemanager.features.calendar_rsvp.presenters.AttendeeCRUDRowPresenterImpl
import com.veldatia.forcemanager.features.calendar_rsvp.presenters.AttendeeViewPresenterContract
import com.veldatia.forcemanager.features.calendar_rsvp.view.view_model.AttendeeCRUDViewModel
import com.veldatia.forcemanager.utils.kotlin_extensions.toGone

class EntityListSelectorAdapter(
    private val context: Context,
    val mAttendees: List<AttendeeCRUDViewModel>
) :
    RecyclerView.Adapter<EntityListSelectorAdapter.AttendeeViewHolder>() {
    /**
     * A separate copy, so adding, removing and updateData never change the caller's list, and
     * mAttendees keeps only the initial contents.
     */
    private val originalList: MutableList<AttendeeCRUDViewModel> = mAttendees.toMutableList()
    /**
     * Defaults to a no-op. The owner sets it to learn which attendee id was removed through a row
     * button.
     */
    var onItemRemoved: (id: Long) -> Unit = { }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AttendeeViewHolder {
        val binding = LayoutRowAttendeeBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )

        return AttendeeViewHolder(binding)
    }

    /**
     * Item ids are simply positions, so an id follows the row slot and not the attendee.
     */
    override fun getItemId(position: Int) = position.toLong()

    override fun onBindViewHolder(holder: AttendeeViewHolder, position: Int) {
        holder.bind(originalList[position])
    }

    override fun getItemCount() = originalList.size


    /**
     * Replaces the whole contents, then refreshes every row.
     */
    fun updateData(newList: List<AttendeeCRUDViewModel>) {
        originalList.clear()
        originalList.addAll(newList)
        notifyDataSetChanged()
    }

    fun removeItem(item: AttendeeCRUDViewModel) {
        // Removes the first element equal to item. If none is equal, the list stays the same but
        // is still fully refreshed.
        originalList.remove(item)
        notifyDataSetChanged()
    }

    fun addItem(newItem: AttendeeCRUDViewModel) {
        originalList.add(newItem)
        notifyDataSetChanged()
    }

    fun getItems(): List<AttendeeCRUDViewModel> {
        // Returns the live backing list rather than a copy, so later adds and removals show
        // through to the caller.
        return originalList
    }

    inner class AttendeeViewHolder(private val binding: LayoutRowAttendeeBinding) :
        RecyclerView.ViewHolder(binding.root), AttendeeViewPresenterContract.AttendeeCrudRowView {

        /**
         * Each holder builds its own presenter with itself as the view, and availability results
         * come back through setAvailability.
         */
        private var mPresenter: AttendeeViewPresenterContract.AttendeeCrudRowPresenter =
            AttendeeCRUDRowPresenterImpl(this@AttendeeViewHolder)

        fun bind(attendee: AttendeeCRUDViewModel) {
            // Every bind asks for availability using the attendee id converted to Int and the
            // event's start and end times. Until the result arrives, the subtitle shows the
            // address.
            mPresenter.loadAvailability(
                attendee.id.toInt(),
                attendee.getEventInitTime(),
                attendee.getEventEndTime()
            )
            binding.widgetStandardTitle.text = attendee.title
            binding.widgetStandardSubtitle.text = attendee.address

            // Manage image logo if exists
            attendee.logoUrl?.let { logoUrl ->
                binding.widgetEntityAddIcon.visibility = View.VISIBLE
                binding.widgetEntityAddIcon.setLogo(logoUrl)
            } ?: binding.widgetEntityAddIcon.toGone()

            // The row is removed from the adapter first, and then the owner is told the attendee's
            // id.
            binding.widgetStandardThreeDotsImg.setOnClickListener {
                removeItem(attendee)
                onItemRemoved(attendee.id)
            }

        }

        override fun setAvailability(availability: Attendee.AttendeeAvailability) {
            // The availability result overwrites the address in the subtitle with a localized
            // availability label and its matching text color.
            binding.widgetStandardSubtitle.apply {
                setTextKey(availability.getLiteralKey())
                setTextColor(ContextCompat.getColor(context, availability.getTextColor()))
            }
        }
    }
}
