/*
 * Static helpers for goal and KPI screens: they format target values and labels, build a feedback
 * message comparing goal progress with elapsed time, pick a progress bar drawable, and read or
 * change cached goals. getGoalDetailMessage combines getPercentageTime, getGoalValueFormatted and
 * localized strings, and showDetailDialog shows that message in a snackbar. The cache helpers use
 * the app Context and entity type 44 in EntitiesCache.
 */
package com.veldatia.forcemanager2.rest.managers;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.veldatia.forcemanager.App;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.managers.FormatTo4DigitsManager;
import com.veldatia.forcemanager.managers.TrackedIdEventsManager;
import com.veldatia.forcemanager.managers.TrackerMixPanelManager;
import com.veldatia.forcemanager.managers.tracking.TrackerGlobalManager;
import com.veldatia.forcemanager.model.ValueListEntry;
import com.veldatia.forcemanager.model.ValuesListManager;
import com.veldatia.forcemanager.model.cache.EntitiesCache;
import com.veldatia.forcemanager.model.cache.QueryParameters;
import com.veldatia.forcemanager.model.goals.ConditionSimple;
import com.veldatia.forcemanager.model.goals.Goal;
import com.veldatia.forcemanager.model.goals.enums.ASSIGNMENT_TYPE;
import com.veldatia.forcemanager.model.goals.enums.FREQUENCY_TYPE;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.shareProjectClasses.Callback;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.ui.widget.custom.CustomSnackBar;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class GoalsAndKpiManager {


    private GoalsAndKpiManager() {
    }

    /**
     * The currency symbol is added only when useCurrencyType is set; the value is passed as its
     * decimal text, so 1500 becomes "1500" before locale formatting.
     */
    public static String getGoalValueFormatted(Context context, int value, boolean useCurrencyType, boolean allowDecimalValues) {
        String currencyType = useCurrencyType ? Settings.getCurrencySymbol(context) : "";
        return FormatTo4DigitsManager
                .getCurrencyStringByUserLocale(currencyType,
                        String.valueOf(value), allowDecimalValues);
    }

    /**
     * The custom name is used only when the KpisPremium parameter is on and the name is non-empty;
     * otherwise the localized string for key is returned.
     */
    public static String getNameIfPremium(Context context, String key, String name) {
        if (hasKpiPremium(context)) {
            return TextUtils.isEmpty(name)
                    ? StringsManager.getString(context, key)
                    : name;
        } else {
            return StringsManager.getString(context, key);
        }
    }

    /**
     * Gives the frequency text alone, or "frequency - assignment"; a goal counts as a child when
     * its parent id is not -1.
     */
    public static String getRowTypeFormatted(Context context, Goal goal) {
        String goalWhom = getGoalAssignmentString(context, goal.getAssignment(),
                goal.isTeamVisible(), goal.getIdParent() != -1);
        String goalFrequency = StringsManager
                .getString(context, FREQUENCY_TYPE
                        .getGoalFrequencyTypeByServerValue(goal.getFrequency())
                        .getKeyValue());

        return TextUtils.isEmpty(goalWhom) ? goalFrequency : goalFrequency + " - " + goalWhom;
    }

    /**
     * Percent of the period elapsed now, measured from the start day's midnight to the midnight
     * after the end day. Example: start day 1 and end day 10 span 10 days, so at midnight of day 6
     * it returns 50. Before the start it is negative, and after the end it is above 100.
     */
    private static double getPercentageTime(long startInitialTime, long endTime) {

        DateTime initialTime = new DateTime(startInitialTime).withTimeAtStartOfDay();
        // el periodo termina al inicio del día siguiente a la fecha de fin
        DateTime endDateTime = new DateTime(endTime).plusDays(1).withTimeAtStartOfDay();

        startInitialTime = initialTime.getMillis();
        endTime = endDateTime.getMillis();
        long currentTimeMillis = System.currentTimeMillis();

        // The cast to double comes before the division, so the fraction is kept.
        return (double) ((currentTimeMillis - startInitialTime) * 100) / (endTime - startInitialTime);

    }

    public static boolean hasKpiPremium(Context context) {
        return Settings.getParameterBoolean(context, "KpisPremium");
    }


    /**
     * Team and aggregate labels depend on teamVisible, user labels on isChild; an unrecognized
     * type gives the empty string.
     */
    public static String getGoalAssignmentString(Context context, String typeServer, Boolean teamVisible, boolean isChild) {
        String assignmentFormatted = "";
        int assignType;
        switch (ASSIGNMENT_TYPE.getGoalAssignmentFromString(typeServer)) {
            case TEAM:
                assignType = teamVisible ? R.string.key_label_team : R.string.key_label_team_no_visible;
                break;
            case USER:
                assignType = isChild ? R.string.key_label_individual_aggregate : R.string.key_label_individual;
                break;
            case AGGREGATE:
                assignType = teamVisible ? R.string.key_label_team_aggregate : R.string.key_label_team_aggregate_no_visible;
                break;
            default:
                return assignmentFormatted;
        }
        assignmentFormatted = StringsManager.getString(context, assignType);
        return assignmentFormatted;
    }


    public static void showDetailDialog(Context context, View coordinatorLayout, Goal goal) {
        CustomSnackBar.Builder(context).goalsFeedbackSnackBar(coordinatorLayout, getGoalDetailMessage(context, goal), goal.getPercentage());

    }

    /**
     * Example for the expected value: a target of 200 at 37.5% of the time gives ceil(75.0) = 75.
     */
    public static String getGoalDetailMessage(Context context, Goal goal) {
        double goalPercentage = goal.getPercentage();
        double timePercentage = getPercentageTime(goal.getStartDateTimeStamp(), goal.getEndDateTimeStamp());

        boolean useCurrencyType = goal.isUseCurrency();

        // intValue drops any fraction of the target before scaling, and the scaled result is then
        // rounded up.
        int intCurrentTargetValue = goal.getCurrentTargetValue().intValue();
        intCurrentTargetValue = (int) Math.ceil(intCurrentTargetValue * timePercentage / 100);
        String value = getGoalValueFormatted(context, intCurrentTargetValue, useCurrencyType, false);
        String goalString = "";
        // The category label is added only to non-currency messages.
        if (!useCurrencyType) {
            goalString = StringsManager.getString(context, goal.getCategory());
        }
        String message;
        // In the first 20% of the period the message depends on progress alone: 0 (truncated, so
        // 0.9 counts) is bad, over 50 but under 100 is quick good, 100 or more is good, and the
        // rest is quick.
        if (timePercentage < 20) {
            if ((int) goalPercentage == 0) {
                message = StringsManager.getString(context, R.string.key_label_kpi_message_bad, value, goalString);
            } else if (goalPercentage > 50 && goalPercentage < 100) {
                message = StringsManager.getString(context, R.string.key_label_kpi_message_quick_good);
            } else if (goalPercentage >= 100) {
                message = StringsManager.getString(context, R.string.key_label_kpi_message_good, value, goalString);
            } else {
                message = StringsManager.getString(context, R.string.key_label_kpi_message_quick);
            }

        } else {
            // comp is progress minus time elapsed. Example at 60% time: progress 40 gives -20
            // (bad), 65 gives 5 (normal), and 75 gives 15 (good).
            float comp = (float) (timePercentage - goalPercentage) * -1;
            if (comp <= -15) {
                message = StringsManager.getString(context, R.string.key_label_kpi_message_bad, value, goalString);
            } else if (comp <= 10) {
                message = StringsManager.getString(context, R.string.key_label_kpi_message_normal, value, goalString);
            } else {
                message = StringsManager.getString(context, R.string.key_label_kpi_message_good, value, goalString);
            }
        }

        return message;

    }

    /**
     * True when no cached object of type 44 has isDeleted equal to 0.
     */
    public static boolean isEmptyGoals(Context context) {
        QueryParameters queryParameters = new QueryParameters(44);
        queryParameters.setSelection("isDeleted=?");
        queryParameters.setSelectionArgs(new String[]{"0"});
        return EntitiesCache.getObjects(context, queryParameters).isEmpty();
    }

    /**
     * One delete event is tracked per call, not per goal, and none for an empty list; each id is
     * then looked up and removed.
     */
    public static void deleteCacheGoals(List<Long> goalsId) {
        Context context = App.getAppContext();
        if (goalsId.size() > 0) {
            TrackerGlobalManager.trackEvent(context,
                    TrackedIdEventsManager.getGoalsEvent(TrackerMixPanelManager.FB_FUNCTIONALITY.DELETE),
                    TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL);
        }
        for (Long goalId : goalsId) {
            IModel goal = EntitiesCache.getById(context, 44, goalId);
            EntitiesCache.delete(context, goal);
        }
    }

    public static void updateCacheGoals(List<IModel> goals) {
        Context context = App.getAppContext();
        EntitiesCache.save(context, goals);
    }

    /**
     * Copies serverOrder from temp by position onto each goal and saves it; if the two sizes
     * differ, nothing is saved.
     */
    public static void insertCacheGoals(List<Goal> goals, ArrayList<Goal> temp) {
        Context context = App.getAppContext();
        if (goals.size() == temp.size()) {
            for (int f = 0; f < goals.size(); f++) {
                Goal goal = goals.get(f);
                goal.setServerOrder(temp.get(f).getServerOrder());
                EntitiesCache.save(context, goal, true);
            }
        }
    }

    /**
     * Resolves the value list for the condition's entity and field, then fetches its entry by id;
     * a null condition means the callback is never called.
     */
    public static void manageConditionSimple(Context context, ConditionSimple assignmentCondition, final Callback.SuccessObject<ValueListEntry> successObjectCallback) {
        if (assignmentCondition != null) {
            String valueListName = ValuesListManager.getValueListName(context, assignmentCondition.getEntity(),
                    assignmentCondition.getField());

            ValuesListManager.getValueListEntry(context, valueListName, assignmentCondition.getId(), successObjectCallback);
        }
    }

    /**
     * Bands: exactly 0, up to 25, up to 75, and above 75; negative values fall in the up-to-25
     * band.
     */
    public static int getColors(double percentage) {
        if (percentage == 0)
            return R.drawable.bar_zero;
        if (percentage <= 25)
            return R.drawable.bar_zero_twenty_five;
        if (percentage <= 75)
            return R.drawable.bar_twenty_five_seventy_five;
        else {
            return R.drawable.bar_seventy_five_hundred;
        }
    }
}
