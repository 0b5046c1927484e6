/*
 * Builds the display state of one agenda row from an Agenda. The constructor copies permissions
 * and timestamps, lets RRuLeManager adjust the row for recurrence, then fills either the task
 * layout or the event layout. It finally derives the row color, a clock header and a duration
 * label. The constructor and the fill methods write the same public fields, which the view reads
 * directly, so later steps can overwrite earlier visibility choices. Whether a row is past is
 * judged by getRecurrentDateOrFini, which prefers the recurrence date over the stored start.
 */
package com.veldatia.forcemanager2.ui.model;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.managers.RRuLeManager;
import com.veldatia.forcemanager.model.Agenda;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.UtilsFunctions;
import com.veldatia.forcemanager.utils.kotlin_extensions.FMExtensionsKt;

import java.util.Calendar;
import java.util.Objects;

public class AgendaViewModel extends ViewModel<Agenda> {

    public String owner;
    public String header;
    /**
     * Holds the start time of the recurrence occurrence to show; the value -1 makes
     * getRecurrentDateOrFini fall back to mStartTimestamp.
     */
    public long dateIniToShowWhenIsRecurrentEvent;
    public boolean isTarea;
    public boolean isCompletado;
    public final String duration;
    public final String recurrenceRule;
    public boolean isGeocoded;
    /**
     * Starts true and is only recomputed by fillEventsRow, so task rows keep true.
     */
    public boolean isGeolocalized = true;
    public boolean hourDeprecated = false;
    public int viewColor;
    public Long hourOfEvent;
    public Long fechaStart;
    public Long mStartTimestamp;
    public boolean canUpdate = true;
    public boolean canDelete = true;
    public int calendarWidgetVisibility;
    public int relativewDurationVisibility;
    public String mTextViewTime;
    public int mTextViewTimeVisibility;
    public String mTextViewTimeRemaning;
    public int mTextViewTimeRemaningVisibility;
    public int mTextViewDistanceVisibility;
    public String mTextViewDistance;
    public String mTextViewDuration;
    public int mTextViewDurationVisibility;
    public String mTextViewEventName;
    public int mTextViewDescriptionVisibility;
    /**
     * Assigned only in fillEventsRow, so task rows leave it false, which also decides the duration
     * label chosen at the end of the constructor.
     */
    public boolean isTodoDia;
    public String mTextViewDescription;
    public String mActivityType;
    public int mCheckinIconVisibility;
    public int mVideocallIconVisibility;


    public AgendaViewModel(final Context context, final Agenda agenda) {
        super(
                agenda.getSqlId(),
                agenda.getId(),
                agenda.getCRUDStatus() != 0,
                agenda.isReadOnly()
        );

        isTarea = agenda.isTarea();
        canDelete = agenda.isCanDelete();
        canUpdate = agenda.isCanUpdate();
        mStartTimestamp = agenda.getStartDateTimestamp();
        mActivityType = agenda.getTipoGestion();
        recurrenceRule = agenda.getRecurrenceRule();
        isGeocoded = agenda.isGeocodedInAnyWay();

        // Called after mStartTimestamp and recurrenceRule are set and before anything reads
        // getRecurrentDateOrFini, so any change it makes to this row is in place for the color and
        // past checks below.
        RRuLeManager.modifyAgendaViewModelCalendarRow(this, agenda);

        if (isTarea) {
            fillTasksRow(context, agenda);
        } else {
            fillEventsRow(context, agenda);
        }

        // The all-day check runs first, so an all-day event dated today stays white and not past
        // even though its start, e.g. midnight, is already behind the current time; hourDeprecated
        // then keeps its default false.
        if (agenda.isTodoDia() && FMExtensionsKt.isToday(getRecurrentDateOrFini())) {
            viewColor = ContextCompat.getColor(context, R.color.primary_white);
        } else if (Calendar.getInstance().getTimeInMillis() > getRecurrentDateOrFini()) {
            viewColor = ContextCompat.getColor(context, R.color.utility_025);
            hourDeprecated = true;
        } else {
            viewColor = ContextCompat.getColor(context, R.color.primary_white);
            hourDeprecated = false;
        }

        fechaStart = agenda.getStartDateTimestamp();
        // The header is the current clock time when the row is built, not the event time, with
        // hours and minutes each padded to two digits: 9 hours 5 minutes gives "09:05".
        final Calendar cal = Calendar.getInstance();
        String textMinute = String.valueOf(cal.get(Calendar.MINUTE));
        if (String.valueOf(cal.get(Calendar.MINUTE)).length() == 1) {
            textMinute = "0" + textMinute;
        }
        String textHour = String.valueOf(cal.get(Calendar.HOUR_OF_DAY));
        if (String.valueOf(cal.get(Calendar.HOUR_OF_DAY)).length() == 1) {
            textHour = "0" + textHour;
        }

        header = textHour + ':' + textMinute;

        hourOfEvent = agenda.getHourOfEvent();

        // For an event marked all day this uses the all-day placeholder; otherwise, tasks
        // included, it joins the start hour, the localized preposition label and the end hour with
        // spaces.
        if (isTodoDia) {
            duration = StringsManager.getString(context, R.string.key_placeholder_allday);
        }
        else {
            duration = agenda.getHini() + " " + StringsManager.getString(context, R.string.key_label_prep_to) + " " + agenda.getHfin();
        }
    }

