package com.veldatia.forcemanager.ui.widget.pipeline;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.veldatia.forcemanager.databinding.WidgetPipelineHeaderBinding;
import com.veldatia.forcemanager.ui.details.widgets.AutoVisibleByConfigViewImpl;
import com.veldatia.forcemanager.ui.details.widgets.AutoVisibleViewByConfig;
import com.veldatia.forcemanager.ui.details.widgets.base.BaseWidget;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public class PipelineHeaderWidget extends BaseWidget<WidgetPipelineHeaderBinding> {

    /**
     * Package-private so PipelineRowWidget can change their size and color.
     */
    CustomTextView mOpsValue;
    @AutoVisibleViewByConfig("dblvalor")
    CustomTextView mWeightValue;
    CustomTextView mTotalValue;

    public PipelineHeaderWidget(Context context) {
        super(context);
    }

    public PipelineHeaderWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PipelineHeaderWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void bindView() {
        // The fields are filled before the superclass bindView runs.
        mOpsValue = binding.tvOpsValue;
        mWeightValue = binding.tvWeightValue;
        mTotalValue = binding.tvTotalValue;

        super.bindView();
    }

    @Override
    protected void configViews() {
        super.configViews();
        AutoVisibleByConfigViewImpl.processViewType(this, 4, 3);
    }

    @Override
    protected WidgetPipelineHeaderBinding createViewBinding(LayoutInflater inflater) {
        return WidgetPipelineHeaderBinding.inflate(inflater, this, true);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public boolean hasPermission() {
        return true;
    }

    /**
     * Finds any descendant by id; a missing view or one that is not a CustomTextView is ignored
     * silently.
     */
    public void changeCustomTextViewText(int viewId, int keyId) {
        View widget = this.findViewById(viewId);
        if (widget instanceof CustomTextView) {
            ((CustomTextView) widget).setTextKey(keyId);
        }
    }

    /**
     * Each argument goes to its own setter, so callers must pass them in the order ops, weight,
     * total.
     */
    public void setValues(String ops, String w, String total) {
        setmOpsValue(ops);
        setmWeightValue(w);
        setmTotalValue(total);
    }

    public void setmOpsValue(String mOpsValue) {
        this.mOpsValue.setText(mOpsValue);
    }

    public void setmWeightValue(String mWeightValue) {
        this.mWeightValue.setText(mWeightValue);
    }

    public void setmTotalValue(String mTotalValue) {
        this.mTotalValue.setText(mTotalValue);
    }

    public void showBottomLine(boolean show) {
        binding.viewBottomLine.setVisibility(show ? VISIBLE : GONE);
    }
}
