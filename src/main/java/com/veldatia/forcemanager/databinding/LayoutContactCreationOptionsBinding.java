/*
 * Binds the contact creation options layout: a root LinearLayout, three CustomTextView children
 * named create, import and title, and one ScanCardWidgetFM. inflate turns the layout resource into
 * views and passes the root to bind, which looks up the four children by id in a fixed order. If
 * all four are present, bind returns an instance with every field filled. If any is absent, it
 * throws with that view's resource name. getRoot returns the root view so the caller can attach
 * it.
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
import com.veldatia.forcemanager.ui.widget.ScanCardWidgetFM;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class LayoutContactCreationOptionsBinding implements ViewBinding {
  /**
   * The view bind received, returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView layoutContactCreationOptionsCreate;

  @NonNull
  public final CustomTextView layoutContactCreationOptionsImport;

  /**
   * The declared type is ScanCardWidgetFM, not CustomTextView. The generic lookup result is cast
   * to that type on assignment, so a view of another class under this id throws a
   * ClassCastException.
   */
  @NonNull
  public final ScanCardWidgetFM layoutContactCreationOptionsScan;

  @NonNull
  public final CustomTextView layoutContactCreationOptionsTitle;

  private LayoutContactCreationOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView layoutContactCreationOptionsCreate,
      @NonNull CustomTextView layoutContactCreationOptionsImport,
      @NonNull ScanCardWidgetFM layoutContactCreationOptionsScan,
      @NonNull CustomTextView layoutContactCreationOptionsTitle) {
    this.rootView = rootView;
    this.layoutContactCreationOptionsCreate = layoutContactCreationOptionsCreate;
    this.layoutContactCreationOptionsImport = layoutContactCreationOptionsImport;
    this.layoutContactCreationOptionsScan = layoutContactCreationOptionsScan;
    this.layoutContactCreationOptionsTitle = layoutContactCreationOptionsTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutContactCreationOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false). The root stays detached and gets no layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutContactCreationOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Adding to it happens below, and only when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_contact_creation_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutContactCreationOptionsBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with id set to that view's id.
    int id;
    missingId: {
      // The checks run create, import, scan, title. If create and scan are both missing, the
      // message names create, because id still holds its value when the first break happens.
      id = R.id.layout_contact_creation_options_create;
      CustomTextView layoutContactCreationOptionsCreate = ViewBindings.findChildViewById(rootView, id);
      if (layoutContactCreationOptionsCreate == null) {
        break missingId;
      }

      id = R.id.layout_contact_creation_options_import;
      CustomTextView layoutContactCreationOptionsImport = ViewBindings.findChildViewById(rootView, id);
      if (layoutContactCreationOptionsImport == null) {
        break missingId;
      }

      id = R.id.layout_contact_creation_options_scan;
      ScanCardWidgetFM layoutContactCreationOptionsScan = ViewBindings.findChildViewById(rootView, id);
      if (layoutContactCreationOptionsScan == null) {
        break missingId;
      }

      id = R.id.layout_contact_creation_options_title;
      CustomTextView layoutContactCreationOptionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutContactCreationOptionsTitle == null) {
        break missingId;
      }

      // The root is cast once every child is found, so a root that is not a LinearLayout throws a
      // ClassCastException here instead of the missing-view exception.
      return new LayoutContactCreationOptionsBinding((LinearLayout) rootView,
          layoutContactCreationOptionsCreate, layoutContactCreationOptionsImport,
          layoutContactCreationOptionsScan, layoutContactCreationOptionsTitle);
    }
    // The id is resolved to a name such as one ending in id/layout_contact_creation_options_scan,
    // and that name is appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
