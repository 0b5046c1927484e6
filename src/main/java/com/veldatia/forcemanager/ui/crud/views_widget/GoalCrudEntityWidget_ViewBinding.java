/*
 * A ButterKnife binding that fills the five @BindView fields of GoalCrudEntityWidget from a source
 * view, which ButterKnife.bind(this) sets up in findViewsCustom. unbind clears those fields and
 * may be called only once.
 */
package com.veldatia.forcemanager.ui.crud.views_widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudGoalTypeValueList;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudTextView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudValueListView;

public class GoalCrudEntityWidget_ViewBinding implements Unbinder {
    private GoalCrudEntityWidget target;

    public GoalCrudEntityWidget_ViewBinding(GoalCrudEntityWidget target) {
        // The widget is itself the source view, so the lookup searches its own layout.
        this(target, target);
    }

    public GoalCrudEntityWidget_ViewBinding(GoalCrudEntityWidget target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has the wrong type, so a
        // layout mismatch fails at bind time.
        target.description = Utils.findRequiredViewAsType(source, R.id.goalDescription, "field 'description'", TextView.class);
        target.goalValue = Utils.findRequiredViewAsType(source, R.id.goalValue, "field 'goalValue'", CrudTextView.class);
        target.frequencyType = Utils.findRequiredViewAsType(source, R.id.goalPeriodicity, "field 'frequencyType'", CrudValueListView.class);
        target.goalType = Utils.findRequiredViewAsType(source, R.id.goalType, "field 'goalType'", CrudGoalTypeValueList.class);
        target.goalCustomName = Utils.findRequiredViewAsType(source, R.id.goalCustomName, "field 'goalCustomName'", CrudTextView.class);
    }

    @Override
    public void unbind() {
        GoalCrudEntityWidget target = this.target;
        // A second unbind throws, because the target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.description = null;
        target.goalValue = null;
        target.frequencyType = null;
        target.goalType = null;
        target.goalCustomName = null;
    }
}
