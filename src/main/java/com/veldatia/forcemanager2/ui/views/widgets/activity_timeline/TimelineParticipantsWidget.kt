/*
 * Shows a chip summarising an entity's timeline participants and opens their full list when
 * tapped. setData stores the participants, entity id and type, then picks the chip's look: hidden
 * when the list is empty, the single participant's name and photo, or a count with a people icon.
 * owner supplies a fallback name and id for the single-participant case and is read during
 * setData, so it must be assigned before that call. The click handler hides the keyboard, records
 * a tracking event, starts the participants list activity with the stored data and applies a slide
 * transition.
 */
package com.veldatia.forcemanager2.ui.views.widgets.activity_timeline

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.databinding.WidgetTimelineParticipantsBinding
import com.veldatia.forcemanager.managers.SoapManager
import com.veldatia.forcemanager.managers.TrackedIdEventsManager
import com.veldatia.forcemanager.managers.tracking.TrackerGlobalManager
import com.veldatia.forcemanager.model.activity_timeline.TimelineParticipant
import com.veldatia.forcemanager.ui.activity.TimelineParticipantsListActivity
import com.veldatia.forcemanager.ui.strings.StringsManager
import com.veldatia.forcemanager.utils.UtilsFunctions
import com.veldatia.forcemanager.utils.kotlin_extensions.pushFromRight
import com.veldatia.forcemanager.utils.kotlin_extensions.toInvisible
import com.veldatia.forcemanager.utils.kotlin_extensions.toVisible

class TimelineParticipantsWidget
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    private var _binding: WidgetTimelineParticipantsBinding? = null
    // Non-null only because init assigns _binding before anything reads it; any earlier access
    // would throw.
    private val binding get() = _binding!!

    var participants: List<TimelineParticipant> = mutableListOf()
    // Stays -1 until setData runs, and a chip tap before then would pass -1 to the list activity.
    private var entityId: Long = -1
    private var entityType: Int = -1
    // Fallback id and name used only when a sole participant has an empty name or an id of 0.
    var owner: Pair<Long, String> = Pair(0L, "")

    init {
        _binding = WidgetTimelineParticipantsBinding.inflate(LayoutInflater.from(context), this, true)
        binding.uiTextMultipleValuesUsersChip.setOnClickListener { onChipClick() }
    }

    fun setData(participants: List<TimelineParticipant>, entityId: Long, entityType: Int) {
        this.participants = participants
        this.entityId = entityId
        this.entityType = entityType
        // Example: 3 participants reach the size > 1 branch and the label becomes "3 " followed by
        // the localized users string.
        when {
            participants.isEmpty() -> this.toInvisible()
            participants.size == 1 -> {
                setChipOwner(participants[0])
                this.toVisible()
            }
            participants.size > 1 -> {
                setChipParticipants(participants.size)
                this.toVisible()
            }
        }
    }

    private fun onChipClick() {
        // The cast yields null when the context is not an Activity, and the transition below is
        // then skipped as well.
        UtilsFunctions.hideKeyboard(context as? Activity)
        TrackerGlobalManager.trackEvent(
            context,
            TrackedIdEventsManager.getUserClickTimelineParticipantsEvent(),
            TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL
        )
        // Passes the fields stored by the last setData, so the opened list matches what the chip
        // shows.
        context.startActivity(
            TimelineParticipantsListActivity
                .newInstance(context, participants, entityId, entityType)
        )
        (context as? Activity)?.pushFromRight()
    }

    private fun setChipParticipants(numberParticipants: Int) {
        binding.uiTextMultipleValuesUsersLabel
            .setText("$numberParticipants ${StringsManager.getString(R.string.key_label_users)}")
        binding.timelineParticipantsChipImage.let {
            // This tint stays on the image view until setChipOwner clears it.
            it.setColorFilter(ContextCompat.getColor(it.context, R.color.actionMinor_500))
            it.setImageResource(R.drawable.ic_people)
        }
    }

    // Mutates the participant in place, so the filled-in name and id also reach the list activity
    // through participants.
    private fun setChipOwner(participant: TimelineParticipant) {
        if (participant.name.isEmpty()) {
            participant.name = owner.second
        }

        // An id of 0 counts as missing, matching the 0L default of owner.first.
        if (participant.id == 0L) {
            participant.id = owner.first
        }
        binding.uiTextMultipleValuesUsersLabel.setText(participant.name)
        // Long names are cut at the end to keep the chip on its line.
        binding.uiTextMultipleValuesUsersLabel.ellipsize = TextUtils.TruncateAt.END
        val urlSearch = SoapManager.getLogoPhotoURL(
            context,
            participant.id.toString(),
            12
        )
        binding.timelineParticipantsChipImage
            .run {
                // Clears any tint left by an earlier multi-participant call, which would otherwise
                // colour the photo.
                clearColorFilter()
                load(urlSearch, CircleCrop(), R.drawable.placeholder_user)
            }
    }
}
