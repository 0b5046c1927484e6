/*
 * Turns dates, times, numbers and durations into locale-aware strings, and parses date strings
 * back into millis or calendars. Many public methods take a Context only to read the stored
 * "Locale" setting through getLocale, then hand off to private overloads that do the work with
 * java.text formatters. Date strings are parsed with a pattern chosen from their shape by
 * getFormat, so the same entry points accept date, date-time and time-only text. getTables keeps
 * the currency value list in a static field and may reload the branches list, while relative
 * durations use Joda-Time to pick the largest elapsed unit.
 */
package com.veldatia.forcemanager.managers;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.model.ValueListTable;
import com.veldatia.forcemanager.model.ValuesListManager;
import com.veldatia.forcemanager.shareProjectClasses.Callback;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager.utils.FormatsUtils;
import com.veldatia.forcemanager.utils.UtilsFunctions;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.Hours;
import org.joda.time.Minutes;
import org.joda.time.Months;
import org.joda.time.Weeks;
import org.joda.time.Years;

public class FormatManager {
    //<editor-fold defaultstate="collapsed" desc="Getters">


    public enum FORMAT_DATE_WEBSERVICES {
        DD_MM_YYYY, DD_MM_YYYY_HH_MM_SS, YYYY_MM_DD, DD_MM_YYYY_HH_MM,HH_MM_SS ;

        /**
         * Maps each constant to a SimpleDateFormat pattern; DD_MM_YYYY has no case of its own and
         * takes the default dd/MM/yyyy.
         */
        public static String getFormat(FORMAT_DATE_WEBSERVICES format) {
            switch (format) {
                case DD_MM_YYYY_HH_MM_SS:
                    return UtilsFunctions.dd_MM_yyyy_HH_mm_ss;
                case DD_MM_YYYY_HH_MM:
                    return "dd/MM/yyyy HH:mm";
                case YYYY_MM_DD:  return "yyyy/MM/dd";
                case HH_MM_SS:  return "HH:mm:ss";
                default:
                    return "dd/MM/yyyy";
            }
        }
    }


    /**
     * Holds the tblcurrency value list from the last getTables call and stays null until that call
     * is made.
     */
    private static ValueListTable valueListTable;


    /**
     * Runs the synchronous getTables on the calling thread and hands its boolean to
     * Callback.handleCallback together with the handler and the success callback.
     */
    public static void getTables(Context context, Callback.Success success, Handler mainHandler) {
        Callback.handleCallback(mainHandler, success, getTables(context));
    }

    public static boolean getTables(Context context) {
        valueListTable = ValuesListManager.getInstance(context).load("tblcurrency");
        ValueListTable sucursalesValuesListTable = ValuesListManager.getInstance(context).load("tblSucursales");

        // The branches table is reloaded with the extra true flag when it is present but empty, or
        // when its first row carries an idCurrency below -1; a null branches table is left alone.
        if(sucursalesValuesListTable!=null && sucursalesValuesListTable.values.size()>0){
            if(sucursalesValuesListTable.values.get(0).idCurrency<-1){
                ValuesListManager.getInstance(context).load("tblSucursales",true);
            }
        }else if(sucursalesValuesListTable!=null && sucursalesValuesListTable.values.size()==0){
            ValuesListManager.getInstance(context).load("tblSucursales",true);

        }
        // True only when the currency table has at least one row.
        return valueListTable.values.size() > 0;
    }

