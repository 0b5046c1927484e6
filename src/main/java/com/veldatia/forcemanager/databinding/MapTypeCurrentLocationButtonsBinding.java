/*
 * Binds the map type and current location buttons by inflating their layout straight into a parent
 * the caller supplies, rather than returning a separate root. The only inflate overload attaches
 * the inflated children to parent and then binds parent itself. As a result, the binding's root is
 * the parent view, and the three lookups search below it.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;

public final class MapTypeCurrentLocationButtonsBinding implements ViewBinding {
  /**
   * The root is typed as View, not as a layout class, because it is whatever parent or view the
   * caller passes in.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout currentLocationButton;

  @NonNull
  public final FrameLayout mapTypeButton;

  @NonNull
  public final ImageView mapTypeIcon;

  private MapTypeCurrentLocationButtonsBinding(@NonNull View rootView,
      @NonNull FrameLayout currentLocationButton, @NonNull FrameLayout mapTypeButton,
      @NonNull ImageView mapTypeIcon) {
    this.rootView = rootView;
    this.currentLocationButton = currentLocationButton;
    this.mapTypeButton = mapTypeButton;
    this.mapTypeIcon = mapTypeIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MapTypeCurrentLocationButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required, because without one the inflated children would have no view to bind
    // against.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, so calling this twice on the same parent adds
    // the buttons twice, and each lookup then returns the first match it reaches.
    inflater.inflate(R.layout.map_type_current_location_buttons, parent);
    return bind(parent);
  }

  @NonNull
  public static MapTypeCurrentLocationButtonsBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error thrown below.
    int id;
    missingId: {
      id = R.id.currentLocationButton;
      FrameLayout currentLocationButton = ViewBindings.findChildViewById(rootView, id);
      if (currentLocationButton == null) {
        break missingId;
      }

      id = R.id.mapTypeButton;
      FrameLayout mapTypeButton = ViewBindings.findChildViewById(rootView, id);
      if (mapTypeButton == null) {
        break missingId;
      }

      id = R.id.mapTypeIcon;
      ImageView mapTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (mapTypeIcon == null) {
        break missingId;
      }

      return new MapTypeCurrentLocationButtonsBinding(rootView, currentLocationButton, mapTypeButton,
          mapTypeIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
