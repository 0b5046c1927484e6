/*
 * Shows the drilldown records behind one goal in a vertical list and opens an entity's detail
 * screen when a row is tapped. onCreateView inflates the binding and sets up the list, then
 * onViewCreated hands the held goal to setDetailInfo. setDetailInfo either asks a
 * GoalDrilldownDataPresenter for the goal's records or shows the empty text at once. The presenter
 * answers through setGoalDrilldownData, which fills the adapter or shows the empty state. A detail
 * dialog is posted one second later, and the messageShown flag limits it to once per instance.
 */
package com.veldatia.forcemanager.ui.fragments.goals.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.databinding.FragmentGoalDetailBinding;
import com.veldatia.forcemanager.managers.EntitiesManager;
import com.veldatia.forcemanager.managers.ForceManagerEntityManager;
import com.veldatia.forcemanager.model.goals.Drilldown;
import com.veldatia.forcemanager.model.goals.Goal;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.ui.fragments.activity.IBaseDetailFragment;
import com.veldatia.forcemanager.ui.fragments.goals.ui.adapters.GoalDrilldownDataAdapter;
import com.veldatia.forcemanager.ui.presenter.GoalDrilldownDataPresenter;
import com.veldatia.forcemanager.ui.presenter.interfaces.GoalDrilldownViewPresenter;
import com.veldatia.forcemanager.utils.FormatsUtils;
import com.veldatia.forcemanager.utils.UtilsFunctions;
import com.veldatia.forcemanager2.rest.managers.GoalsAndKpiManager;

import java.util.List;

public class GoalDrilldownFragment extends Fragment implements IBaseDetailFragment, GoalDrilldownViewPresenter, GoalDrilldownDataAdapter.ItemClickListener {

    private FragmentGoalDetailBinding binding;
    private Goal goalModel;
    /**
     * Set as soon as the delayed dialog is posted, so later setDetailInfo calls on the same
     * instance never post it again.
     */
    private boolean messageShown = false;
    private GoalDrilldownDataAdapter adapter;

    public GoalDrilldownFragment() {
    }

    /**
     * The goal is held only in this field, so with the no-argument constructor it stays null until
     * setModel is called, and setDetailInfo does nothing while it is null.
     */
    private GoalDrilldownFragment(Goal goalModel) {
        this.goalModel = goalModel;
    }

    public static Fragment newInstance(Goal goalModel) {
        return new GoalDrilldownFragment(goalModel);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentGoalDetailBinding.inflate(inflater, container, false);
        // Must follow the inflate, because configView reads views from the binding.
        configView();
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setDetailInfo(goalModel);
    }

    private void configView(){
        UtilsFunctions.configProgressBar(binding.progressBar, ContextCompat.getColor(getContext(), R.color.actionMajor_500));
        setHasOptionsMenu(true);
        adapter = new GoalDrilldownDataAdapter(getContext(), this);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        binding.recyclerDrilldown.setNestedScrollingEnabled(false);
        binding.recyclerDrilldown.setLayoutManager(llm);
        binding.recyclerDrilldown.setAdapter(adapter);
        // Starts hidden; the card is only handed to showDetailDialog later as the view the dialog
        // works with.
        binding.cardViewGoal.setVisibility(View.GONE);
    }

    private void showNoData(boolean show){
        if (show){
            binding.tvNoData.setVisibility(View.VISIBLE);
            binding.recyclerDrilldown.setVisibility(View.GONE);
            // A goal that has drilldown but returned no rows gets the no-data text, and a goal
            // without drilldown gets the no-activity text; goalModel must be non-null here.
            binding.tvNoData.setTextKey(goalModel.isHasDrilldown() ? R.string.key_label_goals_drilldown_no_data : R.string.key_label_goals_drilldown_no_activity);
        } else {
            binding.tvNoData.setVisibility(View.GONE);
            binding.recyclerDrilldown.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setModel(IModel iModel) {
        goalModel = (Goal) iModel;
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showEmptyValues() {

    }

    @Override
    public void showEmptyValuesWhileRefreshing() {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showError(Exception e) {

    }

    private void setDetailInfo(IModel model){
        // A model that is not a Goal throws ClassCastException here, while null is stored and
        // skips all the work below.
        goalModel = (Goal) model;
        if (goalModel != null){
            if (goalModel.isHasDrilldown()){
                // A new presenter is made for each call, and its result comes back through
                // setGoalDrilldownData on this fragment.
                GoalDrilldownDataPresenter goalDrilldownDataPresenter = new GoalDrilldownDataPresenter(this);
                goalDrilldownDataPresenter.getGoalDrilldownData(goalModel.getId());
            } else {
                binding.progressBar.setVisibility(View.GONE);
                showNoData(true);
            }

            if (!messageShown) {
                // The callback runs about one second later, so it checks getContext to skip the
                // dialog if the fragment has been detached by then.
                new Handler().postDelayed(() -> {
                    if (getContext() != null)
                        GoalsAndKpiManager.showDetailDialog(getContext(), binding.cardViewGoal, goalModel);
                }, 1000);
                // The flag is set whether or not the dialog actually runs, so a dialog skipped for
                // lack of a context is not tried again.
                messageShown = true;
            }
        }
    }

    @Override
    public void setGoalDrilldownData(List<Drilldown> items) {
        binding.progressBar.setVisibility(View.GONE);
        // Null and empty lists are both treated as no data; the adapter then keeps its earlier
        // rows, but the list is hidden.
        boolean hasData = items != null && !items.isEmpty();
        if (hasData)
            adapter.setData(items);
        showNoData(!hasData);

        // Posted so the scroll runs after the pending work from the data change, leaving the
        // screen at the top of the new list.
        binding.nestedScrollView.post(()-> binding.nestedScrollView.scrollTo(0, 0));
    }

    @Override
    public void onItemClick(int position) {
        Drilldown item = adapter.getItem(position);
        // An object type of "-1" leads nowhere. Any other value is parsed and mapped to a client
        // entity type, and the results 5 and -1 are also skipped.
        if (!item.getObjectTypeId().equals("-1")) {
            int entityType = ForceManagerEntityManager.getFMEntityFromServerEntity(FormatsUtils.parseInt(item.getObjectTypeId()));
            if (entityType != 5 && entityType != -1) {
                EntityBreadCrumb entityBreadCrumb = new EntityBreadCrumb();
                entityBreadCrumb.setCurrentEntity(entityType);
                // The id is narrowed to int and then widened to long before it goes into the
                // breadcrumb.
                entityBreadCrumb.setCurrentEntityId((long) item.getEntityId().intValue());
                Intent intentDetail = EntitiesManager.getInstance().getIntentDetail(getActivity(), entityBreadCrumb);
                // getIntentDetail can return null, and in that case the tap does nothing.
                if (intentDetail != null)
                    startActivity(intentDetail);
            }
        }
    }
}