    @Override
    public int getEntityTypeForTracking() {
        // Tasks report the fixed code 160 for tracking; events report the same 16 that
        // getEntityType returns.
        return isTarea ? 160 : getEntityType();
    }

    /**
     * Sets the event layout fields in order, because the check-in block below can hide the
     * time-remaining and distance views that earlier steps made visible.
     */
    public void fillEventsRow(final Context context, final Agenda agenda) {

        final String time = agenda.getAgendaTime(context);
        if (!TextUtils.isEmpty(time)) {
            mTextViewTimeVisibility = View.VISIBLE;
            mTextViewTime = time;
        } else {
            mTextViewTimeVisibility = View.GONE;
        }

        if (agenda.hasExternalOwner()) {
            owner = agenda.getExternalOwner();
        } else {
            owner = agenda.getUsuarioNombre();
        }

        if (agenda.isTodoDia()) {
            // INVISIBLE, unlike GONE, keeps the duration area's space while the calendar widget is
            // shown for all-day events.
            relativewDurationVisibility = View.INVISIBLE;
            calendarWidgetVisibility = android.view.View.VISIBLE;
        } else {
            relativewDurationVisibility = View.VISIBLE;
            calendarWidgetVisibility = View.GONE;
        }

        isTodoDia = agenda.isTodoDia();


        if (agenda.isTodoDia()) {
            mTextViewTimeRemaningVisibility = View.VISIBLE;
            mTextViewTimeRemaning = agenda.getDuration(context);
        } else if (!"".equals(agenda.getTimeRemaining(context))) {
            mTextViewTimeRemaningVisibility = View.VISIBLE;
            mTextViewTimeRemaning = StringsManager.getString(context, R.string.key_common_in) + ' ' + agenda.getTimeRemaining(context);
        } else {
            mTextViewTimeRemaningVisibility = View.GONE;
            mTextViewDistanceVisibility = View.GONE;
        }

        if (agenda.isGeocodedInAnyWay() && agenda.checkinAvailable(context, agenda.getLat(), agenda.getLon())) {
            isGeolocalized = true;
        } else {
            isGeolocalized = false;
        }

        // Check-in applies only to geocoded, in-person events starting today: if check-in is
        // available the icon replaces the remaining time and distance, otherwise the distance text
        // is shown instead.
        if (agenda.isGeocodedInAnyWay() && FMExtensionsKt.isToday(agenda.getStartDateTimestamp()) && !agenda.isOnlineMeeting()) {
            if (agenda.checkinAvailable(context, agenda.getLat(), agenda.getLon())) {
                mCheckinIconVisibility = View.VISIBLE;
                mTextViewTimeRemaningVisibility = View.GONE;
                mTextViewDistanceVisibility = View.GONE;
            } else {
                mCheckinIconVisibility = View.GONE;
                mTextViewDistanceVisibility = View.VISIBLE;
                mTextViewDistance = UtilsFunctions.setDistance(context, "");
            }
        } else {
            mTextViewDistanceVisibility = View.GONE;
            mCheckinIconVisibility = View.GONE;
        }

        mVideocallIconVisibility = agenda.isOnlineMeeting() ? View.VISIBLE : View.GONE;

        if (TextUtils.isEmpty(agenda.getDuration(context))) {
            mTextViewDurationVisibility = View.GONE;
        } else {
            mTextViewDuration = agenda.getDuration(context);
            mTextViewDurationVisibility = android.view.View.VISIBLE;
        }

        //Description and name

        mTextViewDescription = "-";

        // A company name, when present, becomes the title and the subject moves into the
        // description; without a company the subject is the title and the description stays "-".
        final boolean companyFilled = !TextUtils.isEmpty(agenda.getEmpresa());

        mTextViewEventName = companyFilled ? agenda.getEmpresa() : agenda.getAsunto();

        if (!TextUtils.isEmpty(agenda.getAsunto()) && companyFilled) {
            mTextViewDescription = agenda.getAsunto();
        }
    }

