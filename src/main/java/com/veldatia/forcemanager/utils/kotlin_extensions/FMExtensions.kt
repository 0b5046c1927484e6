/*
 * Extension helpers for the Android app that check contexts, pick activity transitions, show
 * visibility states, show translated toasts, format dates and show Markdown text. Date text is
 * turned into epoch milliseconds with SimpleDateFormat and back again through Joda DateTime, and
 * -1 marks a date that failed to parse. Month and weekday names use the locale that Settings
 * derives from App.appContext. getWeekPageTitle builds on the YearMonth and Month display helpers.
 */
package com.veldatia.forcemanager.utils.kotlin_extensions

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.drawable.Drawable
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.kizitonwose.calendar.core.Week
import com.kizitonwose.calendar.core.yearMonth
import com.veldatia.forcemanager.App
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.Settings
import com.veldatia.forcemanager.ui.strings.StringsManager
import com.veldatia.forcemanager.utils.DebugLog
import com.veldatia.forcemanager.utils.ToastUtils

import io.noties.markwon.Markwon

import java.text.SimpleDateFormat
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.Month
import java.time.YearMonth
import java.time.ZoneId
import java.time.format.TextStyle
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

import kotlin.math.min

import org.joda.time.DateTime
import org.json.JSONObject

/**
 * Only an Activity can be invalid, and only when it is destroyed or finishing; any other context
 * passes.
 */
fun Context.isValidGlideContext(): Boolean {
    if(this is Activity) {
        return !(this.isDestroyed || this.isFinishing)
    }
    return true
}

/**
 * The argument is a key resolved through StringsManager, not raw text.
 */
fun Context.showLongToast(literalKey:Int){
    ToastUtils.makeTextAndShowLongSafe(this,StringsManager.getString(this, literalKey))
}
fun Context.showShortToast(literalKey:Int){
    ToastUtils.makeTextAndShowShortSafe(this,StringsManager.getString(this, literalKey))
}
/**
 * Returns the value of the first key present in the object, so a later key is never read once an
 * earlier one exists; no keys, or no key present, yields false.
 */
fun JSONObject.optBoolean(vararg keys: String):Boolean? {
    return if(keys.isEmpty()) false else keys.firstNotNullOfOrNull {
        optBoolean(it).takeIf { _ -> has(it) }
    } == true
}

/**
 * Walks the ContextWrapper chain through baseContext until an Activity appears; a context that
 * wraps no Activity throws.
 */
tailrec fun Context.findActivity(): Activity {
    return when (this) {
        is Activity -> this
        is ContextWrapper -> baseContext.findActivity()
        else -> throw IllegalStateException("no activity")
    }
}

fun Activity.fadeInFadeOut(){
    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
}
fun Activity.slideInFromBottom(){
    overridePendingTransition(R.anim.bottom_up, android.R.anim.fade_out)
}
fun Activity.slideOutFromBottom(){
    overridePendingTransition(android.R.anim.fade_in, R.anim.bottom_down)
}
fun Activity.pushFromLeft(){

    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)

}
fun Activity.pushFromRight(){

    overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left)

}

/**
 * Keeps at most the first 22 characters of the class's simple name, so a 30-character name is cut
 * to 22.
 */
fun Activity.getLogTag():String {
    val tag = this::class.java.simpleName
    return tag.substring(0,min(tag.length, 22))
}

/**
 * On a parse failure, the error is logged and defaultValue is returned; without inputUTC the
 * device's default time zone is used.
 */
fun String.toMillis(inputFormat:String,defaultValue:Long = -1,inputUTC:Boolean = false):Long {
    val sdf = SimpleDateFormat(inputFormat)
    if(inputUTC) sdf.timeZone = TimeZone.getTimeZone("UTC")
    return try {
        val date = sdf.parse(this)
        date.time
    } catch (e:java.lang.Exception){
        DebugLog.e("FMExtensions","toMillis -> ${e.message}")
        defaultValue
    }
}
/**
 * Formats are tried from most to least precise, and the loop stops at the first one that parses,
 * so "05/03/2024 10:30" fails the seconds format and matches the minutes format.
 */
fun String.toMillis(defaultValue: Long = -1):Long {
    val dateFormats = listOf("dd/MM/yyyy HH:mm:ss", "dd/MM/yyyy HH:mm", "dd/MM/yyyy")
    var result: Long = defaultValue

    for (format in dateFormats) {
        try {
            val sdf = SimpleDateFormat(format, Locale.getDefault())
            val date = sdf.parse(this)
            if (date != null) {
                result = date.time
            }
            break
        } catch (e: Exception) { }
    }

    return result
}
fun String.capitalizeFirst():String {
    return if(isNotEmpty()) "${first().toString().uppercase()}${substring(1)}" else this
}
/**
 * A -1 from toMillis means parsing failed, so the input is returned unchanged instead of a
 * formatted epoch.
 */
