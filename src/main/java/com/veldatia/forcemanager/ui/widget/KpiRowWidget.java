/*
 * Builds one goal row for a dashboard, list or detail screen. The static getView picks a row
 * layout from a design type, inflates it, looks up the child views by ID through bindViews and
 * fills them from a GoalViewModel in setData. The layouts do not all hold the same views.
 * Team/time labels, percentage, message, container and trophy are null-checked before use. Title,
 * both completed labels and the progress ring are used directly, so every row layout must contain
 * them. The detail design shows full values and hides the team/time container and trophy.
 */
package com.veldatia.forcemanager.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.LayoutRes;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;
import com.veldatia.forcemanager.utils.FormatsUtils;
import com.veldatia.forcemanager2.ui.model.GoalViewModel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class KpiRowWidget extends RelativeLayout {


    /**
     * Filled only by bindViews after inflation; they stay null on instances built straight from a
     * constructor, and on any layout that lacks the matching ID.
     */
    public ViewGroup mTeamTimeTypesContainer;
    public RoundProgressView progressbar;
    public CustomTextView mKpiMessage;
    public CustomTextView mCompletedMax;
    public CustomTextView mCompleted;
    public CustomTextView mRowPercentage;
    public TextView title;
    public CustomTextView mKpiTimeType;
    public CustomTextView mKpiTeamType;
    public ImageView mTrophyIcon;

    public KpiRowWidget(Context context) {
        super(context);
    }

    public KpiRowWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KpiRowWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Design keys accepted by getView, each selecting one row layout; any other int falls into
     * getView's default branch.
     */
    public static final int KPI_DETAIL_1_ITEM = 10;
    public static final int KPI_DASHBOARD_1_ITEM = 15;
    public static final int KPI_DASHBOARD_2_OR_MORE_ITEMS = 20;
    public static final int KPI_LIST = 30;

    /**
     * SOURCE retention means this annotation only drives lint checks on callers; nothing validates
     * the value at runtime.
     */
    @IntDef({KPI_DETAIL_1_ITEM, KPI_DASHBOARD_1_ITEM, KPI_DASHBOARD_2_OR_MORE_ITEMS, KPI_LIST})
    @Retention(RetentionPolicy.SOURCE)
    public @interface KpiDesignType {
    }

    public static KpiRowWidget getView(LayoutInflater inflater, ViewGroup parent, GoalViewModel goal, @KpiDesignType int kpiDesign) {

        int layoutResId;
        switch (kpiDesign) {
            case KPI_DASHBOARD_1_ITEM:
                layoutResId = R.layout.widget_user_kpi_dashboard_one_row_circular;
                break;
            case KPI_DASHBOARD_2_OR_MORE_ITEMS:
                layoutResId = R.layout.widget_user_kpi_2or3_rows_circular;
                break;
            case KPI_LIST:
                layoutResId = R.layout.widget_user_kpi_list_row_circular;
                break;
            // Also catches unknown values. For example, 0 gets the detail layout, yet setData then
            // receives isDetail false because 0 is not KPI_DETAIL_1_ITEM.
            default://KPI_DETAIL_1_ITEM
                layoutResId = R.layout.widget_user_kpi_detail_one_row_circular;
                break;
        }

        return getView(inflater, parent, layoutResId, kpiDesign, goal);
    }

    /**
     * Inflates without attaching, so the caller adds the row itself; the cast requires each
     * layout's root element to be a KpiRowWidget. bindViews must run before setData, which reads
     * the bound fields.
     */
    private static KpiRowWidget getView(LayoutInflater inflater, ViewGroup parent, @LayoutRes int layoutResId, @KpiDesignType int kpiDesign, GoalViewModel goal) {
        KpiRowWidget view = (KpiRowWidget) inflater.inflate(layoutResId, parent, false);
        view.bindViews();
        view.setData(goal, kpiDesign == KPI_DETAIL_1_ITEM);
        return view;
    }

    /**
     * findViewById searches only this row's subtree; an ID absent from the chosen layout leaves
     * its field null.
     */
    private void bindViews() {
        title = findViewById(R.id.tv_widget_kpi_row_title);
        mCompleted = findViewById(R.id.tv_row_kpi_completed);
        mCompletedMax = findViewById(R.id.tv_row_kpi_max);
        progressbar = findViewById(R.id.progressbar);
        mTrophyIcon = findViewById(R.id.iv_kpi_trophy);
        mRowPercentage = findViewById(R.id.tv_row_kpi_percentage);
        mKpiTimeType = findViewById(R.id.tv_widget_kpi_row_period);
        mKpiTeamType = findViewById(R.id.tv_widget_kpi_row_team);
        mTeamTimeTypesContainer = findViewById(R.id.vg_row_kpi_team_time_types);
        mKpiMessage = findViewById(R.id.kpi_dashboard_message);
    }


    /**
     * Detail rows show the full completed values and non-detail rows show the formatted ones; the
     * remaining labels are shared and skipped where the layout lacks them.
     */
    public void setData(GoalViewModel goal, boolean isDetail) {

        if (isDetail) {
            setDetailStyle();
            mCompletedMax.setText(goal.completedMaxFull);
            mCompleted.setText(goal.completedFull);
        } else {
            mCompletedMax.setText(goal.completedMaxFormatted);
            mCompleted.setText(goal.completedFormatted);
        }
        title.setText(goal.kpiName);
        if (mKpiTeamType != null) {
            mKpiTeamType.setText(goal.goalType);
        }
        if (mKpiTimeType != null) {
            mKpiTimeType.setText(goal.goalTimeType);
        }
        if (mRowPercentage != null) {
            mRowPercentage.setText(goal.percentageFormatted);
        }
        if (mKpiMessage != null) {
            mKpiMessage.setText(goal.kpiMessage);
        }
        // With a positive goal maximum, the ring's progress is the percentage text parsed back to
        // an int. With a maximum of 0 or less, the ring is filled to getMax whatever the completed
        // value is.
        if (goal.goalMaxValue > 0) {
            progressbar.setProgress(FormatsUtils.parseInt(goal.percentageFormatted));
        } else {
            progressbar.setProgress(progressbar.getMax());
        }

    }


    /**
     * Hides, rather than removes, the team/time labels and trophy so detail rows show only title,
     * values and ring.
     */
    private void setDetailStyle() {
        if (mTeamTimeTypesContainer != null) {
            mTeamTimeTypesContainer.setVisibility(GONE);
        }
        if (mTrophyIcon != null) {
            mTrophyIcon.setVisibility(GONE);
        }
    }

}
