/*
 * Holds the plain data records for users, recipients, contacts, accounts and opportunities, each
 * exposing a string id and a display label through RelatedEntityInterface so shared row code can
 * show any of them. RecipientType tags each Recipient and maps integer codes to a type and a
 * string resource.
 */
package com.veldatia.forcemanager.model

import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.base.view.adapter.rows.interfaces.RelatedEntityInterface

/**
 * RelatedEntity has no members of its own and only groups the nested types.
 */
class RelatedEntity {
    data class User (
        var Id:       Long =0L,
        var Name:     String ="",
        var Surname:  String ="",
        var EnvironmentId: Long=0L,
        var Environment: String = "",
        var Email:    String ="") : RelatedEntityInterface {
        override val idStr: String get() = Id.toString()
        /**
         * The label is Name alone, so Surname is not shown.
         */
        override val label: String get() = Name
    }

    data class Recipient (
        var Id:        Long =0L,
        var Name:      String ="",
        var Surname:   String = "",
        var Email:     String ="",
        var AccountId: Long = 0L,
        var Account:   String = "",
        var EnvironmentId: Long = 0L,
        var Environment: String = "",
        var RecipientType: RecipientType = RelatedEntity.RecipientType.UNREGISTERED) : RelatedEntityInterface {
        override val idStr: String get() = Id.toString()
        /**
         * A recipient is labelled by its email; getFullName gives the name instead.
         */
        override val label: String get() = Email
        /**
         * The space is added only when Surname is non-empty: Name "X" with Surname "Y" gives "X
         * Y", with Surname "" gives "X".
         */
        fun getFullName(): String = Name + if (Surname.isNotEmpty()) " $Surname" else ""
    }

    /**
     * value is the integer code that fromValue matches against.
     */
    enum class RecipientType(val value: Int) {
        ACCOUNT(1),
        CONTACT(2),
        USER(3),
        UNREGISTERED(4);

        fun getLabelKey(): Int {
            return when (this) {
                ACCOUNT -> R.string.key_title_accounts
                CONTACT -> R.string.key_label_contacts
                USER -> R.string.key_label_users
                else -> R.string.key_label_unknown_email
            }
        }

        companion object {
            fun fromValue(value: Int): RecipientType {
                // Any code without a match, such as 7, falls back to UNREGISTERED rather than
                // failing.
                return values().firstOrNull { it.value == value } ?: UNREGISTERED
            }
        }
    }

    data class Contact (
        var Id:       Long =0L,
        var Name:     String ="",
        var Surname:  String = "",
        var AccountId: Long = 0L,
        var Account:  String = "",
        var Email:    String = "",
        var RoleId:   Long = 0L,
        var Role:     String = "") : RelatedEntityInterface {
        override val idStr: String get() = Id.toString()
        /**
         * The space is always inserted, so an empty Surname gives "X ".
         */
        override val label: String get() = "$Name $Surname"
    }

    data class Account (
        var Id:      Long =0L,
        var Name:    String ="",
        var Email:   String = "") : RelatedEntityInterface {
        override val idStr: String get() = Id.toString()
        override val label: String get() = Name
    }

    data class Opportunity (var Id:Long =0L, var Name:String ="") : RelatedEntityInterface {
        override val idStr: String get() = Id.toString()
        override val label: String get() = Name
    }
}
