/*
 * A section widget for picking attendees of one kind: a header, a list backed by a caller-supplied
 * adapter, and an "add" row whose taps the caller handles. configWidget must be called after
 * construction. It attaches the adapter and listener and sets the header text, row text and icons
 * for the attendee type. For contacts, the add row looks enabled or locked depending on
 * hasCompany.
 */
package com.veldatia.forcemanager.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.databinding.EntityListSelectorBinding
import com.veldatia.forcemanager.features.calendar_rsvp.model.Attendee
import com.veldatia.forcemanager.features.calendar_rsvp.view.adapter.EntityListSelectorAdapter
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView
import com.veldatia.forcemanager.utils.UtilsFunctions

class EntityListSelectorWidget :
    RelativeLayout {
    /**
     * Assigned in the three-argument constructor, which the other two delegate to, so it is always
     * set before any getter below runs.
     */
    private val binding: EntityListSelectorBinding
    /**
     * These getters read the binding on each access and hold no state of their own.
     */
    val mSectionText: CustomTextView
        get() = binding.widgetEntitySelectorSection
    val rowIcon: CustomImageView
        get() = binding.widgetEntityAddIcon
    val rowText: CustomTextView
        get() = binding.widgetEntityAddText
    val rowActionIcon: CustomImageView
        get() = binding.widgetEntityAddAction
    val rowList: RecyclerView
        get() = binding.widgetEntitySelectorList
    val newSelectionRow: LinearLayout
        get() = binding.widgetEntitySelectorAddRow

    constructor(context: Context) : this(context, null, 0) {}

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {}

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        binding = EntityListSelectorBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * hasCompany has a default but comes before required parameters, so callers that omit it must
     * name the following arguments; it only affects the contact type.
     */
    fun configWidget(hasCompany: Boolean = false, type: Attendee.AttendeeType, adapter: EntityListSelectorAdapter, newSelectionListener: View.OnClickListener) {
        rowList.adapter = adapter
        // The listener is attached for every type, including the locked contact case, where only
        // the row's look changes.
        newSelectionRow.setOnClickListener(newSelectionListener)

        when (type) {
            Attendee.AttendeeType.ATTENDEE_TYPE_USER -> {
                mSectionText.setTextKey(R.string.key_label_users)
                rowText.setTextKey(R.string.key_action_add_user)
                rowIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_users_add))
                // The trailing arrow is tinted grey_500 in every enabled case.
                rowActionIcon.setImageDrawable(UtilsFunctions.tintDrawable(context, R.drawable.ic_arrow_right, R.color.grey_500))
            }
            Attendee.AttendeeType.ATTENDEE_TYPE_CONTACT -> {
                mSectionText.setTextKey(R.string.key_label_contacts)
                rowText.setTextKey(R.string.key_label_add_contact)
                if (hasCompany) {
                    rowIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_contact_add_green))
                    rowActionIcon.setImageDrawable(UtilsFunctions.tintDrawable(context, R.drawable.ic_arrow_right, R.color.grey_500))
                } else {
                    // Without a company, the contact row shows a disabled icon, disabled text
                    // colour and a tinted lock in place of the arrow.
                    rowIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_contact_add_green_disabled))
                    rowText.setTextColor(ContextCompat.getColor(context, R.color.text_disabled))
                    rowActionIcon.setImageDrawable(UtilsFunctions.tintDrawable(context, R.drawable.ic_lock, R.color.text_disabled))
                }
            }
            Attendee.AttendeeType.ATTENDEE_TYPE_EXTERNAL_USER -> {
                mSectionText.setTextKey(R.string.key_label_others)
                rowText.setTextKey(R.string.key_label_invite_attendee_by_email)
                rowIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_email_add))
                rowActionIcon.setImageDrawable(UtilsFunctions.tintDrawable(context, R.drawable.ic_arrow_right, R.color.grey_500))
            }
        }
    }

}
