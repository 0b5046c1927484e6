/*
 * Binds the date filter-value layout: a LinearLayout root containing one MaxMinDateWidget. inflate
 * turns the layout resource into a view tree and passes it to bind. bind finds the widget by id
 * and returns the holder, or throws an exception naming the absent id. The holder's fields are
 * final and non-null once built.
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
import com.veldatia.forcemanager2.ui.views.widgets.filters.items.MaxMinDateWidget;

public final class FragmentAdditionalFilterDateValueSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaxMinDateWidget additionalFilterDateSelection;

  private FragmentAdditionalFilterDateValueSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull MaxMinDateWidget additionalFilterDateSelection) {
    this.rootView = rootView;
    this.additionalFilterDateSelection = additionalFilterDateSelection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAdditionalFilterDateValueSelectionBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAdditionalFilterDateValueSelectionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by the explicit addView below, not by the inflater, so the root
    // picks up parent layout params either way; a null parent with true fails there.
    View root = inflater.inflate(R.layout.fragment_additional_filter_date_value_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAdditionalFilterDateValueSelectionBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      // Only one view is required, so a break here always reports
      // additional_filter_date_selection.
      id = R.id.additional_filter_date_selection;
      MaxMinDateWidget additionalFilterDateSelection = ViewBindings.findChildViewById(rootView, id);
      if (additionalFilterDateSelection == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a LinearLayout.
      return new FragmentAdditionalFilterDateValueSelectionBinding((LinearLayout) rootView,
          additionalFilterDateSelection);
    }
    // getResourceName turns the numeric id into a "package:id/name" string; an id unknown to the
    // resources would throw Resources.NotFoundException here instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
