/*
 * Binds the widget_pipeline_header_placeholder layout, whose binding holds only its LinearLayout
 * root because bind looks up no child views.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldatia.forcemanager.R;

public final class WidgetPipelineHeaderPlaceholderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The root is the only reference kept; there are no child fields to fill.
   */
  private WidgetPipelineHeaderPlaceholderBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetPipelineHeaderPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetPipelineHeaderPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching; addView attaches it afterwards on request, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.widget_pipeline_header_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetPipelineHeaderPlaceholderBinding bind(@NonNull View rootView) {
    // With no lookups to fail, this explicit check is the only thing that stops a null root from
    // being wrapped. A cast of null would pass silently.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast is the only check on the layout's shape: a root that is not a LinearLayout throws
    // ClassCastException.
    return new WidgetPipelineHeaderPlaceholderBinding((LinearLayout) rootView);
  }
}
