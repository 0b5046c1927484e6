/*
 * Binds the expediente pipeline layout: a LinearLayout root containing a top RelativeLayout, a
 * header widget, a centred progress bar and two text views. inflate creates the tree, and bind
 * resolves each of the five children by id in a fixed order, stopping at the first one that is
 * absent. The constructor only stores the references, so every public field is non-null once an
 * instance exists.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;
import com.veldatia.forcemanager.ui.widget.pipeline.CenteredProgressBarWidget;
import com.veldatia.forcemanager.ui.widget.pipeline.PipelineHeaderWidget;

public final class ExpedientePipelineLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CenteredProgressBarWidget progressPipeline;

  @NonNull
  public final CustomTextView tvPipelineAcu;

  @NonNull
  public final CustomTextView tvPipelineTitle;

  @NonNull
  public final PipelineHeaderWidget vgPipelineHeader;

  @NonNull
  public final RelativeLayout vgPipelineTop;

  private ExpedientePipelineLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull CenteredProgressBarWidget progressPipeline,
      @NonNull CustomTextView tvPipelineAcu, @NonNull CustomTextView tvPipelineTitle,
      @NonNull PipelineHeaderWidget vgPipelineHeader, @NonNull RelativeLayout vgPipelineTop) {
    this.rootView = rootView;
    this.progressPipeline = progressPipeline;
    this.tvPipelineAcu = tvPipelineAcu;
    this.tvPipelineTitle = tvPipelineTitle;
    this.vgPipelineHeader = vgPipelineHeader;
    this.vgPipelineTop = vgPipelineTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpedientePipelineLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpedientePipelineLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; parent only provides layout params here,
    // and the view is added by hand below, so a true flag requires a non-null parent.
    View root = inflater.inflate(R.layout.expediente_pipeline_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpedientePipelineLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before its lookup, so a break leaves id holding the first missing view.
    // For example, if progress_pipeline and tv_pipeline_acu exist but tv_pipeline_title does not,
    // the block exits at the third check and the message names tv_pipeline_title, never reaching
    // the header or top lookups.
    missingId: {
      id = R.id.progress_pipeline;
      CenteredProgressBarWidget progressPipeline = ViewBindings.findChildViewById(rootView, id);
      if (progressPipeline == null) {
        break missingId;
      }

      id = R.id.tv_pipeline_acu;
      CustomTextView tvPipelineAcu = ViewBindings.findChildViewById(rootView, id);
      if (tvPipelineAcu == null) {
        break missingId;
      }

      id = R.id.tv_pipeline_title;
      CustomTextView tvPipelineTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPipelineTitle == null) {
        break missingId;
      }

      id = R.id.vg_pipeline_header;
      PipelineHeaderWidget vgPipelineHeader = ViewBindings.findChildViewById(rootView, id);
      if (vgPipelineHeader == null) {
        break missingId;
      }

      id = R.id.vg_pipelineTop;
      RelativeLayout vgPipelineTop = ViewBindings.findChildViewById(rootView, id);
      if (vgPipelineTop == null) {
        break missingId;
      }

      // The root is cast to LinearLayout without a check, so binding a view of another type fails
      // with a ClassCastException here, after all five lookups succeed.
      return new ExpedientePipelineLayoutBinding((LinearLayout) rootView, progressPipeline,
          tvPipelineAcu, tvPipelineTitle, vgPipelineHeader, vgPipelineTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
