/*
 * Maps each goal frequency to a numeric id, a label key and a server string, and turns a start
 * timestamp into a localized "starts" suffix. Both lookups walk values() in declaration order and
 * return the first match.
 */
package com.veldatia.forcemanager.model.goals.enums

import android.content.Context
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.Settings
import com.veldatia.forcemanager.ui.strings.StringsManager
import com.veldatia.forcemanager.utils.UtilsFunctions
import com.veldatia.forcemanager.utils.kotlin_extensions.toStringFormat
import org.joda.time.DateTime

/**
 * Enum for manage different frequencies on Goals.
 */
enum class FREQUENCY_TYPE(val id: Int, val keyValue: String, val serverValue: String, val iterations: Int) {
    DAY(0, "label_daily", "day", 1),
    WEEK(1,"label_weekly","week", 7),
    MONTH(2,"label_monthly","month", 12),
    QUARTER(3,"label_quarterly","quarter", 4),
    FOUR_MONTHLY(4,"label_four_monthly","fourMonthly", 3),
    SEMESTER(5,"label_semesterly","semester", 2),
    YEAR(6,"label_annually","year", 1),
    ;
    companion object {
        //Get frequency text from a startDateTimeStamp
        fun getStartsWhen(context: Context?, frequency: FREQUENCY_TYPE, startDateTimeStamp: Long): String {
            val dateTime = DateTime(startDateTimeStamp)
            val locale = Settings.getLocaleFromLanguage(context)
            // DAY returns an empty string straight from inside the when, so it skips the wrapping
            // below; every other branch yields the text to insert.
            val text = when (frequency) {
                DAY ->
                    return ""
                WEEK ->
                    dateTime.dayOfWeek().getAsText(locale)
                MONTH ->
                    dateTime.dayOfMonth().getAsText(locale)
                QUARTER,
                FOUR_MONTHLY,
                SEMESTER,
                YEAR -> {
                    // Quarterly and longer periods show the start date in the dd_MMM pattern
                    // instead of a weekday or a day number.
                    startDateTimeStamp.toStringFormat(UtilsFunctions.dd_MMM, false)
                }
            }
            // The result begins with a space; for example, WEEK on a Monday in an English locale
            // puts "Monday" into the custom-periodicity string inside " (...)".
            return " (" + StringsManager.getString(context, R.string.key_label_custom_periodicity_starts, text) + ")"
        }
        @JvmStatic
        fun getGoalFrequencyTypeByServerValue(serverValue: String?): FREQUENCY_TYPE {
            for (frequencyType in values()) {
                if (frequencyType.serverValue == serverValue) return frequencyType
            }
            // A null or unknown server value falls back to DAY rather than failing.
            return DAY
        }
        @JvmStatic
        fun getGoalFrequencyById(id: String?): FREQUENCY_TYPE? {
            for (frequencyType in values()) {
                // Compares the decimal text of id, so "3" gives QUARTER, while "03" or null match
                // nothing and the method returns null.
                if (frequencyType.id.toString() == id) return frequencyType
            }
            return null
        }
    }
}
