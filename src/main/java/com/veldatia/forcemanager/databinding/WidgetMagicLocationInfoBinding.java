/*
 * Wraps the widget_magic_location_info layout, exposing a location description, a status view of
 * type GeolocatedCountDownTextView, a time view and a time-to-arrive view. inflate creates the
 * layout and passes its root to bind. bind checks the four ids in the order the fields are
 * declared and builds the holder only when all are present. Otherwise it throws naming the first
 * missing id.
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
import com.veldatia.forcemanager.ui.widget.custom.view.geolocated_countdown_textview.GeolocatedCountDownTextView;

public final class WidgetMagicLocationInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView tvMagicLocationDescription;

  /**
   * Typed as GeolocatedCountDownTextView rather than CustomTextView, so the view under
   * tv_magic_location_status must be of that class or bind fails on the cast.
   */
  @NonNull
  public final GeolocatedCountDownTextView tvMagicLocationStatus;

  @NonNull
  public final CustomTextView tvMagicLocationTime;

  @NonNull
  public final CustomTextView tvMagicLocationTimeToArrive;

  private WidgetMagicLocationInfoBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView tvMagicLocationDescription,
      @NonNull GeolocatedCountDownTextView tvMagicLocationStatus,
      @NonNull CustomTextView tvMagicLocationTime,
      @NonNull CustomTextView tvMagicLocationTimeToArrive) {
    this.rootView = rootView;
    this.tvMagicLocationDescription = tvMagicLocationDescription;
    this.tvMagicLocationStatus = tvMagicLocationStatus;
    this.tvMagicLocationTime = tvMagicLocationTime;
    this.tvMagicLocationTimeToArrive = tvMagicLocationTimeToArrive;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetMagicLocationInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate: no parent and nothing added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetMagicLocationInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here so the layout root is returned; attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.widget_magic_location_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetMagicLocationInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tv_magic_location_description;
      CustomTextView tvMagicLocationDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvMagicLocationDescription == null) {
        break missingId;
      }

      id = R.id.tv_magic_location_status;
      // The generic lookup casts at this assignment; a plain text view under this id throws
      // ClassCastException instead of reaching the missing-view path.
      GeolocatedCountDownTextView tvMagicLocationStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvMagicLocationStatus == null) {
        break missingId;
      }

      id = R.id.tv_magic_location_time;
      CustomTextView tvMagicLocationTime = ViewBindings.findChildViewById(rootView, id);
      if (tvMagicLocationTime == null) {
        break missingId;
      }

      // Looked up last, so it is reported only when the three views before it were all found.
      id = R.id.tv_magic_location_time_to_arrive;
      CustomTextView tvMagicLocationTimeToArrive = ViewBindings.findChildViewById(rootView, id);
      if (tvMagicLocationTimeToArrive == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new WidgetMagicLocationInfoBinding((LinearLayout) rootView,
          tvMagicLocationDescription, tvMagicLocationStatus, tvMagicLocationTime,
          tvMagicLocationTimeToArrive);
    }
    // id names the first failed lookup; getResourceName gives its package:type/entry form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
