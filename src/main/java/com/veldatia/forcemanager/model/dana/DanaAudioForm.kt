package com.veldatia.forcemanager.model.dana

import com.google.gson.annotations.SerializedName

/**
 * Entity data sent to Dana as the form of a voice or text request (modelToJson of each model).
 * Every field is optional; checkinType holds the check-in kind as the caller gives it.
 */
class DanaAudioForm {
    @SerializedName("accountId") var accountId: DanaEntityBase? = null
    @SerializedName("accountId1") var accountId1: DanaEntityBase? = null
    @SerializedName("accountId2") var accountId2: DanaEntityBase? = null
    @SerializedName("accountId3") var accountId3: DanaEntityBase? = null
    @SerializedName("opportunityId") var opportunityId: DanaEntityBase? = null
    @SerializedName("contactId") var contactId: List<DanaEntityBase>? = null
    @SerializedName("salesRepId") var salesRepId: DanaEntityBase? = null
    @SerializedName("salesRepId1") var salesRepId1: DanaEntityBase? = null
    @SerializedName("salesRepId2") var salesRepId2: DanaEntityBase? = null
    @SerializedName("salesRepId3") var salesRepId3: DanaEntityBase? = null
    @SerializedName("salesRepId4") var salesRepId4: DanaEntityBase? = null
    @SerializedName("salesRepId5") var salesRepId5: DanaEntityBase? = null
    @SerializedName("typeId") var typeId: DanaEntityBase? = null
    @SerializedName("activityTypeId") var activityTypeId: DanaEntityBase? = null
    @SerializedName("statusId") var statusId: DanaEntityBase? = null
    @SerializedName("countryId") var countryId: DanaEntityBase? = null
    @SerializedName("branchId") var branchId: DanaEntityBase? = null
    @SerializedName("currencyId") var currencyId: DanaEntityBase? = null
    @SerializedName("rateId") var rateId: DanaEntityBase? = null
    @SerializedName("segmentId") var segmentId: DanaEntityBase? = null
    @SerializedName("calendarId") var calendarId: DanaEntityBase? = null
    @SerializedName("videoCallProviderId") var videoCallProviderId: DanaEntityBase? = null
    @SerializedName("gender") var gender: DanaEntityBase? = null
    @SerializedName("internalCommentUpdateSalesRepId") var internalCommentUpdateSalesRepId: DanaEntityBase? = null
    @SerializedName("campaignListIds") var campaignListIds: List<DanaEntityBase>? = null
    @SerializedName("extraFields") var extraFields: Map<String, Any?>? = null
    @SerializedName("products") var products: List<Map<String, Any?>>? = null
    @SerializedName("parentType") var parentType: String? = null
    @SerializedName("name") var name: String? = null
    @SerializedName("firstName") var firstName: String? = null
    @SerializedName("lastName") var lastName: String? = null
    @SerializedName("subject") var subject: String? = null
    @SerializedName("reference") var reference: String? = null
    @SerializedName("number") var number: String? = null
    @SerializedName("comment") var comment: String? = null
    @SerializedName("comments") var comments: String? = null
    @SerializedName("internalComment") var internalComment: String? = null
    @SerializedName("address1") var address1: String? = null
    @SerializedName("address2") var address2: String? = null
    @SerializedName("city") var city: String? = null
    @SerializedName("postcode") var postcode: String? = null
    @SerializedName("region") var region: String? = null
    @SerializedName("latitude") var latitude: String? = null
    @SerializedName("longitude") var longitude: String? = null
    @SerializedName("geocodingAccuracy") var geocodingAccuracy: Int? = null
    @SerializedName("location") var location: DanaLocation? = null
    @SerializedName("accountLocation") var accountLocation: DanaLocation? = null
    @SerializedName("opportunityLocation") var opportunityLocation: DanaLocation? = null
    @SerializedName("email") var email: String? = null
    @SerializedName("email2") var email2: String? = null
    @SerializedName("email3") var email3: String? = null
    @SerializedName("phone") var phone: String? = null
    @SerializedName("phone1") var phone1: String? = null
    @SerializedName("phone2") var phone2: String? = null
    @SerializedName("phone3") var phone3: String? = null
    @SerializedName("fax") var fax: String? = null
    @SerializedName("website") var website: String? = null
    @SerializedName("linkedin") var linkedin: String? = null
    @SerializedName("skype") var skype: String? = null
    @SerializedName("vatNumber") var vatNumber: String? = null
    @SerializedName("date") var date: String? = null
    @SerializedName("dateCreated") var dateCreated: String? = null
    @SerializedName("dateUpdated") var dateUpdated: String? = null
    @SerializedName("startDate") var startDate: String? = null
    @SerializedName("endDate") var endDate: String? = null
    @SerializedName("salesForecastDate") var salesForecastDate: String? = null
    @SerializedName("closedDate") var closedDate: String? = null
    @SerializedName("internalCommentUpdateDate") var internalCommentUpdateDate: String? = null
    @SerializedName("salesProbability") var salesProbability: String? = null
    @SerializedName("total") var total: String? = null
    @SerializedName("discount1") var discount1: String? = null
    @SerializedName("discount2") var discount2: String? = null
    @SerializedName("discount3") var discount3: String? = null
    @SerializedName("discount4") var discount4: String? = null
    @SerializedName("isCheckin") var checkin: Int? = null
    @SerializedName("checkinType") var checkinType: Any? = null
    @SerializedName("outOfRangeCheckin") var outOfRangeCheckin: Boolean? = null
    @SerializedName("device_guid") var deviceGuid: String? = null
    @SerializedName("allDay") var allDay: Boolean? = null
    @SerializedName("task") var task: Boolean? = null
    @SerializedName("reminder") var reminder: Int? = null
    @SerializedName("completed") var completed: Boolean? = null
    @SerializedName("archived") var archived: Boolean? = null
    @SerializedName("deleted") var deleted: Boolean? = null
    @SerializedName("readOnly") var readOnly: Boolean? = null
    @SerializedName("useCompanyAddress") var useCompanyAddress: Boolean? = null
}
