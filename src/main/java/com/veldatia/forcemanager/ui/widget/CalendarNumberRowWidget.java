/*
 * Shows one date as a small cell: the weekday abbreviation in upper case, the day of the month,
 * and the month name with its first letters capitalised. Child views are looked up once the layout
 * is inflated into this widget. setData fills them from a millisecond timestamp, and hideMonth
 * removes the month line.
 */
package com.veldatia.forcemanager.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.managers.FormatManager;
import com.veldatia.forcemanager.utils.StringsUtils;

import java.util.Calendar;

public class CalendarNumberRowWidget extends LinearLayout {
    private TextView dayTextView;
    private TextView numberTextView;
    private TextView monthTextView;
    private LinearLayout containerDayMonth;
    private LinearLayout line;

    public CalendarNumberRowWidget(Context context) {
        super(context);
    }

    public CalendarNumberRowWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateView(context);
    }

    public CalendarNumberRowWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateView(context);
    }

    public void inflateView(Context context) {
        // When a root is given, inflate returns that root, so the cast object is this widget with
        // the layout attached.
        LinearLayout linearLayout = (LinearLayout) inflate(context, R.layout.widget_calendar_number_row, this);
        findViews(linearLayout);
    }

    private void findViews(LinearLayout linearLayout) {
        dayTextView = linearLayout.findViewById(R.id.textview_day);
        numberTextView = linearLayout.findViewById(R.id.textview_number);
        monthTextView = linearLayout.findViewById(R.id.textview_month);
        containerDayMonth = linearLayout.findViewById(R.id.linearlayout_container);
    }

    /**
     * The argument is unboxed, so null throws; the Calendar uses the default time zone, and the
     * day of the month is shown without padding, for example "5".
     */
    public void setData(Long timeInMillis) {
        Calendar calendarInstance = Calendar.getInstance();
        calendarInstance.setTimeInMillis(timeInMillis);

        dayTextView.setText(FormatManager.getDayOfTheWeek_EEE(getContext(), timeInMillis).toUpperCase());
        numberTextView.setText(String.valueOf(calendarInstance.get(Calendar.DAY_OF_MONTH)));
        monthTextView.setText(StringsUtils.uppercaseFirstLetters(FormatManager.getMonth_EEE(getContext(), timeInMillis)));
    }

    public void hideMonth() {
        // monthTextView stays null when the views were never looked up, as with the one-argument
        // constructor, so the call then does nothing.
        if (monthTextView != null) {
            monthTextView.setVisibility(GONE);
        }
    }
}
