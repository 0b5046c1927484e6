/*
 * Shows one statistics row, with two progress bars and two labels that compare a current value and
 * a previous value against a shared max. getView inflates the row layout, and its onFinishInflate
 * has already looked up the child views by then. setData then stores the statistics object and
 * applies the title and the per-row drawables. setRowValue and animateView both read that stored
 * object, so they must come after setData. animateView either shows a greyed-out state labelled
 * "0" or starts two CountDownTimers that fill each bar on a 0–1000 scale while the label counts
 * up; cancel stops those timers.
 */
package com.veldatia.forcemanager.ui.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.model.DTO.GetUserStatistics;
import com.veldatia.forcemanager.utils.UtilsFunctions;

import java.text.DecimalFormat;

public class UserStatisticsRowWidget extends RelativeLayout {
    /**
     * Animation length in milliseconds, and also the denominator that onTick uses to turn elapsed
     * time into a fraction.
     */
    private static final long TOTAL_PROGRESS_BAR_TIME = 200;
    /**
     * Fixed scale for the animated bars: the timers work in thousandths of the max instead of raw
     * values.
     */
    private static final int TOTAL_PROGRESS_BAR_MAX = 1000;
    private ProgressBar mProgressBarThis, mProgressBarLast;
    private TextView infoThis, infoLast;
    private GetUserStatistics.UserStatistics userStatistics;
    private CountDownTimer mTimerThis, mTimerLast;
    private TextView title;

    public UserStatisticsRowWidget(Context context) {
        super(context);
    }

    public UserStatisticsRowWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserStatisticsRowWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The inflated layout must contain a view with id widget_user_statistics_row of this class.
     * setData relies on the child views that onFinishInflate looked up during that inflation.
     */
    public static UserStatisticsRowWidget getView(LayoutInflater layoutInflater, ViewGroup parent, GetUserStatistics.UserStatistics userStatistics) {
        UserStatisticsRowWidget instance = layoutInflater.inflate(R.layout.widget_user_statistics_row, parent, false)
                .findViewById(R.id.widget_user_statistics_row);
        instance.setData(userStatistics);
        return instance;
    }

    /**
     * The stored object is read later by setRowValue, animateView and ProgressbarTimer.
     * getColorThis and getColorLast must return drawable resource ids.
     */
    private void setData(GetUserStatistics.UserStatistics userStatistics) {
        this.userStatistics = userStatistics;
        this.title.setText(userStatistics.getTitle());
        mProgressBarThis.setMax(TOTAL_PROGRESS_BAR_MAX);
        mProgressBarLast.setMax(TOTAL_PROGRESS_BAR_MAX);
        mProgressBarThis.setProgressDrawable(ContextCompat.getDrawable(getContext(), userStatistics.getColorThis()));
        mProgressBarLast.setProgressDrawable(ContextCompat.getDrawable(getContext(), userStatistics.getColorLast()));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children exist only once inflation has finished, so the lookups happen here and not in
        // the constructors.
        mProgressBarThis = findViewById(R.id.progressbar_this);
        mProgressBarLast = findViewById(R.id.progressbar_last);
        infoThis = findViewById(R.id.widget_user_statistics_row_info);
        infoLast = findViewById(R.id.widget_user_statistics_row_info2);
        title = findViewById(R.id.widget_user_statistics_row_title);
    }

    /**
     * The timers are created only by the non-empty branch of animateView, so the null checks cover
     * rows that were never animated.
     */
    public void cancel() {
        if (mTimerThis != null)
            mTimerThis.cancel();
        if (mTimerLast != null)
            mTimerLast.cancel();
    }

    /**
     * Shows the raw values against the real max and replaces the 1000 set in setData. A max of 0
     * or less falls back to 1000, so a thisWeek of 250 then fills a quarter of the bar. The int
     * casts truncate, so 12.7 becomes 12. The labels use the strings that come preformatted.
     */
    public void setRowValue() {
        int max = (int) userStatistics.getMax();
        if (max <= 0) max = TOTAL_PROGRESS_BAR_MAX;
        mProgressBarThis.setMax(max);
        mProgressBarLast.setMax(max);
        int progressThis = (int) userStatistics.getThisWeek();
        int progressLast = (int) userStatistics.getLastWeek();
        mProgressBarThis.setProgress(progressThis);
        mProgressBarLast.setProgress(progressLast);
        infoThis.setText(userStatistics.getThisWeekS());
        infoLast.setText(userStatistics.getLastWeekS());
    }

