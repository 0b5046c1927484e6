/*
 * Binds the boolean filter-value layout: a LinearLayout root holding one SwitchWidget. inflate
 * builds the tree from the layout resource, and bind finds the switch by id and wraps it with the
 * root. If the switch is absent, bind throws instead of returning, so callers never see a holder
 * with a null field.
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
import com.veldatia.forcemanager2.ui.views.widgets.filters.items.SwitchWidget;

public final class FragmentAdditionalFilterBooleanValueSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchWidget additionalFilterBooleanValueSwitch;

  private FragmentAdditionalFilterBooleanValueSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchWidget additionalFilterBooleanValueSwitch) {
    this.rootView = rootView;
    this.additionalFilterBooleanValueSwitch = additionalFilterBooleanValueSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAdditionalFilterBooleanValueSelectionBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAdditionalFilterBooleanValueSelectionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding manually gives the root its parent-based layout
    // params in both cases; a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.fragment_additional_filter_boolean_value_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAdditionalFilterBooleanValueSelectionBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      // The one lookup; a miss jumps past the constructor straight to the error path.
      id = R.id.additional_filter_boolean_value_switch;
      SwitchWidget additionalFilterBooleanValueSwitch = ViewBindings.findChildViewById(rootView, id);
      if (additionalFilterBooleanValueSwitch == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new FragmentAdditionalFilterBooleanValueSelectionBinding((LinearLayout) rootView,
          additionalFilterBooleanValueSwitch);
    }
    // Runs only after the break; getResourceName yields a
    // "package:id/additional_filter_boolean_value_switch" style name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
