package com.veldatia.forcemanager.ui.widget.pipeline;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.databinding.ExpedientePipelineLayoutBinding;
import com.veldatia.forcemanager.ui.details.widgets.AutoVisibleByConfigViewImpl;
import com.veldatia.forcemanager.ui.details.widgets.AutoVisibleViewByConfig;
import com.veldatia.forcemanager.ui.details.widgets.base.BaseWidget;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public class PipelineRowWidget extends BaseWidget<ExpedientePipelineLayoutBinding> {

    @AutoVisibleViewByConfig("idestadoobra")
    CustomTextView mPipelineTitle;

    public PipelineRowWidget(Context context) {
        super(context);
    }

    public PipelineRowWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PipelineRowWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected ExpedientePipelineLayoutBinding createViewBinding(LayoutInflater inflater) {
        return ExpedientePipelineLayoutBinding.inflate(inflater, this, true);
    }

    @Override
    protected void bindView() {

        // The title is copied into the annotated field before the superclass bindView runs, and
        // setTitle writes through this field.
        mPipelineTitle = binding.tvPipelineTitle;

        super.bindView();
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public boolean hasPermission() {
        return true;
    }

    /**
     * Same rule as in the header: a missing id or a view that is not a CustomTextView is ignored.
     */
    public void changeCustomTextViewText(int viewId, int keyId) {
        View widget = this.findViewById(viewId);
        if (widget instanceof CustomTextView) {
            ((CustomTextView) widget).setTextKey(keyId);
        }
    }

    @Override
    protected void configViews() {
        super.configViews();
        AutoVisibleByConfigViewImpl.processViewType(this, 4, 3);
    }

    /**
     * Fills the embedded header's values one by one; it matches the header's setValues.
     */
    public void setHeaderValues(String ops, String weight, String total) {
        binding.vgPipelineHeader.setmOpsValue(ops);
        binding.vgPipelineHeader.setmWeightValue(weight);
        binding.vgPipelineHeader.setmTotalValue(total);
    }

    /**
     * The child caps the value at 100, so over-full pipelines show a fully filled bar.
     */
    public void setProgressPercentage(float percentage) {
        this.binding.progressPipeline.setProgressPercentage(percentage);
    }

    public void showBottomLine(boolean show) {
        binding.vgPipelineHeader.showBottomLine(show);
    }

    public void setTitle(String title) {
        this.mPipelineTitle.setText(title);
    }

    public void setAcu(String acu) {
        binding.tvPipelineAcu.setText(acu);
    }

    /**
     * Hides the progress bar and top section, then makes all three header values 20 (TextView's
     * default unit, sp) in the primary text color; nothing here restores the row look afterwards.
     */
    public void configAsPipelineListHeader() {
        binding.progressPipeline.setVisibility(GONE);
        binding.vgPipelineTop.setVisibility(GONE);

        int primaryTextColor = ContextCompat.getColor(getContext(), R.color.text_primary);
        binding.vgPipelineHeader.mOpsValue.setTextSize(20.f);
        binding.vgPipelineHeader.mOpsValue.setTextColor(primaryTextColor);

        binding.vgPipelineHeader.mTotalValue.setTextSize(20.f);
        binding.vgPipelineHeader.mTotalValue.setTextColor(primaryTextColor);

        binding.vgPipelineHeader.mWeightValue.setTextSize(20.f);
        binding.vgPipelineHeader.mWeightValue.setTextColor(primaryTextColor);
    }

    public void hideAcumArrow() {
        // Clears all four compound drawables on the accumulated text, not just the arrow.
        binding.tvPipelineAcu.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }

    public void setProgressColor(int color) {
        this.binding.progressPipeline.setProgressColor(color);
    }
}
