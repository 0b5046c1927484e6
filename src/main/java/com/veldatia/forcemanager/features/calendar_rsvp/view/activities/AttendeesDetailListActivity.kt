package com.veldatia.forcemanager.features.calendar_rsvp.view.activities

import android.view.Menu
import android.view.MenuItem
import androidx.fragment.app.Fragment
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.features.calendar_rsvp.view.fragments.AttendeesDetailFragment
import com.veldatia.forcemanager.features.calendar_rsvp.view.view_model.AttendeeDetailViewModel
import com.veldatia.forcemanager.utils.UtilsFunctions

class AttendeesDetailListActivity : BaseAttendeesListActivity<AttendeesDetailFragment>() {

    override fun getFragment(): Fragment {
        if (mAttendeesFragment == null) {
            mAttendeesFragment = AttendeesDetailFragment()
        }

        intent?.let {
            (it.getParcelableArrayListExtra<AttendeeDetailViewModel>("attendeesList"))?.let {
                mAttendeesFragment?.setData(it)
            }
        }

        return mAttendeesFragment!!
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when {
            item.itemId == R.id.action_im_late_email -> {
                displayImLateDialog()
            }
            else -> {

            }
        }

        return super.onOptionsItemSelected(item)
    }

    private fun displayImLateDialog() {
        // A null fragment or adapter yields null, and then no dialog is shown. An empty list still
        // opens the dialog with no recipients.
        var attendees = mAttendeesFragment?.adapter?.getItems()?.map {
            it.address
        }

        attendees?.let {
            UtilsFunctions.showSendDelayEmailDialog(this, it.toTypedArray())
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        menu?.findItem(R.id.action_im_late_email)?.let {
            it.isVisible = true
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun getCurrentEntity(): Int {
        return -1
    }
}
