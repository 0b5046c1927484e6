/*
 * Dashboard card for pending billboards, entity type 40, shown only with root permission 40.
 * initPresenter builds a ListEntitiesListCursorPresenter with this widget as its view, and it must
 * run before setData(boolean), which configures and starts that presenter. Results come back
 * through setData(List). With more than one billboard it shows a count and the plural message;
 * with one it shows that billboard's subject. Tapping the card opens the billboard section or that
 * single billboard. Empty results hide the card, and most other presenter callbacks do nothing.
 */
package com.veldatia.forcemanager.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.databinding.WidgetNotificationDashboardBinding;
import com.veldatia.forcemanager.managers.ForceManagerEntityManager;
import com.veldatia.forcemanager.managers.PermissionsManager;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.ui.activity.BillboardDetailActivity;
import com.veldatia.forcemanager.ui.activity.MainDashBoardActivity;
import com.veldatia.forcemanager.ui.details.widgets.base.BaseWidget;
import com.veldatia.forcemanager.ui.presenter.ListEntitiesListCursorPresenter;
import com.veldatia.forcemanager.ui.presenter.interfaces.EntitiesListViewPresenter;
import com.veldatia.forcemanager2.ui.model.BillboardViewModel;

import java.util.List;

public class DashboardBillboardsWidget extends BaseWidget<WidgetNotificationDashboardBinding> implements EntitiesListViewPresenter<IModel> {

    /**
     * Set only when a non-null list has exactly one item, and kept afterwards, so a later null
     * list with the same count still finds it.
     */
    BillboardViewModel billboard = null;
    /**
     * Count from the last non-null result list; starts at 0, so nothing counts as loaded yet.
     */
    int numBillboards = 0;
    protected ListEntitiesListCursorPresenter entitiesListPresenter;

    public DashboardBillboardsWidget(@NonNull Context context) {
        super(context);
    }

    public DashboardBillboardsWidget(@NonNull Context context,
                                     @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DashboardBillboardsWidget(@NonNull Context context,
                                     @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean hasPermission() {
        // The card and its loading depend on root permission 40.
        return PermissionsManager.allowedRoot(getContext(), 40);
    }

    @Override
    public void initPresenter() {
        // The context is cast to FragmentActivity, so the widget must be hosted in one. With a
        // null context the presenter stays null and setData(boolean) would fail.
        if (getContext() != null) {
            entitiesListPresenter = new ListEntitiesListCursorPresenter<>
                    (
                            (FragmentActivity) getContext(),
                            this,
                            500,
                            getCursorLoaderId(),
                            500
                    );
        }
    }

    @Override
    protected WidgetNotificationDashboardBinding createViewBinding(LayoutInflater layoutInflater) {
        // Inflates with attach set to true, so the binding's root is added to this widget
        // directly.
        return WidgetNotificationDashboardBinding.inflate(layoutInflater, this, true);
    }

    public void setData(boolean isOffline){
        // Without permission nothing loads and the current visibility is left as it is.
        if (hasPermission()) {
            entitiesListPresenter.setOffline(isOffline);
            entitiesListPresenter.init(getFilter());
            entitiesListPresenter.onCreate();
            // Uses the count stored when this line runs, which is 0 before any result, so the card
            // starts hidden until setData(List) reports billboards and sets it visible.
            setVisibility(numBillboards > 0 ? VISIBLE : GONE);
        }
    }

    protected int getCursorLoaderId() {
        return ForceManagerEntityManager.getCursorLoaderId(getCurrentEntityType());
    }

    @Override
    protected void configViews() {
        super.configViews();
        // The click goes to a public method so the tap logic can also be run without a view event.
        binding.widgetNotificationDashboardBackground.setOnClickListener((view) -> onBackgroundClicked());
    }

    public void onBackgroundClicked(){
        Context context = getContext();
        // With several billboards the context is cast to MainDashBoardActivity to switch to
        // section 40, so this path needs that host.
        if (numBillboards > 1) {
            ((MainDashBoardActivity) context).setFragmentSelected(40);
        } else if (billboard != null){
            context.startActivity(
                    BillboardDetailActivity.newInstance(context, billboard.getId(), billboard.getSqlId()));
        }
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showEmptyValues() {
        // Both empty callbacks hide the card, even while a refresh is still running.
        setVisibility(GONE);
    }

    @Override
    public void showEmptyValuesWhileRefreshing() {
        setVisibility(GONE);
    }

    @Override
    public void resetView() {
        // Do nothing
    }

    @Override
    public void finishSync() {
        // Do nothing
    }

    @Override
    public void setData(List<IModel> billboards) {
        // A null list keeps the previous count, so the branches below redraw the last known state.
        if (billboards != null) this.numBillboards = billboards.size();

        // Several billboards: the title is hidden and the count plus plural message are shown.
        if (numBillboards > 1) {
            setVisibility(VISIBLE);
            binding.widgetNotificationDashboardNotificationTitle.setVisibility(GONE);
            binding.widgetNotificationDashboardLayoutNotificationCount.setVisibility(VISIBLE);
            binding.widgetNotificationDashboardNotificationCount.setText(String.valueOf(numBillboards));
            binding.widgetNotificationDashboardMessage
                    .setTextKey(R.string.key_label_billboard_dashboard_plural);
        } else if (numBillboards == 1) {
            setVisibility(VISIBLE);
            // A null list keeps the previously loaded billboard
            if (billboards != null) billboard = (BillboardViewModel)billboards.get(0);
            binding.widgetNotificationDashboardLayoutNotificationCount.setVisibility(GONE);
            binding.widgetNotificationDashboardNotificationTitle.setVisibility(VISIBLE);
            // The subject comes from the stored billboard, which is set whenever a list of one
            // arrived.
            binding.widgetNotificationDashboardNotificationTitle.setText(billboard.subject);
            binding.widgetNotificationDashboardMessage
                    .setTextKey(R.string.key_label_billboard_dashboard_single);
        }
    }

    @Override
    public void setNoConnectionVisibility(boolean visibility, int keyId) {
        // Do nothing
    }

    @Override
    public void setTotalRows(int numRows) {
        // Do nothing
    }

    @Override
    public void showThereAreMoreValues() {
        // Do nothing
    }

    @Override
    public void showNoThereAreMoreValues() {
        // Do nothing
    }

    @Override
    public void showError(Exception exception) {
        // Do nothing
    }

    @Override
    public void showMessage(String message) {
        // Do nothing
    }

    @Override
    public void setServerData(List<IModel> value) {
        // Do nothing
    }

    @Override
    public void onInterceptValues(List<IModel> values) {
        // Do nothing
    }

    @Override
    public int getCurrentEntityType() {
        // The same type drives the cursor loader id and the filter.
        return 40;
    }

    @Override
    public EntityBreadCrumb getFilter() {
        EntityBreadCrumb crumb = new EntityBreadCrumb();
        crumb.setCurrentEntity(getCurrentEntityType());
        // The default ordering key is removed and the pending-list flag set to "1", so the
        // presenter loads only pending billboards.
        crumb.remove("orderBy");
        crumb.put(EntityBreadCrumb.isPendingList, "1");
        return crumb;
    }
}
