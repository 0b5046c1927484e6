/*
 * Turns one Goal into list-row display data: localized assignment and frequency labels, the KPI
 * name, performed and target values in short and full formats, the percentage and the edit
 * permission. The constructor does all the work and keeps a reference to the source goal in
 * goalModel. getUpdateOrderHashMap later builds the reorder payload from the goal id captured
 * here.
 */
package com.veldatia.forcemanager2.ui.model;

import android.content.Context;
import android.text.TextUtils;

import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.model.goals.Goal;
import com.veldatia.forcemanager.model.goals.enums.ASSIGNMENT_TYPE;
import com.veldatia.forcemanager.model.goals.enums.FREQUENCY_TYPE;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.FormatsUtils;
import com.veldatia.forcemanager2.rest.managers.GoalsAndKpiManager;

import java.util.HashMap;

public class GoalViewModel extends ViewModel<Goal> {
    /**
     * Copied from the goal so that the reorder payload can be built without the model.
     */
    private long id;
    public long goalMaxValue;
    public int idParent;
    public boolean isAggregatedParent, isAggregatedChild;
    public String goalName, goalType, goalTimeType, kpiName, kpiMessage, completedFormatted, completedFull, completedMaxFormatted, completedMaxFull, rowTypeFormatted, percentageFormatted;
    public int color, order;
    public boolean hasDrillDown, canEdit, isNew, isCreatedByMe;
    public Goal goalModel = null;

    public GoalViewModel(Goal goal, Context context) {
        super(goal.getSqlId(),
                goal.getId(),
                goal.getCRUDStatus() != 0,
                goal.isReadOnly());

        this.id = goal.getId();
        // intValue() drops any fractional part before the value is widened to long.
        this.goalMaxValue = goal.getCurrentTargetValue().intValue();

        this.isAggregatedChild = goal.isChildAggregated();
        this.idParent = goal.getIdParent();
        // A goal counts as an aggregated parent when its assignment string maps to AGGREGATE. The
        // model flags a child separately.
        this.isAggregatedParent = ASSIGNMENT_TYPE.getGoalAssignmentFromString(goal.getAssignment()) == ASSIGNMENT_TYPE.AGGREGATE;

        this.goalType = GoalsAndKpiManager.getGoalAssignmentString(context, goal.getAssignment(), goal.isTeamVisible(), isAggregatedChild);
        this.goalTimeType = StringsManager.getString(context, FREQUENCY_TYPE.getGoalFrequencyTypeByServerValue(goal.getFrequency()).getKeyValue());
        this.kpiName = GoalsAndKpiManager.getNameIfPremium(context, goal.getCategory(), goal.getName());
        this.goalName = goal.getName();
        // An empty goal name falls back to the KPI name computed just above, so kpiName must be
        // set first.
        if (TextUtils.isEmpty(this.goalName)) {
            this.goalName = this.kpiName;
        }

        this.color = goal.getGoalColor();
        this.kpiMessage = GoalsAndKpiManager.getGoalDetailMessage(context, goal);

        // format goals
        boolean isUsingCurrency = goal.isUseCurrency();
        // Each value is formatted twice, short (true) and full (false), with or without currency
        // as the goal specifies.
        this.completedFormatted = GoalsAndKpiManager.getGoalValueFormatted(context, goal.getValuePerformed(), isUsingCurrency, true);
        this.completedFull = GoalsAndKpiManager.getGoalValueFormatted(context, goal.getValuePerformed(), isUsingCurrency, false);
        this.completedMaxFormatted = GoalsAndKpiManager.getGoalValueFormatted(context, goal.getCurrentTargetValue(), isUsingCurrency, true);
        this.completedMaxFull = GoalsAndKpiManager.getGoalValueFormatted(context, goal.getCurrentTargetValue(), isUsingCurrency, false);
        this.rowTypeFormatted = GoalsAndKpiManager.getRowTypeFormatted(context, goal);

        this.percentageFormatted = goal.getPercentage() + "";

        this.hasDrillDown = goal.isHasDrilldown();

        this.isNew = goal.isNew();
        // The signed-in user id is turned into a string and parsed back to an int before it is
        // compared with the creator id.
        isCreatedByMe = (goal.getCreator().intValue() == FormatsUtils.parseInt(String.valueOf(Settings.getUserId(context))));

        this.order = goal.getOrder();
        // The goal is editable only when the current user created it, it is individual, and it is
        // not an aggregated child. If any one of these fails, canEdit is false.
        canEdit = !isCreatedByMe || !goal.isIndividual() || isAggregatedChild ? false : true;

        this.goalModel = goal;
    }


    /**
     * Returns a new map holding the goal id and the requested order. It does not change
     * this.order.
     */
    public HashMap<String, Object> getUpdateOrderHashMap(int newOrder) {
        HashMap<String, Object> updateHashMap = new HashMap<>();
        updateHashMap.put("id", id);
        updateHashMap.put("order", newOrder);
        return updateHashMap;
    }

    @Override
    public Integer getEntityType() {
        // Constant type code 44.
        return 44;
    }
}
