/*
 * Binds the integer filter-value layout, whose LinearLayout root holds one MaxMinIntegerWidget.
 * inflate builds the view tree and passes it to bind. bind looks the widget up by id and wraps it
 * with the root. A missing widget makes bind throw an exception naming the id, so no holder is
 * ever built with a null field.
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
import com.veldatia.forcemanager2.ui.views.widgets.filters.items.MaxMinIntegerWidget;

public final class FragmentAdditionalFilterIntegerValueSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaxMinIntegerWidget additionalFilterIntegerSelection;

  private FragmentAdditionalFilterIntegerValueSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull MaxMinIntegerWidget additionalFilterIntegerSelection) {
    this.rootView = rootView;
    this.additionalFilterIntegerSelection = additionalFilterIntegerSelection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAdditionalFilterIntegerValueSelectionBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAdditionalFilterIntegerValueSelectionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false for the inflater so layout params come from the parent without
    // attaching; the addView below attaches only when requested and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_additional_filter_integer_value_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAdditionalFilterIntegerValueSelectionBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      // The only required view, so this id is the one any failure reports.
      id = R.id.additional_filter_integer_selection;
      MaxMinIntegerWidget additionalFilterIntegerSelection = ViewBindings.findChildViewById(rootView, id);
      if (additionalFilterIntegerSelection == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed; otherwise a ClassCastException
      // is thrown.
      return new FragmentAdditionalFilterIntegerValueSelectionBinding((LinearLayout) rootView,
          additionalFilterIntegerSelection);
    }
    // Runs only on the break path; getResourceName converts the int id into a readable
    // "package:id/name" for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
