/*
 * Binds the filter_selector_widget layout: a RelativeLayout root with a title, a CustomTextView
 * field named editTextSelector, arrow and clear image buttons, and a divider. Callers use either
 * inflate overload, both of which end in bind, or call bind directly on an existing view. bind
 * looks up the five children in order and builds the binding only when all are found. Otherwise it
 * throws a NullPointerException whose message carries the resource name of the first absent id.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class FilterSelectorWidgetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton arrowRightSelector;

  @NonNull
  public final ImageButton clearSelector;

  @NonNull
  public final View divider;

  /**
   * The view under R.id.editText_selector must be a CustomTextView, or the assignment in bind
   * fails with ClassCastException.
   */
  @NonNull
  public final CustomTextView editTextSelector;

  @NonNull
  public final CustomTextView titleSelector;

  /**
   * Private; bind is the only caller and passes only non-null views.
   */
  private FilterSelectorWidgetBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton arrowRightSelector, @NonNull ImageButton clearSelector,
      @NonNull View divider, @NonNull CustomTextView editTextSelector,
      @NonNull CustomTextView titleSelector) {
    this.rootView = rootView;
    this.arrowRightSelector = arrowRightSelector;
    this.clearSelector = clearSelector;
    this.divider = divider;
    this.editTextSelector = editTextSelector;
    this.titleSelector = titleSelector;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterSelectorWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterSelectorWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and attached by hand, so parent only contributes layout params
    // unless attachToParent is true. In that case parent must be non-null.
    View root = inflater.inflate(R.layout.filter_selector_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterSelectorWidgetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // When any lookup returns null, control jumps past the return to the throw below, with id
    // still holding the failed lookup. For example, a layout lacking clear_selector fails on the
    // second step and reports clear_selector.
    missingId: {
      id = R.id.arrow_right_selector;
      ImageButton arrowRightSelector = ViewBindings.findChildViewById(rootView, id);
      if (arrowRightSelector == null) {
        break missingId;
      }

      id = R.id.clear_selector;
      ImageButton clearSelector = ViewBindings.findChildViewById(rootView, id);
      if (clearSelector == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.editText_selector;
      CustomTextView editTextSelector = ViewBindings.findChildViewById(rootView, id);
      if (editTextSelector == null) {
        break missingId;
      }

      id = R.id.title_selector;
      CustomTextView titleSelector = ViewBindings.findChildViewById(rootView, id);
      if (titleSelector == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout.
      return new FilterSelectorWidgetBinding((RelativeLayout) rootView, arrowRightSelector,
          clearSelector, divider, editTextSelector, titleSelector);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
