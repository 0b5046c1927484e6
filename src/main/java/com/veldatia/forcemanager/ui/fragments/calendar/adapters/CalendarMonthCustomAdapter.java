/*
 * Draws each day cell of a Caldroid month grid. It reuses a view holder, colors the day number for
 * days outside the month, disabled days and selected days, and picks a background for today and
 * for plain days. It also tints a busy-day strip from a per-day count map kept in extraData under
 * PARAM_AGENDA_LIST. Keys in that map are start-of-day millis in the default time zone, and values
 * are counts that setBusyDayColor turns into transparent or one of three orange shades.
 */
package com.veldatia.forcemanager.ui.fragments.calendar.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.utils.DebugLog;

import hirondelle.date4j.DateTime;

import java.util.HashMap;
import java.util.TimeZone;

import roomorama.caldroid.CaldroidFragment;
import roomorama.caldroid.CaldroidGridAdapter;

public class CalendarMonthCustomAdapter extends CaldroidGridAdapter {
    /**
     * Key in extraData for the map from day-start millis to a per-day count that getView reads.
     */
    public static String PARAM_AGENDA_LIST = "agendaList";

    public CalendarMonthCustomAdapter(Context context, int month, int year,
                                      HashMap<String, Object> caldroidData,
                                      HashMap<String, Object> extraData) {
        super(context, month, year, caldroidData, extraData);

        // Overwrites any map the caller put under this key with an empty one, so every cell of a
        // new adapter resolves to count 0 and a transparent strip.
        extraData.put(PARAM_AGENDA_LIST, new HashMap<Long, Integer>());
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Uses the layout_cell_calendar_month layout for each cell
        ViewHolder cellView;

        // Inflates only on first use; recycled cells get their holder back from the view tag.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.layout_cell_calendar_month, null);

            // Create cell view
            cellView = new ViewHolder();
            cellView.rlBusyDay = (RelativeLayout) convertView.findViewById(R.id.rl_busy_day);
            cellView.textViewNumber = (TextView) convertView.findViewById(R.id.tv1);

            // Set the tag
            convertView.setTag(cellView);
        } else {
            cellView = (ViewHolder) convertView.getTag();
        }

        // Padding is read before any background change because setting a background resource can
        // replace the view's padding with the drawable's; it is put back at the end.
        int top = convertView.getPaddingTop();
        int left = convertView.getPaddingStart();
        int bottom = convertView.getPaddingBottom();
        int right = convertView.getPaddingEnd();

        // Reset on every bind because a recycled cell keeps the text color of whatever date it
        // showed before.
        cellView.textViewNumber.setTextColor(Color.BLACK);

// Get date_time of this cell
        DateTime dateTime = this.datetimeList.get(position);
        Resources resources = context.getResources();

// Set color of the date_time text view
        if (dateTime.getMonth() != month) {
            cellView.textViewNumber.setTextColor(resources
                    .getColor(R.color.caldroid_darker_gray));
        }

        // A plain or today background is set only when the date is neither disabled nor selected,
        // so each path below sets some background on recycled cells.
        boolean shouldResetDisabledView = false;
        boolean shouldResetSelectedView = false;

// Customize for disabled dates and date outside min/max dates
        if ((minDateTime != null && dateTime.lt(minDateTime))
                || (maxDateTime != null && dateTime.gt(maxDateTime))
                || (disableDates != null && disableDates.indexOf(dateTime) != -1)) {

            cellView.textViewNumber.setTextColor(CaldroidFragment.disabledTextColor);
            // A value of -1 means no custom disabled drawable was configured.
            if (CaldroidFragment.disabledBackgroundDrawable == -1) {
                convertView.setBackgroundResource(R.drawable.disable_cell);
            } else {
                convertView.setBackgroundResource(CaldroidFragment.disabledBackgroundDrawable);
            }

            // Today keeps a distinct background even when it is disabled.
            if (dateTime.equals(getToday())) {
                convertView.setBackgroundResource(R.drawable.red_border_gray_bg);
            }

        } else {
            shouldResetDisabledView = true;
        }

// Customize for selected dates
        if (selectedDates != null && selectedDates.indexOf(dateTime) != -1) {
            if (CaldroidFragment.selectedBackgroundDrawable != -1) {
                convertView.setBackgroundResource(CaldroidFragment.selectedBackgroundDrawable);
            } else {
                convertView.setBackgroundColor(resources
                        .getColor(R.color.caldroid_sky_blue));
            }

            cellView.textViewNumber.setTextColor(CaldroidFragment.selectedTextColor);

        } else {
            shouldResetSelectedView = true;
        }

        // For example, an enabled, unselected today gets neutral_300, and any other such date gets
        // cell_bg.
        if (shouldResetDisabledView && shouldResetSelectedView) {
            // Customize for today
            if (dateTime.equals(getToday())) {
                convertView.setBackgroundResource(R.color.neutral_300);
            } else {
                convertView.setBackgroundResource(R.drawable.cell_bg);
            }
        }

// Set text
        cellView.textViewNumber.setText("" + dateTime.getDay());

// Set busy day color if required
        try {
            // Key is the start of the cell date in the default zone. Stored keys must be built the
            // same way.
            long dayStartMillis = new org.joda.time.DateTime(dateTime.getMilliseconds(TimeZone.getDefault())).withTimeAtStartOfDay().getMillis();

            // A missing key gives count 0. For example, a cell for the 5th maps to that day's
            // 00:00 millis, and a stored value of 3 tints the strip orange_200.
            if (extraData != null && extraData.containsKey(PARAM_AGENDA_LIST)
                    && ((HashMap<Long, Integer>) extraData.get(PARAM_AGENDA_LIST)).get(dayStartMillis) != null) {
                setBusyDayColor(cellView.rlBusyDay, (Integer) ((HashMap<Long, Integer>) extraData.get(PARAM_AGENDA_LIST)).get(dayStartMillis));
            } else {
                setBusyDayColor(cellView.rlBusyDay, 0);
            }
        } catch (Exception ex) {
            // Any exception during the lookup is logged, and the strip keeps whatever color the
            // recycled view had.
            DebugLog.e(this.getClass().getSimpleName(), ex.getMessage());
        }

        // Restores the padding captured before the background changes.
        convertView.setPaddingRelative(left, top, right, bottom);

        return convertView;
    }


    /**
     * Counts map as follows: 0 gives transparent, 1–2 give orange_100, 3–4 give orange_200, and 5
     * or more give orange_500.
     */
    private void setBusyDayColor(RelativeLayout rlBusyDay, int countVisitsOnDay) {
        int color = android.R.color.transparent;
        switch (countVisitsOnDay) {
            case 0:
                color = android.R.color.transparent;
                break;
            case 1:
            case 2:
                color = R.color.orange_100;
                break;
            case 3:
            case 4:
                color = R.color.orange_200;
                break;
            default:
                // Negative counts reach this branch and stay transparent.
                if (countVisitsOnDay >= 5) {
                    color = R.color.orange_500;
                }
                break;
        }
        // color holds a resource id, which is resolved to a color value here.
        rlBusyDay.setBackgroundColor(context.getResources().getColor(color));
    }

    /**
     * Caches the cell's subviews in the view tag so recycled cells skip findViewById.
     */
    private static class ViewHolder {
        private RelativeLayout rlBusyDay;
        public TextView textViewNumber;
    }
}
