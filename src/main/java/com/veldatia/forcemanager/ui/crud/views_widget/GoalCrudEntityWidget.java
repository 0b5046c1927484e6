/*
 * A form for creating or editing a goal tied to a KPI, with a target value, a frequency, an
 * optional type condition and a custom name. To create a goal, setDataInCreation(Kpi) first stores
 * the KPI id, entity and default field that getModel later uses for a new Goal. To edit,
 * setDataModel fills the fields and locks frequency and type. getModel checks the value, repeats
 * it once per frequency iteration, and either updates the held Goal or builds a new one owned by
 * the current user. Picking a type rewrites the custom name as the category followed by the type's
 * value.
 */
package com.veldatia.forcemanager.ui.crud.views_widget;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.exceptions.ValueCrudException;
import com.veldatia.forcemanager.model.ValueList;
import com.veldatia.forcemanager.model.ValuesListManager;
import com.veldatia.forcemanager.model.goals.ConditionSimple;
import com.veldatia.forcemanager.model.goals.Goal;
import com.veldatia.forcemanager.model.goals.Kpi;
import com.veldatia.forcemanager.model.goals.enums.FREQUENCY_TYPE;
import com.veldatia.forcemanager.ui.crud.components_widget.BaseCrudView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudGoalTypeValueList;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudTextView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudValueListView;
import com.veldatia.forcemanager.ui.details.objectsMediators.IdValueMediator;
import com.veldatia.forcemanager.ui.details.objectsMediators.StringMediator;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager.utils.FormatsUtils;
import com.veldatia.forcemanager2.rest.managers.GoalsAndKpiManager;

import java.util.ArrayList;
import java.util.Collections;

public class GoalCrudEntityWidget extends BaseCrudEntityWidget2<Goal> {
    public static final String TAG = "GOAL_CRUD_WIDGET";
    @BindView(R.id.goalDescription)
    TextView description;
    @BindView(R.id.goalValue)
    CrudTextView goalValue;
    @BindView(R.id.goalPeriodicity)
    CrudValueListView frequencyType;
    @BindView(R.id.goalType)
    CrudGoalTypeValueList goalType;
    @BindView(R.id.goalCustomName)
    CrudTextView goalCustomName;

    private Integer kpiId;
    private String kpiEntity;
    private String category;
    private String kpiDefaultField;
    /**
     * Null until setDataModel receives a Goal or getModel builds one; after that getModel updates
     * this same instance instead of building another.
     */
    private Goal model;
    private boolean isPremium = false;

    public GoalCrudEntityWidget(Context context) {
        super(context);
    }

    public GoalCrudEntityWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoalCrudEntityWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void findViewsCustom() {
        ButterKnife.bind(this);
    }

