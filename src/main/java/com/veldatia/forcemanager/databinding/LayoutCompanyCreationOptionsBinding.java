/*
 * Binds the company-creation options layout: a location button, three text views, and the root
 * LinearLayout, which doubles as the popupWindow field. inflate creates the tree from
 * layout_company_creation_options and hands it to bind. bind checks the four id lookups in order
 * and either returns a binding with no null views or throws a NullPointerException naming the
 * first missing id.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.ButtonLocationWidget;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class LayoutCompanyCreationOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ButtonLocationWidget layoutCompanyCreationOptionsGeolocated;

  @NonNull
  public final CustomTextView layoutCompanyCreationOptionsNoGeolocated;

  @NonNull
  public final CustomTextView layoutCompanyCreationOptionsSearchMap;

  @NonNull
  public final CustomTextView layoutCompanyCreationOptionsTitle;

  /**
   * Same object as rootView; bind takes it from the root itself, so it has no id and is never
   * checked.
   */
  @NonNull
  public final LinearLayout popupWindow;

  private LayoutCompanyCreationOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonLocationWidget layoutCompanyCreationOptionsGeolocated,
      @NonNull CustomTextView layoutCompanyCreationOptionsNoGeolocated,
      @NonNull CustomTextView layoutCompanyCreationOptionsSearchMap,
      @NonNull CustomTextView layoutCompanyCreationOptionsTitle, @NonNull LinearLayout popupWindow) {
    this.rootView = rootView;
    this.layoutCompanyCreationOptionsGeolocated = layoutCompanyCreationOptionsGeolocated;
    this.layoutCompanyCreationOptionsNoGeolocated = layoutCompanyCreationOptionsNoGeolocated;
    this.layoutCompanyCreationOptionsSearchMap = layoutCompanyCreationOptionsSearchMap;
    this.layoutCompanyCreationOptionsTitle = layoutCompanyCreationOptionsTitle;
    this.popupWindow = popupWindow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCompanyCreationOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so no container supplies layout parameters for the root and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCompanyCreationOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false here the inflater never attaches. Attachment, when asked for, is done by addView
    // below, so the value passed to bind is always the inflated view itself rather than the
    // parent.
    View root = inflater.inflate(R.layout.layout_company_creation_options, parent, false);
    if (attachToParent) {
      // parent is marked nullable but must be non-null whenever attachToParent is true, or this
      // call fails.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCompanyCreationOptionsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.layout_company_creation_options_geolocated;
      // findViewById searches the whole subtree, so the widget may sit at any depth; if the view
      // with this id is not a ButtonLocationWidget, the assignment throws ClassCastException.
      ButtonLocationWidget layoutCompanyCreationOptionsGeolocated = rootView.findViewById(R.id.layout_company_creation_options_geolocated);
      if (layoutCompanyCreationOptionsGeolocated == null) {
        break missingId;
      }

      id = R.id.layout_company_creation_options_no_geolocated;
      CustomTextView layoutCompanyCreationOptionsNoGeolocated = rootView.findViewById(R.id.layout_company_creation_options_no_geolocated);
      if (layoutCompanyCreationOptionsNoGeolocated == null) {
        break missingId;
      }

      id = R.id.layout_company_creation_options_search_map;
      CustomTextView layoutCompanyCreationOptionsSearchMap = rootView.findViewById(R.id.layout_company_creation_options_search_map);
      if (layoutCompanyCreationOptionsSearchMap == null) {
        break missingId;
      }

      id = R.id.layout_company_creation_options_title;
      CustomTextView layoutCompanyCreationOptionsTitle = rootView.findViewById(R.id.layout_company_creation_options_title);
      if (layoutCompanyCreationOptionsTitle == null) {
        break missingId;
      }

      // Cast without a check, after the four lookups; a root that is not a LinearLayout throws
      // ClassCastException here instead of the named NullPointerException.
      LinearLayout popupWindow = (LinearLayout) rootView;

      return new LayoutCompanyCreationOptionsBinding((LinearLayout) rootView,
          layoutCompanyCreationOptionsGeolocated, layoutCompanyCreationOptionsNoGeolocated,
          layoutCompanyCreationOptionsSearchMap, layoutCompanyCreationOptionsTitle, popupWindow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
