/*
 * Lists phone numbers (entity type 42), each with a checkbox, plus a toolbar switch that turns
 * call detection on or off in Settings. onViewCreated finds the views and sets up the filter and
 * swipe refresh. The presenter is created and started only in onCreateOptionsMenu, after the
 * switch exists, because the empty placeholder's text depends on the switch state.
 * NumberListPresenter pushes results back through setData and the empty/progress callbacks. Swipe
 * refresh and re-enabling the switch both reload through refreshData, and checking a number is
 * forwarded to presenter.update. The placeholder is added directly to the fragment's root view and
 * rebuilt whenever the switch changes.
 */
package com.veldatia.forcemanager.ui.fragments.phones;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.ui.details.widgets.InfoNumberViewHolder;
import com.veldatia.forcemanager.ui.details.widgets.UINumberInfoWidget;
import com.veldatia.forcemanager.ui.fragments.BaseFragment;
import com.veldatia.forcemanager.ui.presenter.NumberListPresenter;
import com.veldatia.forcemanager.ui.presenter.interfaces.EntitiesListViewPresenter;
import com.veldatia.forcemanager.ui.widget.EmptyEntitiesWidget;
import com.veldatia.forcemanager.ui.widget.custom.SwipeRefreshLayout;
import com.veldatia.forcemanager2.ui.model.NumberViewModel;

import java.util.List;