fun String.toAnotherDateFormat(inputFormat:String,outputFormat:String,inputUTC:Boolean = false,outputUTC:Boolean = false):String {
    val result = toMillis(inputFormat,inputUTC = inputUTC)
    return if(result == -1L) this else result.toStringFormat(outputFormat,toUTC = outputUTC)
}

fun DateTime.toStringFormat(outputFormat:String,toUTC:Boolean = false):String {
    val format = SimpleDateFormat(outputFormat)
    if(toUTC) format.timeZone = TimeZone.getTimeZone("UTC")
    return format.format(this.toDate().time)
}

/**
 * Either value below 1 gives false; otherwise both are cut to the start of their day in Joda's
 * default zone and compared.
 */
infix fun Long.isSameDay(otherLong:Long):Boolean { return !(this < 1 || otherLong < 1) && DateTime(this).withTimeAtStartOfDay()
    .isEqual(DateTime(otherLong).withTimeAtStartOfDay()) }
fun Long.isToday():Boolean { return isSameDay(DateTime.now().millis)

}
/**
 * With initStartOfDay false, the value is passed through unchanged.
 */
fun Long.getMillisAtStartOfDay(initStartOfDay:Boolean):Long {
    val date = DateTime(this)
    if(initStartOfDay) return date.withTimeAtStartOfDay().millis
    return date.millis
}
fun Long.toStringFormat(outputFormat:String,toUTC:Boolean = false):String {
    // -1, the failure value of toMillis, formats as an empty string.
    return if(this == -1L) "" else DateTime(this).toStringFormat(outputFormat,toUTC) }
fun Long.getMillisAtEndOfDay():Long {
    // Setting millisOfDay to its maximum gives the day's last millisecond, 23:59:59.999.
    return DateTime(this).millisOfDay().withMaximumValue().millis
}

fun Long.isSameMonth(otherLong:Long):Boolean { return DateTime(this).monthOfYear() == DateTime(otherLong).monthOfYear()

}
fun Long.isSameYear(otherLong:Long):Boolean { return DateTime(this).year == DateTime(otherLong).year }

fun Drawable.tint(context:Context,color:Int):Drawable {
    setTint(ContextCompat.getColor(context,color))
    return this
}

fun View.toVisible() {
    visibility = View.VISIBLE
}
fun View.toGone() {
    visibility = View.GONE
}
fun View.toInvisible() {
    visibility = View.INVISIBLE
}

fun YearMonth.displayText(short: Boolean = false): String {
    return "${month.displayText(short)} $year"
}
fun Month.displayText(short: Boolean = true): String {
    return getDisplayName(if (short) TextStyle.SHORT else TextStyle.FULL, Settings.getLocaleFromLanguage(
        App.appContext))
}
/**
 * Uses the short name in the app locale and uppercases it in that same locale when asked, so a
 * name such as "Tues" becomes "TUE." with uppercase set.
 */
fun DayOfWeek.displayText(uppercase: Boolean = false): String {
    return getDisplayName(TextStyle.SHORT, Settings.getLocaleFromLanguage(App.appContext)).let { value ->
        if (uppercase) value.uppercase(Settings.getLocaleFromLanguage(App.appContext)) else value
    }.let { value ->
        // Names longer than three letters are cut and marked as abbreviated
        if (value.length > 3) value.substring(0, 3) + "." else value
    }
}

fun LocalDate.toCalendar(): Calendar {
    val calendar = Calendar.getInstance()

    // The ISO text of the date goes through java.sql.Date, so the Calendar holds midnight of that
    // day in the default zone.
    calendar.time = java.sql.Date.valueOf(this.toString())
    return calendar
}




fun LocalDate.toMillis(): Long {
    return atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
}


/**
 * A week from 29 Jan 2024 to 4 Feb 2024 gives "January - February 2024", and one from 30 Dec 2024
 * to 5 Jan 2025 gives "December 2024 - January 2025".
 */
fun getWeekPageTitle(week: Week): String {
    val firstDate = week.days.first().date
    val lastDate = week.days.last().date
    return when (firstDate.yearMonth) {
        lastDate.yearMonth -> firstDate.yearMonth.displayText()
        else -> {
            // Same year: only the second date includes the year
            if (firstDate.year == lastDate.year) {
                firstDate.month.displayText(false) + " - " + lastDate.yearMonth.displayText()
            } else {
                firstDate.yearMonth.displayText() + " - " + lastDate.yearMonth.displayText()
            }
        }
    }
}
fun TextView.setMarkdownText(text:String){
    // Literal backslash-n pairs from the source text become real newlines before the shared
    // indentation is removed.
    val trimmedText = text.replace("\\n", "\n").trimIndent()
    val markwon = Markwon.create(App.appContext)
    markwon.setMarkdown(this, trimmedText)
    movementMethod = LinkMovementMethod.getInstance() // Make links clickable
}
