// Stand-in for the Caldroid fork's CaldroidFragment (roomorama.caldroid): a month title with arrows, a weekday header and a grid of days.
package roomorama.caldroid;

import android.graphics.Color;
import android.os.Bundle;
import android.text.format.Time;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import hirondelle.date4j.DateTime;

/**
 * Arguments: "month" (1 to 12) and "year" (default: now), "startDayOfWeek" (1 = Sunday, the
 * default) and "sixWeeksInCalendar" (default true). Subclasses supply the day adapter.
 */
public abstract class CaldroidFragment extends Fragment {

    public static final String TAG = "CaldroidFragment";
    public static final int MONDAY = 2;

    public static int disabledTextColor = Color.GRAY;
    public static int disabledBackgroundDrawable = -1;
    public static int selectedBackgroundDrawable = -1;
    public static int selectedTextColor = Color.BLACK;

    static final String START_DAY_OF_WEEK = "startDayOfWeek";
    static final String SIX_WEEKS_IN_CALENDAR = "sixWeeksInCalendar";
    static final String SELECTED_DATES = "selectedDates";
    static final String BACKGROUND_FOR_DATES = "backgroundForDates";

    protected Time firstMonthTime = new Time();
    protected TextView monthTitleTextView;
    protected ArrayList<DateTime> dateInMonthsList = new ArrayList<>();
    protected HashMap<String, Object> extraData = new HashMap<>();

    private int month;
    private int year;
    private int startDayOfWeek = Calendar.SUNDAY;
    private boolean sixWeeksInCalendar = true;
    private final ArrayList<DateTime> selectedDates = new ArrayList<>();
    private final HashMap<DateTime, Integer> backgroundForDates = new HashMap<>();
    private CaldroidListener caldroidListener;
    private LinearLayout titleBar;
    private ImageButton leftArrow;
    private ImageButton rightArrow;
    private GridView weekdayGridView;
    private GridView datesGridView;
    private CaldroidGridAdapter datesAdapter;

    /** month is 1 to 12. */
    public abstract CaldroidGridAdapter getNewDatesGridAdapter(int month, int year);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DateTime today = DateTime.today(TimeZone.getDefault());
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        month = args.getInt("month", today.getMonth());
        year = args.getInt("year", today.getYear());
        startDayOfWeek = args.getInt(START_DAY_OF_WEEK, Calendar.SUNDAY);
        sixWeeksInCalendar = args.getBoolean(SIX_WEEKS_IN_CALENDAR, true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);

        titleBar = new LinearLayout(getActivity());
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        leftArrow = new ImageButton(getActivity());
        leftArrow.setBackgroundColor(Color.TRANSPARENT);
        leftArrow.setOnClickListener(v -> moveMonth(-1));
        rightArrow = new ImageButton(getActivity());
        rightArrow.setBackgroundColor(Color.TRANSPARENT);
        rightArrow.setOnClickListener(v -> moveMonth(1));
        monthTitleTextView = new TextView(getActivity());
        monthTitleTextView.setGravity(Gravity.CENTER);
        titleBar.addView(leftArrow);
        titleBar.addView(monthTitleTextView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        titleBar.addView(rightArrow);
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        weekdayGridView = new GridView(getActivity());
        weekdayGridView.setNumColumns(7);
        weekdayGridView.setAdapter(new WeekdayArrayAdapter(getActivity(), android.R.layout.simple_list_item_1,
                getDaysOfWeek(Locale.getDefault())));
        root.addView(weekdayGridView);

        datesGridView = new GridView(getActivity());
        datesGridView.setNumColumns(7);
        datesGridView.setOnItemClickListener((parent, view, position, id) -> {
            if (caldroidListener != null) {
                caldroidListener.onSelectDate(toDate(dateInMonthsList.get(position)), view);
            }
        });
        datesGridView.setOnItemLongClickListener((parent, view, position, id) -> {
            if (caldroidListener != null) {
                caldroidListener.onLongClickDate(toDate(dateInMonthsList.get(position)), view);
            }
            return true;
        });
        root.addView(datesGridView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        showMonth();
        return root;
    }

    /** The listener hears of the view and of the month shown once the view is ready. */
    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (caldroidListener != null) {
            caldroidListener.onCaldroidViewCreated();
            caldroidListener.onChangeMonth(month, year);
        }
    }

    private void showMonth() {
        datesAdapter = getNewDatesGridAdapter(month, year);
        dateInMonthsList = datesAdapter.datetimeList;
        datesGridView.setAdapter(datesAdapter);
        firstMonthTime.set(1, month - 1, year);
        refreshMonthTitleTextView();
    }

    private void moveMonth(int step) {
        month += step;
        if (month < 1) {
            month = 12;
            year--;
        } else if (month > 12) {
            month = 1;
            year++;
        }
        showMonth();
        if (caldroidListener != null) {
            caldroidListener.onChangeMonth(month, year);
        }
    }

    protected void refreshMonthTitleTextView() {
        monthTitleTextView.setText(new SimpleDateFormat("MMMM yyyy", Locale.getDefault())
                .format(new Date(firstMonthTime.toMillis(true))));
    }

    public void refreshView() {
        if (datesAdapter != null) {
            datesAdapter.setCaldroidData(getCaldroidData());
            datesAdapter.notifyDataSetChanged();
            refreshMonthTitleTextView();
        }
    }

    public HashMap<String, Object> getCaldroidData() {
        HashMap<String, Object> data = new HashMap<>();
        data.put(START_DAY_OF_WEEK, startDayOfWeek);
        data.put(SIX_WEEKS_IN_CALENDAR, sixWeeksInCalendar);
        data.put(SELECTED_DATES, new ArrayList<>(selectedDates));
        data.put(BACKGROUND_FOR_DATES, new HashMap<>(backgroundForDates));
        return data;
    }

    public void setCaldroidListener(CaldroidListener listener) {
        caldroidListener = listener;
    }

    /** Every day from one date to the other, both included. */
    public void setSelectedDates(Date from, Date to) {
        selectedDates.clear();
        DateTime last = toDateTime(to);
        for (DateTime day = toDateTime(from); !day.gt(last); day = day.plusDays(1)) {
            selectedDates.add(day);
        }
    }

    public void clearSelectedDates() {
        selectedDates.clear();
    }

    public void setBackgroundResourceForDate(int backgroundRes, Date date) {
        backgroundForDates.put(toDateTime(date), backgroundRes);
    }

    /** The background of the title bar. */
    public void setCalendarTitleColor(int color) {
        titleBar.setBackgroundColor(color);
    }

    public void setLeftArrowView(int drawableRes) {
        leftArrow.setImageResource(drawableRes);
    }

    public void setRightArrowView(int drawableRes) {
        rightArrow.setImageResource(drawableRes);
    }

    public View getCalendarTitleView() {
        return titleBar;
    }

    public GridView getWeekdayGridView() {
        return weekdayGridView;
    }

    /** Short week day names, from the first day of the week on. */
    public List<String> getDaysOfWeek(Locale locale) {
        SimpleDateFormat format = new SimpleDateFormat("EEE", locale);
        Calendar day = Calendar.getInstance();
        day.set(Calendar.DAY_OF_WEEK, startDayOfWeek);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            names.add(format.format(day.getTime()).toUpperCase(locale));
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        return names;
    }

    private static DateTime toDateTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return DateTime.forDateOnly(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH));
    }

    private static Date toDate(DateTime day) {
        return new Date(day.getMilliseconds(TimeZone.getDefault()));
    }
}
