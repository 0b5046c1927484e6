/*
 * Holds typed references to the views of the environment options layout, so callers need no
 * repeated id lookups. Callers get an instance in one of two ways: through either inflate method,
 * both of which end in bind, or by passing an already inflated root to bind directly. bind finds
 * the inner LinearLayout and the title view under the root. It throws a NullPointerException
 * naming the first id it cannot find, so every public field is non-null once an instance exists.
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

public final class LayoutEnvironmentOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout environmentOptionsLayout;

  @NonNull
  public final CustomTextView environmentOptionsTitle;

  private LayoutEnvironmentOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout environmentOptionsLayout,
      @NonNull CustomTextView environmentOptionsTitle) {
    this.rootView = rootView;
    this.environmentOptionsLayout = environmentOptionsLayout;
    this.environmentOptionsTitle = environmentOptionsTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEnvironmentOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEnvironmentOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but attachment is always false here, so the inflater can give the root
    // the parent's layout params while the attach step stays below. Because of that step,
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_environment_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEnvironmentOptionsBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being looked up, so a break out of this block leaves the missing id
    // in it for the message below.
    missingId: {
      id = R.id.environmentOptionsLayout;
      LinearLayout environmentOptionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (environmentOptionsLayout == null) {
        break missingId;
      }

      id = R.id.environment_options_title;
      CustomTextView environmentOptionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (environmentOptionsTitle == null) {
        break missingId;
      }

      return new LayoutEnvironmentOptionsBinding((LinearLayout) rootView, environmentOptionsLayout,
          environmentOptionsTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
