/*
 * Binds the three value text views and the bottom line of a PipelineHeaderWidget to its fields,
 * and nulls them again in unbind. The constructor fails fast: each lookup throws if the id is
 * absent or, for the text views, if the view is not a CustomTextView.
 */
package com.veldatia.forcemanager.ui.widget.pipeline;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public class PipelineHeaderWidget_ViewBinding implements Unbinder {
  private PipelineHeaderWidget target;

  public PipelineHeaderWidget_ViewBinding(PipelineHeaderWidget target) {
    this(target, target);
  }

  public PipelineHeaderWidget_ViewBinding(PipelineHeaderWidget target, View source) {
    this.target = target;

    target.mOpsValue = Utils.findRequiredViewAsType(source, R.id.tv_ops_value, "field 'mOpsValue'", CustomTextView.class);
    target.mWeightValue = Utils.findRequiredViewAsType(source, R.id.tv_weight_value, "field 'mWeightValue'", CustomTextView.class);
    target.mTotalValue = Utils.findRequiredViewAsType(source, R.id.tv_total_value, "field 'mTotalValue'", CustomTextView.class);
    target.mBottomLine = Utils.findRequiredView(source, R.id.view_bottom_line, "field 'mBottomLine'");
  }

  @Override
  public void unbind() {
    PipelineHeaderWidget target = this.target;
    // A second unbind call finds target already null and throws, because the field is cleared
    // before the views are released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOpsValue = null;
    target.mWeightValue = null;
    target.mTotalValue = null;
    target.mBottomLine = null;
  }
}
