/*
 * Null-safe string helpers for capitalizing, blank handling and space removal.
 */
package com.veldatia.forcemanager.utils;

import android.text.TextUtils;

public class StringsUtils {

    /**
     * Upper the first letter of the string. Keep on lower the other letters
     *
     * @param s string to upper the first letter
     * @return the string where the first letter is uppercase
     */
    public static CharSequence upperFirst(CharSequence s) {
        if (s == null) {
            return "";
        }

        if (TextUtils.isEmpty(s)) {
            return s;
        }

        // "hELLO" gives "Hello"; every character after the first is lowercased.
        return "" + Character.toUpperCase(s.charAt(0)) + s.subSequence(1, s.length()).toString().toLowerCase();
    }

    public static String convertString(String value) {
        if (TextUtils.isEmpty(value))
            value = "";

        return value;
    }

    /**
     * A null value gives "", since upperFirst maps null to "".
     */
    public static String capitalize(String value) {
        String result;

        result = StringsUtils.upperFirst(value).toString();
        return result;
    }

    /**
     * A letter is uppercased only after whitespace or at the start, and other marks stop the next
     * letter from being uppercased: "john o'neil-smith" gives "John O'neil-smith", and "3rd st"
     * gives "3rd St".
     */
    public static String uppercaseFirstLetters(String str) {
        try {
            if (!TextUtils.isEmpty(str)) {
                boolean prevWasWhiteSp = true;
                char[] chars = str.toCharArray();
                for (int i = 0; i < chars.length; i++) {
                    if (Character.isLetter(chars[i])) {
                        if (prevWasWhiteSp) {
                            chars[i] = Character.toUpperCase(chars[i]);
                        }
                        prevWasWhiteSp = false;
                    } else {
                        prevWasWhiteSp = Character.isWhitespace(chars[i]);
                    }
                }
                return new String(chars);
            } else {
                return str;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return str;
        }
    }

    public static String getString(int value) {
        return String.valueOf(value);
    }

    /**
     * Removes only the plain space character; tabs and other whitespace stay.
     */
    public static String removeEmptySpaces(String source) {
        return source.replaceAll(" ", "");
    }

}
