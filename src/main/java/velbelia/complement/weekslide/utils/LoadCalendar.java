package velbelia.complement.weekslide.utils;

/**
 * Number of events (load) of one day; month is zero-based as in Calendar.
 */
public class LoadCalendar {

    private final int year;
    private final int month;
    private final int day;
    private final int load;

    public LoadCalendar(int year, int month, int day, int load) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.load = load;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public int getLoad() {
        return load;
    }
}