public class PhoneNumberListFragment extends BaseFragment
        implements EntitiesListViewPresenter<NumberViewModel>, SwipeRefreshLayout.OnRefreshListener,
        InfoNumberViewHolder.OnCheckedNumberChangedListener, CompoundButton.OnCheckedChangeListener {

    private NumberListPresenter presenter;
    private SwipeRefreshLayout refresh;
    private UINumberInfoWidget uiNumberInfoWidget;
    private MenuItem activateOrDeactivateAction;
    private EntityBreadCrumb entityBreadCrumb;
    private SwitchCompat switchView;
    private EmptyEntitiesWidget emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Needed so onCreateOptionsMenu runs; without it the presenter is never started and the
        // list never loads.
        setHasOptionsMenu(true);
        return inflater.inflate(R.layout.number_list, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findView(view);
        configView();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.list_unknown_number_menu, menu);
        activateOrDeactivateAction = menu.findItem(R.id.list_unknown_number_menu_action_switch);
        switchView = (SwitchCompat) activateOrDeactivateAction.getActionView();
        // The switch is set before its listener is attached, so this initial state neither saves
        // the setting nor triggers a refresh.
        switchView.setChecked(hasFloatingCallPermission());
        switchView.setOnCheckedChangeListener(this);
        // The placeholder must exist before data arrives, because fillData hides it without a null
        // check.
        generateEmptyView();
        // Runs on every menu creation; the presenter is kept, but init and onCreate run again with
        // the current filter.
        initPresenter();
        super.onCreateOptionsMenu(menu, inflater);
    }

    private boolean hasFloatingCallPermission() {
        return Settings.getAllowPhoneCallDetection(getActivity());
    }

    private void findView(View view) {
        refresh = (SwipeRefreshLayout) view.findViewById(R.id.refresh);
        uiNumberInfoWidget = view.findViewById(R.id.phone_number_list);
    }

    private void generateEmptyView() {
        if(getView() != null) {
            ViewGroup parent = (ViewGroup) getView();
            // The old placeholder is removed first, so repeated switch toggles do not stack
            // several empty views in the root.
            removeEmptyView();
            // With detection on, the text says there are no incoming calls; with it off, it says
            // detection is disabled.
            int stringKey = switchView.isChecked() ? R.string.key_helptext_no_incoming_calls :
                    R.string.key_helptext_incoming_calls_disabled;

            emptyView = EmptyEntitiesWidget.getView(getActivity().getLayoutInflater(), parent, stringKey, -1, false);
            // Assumes the root of number_list is a ViewGroup, since the placeholder is added to it
            // directly.
            parent.addView(emptyView);
        }
    }

    private void removeEmptyView() {
        if(getView() != null && emptyView != null) {
            ViewGroup parent = (ViewGroup) getView();
            parent.removeView(emptyView);
        }
    }

    private void configView() {
        uiNumberInfoWidget.setOnCheckedListener(this);
        // 42 is the phone number entity type
        getFilter().setCurrentEntity(42);
        refresh.setOnRefreshListener(this);
        refresh.setColorSchemeResources(R.color.orange_500, R.color.orange_500, R.color.orange_500);
    }

    private void initPresenter() {
        if (presenter == null) {
            presenter = new NumberListPresenter(getActivity(), this,
                    0, 3123);
        }
        // The same filter instance, already set to entity 42 in configView, is handed to the
        // presenter.
        presenter.init(getFilter());
        presenter.onCreate();
    }

    public static Fragment newInstance() {
        PhoneNumberListFragment phoneNumberListFragment = new PhoneNumberListFragment();
        Bundle args = new Bundle();
        phoneNumberListFragment.setArguments(args);
        return phoneNumberListFragment;
    }

    @Override
    public void showProgress() {
        // Posted to the view's queue, so the spinner change runs on the UI thread after pending
        // layout.
        refresh.post(() -> {
            Log.d("Loading---->", "SHow");
            refresh.setRefreshing(true);
        });
    }

    @Override
    public void hideProgress() {
        refresh.post(() -> {
            Log.d("Loading---->", "Hide");
            refresh.setRefreshing(false);
        });
    }

    @Override
    public void showEmptyValues() {
        // Clears the rows, shows the placeholder if one exists and stops the spinner.
        uiNumberInfoWidget.clean();
        if(emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        }
        hideProgress();
    }

    @Override
    public void showError(Exception e) {
        hideProgress();
    }

    @Override
    public void finishSync() {

    }

    @Override
    public void showEmptyValuesWhileRefreshing() {
        showEmptyValues();
    }

    @Override
    public EntityBreadCrumb getFilter() {
        // Created lazily and then reused, so configView and the presenter share one breadcrumb.
        if(entityBreadCrumb == null){
            entityBreadCrumb = new EntityBreadCrumb();
        }
        return entityBreadCrumb;
    }

    @Override
    public void setTotalRows(int totalRows) {

    }

    /**
     * Starts true, so turning the switch on before any data has loaded shows the placeholder
     * instead of refreshing.
     */
    private boolean emptyList = true;

    @Override
    public void setData(List<NumberViewModel> iModels) {
        // A null list is treated the same as an empty one.
        emptyList = iModels == null || iModels.isEmpty();
        if(emptyList) {
            showEmptyValues();
        } else {
            // The menu item may not exist yet if data arrives before the options menu is created.
            if(activateOrDeactivateAction != null) {
                activateOrDeactivateAction.setVisible(true);
            }
            fillData(iModels);
        }
        hideProgress();
    }

    private void fillData(List<NumberViewModel> iModels) {
        // Rows are shown only while detection is allowed. Otherwise the list is made invisible,
        // keeping its space, and the placeholder stays.
        if(hasFloatingCallPermission()) {
            emptyView.setVisibility(View.GONE);
            uiNumberInfoWidget.setData(iModels);
        } else {
            uiNumberInfoWidget.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onInterceptValues(List<NumberViewModel> iModels) {

    }

    @Override
    public void setServerData(List<NumberViewModel> iModels) {

    }

    @Override
    public void setNoConnectionVisibility(boolean visibility, int type) {

    }

    @Override
    public void showThereAreMoreValues() {
        hideProgress();
    }

    @Override
    public void showNoThereAreMoreValues() {
        // Reaching the end of the results is shown as the empty state, which also clears the rows.
        showEmptyValues();
    }

    @Override
    public int getCurrentEntityType() {
        return 42;
    }

    @Override
    public void resetView() {
        showEmptyValues();
    }

    @Override
    public void onRefresh() {
        presenter.refreshData(true);
    }

    @Override
    public void onItemChecked(int position, boolean isChecked) {
        // Maps the checked row to its model, and the presenter stores the new checked state.
        NumberViewModel number = uiNumberInfoWidget.getData(position);
        presenter.update(getActivity(), number, isChecked);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The setting is saved first, so the refresh started below sees the new value in fillData.
        Settings.setAllowPhoneCallDetection(getActivity(), isChecked);
        uiNumberInfoWidget.setVisibility(isChecked? View.VISIBLE:View.INVISIBLE);
        // For example, switching off shows the disabled text. Switching on with an empty list
        // shows the no-calls text, and switching on with data removes the placeholder and reloads.
        if(!isChecked) {
            generateEmptyView();
        } else {
            if (emptyList) {
                generateEmptyView();
            } else {
                removeEmptyView();
                onRefresh();
            }
        }
    }
}
