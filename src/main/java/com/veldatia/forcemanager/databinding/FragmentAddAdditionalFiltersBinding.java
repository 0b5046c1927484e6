/*
 * Inflates the additional-filters layout and exposes its RelativeLayout root plus three child
 * views (empty-result widget, progress bar, recycler view) as typed final fields. Either inflate
 * overload builds the view tree and passes it to bind. bind can also be called directly on a tree
 * inflated elsewhere. It looks the children up by id in a fixed order and constructs the holder
 * only when all three are found. Because the fields are final, a holder stays tied to the one view
 * tree it was bound to.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.lists.EmptyListWidget;

public final class FragmentAddAdditionalFiltersBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EmptyListWidget additionalFiltersLayoutNoResult;

  @NonNull
  public final ProgressBar additionalFiltersProgressbar;

  @NonNull
  public final RecyclerView additionalFiltersRecyclerview;

  private FragmentAddAdditionalFiltersBinding(@NonNull RelativeLayout rootView,
      @NonNull EmptyListWidget additionalFiltersLayoutNoResult,
      @NonNull ProgressBar additionalFiltersProgressbar,
      @NonNull RecyclerView additionalFiltersRecyclerview) {
    this.rootView = rootView;
    this.additionalFiltersLayoutNoResult = additionalFiltersLayoutNoResult;
    this.additionalFiltersProgressbar = additionalFiltersProgressbar;
    this.additionalFiltersRecyclerview = additionalFiltersRecyclerview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddAdditionalFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is inflated without parent layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddAdditionalFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater's attach flag is always false, so the parent only supplies layout params and
    // attaching happens below when requested; attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.fragment_add_additional_filters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddAdditionalFiltersBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // Each step sets id before searching, so a break leaves id on the first absent view; e.g. if
    // the progress bar is missing, id holds R.id.additional_filters_progressbar and the recycler
    // view is never searched.
    missingId: {
      id = R.id.additional_filters_layout_no_result;
      EmptyListWidget additionalFiltersLayoutNoResult = ViewBindings.findChildViewById(rootView, id);
      if (additionalFiltersLayoutNoResult == null) {
        break missingId;
      }

      id = R.id.additional_filters_progressbar;
      ProgressBar additionalFiltersProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (additionalFiltersProgressbar == null) {
        break missingId;
      }

      id = R.id.additional_filters_recyclerview;
      RecyclerView additionalFiltersRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (additionalFiltersRecyclerview == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; the cast throws ClassCastException if the
      // layout root is not a RelativeLayout.
      return new FragmentAddAdditionalFiltersBinding((RelativeLayout) rootView,
          additionalFiltersLayoutNoResult, additionalFiltersProgressbar,
          additionalFiltersRecyclerview);
    }
    // Reached only through a break; getResourceName turns the int id into a "package:id/name"
    // string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
