/*
 * Shows an event's or task's attendees in detail mode, with a chip whose label resource depends on
 * mIsTask. Tapping the chip starts the detail list screen with mList as the attendeesList extra.
 * setTitles puts one title on both the collapsed and the expanded views.
 */
package com.veldatia.forcemanager.features.calendar_rsvp.view.widgets

import android.content.Context
import android.content.Intent
import android.util.AttributeSet

import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.base.view.widgets.detail.BaseWidgetDetailMultipleRows
import com.veldatia.forcemanager.features.calendar_rsvp.view.activities.AttendeesDetailListActivity
import com.veldatia.forcemanager.features.calendar_rsvp.view.view_model.AttendeeDetailViewModel

class AttendeeWidgetDetail @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
): BaseWidgetDetailMultipleRows<AttendeeDetailViewModel, AttendeeWidgetDetailTitleAndList>(context, attrs) {

    var mIsTask: Boolean = false

    override fun onChipItemClicked() {
        val context: Context = this.context

        val intent = Intent(context, AttendeesDetailListActivity::class.java).apply {
            this.putParcelableArrayListExtra("attendeesList", mList)
        }
        context.startActivity(intent)
    }

    /**
     * Uses the contacts count label for tasks and the attendees count label otherwise.
     */
    override fun getChipResourceId(): Int = if (mIsTask) R.string.key_label_num_contacts else R.string.key_label_num_attendees_android

    fun setTitles(mTitle: String){
        mCollapsedView.setText(mTitle)
        mExpandedView.setTitle(mTitle)
    }
}
