/*
 * Converts a Billboard post into the strings a list row shows: subject, description, author, a
 * created date formatted relative to today, attachment count, a section header and a day label.
 * The SmartFiled annotations bind some of these fields to views, while estadosHolds packs the
 * delivery counters into one string used by toString. getDate reads a post's start date
 * independently of this instance.
 */
package com.veldatia.forcemanager2.ui.model;

import android.content.Context;
import android.text.TextUtils;

import butterknife.R;

import com.veldatia.forcemanager.model.Billboard;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.ui.autoview.SmartFiled;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.UtilsFunctions;
import com.veldatia.forcemanager.utils.kotlin_extensions.FMExtensionsKt;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Row model for a billboard post. Fields marked SmartFiled are tied to the view ids
 * given.
 */
public class BillboardViewModel extends ViewModel<Billboard> {

    @SmartFiled(R.id.title)
    public String title;
    @SmartFiled(com.veldatia.forcemanager.R.id.subject)
    public String subject;
    @SmartFiled(com.veldatia.forcemanager.R.id.description)
    public String description;

    @SmartFiled(com.veldatia.forcemanager.R.id.createdDate)
    public String createdDate;

    @SmartFiled(com.veldatia.forcemanager.R.id.user)
    public String user;

    public String day;

    public String estado = "";
    public String estadosHolds = "";
    @SmartFiled(com.veldatia.forcemanager.R.id.attachmentsStr)
    public String attachmentsStr = "";
    public int attachments;
    public String header;


    public BillboardViewModel(final Context context, final Billboard bb) {
        super(bb.getSqlId(), bb.getId(), bb.getCRUDStatus() != 0, bb.isReadOnly());

        subject = bb.getSubject();

        description = bb.getDescriptionText();
        user = bb.getUserNameCreado();

        Calendar modified = Calendar.getInstance();
        // The start date string is parsed with the day-month-year hour-minute-second pattern, and
        // the same parse feeds both the today check and the formatted text.
        modified.setTimeInMillis(UtilsFunctions.parseDate(bb.getStartDate(), UtilsFunctions.dd_MM_yyyy_HH_mm_ss).getTime());
        createdDate = UtilsFunctions.getFormateDateIfToday(context, UtilsFunctions.parseDate(bb.getStartDate(), UtilsFunctions.dd_MM_yyyy_HH_mm_ss).getTime(), FMExtensionsKt.isToday(modified.getTimeInMillis()));
        estado = bb.getActionState();

        attachments = bb.getAttachements();

        // Example: sent 3, received 2, opened 1, confirmed 0 gives
        // "3-getSent-2-getReceived-1-getOpened-0-getConfirmed-".
        estadosHolds = bb.getSent() + "-getSent-" + bb.getReceived() + "-getReceived-" + bb.getOpened() + "-getOpened-" + bb.getConfirmed() + "-getConfirmed-";

        // The header is the localized section name for the start date, uppercased.
        header = StringsManager.getString(context, UtilsFunctions.getSection(bb.getStartDateLong())).toUpperCase();

        // Without a date order, day stays null.
        if (bb.getDateOrder() != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(bb.getDateOrder());
            if (FMExtensionsKt.isToday(calendar.getTimeInMillis())) {
                day = header;
            } else {
                // Other days reformat the action date from day-month-year into day number and full
                // month name, uppercased.
                day = UtilsFunctions.formateDateFromstring(context, UtilsFunctions.dd_MM_yyyy, false, "dd MMMM", bb.getActionDate()).toUpperCase();
            }
        }
    }

    /**
     * The argument must be a Billboard or the cast throws; an empty or unparsable start date
     * yields the current time instead, since the parse error is swallowed.
     */
    public Date getDate(final IModel m) {
        final Billboard bb = (Billboard) m;
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat(UtilsFunctions.dd_MM_yyyy_HH_mm_ss);
        Calendar calendar = Calendar.getInstance();
        Date staticDate = calendar.getTime();

        try {
            if (!TextUtils.isEmpty(bb.getStartDate())) {
                staticDate = simpleDateFormat.parse(bb.getStartDate());
            }
        } catch (Exception e) {
        }

        return staticDate;
    }

    @Override
    public String toString() {
        return id + " -- " + estadosHolds + " -- " + description;
    }

    @Override
    public Integer getEntityType() {
        return 2;
    }

    /**
     * title is not set by the constructor, so this is the only way it gets a value.
     */
    public void setTitle(String title) {
        this.title = title;
    }
}
