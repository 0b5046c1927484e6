/*
 * Binds the text filter-value layout: a LinearLayout root containing one FilterTextView. inflate
 * turns the layout resource into a tree and delegates to bind. bind finds the text view by id and
 * returns the holder, or throws an exception naming the missing id.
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
import com.veldatia.forcemanager.ui.crud.components_widget.FilterTextView;

public final class FragmentAdditionalFilterTextValueSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FilterTextView additionalFilterTextValue;

  private FragmentAdditionalFilterTextValueSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull FilterTextView additionalFilterTextValue) {
    this.rootView = rootView;
    this.additionalFilterTextValue = additionalFilterTextValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAdditionalFilterTextValueSelectionBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAdditionalFilterTextValueSelectionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the parent only contributes layout params; attaching is done
    // separately below and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_additional_filter_text_value_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAdditionalFilterTextValueSelectionBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      // A single lookup: on a miss, id already holds this resource and the error path names it.
      id = R.id.additional_filter_text_value;
      FilterTextView additionalFilterTextValue = ViewBindings.findChildViewById(rootView, id);
      if (additionalFilterTextValue == null) {
        break missingId;
      }

      // Throws ClassCastException when the layout root is not a LinearLayout, even though the text
      // view was found.
      return new FragmentAdditionalFilterTextValueSelectionBinding((LinearLayout) rootView,
          additionalFilterTextValue);
    }
    // e.g. without the text view, the message becomes "Missing required view with ID:
    // <package>:id/additional_filter_text_value".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
