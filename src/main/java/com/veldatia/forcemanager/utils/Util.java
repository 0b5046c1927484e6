/*
 * Static text, date, compression and connectivity helpers with no shared mutable state. Each call
 * builds its own formatter, calendar or stream, so calls are independent and may come in any
 * order. Several methods catch every exception and fall back to the input or to a default such as
 * 0 or false instead of throwing.
 */
package com.veldatia.forcemanager.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.strings.StringsManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.text.Normalizer;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.joda.time.DateTime;
import org.joda.time.Minutes;

public class Util {

    public static final String LOGTAG = "Util";

    /**
     * Uses the shared dd_MM_yyyy_HH_mm_ss pattern in the default locale and time zone. A new
     * formatter on every call means no formatter state is shared between callers.
     */
    public static final String dateToString(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                UtilsFunctions.dd_MM_yyyy_HH_mm_ss);
        return simpleDateFormat.format(date);
    }

    public static final String dateToString(Date date, String format) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                format);
        return simpleDateFormat.format(date);
    }

    /**
     * Compares against now, not against another date: true only when both year and day-of-year
     * match today in the default time zone.
     */
    public static boolean isSameDay(Date date) {
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        Calendar now = Calendar.getInstance();
        return day.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && day.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Round up a Date object to the next half hour
     *
     * @param date Date to round up
     * @return Rounded up date, new Date object
     */
    public static final Date getDateRoundedHalfHour(Date date) {
        // Adds 1 to 30 minutes so the minute lands on :00 or :30, which means an exact :00 or :30
        // moves forward a full half hour. Seconds and milliseconds are kept: 10:15:40 gives
        // 10:30:40, and 10:30 gives 11:00.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int minute = calendar.get(Calendar.MINUTE);
        int mod = minute % 30;
        calendar.add(Calendar.MINUTE, 30 - (mod == 0 ? mod + 30 : mod));
        return calendar.getTime();
    }

    /**
     * Helper method to convert ANY XML entities to the common non-XML chars
     */
    public static String fixXMLEntities(String potentiallyXMLConverted) {
        String result = potentiallyXMLConverted;
        if (!TextUtils.isEmpty(result)) {
            result = result.replace("&amp;", "&");
            result = result.replace("&lt;", "<");
            result = result.replace("&gt;", ">");
            result = result.replace("&quot;", "\"");
            result = result.replace("&apos;", "'");
        }
        return result;
    }

    public static String fixXMLEntitiesProductos(String potentiallyXMLConverted) {
        String result = potentiallyXMLConverted;
        // Input must not be null. Unlike fixXMLEntities, &quot; becomes a single quote here.
        result = result.replace("&amp;", "&");
        result = result.replace("&lt;", "<");
        result = result.replace("&gt;", ">");
        result = result.replace("&quot;", "'");
        result = result.replace("&apos;", "'");
        return result;
    }

    public static String fixXMLEntities_inverse(String potentiallyXMLConverted) {

        if (potentiallyXMLConverted == null || "null".equals(potentiallyXMLConverted)) {
            return "";
        }

        String result = potentiallyXMLConverted;
        result = result.replace("_amp;", "");
        // The ampersand is escaped before the other characters. Otherwise the & in each new &lt;,
        // &gt;, &quot; and &apos; would be escaped again.
        result = result.replace("&", "&amp;");
        result = result.replace("_amp;", "&");

        // After the ampersand pass the other four characters become entities, so a<b "c" & 'd'
        // becomes a&lt;b &quot;c&quot; &amp; &apos;d&apos;.
        result = result.replace("<", "&lt;");
        result = result.replace(">", "&gt;");
        result = result.replace("\"", "&quot;");
        result = result.replace("'", "&apos;");
        return result;
    }

    /**
     * Whitespace-only text counts as empty, because trim strips every character up to the space
     * code point.
     */
    public static boolean StringIsNullOrEmpty(String source) {
        return source == null || source.trim().length() == 0;
    }

    public static String getNormalizedString(String text) {
        try {
            // NFD splits ñ into n plus a combining tilde that the strip below would drop, so ñ and
            // Ñ are parked in placeholders and restored afterwards: "Ñandú canción" gives "Ñandu
            // cancion". Null input throws inside the try and comes back as null.
            text = text.replaceAll("ñ", "*******");
            text = text.replaceAll("Ñ", "#######");
            text = Normalizer.normalize(text, Normalizer.Form.NFD);
            text = text.replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
            text = text.replace("*******", "ñ");
            text = text.replace("#######", "Ñ");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return text;
    }

    public static Long getDateLong(String strDate) {
        // Null, empty or unparsable text gives 0, and the pattern is the one dateToString uses.
        Long longDate = 0L;
        if (TextUtils.isEmpty(strDate)) {
            return longDate;
        }
        SimpleDateFormat formatter = new SimpleDateFormat(UtilsFunctions.dd_MM_yyyy_HH_mm_ss);
        try {
            Date date = formatter.parse(strDate);
            longDate = date.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return longDate;
    }

    /**
     * Breaking after the last element puts the delimiter only between items: [a, b, c] with ", "
     * gives "a, b, c", and an empty collection gives "".
     */
    public static String join(Collection<?> s, String delimiter) {
        StringBuilder builder = new StringBuilder();
        Iterator<?> iter = s.iterator();
        while (iter.hasNext()) {
            builder.append(iter.next());
            if (!iter.hasNext()) {
                break;
            }
            builder.append(delimiter);
        }
        return builder.toString();
    }

    /**
     * A simple function to capitalize first letters of words even of those separated by a dot or apostrophe
     *
     * @return the capitalized string
     */
    public static String capitalizeString(String input) {
        if (input == null) {
            return null;
        }
        // Lowercases everything, then uppercases the first letter after the start, after
        // whitespace, after a dot or after an apostrophe: "o'NEIL jr.smith" gives "O'Neil
        // Jr.Smith", but "jean-luc" gives "Jean-luc".
        char[] inputArray = input.toLowerCase().toCharArray();
        boolean first = false;
        for (int i = 0; i < inputArray.length; i++) {
            if (!first && Character.isLetter(inputArray[i])) {
                inputArray[i] = Character.toUpperCase(inputArray[i]);
                first = true;
            } else if (Character.isWhitespace(inputArray[i]) || inputArray[i] == '.' || inputArray[i] == '\'') {
                first = false;
            }
        }
        return String.valueOf(inputArray);
    }

    public static long getDiffMinutesFromNow(long time) {
        // time is in epoch milliseconds. The result is in whole minutes and is negative when time
        // is in the future.
        DateTime openedTime = new DateTime(time);
        return Minutes.minutesBetween(openedTime, DateTime.now()).getMinutes();
    }

    public static String getElapsedMinutesToText(Context context, long minutes) {
        String text;
        // hours is the hour within the day, and minutesE is minutes less those hours, which is a
        // true remainder only when diffDays is 0. Example: 90 gives hours 1, minutesE 30 and the
        // one-hour-with-minutes text, while 1500 gives diffDays 1 and the one-day text with {0} =
        // 1.
        long diffHours = minutes / 60;
        long diffDays = diffHours / 24;
        long hours = diffHours - 24 * diffDays;
        long minutesE = minutes - 60 * hours;
        // Up to 30 days, each branch picks a template and sets the number for {0}. Zero or
        // negative input ends in the less-than-a-minute text, and anything over 30 days uses a
        // fixed text.
        if (diffDays <= 30) {
            if (diffDays > 1) {
                text = StringsManager.getString(context, R.string.key_placeholder_elapsed_days_ago);
                minutesE = diffDays;
            } else if (diffDays == 1) {
                text = StringsManager.getString(context, R.string.key_placeholder_elapsed_one_day_ago);
                minutesE = hours;
            } else if (diffDays == 0 && hours > 1) {
                text = StringsManager.getString(context, R.string.key_placeholder_elapsed_hours_ago);
                minutesE = hours;
            } else if (diffDays == 0 && hours == 1 && minutesE > 0) {
                text = StringsManager.getString(context, R.string.key_placeholder_elapsed_one_hour_ago_with_minutes);
            } else if (diffDays == 0 && hours == 1 && minutesE == 0) {
                text = StringsManager.getString(context, R.string.key_placeholder_elapsed_one_hour_ago);
            } else if (diffDays == 0 && hours == 0 && minutesE > 1) {
                text = StringsManager.getString(context, R.string.key_placeholder_elapsed_minutes_ago);
            } else if (diffDays == 0 && hours == 0 && minutesE == 1) {
                text = StringsManager.getString(context, R.string.key_placeholder_elapsed_one_minute_ago);
            } else {
                text = StringsManager.getString(context, R.string.key_placeholder_elapsed_less_than_minute);
                minutesE = 0;
            }
        } else {
            text = StringsManager.getString(context, R.string.key_placeholder_elapsed_more_than_month);
            minutesE = 0;
        }
        if (!TextUtils.isEmpty(text)) {
            return text.replace("{0}", String.valueOf(minutesE));
        }
        return "";
    }

    public static boolean isDataConnectionEnabled(Context context) {
        // A null context, a missing service or any exception gives false. No default network gives
        // a null NetworkInfo, which also gives false.
        try {
            if (context != null) {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
                return activeNetInfo != null && activeNetInfo.isConnected();
            }
        } catch (Exception e) {
        }
        return false;
    }

    public static boolean isNull(String txt) {
        // Spaces are removed before comparing, so " nu ll " counts as null, but "NULL" does not.
        return txt == null || "".equals(txt.trim().replaceAll(" ", "")) || "null".equals(txt.trim().replaceAll(
                " ", ""));

    }

    public static String base64Decompress(String s) {
        try {

            byte[] data = Base64.decode(s);


            // The first four decoded bytes are skipped, and the rest is gunzipped and read as
            // UTF-8 text. Four bytes or fewer, or any failure, returns s unchanged.
            if (data.length > 4) {
                GZIPInputStream gzipIn = new GZIPInputStream(new ByteArrayInputStream(data, 4, data.length - 4));

                ByteArrayOutputStream out = new ByteArrayOutputStream();

                int value = 0;
                while (value != -1) {
                    value = gzipIn.read();
                    if (value != -1)
                        out.write(value);
                }
                gzipIn.close();
                out.close();
                return new String(out.toByteArray(), "UTF-8");
            }
        } catch (Exception e) {
        }
        return s;
    }

    public static byte[] Compress(byte[] data) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream(data.length);
            // Closing gzip before toByteArray writes its trailer. Any failure, null input
            // included, returns the input as is.
            GZIPOutputStream gzip = new GZIPOutputStream(bos);
            gzip.write(data);
            gzip.close();
            bos.close();
            return bos.toByteArray();
        } catch (Exception e) {
        }
        return data;
    }

    public static byte[] Decompress(byte[] data) {
        try {
            GZIPInputStream gzip;
            // Input that is not gzip makes the constructor throw, so the original bytes come back
            // unchanged.
            gzip = new GZIPInputStream(new ByteArrayInputStream(data));

            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = gzip.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        } catch (Exception e) {
        }
        return data;
    }

    public static double parseDescuento(String value) {
        return FormatsUtils.parseDouble(value, true);
    }

    public static String formatPercent(double value) {
        // Uses the default-locale format with at most three fraction digits: 12.3456 gives
        // "12.346%", or "12,346%" in Spanish.
        return NumberFormat.getNumberInstance().format(value) + "%";
    }
}
