/*
 * Shows a titled attendee selector whose label, arrow and whole layout all forward taps to
 * chipItemClickListener. setSelectedChipValues rebuilds the chip container from attendee view
 * models. Five or fewer attendees each get a chip with their name and image, and larger lists
 * collapse into one summary chip showing the count. configViews reads mChipLabel, so bindView must
 * have assigned it first. Chips built here have their remove icon hidden and get no listeners of
 * their own.
 */
package com.veldatia.forcemanager.ui.widget.standard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.databinding.FilterSelectorEntitiesWidgetBinding
import com.veldatia.forcemanager.features.calendar_rsvp.model.Attendee
import com.veldatia.forcemanager.features.calendar_rsvp.view.view_model.AttendeeCRUDViewModel
import com.veldatia.forcemanager.ui.crud.CrudImagesManager
import com.veldatia.forcemanager.ui.details.widgets.base.BaseWidget
import com.veldatia.forcemanager.ui.strings.StringsManager
import com.veldatia.forcemanager.ui.widget.CustomImageView
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView
import com.veldatia.forcemanager.utils.FormatsUtils
import com.veldatia.forcemanager.utils.UtilsFunctions
import com.veldatia.forcemanager.utils.kotlin_extensions.toGone
import com.veldatia.forcemanager.utils.kotlin_extensions.toVisible

class WidgetMultipleEntityChipItems @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseWidget<FilterSelectorEntitiesWidgetBinding>(
    context, attrs, defStyleAttr
) {
    override fun initPresenter() {
    }

    override fun hasPermission(): Boolean {
        return true
    }

    /**
     * Throws UninitializedPropertyAccessException if read before bindView runs.
     */
    lateinit var mChipLabel: CustomTextView
    /**
     * Holds only the per-attendee chips from the latest call. The summary-chip path adds its view
     * straight to the container and leaves this list empty.
     */
    private val chipsArrayList = ArrayList<View>()
    override fun createViewBinding(inflater: LayoutInflater): FilterSelectorEntitiesWidgetBinding {
        return FilterSelectorEntitiesWidgetBinding.inflate(inflater, this, true)
    }

    override fun bindView() {
        mChipLabel = binding.valueEntities
        super.bindView()
    }

    override fun configViews() {
        super.configViews()
        mChipLabel.setTextKey(R.string.key_action_add_attendee)
        binding.arrowRightEntities.run {
            toVisible()
            setOnClickListener {
                onChipClick()
            }
        }

        binding.widgetMultipleEntitiesChipLayout.setOnClickListener {
            onChipClick()
        }

        binding.valueEntities.setOnClickListener {
            onChipClick()
        }
    }

    fun setText(text: String) {
        binding.titleEntities.setTextKey(text)
    }

    fun setSelectedChipValues(mAttendeeCrudViewModels: ArrayList<AttendeeCRUDViewModel>?) {
        // Clearing both the container and the list first means repeated calls replace the chips
        // instead of stacking them.
        binding.container.removeAllViews()
        chipsArrayList.clear()
        val inflater = LayoutInflater.from(context)
        // A null list leaves the container empty. An empty list passes the size check, adds no
        // chips and leaves it empty too.
        mAttendeeCrudViewModels?.let { attendeeCRUDViewModels ->
            // Up to five attendees get a chip each; beyond that a single summary chip is shown
            if (attendeeCRUDViewModels.size <= 5) {
                for (i in attendeeCRUDViewModels.indices) {
                    // Inflated with no parent, so the chip gets no layout params here, unlike the
                    // summary chip below, which sets WRAP_CONTENT explicitly.
                    val view = inflater.inflate(R.layout.contact_token, null)
                    val name = view.findViewById<TextView>(R.id.name)
                    val icon = view.findViewById<CustomImageView>(R.id.contactImage)
                    val removeIcon = view.findViewById<ImageView>(R.id.removeIcon)
                    name.text = attendeeCRUDViewModels[i].title
                    removeIcon.toGone()
                    // External users have no stored image, so they get a tinted email icon and
                    // skip CrudImagesManager.
                    if (attendeeCRUDViewModels[i].attendeeType == Attendee.AttendeeType.ATTENDEE_TYPE_EXTERNAL_USER)
                        icon.setImageDrawable(UtilsFunctions.tintDrawable(context,
                            R.drawable.ic_email,
                            R.color.actionMinor_500))
                    else {
                        CrudImagesManager.setImage(
                            context,
                            icon,
                            attendeeCRUDViewModels[i].title,
                            FormatsUtils.parseLong(attendeeCRUDViewModels[i].id),
                            when (attendeeCRUDViewModels[i].attendeeType) {
                                Attendee.AttendeeType.ATTENDEE_TYPE_USER -> 12
                                Attendee.AttendeeType.ATTENDEE_TYPE_CONTACT -> 2
                                else -> -1
                            },
                            CrudImagesManager.iconTextSize.SMALL,
                            R.color.grey_500,
                            true)
                    }
                    chipsArrayList.add(view)
                }
                // Chips are added in one batch after the loop, in the same order as the input
                // list. For example, three attendees give three chips.
                binding.container.addViews(chipsArrayList)
            } else {
                // Example: seven attendees give this one chip, showing the count "7" through the
                // label string and a tinted people icon.
                val view = inflater.inflate(R.layout.contact_token, null)
                view.layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
                val name = view.findViewById<TextView>(R.id.name)
                val icon = view.findViewById<CustomImageView>(R.id.contactImage)
                val removeIcon = view.findViewById<ImageView>(R.id.removeIcon)
                name.text = StringsManager.getString(context,
                    R.string.key_label_num_attendees_android,
                    attendeeCRUDViewModels.size.toString())
                removeIcon.toGone()
                icon.setImageDrawable(UtilsFunctions.tintDrawable(context,
                    R.drawable.ic_people,
                    R.color.actionMinor_500))
                binding.container.addView(view)
            }
        }
    }

    /**
     * A no-op while no listener is set.
     */
    private fun onChipClick() {
        chipItemClickListener?.onChipItemClicked()
    }

    /**
     * Only one listener at a time. Setting it replaces the previous one, and setting null turns
     * off the tap callbacks.
     */
    var chipItemClickListener: ChipItemClickListener? = null

    interface ChipItemClickListener {
        fun onChipItemClicked()
    }
}
