/*
 * Wraps layout_opportunity_creation_options: a LinearLayout root with one ButtonLocationWidget and
 * three CustomTextViews, held as public final fields. inflate builds the tree and passes it to
 * bind. bind resolves the four ids in a fixed order and calls the private constructor only when
 * all four are found. The first missing id stops the lookups and is reported by name in a
 * NullPointerException.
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
import com.veldatia.forcemanager.ui.widget.ButtonLocationWidget;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class LayoutOpportunityCreationOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field is typed as the app's ButtonLocationWidget, so the view under this id must be that
   * class or a subclass, or the lookup's assignment fails with ClassCastException.
   */
  @NonNull
  public final ButtonLocationWidget layoutOpportunityCreationOptionsGeolocated;

  @NonNull
  public final CustomTextView layoutOpportunityCreationOptionsNoGeolocated;

  @NonNull
  public final CustomTextView layoutOpportunityCreationOptionsSearchMap;

  @NonNull
  public final CustomTextView layoutOpportunityCreationOptionsTitle;

  /**
   * Three of the parameters are CustomTextViews, so swapping any two of them still compiles but
   * binds the wrong view to a field.
   */
  private LayoutOpportunityCreationOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonLocationWidget layoutOpportunityCreationOptionsGeolocated,
      @NonNull CustomTextView layoutOpportunityCreationOptionsNoGeolocated,
      @NonNull CustomTextView layoutOpportunityCreationOptionsSearchMap,
      @NonNull CustomTextView layoutOpportunityCreationOptionsTitle) {
    this.rootView = rootView;
    this.layoutOpportunityCreationOptionsGeolocated = layoutOpportunityCreationOptionsGeolocated;
    this.layoutOpportunityCreationOptionsNoGeolocated = layoutOpportunityCreationOptionsNoGeolocated;
    this.layoutOpportunityCreationOptionsSearchMap = layoutOpportunityCreationOptionsSearchMap;
    this.layoutOpportunityCreationOptionsTitle = layoutOpportunityCreationOptionsTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOpportunityCreationOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOpportunityCreationOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here; attachment happens below and needs parent to be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_opportunity_creation_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOpportunityCreationOptionsBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that, after a break, it still names the lookup
    // that failed.
    int id;
    missingId: {
      // For example, if the geolocated id is found but the no_geolocated id is not, the block
      // exits at the second check and the last two ids are never looked up.
      id = R.id.layout_opportunity_creation_options_geolocated;
      ButtonLocationWidget layoutOpportunityCreationOptionsGeolocated = ViewBindings.findChildViewById(rootView, id);
      if (layoutOpportunityCreationOptionsGeolocated == null) {
        break missingId;
      }

      id = R.id.layout_opportunity_creation_options_no_geolocated;
      CustomTextView layoutOpportunityCreationOptionsNoGeolocated = ViewBindings.findChildViewById(rootView, id);
      if (layoutOpportunityCreationOptionsNoGeolocated == null) {
        break missingId;
      }

      id = R.id.layout_opportunity_creation_options_search_map;
      CustomTextView layoutOpportunityCreationOptionsSearchMap = ViewBindings.findChildViewById(rootView, id);
      if (layoutOpportunityCreationOptionsSearchMap == null) {
        break missingId;
      }

      id = R.id.layout_opportunity_creation_options_title;
      CustomTextView layoutOpportunityCreationOptionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutOpportunityCreationOptionsTitle == null) {
        break missingId;
      }

      // All four locals are non-null at this point. The cast needs the layout's root to be a
      // LinearLayout.
      return new LayoutOpportunityCreationOptionsBinding((LinearLayout) rootView,
          layoutOpportunityCreationOptionsGeolocated, layoutOpportunityCreationOptionsNoGeolocated,
          layoutOpportunityCreationOptionsSearchMap, layoutOpportunityCreationOptionsTitle);
    }
    // getResourceName gives a "package:id/name" string, so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
