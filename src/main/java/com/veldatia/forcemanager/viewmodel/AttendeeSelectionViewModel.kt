/*
 * Keeps a private full attendee list and publishes a copy of it through LiveData. initializeData
 * replaces the list and shows every item, and filter then narrows what is shown by matching each
 * item's title without regard to case.
 */
package com.veldatia.forcemanager.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.veldatia.forcemanager.features.calendar_rsvp.view.view_model.AttendeeCRUDViewModel

class AttendeeSelectionViewModel : ViewModel() {
    private val fullAttendeeList = mutableListOf<AttendeeCRUDViewModel>()

    private val _filteredList = MutableLiveData<List<AttendeeCRUDViewModel>>()
    val filteredList: LiveData<List<AttendeeCRUDViewModel>> get() = _filteredList

    fun initializeData(items: List<AttendeeCRUDViewModel>) {
        fullAttendeeList.clear()
        fullAttendeeList.addAll(items)
        _filteredList.value = fullAttendeeList.toList()
    }

    fun filter(query: String) {
        // A blank or whitespace-only query brings back the full list instead of matching nothing.
        _filteredList.value = if (query.isBlank()) {
            fullAttendeeList.toList()
        } else {
            // Items with a null title never match, and case is ignored, so a query of "ann" keeps
            // a title of "Joanna".
            fullAttendeeList.filter { it.title?.contains(query, ignoreCase = true) == true }
        }
    }
}
