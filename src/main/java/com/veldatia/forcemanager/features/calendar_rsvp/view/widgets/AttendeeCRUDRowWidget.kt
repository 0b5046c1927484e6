/*
 * Shows one attendee row whose subtitle reflects that person's availability. The widget builds its
 * own presenter at construction and passes itself as the view. loadAvailability forwards the user
 * id and time range to the presenter, which reports back through setAvailability.
 */
package com.veldatia.forcemanager.features.calendar_rsvp.view.widgets

import android.content.Context
import android.util.AttributeSet

import androidx.core.content.ContextCompat

import com.veldatia.forcemanager.base.view.widgets.WidgetLogoTwoTextsAndIcon
import com.veldatia.forcemanager.features.calendar_rsvp.model.Attendee
import com.veldatia.forcemanager.features.calendar_rsvp.presenters.AttendeeCRUDRowPresenterImpl
import com.veldatia.forcemanager.features.calendar_rsvp.presenters.AttendeeViewPresenterContract

import org.koin.core.component.KoinComponent

class AttendeeCRUDRowWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): WidgetLogoTwoTextsAndIcon(context, attrs, defStyleAttr), AttendeeViewPresenterContract.AttendeeCrudRowView, KoinComponent {

    private val mPresenter: AttendeeViewPresenterContract.AttendeeCrudRowPresenter = AttendeeCRUDRowPresenterImpl(this)

    fun loadAvailability(
        mUserId: Int,
        mInitDate: Long,
        mEndDate: Long
    ) {
        mPresenter.loadAvailability(mUserId, mInitDate, mEndDate)
    }

    /**
     * Both the text key and the color come from the availability value. The color resource is
     * resolved against the subtitle's own context.
     */
    override fun setAvailability(availability: Attendee.AttendeeAvailability) {
        mSubtitle.setTextKey(availability.getLiteralKey())
        mSubtitle.setTextColor(ContextCompat.getColor(mSubtitle.context, availability.getTextColor()))
    }
}
