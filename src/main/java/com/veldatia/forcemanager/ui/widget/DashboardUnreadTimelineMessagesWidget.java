/*
 * Builds a card on BaseWidget. bindView copies views out of the binding, and configViews hides the
 * parts of the task-dashboard layout this card does not use and wires the tap. getData decides
 * visibility from a permission parameter and the unread count stored in Settings. getData(true)
 * first asks TimelineMessagesManager to fetch and save the count, then reads the stored value.
 */
package com.veldatia.forcemanager.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.databinding.WidgetTaskDashboardBinding;
import com.veldatia.forcemanager.ui.activity.MainDashBoardActivity;
import com.veldatia.forcemanager.ui.details.widgets.base.BaseWidget;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;
import com.veldatia.forcemanager.utils.StringsUtils;
import com.veldatia.forcemanager2.ui.views.managers.TimelineMessagesManager;

/**
 * Dashboard card with the number of activity conversations that have unread messages. It is
 * shown only when there are some; a tap opens the activities section.
 */
public class DashboardUnreadTimelineMessagesWidget extends BaseWidget<WidgetTaskDashboardBinding> {

    CustomTextView tvMessage;
    CustomTextView tvBadge;
    CustomTextView tvAddNew;

    public DashboardUnreadTimelineMessagesWidget(Context context) {
        super(context);
    }

    public DashboardUnreadTimelineMessagesWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DashboardUnreadTimelineMessagesWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected WidgetTaskDashboardBinding createViewBinding(LayoutInflater inflater) {
        return WidgetTaskDashboardBinding.inflate(inflater, this, true);
    }

    @Override
    protected void bindView() {
        tvMessage = binding.tvMessage;
        tvBadge = binding.tvBadge;
        tvAddNew = binding.tvAddNew;
        // The fields are assigned before the base binding step runs.
        super.bindView();
    }

    @Override
    protected void configViews() {
        super.configViews();
        tvAddNew.setVisibility(GONE);
        binding.ivArrow.setVisibility(GONE);
        binding.circleContainer.setVisibility(GONE);
        binding.cvWidget.setOnClickListener(v -> onWidgetClicked());
    }

    /**
     * Shows the stored count; with networkCall the count is also fetched again and saved.
     */
    public void getData(boolean networkCall) {
        if (!hasPermission()) {
            setVisibility(GONE);
            return;
        }
        if (networkCall) {
            // The count below is read from Settings whatever this call does, so the card shows the
            // value stored at that moment.
            TimelineMessagesManager.getAndSaveUnreadTimelineMessages(getContext());
        }
        int count = Settings.getUnreadTimelineMessages(getContext());
        // A stored count of zero or less hides the whole card instead of showing a 0 badge.
        if (count > 0) {
            tvMessage.setTextKey(R.string.key_label_filter_pending_conversations);
            tvBadge.setText(StringsUtils.getString(count));
            tvBadge.setVisibility(VISIBLE);
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    public void onWidgetClicked() {
        // Works only when the view's context is MainDashBoardActivity itself; any other context,
        // such as a wrapper, makes the tap do nothing.
        if (getContext() instanceof MainDashBoardActivity) {
            ((MainDashBoardActivity) getContext()).setFragmentSelected(5);
        }
    }

    @Override
    public boolean hasPermission() {
        // Gated by the "conversationsInActivities" boolean parameter. Without a context the card
        // counts as not permitted, and getData hides it.
        return getContext() != null && Settings.getParameterBoolean(getContext(), "conversationsInActivities");
    }

    @Override
    public void initPresenter() {
    }
}
