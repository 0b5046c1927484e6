package com.veldatia.forcemanager.ui.widget.pipeline;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.veldatia.forcemanager.databinding.WidgetCenteredProgressBarBinding;
import com.veldatia.forcemanager.ui.details.widgets.base.BaseWidget;

public class CenteredProgressBarWidget extends BaseWidget<WidgetCenteredProgressBarBinding> {
    android.view.View mStartView, mCenterView, mEndView;

    /**
     * Total weight of the three views, so a percentage maps directly to the centre weight.
     */
    final int MAX_PROGRESS = 100;

    public CenteredProgressBarWidget(Context context) {
        super(context);
    }

    public CenteredProgressBarWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CenteredProgressBarWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected WidgetCenteredProgressBarBinding createViewBinding(LayoutInflater inflater) {
        return WidgetCenteredProgressBarBinding.inflate(inflater, this, true);
    }

    /**
     * Widths are 0 and sizes come only from weights. For example, 40 gives the centre 40 and each
     * side 30; 150 is capped to 100, leaving both sides 0.
     */
    public void setProgressPercentage(float percentage) {

        if (percentage > MAX_PROGRESS) {
            percentage = MAX_PROGRESS;
        }

        float remaining = MAX_PROGRESS - percentage;

        float sideWeights = remaining / 2.f;

        LinearLayout.LayoutParams centerParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, percentage);
        // One params object serves both side views, which is fine because they always get the same
        // weight.
        LinearLayout.LayoutParams sideParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, sideWeights);

        binding.viewStartProgress.setLayoutParams(sideParams);
        binding.viewCenterProgress.setLayoutParams(centerParams);
        binding.viewEndProgress.setLayoutParams(sideParams);
    }

    public void setProgressColor(int color) {
        // SRC_ATOP tints the drawn pixels of the centre background while keeping its shape.
        binding.viewCenterProgress.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public boolean hasPermission() {
        return true;
    }
}
