/*
 * Models one meeting attendee, read from and written to the JSON keys named in each
 * @SerializedName, and maps its three nested enums onto display resources: string keys for group
 * headers and availability, drawables and colors for reply status, and sort positions. Each enum
 * wraps an integer value, and the companion lookups turn a raw integer back into a constant,
 * falling back to a default for unknown numbers. The nullable phone and company contact fields are
 * read through non-null getters that substitute empty values.
 */
package com.veldatia.forcemanager.features.calendar_rsvp.model

import com.google.gson.annotations.SerializedName
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.client.rest.custom_serializers.IntEnum

import java.io.Serializable

/**
 * All properties are var, and AttendeeMapper overwrites mPhone and mAddress in place. As a data
 * class, equality, hashCode and copy cover all thirteen constructor properties.
 */
data class Attendee(
    @SerializedName("AttendeeType") var mAttendeeType: AttendeeType,
    @SerializedName("id") var mId: Long,
    @SerializedName("Address") var mAddress: String,
    @SerializedName("Name") var mName: String = "",
    @SerializedName("Phone") var mPhone: String? = "",
    @SerializedName("CompanyPhones") var mCompanyPhones: ArrayList<String>? = arrayListOf(),
    @SerializedName("CompanyEmails") var mCompanyEmails: ArrayList<String>? = arrayListOf(),
    @SerializedName("Company") var mCompany: String = "",
    @SerializedName("Optional") var mIsOptional: Boolean = false,
    @SerializedName("Organizer") var mIsOrganizer: Boolean = false,
    @SerializedName("Status") var mStatus: AttendeeStatus = AttendeeStatus.ATTENDEE_STATUS_NOT_ANSWERED,
    @SerializedName("ExtId") var mExtId: String = "",
    @SerializedName("AttendeeDescription") var mAttendeeDescription: String = ""
) : Serializable {
    enum class AttendeeType(override val value: Int) : IntEnum {
        ATTENDEE_TYPE_USER(1),
        ATTENDEE_TYPE_CONTACT(2),
        ATTENDEE_TYPE_EXTERNAL_USER(3);

        /**
         * Every constant matches one branch, so the -1 result is never returned for these three
         * types.
         */
        fun getHeaderLiteralKey(): Int {
            return when (value) {
                ATTENDEE_TYPE_USER.value -> R.string.key_label_collegues_from_my_company
                ATTENDEE_TYPE_CONTACT.value -> R.string.key_label_contacts_from_account
                ATTENDEE_TYPE_EXTERNAL_USER.value -> R.string.key_label_other_users
                else -> -1
            }
        }

        /**
         * Sort position differs from the numeric value: contacts sort first (0) even though their
         * value is 2, then users (1), then external users (2).
         */
        fun getDisplayOrder(): Int {
            return when(this.value) {
                AttendeeType.ATTENDEE_TYPE_CONTACT.value -> 0
                AttendeeType.ATTENDEE_TYPE_USER.value -> 1
                AttendeeType.ATTENDEE_TYPE_EXTERNAL_USER.value -> 2
                else -> -1
            }
        }

        fun isUser(): Boolean {
            return this.value == ATTENDEE_TYPE_USER.value
        }

        fun isContact(): Boolean {
            return this.value == ATTENDEE_TYPE_CONTACT.value
        }

        fun isExternalUser(): Boolean {
            return this.value == ATTENDEE_TYPE_EXTERNAL_USER.value
        }

        /**
         * True for values 1 and 2, so it is false only for external users.
         */
        fun isContactOrUser(): Boolean {
            return this.value == ATTENDEE_TYPE_USER.value || this.value == ATTENDEE_TYPE_CONTACT.value
        }

        /**
         * Contacts give 2 and users give 12; external users get -1, so callers must handle that
         * case.
         */
        fun getEntityType(): Int {
            return when {
                this.isContact() -> 2
                this.isUser() -> 12
                else -> -1
            }
        }

        companion object {
            /**
             * Unknown integers such as 0 or 7 become ATTENDEE_TYPE_EXTERNAL_USER instead of
             * failing, so the result is never null.
             */
            fun getAttendeeTypeFromInt(type: Int): AttendeeType {
                return when (type) {
                    ATTENDEE_TYPE_USER.value -> ATTENDEE_TYPE_USER
                    ATTENDEE_TYPE_CONTACT.value -> ATTENDEE_TYPE_CONTACT
                    ATTENDEE_TYPE_EXTERNAL_USER.value -> ATTENDEE_TYPE_EXTERNAL_USER
                    else -> ATTENDEE_TYPE_EXTERNAL_USER
                }
            }
        }
    }

    /**
     * Reads as "" when mPhone is null, which lets callers test isEmpty() without a null check.
     */
    val phone: String
        get() = mPhone ?: ""

    /**
     * A null field yields a new empty list on each call, and anything added to that list is not
     * stored back into mCompanyPhones.
     */
    val companyPhones: ArrayList<String>
        get() = mCompanyPhones ?: arrayListOf()

    val companyEmails: ArrayList<String>
        get() = mCompanyEmails ?: arrayListOf()

    enum class AttendeeAvailability(override val value: Int) : IntEnum {
        ATTENDEE_AVAILABLE(1),
        ATTENDEE_BUSY(2),
        ATTENDEE_UNKNOWN_AVAILABILITY(3),
        ATTENDEE_LOADING(4);

        // Both ATTENDEE_UNKNOWN_AVAILABILITY and any unmatched value fall through to the
        // unknown-availability string.
        fun getLiteralKey(): Int {
            return when (value) {
                ATTENDEE_AVAILABLE.value -> R.string.key_label_invitee_available
                ATTENDEE_BUSY.value -> R.string.key_label_invitee_busy
                ATTENDEE_LOADING.value -> R.string.key_label_loading_availability
                else -> R.string.key_label_invitee_availability_unkown
            }
        }

        // Only available and busy get their own colors; unknown and loading share the secondary
        // text color.
        fun getTextColor(): Int {
            return when (value) {
                ATTENDEE_AVAILABLE.value -> R.color.positive_500
                ATTENDEE_BUSY.value -> R.color.negative_500
                else -> R.color.text_secondary
            }
        }
    }

    enum class AttendeeStatus(override val value: Int) : IntEnum {
        ATTENDEE_STATUS_ACCEPTED(1),
        ATTENDEE_STATUS_DECLINED(2),
        ATTENDEE_STATUS_TENTATIVE(3),
        ATTENDEE_STATUS_NOT_ANSWERED(4);

        /**
         * Tentative and not-answered share the help icon and are told apart only by getIconColor.
         */
        fun getIconId(): Int {
            return when(value) {
                ATTENDEE_STATUS_ACCEPTED.value -> R.drawable.ic_task_checked
                ATTENDEE_STATUS_DECLINED.value -> R.drawable.ic_cancel
                ATTENDEE_STATUS_TENTATIVE.value,
                ATTENDEE_STATUS_NOT_ANSWERED.value ->
                    R.drawable.ic_help
                else -> -1
            }
        }

        fun getIconColor(): Int {
            return when(value) {
                ATTENDEE_STATUS_ACCEPTED.value -> R.color.positive_500
                ATTENDEE_STATUS_DECLINED.value -> R.color.negative_500
                ATTENDEE_STATUS_TENTATIVE.value -> R.color.focus_500
                ATTENDEE_STATUS_NOT_ANSWERED.value -> R.color.actionMinor_500
                else -> -1
            }
        }

        /**
         * Values run 0, 1, 3, 4, so an ascending sort gives accepted, declined, tentative, then
         * not answered.
         */
        fun getDisplayOrder(): Int {
            return when(this.value) {
                AttendeeStatus.ATTENDEE_STATUS_ACCEPTED.value -> 0
                AttendeeStatus.ATTENDEE_STATUS_DECLINED.value -> 1
                AttendeeStatus.ATTENDEE_STATUS_TENTATIVE.value -> 3
                AttendeeStatus.ATTENDEE_STATUS_NOT_ANSWERED.value -> 4
                else -> -1
            }
        }

        companion object {
            /**
             * Unknown integers map to ATTENDEE_STATUS_NOT_ANSWERED, the same value the constructor
             * uses as the default for mStatus.
             */
            fun getAttendeeStatusFromInt(title: Int): AttendeeStatus {
                return when (title) {
                    ATTENDEE_STATUS_ACCEPTED.value -> ATTENDEE_STATUS_ACCEPTED
                    ATTENDEE_STATUS_DECLINED.value -> ATTENDEE_STATUS_DECLINED
                    ATTENDEE_STATUS_TENTATIVE.value -> ATTENDEE_STATUS_TENTATIVE
                    ATTENDEE_STATUS_NOT_ANSWERED.value -> ATTENDEE_STATUS_NOT_ANSWERED
                    else -> ATTENDEE_STATUS_NOT_ANSWERED
                }
            }
        }
    }
}
