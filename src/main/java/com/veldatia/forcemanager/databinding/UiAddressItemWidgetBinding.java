/*
 * Binds the ui_address_item_widget layout, whose root is itself a UIAddressItem, so there are no
 * child lookups. inflate delegates to bind, which rejects a null root, casts it, and stores that
 * one view as both rootView and mainSingleAddress.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.details.widgets.UIAddressItem;

public final class UiAddressItemWidgetBinding implements ViewBinding {
  @NonNull
  private final UIAddressItem rootView;

  /**
   * Same UIAddressItem as rootView.
   */
  @NonNull
  public final UIAddressItem mainSingleAddress;

  private UiAddressItemWidgetBinding(@NonNull UIAddressItem rootView,
      @NonNull UIAddressItem mainSingleAddress) {
    this.rootView = rootView;
    this.mainSingleAddress = mainSingleAddress;
  }

  @Override
  @NonNull
  public UIAddressItem getRoot() {
    return rootView;
  }

  @NonNull
  public static UiAddressItemWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiAddressItemWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root rather than parent because attachToRoot is false; parent only
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.ui_address_item_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiAddressItemWidgetBinding bind(@NonNull View rootView) {
    // With no lookups to run, nothing else would reject a null root; a cast of null succeeds and
    // would leave both fields null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is another view type.
    UIAddressItem uIAddressItem = (UIAddressItem) rootView;

    return new UiAddressItemWidgetBinding((UIAddressItem) rootView, uIAddressItem);
  }
}