    @Override
    protected void configView() {
        super.configView();
        configGoalFrequencyValueList();
        // Only digits can be typed, so no sign or decimal point gets in; a zero is still possible
        // and is rejected in getModel.
        goalValue.getEditText().setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        isPremium = GoalsAndKpiManager.hasKpiPremium(getContext());
        if(isPremium) {
            // The name and type fields are made visible only for premium KPI access; otherwise
            // they keep their layout visibility.
            goalCustomName.setVisibility(View.VISIBLE);
            goalType.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void setDataWithEmptyObject() {

    }

    public void setDataInCreation(Kpi kpi) {
        if (kpi != null) {
            // For an editable KPI, the value list named for its entity and default type feeds the
            // type field, which is hidden if no list name exists; a non-editable KPI hides it.
            goalType.setFilteredByList(kpi.getFilteredByList());
            if (kpi.getEditable())
                getValueListNameFromType(kpi.getEntity(), kpi.getDefaultType());
            else
                goalType.setVisibility(View.GONE);
            description.setText(StringsManager.getString(getContext(), kpi.getDescription()));
            // The category is kept so that dataChanged_NotifyToObservables can prefix it to the
            // chosen type's name.
            category = StringsManager.getString(getContext(), kpi.getCategory());
            goalCustomName.setData(new StringMediator(category));
            kpiId = kpi.getId();
            kpiEntity = kpi.getEntity();
            // The entity and default field become the ConditionSimple of a newly built goal in
            // getModel.
            kpiDefaultField = kpi.getDefaultType();
        }
    }

    @Override
    public void setDataModel(Goal model) {
        this.model = model;
        if (model != null) {

            //Type list
            configTypeConditionsField(model);

            //Goal value
            goalValue.setData(new StringMediator(String.valueOf(model.getCurrentTargetValue())));

            //Description
            if (!TextUtils.isEmpty(model.getDescription()))
                description.setText(StringsManager.getString(getContext(), model.getDescription()));

            //Frequency
            FREQUENCY_TYPE goalType = FREQUENCY_TYPE.getGoalFrequencyTypeByServerValue(model.getFrequency());
            // The server frequency value is mapped to its enum, whose id and key fill the
            // selector.
            frequencyType.setData(String.valueOf(goalType.getId()), goalType.getKeyValue());
            // When editing, the category comes from getNameIfPremium using the goal's category and
            // name.
            category = GoalsAndKpiManager.getNameIfPremium(getContext(), model.getCategory(), model.getName());
            goalCustomName.setData(new StringMediator(category));

            // An existing goal's frequency and type cannot be changed.
            frequencyType.setReadOnly(true);
            this.goalType.setReadOnly(true);
        }
    }

    @Override
    public void dataChanged_NotifyToObservables(BaseCrudView view, Object data) {
        super.dataChanged_NotifyToObservables(view, data);
        // Only a non-null change of the type field is handled; for example, category "Visits" and
        // type value "Client" give the name "Visits Client".
        if (data != null && goalType.equals(view)) {
            try {
                String goalCustomNameData = category.concat(" ")
                        .concat(goalType.getData().getValue());
                goalCustomName.setData(new StringMediator(goalCustomNameData));
            } catch (ValueCrudException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public Goal getModel(boolean fromSave) throws ValueCrudException {
        // Values of Integer.MAX_VALUE or more are reported as too long, and zero or less as not
        // allowed; for example, "2147483647" fails the first check and "0" fails the second.
        final long num = FormatsUtils.parseLong(goalValue.getData(fromSave).getText(), Integer.MAX_VALUE);
        if (num >= Integer.MAX_VALUE) {
            goalValue.throwException(StringsManager.getString(getContext(), R.string.key_error_text_too_long, String.valueOf(Integer.MAX_VALUE)));
        } else if (num <= 0) {
            goalValue.throwException(StringsManager.getString(getContext(), R.string.key_helptext_not_zero));
        }
        // After these checks the value fits in an int.
        final int value = FormatsUtils.parseInt(num);
        FREQUENCY_TYPE type = FREQUENCY_TYPE.getGoalFrequencyById(frequencyType.getData(fromSave).getId());
        // An unknown frequency id is reported on the frequency field.
        if(type == null) {
            frequencyType.throwException();
        }
        final String frequency = type.getServerValue();

        String name = goalCustomName.getData(fromSave).getText();

        // The same target is repeated once per iteration of the frequency; for example, 3
        // iterations and a value of 10 give [10, 10, 10].
        ArrayList<Integer> valuesDefined = new ArrayList<>();
        for (int i = 0; i < type.getIterations(); i++)
            valuesDefined.add(value);

        // An existing goal keeps its KPI, owner and condition; only the value, the values per
        // period, the name and the frequency change.
        if (model != null) {
            model.setCurrentTargetValue(value);
            model.setValuesDefined(valuesDefined);
            model.setName(name);
            model.setFrequency(frequency);
        } else {
            Goal.GoalBuilder goalBuilder = Goal.GoalBuilder.aGoal();
            // The user id from Settings goes through a String to become an Integer.
            Integer userId = FormatsUtils.parseInt(String.valueOf(Settings.getUserId(getContext())));
            ConditionSimple cSimple = null;
            // The id "-1" marks the custom type, so a custom or missing selection adds no simple
            // condition.
            if (FormatsUtils.parseInt(goalType.getData(fromSave).getId()) > -1)
                cSimple = new ConditionSimple(kpiEntity, kpiDefaultField, FormatsUtils.parseInt(goalType.getData(fromSave).getId()));
            // A new goal takes the current user as both owner and creator, is assigned to the user
            // with order -1, is visible to the team, and is linked to the KPI stored by
            // setDataInCreation.
            model = goalBuilder.withCurrentTargetValue(value)
                    .withName(name)
                    .withFrequency(frequency)
                    .withOwner(userId)
                    .withAssignment("user")
                    .withTeamVisible(true)
                    .withValuesDefined(valuesDefined)
                    .withOrder(-1)
                    .withCreator(userId)
                    .withKpi(kpiId)
                    .withConditionSimple(cSimple)
                    .build();
        }
        return model;
    }

    /**
     * Builds the frequency options from every FREQUENCY_TYPE, labelled through StringsManager and
     * ordered by id.
     */
    private void configGoalFrequencyValueList() {
        ArrayList<ValueList> hardcodedValueList = new ArrayList<>();
        for (FREQUENCY_TYPE type : FREQUENCY_TYPE.values()) {
            String key = type.getKeyValue();
            ValueList valueList = new ValueList();
            valueList.setId(type.getId());
            valueList.setDescription(StringsManager.getString(getContext(), key));
            hardcodedValueList.add(valueList);
        }
        // Sort
        Collections.sort(hardcodedValueList, (o1, o2) -> {
            if (o1.getId() < o2.getId()) {
                return -1;
            } else if (o1.getId() >= o2.getId()) {
                return 1;
            }
            return 0;
        });
        frequencyType.setHardcodedValueList(hardcodedValueList);
        // The first option is preselected, so a frequency always has a value in creation mode.
        frequencyType.setDataFirstValue();

    }

    /**
     * Returns the list name so callers can tell when it is empty, which also hides the type field.
     */
    private String getValueListNameFromType(String entity, final String field) {
        String valueListName = ValuesListManager.getValueListName(getContext(), entity, field);
        if (!TextUtils.isEmpty(valueListName))
            goalType.setValueListName(valueListName);
        else
            goalType.setVisibility(View.GONE);
        return valueListName;
    }

    private void configTypeConditionsField(Goal model) {
        if (model.hasConditionSimple()) {
            final ConditionSimple conditionSimple = model.getConditionSimple();
            final String entity = conditionSimple.getEntity();
            final String field = conditionSimple.getField();
            String valueListName = getValueListNameFromType(entity, field);
            if (!TextUtils.isEmpty(valueListName)) {
                // The stored entry id is looked up in the list; if the lookup finds nothing, the
                // type field is hidden instead of left blank.
                ValuesListManager.getValueListEntry(getContext(), valueListName, conditionSimple.getId(), (result, value) -> {
                    if (result) {
                        goalType.setData(new IdValueMediator(String.valueOf(value.getOptionId()), value.getValue()));
                    } else {
                        DebugLog.e(TAG, "Not found Value List Entry for conditions");
                        goalType.setVisibility(View.GONE);
                    }
                });
            } else {
                goalType.setVisibility(View.GONE);
            }
        } else if (model.hasCondition()) {
            // A goal with a non-simple condition shows the custom type under id "-1".
            goalType.setData(new IdValueMediator("-1", StringsManager.getString(getContext(), R.string.key_label_custom_type)));
        } else {
            goalType.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.widget_crud_goals;
    }

    @Override
    public int getEntityType() {
        return 44;
    }

    @Override
    public boolean isStoreInMainThread() {
        return true;
    }
}
