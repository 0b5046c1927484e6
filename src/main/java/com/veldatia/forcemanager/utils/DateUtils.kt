package com.veldatia.forcemanager.utils

import android.content.Context
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.managers.FormatManager
import com.veldatia.forcemanager.ui.strings.StringsManager
import com.veldatia.forcemanager.utils.kotlin_extensions.isSameDay
import com.veldatia.forcemanager.utils.kotlin_extensions.toStringFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.jvm.JvmStatic
import org.joda.time.DateTime

object DateUtils {

    /**
     * Gets the formatted date for a header in upper case,
     * prefixed with the "today" label when it is the current day.
     * */
    @JvmStatic
    fun getDateAsStringHeaderFormat(context: Context, timestamp: Long): String {
        // Zero and negative timestamps give an empty string instead of the epoch date.
        if (timestamp < 1) return ""

        var formattedDate = FormatManager.getDateFormatted(context, timestamp, 1)

        if (timestamp isSameDay DateTime.now().millis) {
            formattedDate = "(${
                StringsManager.getString(
                    context, R.string.key_common_today
                )
            }) $formattedDate"
        }

        // Uppercasing also applies to the "today" prefix.
        return formattedDate.uppercase(Locale.getDefault())
    }

    @JvmStatic
    fun isSameDay(first: Calendar, second: Calendar): Boolean {
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR) &&
            first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR)
    }

    @JvmStatic
    fun getFormattedDate_dd_mm_yy_hh_mm_ss(millis: Long): String =
        SimpleDateFormat("dd_MM_yy_HH_mm_ss", Locale.getDefault()).format(Date(millis))

    @JvmStatic
    fun isAfterDay(first: Calendar, second: Calendar): Boolean {
        val year = first.get(Calendar.YEAR)
        val otherYear = second.get(Calendar.YEAR)
        return year > otherYear || (year == otherYear && first.get(Calendar.DAY_OF_YEAR) > second.get(Calendar.DAY_OF_YEAR))
    }

    @JvmStatic
    fun getCalendar(date: String, format: String): Calendar =
        Calendar.getInstance().apply { time = SimpleDateFormat(format, Locale.getDefault()).parse(date)!! }

    @JvmStatic
    fun convertMillisToDate(millis: Long, format: String, toUTC: Boolean): String = millis.toStringFormat(format, toUTC)

    @JvmStatic
    fun isoStringToDate(isoString: String): Date? {
        return try {
            // The pattern has no zone, so the text is read in the device time zone. Any trailing
            // fraction or zone suffix is ignored.
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()).parse(isoString)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace() // Handle invalid ISO string
            null
        } catch (e: ParseException) {
            e.printStackTrace()
            null
        }
    }

    @JvmStatic
    fun dateStringToMillis(dateString: String, inputUTC: Boolean = false, vararg patterns: String): Long? {
        val timeZone = if (inputUTC) TimeZone.getTimeZone("UTC") else TimeZone.getDefault()

        // Patterns are tried in order and the first one that parses wins. Parsing does not need to
        // consume the whole string, so a shorter pattern listed first can match and drop the rest.
        // No patterns returns null.
        for (format in patterns) {
            val simpleDateFormat = SimpleDateFormat(format, Locale.getDefault()).apply {
                this.timeZone = timeZone
            }

            try {
                val date = simpleDateFormat.parse(dateString)
                if (date != null) {
                    return date.time // Successfully parsed, return the time in milliseconds
                }
            } catch (e: ParseException) {
                e.printStackTrace() // Continue to try the next format if parsing fails
            }
        }

        return null // Return null if no format matches
    }

    fun formatDateTime(date: Date): Pair<String, String> {
        // The literal 'h' gives output like "14:05h".
        val timeFormat = SimpleDateFormat("HH:mm'h'", Locale.getDefault()).format(date)
        val dateFormat =
            SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date)
        return Pair(timeFormat, dateFormat)
    }

    fun dateToTimezone(
        dateStr: String, inputTimezone: String = "UTC", outputTimezone: String
    ): String {
        // Define the date format for parsing (including handling both with and without seconds)
        val formatWithSeconds = DateTimeFormatter.ofPattern(UtilsFunctions.dd_MM_yyyy_HH_mm_ss)
        val formatWithoutSeconds = DateTimeFormatter.ofPattern(UtilsFunctions.dd_MM_yyyy_HH_mm)
        val outputFormat = DateTimeFormatter.ofPattern(UtilsFunctions.dd_MM_yyyy_HH_mm_ss)

        // Parse the date depending on whether it has seconds or not
        val localDateTime: LocalDateTime = try {
            // If the fallback pattern also fails, its parse exception propagates. The output
            // always uses the with-seconds pattern.
            LocalDateTime.parse(dateStr, formatWithSeconds)
        } catch (e: Exception) {
            // If parsing with seconds fails, try without seconds
            LocalDateTime.parse(dateStr, formatWithoutSeconds)
        }

        // Convert to the required timezone
        val zonedDateTime =
            localDateTime.atZone(ZoneId.of(inputTimezone)).withZoneSameInstant(ZoneId.of(outputTimezone))

        // Return the converted date in the specified format
        return zonedDateTime.format(outputFormat)
    }


    @JvmStatic
    fun getFullDateEndHour(timeStringUTC: Long, hour: String): Long {
        return try {
            // Parsing the hour string to get the hour and minute in UTC
            val hourFormat = SimpleDateFormat("HH:mm")
            hourFormat.timeZone = TimeZone.getTimeZone("UTC")
            val hourCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
            hourCalendar.time = hourFormat.parse(hour)
            val hourOfDay = hourCalendar.get(Calendar.HOUR_OF_DAY)
            val minute = hourCalendar.get(Calendar.MINUTE)

            // Initializing the output calendar with the provided time in UTC
            val outputCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
            outputCalendar.timeInMillis = timeStringUTC // Using millis directly
            // Keeps the UTC calendar day of timeStringUTC and replaces only the time of day, so
            // the result can be earlier than the input. For example, a timestamp at 23:30 UTC with
            // hour "08:15" gives 08:15 UTC on that same day.
            outputCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
            outputCalendar.set(Calendar.MINUTE, minute)
            outputCalendar.set(Calendar.SECOND, 0)
            outputCalendar.set(Calendar.MILLISECOND, 0)

            // Return the timestamp in milliseconds
            outputCalendar.timeInMillis // Return milliseconds directly, not seconds
        } catch (e: ParseException) {
            e.printStackTrace()
            -1L // Return -1 in case of error
        }
    }


}
