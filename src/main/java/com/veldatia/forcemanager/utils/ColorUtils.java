package com.veldatia.forcemanager.utils;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;

/**
 * Contains utilities for colors.
 */
public class ColorUtils {

    private ColorUtils() {
    }

    /**
     * Parse the string to a color.
     *
     * @param string - string to parse
     * @return color
     */
    public static int parseColor(String string) {
        // Null or empty input falls back to white without being parsed.
        if (TextUtils.isEmpty(string)) {
            return Color.WHITE;
        }

        try {
            return Color.parseColor(string);
        } catch (Exception e) {
            Log.e("ColorUtils", "parseColor: " + string + " is not a color", e);
            return Color.WHITE;
        }
    }

    /**
     * @param string - string to be parsed
     * @return true if the received string is a parsable color
     */
    public static boolean isColor(String string) {
        // Null or empty input is not a color. Any string that parses, including white, is a color.
        if (TextUtils.isEmpty(string)) {
            return false;
        }

        try {
            Color.parseColor(string);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

}