    /**
     * A tag with exactly two hyphen-separated parts becomes language plus country, so "es-MX"
     * gives es_MX. Any other non-empty tag is searched for a language code as a substring in the
     * order listed, and the first match picks a fixed country, so "fr" gives fr_FR. An empty tag,
     * or one that matches none of the codes, keeps the device default locale.
     */
    public static Locale getLocale(String localeTag) {
        Locale locale = Locale.getDefault();
        String[] codesLocale = localeTag.split("-");
        if (codesLocale.length == 2) {
            locale = new Locale(codesLocale[0], codesLocale[1]);
        } else if (!TextUtils.isEmpty(localeTag)) {
            if (localeTag.contains("en")) {
                locale = Locale.UK;
            } else if (localeTag.contains("pt")) {
                locale = new Locale("pt", "PT");
            } else if (localeTag.contains("fr")) {
                locale = new Locale("fr", "FR");
            } else if (localeTag.contains("it")) {
                locale = new Locale("it", "IT");
            } else if (localeTag.contains("de")) {
                locale = new Locale("de", "DE");
            } else if (localeTag.contains("es")) {
                locale = new Locale("es", "ES");
            } else if (localeTag.contains("en")) {
                locale = Locale.US;
            } else if (localeTag.contains("ru")) {
                locale = new Locale("ru", "RU");
            }
        }
        return locale;
    }

    public static Locale getLocale(Context context) {
        // The stored setting defaults to "", which getLocale(String) turns into the device default
        // locale.
        return getLocale(Settings.getParameter(context, "Locale", ""));
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Get Date Formatted">
    private static Calendar getCalendar(String dateSF, String format) {
        // A null, empty or "null" string is not parsed, so the calendar holds the current time.
        // Parsing uses the device default locale and time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        Date fDate = new Date();
        try {
            if (!"null".equalsIgnoreCase(dateSF) && !TextUtils.isEmpty(dateSF)) {
                fDate = simpleDateFormat.parse(dateSF);
            }
        } catch (Exception e) {
            // The string does not match the pattern picked from its shape, so there is no date.
            return null;
        }

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(fDate.getTime());
        return cal;
    }

    /**
     * The string is read as UTC wall time in formatIn. An empty or null string returns -1; a
     * string that fails to parse is logged, and the result is the current time because cal still
     * holds its initial value.
     */
    public static long stringDateToMillisUTC(String string, String formatIn) {
        if (!TextUtils.isEmpty(string)) {
            TimeZone utcTimeZone = TimeZone.getTimeZone("UTC");
            Calendar cal = Calendar.getInstance();
            cal.setTimeZone(utcTimeZone);
            try {
                SimpleDateFormat inputFormatter = new SimpleDateFormat(formatIn);
                inputFormatter.setTimeZone(utcTimeZone);
                Date date = inputFormatter.parse(string);
                cal.setTime(date);
            } catch (ParseException e) {
                DebugLog.e("FormatManager", "stringDateToMillisUTC->" + e.getMessage());
            }
            return cal.getTimeInMillis();
        }

        return -1;
    }

    /**
     * Subtracts the default zone's offset at that instant, daylight saving included, so with the
     * zone at UTC+2 a value meaning 10:00 comes out as 08:00.
     */
    public static long convertLocalMillisToUTCMillis(long milliseconds) {
        TimeZone tz = TimeZone.getDefault();
        long utcOffset = tz.getOffset(milliseconds);

        return milliseconds - utcOffset;
    }

    /**
     * Picks a pattern from the string's shape: a space means date plus time, and more than two
     * colon-separated pieces means seconds are present. A value shaped like dd/MM/yyyy HH:mm
     * splits into two pieces on both space and colon and gets that pattern; "10:30" gives "HH:mm";
     * text with no space or colon is taken as dd/MM/yyyy.
     */
    private static String getFormat(String dateSF) {
        if (dateSF.split(" ").length > 1) {
            if (dateSF.split(":").length > 2) {
                return UtilsFunctions.dd_MM_yyyy_HH_mm_ss;
            } else {
                return "dd/MM/yyyy HH:mm";
            }
        } else {
            if (dateSF.split(":").length > 2) {
                return UtilsFunctions.HH_mm_ss;
            } else if (dateSF.split(":").length == 2) {
                return "HH:mm";
            } else {
                return "dd/MM/yyyy";
            }
        }
    }

    /**
     * typeDate and typeTime are DateFormat style constants, and -1 leaves that part out. When both
     * are set, or both are -1, the date-time instance is requested with the values exactly as
     * given.
     */
    private static String getDateFormatted(Locale locale, Calendar calendar, int typeDate, int typeTime) {
        DateFormat dateFormat;

        if (typeDate != -1 && typeTime == -1) {
            dateFormat = DateFormat.getDateInstance(typeDate, locale);
        } else if (typeDate == -1 && typeTime != -1) {
            dateFormat = DateFormat.getTimeInstance(typeTime, locale);
        } else {
            dateFormat = DateFormat.getDateTimeInstance(typeDate, typeTime, locale);
        }
        return dateFormat.format(calendar.getTime());
    }

    /**
     * The calendar uses the default time zone, so the millis are shown as local wall time.
     */
    private static String getDateFormatted(Locale locale, long millis, int typeDate, int typeTime) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return getDateFormatted(locale, calendar, typeDate, typeTime);
    }

