/*
 * Binds the widget_pipeline_header layout: a LinearLayout root holding six CustomTextView children
 * and one plain View, all found by id. inflate creates the tree, optionally attaches it to a
 * parent, and hands it to bind. bind checks the seven ids in order and throws on the first one
 * that is absent. Unlike layouts whose root doubles as a named field, here the root is reached
 * only through getRoot().
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class WidgetPipelineHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * All six text fields have the same type. Only the id used in bind distinguishes them, so
   * swapping ids in the layout would silently swap what each field shows.
   */
  @NonNull
  public final CustomTextView tvOpsValue;

  @NonNull
  public final CustomTextView tvPipelineOps;

  @NonNull
  public final CustomTextView tvPipelineTotal;

  @NonNull
  public final CustomTextView tvPipelineWeight;

  @NonNull
  public final CustomTextView tvTotalValue;

  @NonNull
  public final CustomTextView tvWeightValue;

  @NonNull
  public final View viewBottomLine;

  /**
   * Called only from bind, once every child reference is known to be non-null.
   */
  private WidgetPipelineHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView tvOpsValue, @NonNull CustomTextView tvPipelineOps,
      @NonNull CustomTextView tvPipelineTotal, @NonNull CustomTextView tvPipelineWeight,
      @NonNull CustomTextView tvTotalValue, @NonNull CustomTextView tvWeightValue,
      @NonNull View viewBottomLine) {
    this.rootView = rootView;
    this.tvOpsValue = tvOpsValue;
    this.tvPipelineOps = tvPipelineOps;
    this.tvPipelineTotal = tvPipelineTotal;
    this.tvPipelineWeight = tvPipelineWeight;
    this.tvTotalValue = tvTotalValue;
    this.tvWeightValue = tvWeightValue;
    this.viewBottomLine = viewBottomLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetPipelineHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the layout's root gets no LayoutParams from a container, and the view
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetPipelineHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. The conditional addView does that, and it needs parent to be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.widget_pipeline_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails fast: the first id whose view cannot be found becomes the exception message, and later
   * ids are not checked.
   */
  @NonNull
  public static WidgetPipelineHeaderBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds its resource id for the error below.
    int id;
    missingId: {
      // findChildViewById returns null when rootView is not a ViewGroup. A bare View passed as
      // root therefore fails right here, reported as a missing tv_ops_value.
      id = R.id.tv_ops_value;
      CustomTextView tvOpsValue = ViewBindings.findChildViewById(rootView, id);
      if (tvOpsValue == null) {
        break missingId;
      }

      id = R.id.tv_pipeline_ops;
      CustomTextView tvPipelineOps = ViewBindings.findChildViewById(rootView, id);
      if (tvPipelineOps == null) {
        break missingId;
      }

      id = R.id.tv_pipeline_total;
      CustomTextView tvPipelineTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvPipelineTotal == null) {
        break missingId;
      }

      id = R.id.tv_pipeline_weight;
      CustomTextView tvPipelineWeight = ViewBindings.findChildViewById(rootView, id);
      if (tvPipelineWeight == null) {
        break missingId;
      }

      id = R.id.tv_total_value;
      CustomTextView tvTotalValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalValue == null) {
        break missingId;
      }

      id = R.id.tv_weight_value;
      CustomTextView tvWeightValue = ViewBindings.findChildViewById(rootView, id);
      if (tvWeightValue == null) {
        break missingId;
      }

      // Typed as View, so any view class carrying this id passes the check.
      id = R.id.view_bottom_line;
      View viewBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomLine == null) {
        break missingId;
      }

      // The root is cast only at this point, after all lookups. A ViewGroup root that is not a
      // LinearLayout passes every lookup and then fails with ClassCastException here.
      return new WidgetPipelineHeaderBinding((LinearLayout) rootView, tvOpsValue, tvPipelineOps,
          tvPipelineTotal, tvPipelineWeight, tvTotalValue, tvWeightValue, viewBottomLine);
    }
    // id holds the id of the lookup that returned null, and its resource name becomes the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
