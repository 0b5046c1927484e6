/*
 * Binds the map widget layout, whose LinearLayout root holds a Google Maps MapView, image views,
 * address and distance texts, geolocation rows, a progress bar and several buttons, and exposes
 * each as a final field. Both inflate overloads and direct callers of bind go through the same
 * lookup. bind resolves all 28 children by id one after another, throwing at the first one not
 * found, and only then calls the private constructor. Once an instance exists every field is
 * non-null, and the object keeps nothing beyond these view references.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.details.widgets.UIButton;
import com.veldatia.forcemanager.ui.details.widgets.UILogoTime;
import com.veldatia.forcemanager.ui.details.widgets.UITextValue;
import com.veldatia.forcemanager.ui.details.widgets.UITitle;
import com.veldatia.forcemanager.ui.widget.CustomImageView;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class WidgetMapBaseBinding implements ViewBinding {
  /**
   * The layout's own root; geolocationDetailInfo and mapinfo are LinearLayout descendants found by
   * id, not this view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView addlocation;

  @NonNull
  public final RelativeLayout buttonsbar;

  /**
   * deleteAddressButton, editAddressButton, locationButton and showTimeButton share the UIButton
   * type, so only the id each was found by tells them apart.
   */
  @NonNull
  public final UIButton deleteAddressButton;

  @NonNull
  public final CustomTextView direccionmap;

  @NonNull
  public final CustomTextView distanciatext;

  @NonNull
  public final CustomTextView distanciavalue;

  @NonNull
  public final View divider;

  @NonNull
  public final UILogoTime driveduration;

  @NonNull
  public final UIButton editAddressButton;

  @NonNull
  public final View empty;

  @NonNull
  public final View emptymap;

  /**
   * The four UITextValue fields and the geolocationDetailInfo layout all come from ids with the
   * geolocation_ prefix; snake_case ids map to camelCase fields, so search the layout by id, not
   * by field name.
   */
  @NonNull
  public final UITextValue geolocationAccuracyInfo;

  @NonNull
  public final UITextValue geolocationCheckInOutOfRangeDistance;

  @NonNull
  public final UITextValue geolocationCoordinatesInfo;

  @NonNull
  public final LinearLayout geolocationDetailInfo;

  @NonNull
  public final UITextValue geolocationLastUpdatedInfo;

  @NonNull
  public final UIButton locationButton;

  @NonNull
  public final RelativeLayout mapacomplete;

  @NonNull
  public final CustomImageView mapimageview;

  @NonNull
  public final LinearLayout mapinfo;

  @NonNull
  public final RelativeLayout maplayout;

  /**
   * As a Google Maps MapView, this view shows no map until its host forwards lifecycle calls such
   * as onCreate and onResume to it.
   */
  @NonNull
  public final MapView mapviewLite;

  @NonNull
  public final ImageView marker;

  @NonNull
  public final ImageView navigation;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final UIButton showTimeButton;

  @NonNull
  public final UITitle titleMap;

  @NonNull
  public final UILogoTime walkduration;

  /**
   * Many parameters share a type, such as four UIButton, four UITextValue, four CustomTextView,
   * three View and three RelativeLayout. Swapping two of them still compiles and silently wires a
   * field to the wrong view, so keep this order matched with the call in bind.
   */
  private WidgetMapBaseBinding(@NonNull LinearLayout rootView, @NonNull CustomTextView addlocation,
      @NonNull RelativeLayout buttonsbar, @NonNull UIButton deleteAddressButton,
      @NonNull CustomTextView direccionmap, @NonNull CustomTextView distanciatext,
      @NonNull CustomTextView distanciavalue, @NonNull View divider,
      @NonNull UILogoTime driveduration, @NonNull UIButton editAddressButton, @NonNull View empty,
      @NonNull View emptymap, @NonNull UITextValue geolocationAccuracyInfo,
      @NonNull UITextValue geolocationCheckInOutOfRangeDistance,
      @NonNull UITextValue geolocationCoordinatesInfo,
      @NonNull LinearLayout geolocationDetailInfo,
      @NonNull UITextValue geolocationLastUpdatedInfo, @NonNull UIButton locationButton,
      @NonNull RelativeLayout mapacomplete, @NonNull CustomImageView mapimageview,
      @NonNull LinearLayout mapinfo, @NonNull RelativeLayout maplayout,
      @NonNull MapView mapviewLite, @NonNull ImageView marker, @NonNull ImageView navigation,
      @NonNull ProgressBar progressBar, @NonNull UIButton showTimeButton, @NonNull UITitle titleMap,
      @NonNull UILogoTime walkduration) {
    this.rootView = rootView;
    this.addlocation = addlocation;
    this.buttonsbar = buttonsbar;
    this.deleteAddressButton = deleteAddressButton;
    this.direccionmap = direccionmap;
    this.distanciatext = distanciatext;
    this.distanciavalue = distanciavalue;
    this.divider = divider;
    this.driveduration = driveduration;
    this.editAddressButton = editAddressButton;
    this.empty = empty;
    this.emptymap = emptymap;
    this.geolocationAccuracyInfo = geolocationAccuracyInfo;
    this.geolocationCheckInOutOfRangeDistance = geolocationCheckInOutOfRangeDistance;
    this.geolocationCoordinatesInfo = geolocationCoordinatesInfo;
    this.geolocationDetailInfo = geolocationDetailInfo;
    this.geolocationLastUpdatedInfo = geolocationLastUpdatedInfo;
    this.locationButton = locationButton;
    this.mapacomplete = mapacomplete;
    this.mapimageview = mapimageview;
    this.mapinfo = mapinfo;
    this.maplayout = maplayout;
    this.mapviewLite = mapviewLite;
    this.marker = marker;
    this.navigation = navigation;
    this.progressBar = progressBar;
    this.showTimeButton = showTimeButton;
    this.titleMap = titleMap;
    this.walkduration = walkduration;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetMapBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach give a detached root with no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetMapBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so inflate returns this layout's LinearLayout root even when parent is
    // given. Passing true would return parent, and bind would then search the wrong tree and cast
    // the wrong view.
    View root = inflater.inflate(R.layout.widget_map_base, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetMapBaseBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    // Checks run in alphabetical order of id name, not layout order. For example, a layout with
    // addlocation but no buttonsbar leaves id at buttonsbar and skips the other 26 lookups.
    missingId: {
      id = R.id.addlocation;
      // The lookup's result type is inferred from the variable, so a view of another class under
      // this id throws ClassCastException here rather than taking the missing-id path.
      CustomTextView addlocation = ViewBindings.findChildViewById(rootView, id);
      if (addlocation == null) {
        break missingId;
      }

      id = R.id.buttonsbar;
      RelativeLayout buttonsbar = ViewBindings.findChildViewById(rootView, id);
      if (buttonsbar == null) {
        break missingId;
      }

      id = R.id.deleteAddressButton;
      UIButton deleteAddressButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteAddressButton == null) {
        break missingId;
      }

      id = R.id.direccionmap;
      CustomTextView direccionmap = ViewBindings.findChildViewById(rootView, id);
      if (direccionmap == null) {
        break missingId;
      }

      id = R.id.distanciatext;
      CustomTextView distanciatext = ViewBindings.findChildViewById(rootView, id);
      if (distanciatext == null) {
        break missingId;
      }

      id = R.id.distanciavalue;
      CustomTextView distanciavalue = ViewBindings.findChildViewById(rootView, id);
      if (distanciavalue == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.driveduration;
      UILogoTime driveduration = ViewBindings.findChildViewById(rootView, id);
      if (driveduration == null) {
        break missingId;
      }

      id = R.id.editAddressButton;
      UIButton editAddressButton = ViewBindings.findChildViewById(rootView, id);
      if (editAddressButton == null) {
        break missingId;
      }

      id = R.id.empty;
      View empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.emptymap;
      View emptymap = ViewBindings.findChildViewById(rootView, id);
      if (emptymap == null) {
        break missingId;
      }

      // From here ids switch to snake_case: geolocation_accuracy_info becomes the field
      // geolocationAccuracyInfo.
      id = R.id.geolocation_accuracy_info;
      UITextValue geolocationAccuracyInfo = ViewBindings.findChildViewById(rootView, id);
      if (geolocationAccuracyInfo == null) {
        break missingId;
      }

      id = R.id.geolocation_check_in_out_of_range_distance;
      UITextValue geolocationCheckInOutOfRangeDistance = ViewBindings.findChildViewById(rootView, id);
      if (geolocationCheckInOutOfRangeDistance == null) {
        break missingId;
      }

      id = R.id.geolocation_coordinates_info;
      UITextValue geolocationCoordinatesInfo = ViewBindings.findChildViewById(rootView, id);
      if (geolocationCoordinatesInfo == null) {
        break missingId;
      }

      id = R.id.geolocation_detail_info;
      LinearLayout geolocationDetailInfo = ViewBindings.findChildViewById(rootView, id);
      if (geolocationDetailInfo == null) {
        break missingId;
      }

      id = R.id.geolocation_last_updated_info;
      UITextValue geolocationLastUpdatedInfo = ViewBindings.findChildViewById(rootView, id);
      if (geolocationLastUpdatedInfo == null) {
        break missingId;
      }

      id = R.id.locationButton;
      UIButton locationButton = ViewBindings.findChildViewById(rootView, id);
      if (locationButton == null) {
        break missingId;
      }

      id = R.id.mapacomplete;
      RelativeLayout mapacomplete = ViewBindings.findChildViewById(rootView, id);
      if (mapacomplete == null) {
        break missingId;
      }

      id = R.id.mapimageview;
      CustomImageView mapimageview = ViewBindings.findChildViewById(rootView, id);
      if (mapimageview == null) {
        break missingId;
      }

      id = R.id.mapinfo;
      LinearLayout mapinfo = ViewBindings.findChildViewById(rootView, id);
      if (mapinfo == null) {
        break missingId;
      }

      id = R.id.maplayout;
      RelativeLayout maplayout = ViewBindings.findChildViewById(rootView, id);
      if (maplayout == null) {
        break missingId;
      }

      // The id mapview_lite maps to the field mapviewLite; renaming the id in the layout changes
      // the R constant this line depends on.
      id = R.id.mapview_lite;
      MapView mapviewLite = ViewBindings.findChildViewById(rootView, id);
      if (mapviewLite == null) {
        break missingId;
      }

      id = R.id.marker;
      ImageView marker = ViewBindings.findChildViewById(rootView, id);
      if (marker == null) {
        break missingId;
      }

      id = R.id.navigation;
      ImageView navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.showTimeButton;
      UIButton showTimeButton = ViewBindings.findChildViewById(rootView, id);
      if (showTimeButton == null) {
        break missingId;
      }

      id = R.id.title_map;
      UITitle titleMap = ViewBindings.findChildViewById(rootView, id);
      if (titleMap == null) {
        break missingId;
      }

      id = R.id.walkduration;
      UILogoTime walkduration = ViewBindings.findChildViewById(rootView, id);
      if (walkduration == null) {
        break missingId;
      }

      // Reached only after all 28 lookups succeed; a root that is not a LinearLayout throws
      // ClassCastException here. Argument order must match the constructor's parameter order.
      return new WidgetMapBaseBinding((LinearLayout) rootView, addlocation, buttonsbar,
          deleteAddressButton, direccionmap, distanciatext, distanciavalue, divider, driveduration,
          editAddressButton, empty, emptymap, geolocationAccuracyInfo,
          geolocationCheckInOutOfRangeDistance, geolocationCoordinatesInfo, geolocationDetailInfo,
          geolocationLastUpdatedInfo, locationButton, mapacomplete, mapimageview, mapinfo,
          maplayout, mapviewLite, marker, navigation, progressBar, showTimeButton, titleMap,
          walkduration);
    }
    // With buttonsbar missing, the message reads "Missing required view with ID: " followed by the
    // app package, then ":id/buttonsbar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