    /**
     * The pattern comes from getFormat and the parse from getCalendar, so an unparseable string
     * gives "" while an empty or "null" string formats the current time.
     */
    private static String getDateFormatted(Locale locale, String dateSF, int typeDate, int typeTime) {
        Calendar cal = getCalendar(dateSF, getFormat(dateSF));
        return cal == null ? "" : getDateFormatted(locale, cal, typeDate, typeTime);
    }

    public static String getDateFormatted(Context context, long millis, int typeDate) {
        return getDateFormatted(getLocale(context), millis, typeDate, -1);
    }

    public static String getDateFormatted(Context context, long millis, int typeDate, int typeTime) {
        return getDateFormatted(getLocale(context), millis, typeDate, typeTime);
    }

    public static String getDateFormatted(Context context, Calendar calendar, int typeDate) {
        return getDateFormatted(getLocale(context), calendar, typeDate, -1);
    }

    public static String getDateFormatted(Context context, Calendar calendar, int typeDate, int typeTime) {
        return getDateFormatted(getLocale(context), calendar, typeDate, typeTime);
    }

    /**
     * The context is not read; only the given locale is used.
     */
    public static String getDateFormatted(Context context, Calendar calendar, int typeDate, int typeTime, Locale locale) {
        return getDateFormatted(locale, calendar, typeDate, typeTime);
    }

    /**
     * A string that does not match its pattern gives "" in both overloads. Only this one turns
     * other failures into "" too; the four-argument one lets exceptions propagate.
     */
    public static String getDateFormatted(Context context, String dateSF, int typeDate) {
        try {
            return getDateFormatted(getLocale(context), dateSF, typeDate, -1);
        } catch (Exception e) {
            e.getMessage();
            return "";
        }
    }