    public void animateView() {

        // The empty case also keeps the timer totals below from dividing by a zero max.
        if (userStatistics.getMax() <= 0 || (userStatistics.getLastWeek() <= 0 && userStatistics.getThisWeek() <= 0)) {
            infoThis.setText("0");
            infoLast.setText("0");
            mProgressBarThis.setMax(TOTAL_PROGRESS_BAR_MAX);
            mProgressBarLast.setMax(TOTAL_PROGRESS_BAR_MAX);

            mProgressBarThis.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.chart_this_disabled));
            mProgressBarLast.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.chart_last_disabled));
            // Both maxima are 1000, so each bar is filled completely with its disabled drawable.
            mProgressBarLast.setProgress(mProgressBarThis.getMax());
            mProgressBarThis.setProgress(mProgressBarLast.getMax());


        } else {
            // total is the target on the 0–1000 scale: thisWeek 30 with max 120 gives 250. A 1 ms
            // interval asks for ticks as often as the timer allows.
            mTimerThis = new ProgressbarTimer(TOTAL_PROGRESS_BAR_TIME, 1, mProgressBarThis, infoThis, userStatistics.getThisWeek() * (float) TOTAL_PROGRESS_BAR_MAX / userStatistics.getMax(), userStatistics.getFormatType());
            mTimerLast = new ProgressbarTimer(TOTAL_PROGRESS_BAR_TIME, 1, mProgressBarLast, infoLast, userStatistics.getLastWeek() * (float) TOTAL_PROGRESS_BAR_MAX / userStatistics.getMax(), userStatistics.getFormatType());
            mTimerThis.start();
            mTimerLast.start();
        }
    }


    public enum BASE_TYPE {
        DEFAULT,
        BASE_10
    }

    /**
     * Animates one bar and its label. It reads the enclosing row's userStatistics to convert scale
     * units back to real units.
     */
    private class ProgressbarTimer extends CountDownTimer {
        ProgressBar progressBar;
        float total;
        TextView textview;
        FORMAT_TYPE dataType;

        /**
         * This shorter constructor formats as DECIMAL.
         */
        ProgressbarTimer(long millisInFuture,
                         long countDownInterval,
                         ProgressBar progressBar,
                         TextView textview,
                         float total) {
            super(millisInFuture, countDownInterval);
            this.progressBar = progressBar;
            this.total = total;
            this.textview = textview;
            this.dataType = FORMAT_TYPE.DECIMAL;
        }


        ProgressbarTimer(long millisInFuture,
                         long countDownInterval,
                         ProgressBar progressBar,
                         TextView textview,
                         float total,
                         FORMAT_TYPE dataType) {
            super(millisInFuture, countDownInterval);
            this.progressBar = progressBar;
            this.total = total;
            this.textview = textview;
            this.dataType = dataType;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Linear interpolation: with total 250 and 50 ms left, progress is 250 × 150 / 200 =
            // 187.5.
            float calculatedProgress = total * (float) (TOTAL_PROGRESS_BAR_TIME - millisUntilFinished) / (float) TOTAL_PROGRESS_BAR_TIME;
            setProgress(calculatedProgress);
        }

        @Override
        public void onFinish() {
            // Setting exactly total here makes the bar and the label end on the target whatever
            // the tick timing was.
            setProgress(total);
        }

        private void setProgress(float calculatedProgress) {
            // Converts from scale units back to real units: 187.5 / 1000 × 120 = 22.5.
            float progress = (calculatedProgress / (float) TOTAL_PROGRESS_BAR_MAX) * userStatistics.getMax();

            if (dataType == FORMAT_TYPE.DECIMAL || dataType == FORMAT_TYPE.STRING) {
                // onFinish passes exactly total, so the final label uses "#.#", which gives 22.5
                // or 30 for 30.0. Earlier ticks show truncated whole numbers.
                if (calculatedProgress == total)
                    textview.setText(new DecimalFormat("#.#").format(progress));
                else {
                    textview.setText((int) progress + "");
                }
            } else if (dataType == FORMAT_TYPE.TIME) {
                // TIME formats the real-unit value as a duration through
                // UtilsFunctions.getDurationWithMin.
                textview.setText(UtilsFunctions.getDurationWithMin(progress));
            }
            // The bar gets the truncated value on the 0–1000 scale, not the real value.
            progressBar.setProgress((int) calculatedProgress);
        }
    }

    /**
     * In setProgress, STRING is formatted the same way as DECIMAL.
     */
    public enum FORMAT_TYPE {
        STRING,
        DECIMAL,
        TIME
    }
}
