/*
 * Binds the maxmin decimal filter widget: a LinearLayout root holding two CustomEditTextView
 * fields, from and to. inflate builds the tree, and bind finds both by id, from first, then wraps
 * them with the root or throws a NullPointerException that names the first missing id.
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
import com.veldatia.forcemanager.ui.widget.custom.CustomEditTextView;

public final class FilterMaxminDecimalWidgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomEditTextView maxMinEdittextFrom;

  @NonNull
  public final CustomEditTextView maxMinEdittextTo;

  private FilterMaxminDecimalWidgetBinding(@NonNull LinearLayout rootView,
      @NonNull CustomEditTextView maxMinEdittextFrom,
      @NonNull CustomEditTextView maxMinEdittextTo) {
    this.rootView = rootView;
    this.maxMinEdittextFrom = maxMinEdittextFrom;
    this.maxMinEdittextTo = maxMinEdittextTo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterMaxminDecimalWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterMaxminDecimalWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout params here; attaching happens through addView below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.filter_maxmin_decimal_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterMaxminDecimalWidgetBinding bind(@NonNull View rootView) {
    int id;
    // Storing each id before its lookup means a miss on max_min_edittext_to leaves id equal to it.
    // The message then reads Missing required view with ID: followed by its
    // package:id/max_min_edittext_to name.
    missingId: {
      id = R.id.max_min_edittext_from;
      CustomEditTextView maxMinEdittextFrom = ViewBindings.findChildViewById(rootView, id);
      if (maxMinEdittextFrom == null) {
        break missingId;
      }

      id = R.id.max_min_edittext_to;
      CustomEditTextView maxMinEdittextTo = ViewBindings.findChildViewById(rootView, id);
      if (maxMinEdittextTo == null) {
        break missingId;
      }

      // The root cast is unchecked, so a root that is not a LinearLayout throws ClassCastException
      // here.
      return new FilterMaxminDecimalWidgetBinding((LinearLayout) rootView, maxMinEdittextFrom,
          maxMinEdittextTo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
