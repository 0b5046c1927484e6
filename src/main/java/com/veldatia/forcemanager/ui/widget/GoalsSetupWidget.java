/*
 * Drives a goals setup screen: one list shows the user's goals, which can be edited and reordered
 * by drag, and a second list shows KPIs loaded by a GoalsSetupPresenter. initPresenter builds the
 * presenter, and initWidget depends on it: it asks for KPIs and then wires both RecyclerViews. The
 * presenter calls back through the view interface: setKpis, setData, showErrorKpis,
 * onSaveFinished, showError and the clear* methods. onSave gathers the goals adapter's models,
 * pending deletions, the drag callback's reordered flag and a max order value, and passes them all
 * to the presenter in one call. Many view-interface methods have empty bodies here.
 */
package com.veldatia.forcemanager.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.databinding.WidgetGoalsSetupBinding;
import com.veldatia.forcemanager.managers.ForceManagerEntityManager;
import com.veldatia.forcemanager.model.goals.Goal;
import com.veldatia.forcemanager.model.goals.Kpi;
import com.veldatia.forcemanager.ui.crud.interfaces.ICrudSaveGoals;
import com.veldatia.forcemanager.ui.details.widgets.base.BaseWidget;
import com.veldatia.forcemanager.ui.presenter.GoalsSetupPresenter;
import com.veldatia.forcemanager.ui.presenter.interfaces.GoalsSetupViewPresenter;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.ui.widget.touchlistview.OnStartDragListener;
import com.veldatia.forcemanager.ui.widget.touchlistview.SimpleItemTouchHelperCallback;
import com.veldatia.forcemanager.utils.ToastUtils;
import com.veldatia.forcemanager.utils.Util;
import com.veldatia.forcemanager2.rest.managers.GoalsAndKpiManager;
import com.veldatia.forcemanager2.ui.adapter.GoalsSetupListViewAdapter;
import com.veldatia.forcemanager2.ui.adapter.KpisSetupListViewAdapter;
import com.veldatia.forcemanager2.ui.model.GoalViewModel;

import java.util.List;

