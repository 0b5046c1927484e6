/*
 * Binds the activity creation options bottom sheet layout: inflate builds its view tree, and bind
 * pulls four required text views from under the LinearLayout root. The lookups run in the order
 * dana, generic, whatsapp, title. A binding is returned only when all four are found; the first
 * absent one ends the search and is named in a thrown NullPointerException.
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

public final class LayoutBottomSheetActivityCreationOptionsBinding implements ViewBinding {
  /**
   * Kept private; getRoot exposes it with its LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView layoutActivityCreationOptionDana;

  @NonNull
  public final CustomTextView layoutActivityCreationOptionGeneric;

  @NonNull
  public final CustomTextView layoutActivityCreationOptionWhatsapp;

  @NonNull
  public final CustomTextView layoutActivityCreationOptionsTitle;

  /**
   * Private, so a binding exists only after bind has found every view.
   */
  private LayoutBottomSheetActivityCreationOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView layoutActivityCreationOptionDana,
      @NonNull CustomTextView layoutActivityCreationOptionGeneric,
      @NonNull CustomTextView layoutActivityCreationOptionWhatsapp,
      @NonNull CustomTextView layoutActivityCreationOptionsTitle) {
    this.rootView = rootView;
    this.layoutActivityCreationOptionDana = layoutActivityCreationOptionDana;
    this.layoutActivityCreationOptionGeneric = layoutActivityCreationOptionGeneric;
    this.layoutActivityCreationOptionWhatsapp = layoutActivityCreationOptionWhatsapp;
    this.layoutActivityCreationOptionsTitle = layoutActivityCreationOptionsTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomSheetActivityCreationOptionsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates detached and with no parent, so layout_ attributes on the root element are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomSheetActivityCreationOptionsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root that bind expects, even when a
    // parent is given for layout parameters.
    View root = inflater.inflate(R.layout.layout_bottom_sheet_activity_creation_options, parent, false);
    if (attachToParent) {
      // parent must be non-null here, or this call throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBottomSheetActivityCreationOptionsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id.
    int id;
    missingId: {
      // id is updated before every lookup. For example, if only the whatsapp view is missing, dana
      // and generic succeed, id holds R.id.layout_activity_creation_option_whatsapp at the break,
      // and the title is never looked up.
      id = R.id.layout_activity_creation_option_dana;
      CustomTextView layoutActivityCreationOptionDana = ViewBindings.findChildViewById(rootView, id);
      if (layoutActivityCreationOptionDana == null) {
        break missingId;
      }

      id = R.id.layout_activity_creation_option_generic;
      CustomTextView layoutActivityCreationOptionGeneric = ViewBindings.findChildViewById(rootView, id);
      if (layoutActivityCreationOptionGeneric == null) {
        break missingId;
      }

      id = R.id.layout_activity_creation_option_whatsapp;
      CustomTextView layoutActivityCreationOptionWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (layoutActivityCreationOptionWhatsapp == null) {
        break missingId;
      }

      id = R.id.layout_activity_creation_options_title;
      CustomTextView layoutActivityCreationOptionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutActivityCreationOptionsTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is any type other than LinearLayout.
      return new LayoutBottomSheetActivityCreationOptionsBinding((LinearLayout) rootView,
          layoutActivityCreationOptionDana, layoutActivityCreationOptionGeneric,
          layoutActivityCreationOptionWhatsapp, layoutActivityCreationOptionsTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
