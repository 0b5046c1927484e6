/*
 * Carries filter values (contact, company, users, types, opportunities, activities, view and
 * completion) and rebuilds its date range when it is built. The constructor first stores the
 * arguments as given, then modifyParams overwrites StartDate in every case. It also overwrites
 * EndDate in all cases except the day mode, where an existing EndDate is kept. Dates are written
 * through FormatsUtils with the UtilsFunctions.yyyy_MM_ddTHH_mm_ss pattern, so the startDate
 * passed to the constructor never survives.
 */
package com.veldatia.forcemanager.model.json;

import android.text.TextUtils;

import com.veldatia.forcemanager.utils.FormatsUtils;
import com.veldatia.forcemanager.utils.UtilsFunctions;
import com.veldatia.forcemanager.utils.kotlin_extensions.FMExtensionsKt;

import java.util.Calendar;
import java.util.List;

public class BundleJson {
    private String IdContact;
    private List<BaseJson> Users;
    private String Id;
    private String StartDate;
    private List<BaseJson> Type;
    private String IdCompany;
    private List<BaseJson> Opportunities;
    private String EndDate;
    private List<BaseJson> Activities;
    private boolean OnlyOneDay;
    private int Completed;
    private int IdView;

    public BundleJson(boolean onlyOneDay, String idContact, List<BaseJson> users, String id,
                      String startDate, List<BaseJson> type, String idCompany, List<BaseJson> opportunities, String endDate,
                      List<BaseJson> activities, int completed, int idView, long start, long end, boolean forDay) {
        this.IdContact = idContact;
        this.Users = users;
        this.Id = id;
        this.StartDate = startDate;
        this.Type = type;
        this.IdCompany = idCompany;
        this.Opportunities = opportunities;
        this.EndDate = endDate;
        this.Activities = activities;
        this.OnlyOneDay = onlyOneDay;
        this.Completed = completed;
        this.IdView = idView;

        // This must run after the fields are assigned, because it reads OnlyOneDay and EndDate.
        modifyParams(start, end, forDay);

    }

    /**
     * Turns the millisecond bounds into formatted strings. When start and end are not positive,
     * the code falls back to other values.
     */
    private void modifyParams(long start, long end,boolean forDay) {

        // With a single day, the end bound is taken from start. For example, start at 14:30 on
        // some day gives a range from that day's start-of-day value to its end-of-day value in the
        // non-day branch.
        if (OnlyOneDay) {
            end = start;
        }

        Calendar cal = Calendar.getInstance();
        // Day mode applies only when start is positive. Otherwise control drops to the range
        // branch below.
        if (forDay && start > 0) {
            cal.setTimeInMillis(start);
            StartDate = getStringDateFormated(cal);

            // EndDate is kept if it was supplied. If it is empty, it becomes exactly one year
            // after start, keeping the time of day.
            if (TextUtils.isEmpty(EndDate)) {
                cal.add(Calendar.YEAR, 1);
                EndDate = getStringDateFormated(cal);
            }
        } else {

                // This provisional StartDate is midnight of the end day. It stays in place only
                // when start is not positive.
                cal.setTimeInMillis(end);
                cal.set(Calendar.HOUR_OF_DAY, 0);
                cal.set(Calendar.SECOND, 0);
                cal.set(Calendar.MINUTE, 0);
                cal.set(Calendar.MILLISECOND, 0);
                StartDate = getStringDateFormated(cal);


                // A positive start replaces the provisional value with start passed through
                // getMillisAtStartOfDay, reformatted with the same pattern on both sides.
                if (start > 0) {
                    cal.setTimeInMillis(FMExtensionsKt.getMillisAtStartOfDay(start,true));
                    StartDate = FMExtensionsKt.toAnotherDateFormat(getStringDateFormated(cal), UtilsFunctions.yyyy_MM_ddTHH_mm_ss, UtilsFunctions.yyyy_MM_ddTHH_mm_ss,false,true);
                }

                // A positive end uses getMillisAtEndOfDay(end). Otherwise EndDate becomes the
                // current moment plus one year.
                if (end > 0) {
                    cal.setTimeInMillis(FMExtensionsKt.getMillisAtEndOfDay(end));
                    EndDate = FMExtensionsKt.toAnotherDateFormat(getStringDateFormated(cal), UtilsFunctions.yyyy_MM_ddTHH_mm_ss, UtilsFunctions.yyyy_MM_ddTHH_mm_ss,false,true);
                } else {
                    Calendar cal2 = Calendar.getInstance();
                    cal2.add(Calendar.YEAR, 1);
                    EndDate = FMExtensionsKt.toAnotherDateFormat(getStringDateFormated(cal2), UtilsFunctions.yyyy_MM_ddTHH_mm_ss, UtilsFunctions.yyyy_MM_ddTHH_mm_ss,false,true);
                }

            }



    }

    /**
     * Formats the calendar's instant with the shared date pattern used for both StartDate and
     * EndDate.
     */
    private String getStringDateFormated(Calendar cal) {
        return FormatsUtils.getFormattedDate(cal.getTimeInMillis(), UtilsFunctions.yyyy_MM_ddTHH_mm_ss);
    }


}
