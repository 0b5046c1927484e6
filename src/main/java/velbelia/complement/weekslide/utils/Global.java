/*
 * Holds process-wide static settings behind getters and setters, so all readers see the same first
 * visible day, selected day, locale, week start and colours. The Calendar objects are stored and
 * returned as given, so changing one after setting it changes what every other reader gets.
 */
package velbelia.complement.weekslide.utils;

import android.graphics.Color;

import java.util.Calendar;
import java.util.Locale;

/**
 * State shared by the week/month slide pages: first visible day, selected day, locale and colours.
 * A first day of week of -1 means the calendar's own.
 */
public class Global {

    /**
     * Null until setInitDay is called; selected and customLocale are likewise null until set.
     */
    private static Calendar initDay;
    private static Calendar selected;
    private static Locale customLocale;
    /**
     * The setter stores any int without checking it against the Calendar day constants.
     */
    private static int firstDayOfWeek = -1;
    /**
     * The colours are ARGB ints as used by android.graphics.Color.
     */
    private static int selectedColor = Color.RED;
    private static int dayNumberColor = Color.BLACK;
    private static int dayNameColor = Color.GRAY;

    private Global() {
    }

    public static Calendar getInitDay() {
        return initDay;
    }

    public static void setInitDay(Calendar initDay) {
        Global.initDay = initDay;
    }

    public static Calendar getSelected() {
        return selected;
    }

    public static void setSelected(Calendar selected) {
        Global.selected = selected;
    }

    public static Locale getCustomLocale() {
        return customLocale;
    }

    public static void setCustomLocale(Locale customLocale) {
        Global.customLocale = customLocale;
    }

    public static int getFirstDayOfWeek() {
        return firstDayOfWeek;
    }

    public static void setFirstDayOfWeek(int firstDayOfWeek) {
        Global.firstDayOfWeek = firstDayOfWeek;
    }

    public static int getSelectedColor() {
        return selectedColor;
    }

    public static void setSelectedColor(int selectedColor) {
        Global.selectedColor = selectedColor;
    }

    public static int getDayNumberColor() {
        return dayNumberColor;
    }

    public static void setDayNumberColor(int dayNumberColor) {
        Global.dayNumberColor = dayNumberColor;
    }

    public static int getDayNameColor() {
        return dayNameColor;
    }

    public static void setDayNameColor(int dayNameColor) {
        Global.dayNameColor = dayNameColor;
    }
}
