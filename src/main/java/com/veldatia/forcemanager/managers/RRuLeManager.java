/*
 * Expands calendar events that carry an RFC 5545 recurrence rule, parsed with the dmfs library,
 * into concrete occurrences for agenda screens. injectRecurrentTimes walks the recurrent Agenda
 * models that CalendarManager returns and adds per-day occurrence counts to a map the caller owns.
 * injectRecurrentModels adds a view model for each recurrent Agenda that occurs on the day of
 * endRange, then re-sorts the result list by date. Both paths parse the rule, iterate from the
 * agenda's start, skip days listed in the EXDATE string and stop infinite rules after 100 reads.
 * The static isRecurrenceActivated flag turns off both injectors, and the remaining helpers pass
 * the date an occurrence should show through an Intent extra, an Agenda field and view model rows.
 */
package com.veldatia.forcemanager.managers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.model.Agenda;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.ui.widget.CalendarDetailWidget;
import com.veldatia.forcemanager.ui.widget.CalendarNumberRowWidget;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager.utils.UtilsFunctions;
import com.veldatia.forcemanager.utils.kotlin_extensions.FMExtensionsKt;
import com.veldatia.forcemanager2.ui.model.AgendaViewModel;
import com.veldatia.forcemanager2.ui.model.ViewModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.dmfs.rfc5545.DateTime;
import org.dmfs.rfc5545.recur.InvalidRecurrenceRuleException;
import org.dmfs.rfc5545.recur.RecurrenceRule;
import org.dmfs.rfc5545.recur.RecurrenceRuleIterator;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class RRuLeManager {

    public static final String TAG_RRuLeManager = RRuLeManager.class.getSimpleName();
    /**
     * Cap for infinite rules only. The loops check it before each nextDateTime, so at most 100
     * occurrences are read, and skipped exception days count toward that limit.
     */
    private static final int MAX_NUMBER_OF_DATES_GENERATED_BY_R_RULE_LIB = 100;

    //can be used to deactivate recurrence
    public static boolean isRecurrenceActivated = true;
    /**
     * Intent extra key that modifyCalendarWeekIntent writes and getRecurrenceDateArg reads back.
     */
    private static final String ARG_HAS_TO_SHOW_RECURRENT_DATE = "ARG_HAS_TO_SHOW_RECURRENT_DATE";

    //we clean the rule in case we have on it an until param in order to convert it to utc
    private static final String RULE_DATE_FIXER_Z = "Z";
    private static final String RULE_PARAMS_SEPARATOR = ";";
    private static final String RULE_UNTIL_PARAM = "UNTIL";
    /**
     * Shared day-precision formatter (dd-MM-yyyy, default locale), used only to build log text in
     * format() and parseRule.
     */
    private static final SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());

    /**
     * A recurrence exception string must start with this prefix; parseExceptionDates ignores any
     * string that doesn't.
     */
    private static final String RECURRENCE_EXCEPTION_PREFIX = "EXDATE:";
    /**
     * The 'Z' is quoted, so Joda reads it as a literal character; the formatter is set to UTC
     * where it is used.
     */
    private static final String RECURRENCE_EXCEPTION_DATE_FORMAT = "yyyyMMdd'T'HHmmss'Z'";

    private RRuLeManager() {
    }

    /**
     * Returns a localized label for the rule's frequency. An empty rule, or a frequency with no
     * label (secondly, minutely, yearly), gives an empty string. A rule that fails to parse gives
     * the literal "Error Rule", because resString then stays -1 and the resource lookup below is
     * skipped.
     */
    public static String getRuleAsString(String recurrenceRule, Context context) {
        String result = "";
        int resString  = -1;
        try {
            if(!TextUtils.isEmpty(recurrenceRule)) {
                RecurrenceRule rule = new RecurrenceRule(recurrenceRule);
                resString = getTextForRule(rule);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            result = "Error Rule";
        }

        if(resString != -1) {
            result = StringsManager.getString(context, resString);
        }

        return result;
    }

    /**
     * Maps a frequency to a string resource id, with -1 meaning no label; callers must check for
     * -1 before looking the id up.
     */
    private static int getTextForRule(RecurrenceRule rule) {
        switch (rule.getFreq()) {
            case HOURLY:
                return R.string.key_label_hourly;

            case DAILY:
                return R.string.key_label_daily;

            case WEEKLY:
                return R.string.key_label_weekly;


            case MONTHLY:
                return R.string.key_label_monthly;

            case SECONDLY:
            case MINUTELY:
            case YEARLY:
            default:
                return -1;
        }
    }

    /**
     * Adds one count per occurrence day for each recurrent Agenda in the selected calendars.
     * Synchronized on the class, so it never overlaps with the other synchronized static methods
     * here. Note the parameter order: endRange comes before startRange.
     */
    public synchronized static void injectRecurrentTimes(
            Context context,
            ArrayList<Long> selectedAgendaCalendarIds,
            String calendarsToAvoidByCodeForWeekly,
            HashMap<Long, Integer> connectionTimesByDay,
            Long endRange,
            Long startRange) {

        // With recurrence switched off, connectionTimesByDay is left untouched.
        if(!isRecurrenceActivated) {
            return;
        }

        List<IModel> recurrentCalendars = CalendarManager.getCalendarRecurrent(context, selectedAgendaCalendarIds, calendarsToAvoidByCodeForWeekly);

        for (IModel recurrentCalendar : recurrentCalendars) {
            generateEventsForModel(recurrentCalendar, startRange, endRange, connectionTimesByDay, sdf);
        }

    }


    /**
     * Only Agenda models are expanded; any other IModel is ignored without a log line.
     */
    private static synchronized void generateEventsForModel(
            IModel iModel,
            Long startRange,
            Long endRange,
            HashMap<Long, Integer> connectionTimesByDay,
            SimpleDateFormat sdf) {
        if (iModel instanceof Agenda) {
            Agenda ag = (Agenda) iModel;
            DebugLog.d(TAG_RRuLeManager, "Evaluating event: " + ag.getAsunto() + " (ID: " + ag.getId() + ")");
            parseRule(ag, connectionTimesByDay, startRange, endRange, sdf);
        }
    }



    /**
     * Appends Z to any UNTIL part that lacks it, so the end is read as UTC; for example
     * "FREQ=DAILY;UNTIL=x" becomes "FREQ=DAILY;UNTIL=xZ". Null input and rules without UNTIL are
     * returned as given, and the UNTIL check is case-sensitive.
     */
    public static String fixRule(String dirtyRule) {

        String fixedRule = dirtyRule;

        if(dirtyRule != null) {
            if(dirtyRule.contains(RULE_UNTIL_PARAM)) {
                // String.split drops trailing empty parts, so a rule ending in ';' comes back
                // without that separator.
                String[] ruleItems = dirtyRule.split(";");
                StringBuilder fixedRuleBuilder = new StringBuilder();
                for(int i = 0; i < ruleItems.length; i++) {
                    String item = ruleItems[i];
                    if(item.startsWith(RULE_UNTIL_PARAM)) {
                        if(!item.endsWith(RULE_DATE_FIXER_Z)) {
                            item += RULE_DATE_FIXER_Z;
                        }
                    }
                    fixedRuleBuilder.append(item);

                    // The separator goes only between parts, never after the last one.
                    if(i != ruleItems.length - 1) {
                        fixedRuleBuilder.append(RULE_PARAMS_SEPARATOR);
                    }
                }

                fixedRule = fixedRuleBuilder.toString();
            }
        }



        return fixedRule;
    }

    /**
     * Counts each occurrence of the agenda's rule, from the agenda's own start up to endRange,
     * into connectionTimesByDay. startRange feeds only the log text; counting always starts at the
     * agenda's start timestamp.
     */
    private static synchronized void parseRule(
        Agenda mAgenda,
        HashMap<Long, Integer> connectionTimesByDay,
        Long startRange, Long endRange,
        SimpleDateFormat sdf) {

        try {

            String logLine = "";
            org.dmfs.rfc5545.DateTime DTSTART = new org.dmfs.rfc5545.DateTime(mAgenda.getStartDateTimestamp());
            // Upper bound for the loop below; together with DTSTART it defines the window an
            // instance must fall in to be counted.
            org.dmfs.rfc5545.DateTime endDate = new org.dmfs.rfc5545.DateTime(endRange);

            String recurrenceRule = mAgenda.getRecurrenceRule();

            RecurrenceRule rule = new RecurrenceRule(recurrenceRule);

            RecurrenceRuleIterator it = rule.iterator(DTSTART);


            Set<Long> recurrenceExceptions = parseExceptionDates(mAgenda.getRecurrenceException());

            int counter = MAX_NUMBER_OF_DATES_GENERATED_BY_R_RULE_LIB;

            logLine += "\n";
            logLine += "InjectIdentifiers--Rule-";
            logLine += "\n";
            logLine += mAgenda.getRecurrenceRule();
            logLine += "\n";
            logLine += "Start Range -->" + format(startRange);
            logLine += "\n";
            logLine += "Start Range -AGENDA-RULE->" + format(DTSTART.getTimestamp());
            logLine += "\n";
            logLine += "End Range --->" + format(endRange);
            logLine += "\n";



            // Set only once an occurrence is counted, so a rule with nothing in range writes no
            // log.
            boolean canLogRule = false;

            while (it.hasNext()) {
                // A finite rule ends on its own and runs without the cap. For an infinite rule,
                // counter goes from 100 down to 0 over the first 100 passes, and the 101st pass
                // sees 0 and breaks.
                if (rule.isInfinite()) {
                    if (counter-- <= 0) {
                        // stop calculating if we exceed the limit
                        break;
                    }
                }
                DateTime nextInstance = it.nextDateTime();

                // The first instance outside [DTSTART, endRange] ends the whole loop rather than
                // being skipped.
                if (nextInstance.before(DTSTART) || nextInstance.after(endDate)) {
                    break;
                }

                // Any instance on the same day as an exception date is skipped, not only an exact
                // time match; it has already used one step of the cap.
                if (isDateException(nextInstance.getTimestamp(), recurrenceExceptions)) {
                    continue;
                }

                canLogRule = true;
                logLine += "-DOT / LINE->" + sdf.format(new Date(nextInstance.getTimestamp())) + "\n";
                logLine += "-InjectIdentifiers-Ends";
                logLine += "\n";
                logLine += "\n";

                // if OK, add it
                Calendar calendar = CalendarManager.getCalendarAtStartOfDay(nextInstance.getTimestamp());

                // merge puts 1 for a new day and adds 1 for each further occurrence. For example,
                // three hourly instances on one day leave 3 under that day's start-of-day millis.
                connectionTimesByDay.merge(calendar.getTime().getTime(), 1, Integer::sum);

            }

            if(canLogRule) {
                DebugLog.d(TAG_RRuLeManager, logLine);
            }
        } catch (InvalidRecurrenceRuleException e) {
            // Only a parse failure is caught, and parsing happens before any count is added, so a
            // bad rule leaves the map unchanged for this agenda.
            DebugLog.e(TAG_RRuLeManager, "Error parsing recurrence rule: " + e.getMessage());
        }
    }


    /**
     * Turns "EXDATE:" followed by comma-separated yyyyMMdd'T'HHmmss'Z' stamps, read as UTC, into
     * epoch millis. Null, empty or unprefixed input gives an empty set. An entry that fails to
     * parse is logged and dropped, and the other entries are kept.
     */
    private static Set<Long> parseExceptionDates(String exceptionDatesStr) {
        Set<Long> exceptions = new HashSet<>();

        if (!TextUtils.isEmpty(exceptionDatesStr) && exceptionDatesStr.startsWith(RECURRENCE_EXCEPTION_PREFIX)) {
            // Remove prefix
            String datesList = exceptionDatesStr.substring(RECURRENCE_EXCEPTION_PREFIX.length());

            // Split by comma
            String[] dateArray = datesList.split(",");

            // Create formatter
            DateTimeFormatter formatter = DateTimeFormat.forPattern(RECURRENCE_EXCEPTION_DATE_FORMAT).withZoneUTC();

            // Parse each date and add timestamp to set
            for (String dateStr : dateArray) {
                try {
                    org.joda.time.DateTime dateTime = formatter.parseDateTime(dateStr);
                    exceptions.add(dateTime.getMillis());
                } catch (Exception e) {
                    DebugLog.e(TAG_RRuLeManager, "Error parsing exception date: " + dateStr + ", error: " + e.getMessage());
                }
            }
        }

        return exceptions;
    }

    /**
     * Linear scan that compares by day through isSameDay, so any exception on that day matches; an
     * empty set always gives false.
     */
    private static boolean isDateException(long timestamp, Set<Long> recurrenceExceptions) {
        for (Long exceptionDate : recurrenceExceptions) {
            if (FMExtensionsKt.isSameDay(exceptionDate, timestamp)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adds to resultModels a view model for each recurrent Agenda that occurs on the day of
     * endRange, then rewrites the list in ascending getRecurrentDateOrFini order. Every element,
     * both existing and added, must be an AgendaViewModel, or the sort throws ClassCastException.
     */
    public synchronized static void injectRecurrentModels(
            Context context,
            ArrayList<Long> selectedAgendaCalendarIds,
            String calendarsToAvoidByCode,
            List resultModels,
            long startRange,
            long endRange) {

        // When recurrence is disabled, the list is returned unchanged and unsorted.
        if(!isRecurrenceActivated) {
            return;
        }

        org.joda.time.DateTime dateTimeEndTime = new org.joda.time.DateTime(endRange);
        Long finalLimitDate = dateTimeEndTime.millisOfDay().withMaximumValue().toCalendar(Locale.getDefault()).getTimeInMillis();

        //We work on a copy of the results, adding the recurrent events to it
        List originalResult = new ArrayList<>(resultModels);

        List<IModel> recurrentCalendars = CalendarManager.getCalendarRecurrent(
                context, selectedAgendaCalendarIds, calendarsToAvoidByCode);

        for (IModel iModel : recurrentCalendars) {
            if (iModel instanceof Agenda) {
                Agenda mAgenda = (Agenda) iModel;
                // endRange is passed as the day to match, so only occurrences on that single day
                // are added.
                processRecurrentAgenda(mAgenda, context, endRange, originalResult);
            }
        }

        //Clean list
        resultModels.clear();

        //The list is reorder
        sort(originalResult);
        //Result is added to the original list
        resultModels.addAll(originalResult);

    }

    /**
     * Walks the agenda's occurrences and calls processMatchingDate for each one on the same day as
     * dateToCheck. There is no end-date stop here, so a finite rule is read to its end and an
     * infinite one up to the 100-read cap.
     */
    private static void processRecurrentAgenda(
            Agenda mAgenda,
            Context context,
            long dateToCheck,
            List originalResult) {


        try {
            org.dmfs.rfc5545.DateTime DTSTART = new org.dmfs.rfc5545.DateTime(mAgenda.getStartDateTimestamp());

            RecurrenceRule rule = new RecurrenceRule(mAgenda.getRecurrenceRule());


            RecurrenceRuleIterator it = rule.iterator(DTSTART);

            // Parse exception dates
            Set<Long> recurrenceExceptions = parseExceptionDates(mAgenda.getRecurrenceException());

            int counter = MAX_NUMBER_OF_DATES_GENERATED_BY_R_RULE_LIB;
            DateTimeFormatter dtf = DateTimeFormat.forPattern(UtilsFunctions.YYYY_MM_DD_hh_mm_ss);

            while (it.hasNext()) {
                if (rule.isInfinite()) {
                    if (counter-- <= 0) {
                        // stop calculating if we exceed the limit
                        break;
                    }
                }
                DateTime nextInstance = it.nextDateTime();

                // Check if this date is a recurrence exception
                if (isDateException(nextInstance.getTimestamp(), recurrenceExceptions)) {
                    continue;
                }

                // Each occurrence on that day calls processMatchingDate, but the contains check
                // there adds a view model only if no equal one is already in the list.
                if(FMExtensionsKt.isSameDay(nextInstance.getTimestamp(), dateToCheck)) {

                    processMatchingDate(
                            mAgenda,
                            context,
                            dateToCheck,
                            DTSTART,
                            originalResult);

                }
            }
        } catch (InvalidRecurrenceRuleException e) {
            DebugLog.e(TAG_RRuLeManager, "Error processing recurrent agenda: " + e.getMessage());
        }

    }





    /**
     * Moves the agenda onto dateToCheck's day while keeping its start hour, minute and duration,
     * then adds its view model. This mutates the Agenda itself, so a later call reads the moved
     * start as shownStart. For example, a start of 09:30 and an end of 10:30 give a shown start of
     * 09:30 on dateToCheck's day and an end one hour later.
     */
    private static void processMatchingDate(
            Agenda mAgenda,
            Context context,
            long dateToCheck,
            org.dmfs.rfc5545.DateTime DTSTART,
            List originalResult) {
        // if OK, add it

        org.joda.time.DateTime originalDateTime = new org.joda.time.DateTime(mAgenda.getStartDateTimestamp());
        // A positive shown start wins; 0 or -1 falls back to the stored start timestamp.
        long shownStart = mAgenda.getDateIniToBeShownOnRecurrentEvents() > 0
                ? mAgenda.getDateIniToBeShownOnRecurrentEvents()
                : mAgenda.getStartDateTimestamp();
        // Measured from the current shown start; after an earlier move the end moved with it, so
        // the length stays the same.
        long duration = mAgenda.getEndDateTimestamp() - shownStart;

        org.joda.time.DateTime finalAgendaDate = new org.joda.time.DateTime(dateToCheck);
        // Seconds and millis are set to 0, and the date comes from dateToCheck in the default time
        // zone.
        long newShownStart = finalAgendaDate.withTime(
                originalDateTime.getHourOfDay(),
                originalDateTime.getMinuteOfHour(),
                0,
                0
        ).getMillis();
        mAgenda.setDateIniToBeShownOnRecurrentEvents(newShownStart);
        //We keep the original duration, moved to the shown start
        mAgenda.setEndDateTimestamp(newShownStart + duration);
        ViewModel viewModel = ViewModel.getViewModel(context, mAgenda);

        if(!originalResult.contains(viewModel)) {
            originalResult.add(viewModel);
        }

    }

    /**
     * Formats millis as dd-MM-yyyy in the default locale using the shared formatter; used for log
     * lines.
     */
    public static String format(long startRange) {
        return sdf.format(new Date(startRange));
    }

    /**
     * Sorts ascending by getRecurrentDateOrFini. Collections.sort is stable, so items with equal
     * dates keep their relative order.
     */
    private static void sort(List<Object> recurrenceFinalResult) {
        Collections.sort(recurrenceFinalResult, (o1, o2) -> {

            AgendaViewModel agenda1 = (AgendaViewModel) o1;
            AgendaViewModel agenda2 = (AgendaViewModel) o2;

            long d1 = agenda1.getRecurrentDateOrFini();
            long d2 = agenda2.getRecurrentDateOrFini();

            return Long.compare(d1, d2);
        });
    }



    /**
     * Gives the row the value of getRecurrentDateOrFini, the same key the list is sorted by.
     */
    public static void modifyAgendaRow(CalendarNumberRowWidget calendarWeekRow, AgendaViewModel model) {
        calendarWeekRow.setData(model.getRecurrentDateOrFini());

    }
    /**
     * Copies the agenda's shown date into the view model only when the agenda has a rule and its
     * shown date is not -1; every other case gets -1.
     */
    public static void modifyAgendaViewModelCalendarRow(AgendaViewModel agendaViewModel, Agenda agenda){
        agendaViewModel.dateIniToShowWhenIsRecurrentEvent = agenda.hasRecurrenceRule()
                && agenda.getDateIniToBeShownOnRecurrentEvents() != -1L
                ? agenda.getDateIniToBeShownOnRecurrentEvents()
                : -1L;
    }

    /**
     * For an Activity context, copies the date carried in the launching Intent onto the agenda, or
     * -1 when the extra is missing or not positive. Any other context leaves the agenda unchanged.
     */
    public static void setUpAgendaModelAndSetUpCalendarWidget(
            Agenda agenda,
            Context context,
            CalendarDetailWidget calendarDetailWidget) {


        if(context instanceof Activity) {
            long argHasToShowRecurrentDate = getRecurrenceDateArg((Activity) context);
            agenda.setDateIniToBeShownOnRecurrentEvents(argHasToShowRecurrentDate);
        }

    }

    private static long getRecurrenceDateArg(Activity context) {
        Long hasToShowRecurrentDate = -1L;

        Intent intent = context.getIntent();
        if (intent != null) {
            if (intent.getExtras() != null) {
                // Bundle.getLong gives 0 for a missing key, which the check below turns into -1.
                hasToShowRecurrentDate = intent.getExtras().getLong(ARG_HAS_TO_SHOW_RECURRENT_DATE);
            }
        }
        if(hasToShowRecurrentDate > 0) {
            return hasToShowRecurrentDate;
        } else {
            return -1L;
        }

    }

    /**
     * Stores the date under the key that getRecurrenceDateArg reads; only values above 0 survive
     * that read.
     */
    public static void modifyCalendarWeekIntent(
            Intent intent,
            long weekStartTime) {
        intent.putExtra(ARG_HAS_TO_SHOW_RECURRENT_DATE, weekStartTime);
    }

}
