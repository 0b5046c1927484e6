/*
 * Binds the decimal filter-value layout, whose LinearLayout root holds one MaxMinDecimalWidget.
 * inflate creates the tree and defers to bind, which finds the widget by id. bind returns a holder
 * only when the widget is present; otherwise it throws naming the missing id. Callers therefore
 * get either a complete holder or an exception, never a partly filled one.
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
import com.veldatia.forcemanager2.ui.views.widgets.filters.items.MaxMinDecimalWidget;

public final class FragmentAdditionalFilterDecimalValueSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaxMinDecimalWidget additionalFilterDecimalSelection;

  private FragmentAdditionalFilterDecimalValueSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull MaxMinDecimalWidget additionalFilterDecimalSelection) {
    this.rootView = rootView;
    this.additionalFilterDecimalSelection = additionalFilterDecimalSelection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAdditionalFilterDecimalValueSelectionBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAdditionalFilterDecimalValueSelectionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; attaching is left to the addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_additional_filter_decimal_value_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAdditionalFilterDecimalValueSelectionBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      // Sole lookup; when the widget is absent, control jumps to the error path with this id still
      // set.
      id = R.id.additional_filter_decimal_selection;
      MaxMinDecimalWidget additionalFilterDecimalSelection = ViewBindings.findChildViewById(rootView, id);
      if (additionalFilterDecimalSelection == null) {
        break missingId;
      }

      // The LinearLayout cast throws ClassCastException if the layout's root is another view type.
      return new FragmentAdditionalFilterDecimalValueSelectionBinding((LinearLayout) rootView,
          additionalFilterDecimalSelection);
    }
    // Reached only after a break; the message ends with the resource name, e.g.
    // "<package>:id/additional_filter_decimal_selection".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
