/*
 * Dashboard card for the user's uncompleted tasks. The presenter loads them and calls back into
 * hide, showBadgeCount or showAddNew. While attached, the card watches the calendar items cache
 * table and reloads with a network call on any change. A tap switches the main dashboard to entity
 * 160 when tasks are pending, and otherwise starts the create flow for entity 160. Subclasses such
 * as the campaigns card override the presenter, the label and the single-item view.
 */
package com.veldatia.forcemanager.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.databinding.WidgetTaskDashboardBinding;
import com.veldatia.forcemanager.managers.IntentManager;
import com.veldatia.forcemanager.model.cache.CacheOpenHelper;
import com.veldatia.forcemanager.model.cache.tables.CalendarItems;
import com.veldatia.forcemanager.observers.CacheContentObserver;
import com.veldatia.forcemanager.ui.activity.MainDashBoardActivity;
import com.veldatia.forcemanager.ui.details.widgets.base.BaseWidget;
import com.veldatia.forcemanager.ui.presenter.WidgetTaskPresenter;
import com.veldatia.forcemanager.ui.presenter.interfaces.WidgetTaskPresenterI;
import com.veldatia.forcemanager.ui.presenter.interfaces.WidgetTaskView;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager.utils.StringsUtils;

public class DashboardTasksWidget extends BaseWidget<WidgetTaskDashboardBinding> implements WidgetTaskView, CacheContentObserver.OnChangeView {
    private static final String TAG = "DASHBOARD_TASK_WIDGET";
    /**
     * Set in bindView from the binding; left package-visible so subclasses can restyle them.
     */
    CustomTextView tvMessage;
    CustomTextView tvBadge;
    protected WidgetTaskPresenterI presenter;
    /**
     * True after showBadgeCount and false after showAddNew. onWidgetClicked uses it to choose the
     * click action.
     */
    private boolean hasPendingTasks;
    private CacheContentObserver contentObserver;

    public DashboardTasksWidget(Context context) {
        super(context);
        // new Handler() binds to the creating thread's Looper, so observer callbacks are posted to
        // that thread.
        this.contentObserver = new CacheContentObserver(new Handler());
    }

    public DashboardTasksWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.contentObserver = new CacheContentObserver(new Handler());
    }

    public DashboardTasksWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.contentObserver = new CacheContentObserver(new Handler());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on each attach and paired with the unregister in onDetachedFromWindow.
        registerContentObserver();
    }

    @Override
    protected void bindView() {
        tvMessage = binding.tvMessage;
        tvBadge = binding.tvBadge;
        super.bindView();
    }

    @Override
    protected WidgetTaskDashboardBinding createViewBinding(LayoutInflater inflater) {
        return WidgetTaskDashboardBinding.inflate(inflater, this, true);
    }

    private void registerContentObserver() {
        // Drops any earlier registration first, so repeated attaches leave exactly one observer.
        getContext().getContentResolver().unregisterContentObserver(contentObserver);
        DebugLog.d(TAG, "registerContentObserver");
        contentObserver.setLister(this);
        Uri uri = CacheOpenHelper.getContentUri(CalendarItems.getInstance().getName());
        // notifyForDescendants is true, so changes on sub-URIs of the table also trigger onChange.
        getContext().getContentResolver().registerContentObserver(uri, true, contentObserver);
    }

    @Override
    public void setData(boolean networkCall) {
        // Only the null-context case is skipped; networkCall is passed through to the presenter.
        if (getContext() != null)
            presenter.getMyUncompletedTasks(getContext(), networkCall);
    }

    @Override
    public void showBadgeCount(int count) {
        show();
        hasPendingTasks = true;
        tvMessage.setTextKey(getBadgeLiteral());
        binding.tvAddNew.setVisibility(GONE);
        binding.ivArrow.setVisibility(VISIBLE);
        tvBadge.setText(StringsUtils.getString(count));
        tvBadge.setVisibility(VISIBLE);
        // For example, a count of 1 calls configureSingleView, while 0 or 5 calls hideSingleView.
        // A count of 0 still shows a "0" badge here.
        if (count == 1) configureSingleView();
        else hideSingleView();
    }

    protected void hideSingleView() {
        findViewById(R.id.circle_container).setVisibility(GONE);
    }

    /**
     * The base class hides the circle in both cases; subclasses override this to fill it.
     */
    protected void configureSingleView() {
        findViewById(R.id.circle_container).setVisibility(GONE);
    }

    @Override
    public void hide() {
        setVisibility(GONE);
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public void showAddNew() {
        show();
        hasPendingTasks = false;
        tvMessage.setTextKey(R.string.key_label_no_pending_tasks);
        binding.tvAddNew.setVisibility(VISIBLE);
        binding.tvAddNew.setTextKey(R.string.key_action_add);
        binding.ivArrow.setVisibility(GONE);
        tvBadge.setVisibility(GONE);
        // The add-new state always hides the circle, whatever a subclass has shown before.
        findViewById(R.id.circle_container).setVisibility(GONE);
    }

    @Override
    protected void configViews() {
        super.configViews();
        binding.cvWidget.setOnClickListener(v -> onWidgetClicked());
    }

    public void onWidgetClicked() {
        // With pending tasks, the card only navigates when hosted by MainDashBoardActivity; in any
        // other context the tap does nothing.
        if (hasPendingTasks) {
            if (getContext() instanceof MainDashBoardActivity)
                ((MainDashBoardActivity) getContext()).setFragmentSelected(160);
        } else {
            if (getContext() instanceof Activity) {
                final EntityBreadCrumb entityBreadCrumb = new EntityBreadCrumb();
                entityBreadCrumb.setCurrentEntity(160);
                final Intent intent = IntentManager.intentCrud_Create(entityBreadCrumb);
                // Starts the create screen for a result with request code 1.
                IntentManager.startActivityForResultCrud((Activity) getContext(), intent, 1);
            } else {
                DebugLog.d(TAG, "onClick: context is not an Activity");
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Paired with the registration done on attach.
        getContext().getContentResolver().unregisterContentObserver(contentObserver);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean hasPermission() {
        if (getContext() == null) {
            return false;
        }
        // Visible only when the "Calendar" permission setting is on.
        return Settings.getPermissionValue(getContext(), "Calendar");
    }

    @Override
    public void initPresenter() {
        presenter = new WidgetTaskPresenter(this);
    }

    @Override
    protected String getEventName() {
        return "DashBoardTaskWidget";
    }

    @Override
    public void onChange() {
        // Always reloads with a network call, whatever changed in the table.
        presenter.getMyUncompletedTasks(getContext(), true);
        DebugLog.d(TAG, "onChange");
    }

    /**
     * Hook that lets subclasses change the label shown next to the badge.
     */
    protected int getBadgeLiteral() {
        return R.string.key_label_pending_tasks;
    }
}
