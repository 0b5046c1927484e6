/*
 * Operations a calendar fragment exposes: set a list of user ids, refresh around a date, and set
 * the currently selected day.
 */
package com.veldatia.forcemanager.ui.fragments.calendar.interfaces;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public interface CalendarFragmentBridge {
    void setUserId(ArrayList<Long> userId);
    void refreshCalendar(Date newDate);
    void setCurrentDateSelected(Calendar newDate);
}
