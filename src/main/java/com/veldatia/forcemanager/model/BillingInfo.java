/*
 * Bills either monthly or yearly, judged from the distance between two timestamp strings.
 */
package com.veldatia.forcemanager.model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class BillingInfo {
    public int quantity;
    public String uuid;
    public String startAt;
    public String finishAt;
    public String amount;
    public String currency;

    /**
     * Keeps only the text before 'T' and parses it as yyyy-MM-dd; text not in that form throws
     * ParseException. A gap of more than 35 whole days gives 12, otherwise 1, so 31 days gives 1,
     * 365 gives 12, and a finish before the start gives 1.
     */
    public int getPeriodInMounts() throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date d1 = sdf.parse(startAt.split("T")[0]);
        Date d2 = sdf.parse(finishAt.split("T")[0]);
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(d1);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(d2);
        // Integer division drops any part day.
        long daysBetween = (cal2.getTimeInMillis() - cal1.getTimeInMillis()) / (1000 * 60 * 60 * 24);
        if (daysBetween > 35)
            return 12;
        else
            return 1;
    }
}
