/*
 * Wraps the ui_text_searcheable_value layout, keeping its root LinearLayout, a divider and two
 * CustomTextViews named text and value. Inflating hands the new root to bind, which finds the
 * three views in that order and throws a NullPointerException naming the first one absent.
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

public final class UiTextSearcheableValueBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final CustomTextView text;

  @NonNull
  public final CustomTextView value;

  /**
   * Called only from bind, once all three lookups succeed.
   */
  private UiTextSearcheableValueBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull CustomTextView text, @NonNull CustomTextView value) {
    this.rootView = rootView;
    this.divider = divider;
    this.text = text;
    this.value = value;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiTextSearcheableValueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiTextSearcheableValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only informs the root's layout parameters. Attaching happens below
    // so that bind receives the inflated root and not the parent.
    View root = inflater.inflate(R.layout.ui_text_searcheable_value, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiTextSearcheableValueBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the first missing one is reported.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.text;
      CustomTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.value;
      CustomTextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // The cast runs last, so a root that is not a LinearLayout throws ClassCastException only
      // after all three children were found.
      return new UiTextSearcheableValueBinding((LinearLayout) rootView, divider, text, value);
    }
    // id here is the one whose lookup returned null, e.g. R.id.text when divider exists but text
    // does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