public class GoalsSetupWidget extends BaseWidget<WidgetGoalsSetupBinding> implements GoalsSetupViewPresenter,
        OnStartDragListener {
    /**
     * Created in initWidget only after the KPI request is sent, which is why setKpis checks it for
     * null.
     */
    private KpisSetupListViewAdapter kpisAdapter;
    /**
     * Extra key that onActivityResult reads a Goal from.
     */
    public static String ARG_GOAL = "goal";
    private ItemTouchHelper mItemTouchHelper;
    /**
     * Set after the first setData call, so only the first goals list reaches the adapter and later
     * lists are ignored.
     */
    private boolean hasCalled = false;
    /**
     * Set by showErrorKpis and cleared by setKpis, so a later setData can re-apply the KPI error
     * layout once it knows whether any goals exist.
     */
    private boolean errorLoadingKpis = false;
    protected GoalsSetupPresenter goalSetupPresenter;
    private GoalsSetupListViewAdapter goalsAdapter;
    /**
     * Shared by the drag helper and onSave: its reordered flag tells the presenter whether goal
     * order changed, and clearUpdatedGoals resets it.
     */
    private SimpleItemTouchHelperCallback callback;
    /**
     * Host screen told about save progress, success and errors; it must be set through
     * setiSaveGoals before onSave or showError runs.
     */
    private ICrudSaveGoals iSaveGoals;
    private boolean hasGoals = false;

    public GoalsSetupWidget(Context context) {
        super(context);
    }

    public GoalsSetupWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoalsSetupWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected WidgetGoalsSetupBinding createViewBinding(LayoutInflater inflater) {
        return WidgetGoalsSetupBinding.inflate(inflater, this, true);
    }

    @Override
    protected void configViews() {
        super.configViews();
        binding.learnMore.setOnClickListener(v -> onClick());
    }

    @Override
    protected void initWidget(Context context) {
        super.initWidget(context);
        // The KPI request goes out before kpisAdapter is built; if results come back at once,
        // setKpis only updates the title visibility.
        goalSetupPresenter.getKpis();
        // Premium KPI users get a different support text key than other users.
        binding.supportText.setTextKey(GoalsAndKpiManager.hasKpiPremium(context) ?
                R.string.key_helptext_kpi_url_support_premium
                : R.string.key_helptext_kpi_url_support_no_premium);
        binding.noInternetRowView.setNoConnectionMessageKey(R.string.key_label_no_internet_goal_setup);
        kpisAdapter = new KpisSetupListViewAdapter(getContext());
        // The same setting is checked again in configKpiError before learnMore is shown there.
        if (!Settings.getParameterBoolean(context, "enableKnowMoreGoalsOption")) {
            binding.learnMore.setVisibility(View.GONE);
        }
        configRecycler(binding.recyclerViewKpis, kpisAdapter);
        initRecyclerViewGoals();
    }

    /**
     * Premium users open the goals support URL and others the KPI microsite; if the string is not
     * a valid URL, the click does nothing.
     */
    public void onClick() {
        String url;
        url = StringsManager.getString(getContext(),
                GoalsAndKpiManager.hasKpiPremium(getContext()) ? R.string.key_label_goals_url_support
                        : R.string.key_label_kpi_url_microsite);
        if (URLUtil.isValidUrl(url)) {
            Uri webpage = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
            getContext().startActivity(intent);
        }
    }

    /**
     * Attaches drag support to the goals list; onStartDrag uses mItemTouchHelper, so this must run
     * before any drag begins.
     */
    private void prepareDragList() {
        callback = new SimpleItemTouchHelperCallback(goalsAdapter, false);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(binding.recyclerViewGoals);
    }

    private void initRecyclerViewGoals() {
        goalsAdapter = new GoalsSetupListViewAdapter(getContext());
        // The adapter calls back into onStartDrag when a row's drag starts.
        goalsAdapter.setmDragStartListener(this);
        configRecycler(binding.recyclerViewGoals, goalsAdapter);
        prepareDragList();
    }

    @Override
    public void setKpis(List<Kpi> kpis) {
        errorLoadingKpis = false;
        // An empty KPI list hides the "more goals" title.
        binding.moreGoalsTitle.setVisibility(kpis.isEmpty() ? View.GONE : View.VISIBLE);
        if (kpisAdapter != null) {
            kpisAdapter.setKpis(kpis);
        }
    }

    @Override
    public void onSaveFinished(boolean success) {
        // A failed save does nothing here; error text arrives separately through showError.
        if (success) {
            iSaveGoals.onSaveSuccess(null);
            ToastUtils.makeText(getContext(), StringsManager.getString(getContext(), R.string.key_succes_entityupdatedsuccessfully), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void showError(int errorType) {
        int message;
        // Maps presenter error codes to messages: 0 insert, 1 update, 2 delete, and any other
        // value a generic error. For example, errorType 2 sends the delete-goal message to the
        // host.
        switch (errorType) {
            case 0:
                message = R.string.key_error_insert_goal;
                break;
            case 1:
                message = R.string.key_error_update_goal;
                break;
            case 2:
                message = R.string.key_error_delete_goal;
                break;
            default:
                message = R.string.key_error_error;
                break;
        }
        iSaveGoals.onError(StringsManager.getString(getContext(), message));
    }

    @Override
    public void clearDeletedGoals() {
        // After the presenter applies deletions, this empties the adapter's pending-delete list so
        // the next save does not send them again.
        goalsAdapter.clearGoalsToDelete();
    }

    @Override
    public void clearUpdatedGoals() {
        // Resets the reordered flag so the next onSave reports no reorder unless the user drags
        // again.
        callback.setReordered(false);
    }

    @Override
    public void clearCreatedGoals() {
        goalsAdapter.syncCreatedGoals();
    }

    @Override
    public void showErrorKpis() {
        errorLoadingKpis = true;
        configKpiError(hasGoals);
    }

    /**
     * Both lists share this setup: a fixed size and a vertical LinearLayoutManager.
     */
    private void configRecycler(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void finishSync() {

    }

    @Override
    public void setNoConnectionVisibility(boolean hasConnection, int messageKey) {

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void setTotalRows(int totalRows) {

    }

    @Override
    public void setServerData(List<Goal> serverData) {

    }

    @Override
    public void setData(List goals) {
        if (!hasCalled) {
            if (goalsAdapter != null) {
                goalsAdapter.setGoals(goals);
            }
            // hasGoals is kept so a later showErrorKpis can lay out the error state; for example,
            // an empty list gives false, which hides currentGoalsTitle.
            hasGoals = !goals.isEmpty();
            binding.currentGoalsTitle.setVisibility(hasGoals ? View.VISIBLE : View.GONE);
            if (errorLoadingKpis) {
                configKpiError(hasGoals);
            }
            hasCalled = true;
        }
    }

    @Override
    public void onInterceptValues(List<Goal> serverData) {

    }

    @Override
    public void showEmptyValuesWhileRefreshing() {

    }

    @Override
    public void showEmptyValues() {

    }

    @Override
    public void showThereAreMoreValues() {

    }

    @Override
    public void showNoThereAreMoreValues() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode and resultCode are not checked: any result carrying a Goal under ARG_GOAL is
        // added to the goals list as a new GoalViewModel.
        if (data != null && data.getExtras() != null) {
            Goal goal = (Goal) data.getExtras().get(ARG_GOAL);
            if (goal != null && goalsAdapter != null) {
                goalsAdapter.addGoal(new GoalViewModel(goal, getContext()));
            }
        }

    }

    public void setiSaveGoals(ICrudSaveGoals iSaveGoals) {
        this.iSaveGoals = iSaveGoals;
    }


    @Override
    public int getCurrentEntityType() {
        return ForceManagerEntityManager.ID_GOALS;
    }

    @Override
    public EntityBreadCrumb getFilter() {
        EntityBreadCrumb entityBreadCrumb = new EntityBreadCrumb();
        entityBreadCrumb.setCurrentEntity(ForceManagerEntityManager.ID_GOALS);
        return entityBreadCrumb;
    }

    @Override
    public void showError(Exception exception) {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void resetView() {

    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        mItemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public void initPresenter() {
        // The context must be a FragmentActivity or this cast throws. Setup order is constructor,
        // then init with the goals filter, then offline mode, then onCreate.
        goalSetupPresenter = new GoalsSetupPresenter((FragmentActivity) getContext(), this,
                1000, getCursorLoaderId(), 1000);
        goalSetupPresenter.init(getFilter());
        goalSetupPresenter.offLineMode(true);
        goalSetupPresenter.onCreate();
    }

    protected int getCursorLoaderId() {
        return ForceManagerEntityManager.getCursorLoaderId(getCurrentEntityType());
    }

    @Override
    public boolean hasPermission() {
        return true;
    }

    /**
     * The host's dialog is shown first; the method returns true whether or not the goals adapter
     * was found.
     */
    public boolean onSave() {
        iSaveGoals.showDialog();
        GoalsSetupListViewAdapter saveGoals = (GoalsSetupListViewAdapter)
                binding.recyclerViewGoals.getAdapter();
        if (saveGoals != null) {
            goalSetupPresenter.manageGoalsCrud(saveGoals.getModels(), saveGoals.getGoalsToDelete(),
                    callback.isReordered(), saveGoals.getMaxOrderFromGoalsCreatedByMe());
        }
        return true;
    }

    private void configKpiError(boolean hasGoals) {
        // The no-internet row is only ever shown here, never hidden.
        if (!Util.isDataConnectionEnabled(getContext())) {
            binding.noInternetRowView.setVisibility(View.VISIBLE);
        }
        // With goals, the titles, support text and learnMore (if the setting allows it) are shown;
        // without goals, all of them are hidden, whatever the setting.
        if (hasGoals) {
            binding.currentGoalsTitle.setVisibility(View.VISIBLE);
            binding.currentGoalsTitle.setVisibility(View.VISIBLE);
            binding.supportText.setVisibility(View.VISIBLE);
            if (Settings.getParameterBoolean(getContext(), "enableKnowMoreGoalsOption")) {
                binding.learnMore.setVisibility(View.VISIBLE);
            }
        } else {
            binding.currentGoalsTitle.setVisibility(View.GONE);
            binding.currentGoalsTitle.setVisibility(View.GONE);
            binding.supportText.setVisibility(View.GONE);
            binding.learnMore.setVisibility(View.GONE);
        }
    }
}