    public static String getDateFormatted(Context context, String dateSF, int typeDate, int typeTime) {
        return getDateFormatted(getLocale(context), dateSF, typeDate, typeTime);
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Formatted String">

    /**
     * Formats a Double with at most two decimals and appends a percent sign. The number is not multiplied by 100.
     *
     * @param number the double to format.
     * @return the formatted string.
     */
    public static String getDoubleAsPercentage(double number) {
        // The pattern has no grouping and drops trailing zeros, so 3.0 gives "3%" and 12.5 gives
        // "12.5%". Separators follow the default locale.
        DecimalFormat df = new DecimalFormat("#.##");
        return df.format(number) + "%";
    }

    public static String getNumberString(Context context, String number) {
        return getNumberString(getLocale(context), number);
    }

    /**
     * Used to format the number to the country's format
     *
     * @param locale The locale whose number format is used.
     * @param number The number that we want to give the format.
     * @return The number formatted
     */
    public static String getNumberString(Locale locale, String number) {
        // An empty string is returned unchanged. Otherwise commas become dots before BigDecimal
        // parsing, so "1234,5" in de_DE gives "1.234,50", with exactly two decimals. Text that is
        // still not a plain decimal after the swap, such as text with grouping separators, makes
        // the BigDecimal constructor throw NumberFormatException outside the try.
        if (!number.isEmpty()) {
            NumberFormat formatter = NumberFormat.getInstance(locale);
            formatter.setMaximumFractionDigits(2);
            formatter.setMinimumFractionDigits(2);
            BigDecimal a = new BigDecimal(number.replace(",", "."));
            try {
                number = formatter.format(a);
            } catch (Exception e) {
                e.printStackTrace();
                number = formatter.format(a);
            }
        }
        return number;
    }

    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="String to Date Long | Date Long to Strings">
    public static Long getDateInLongValue(Context context, String stringDate, Long defaultValue) {
        // getFormat chooses the pattern from the string's shape, and parsing uses the setting's
        // locale in the default time zone. Any parse failure returns defaultValue, which is null
        // in the two-argument overload.
        SimpleDateFormat simpleDateFormat = getSimpleDateFormat(context, stringDate);
        try {
            Date date = simpleDateFormat.parse(stringDate);
            return date.getTime();
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static Long getDateInLongValue(Context context, String stringDate) {
        return getDateInLongValue(context, stringDate, null);
    }


    public static Calendar getDateInCalendarValue(Context context, String stringDate) {
        // Same parsing as getDateInLongValue, but it returns null when the string does not parse.
        SimpleDateFormat simpleDateFormat = getSimpleDateFormat(context, stringDate);
        try {
            Date date = simpleDateFormat.parse(stringDate);
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(date.getTime());
            return cal;
        } catch (Exception e) {
            return null;
        }
    }

    private static SimpleDateFormat getSimpleDateFormat(Context context, String stringDate) {
        String format = getFormat(stringDate);
        return new SimpleDateFormat(format, getLocale(context));
    }

    public static String getDateToSendToWebServices(Context context, Long date, FORMAT_DATE_WEBSERVICES typeFormat) {
        // DateFormat.format accepts a Number and reads it as epoch millis, so the Long is
        // formatted in the default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(FORMAT_DATE_WEBSERVICES.getFormat(typeFormat), getLocale(context));
        return simpleDateFormat.format(date);
    }

    public static String getDayOfTheWeek_EEE(Context context, Long millis) {
        // Takes the full weekday name in the language locale and keeps its first three characters,
        // so Monday becomes Mon in English.
        SimpleDateFormat outFormat = new SimpleDateFormat("EEEE", Settings.getLocaleFromLanguage(context));
        String goal = outFormat.format(millis);
        //Get just the three first letters
        goal = goal.substring(0, 3);
        return goal;
    }

    public static String getMonth_EEE(Context context, Long millis) {
        // Takes the full month name and keeps its first three characters, so September becomes Sep
        // in English.
        SimpleDateFormat outFormat = new SimpleDateFormat("MMMM", Settings.getLocaleFromLanguage(context));
        String goal = outFormat.format(millis);
        //Get just the three first letters
        goal = goal.substring(0, 3);
        return goal;
    }
    //</editor-fold>

    public static String getFormattedDuration(Context context, String time) {
        // A result of -1 from parseLong yields ""; any other value is taken as seconds.
        long timeLong = FormatsUtils.parseLong(time);
        if (timeLong != -1) {
            return getFormattedDuration(context, timeLong);
        }
        return "";
    }
    public static String getFormattedDuration(Context context, String time, String defaultString) {
        // The long overload never returns an empty string, so the default is used only when
        // parseLong gives -1.
        String durationFormatted = getFormattedDuration(context, time);
        return TextUtils.isEmpty(durationFormatted) ? defaultString : durationFormatted;
    }

    public static String getFormattedDuration(Context context, long time) {
        // time is in seconds. Anything under 60, negatives included, is shown as less than one
        // minute.
        if (time < 60) {
            return "< 1" + StringsManager.getString(context, R.string.key_common_minutes);
        } else {
            // 90061 seconds gives 1501 minutes, minutesDone 1, hours 25, hoursDone 1 and days 1,
            // so the result is 1 day and 1 hour with a trailing space, because minutes are left
            // out whenever days is non-zero. 3720 seconds gives 1 hour and 2 minutes.
            long minutes = time / 60;
            long minutesDone = (minutes) % 60;
            long hours = minutes / 60;
            long hoursDone = (hours) % 24;
            long days = (hours) / 24;
            String finalTime = "";
            // Each part is the number followed directly by its localized suffix, and parts equal
            // to zero are skipped.
            finalTime += (days != 0) ? (days + StringsManager.getString(context, R.string.key_common_short_day) + " ") : "";
            finalTime += (hoursDone != 0) ? (hoursDone + StringsManager.getString(context, R.string.key_common_hours) + " ") : "";
            finalTime += (minutesDone != 0 && days == 0) ? (minutesDone + StringsManager.getString(context, R.string.key_common_minutes)) : "";
            return finalTime;
        }
    }

    public static String getRelativeFormattedDuration(Context context, long inputDateMs) {
        // Every unit is measured from the input to now and the largest non-zero one wins, so an
        // input ten days ago gives weeks 1 and the one-week text. A future input gives negative
        // counts and, like anything under a minute, falls through to the one-minute text.
        DateTime dateTime = new DateTime(inputDateMs);
        DateTime now = DateTime.now();

        int yearsDuration = Years.yearsBetween(dateTime, now).getYears();
        int monthsDuration = Months.monthsBetween(dateTime, now).getMonths();
        int weeksDuration = Weeks.weeksBetween(dateTime, now).getWeeks();
        int daysDuration = Days.daysBetween(dateTime, now).getDays();
        int hoursDuration = Hours.hoursBetween(dateTime, now).getHours();
        int minutesDuration = Minutes.minutesBetween(dateTime, now).getMinutes();

        if (yearsDuration > 0) {
            return getTimeSingleOrPlural(context, R.string.key_placeholder_elapsed_one_year, R.string.key_placeholder_elapsed_years, yearsDuration);
        } else if (monthsDuration > 0) {
            return getTimeSingleOrPlural(context, R.string.key_placeholder_elapsed_one_month, R.string.key_placeholder_elapsed_months, monthsDuration);
        } else if (weeksDuration > 0) {
            return getTimeSingleOrPlural(context, R.string.key_placeholder_elapsed_one_week, R.string.key_placeholder_elapsed_weeks, weeksDuration);
        } else if (daysDuration > 0) {
            return getTimeSingleOrPlural(context, R.string.key_placeholder_elapsed_one_day, R.string.key_placeholder_elapsed_days, daysDuration);
        } else if (hoursDuration > 0) {
            return getTimeSingleOrPlural(context, R.string.key_placeholder_elapsed_one_hour, R.string.key_placeholder_elapsed_hours, hoursDuration);
        } else if (minutesDuration > 0) {
            return getTimeSingleOrPlural(context, R.string.key_placeholder_elapsed_one_minute, R.string.key_placeholder_elapsed_minutes, minutesDuration);
        } else {
            return StringsManager.getString(context, R.string.key_placeholder_elapsed_one_minute);
        }
    }

    /**
     * A count of 1 picks the singular key, larger counts are passed as a string argument to the
     * plural key, and zero or less gives "".
     */
    private static String getTimeSingleOrPlural(Context context, int keyOneTime, int keyTimes, int timeArgument) {
        if (timeArgument > 0) {
            if (timeArgument == 1) {
                return StringsManager.getString(context, keyOneTime);
            } else {
                return StringsManager.getString(context, keyTimes, timeArgument + "");
            }
        }
        return "";
    }
}
