/*
 * Parsing and text helpers that turn bad input into fallback values instead of exceptions. The
 * string number parsers share one pattern: null gives the default, surrounding whitespace is
 * trimmed and a NumberFormatException gives the default. markdownToHtml and clearTextHtml work in
 * opposite directions, Markdown to HTML and HTML to plain text, and both return an empty string
 * for empty input. isMobileNumber normalises a phone string before checking it and uses getCountry
 * to decide whether an unprefixed number is Spanish.
 */
package com.veldatia.forcemanager.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.TextUtils;

import org.commonmark.node.Node;
import org.commonmark.parser.Parser;
import org.commonmark.renderer.html.HtmlRenderer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Lenient number parsing, date formatting and text conversions. Integer parsing returns -1 and
 * decimal parsing 0 when the text is not a number, unless a default is given.
 */
public class FormatsUtils {

    /**
     * Built once and shared by every markdownToHtml call.
     */
    private static final Parser MARKDOWN_PARSER = Parser.builder().build();
    private static final HtmlRenderer HTML_RENDERER = HtmlRenderer.builder().build();

    private FormatsUtils() {
    }

    public static int parseInt(String value) {
        return parseInt(value, -1);
    }

    /**
     * A plain cast: values outside the int range wrap, so 4294967297L gives 1.
     */
    public static int parseInt(long value) {
        return (int) value;
    }

    /**
     * Trimming lets " 42 " parse as 42, while "4.2" and "" give the default.
     */
    public static int parseInt(String value, int defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static long parseLong(String value) {
        return parseLong(value, -1L);
    }

    /**
     * Null gives -1; any other number goes through longValue, so 3.9 becomes 3.
     */
    public static long parseLong(Number value) {
        return value == null ? -1L : value.longValue();
    }

    public static long parseLong(String value, long defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static double parseDouble(String value) {
        return parseDouble(value, 0d);
    }

    public static double parseDouble(String value, double defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * With replaceCommas, a decimal comma is read as a dot: "12,5" gives 12.5.
     */
    public static double parseDouble(String value, boolean replaceCommas) {
        // Every comma is replaced, so "1,234.5" becomes "1.234.5" and parses to 0.
        return parseDouble(replaceCommas ? replaceCommasByDots(value) : value);
    }

    public static float parseFloat(String value) {
        if (value == null) {
            return 0f;
        }
        try {
            return Float.parseFloat(value.trim());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    public static String replaceCommasByDots(String value) {
        return value == null ? null : value.replace(",", ".");
    }

    /**
     * Formats in the device's default locale and time zone; an invalid pattern makes
     * SimpleDateFormat throw.
     */
    public static String getFormattedDate(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    public static String markdownToHtml(String markdown) {
        if (TextUtils.isEmpty(markdown)) {
            return "";
        }
        Node document = MARKDOWN_PARSER.parse(markdown);
        return HTML_RENDERER.render(document);
    }

    /**
     * Plain text of an HTML fragment: tags dropped, entities resolved, paragraphs kept as line
     * breaks.
     */
    public static String clearTextHtml(String html) {
        if (TextUtils.isEmpty(html)) {
            return "";
        }
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).toString().trim();
    }

    /**
     * A plausible phone number (7 to 15 digits, optional leading "+" or "00"). Spanish numbers,
     * given with the 34 prefix or on a Spanish device, must also be mobile numbers (starting 6 or 7).
     */
    public static boolean isMobileNumber(Context context, String phone) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        // Drops spaces, parentheses, dots, hyphens and slashes, so "(+34) 612-345-678" becomes
        // "+34612345678".
        String number = phone.replaceAll("[\\s().\\-/]", "");
        if (!number.matches("\\+?\\d{7,15}")) {
            return false;
        }
        // Only a leading +34 or 0034 is removed; a bare leading 34 stays, so "34612345678" keeps
        // all its digits.
        String national = number.replaceFirst("^(\\+|00)34", "");
        boolean spanish = national.length() != number.length()
                || (!number.startsWith("+") && !number.startsWith("00") && "ES".equalsIgnoreCase(getCountry(context)));
        // "+34612345678" passes and "+34912345678" fails. "+447911123456" passes because it is not
        // Spanish. On a Spanish device, "912345678" fails.
        return !spanish || national.matches("[67]\\d{8}");
    }

    private static String getCountry(Context context) {
        // The SIM country is used when present, otherwise the default locale's country;
        // isMobileNumber compares it with equalsIgnoreCase, so either case matches.
        if (context != null) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null && !TextUtils.isEmpty(telephonyManager.getSimCountryIso())) {
                return telephonyManager.getSimCountryIso();
            }
        }
        return Locale.getDefault().getCountry();
    }
}
