/*
 * Binds companies_map_location, a CoordinatorLayout screen holding a toolbar, a MapView, a
 * progress bar and a location panel with icon, text, distance and help text. bind looks up ten
 * children in a fixed order and stops at the first absent one, reporting its resource name;
 * rootContainer is the root itself. Callers reach bind through either inflate overload or by
 * passing an already inflated view, and receive a holder whose fields are all set.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class CompaniesMapLocationBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout collapsed;

  @NonNull
  public final CustomTextView distanceText;

  @NonNull
  public final CustomTextView helptext;

  @NonNull
  public final LinearLayout helptextLayout;

  @NonNull
  public final ImageView locationIcon;

  @NonNull
  public final CustomTextView locationText;

  @NonNull
  public final RelativeLayout mainParentView;

  /**
   * The map view is only held here; this class forwards no lifecycle calls to it, so that is left
   * to whoever owns the binding.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Same object as rootView; both getRoot and this field give the CoordinatorLayout passed to
   * bind.
   */
  @NonNull
  public final CoordinatorLayout rootContainer;

  @NonNull
  public final Toolbar toolbar;

  private CompaniesMapLocationBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout collapsed, @NonNull CustomTextView distanceText,
      @NonNull CustomTextView helptext, @NonNull LinearLayout helptextLayout,
      @NonNull ImageView locationIcon, @NonNull CustomTextView locationText,
      @NonNull RelativeLayout mainParentView, @NonNull MapView mapView,
      @NonNull ProgressBar progressBar, @NonNull CoordinatorLayout rootContainer,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.collapsed = collapsed;
    this.distanceText = distanceText;
    this.helptext = helptext;
    this.helptextLayout = helptextLayout;
    this.locationIcon = locationIcon;
    this.locationText = locationText;
    this.mainParentView = mainParentView;
    this.mapView = mapView;
    this.progressBar = progressBar;
    this.rootContainer = rootContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CompaniesMapLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CompaniesMapLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always uses attachToRoot false, so the inflater returns the new root rather than
    // parent, and bind needs that root to search.
    View root = inflater.inflate(R.layout.companies_map_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompaniesMapLocationBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every search, so on break it holds exactly the ID that came back
    // null; children found earlier are discarded with the block's locals.
    missingId: {
      id = R.id.collapsed;
      LinearLayout collapsed = ViewBindings.findChildViewById(rootView, id);
      if (collapsed == null) {
        break missingId;
      }

      id = R.id.distance_text;
      CustomTextView distanceText = ViewBindings.findChildViewById(rootView, id);
      if (distanceText == null) {
        break missingId;
      }

      id = R.id.helptext;
      CustomTextView helptext = ViewBindings.findChildViewById(rootView, id);
      if (helptext == null) {
        break missingId;
      }

      id = R.id.helptext_layout;
      LinearLayout helptextLayout = ViewBindings.findChildViewById(rootView, id);
      if (helptextLayout == null) {
        break missingId;
      }

      id = R.id.location_icon;
      ImageView locationIcon = ViewBindings.findChildViewById(rootView, id);
      if (locationIcon == null) {
        break missingId;
      }

      id = R.id.location_text;
      CustomTextView locationText = ViewBindings.findChildViewById(rootView, id);
      if (locationText == null) {
        break missingId;
      }

      id = R.id.main_parent_view;
      RelativeLayout mainParentView = ViewBindings.findChildViewById(rootView, id);
      if (mainParentView == null) {
        break missingId;
      }

      // A view with this ID but of another class is not treated as missing: the assignment to
      // MapView throws ClassCastException instead.
      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root is cast in the middle of the lookups, so a wrong root type throws
      // ClassCastException only after the first nine children were found.
      CoordinatorLayout rootContainer = (CoordinatorLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new CompaniesMapLocationBinding((CoordinatorLayout) rootView, collapsed, distanceText,
          helptext, helptextLayout, locationIcon, locationText, mainParentView, mapView,
          progressBar, rootContainer, toolbar);
    }
    // Example: a layout lacking helptext_layout passes collapsed, distance_text and helptext, then
    // breaks with id set to R.id.helptext_layout, and the message ends in that entry's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
