/*
 * Small text helpers for display: a blank-to-space substitute, millisecond timestamp formatting
 * with a caller-given pattern, and a way to drop link underlines from spannable text.
 */
package com.veldatia.forcemanager.service;

import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.URLSpan;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class StringUtils {

    public static String formatVisualString(String text){
        // Null and empty input both become a single space, for example null gives " "; any other
        // text, including whitespace, returns unchanged.
        if(text==null||text.equalsIgnoreCase("")){
            text = " ";
        }
        return text;
    }

    public static String formatTime(long timeInMilis, String mask){
        // Uses the default time zone and locale, and builds a new formatter on each call.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeInMilis);
        SimpleDateFormat format2 = new SimpleDateFormat(mask);
        return format2.format(calendar.getTime());
    }

    /**
     * Strips the underline from all links in the text.
     * @param text to strip underline
     */
    public static void removeUnderlines(Spannable text) {
        // All link spans are collected first, so replacing them inside the loop does not change
        // what is iterated.
        URLSpan[] spans = text.getSpans(0, text.length(), URLSpan.class);

        for(URLSpan span : spans) {
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            text.removeSpan(span);
            span = new URLSpanNoUnderline(span.getURL());
            // The replacement covers the same start and end as the removed span and is set with
            // flags 0.
            text.setSpan(span, start, end, 0);
        }
    }

    public static class URLSpanNoUnderline extends URLSpan {
        public URLSpanNoUnderline(String url) {
            super(url);
        }
        @Override public void updateDrawState(TextPaint drawState) {
            // The parent call applies the normal link styling first, so only the underline is
            // turned off afterwards.
            super.updateDrawState(drawState);
            drawState.setUnderlineText(false);
        }
    }

}
