/*
 * Describes the sign-up request body that Gson turns into JSON, pairing each sent property with
 * its JSON key and keeping local selection ids beside them that Gson leaves out because they are
 * transient.
 */
package com.veldatia.forcemanager2.rest.request

import com.google.gson.annotations.SerializedName

/**
 * Only the val properties (lastname, both consent flags, sendInvitation and type) are fixed at
 * construction, so privacyPolicy and termsAndConditions go out as true and type as smbtrial unless
 * the caller passes other values; under Gson's default settings a nullable property set to null is
 * dropped from the JSON, while an empty-string default is still sent as an empty value.
 */
data class SignUpData(@SerializedName("implementationName") var mImplementationName: String = "",
                      @SerializedName("timeZoneCode") var mTimeZoneCode: String = "",
                      @SerializedName("lastname") val mLastname: String = "",
                      @SerializedName("name") var mName: String = "",
                      @SerializedName("email") var mEmail: String = "",
                      @SerializedName("country") var mCountry: String = "",
                      @SerializedName("phone") var mPhone: String? = "",
                      @SerializedName("password") var mPassword: String? = "",
                      @SerializedName("language") var mLanguage: String = "",
                      @SerializedName("coordinates") var mCoordinates: Coordinates? = null,
                      @SerializedName("comercials") var mComercials: String? = "",
                      @SerializedName("newsletter") var mNewsLetter: Boolean = false,
                      @SerializedName("privacyPolicy") val mPrivacyPolicy: Boolean = true,
                      @SerializedName("termsAndConditions") val mTermsAndConditions: Boolean = true,
                      @SerializedName("sendInvitation") val mSendInvitation: Boolean = false,
                      @SerializedName("jobTitle") var mJobTitle: String? = "",
                      @SerializedName("industry") var mIndustry: String? = "",
                      @SerializedName("type") val mType: String = "smbtrial",
                      // Local selection ids, not sent to the server
                      @Transient var mJobTitleId: Int = -1,
                      @Transient var mIndustryId: Int = -1,
                      @Transient var mComercialsId: Int = -1)
