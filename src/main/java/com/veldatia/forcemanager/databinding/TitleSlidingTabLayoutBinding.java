/*
 * Wraps the title_sliding_tab_layout tree, a LinearLayout root with two CustomTextView children
 * found by ID. Both inflate overloads build the tree and pass it to bind. bind throws a
 * NullPointerException naming the first child it cannot find, checking text1 before textfixed.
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

public final class TitleSlidingTabLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found under android.R.id.text1, so the layout must give this view the framework ID, not an app
   * ID of the same name.
   */
  @NonNull
  public final CustomTextView text1;

  @NonNull
  public final CustomTextView textfixed;

  private TitleSlidingTabLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView text1, @NonNull CustomTextView textfixed) {
    this.rootView = rootView;
    this.text1 = text1;
    this.textfixed = textfixed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleSlidingTabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleSlidingTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. When attachToParent is true, it must not be
    // null.
    View root = inflater.inflate(R.layout.title_sliding_tab_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleSlidingTabLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      // Uses the framework R class rather than the app's. If this view is missing, getResourceName
      // gives a name in the android package.
      id = android.R.id.text1;
      CustomTextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      // Checked only after text1 is found, so a layout missing both reports text1.
      id = R.id.textfixed;
      CustomTextView textfixed = ViewBindings.findChildViewById(rootView, id);
      if (textfixed == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both children are found.
      return new TitleSlidingTabLayoutBinding((LinearLayout) rootView, text1, textfixed);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
