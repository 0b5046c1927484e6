/*
 * Builds lists of AttendeeDetailViewModel and AttendeeCRUDViewModel from attendees, filling a
 * missing phone or address from the first company phone or email before copying. Both methods
 * change the passed Attendee objects in place, so callers holding them see the filled values
 * afterwards. The two methods differ in when an address counts as missing and in whether the
 * description is copied.
 */
package com.veldatia.forcemanager.features.calendar_rsvp.model

import com.veldatia.forcemanager.features.calendar_rsvp.view.view_model.AttendeeCRUDViewModel
import com.veldatia.forcemanager.features.calendar_rsvp.view.view_model.AttendeeDetailViewModel

class AttendeeMapper {
    companion object {
        /**
         * Output keeps input order, one entry per attendee; an empty input gives an empty list.
         */
        fun getAttendeeDetailViewModelList(attendees: List<Attendee>): ArrayList<AttendeeDetailViewModel> {
            val list = arrayListOf<AttendeeDetailViewModel>()
            attendees.forEach {
                // phone is empty when mPhone is null or "", and in that case the first company
                // phone is written into mPhone.
                if(it.phone.isEmpty() && !it.companyPhones.isEmpty()) {
                    it.mPhone = it.companyPhones.first()
                }

                if(!(it.mAddress.length != 0 && it.mAddress.contains("@"))
                    && !it.companyEmails.isEmpty()) {
                    it.mAddress = it.companyEmails.first()
                }

                // Passes phone rather than mPhone, so a null phone becomes "".
                list.add(
                    AttendeeDetailViewModel(
                        it.mId, it.mAttendeeType,
                        it.mAddress, it.mName, it.phone, it.mCompany,
                        it.mStatus, it.mAttendeeDescription
                    )
                )
            }
            return list
        }

        fun getAttendeeCrudViewModelList(attendees: List<Attendee>): ArrayList<AttendeeCRUDViewModel> {
            val list = arrayListOf<AttendeeCRUDViewModel>()
            attendees.forEach {
                if(it.phone.isEmpty() && !it.companyPhones.isEmpty()) {
                    it.mPhone = it.companyPhones.first()
                }

                // Only an empty address is replaced here, so "Room 4" is kept, unlike in
                // getAttendeeDetailViewModelList.
                if(it.mAddress.isEmpty() && !it.companyEmails.isEmpty()) {
                    it.mAddress = it.companyEmails.first()
                }

                // Unlike the detail mapping, mAttendeeDescription is not copied.
                list.add(
                    AttendeeCRUDViewModel(
                        it.mId,
                        it.mAttendeeType,
                        it.mAddress,
                        it.mName,
                        it.phone,
                        it.mCompany,
                        it.mStatus
                    )
                )
            }
            return list
        }
    }
}
