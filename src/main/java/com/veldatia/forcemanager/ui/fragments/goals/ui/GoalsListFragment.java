/*
 * Lists goals through the shared entity list screen, using a fixed filter and a GoalCursorAdapter,
 * and opens a goal's detail screen when a row is tapped. newInstance stores the filter in the
 * arguments, and getCurrentEntityType reads the entity type back from it. The overrides turn off
 * the filter button, pagination and tab tracking, and report offline mode.
 */
package com.veldatia.forcemanager.ui.fragments.goals.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.managers.TrackedIdEventsManager;
import com.veldatia.forcemanager.managers.TrackerMixPanelManager;
import com.veldatia.forcemanager.managers.tracking.TrackerGlobalManager;
import com.veldatia.forcemanager.ui.activity.GoalDetailActivity;
import com.veldatia.forcemanager.ui.fragments.lists.EntitiesListFragment;
import com.veldatia.forcemanager2.ui.adapter.BaseIModelAdapter;
import com.veldatia.forcemanager2.ui.adapter.GoalCursorAdapter;
import com.veldatia.forcemanager2.ui.model.GoalViewModel;
import com.veldatia.forcemanager2.ui.model.ViewModel;

public class GoalsListFragment extends EntitiesListFragment {

    public static GoalsListFragment newInstance() {
        Bundle args = new Bundle();
        GoalsListFragment fragment = new GoalsListFragment();

        EntityBreadCrumb entityBreadCrumb = new EntityBreadCrumb();
        // Entity code 44 is the same single code that GoalsAdapterTabs returns from getAllTabs;
        // the extra "isDeleted" entry of 0 goes into the same filter.
        entityBreadCrumb.setCurrentEntity(44);
        entityBreadCrumb.put("isDeleted", 0);

        args.putParcelable("ARG_FILTER", entityBreadCrumb);
        // Embedded search is turned off through the same arguments Bundle that carries the filter.
        args.putBoolean("ARG_ADD_EMBEDDED_SEARCH", false);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCurrentEntityType() {
        // Returns the type set in newInstance, 44, as long as the fragment was created there.
        return getFilter().getCurrentEntityType();
    }

    @Override
    protected BaseIModelAdapter getCursorAdapter() {
        return new GoalCursorAdapter(getContext());
    }

    @Override
    public void listItemClick(RecyclerView parent, View view, int position, ViewModel model) {

        // The event is sent before the branch below, so every tap is tracked, including taps made
        // in selection mode.
        TrackerGlobalManager.trackEvent(
                getContext(),
                TrackedIdEventsManager.getGoalsEvent(TrackerMixPanelManager.FB_FUNCTIONALITY.DETAIL_VIEW),
                TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL);

        // In selection mode the tapped model goes back to the caller and no detail screen opens.
        if (isSelect()) {
            returnSelectedModel(model);
        } else if (canStartDetailActivity()) {

            // The cast expects the cursor adapter to yield GoalViewModel rows; the last argument
            // passes the opposite of canEdit.
            GoalViewModel goalViewModel = (GoalViewModel) model;

            Intent intentDetail = GoalDetailActivity.newInstance(
                    getContext(),
                    model.getId(),
                    model.getSqlId(),
                    !goalViewModel.canEdit);

            launchEntityDetailActivity(intentDetail);
        }
    }

    @Override
    public boolean showFilterButton() {
        return false;
    }

    @Override
    protected void trackComeFromTabsFragment() {
    }

    @Override
    protected boolean isOfflineMode() {
        return true;
    }

    @Override
    protected boolean isPaginated() {
        return false;
    }

    @Override
    public int getSizeItemsRange() {
        return 40000;
    }

    @Override
    protected int getEmptyScreenDescriptionRes() {
        return R.string.key_label_kpi_no_data;
    }
}
