/*
 * Single-method callback that receives a chosen date as a Calendar.
 */
package velbelia.complement.weekslide.utils;

import java.util.Calendar;

public interface OnDateSelectedListener {
    void onDateSelected(Calendar date);
}
