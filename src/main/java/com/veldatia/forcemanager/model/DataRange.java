/*
 * Models one of six fixed activity-age filters, identified by position 0 to 5, and turns it into a
 * pair of dd/MM/yyyy HH:mm:ss date strings. The static DataRangeList holds the six default entries
 * with localized labels but no dates. serialize fills each given entry's dates and label through
 * completeDate and writes the list as JSON with Gson. getDataRangeList parses such JSON and
 * restores name and position from DataRangeList entries whose dates match. Equality uses position
 * alone, and the Parcelable part copies all four fields.
 */
package com.veldatia.forcemanager.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veldatia.forcemanager.App;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.managers.FormatManager;
import com.veldatia.forcemanager.ui.strings.StringsManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DataRange implements Parcelable{

    /**
     * Stays null on entries built with the position-and-name constructor until completeDate,
     * readFromParcel or Gson sets it; ValueTo behaves the same.
     */
    public String ValueFrom;    // String in dd/MM/yyyy HH:mm:ss
    public String ValueTo;      // String in dd/MM/yyyy HH:mm:ss
    public String name;
    /**
     * Picks the branch in completeDate and is the only key for equals and hashCode.
     */
    public int position;

    public DataRange(int position, String name) {
        this.name = name;
        this.position = position;
    }

    /**
     * Starts from today's local midnight and sets both ends by position. Positions 0 and 1 span
     * the last 7 or 30 days up to today. Positions 2 to 4 run from a fixed early literal up to 30,
     * 60 or 90 days ago. Position 5 pairs an empty start with that literal as its end. For
     * position 1, ValueTo becomes today at 00:00:00 and ValueFrom becomes the same time 30 days
     * earlier.
     */
    private void completeDate (Context context) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);

        switch (this.position) {
            case 0:     // "Inferior a 7 dias"
                // ValueTo is formatted before c.add moves the shared calendar back; swapping the
                // two would give both ends the earlier date.
                this.ValueTo = FormatManager.getDateToSendToWebServices(context, c.getTimeInMillis(), FormatManager.FORMAT_DATE_WEBSERVICES.DD_MM_YYYY_HH_MM_SS); // Today
                c.add(Calendar.DAY_OF_YEAR, -7);
                this.ValueFrom = FormatManager.getDateToSendToWebServices(context, c.getTimeInMillis(), FormatManager.FORMAT_DATE_WEBSERVICES.DD_MM_YYYY_HH_MM_SS);
                // Labels come from App.getAppContext(); the context argument only feeds the date
                // formatter.
                this.name = StringsManager.getString(App.getAppContext(), R.string.key_label_less_than_7days);
                break;
            case 1:     // "Inferior a 30 dias"
                this.ValueTo = FormatManager.getDateToSendToWebServices(context, c.getTimeInMillis(), FormatManager.FORMAT_DATE_WEBSERVICES.DD_MM_YYYY_HH_MM_SS); // Today
                c.add(Calendar.DAY_OF_YEAR, -30);
                this.ValueFrom = FormatManager.getDateToSendToWebServices(context, c.getTimeInMillis(), FormatManager.FORMAT_DATE_WEBSERVICES.DD_MM_YYYY_HH_MM_SS);
                this.name = StringsManager.getString(App.getAppContext(), R.string.key_label_less_than_30days);
                break;
            case 2:     // "Superior a 30 dias"
                // Cases 2 to 4 have an open start, so only ValueTo moves with the calendar.
                this.ValueFrom = "02/01/1970 00:00:00";
                c.add(Calendar.DAY_OF_YEAR, -30);
                this.ValueTo = FormatManager.getDateToSendToWebServices(context, c.getTimeInMillis(), FormatManager.FORMAT_DATE_WEBSERVICES.DD_MM_YYYY_HH_MM_SS);
                this.name = StringsManager.getString(App.getAppContext(), R.string.key_label_more_than_30days);
                break;
            case 3:     // "Superior a 60 dias"
                this.ValueFrom = "02/01/1970 00:00:00";
                c.add(Calendar.DAY_OF_YEAR, -60);
                this.ValueTo = FormatManager.getDateToSendToWebServices(context, c.getTimeInMillis(), FormatManager.FORMAT_DATE_WEBSERVICES.DD_MM_YYYY_HH_MM_SS);
                this.name = StringsManager.getString(App.getAppContext(), R.string.key_label_more_than_60days);
                break;
            case 4:     // "Superior a 90 dias"
                this.ValueFrom = "02/01/1970 00:00:00";
                c.add(Calendar.DAY_OF_YEAR, -90);
                this.ValueTo = FormatManager.getDateToSendToWebServices(context, c.getTimeInMillis(), FormatManager.FORMAT_DATE_WEBSERVICES.DD_MM_YYYY_HH_MM_SS);
                this.name = StringsManager.getString(App.getAppContext(), R.string.key_label_more_than_90days);
                break;
            case 5:     // "Sin actividad"
                this.ValueFrom = "";
                this.ValueTo = "02/01/1970 00:00:00";
                this.name = StringsManager.getString(App.getAppContext(), R.string.key_label_no_activity);
                break;
            // Unknown positions leave ValueFrom, ValueTo and name unchanged.
            default:
                break;
        }
    }

    /**
     * Converts ValueFrom to milliseconds through FormatManager, with 0L as the extra argument,
     * then divides by 1000 to give whole seconds as text. For example, 1,700,000,123,456 ms yields
     * "1700000123".
     */
    public String getFromLongTime (Context ctx) {
        Long l = FormatManager.getDateInLongValue(ctx, ValueFrom, 0L);
        return String.valueOf((l/1000));
    }

    /**
     * Does the same conversion for ValueTo, using the FormatManager overload that takes no default
     * value.
     */
    public String getToLongTime (Context ctx) {
        Long l = FormatManager.getDateInLongValue(ctx, ValueTo);
        return String.valueOf((l/1000));
    }

    /**
     * Returns a new array with each DataRangeList label in list order; its length is the list size
     * at the time of the call.
     */
    public static String getValues() [] {
        String result[] = new String[DataRangeList.size()];
        int i = 0;
        for (DataRange item: DataRangeList) {result[i++] = item.name;}

        return result;
    }

    /**
     * A shared, mutable list of default entries that carry labels and positions but null dates.
     */
    public static final List<DataRange> DataRangeList = new ArrayList<DataRange>();

    static {
        // The labels are looked up through App.getAppContext() when the class first loads.
        DataRangeList.add(new DataRange(0, StringsManager.getString(App.getAppContext(), R.string.key_label_less_than_7days)));
        DataRangeList.add(new DataRange(1, StringsManager.getString(App.getAppContext(), R.string.key_label_less_than_30days)));
        DataRangeList.add(new DataRange(2, StringsManager.getString(App.getAppContext(), R.string.key_label_more_than_30days)));
        DataRangeList.add(new DataRange(3, StringsManager.getString(App.getAppContext(), R.string.key_label_more_than_60days)));
        DataRangeList.add(new DataRange(4, StringsManager.getString(App.getAppContext(), R.string.key_label_more_than_90days)));
        DataRangeList.add(new DataRange(5, StringsManager.getString(App.getAppContext(), R.string.key_label_no_activity)));
    }

    /**
     * Builds one ValueList per entry from its position and label, passing false as the third
     * argument.
     */
    public static List<ValueList> getAsValueList (){
        List<ValueList> vLs = new ArrayList<ValueList>();
        for (DataRange dr : DataRangeList) vLs.add(new ValueList(dr.position, dr.name, false));
        return vLs;
    }

    /* ************************************************************************** *
     * ************************************************************************** *
     *                  JSON SERIALIZATION & DESERIALIZATION                      *
     * ************************************************************************** *
     * ************************************************************************** */

    public static String serialize (Context ctx, List<DataRange> aux) {
        // Mutates the caller's entries in place, so the list keeps the filled dates and replaced
        // labels after this returns.
        for (DataRange dr : aux) dr.completeDate(ctx);        // To set the dates and "name" properties
        Gson g = new Gson();
        return g.toJson(aux);
    }

    public static List<DataRange> getDataRangeList (String jsonfile){
        Gson g = new Gson();
        Type t = new TypeToken<ArrayList<DataRange>>(){}.getType();
        List<DataRange> aux = g.fromJson(jsonfile, t);

        // Copies name and position from each DataRangeList entry whose ValueFrom and ValueTo equal
        // the parsed ones, ignoring case. When several match the last one wins, and when none
        // match the parsed values stay.
        for (DataRange d : aux) {
            for (DataRange dL : DataRangeList) {
                if (d.ValueFrom.equalsIgnoreCase(dL.ValueFrom) && d.ValueTo.equalsIgnoreCase(dL.ValueTo)){
                    d.name = dL.name;
                    d.position = dL.position;
                }
            }
        }

        return aux;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DataRange dataRange = (DataRange) o;
        // Entries with the same position are equal even if their dates or labels differ.
        return position == dataRange.position;
    }

    @Override
    public int hashCode() {
        return position;
    }

    /**
     * Refills the list with the six defaults through init, reading every label again from
     * StringsManager.
     */
    public static void clear () {
        if (DataRangeList != null) {
            DataRangeList.clear();
            init();
        }
    }

    /**
     * Repeats the static initializer entry for entry; keep both in step so positions 0 to 5 stay
     * in order.
     */
    private static void init () {
        DataRange cp;
        cp = new DataRange(0, StringsManager.getString(App.getAppContext(), R.string.key_label_less_than_7days));
        DataRangeList.add(cp);

        cp = new DataRange(1, StringsManager.getString(App.getAppContext(), R.string.key_label_less_than_30days));
        DataRangeList.add(cp);

        cp = new DataRange(2, StringsManager.getString(App.getAppContext(), R.string.key_label_more_than_30days));
        DataRangeList.add(cp);

        cp = new DataRange(3, StringsManager.getString(App.getAppContext(), R.string.key_label_more_than_60days));
        DataRangeList.add(cp);

        cp = new DataRange(4, StringsManager.getString(App.getAppContext(), R.string.key_label_more_than_90days));
        DataRangeList.add(cp);

        cp = new DataRange(5, StringsManager.getString(App.getAppContext(), R.string.key_label_no_activity));
        DataRangeList.add(cp);
    }


    /* ************************************************************************ *
     * ************************************************************************ *
     *                         PARCELABLE IMPLEMENTATION
     * ************************************************************************ *
     * ************************************************************************ */


    public DataRange (Parcel parcel){
        readFromParcel(parcel);
    }

    public static final Creator CREATOR = new Creator() {
        public DataRange createFromParcel(Parcel source) {
            return new DataRange(source);
        }

        public DataRange[] newArray(int size) {
            return new DataRange[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match readFromParcel, because Parcel values are read back by
        // order, not by name.
        dest.writeString(ValueFrom);
        dest.writeString(ValueTo);
        dest.writeString(name);
        dest.writeInt(position);
    }

    public void readFromParcel(Parcel parcel){
        ValueFrom = parcel.readString();
        ValueTo = parcel.readString();
        name = parcel.readString();
        position = parcel.readInt();
    }
}
