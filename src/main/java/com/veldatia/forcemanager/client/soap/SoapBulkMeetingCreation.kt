/*
 * Builds a bulk meeting creation SOAP call: the base class fills the shared parameters, this
 * subclass adds its own, and the JSON result is parsed into calendar meetings, or null when
 * parsing fails.
 */
package com.veldatia.forcemanager.client.soap

import com.veldatia.forcemanager.client.parsers.BulkMeetingCreationParser
import com.veldatia.forcemanager.client.specifics.SoapMethod
import com.veldatia.forcemanager.client.specifics.WebServiceStatus
import com.veldatia.forcemanager.model.CalendarBulkMeeting
import com.veldatia.forcemanager.model.DTO.InfoResult
import com.veldatia.forcemanager.utils.UtilsFunctions

class SoapBulkMeetingCreation : SoapMethod<List<CalendarBulkMeeting>>() {



    override fun getSoapFile(): String {
        return "soap_envelope_bulk_meeting_creation.xml"
    }
    override fun getSoapAction(): String {
        return "BulkMeetingCreation"
    }


    var data: String? = null
    var utcOffset: String? = null


    /**
     * Super runs first so the shared parameters are in place before these are added; the UTC
     * offset comes from the device's default zone.
     */
    override fun fillSoapParameters() {
        super.fillSoapParameters()

        soapParameters["data"] = data
        soapParameters[UTC_OFFSET_KEY] = UtilsFunctions.getDefaultZoneOffset()
        soapParameters["implementationId"] = ""
        soapParameters["userId"] = ""

    }

    override fun onSuccess(error: WebServiceStatus): List<CalendarBulkMeeting>? {
        val result: InfoResult<*>? = parseJsonResult()
        // A null parse result goes through onError, so the caller gets null.
        if (result == null) return onError(error)
        return BulkMeetingCreationParser.getBulkMeetingCreationParser(result)
    }

    override fun onError(error: WebServiceStatus): List<CalendarBulkMeeting>? {
        super.onError(error)
        return null
    }

    override fun useCompression(): Boolean {
        return false
    }

}
