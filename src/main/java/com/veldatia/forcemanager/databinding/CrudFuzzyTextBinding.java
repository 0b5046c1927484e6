/*
 * Wraps the crud_fuzzy_text layout: an auto-complete search field, a clear button, a progress bar
 * and the containers around them, under a RelativeLayout root that is also exposed as background.
 * inflate builds the tree and defers to bind, which checks six children in order and throws with
 * the resource name of the first one missing. The root itself is never looked up, only cast.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.AutoFitLinearLayout;

public final class CrudFuzzyTextBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is not a child: it is the root itself, so background and getRoot() return the same
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayout background;

  @NonNull
  public final ImageButton clear;

  @NonNull
  public final AutoFitLinearLayout container;

  @NonNull
  public final View divider;

  @NonNull
  public final RelativeLayout layoutButtons;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Typed as the AppCompat auto-complete view, so the layout's searchView must be that class or a
   * subclass of it.
   */
  @NonNull
  public final AppCompatAutoCompleteTextView searchView;

  private CrudFuzzyTextBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout background, @NonNull ImageButton clear,
      @NonNull AutoFitLinearLayout container, @NonNull View divider,
      @NonNull RelativeLayout layoutButtons, @NonNull ProgressBar progressBar,
      @NonNull AppCompatAutoCompleteTextView searchView) {
    this.rootView = rootView;
    this.background = background;
    this.clear = clear;
    this.container = container;
    this.divider = divider;
    this.layoutButtons = layoutButtons;
    this.progressBar = progressBar;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CrudFuzzyTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CrudFuzzyTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent here only shapes the root's layout params, and the
    // addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.crud_fuzzy_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CrudFuzzyTextBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of another type throws ClassCastException
      // before any missing child is reported.
      RelativeLayout background = (RelativeLayout) rootView;

      // If clear is absent, id still holds R.id.clear at the break and the message names it, even
      // when later views such as searchView are missing too.
      id = R.id.clear;
      ImageButton clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.container;
      AutoFitLinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.layout_buttons;
      RelativeLayout layoutButtons = ViewBindings.findChildViewById(rootView, id);
      if (layoutButtons == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.searchView;
      AppCompatAutoCompleteTextView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      return new CrudFuzzyTextBinding((RelativeLayout) rootView, background, clear, container,
          divider, layoutButtons, progressBar, searchView);
    }
    // getResourceName turns the int id into the qualified "package:id/name" form used in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
