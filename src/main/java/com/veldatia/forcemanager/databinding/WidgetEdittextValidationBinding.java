/*
 * Wraps the widget_edittext_validation layout, whose root is a LinearLayout, and gives typed
 * access to its clearable edit text and its error text view. Both inflate overloads end in bind.
 * Callers that already hold an inflated view can call bind directly. bind resolves each required
 * child by id and throws as soon as one is absent, so a returned binding always has every field
 * set.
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
import com.veldatia.forcemanager.ui.ClearableEditText;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class WidgetEdittextValidationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ClearableEditText edittext;

  @NonNull
  public final CustomTextView errorText;

  private WidgetEdittextValidationBinding(@NonNull LinearLayout rootView,
      @NonNull ClearableEditText edittext, @NonNull CustomTextView errorText) {
    this.rootView = rootView;
    this.edittext = edittext;
    this.errorText = errorText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetEdittextValidationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetEdittextValidationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. Attaching happens only through addView below, so
    // passing attachToParent as true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.widget_edittext_validation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetEdittextValidationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before each lookup, so when a break leaves the block it still holds the id of
    // the view that was not found. That id is what the exception names. The cast to LinearLayout
    // throws ClassCastException if the layout's root is some other type.
    missingId: {
      id = R.id.edittext;
      ClearableEditText edittext = ViewBindings.findChildViewById(rootView, id);
      if (edittext == null) {
        break missingId;
      }

      id = R.id.error_text;
      CustomTextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      return new WidgetEdittextValidationBinding((LinearLayout) rootView, edittext, errorText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
