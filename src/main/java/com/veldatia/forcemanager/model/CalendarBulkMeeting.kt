/*
 * Holds the parameters for creating meetings in bulk: the date and hour range, the slot between
 * meetings, the subject, the time zone, the user, and the related account and owner. Every field
 * is nullable, and ids are Doubles. Through RelatedEntityInterface, the account is exposed as the
 * related entity.
 */
package com.veldatia.forcemanager.model

import com.veldatia.forcemanager.base.view.adapter.rows.interfaces.RelatedEntityInterface

data class CalendarBulkMeeting(
    var entity: String? = null,
    var entityId: Double? = null,
    var meetingType: Double? = null,
    var meetingStartDate: String? = null,
    var meetingStartHour: String? = null,
    var meetingEndDate: String? = null,
    var meetingEndHour: String? = null,
    var slotBetweenMeetings: Double? = null,
    var subject: String? = null,
    var idTimeZone: Double? = null,
    var userId: Double? = null,
    var isTarea: Boolean? = null,
    //related entity
    var accountId: Double? = null, // related entity id
    var accountName: String? = null, // related entity name
    var accountTypeId: Double? = null,
    var accountType: String? = null,
    var ownerId: Double? = null,
    var ownerName: String? = null
): RelatedEntityInterface {
    /**
     * A null accountId gives "null". An id of 42.0 gives "42.0", not "42".
     */
    override val idStr: String get() {
        return accountId.toString()
    }
    /**
     * A missing account name gives an empty label.
     */
    override val label: String get() {
        return accountName ?: ""
    }

}
