/*
 * Binds the generic filter row layout: a RelativeLayout root containing a title, a value text
 * view, a divider and a nested RelativeLayout of arrow and clear image buttons. inflate builds the
 * tree, and bind looks up the six children by id in a fixed order, reusing the root itself as
 * filterGenericRootView. The first absent child aborts construction with a NullPointerException
 * naming its id, so every field of a built instance is non-null.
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

public final class FilterGenericBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as a plain View, so any view class in the layout with this id satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageButton filterGenericArrow;

  @NonNull
  public final ImageButton filterGenericClear;

  /**
   * Same RelativeLayout as rootView, set in bind by casting the root rather than found by id.
   */
  @NonNull
  public final RelativeLayout filterGenericRootView;

  @NonNull
  public final CustomTextView filterGenericTextView;

  @NonNull
  public final CustomTextView filterGenericTitle;

  @NonNull
  public final RelativeLayout layoutButtons;

  private FilterGenericBinding(@NonNull RelativeLayout rootView, @NonNull View divider,
      @NonNull ImageButton filterGenericArrow, @NonNull ImageButton filterGenericClear,
      @NonNull RelativeLayout filterGenericRootView,
      @NonNull CustomTextView filterGenericTextView, @NonNull CustomTextView filterGenericTitle,
      @NonNull RelativeLayout layoutButtons) {
    this.rootView = rootView;
    this.divider = divider;
    this.filterGenericArrow = filterGenericArrow;
    this.filterGenericClear = filterGenericClear;
    this.filterGenericRootView = filterGenericRootView;
    this.filterGenericTextView = filterGenericTextView;
    this.filterGenericTitle = filterGenericTitle;
    this.layoutButtons = layoutButtons;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterGenericBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterGenericBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only layout params come from parent; the view is attached by addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.filter_generic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterGenericBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run divider, arrow, clear, text view, title, buttons, and id is overwritten before
    // each. With only layout_buttons missing, five lookups pass and the message names
    // layout_buttons.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.filter_generic_arrow;
      ImageButton filterGenericArrow = ViewBindings.findChildViewById(rootView, id);
      if (filterGenericArrow == null) {
        break missingId;
      }

      id = R.id.filter_generic_clear;
      ImageButton filterGenericClear = ViewBindings.findChildViewById(rootView, id);
      if (filterGenericClear == null) {
        break missingId;
      }

      // The root is cast between lookups, so a root that is not a RelativeLayout throws
      // ClassCastException here, after divider, arrow and clear were found and before the text
      // view is checked.
      RelativeLayout filterGenericRootView = (RelativeLayout) rootView;

      id = R.id.filter_generic_textView;
      CustomTextView filterGenericTextView = ViewBindings.findChildViewById(rootView, id);
      if (filterGenericTextView == null) {
        break missingId;
      }

      id = R.id.filter_generic_title;
      CustomTextView filterGenericTitle = ViewBindings.findChildViewById(rootView, id);
      if (filterGenericTitle == null) {
        break missingId;
      }

      id = R.id.layout_buttons;
      RelativeLayout layoutButtons = ViewBindings.findChildViewById(rootView, id);
      if (layoutButtons == null) {
        break missingId;
      }

      return new FilterGenericBinding((RelativeLayout) rootView, divider, filterGenericArrow,
          filterGenericClear, filterGenericRootView, filterGenericTextView, filterGenericTitle,
          layoutButtons);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
