/*
 * Reads one picked contact from the Android contacts provider and copies its name, company, job
 * title, phones, email, note and postal address into a new Contacto. readContactNumber first
 * queries the given URI for Phone._ID and uses the first row's value as the contact ID for every
 * later lookup. Each private helper then runs its own query filtered by that ID, mostly against
 * ContactsContract.Data, and closes its cursor through use. Values no query finds stay null on the
 * Contacto.
 */
package com.veldatia.forcemanager.managers

import android.content.Context
import android.net.Uri
import android.provider.ContactsContract
import android.text.TextUtils
import com.veldatia.forcemanager.model.Contacto

class ContactsProviderManager {
    companion object {
        /**
         * Returns null when the provider gives no cursor or the cursor has no rows; otherwise it
         * always returns a Contacto, even if every helper finds nothing.
         */
        @JvmStatic
        fun readContactNumber(context: Context, result: Uri): Contacto? = context.contentResolver.query(
            result,
            arrayOf(ContactsContract.CommonDataKinds.Phone._ID),
            null,
            null,
            null
        )?.use {
            // Only the first row is read, so a URI that matches several rows yields the ID from
            // the first one.
            if (it.moveToFirst()) it.getString(0) else null
        }?.let { contactID ->
            Contacto().apply {
                nombre = getFirstName(context, contactID)
                apellidos = getLastName(context, contactID)

                empresa = getCompanyName(context, contactID)
                responsableEmpresa = getCompanyTitle(context, contactID)

                val phone = getPhoneNumbers(context, contactID)
                movil = phone[TypePhone.MOBILE]
                // tel prefers the work number and falls back to home, e.g. a map holding MOBILE
                // and HOME gives movil the mobile number and tel the home one; fax entries are
                // collected but not copied here.
                tel = (phone[TypePhone.WORK] ?: phone[TypePhone.HOME])

                email = getEmail(context, contactID)
                observaciones = getComments(context, contactID)

                val address = getAddress(context, contactID)
                // getAddress returns either null or a list of exactly five entries, so this check
                // is what keeps indexes 0 to 4 in range.
                if (address != null && address.size >= 5) {
                    direccionPart = address[0]
                    poblacion = address[1]
                    provincia = address[2]
                    cp = address[3]
                    country = address[4]
                }
            }
        }

        /**
         * The MIMETYPE filter restricts the match to the structured-name row; with no such row, or
         * no cursor, the result is null.
         */
        private fun getFirstName(context: Context, contactID: String) = context.contentResolver.query(
            ContactsContract.Data.CONTENT_URI,
            arrayOf(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME),
            "${ContactsContract.Data.MIMETYPE} = ? AND ${ContactsContract.Data.CONTACT_ID} = ?",
            arrayOf(ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE, contactID),
            null
        )?.use {
            if (it.moveToFirst()) it.getString(0) else null
        }

        /**
         * Same structured-name row filter as getFirstName, reading the family-name column instead.
         */
        private fun getLastName(context: Context, contactID: String) = context.contentResolver.query(
            ContactsContract.Data.CONTENT_URI,
            arrayOf(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME),
            "${ContactsContract.Data.MIMETYPE} = ? AND ${ContactsContract.Data.CONTACT_ID} = ?",
            arrayOf(ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE, contactID),
            null
        )?.use {
            if (it.moveToFirst()) it.getString(0) else null
        }

        /**
         * Matches the contact's Organization rows; when there are several, only the first row's
         * company is returned.
         */
        private fun getCompanyName(context: Context, contactID: String) = context.contentResolver.query(
            ContactsContract.Data.CONTENT_URI,
            arrayOf(ContactsContract.CommonDataKinds.Organization.COMPANY),
            "${ContactsContract.Data.MIMETYPE} = ? AND ${ContactsContract.Data.CONTACT_ID} = ?",
            arrayOf(ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE, contactID),
            null
        )?.use {
            if (it.moveToFirst()) it.getString(0) else null
        }

        /**
         * Runs its own query rather than sharing getCompanyName's cursor, and likewise keeps only
         * the first Organization row's title.
         */
        private fun getCompanyTitle(context: Context, contactID: String) = context.contentResolver.query(
            ContactsContract.Data.CONTENT_URI,
            arrayOf(ContactsContract.CommonDataKinds.Organization.TITLE),
            "${ContactsContract.Data.MIMETYPE} = ? AND ${ContactsContract.Data.CONTACT_ID} = ?",
            arrayOf(ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE, contactID),
            null
        )?.use {
            if (it.moveToFirst()) it.getString(0) else null
        }

        /**
         * Only the first email row is returned, even if the contact has several addresses.
         */
        private fun getEmail(context: Context, contactID: String) = context.contentResolver.query(
            ContactsContract.Data.CONTENT_URI,
            arrayOf(ContactsContract.CommonDataKinds.Email.DATA1),
            "${ContactsContract.Data.MIMETYPE} = ? AND ${ContactsContract.Data.CONTACT_ID} = ?",
            arrayOf(ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE, contactID),
            null
        )?.use {
            if (it.moveToFirst()) it.getString(0) else null
        }

        /**
         * Reads the note row; as with the other helpers, a second note is ignored.
         */
        private fun getComments(context: Context, contactID: String) = context.contentResolver.query(
            ContactsContract.Data.CONTENT_URI,
            arrayOf(ContactsContract.CommonDataKinds.Note.NOTE),
            "${ContactsContract.Data.MIMETYPE} = ? AND ${ContactsContract.Data.CONTACT_ID} = ?",
            arrayOf(ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE, contactID),
            null
        )?.use {
            if (it.moveToFirst()) it.getString(0) else null
        }

        /**
         * Queries the phone table with every column and keeps one number per TypePhone. If a
         * contact has two mobile numbers, the one read last overwrites the first. Types outside
         * the five mapped ones, such as TYPE_OTHER, are dropped.
         */
        private fun getPhoneNumbers(context: Context, contactID: String): MutableMap<TypePhone, String> = mutableMapOf<TypePhone, String>().apply {
            context.contentResolver.query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                null,
                "${ContactsContract.CommonDataKinds.Phone.CONTACT_ID} = ?",
                arrayOf(contactID),
                null
            )?.use {
                while (it.moveToNext()){
                    // getColumnIndexOrThrow throws IllegalArgumentException if the provider omits
                    // the column, rather than returning -1.
                    val typeRawValue = it.getInt(it.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.TYPE))
                    val typeValue = it.getString(it.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER))
                    // Null or empty numbers are skipped, so they can never overwrite a real number
                    // of the same type.
                    if (!TextUtils.isEmpty(typeValue)) {
                        when (typeRawValue) {
                            ContactsContract.CommonDataKinds.Phone.TYPE_WORK -> TypePhone.WORK
                            ContactsContract.CommonDataKinds.Phone.TYPE_HOME -> TypePhone.HOME
                            ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE -> TypePhone.MOBILE
                            ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK -> TypePhone.FAX_WORK
                            ContactsContract.CommonDataKinds.Phone.TYPE_FAX_HOME -> TypePhone.FAX_HOME
                            else -> null
                        }?.let { this[it] = typeValue }
                    }
                }
            }
        }

        /**
         * Reads only the first postal row. Each null column becomes "", so a found row always
         * gives five entries in the order street, city, region, postcode, country, matching the
         * indexes readContactNumber uses. takeIf turns the empty list into null when there is no
         * row or no cursor.
         */
        private fun getAddress(context: Context, contactID: String): MutableList<String>? = mutableListOf<String>().apply {
            context.contentResolver.query(
                ContactsContract.Data.CONTENT_URI,
                null,
                "${ContactsContract.Data.CONTACT_ID} = ? AND ${ContactsContract.Data.MIMETYPE} = ?",
                arrayOf(contactID, ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE),
                null
            )?.use {
                if (it.moveToFirst()) {
                    add(it.getString(it.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.StructuredPostal.STREET)) ?: "")
                    add(it.getString(it.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.StructuredPostal.CITY)) ?: "")
                    add(it.getString(it.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.StructuredPostal.REGION)) ?: "")
                    add(it.getString(it.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE)) ?: "")
                    add(it.getString(it.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY)) ?: "")
                }
            }
        }.takeIf { it.isNotEmpty() }
    }

    /**
     * Keys of the map built by getPhoneNumbers.
     */
    enum class TypePhone {
        HOME, MOBILE, WORK, FAX_WORK, FAX_HOME
    }

    enum class TypeSocial {
        MSN, YAHOO, SKYPE
    }
}
