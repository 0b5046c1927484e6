/*
 * Shows a list of entities of type 17 through SurveyCursorAdapter2 and opens SurveyWebActivity
 * when an item is tapped. Most list behaviour lives in EntitiesListFragment; this class only
 * overrides its hooks for adapter, entity type, click handling, filter button and item range. The
 * filtered factory puts an EntityBreadCrumb into the arguments under "ARG_FILTER" before returning
 * the fragment.
 */
package com.veldatia.forcemanager.ui.fragments.surveys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.managers.IntentManager;
import com.veldatia.forcemanager.ui.SurveyWebActivity;
import com.veldatia.forcemanager.ui.fragments.lists.EntitiesListFragment;
import com.veldatia.forcemanager2.ui.adapter.BaseIModelAdapter;
import com.veldatia.forcemanager2.ui.adapter.SurveyCursorAdapter2;
import com.veldatia.forcemanager2.ui.model.ViewModel;

public class SurveyListFragment extends EntitiesListFragment {

    //region Creator
    public static SurveyListFragment newInstance(EntityBreadCrumb filter){
        SurveyListFragment fragment = newInstance();
        // A new EntityBreadCrumb is built from the caller's filter and given entity type 17, the
        // same value getCurrentEntityType returns, plus orderBy 2.
        EntityBreadCrumb entityBreadCrumb = new EntityBreadCrumb(filter);
        entityBreadCrumb.setCurrentEntity(17);
        entityBreadCrumb.put("orderBy", 2); //Default orderBy
        Bundle args = new Bundle();
        args.putParcelable("ARG_FILTER", entityBreadCrumb);
        fragment.setArguments(args);
        return fragment;
    }

    public static SurveyListFragment newInstance(){
        return new SurveyListFragment();
    }
    //endregion



    @Override
    protected BaseIModelAdapter getCursorAdapter() {
        return new SurveyCursorAdapter2(getActivity());
    }

    @Override
    protected void trackComeFromTabsFragment() {
        //Ignored in this class
    }

    @Override
    public int getCurrentEntityType() {
        return 17;
    }

    @Override
    public void listItemClick(RecyclerView l, View v, int position, ViewModel model) {

        if (canStartDetailActivity()){
            // The intent carries a fresh, empty EntityBreadCrumb rather than this list's filter,
            // plus the tapped model's entity type and id; when canStartDetailActivity is false the
            // tap does nothing.
            Intent intent = IntentManager.internalIntent(SurveyWebActivity.class, new EntityBreadCrumb(),
                    model.getEntityType().intValue(), model.getId());
            launchEntityDetailActivity(intent);
        }

    }

    @Override
    public boolean showFilterButton() {
        return false;
    }

    @Override
    public int getSizeItemsRange() {
        return 35;
    }
}
