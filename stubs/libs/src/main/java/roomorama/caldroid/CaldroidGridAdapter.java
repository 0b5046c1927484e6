// Stand-in for the Caldroid fork's CaldroidGridAdapter (roomorama.caldroid): the days of a month grid, in whole weeks; subclasses draw the cells.
package roomorama.caldroid;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TimeZone;

import hirondelle.date4j.DateTime;

public abstract class CaldroidGridAdapter extends BaseAdapter {

    protected final Context context;
    protected final int month;
    protected final int year;
    protected final ArrayList<DateTime> datetimeList;
    protected DateTime minDateTime;
    protected DateTime maxDateTime;
    protected ArrayList<DateTime> disableDates = new ArrayList<>();
    protected ArrayList<DateTime> selectedDates = new ArrayList<>();
    protected HashMap<DateTime, Integer> backgroundForDateTimeMap = new HashMap<>();
    protected final HashMap<String, Object> extraData;

    /** month is 1 to 12. */
    public CaldroidGridAdapter(Context context, int month, int year,
                               HashMap<String, Object> caldroidData, HashMap<String, Object> extraData) {
        this.context = context;
        this.month = month;
        this.year = year;
        this.extraData = extraData;
        setCaldroidData(caldroidData);
        datetimeList = monthGrid(month, year, (Integer) caldroidData.get(CaldroidFragment.START_DAY_OF_WEEK),
                (Boolean) caldroidData.get(CaldroidFragment.SIX_WEEKS_IN_CALENDAR));
    }

    @SuppressWarnings("unchecked")
    void setCaldroidData(HashMap<String, Object> caldroidData) {
        selectedDates = (ArrayList<DateTime>) caldroidData.get(CaldroidFragment.SELECTED_DATES);
        backgroundForDateTimeMap = (HashMap<DateTime, Integer>) caldroidData.get(CaldroidFragment.BACKGROUND_FOR_DATES);
    }

    /** From the week day startDayOfWeek (1 = Sunday) on or before the 1st, to the end of the month's last week, or 6 weeks. */
    private static ArrayList<DateTime> monthGrid(int month, int year, int startDayOfWeek, boolean sixWeeks) {
        DateTime first = DateTime.forDateOnly(year, month, 1);
        int before = (first.getWeekDay() - startDayOfWeek + 7) % 7;
        int days = sixWeeks ? 42 : (before + first.getNumDaysInMonth() + 6) / 7 * 7;
        ArrayList<DateTime> grid = new ArrayList<>(days);
        DateTime day = first.minusDays(before);
        for (int i = 0; i < days; i++) {
            grid.add(day);
            day = day.plusDays(1);
        }
        return grid;
    }

    public DateTime getToday() {
        return DateTime.today(TimeZone.getDefault());
    }

    public HashMap<String, Object> getExtraData() {
        return extraData;
    }

    @Override
    public int getCount() {
        return datetimeList.size();
    }

    @Override
    public Object getItem(int position) {
        return datetimeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
