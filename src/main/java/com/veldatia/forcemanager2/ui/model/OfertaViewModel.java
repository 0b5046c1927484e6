/*
 * Builds the display fields for one list row of an Oferta. The icon and accent colour come from
 * its won, lost or sent state. The text lines come from its number, owner, company, contact,
 * value, dates and subject. The constructor fills every public field once. getSection sorts the
 * modified time, read through getDate, into an index of the shared strings array, and that label
 * upper-cased becomes the header. Because strings is static, each new instance rebuilds it from
 * the given context before calling getSection.
 */
package com.veldatia.forcemanager2.ui.model;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.model.Oferta;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.UtilsFunctions;

import java.util.Calendar;
import java.util.Date;

public class OfertaViewModel extends ViewModel<Oferta> {

    /**
     * Section labels indexed by getSection's result: 0 no date, 1 today, 2 yesterday, 3 this week,
     * 4 last week, 5 this month, 6 last month, 7 previous. The array is shared by all instances.
     */
    static String[] strings;

    public int color;
    public Drawable imgIco;
    public String textTop;
    public String textMedium;
    public String textTopRight;
    public String textMediumRight;
    public String textBottom;
    public String header;
    public boolean showinfobar = false;

    public OfertaViewModel(Context context, Oferta oferta){
        // The third argument is true whenever the CRUD status is non-zero.
        super(oferta.getSqlId(), oferta.getId(), oferta.getCRUDStatus() != 0,oferta.isReadOnly());

        strings = new String[]{StringsManager.getString(context,R.string.key_placeholder_no_date),
                StringsManager.getString(context,R.string.key_common_today),
                StringsManager.getString(context,R.string.key_common_yestarday),
                StringsManager.getString(context,R.string.key_placeholder_this_week),
                StringsManager.getString(context,R.string.key_placeholder_last_week),
                StringsManager.getString(context,R.string.key_common_this_month),
                StringsManager.getString(context,R.string.key_placeholder_last_month),
                StringsManager.getString(context,R.string.key_label_previous)};

        // Transparent is the default; only the won and lost branches replace it.
        this.color = context.getResources().getColor(android.R.color.transparent);

        // The won/lost state wins over sent, and showinfobar becomes true only in this branch.
        if (oferta.getGanadaBln()) { //check ganada
            showinfobar = true;
            // Any value other than "0", null included, counts as won.
            if (!"0".equals(oferta.getGanada())){ //true
                this.imgIco = ContextCompat.getDrawable(context, R.drawable.offers_won_32px);
                color = context.getResources().getColor(R.color.green_500);
            }else{ //false
                this.imgIco = ContextCompat.getDrawable(context, R.drawable.offer_lost_32px);
                color = context.getResources().getColor(R.color.red_500);
            }
        } else if (oferta.getEnviadaBln()){ //check enviada
            this.imgIco = ContextCompat.getDrawable(context, R.drawable.offers_sent_32px);
        }else{
            // An offer that is neither won/lost nor sent gets the generic quotes icon tinted
            // neutral.
            this.imgIco =  UtilsFunctions.tintDrawable(context, R.drawable.ic_quotes, R.color.neutral_600);
        }

        this.textTop = oferta.getNumero() + " | " + oferta.getResponsable();



        // The line is blank only when both company and contact are empty; if just one is set, the
        // separator is still kept.
        if (TextUtils.isEmpty(oferta.getEmpresa()) && TextUtils.isEmpty(oferta.getContacto()))
            this.textMedium = "";
        else
            this.textMedium = oferta.getEmpresa() + " | " + oferta.getContacto();

        this.textTopRight = oferta.getFormattedValueK(context,true);

        // Falls back to the creation date when the modification date is null or empty.
        this.textMediumRight = oferta.getFmodificado(context) != null && !"".equals(oferta.getFmodificado(context)) ? oferta.getFmodificado(context) : oferta.getFcreado(context);
        // An empty subject becomes a single space; a null subject is kept as it is.
        this.textBottom = "".equals(oferta.getAsunto()) ? " " : oferta.getAsunto();

        // This relies on strings having been filled earlier in this constructor.
        int sectionType = getSection(oferta);
        this.header = strings[sectionType].toUpperCase();

    }

    @Override
    public Integer getEntityType() {
        return 10;
    }
    /**
     * Wraps getFmodificadoLong, taken as epoch millis, in a Date. The result is never null, and
     * obj must be an Oferta or the cast throws.
     */
    public Date getDate(IModel obj) {
        Oferta oferta = ((Oferta)obj);
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(oferta.getFmodificadoLong());
        return cal.getTime();
    }

    /**
     * Checks the modified time against boundaries that step back in time and returns the first one
     * it is later than, else 7. Example: on a Wednesday in a week that starts Monday, a Tuesday
     * 15:00 time is before today's start but after yesterday's, so the result is 2.
     */
    public Integer getSection(Oferta oferta) {
        Date date = this.getDate(oferta);
        if(date == null)
            return 0;
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(date.getTime());
        long dateMilis = cal.getTimeInMillis();
        // Today
        Calendar todaysInstance = Calendar.getInstance();
        // Clearing the minute, second and both hour fields, then setting HOUR_OF_DAY to 0, moves
        // the calendar to the start of the current day.
        todaysInstance.clear(Calendar.MINUTE);
        todaysInstance.clear(Calendar.SECOND);
        todaysInstance.clear(Calendar.HOUR_OF_DAY);
        todaysInstance.clear(Calendar.HOUR);
        todaysInstance.set(Calendar.HOUR_OF_DAY, 0);
        if(dateMilis > todaysInstance.getTimeInMillis()) { // Today
            return 1;
        }
        // yesterday
        todaysInstance.add(Calendar.DATE,  -1);
        if(dateMilis > todaysInstance.getTimeInMillis()) { // yesterday
            return 2;
        }
        // this week
        Calendar thisWeekInstance = Calendar.getInstance();
        thisWeekInstance.clear(Calendar.MINUTE);
        thisWeekInstance.clear(Calendar.SECOND);
        thisWeekInstance.clear(Calendar.HOUR_OF_DAY);
        thisWeekInstance.clear(Calendar.HOUR);
        thisWeekInstance.set(Calendar.HOUR_OF_DAY, 0);
        // The first day of the week follows the default locale's Calendar setting.
        thisWeekInstance.set(Calendar.DAY_OF_WEEK, thisWeekInstance.getFirstDayOfWeek());
        if(dateMilis > thisWeekInstance.getTimeInMillis()) {
            return 3;
        }
        // last week
        thisWeekInstance.add(Calendar.WEEK_OF_YEAR,  -1);
        if(dateMilis > thisWeekInstance.getTimeInMillis()) {
            return 4;
        }
        // this month
        Calendar thisMonthInstance = Calendar.getInstance();
        thisMonthInstance.clear(Calendar.MINUTE);
        thisMonthInstance.clear(Calendar.SECOND);
        thisMonthInstance.clear(Calendar.HOUR_OF_DAY);
        thisMonthInstance.clear(Calendar.HOUR);
        thisMonthInstance.set(Calendar.HOUR_OF_DAY, 0);
        thisMonthInstance.set(Calendar.DATE, 1);
        // Unlike the other checks this one uses >=, so a time exactly at the month's start counts
        // as this month.
        if(dateMilis >= thisMonthInstance.getTimeInMillis()) {
            return 5;
        }
        // last month
        thisMonthInstance.add(Calendar.MONTH,  -1);
        if(dateMilis > thisMonthInstance.getTimeInMillis()) {
            return 6;
        }
        return 7;
    }
}
