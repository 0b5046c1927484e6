/*
 * Shows a Goal's details in a fixed set of rows, and a null goal hides the whole layout. The type
 * row comes from configGoalTypeField. That method asks GoalsAndKpiManager to resolve a simple
 * condition, shows a custom-type label for other conditions, and hides the row when there is no
 * condition. The periodicity row joins the frequency label with a start description, but only when
 * the KPI premium check passes. The assignment, category and responsible rows are always set. The
 * creator row is set only when the creator differs from the owner.
 */
package com.veldatia.forcemanager.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.databinding.WidgetDetailGoalBinding
import com.veldatia.forcemanager.model.goals.Goal
import com.veldatia.forcemanager.model.goals.enums.FREQUENCY_TYPE
import com.veldatia.forcemanager.ui.details.objectsMediators.StringMediator
import com.veldatia.forcemanager.ui.details.objectsMediators.UISearcheableMediator
import com.veldatia.forcemanager.ui.strings.StringsManager
import com.veldatia.forcemanager.utils.DebugLog
import com.veldatia.forcemanager.utils.FormatsUtils
import com.veldatia.forcemanager.utils.kotlin_extensions.toGone
import com.veldatia.forcemanager.utils.kotlin_extensions.toVisible
import com.veldatia.forcemanager2.rest.managers.GoalsAndKpiManager

class GoalDetailWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : DetailWidget<Goal, WidgetDetailGoalBinding>(context, attrs, defStyleAttr) {
    override fun createViewBinding(inflater: LayoutInflater): WidgetDetailGoalBinding {
        return WidgetDetailGoalBinding.inflate(inflater,this,true)
    }

    override fun setData(model: Goal?) {
        // A null model only hides the layout, and the let block below is skipped, so the rows keep
        // whatever they showed before.
        model ?: run {
            binding.widgetDetailGoalLayout.toGone()
        }

        model?.let { goal->
            binding.widgetDetailGoalLayout.toVisible()
            binding.configGoalTypeField(goal)

            binding.widgetDetailGoalDescription.setTextKey(goal.description)

            // The goal stores frequency as a server value, which is mapped to FREQUENCY_TYPE here
            // to get its label key and start text.
            val frequencyTypeSelected = FREQUENCY_TYPE.getGoalFrequencyTypeByServerValue(goal.frequency)

            with(binding) {
                // startDateTimeStamp is forced non-null and throws NullPointerException if the
                // goal has none.
                val startsWhen = FREQUENCY_TYPE.getStartsWhen(
                    context, frequencyTypeSelected, goal.startDateTimeStamp!!
                )

                // The start text is appended with no separator, e.g. label L and start text S give
                // "LS". Without premium KPI the row shows only L.
                widgetDetailGoalPeriodicity.setData(
                    StringMediator(
                        StringsManager.getString(context, frequencyTypeSelected.keyValue) +
                                if (GoalsAndKpiManager.hasKpiPremium(context)) startsWhen else ""
                    )
                )
            }

            with(binding) {
                widgetDetailGoalAssignment.setData(
                    StringMediator(
                        GoalsAndKpiManager.getGoalAssignmentString(context, goal.assignment, goal.isTeamVisible, goal.idParent != -1)
                    )
                )

                widgetDetailGoalCategory.setData(StringMediator(StringsManager.getString(context, goal.category)))

                //Add creator data only when it differs from the owner
                if (goal.owner != goal.creator) {
                    // The display name joins first name and surname with one space, e.g. X and Y
                    // give "X Y". The creator string is parsed into a Long id.
                    widgetDetailGoalCreator.setData(
                        UISearcheableMediator(
                            "",
                            "${goal.creatorName} ${goal.creatorSurname}",
                            12,
                            FormatsUtils.parseLong(goal.creator)
                        )
                    )
                }

                widgetDetailGoalResponsible.setData(
                    UISearcheableMediator(
                        "",
                        "${goal.ownerName} ${goal.ownerSurname}",
                        12,
                        FormatsUtils.parseLong(goal.owner)
                    )
                )
            }
        }
    }

    private fun WidgetDetailGoalBinding.configGoalTypeField(goal: Goal){
        if(goal.hasConditionSimple()){
            // The result comes through the callback: when found, the entry's value is shown, and
            // otherwise the miss is logged and the row is hidden.
            GoalsAndKpiManager.manageConditionSimple(context, goal.conditionSimple){found, listValueEntry ->
                if(found){
                    widgetDetailGoalType.setData(StringMediator(listValueEntry?.getValue()))
                }else{
                    DebugLog.e(TAG, "Not found Value List Entry for conditions")
                    widgetDetailGoalType.toGone()
                }
            }
        }else{
            // A goal with a non-simple condition has no list entry to show, so it gets the generic
            // custom-type label.
            if(goal.hasCondition()){
                widgetDetailGoalType.setData(StringMediator(StringsManager.getString(context, R.string.key_label_custom_type)))
            }else{
                widgetDetailGoalType.toGone()
            }
        }
    }

    companion object {
        private const val TAG = "GOAL_DETAIL_WIDGET"
    }
}
