/*
 * Holds a start date and turns it into a header label.
 */
package com.veldatia.forcemanager.model.users;

import android.content.Context;

import com.veldatia.forcemanager.model.campaigns.DateBundle;
import com.veldatia.forcemanager.utils.DateUtils;
import com.veldatia.forcemanager.utils.UtilsFunctions;

public class UsersDatesAvailabilityEntity {
    private DateBundle StartDate;

    public DateBundle getStartDate() {
        return StartDate;
    }

    /**
     * Parses the StartDate time with the pattern in UtilsFunctions.yyyy_MM_ddTHH_mm_ss, then
     * formats it as a header; StartDate must be non-null.
     */
    public String getDateHeaders(final Context context) {
        return DateUtils.getDateAsStringHeaderFormat(context, UtilsFunctions.getDate(StartDate.getTime(), UtilsFunctions.yyyy_MM_ddTHH_mm_ss));
    }
}
