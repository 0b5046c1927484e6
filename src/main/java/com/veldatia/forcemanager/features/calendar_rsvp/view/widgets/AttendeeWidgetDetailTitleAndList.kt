/*
 * Shows a list of attendee view models under a title by plugging a sectionless attendee adapter
 * into the shared title-and-list detail widget.
 */
package com.veldatia.forcemanager.features.calendar_rsvp.view.widgets

import android.content.Context
import android.util.AttributeSet

import com.veldatia.forcemanager.base.view.widgets.detail.BaseWidgetDetailTitleAndList
import com.veldatia.forcemanager.features.calendar_rsvp.view.adapter.AttendeesDetailAdapterNoSections
import com.veldatia.forcemanager.features.calendar_rsvp.view.view_model.AttendeeDetailViewModel

import java.util.ArrayList

class AttendeeWidgetDetailTitleAndList : BaseWidgetDetailTitleAndList<AttendeeDetailViewModel, AttendeesDetailAdapterNoSections> {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Builds a new adapter bound to this view's context on every call.
     */
    override fun getAdapter(): AttendeesDetailAdapterNoSections {
        return AttendeesDetailAdapterNoSections(context)
    }

    /**
     * Forwards the items to the current adapter. While mAdapter is null, the items are dropped.
     */
    override fun setItems(items: ArrayList<AttendeeDetailViewModel>) {
        mAdapter?.setItems(items)
    }
}
