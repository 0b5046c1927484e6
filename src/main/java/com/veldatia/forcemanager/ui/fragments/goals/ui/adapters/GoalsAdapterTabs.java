/*
 * Supplies the tab setup for a goal's detail screen: a single entity code, 44, from getAllTabs, a
 * default info tab built on GoalsInfoFragment, and the tab titles. The goal goes to the base class
 * in the constructor and is read back from its model field, then cast to Goal for the info
 * fragment.
 */
package com.veldatia.forcemanager.ui.fragments.goals.ui.adapters;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.model.goals.Goal;
import com.veldatia.forcemanager.ui.fragments.goals.ui.GoalsInfoFragment;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager2.ui.adapter.tabs.BaseNameAdapterTabs;
import com.veldatia.forcemanager2.ui.adapter.tabs.Tabs;

public class GoalsAdapterTabs extends BaseNameAdapterTabs<Goal> {

    public GoalsAdapterTabs(Context context, FragmentManager fm, Goal model) {
        super(fm, context, model);
    }

    @Override
    public Integer[] getAllTabs() {
        return new Integer[]{44};
    }

    @Override
    protected Tabs getDefaultTab() {
        // The default tab uses the info icon, a fresh GoalsInfoFragment holding the goal, and the
        // goal's own entity type.
        return new Tabs(R.drawable.ic_info, GoalsInfoFragment.newInstance((Goal) model), model.getEntityType());
    }

    @Override
    public String[] getAllTabsText() {
        // Returns two titles, info then performance, while getAllTabs lists one code.
        return new String[]{StringsManager.getString(context, R.string.key_label_info), StringsManager.getString(context, R.string.key_label_performance)};
    }

    @Override
    public void fillFilterFromModel(EntityBreadCrumb filter) {

    }
}
