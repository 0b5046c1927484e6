/*
 * Binds a snackbar layout whose LinearLayout root holds an ImageView, a plain TextView and a
 * CustomTextView. inflate hands the inflated root to bind, which finds the three children, takes
 * the root by cast, and either builds the binding or throws a NullPointerException naming the
 * missing id.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class GoalFeedbackSnackbarLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView image;

  /**
   * An alias of the root, since bind stores the same LinearLayout both here and in rootView.
   */
  @NonNull
  public final LinearLayout snackLayout;

  @NonNull
  public final TextView text;

  @NonNull
  public final CustomTextView title;

  private GoalFeedbackSnackbarLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView image, @NonNull LinearLayout snackLayout, @NonNull TextView text,
      @NonNull CustomTextView title) {
    this.rootView = rootView;
    this.image = image;
    this.snackLayout = snackLayout;
    this.text = text;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GoalFeedbackSnackbarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoalFeedbackSnackbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; when attachToParent is true it must be non-null for
    // the addView below.
    View root = inflater.inflate(R.layout.goal_feedback_snackbar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoalFeedbackSnackbarLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The root is taken by cast because findChildViewById skips it; a root that is not a
      // LinearLayout throws ClassCastException here, after image is found but before text is
      // checked.
      LinearLayout snackLayout = (LinearLayout) rootView;

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.title;
      CustomTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast here repeats the one above on the same object, so it cannot fail once that one
      // succeeded.
      return new GoalFeedbackSnackbarLayoutBinding((LinearLayout) rootView, image, snackLayout, text,
          title);
    }
    // Only the first of image, text and title found missing is reported, in that order, e.g.
    // "com.veldatia.forcemanager:id/text".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
