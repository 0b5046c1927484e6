/*
 * Gives attendee-list screens a back-arrow action bar, a localized attendees title and an options
 * menu with a search view, and forwards typed text to the hosted attendee fragment. Subclasses fix
 * the fragment type, and search text reaches the fragment only through mAttendeesFragment.
 */
package com.veldatia.forcemanager.features.calendar_rsvp.view.activities

import android.view.Menu
import android.view.MenuItem
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.features.calendar_rsvp.view.adapter.BaseAttendeesAdapter
import com.veldatia.forcemanager.features.calendar_rsvp.view.fragments.BaseAttendeesFragment
import com.veldatia.forcemanager.features.calendar_rsvp.view.view_model.BaseAttendeeViewModel
import com.veldatia.forcemanager.ui.activity.base.BaseListFragmentActivityContainer2
import com.veldatia.forcemanager.ui.strings.StringsManager

/**
 * It will extend to [BaseListFragmentActivityContainer2] implementing its methods and adding the required
 * ones to work with [ATTENDEES_FRAGMENT] as content of the activity
 */
abstract class BaseAttendeesListActivity<ATTENDEES_FRAGMENT : BaseAttendeesFragment<out BaseAttendeeViewModel, out BaseAttendeesAdapter<out BaseAttendeeViewModel>>> :
    BaseListFragmentActivityContainer2() {

    /**
     * Receives every search string; while it is null, searches are silently dropped, so a subclass
     * must assign it once its fragment exists.
     */
    var mAttendeesFragment: ATTENDEES_FRAGMENT? = null

    override fun getActionBarIcon(): Int {
        return R.drawable.ic_arrow_back
    }

    override fun getActionBarTitle(): String {
        return StringsManager.getString(this, R.string.key_label_attendees)
    }

    override fun getCurrentEntity(): Int {
        return -1
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Tapping the back arrow in the action bar runs handleOnBackPressed, and the superclass
        // still gets the item afterwards.
        if (item.itemId == android.R.id.home) handleOnBackPressed()
        return super.onOptionsItemSelected(item)
    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.fragment_attendees_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // The search view is added each time the menu is prepared, which happens after
        // onCreateOptionsMenu has inflated the menu resource.
        addSearchView()
        return super.onPrepareOptionsMenu(menu)
    }

    override fun search(searchedText: String) {
        mAttendeesFragment?.search(searchedText)
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        // Null text is ignored, but an empty string is still forwarded, so clearing the query
        // searches with "". Returning false leaves the search view's default handling in place.
        if (newText != null) {
            search(newText)
        }
        return false
    }

}
