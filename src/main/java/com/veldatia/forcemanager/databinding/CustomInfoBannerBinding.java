/*
 * Binds the custom_info_banner layout. Its CardView root is exposed both through getRoot and as
 * widgetAttendeeCrudInfoBanner, alongside an ImageView, the FrameLayout found by layout_icon and a
 * CustomTextView. bind looks up the three children by id and reuses the root for the card field
 * before constructing the binding. inflate wraps this after building the tree.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class CustomInfoBannerBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final FrameLayout layoutIcon;

  /**
   * This is the same object as rootView; bind assigns it from the root rather than searching for
   * it.
   */
  @NonNull
  public final CardView widgetAttendeeCrudInfoBanner;

  @NonNull
  public final CustomTextView widgetBannerInfoName;

  private CustomInfoBannerBinding(@NonNull CardView rootView, @NonNull ImageView icon,
      @NonNull FrameLayout layoutIcon, @NonNull CardView widgetAttendeeCrudInfoBanner,
      @NonNull CustomTextView widgetBannerInfoName) {
    this.rootView = rootView;
    this.icon = icon;
    this.layoutIcon = layoutIcon;
    this.widgetAttendeeCrudInfoBanner = widgetAttendeeCrudInfoBanner;
    this.widgetBannerInfoName = widgetBannerInfoName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomInfoBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomInfoBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the return value is the CardView root. A given parent only
    // supplies LayoutParams until the explicit addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.custom_info_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomInfoBannerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.layout_icon;
      FrameLayout layoutIcon = ViewBindings.findChildViewById(rootView, id);
      if (layoutIcon == null) {
        break missingId;
      }

      // There is no lookup and no null check here because the root is the card itself. id keeps
      // R.id.layout_icon, so this step can never be the one reported missing.
      CardView widgetAttendeeCrudInfoBanner = (CardView) rootView;

      id = R.id.widget_banner_info_name;
      CustomTextView widgetBannerInfoName = ViewBindings.findChildViewById(rootView, id);
      if (widgetBannerInfoName == null) {
        break missingId;
      }

      // A root of another type never reaches this line, because the earlier cast to CardView has
      // already thrown ClassCastException.
      return new CustomInfoBannerBinding((CardView) rootView, icon, layoutIcon,
          widgetAttendeeCrudInfoBanner, widgetBannerInfoName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
