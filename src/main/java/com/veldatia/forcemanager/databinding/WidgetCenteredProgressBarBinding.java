/*
 * Gives typed access to the three progress views of the widget_centered_progress_bar layout, whose
 * root is a LinearLayout. Both inflate overloads create the view tree and pass it to bind, and
 * bind can also wrap a tree inflated elsewhere. bind looks up the start, center and end views by
 * id and builds the holder only when all three are found. Because every field is final, the holder
 * always refers to the tree it was bound to.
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

public final class WidgetCenteredProgressBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View viewCenterProgress;

  @NonNull
  public final View viewEndProgress;

  @NonNull
  public final View viewStartProgress;

  private WidgetCenteredProgressBarBinding(@NonNull LinearLayout rootView,
      @NonNull View viewCenterProgress, @NonNull View viewEndProgress,
      @NonNull View viewStartProgress) {
    this.rootView = rootView;
    this.viewCenterProgress = viewCenterProgress;
    this.viewEndProgress = viewEndProgress;
    this.viewStartProgress = viewStartProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetCenteredProgressBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetCenteredProgressBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach the view, so the parent only supplies layout
    // parameters and the call returns the inflated root that bind needs. Attaching is left to
    // addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.widget_centered_progress_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetCenteredProgressBarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id before searching, so breaking out of this block leaves id set to
    // the first view that was not found. For example, a tree without view_end_progress passes the
    // first check, stops at the second, and the exception message names view_end_progress.
    missingId: {
      id = R.id.view_center_progress;
      View viewCenterProgress = ViewBindings.findChildViewById(rootView, id);
      if (viewCenterProgress == null) {
        break missingId;
      }

      id = R.id.view_end_progress;
      View viewEndProgress = ViewBindings.findChildViewById(rootView, id);
      if (viewEndProgress == null) {
        break missingId;
      }

      id = R.id.view_start_progress;
      View viewStartProgress = ViewBindings.findChildViewById(rootView, id);
      if (viewStartProgress == null) {
        break missingId;
      }

      return new WidgetCenteredProgressBarBinding((LinearLayout) rootView, viewCenterProgress,
          viewEndProgress, viewStartProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