    /**
     * Fills the task layout; unlike the event path it never sets the "-" default, so a task
     * without a usable company leaves the description null and hidden.
     */
    private void fillTasksRow(final Context context, final Agenda agenda) {
        //Name
        mTextViewEventName = agenda.getAsunto();
        isCompletado = agenda.isCompletado();

        //Time
        final String time = agenda.getAgendaTime(context);
        // The time text is only set when getAgendaTime is non-empty, and is then formatted from
        // the start timestamp as hours and minutes.
        if (!"".equals(time)) {
            mTextViewTime = FMExtensionsKt.toStringFormat(agenda.getStartDateTimestamp(), UtilsFunctions.HH_mm, false);
        }

        //Description
        if (!TextUtils.isEmpty(agenda.getEmpresa()) && !agenda.getEmpresa().equalsIgnoreCase("Null")) {
            // A company stored as the literal text "Null", in any letter case, is treated as no
            // company.
            mTextViewDescription = agenda.getEmpresa();
        }

        //Owner
        if (!TextUtils.isEmpty(agenda.getUsuarioNombre())) {
            mTextViewEventOwner = agenda.getUsuarioNombre();
        }

        if (!TextUtils.isEmpty(mTextViewDescription)) {
            mTextViewDescriptionVisibility = View.VISIBLE;
        } else {
            mTextViewDescriptionVisibility = View.GONE;
        }

        //Duration
        mTextViewDurationVisibility = View.GONE;
    }


    /**
     * Owner name for task rows only; event rows put the owner in owner instead.
     */
    public String mTextViewEventOwner;


    @Override
    public Integer getEntityType() {
        return 16;
    }


    public boolean isCanDelete() {
        return canDelete;
    }

    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }

    public boolean isCanUpdate() {
        return canUpdate;
    }

    public void setCanUpdate(boolean canUpdate) {
        this.canUpdate = canUpdate;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        final AgendaViewModel other = (AgendaViewModel) obj;
        // Rows are equal when ids match, regardless of any displayed field.
        return this.id == other.id;
    }

    public long getRecurrentDateOrFini() {
        // Example: a recurring instance with a shown date of 1000 returns 1000; with -1 the stored
        // start is returned.
        return dateIniToShowWhenIsRecurrentEvent == -1 ? mStartTimestamp : dateIniToShowWhenIsRecurrentEvent;
    }

    @Override
    public int hashCode() {
        // Built from the displayed fields, so a change to any of them gives a different hash even
        // for the same id.
        return Objects.hash(
                duration,
                mStartTimestamp,
                isTarea,
                hourOfEvent,
                viewColor,
                mTextViewTimeVisibility,
                mTextViewTime,
                relativewDurationVisibility,
                calendarWidgetVisibility,
                mTextViewTimeRemaningVisibility,
                mTextViewTimeRemaning,
                mTextViewDistanceVisibility,
                mCheckinIconVisibility,
                isGeolocalized,
                hourDeprecated,
                mTextViewDistance,
                mTextViewDurationVisibility,
                mTextViewDuration,
                mTextViewDescription,
                mTextViewEventName,
                mTextViewDescriptionVisibility,
                isTodoDia,
                fechaStart,
                isGeocoded,
                canUpdate,
                canDelete,
                header,
                isCompletado
        );
    }
}
