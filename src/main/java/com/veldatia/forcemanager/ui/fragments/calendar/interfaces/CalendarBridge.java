/*
 * Groups string keys for the selected day and the selected tab inside a nested constants
 * interface.
 */
package com.veldatia.forcemanager.ui.fragments.calendar.interfaces;

public interface CalendarBridge {

    interface ConstantsCalendar {
        String DAY_SELECTED = "daySelected";
        String SELECTED_TAB = "selectedTab";
    }
}
