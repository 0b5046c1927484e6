/*
 * Request body that Gson serializes for a request, grouping entity references, check-in flags,
 * locations, check-in and check-out dates, device identifier and time zone. Every property is
 * nullable and defaults to null, so callers set only the fields that apply and leave the rest
 * empty. Each JSON key comes from its SerializedName annotation, not from the Kotlin property
 * name.
 */
package com.veldatia.forcemanager.model.dana

import com.google.gson.annotations.SerializedName

/**
 * Contacts and campaign lists are lists of references, while the other references are single. The
 * keys device_guid and timeZone differ from their property names, so renaming a property leaves
 * the JSON unchanged only while its annotation stays.
 */
data class DanaAudioRequestForm(
    @SerializedName("accountId")
    var accountId: DanaEntityBase? = null,

    @SerializedName("salesRepId")
    var salesRepId: DanaEntityBase? = null,

    @SerializedName("activityTypeId")
    var activityTypeId: DanaEntityBase? = null,

    @SerializedName("opportunityId")
    var opportunityId: DanaEntityBase? = null,

    @SerializedName("contactId")
    var contactId: List<DanaEntityBase>? = null,

    @SerializedName("campaignListIds")
    var campaignListIds: List<DanaEntityBase>? = null,

    @SerializedName("calendarId")
    var calendarId: DanaEntityBase? = null,

    @SerializedName("parentType")
    var parentType: String? = null,

    @SerializedName("outOfRangeCheckin")
    var outOfRangeCheckin: Boolean? = null,

    @SerializedName("checkinType")
    var checkinType: Int? = null,

    @SerializedName("isCheckin")
    var isCheckin: Int? = null,

    @SerializedName("location")
    var location: DanaLocation? = null,

    @SerializedName("accountLocation")
    var accountLocation: DanaLocation? = null,

    @SerializedName("opportunityLocation")
    var opportunityLocation: DanaLocation? = null,

    @SerializedName("date")
    var date: String? = null,

    @SerializedName("dateCheckout")
    var dateCheckout: String? = null,

    @SerializedName("device_guid")
    var deviceGuid: String? = null,

    @SerializedName("timeZone")
    var timezone: String? = null
)
