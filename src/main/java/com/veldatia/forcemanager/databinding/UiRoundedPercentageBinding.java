/*
 * Gives typed access to the ui_rounded_percentage layout: a CustomTextView, an AutofitTextView and
 * a RoundProgressView inside a RelativeLayout root. inflate builds the layout and passes its root
 * to bind, and bind can also be called on a root inflated elsewhere. The lookups run in a fixed
 * order and stop at the first missing id, which a NullPointerException names, so none of the three
 * public fields is ever null on a returned binding.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.RoundProgressView;
import com.veldatia.forcemanager.ui.widget.custom.AutofitTextView;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class UiRoundedPercentageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomTextView detailQuickEditButton;

  @NonNull
  public final AutofitTextView widgetFolderTopDetailAmountPercentage;

  @NonNull
  public final RoundProgressView widgetFolderTopDetailRoundProgressView;

  private UiRoundedPercentageBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomTextView detailQuickEditButton,
      @NonNull AutofitTextView widgetFolderTopDetailAmountPercentage,
      @NonNull RoundProgressView widgetFolderTopDetailRoundProgressView) {
    this.rootView = rootView;
    this.detailQuickEditButton = detailQuickEditButton;
    this.widgetFolderTopDetailAmountPercentage = widgetFolderTopDetailAmountPercentage;
    this.widgetFolderTopDetailRoundProgressView = widgetFolderTopDetailRoundProgressView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiRoundedPercentageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiRoundedPercentageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that this call returns the layout's own root; with
    // true, it would return parent. Attaching is done by hand on the next lines.
    View root = inflater.inflate(R.layout.ui_rounded_percentage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiRoundedPercentageBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Each lookup sets id before it searches, and break leaves the block with that id still set.
    // Example: if the percentage text is missing, id still holds
    // R.id.widget_folder_top_detail_amount_percentage when control drops to the throw below, and
    // the progress view is never looked up.
    missingId: {
      id = R.id.detail_quick_edit_button;
      CustomTextView detailQuickEditButton = ViewBindings.findChildViewById(rootView, id);
      if (detailQuickEditButton == null) {
        break missingId;
      }

      id = R.id.widget_folder_top_detail_amount_percentage;
      AutofitTextView widgetFolderTopDetailAmountPercentage = ViewBindings.findChildViewById(rootView, id);
      if (widgetFolderTopDetailAmountPercentage == null) {
        break missingId;
      }

      id = R.id.widget_folder_top_detail_roundProgressView;
      RoundProgressView widgetFolderTopDetailRoundProgressView = ViewBindings.findChildViewById(rootView, id);
      if (widgetFolderTopDetailRoundProgressView == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, so a root of the wrong class is reported
      // only after all three children have been found.
      return new UiRoundedPercentageBinding((RelativeLayout) rootView, detailQuickEditButton,
          widgetFolderTopDetailAmountPercentage, widgetFolderTopDetailRoundProgressView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
