/*
 * Connects a PipelineRowWidget's fields to its child views, including a nested
 * PipelineHeaderWidget and CenteredProgressBarWidget, which have their own binding classes for
 * their inner views. The constructor either assigns all five fields or throws on the first missing
 * or mistyped view, and unbind releases them and allows only one call.
 */
package com.veldatia.forcemanager.ui.widget.pipeline;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public class PipelineRowWidget_ViewBinding implements Unbinder {
  private PipelineRowWidget target;

  public PipelineRowWidget_ViewBinding(PipelineRowWidget target) {
    this(target, target);
  }

  public PipelineRowWidget_ViewBinding(PipelineRowWidget target, View source) {
    this.target = target;

    target.mPipelineTop = Utils.findRequiredViewAsType(source, R.id.vg_pipelineTop, "field 'mPipelineTop'", ViewGroup.class);
    // Only the nested widget reference is stored, and this binding never touches that widget's
    // inner fields.
    target.mPipelineHeaderWidget = Utils.findRequiredViewAsType(source, R.id.vg_pipeline_header, "field 'mPipelineHeaderWidget'", PipelineHeaderWidget.class);
    target.mPipelineTitle = Utils.findRequiredViewAsType(source, R.id.tv_pipeline_title, "field 'mPipelineTitle'", CustomTextView.class);
    target.mPipelineAcu = Utils.findRequiredViewAsType(source, R.id.tv_pipeline_acu, "field 'mPipelineAcu'", CustomTextView.class);
    target.mCenteredProgressBarWidget = Utils.findRequiredViewAsType(source, R.id.progress_pipeline, "field 'mCenteredProgressBarWidget'", CenteredProgressBarWidget.class);
  }

  @Override
  public void unbind() {
    PipelineRowWidget target = this.target;
    // Clearing this.target before the fields makes any later unbind on this instance throw instead
    // of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPipelineTop = null;
    target.mPipelineHeaderWidget = null;
    target.mPipelineTitle = null;
    target.mPipelineAcu = null;
    target.mCenteredProgressBarWidget = null;
  }
}
