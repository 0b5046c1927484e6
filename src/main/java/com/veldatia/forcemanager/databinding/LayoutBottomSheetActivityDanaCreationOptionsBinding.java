/*
 * Binds a three-view sheet layout that resolves the dana, generic and title views under a
 * LinearLayout root. It uses the same ids as the four-view creation options binding, without the
 * whatsapp one. inflate builds the tree and calls bind, which throws on the first missing view, so
 * a returned binding holds three non-null references plus the root.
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

public final class LayoutBottomSheetActivityDanaCreationOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView layoutActivityCreationOptionDana;

  @NonNull
  public final CustomTextView layoutActivityCreationOptionGeneric;

  @NonNull
  public final CustomTextView layoutActivityCreationOptionsTitle;

  /**
   * Reached only from bind, once all three lookups have succeeded.
   */
  private LayoutBottomSheetActivityDanaCreationOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView layoutActivityCreationOptionDana,
      @NonNull CustomTextView layoutActivityCreationOptionGeneric,
      @NonNull CustomTextView layoutActivityCreationOptionsTitle) {
    this.rootView = rootView;
    this.layoutActivityCreationOptionDana = layoutActivityCreationOptionDana;
    this.layoutActivityCreationOptionGeneric = layoutActivityCreationOptionGeneric;
    this.layoutActivityCreationOptionsTitle = layoutActivityCreationOptionsTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomSheetActivityDanaCreationOptionsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Leaves the root detached with no parent; the caller adds getRoot wherever it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomSheetActivityDanaCreationOptionsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps root as the layout root for bind; the optional
    // parent only shapes its layout parameters.
    View root = inflater.inflate(R.layout.layout_bottom_sheet_activity_dana_creation_options, parent, false);
    if (attachToParent) {
      // Fails with a NullPointerException if parent is null here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBottomSheetActivityDanaCreationOptionsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id.
    int id;
    missingId: {
      // The three lookups run in order. For example, a layout with none of them reports only
      // layout_activity_creation_option_dana, since the first break ends the block.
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

      id = R.id.layout_activity_creation_options_title;
      CustomTextView layoutActivityCreationOptionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutActivityCreationOptionsTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout.
      return new LayoutBottomSheetActivityDanaCreationOptionsBinding((LinearLayout) rootView,
          layoutActivityCreationOptionDana, layoutActivityCreationOptionGeneric,
          layoutActivityCreationOptionsTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the resource name of the id held at the break.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
