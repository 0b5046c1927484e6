/*
 * Wraps the filter_maxmin_integer_widget layout and exposes its two CustomEditTextView children as
 * final fields, so callers reach them without their own lookups. Either inflate overload produces
 * a root view and hands it to bind, which is the only caller of the private constructor. bind can
 * also be used on a view inflated elsewhere. A binding exists only when both child views were
 * found.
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

public final class FilterMaxminIntegerWidgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomEditTextView maxMinEdittextFrom;

  @NonNull
  public final CustomEditTextView maxMinEdittextTo;

  /**
   * Private, so every instance comes from bind, which has already checked that both references are
   * non-null.
   */
  private FilterMaxminIntegerWidgetBinding(@NonNull LinearLayout rootView,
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
  public static FilterMaxminIntegerWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterMaxminIntegerWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching, while parent still supplies the root's
    // layout params. With attachToParent true, parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.filter_maxmin_integer_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterMaxminIntegerWidgetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the id being looked up, so when a lookup returns null and the block is left,
    // the thrown message names that view. For example, if the from field is found but the to field
    // is absent, the message names max_min_edittext_to.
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

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new FilterMaxminIntegerWidgetBinding((LinearLayout) rootView, maxMinEdittextFrom,
          maxMinEdittextTo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
