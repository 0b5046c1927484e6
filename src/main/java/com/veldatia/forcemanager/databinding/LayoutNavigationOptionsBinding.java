/*
 * Binds the navigation options layout, a LinearLayout root with two CustomTextView entries.
 * inflate builds the view tree and passes its root to bind. bind finds both entries by id and
 * throws a NullPointerException with the resource name of the first one missing, so a built
 * binding always has both.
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

public final class LayoutNavigationOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView layoutNavigationOptionsMaps;

  @NonNull
  public final CustomTextView layoutNavigationOptionsWaze;

  private LayoutNavigationOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView layoutNavigationOptionsMaps,
      @NonNull CustomTextView layoutNavigationOptionsWaze) {
    this.rootView = rootView;
    this.layoutNavigationOptionsMaps = layoutNavigationOptionsMaps;
    this.layoutNavigationOptionsWaze = layoutNavigationOptionsWaze;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNavigationOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNavigationOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root is returned for bind, and attaching happens
    // below; a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.layout_navigation_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNavigationOptionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // layout_navigation_options_maps is checked first, so it is the id reported when both
      // entries are absent.
      id = R.id.layout_navigation_options_maps;
      CustomTextView layoutNavigationOptionsMaps = ViewBindings.findChildViewById(rootView, id);
      if (layoutNavigationOptionsMaps == null) {
        break missingId;
      }

      id = R.id.layout_navigation_options_waze;
      CustomTextView layoutNavigationOptionsWaze = ViewBindings.findChildViewById(rootView, id);
      if (layoutNavigationOptionsWaze == null) {
        break missingId;
      }

      // The root is cast to LinearLayout to match getRoot's return type; a different root type
      // fails here with ClassCastException.
      return new LayoutNavigationOptionsBinding((LinearLayout) rootView,
          layoutNavigationOptionsMaps, layoutNavigationOptionsWaze);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
