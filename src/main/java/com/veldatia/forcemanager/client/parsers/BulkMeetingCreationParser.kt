/*
 * Converts a server response whose result is a list of untyped JSON maps into CalendarBulkMeeting
 * objects, copying each known key into the matching field. It never returns null. A null response
 * logs an error and yields an empty list, and a parsing failure keeps whatever items were built
 * before it.
 */
package com.veldatia.forcemanager.client.parsers

import android.util.Log
import com.google.gson.internal.LinkedTreeMap
import com.veldatia.forcemanager.model.CalendarBulkMeeting
import com.veldatia.forcemanager.model.DTO.InfoResult

class BulkMeetingCreationParser{

    companion object{
        /**
         * Each element of result is expected to be a LinkedTreeMap, the type Gson produces when it
         * parses JSON objects without a target class.
         */
        fun getBulkMeetingCreationParser(jsonStr: InfoResult<*>?): ArrayList<CalendarBulkMeeting> {
            val bulkMeeting = ArrayList<CalendarBulkMeeting>()

            if (jsonStr != null) {
                try {

                    // If result is not an ArrayList, the cast throws, the catch below handles it
                    // and the empty list is returned.
                    val dat = jsonStr.result as ArrayList<*>
                    for (item in dat)
                    {
                        val map = item as LinkedTreeMap<*, *>
                        val bulkMeetingItem = CalendarBulkMeeting()

                        // A missing key sets that field to null. Gson stores every JSON number in
                        // such maps as Double, so ids and numeric fields are cast to Double?
                        // rather than Int.
                        bulkMeetingItem.entity = map["Entity"] as String?
                        bulkMeetingItem.entityId = map["EntityId"] as  Double?
                        bulkMeetingItem.meetingType = map["MeetingType"] as Double?
                        bulkMeetingItem.meetingStartDate = map["MeetingStartDate"]  as String?
                        bulkMeetingItem.meetingStartHour = map["MeetingStartHour"]  as String?
                        bulkMeetingItem.meetingEndDate =  map["MeetingEndDate"]  as String?
                        bulkMeetingItem.meetingEndHour =  map["MeetingEndHour"]  as String?
                        bulkMeetingItem.slotBetweenMeetings =  map["SlotBetweenMeetings"]  as Double?
                        bulkMeetingItem.subject =  map["Subject"]  as String?
                        bulkMeetingItem.idTimeZone =  map["IdTimeZone"] as Double?
                        bulkMeetingItem.userId =  map["UserId"] as Double?
                        bulkMeetingItem.isTarea = map["IsTarea"] as Boolean?
                        bulkMeetingItem.accountId = map["AccountId"] as Double?
                        bulkMeetingItem.accountName = map["AccountName"]  as String?
                        bulkMeetingItem.accountTypeId =  map["AccountTypeId"]  as Double?
                        bulkMeetingItem.accountType =  map["AccountType"]  as String?
                        bulkMeetingItem.ownerId =  map["OwnerId"] as Double?
                        bulkMeetingItem.ownerName =  map["OwnerName"]  as String?
                        bulkMeeting.add(bulkMeetingItem)
                    }

                } catch (e: Exception) {
                    // Meetings added before the failing element stay in the returned list; if the
                    // third map holds a String where a Double is cast, two meetings are returned.
                    e.printStackTrace()
                }

            } else {
                // Reached only for a null response, in which case the returned list is empty.
                Log.e("ServiceHandler", "Couldn't get any data from the url")
            }
            return bulkMeeting
        }
    }
}
