/*
 * Requests statistics for the current user through a presenter and shows at most three rows of
 * them. initPresenter creates the presenter, and setData() starts the request with the user id
 * from Settings. The presenter's callbacks here fill the content in setData(GetUserStatistics) or
 * show text in showMessage. Each row gets a colour pair by its position and static values via
 * setRowValue. onDestroy pauses the presenter.
 */
package com.veldatia.forcemanager.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.databinding.WidgetUserStatisticsBinding;
import com.veldatia.forcemanager.model.DTO.GetUserStatistics;
import com.veldatia.forcemanager.ui.details.widgets.base.BaseWidget;
import com.veldatia.forcemanager.ui.presenter.UserStatisticsPresenter;
import com.veldatia.forcemanager.ui.presenter.interfaces.UserStatisticsViewPresenter;

public class UserStatisticsWidget extends BaseWidget<WidgetUserStatisticsBinding> implements UserStatisticsViewPresenter {

    /**
     * Null until initPresenter runs, and setData() uses it without a check.
     */
    UserStatisticsPresenter userStatisticsPresenter;

    public UserStatisticsWidget(Context context) {
        super(context);
    }

    public UserStatisticsWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserStatisticsWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initPresenter() {
        userStatisticsPresenter = new UserStatisticsPresenter(getContext(), this);
    }

    @Override
    protected WidgetUserStatisticsBinding createViewBinding(LayoutInflater layoutInflater) {
        // Attaching to this widget makes the inflated layout its child, which the binding fields
        // then point into.
        return WidgetUserStatisticsBinding.inflate(layoutInflater, this, true);
    }

    public void setData() {
        userStatisticsPresenter.getUserStatisticsClient(Settings.getUserId(getContext()));

    }

    @Override
    public boolean hasPermission() {
        return true;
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
        binding.widgetUserStatisticsMessage.setVisibility(VISIBLE);
        binding.widgetUserStatisticsMessage.setText(message);
    }

    @Override
    public void setData(GetUserStatistics data) {
        binding.progressbarUserStatistics.setVisibility(GONE);
        // Clearing first means a repeated callback replaces the rows instead of appending to them.
        binding.widgetUserStatisticsContent.removeAllViews();
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With null data, the spinner is hidden and the content is left empty.
        if ((layoutInflater != null) && data != null) {
            int i = 0;
            // At most three rows are shown
            for (GetUserStatistics.UserStatistics userStatistics : data.getStatistics()) {


                // The colours are set on the statistics object before getView, because the row's
                // setData reads them there. Row 0 gets the chart_one pair, row 1 chart_two, row 2
                // chart_three.
                userStatistics.setColorLast(getColors(i, false));
                userStatistics.setColorThis(getColors(i, true));
                UserStatisticsRowWidget userStatisticsRowWidget = UserStatisticsRowWidget.getView(layoutInflater, binding.widgetUserStatisticsContent, userStatistics);
                binding.widgetUserStatisticsContent.addView(userStatisticsRowWidget);
                // Only the static values are shown here; no animation is started.
                userStatisticsRowWidget.setRowValue();
                i++;
                // The loop stops after the third row, so later statistics are ignored.
                if (i == 3)
                    break;
            }
        }
    }

    @Override
    public void showError(Exception e) {

    }

    /**
     * Returns a drawable resource id, the "this" variant when isFirstColor is true. i % 3 is 0–2
     * for the non-negative indexes passed here, so the default branch is not reached.
     */
    private int getColors(int i, boolean isFirstColor) {
        switch (i % 3) {
            case 0:
                return isFirstColor ? R.drawable.chart_one_this : R.drawable.chart_one_last;
            case 1:
                return isFirstColor ? R.drawable.chart_two_this : R.drawable.chart_two_last;
            case 2:
                return isFirstColor ? R.drawable.chart_three_this : R.drawable.chart_three_last;
            default:
                return -1;
        }
    }

    /**
     * The null check covers a widget that is destroyed before initPresenter ran.
     */
    public void onDestroy() {
        if (userStatisticsPresenter != null)
            userStatisticsPresenter.onPause();
    }
}
