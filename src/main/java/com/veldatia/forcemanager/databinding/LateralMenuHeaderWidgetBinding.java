/*
 * Inflates or binds a lateral-menu header whose LinearLayout root contains a company logo image, a
 * settings button frame with its image, and a user-info widget, and keeps typed references to
 * them. bind looks up the four children by ID below the root in a fixed order and builds the
 * holder only when every lookup succeeds. Otherwise it throws a NullPointerException naming the
 * first missing ID.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.menu.LateralMenuUserInfoWidget;

public final class LateralMenuHeaderWidgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView lateralMenuHeaderCompanyLogo;

  /**
   * The settings button and the settings image are found separately below the root, so the holder
   * does not depend on one being nested inside the other.
   */
  @NonNull
  public final FrameLayout lateralMenuHeaderSettingsButton;

  @NonNull
  public final ImageView lateralMenuHeaderSettingsImage;

  @NonNull
  public final LateralMenuUserInfoWidget lateralMenuHeaderUserInfoWidget;

  private LateralMenuHeaderWidgetBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView lateralMenuHeaderCompanyLogo,
      @NonNull FrameLayout lateralMenuHeaderSettingsButton,
      @NonNull ImageView lateralMenuHeaderSettingsImage,
      @NonNull LateralMenuUserInfoWidget lateralMenuHeaderUserInfoWidget) {
    this.rootView = rootView;
    this.lateralMenuHeaderCompanyLogo = lateralMenuHeaderCompanyLogo;
    this.lateralMenuHeaderSettingsButton = lateralMenuHeaderSettingsButton;
    this.lateralMenuHeaderSettingsImage = lateralMenuHeaderSettingsImage;
    this.lateralMenuHeaderUserInfoWidget = lateralMenuHeaderUserInfoWidget;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LateralMenuHeaderWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LateralMenuHeaderWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent provides layout params only; the conditional addView attaches the view once and
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.lateral_menu_header_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LateralMenuHeaderWidgetBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup overwrites id first. If the logo is found but the settings button is not, id
    // holds R.id.lateral_menu_header_settings_button, and the message ends with its full resource
    // name.
    missingId: {
      id = R.id.lateral_menu_header_company_logo;
      ImageView lateralMenuHeaderCompanyLogo = ViewBindings.findChildViewById(rootView, id);
      if (lateralMenuHeaderCompanyLogo == null) {
        break missingId;
      }

      id = R.id.lateral_menu_header_settings_button;
      FrameLayout lateralMenuHeaderSettingsButton = ViewBindings.findChildViewById(rootView, id);
      if (lateralMenuHeaderSettingsButton == null) {
        break missingId;
      }

      id = R.id.lateral_menu_header_settings_image;
      ImageView lateralMenuHeaderSettingsImage = ViewBindings.findChildViewById(rootView, id);
      if (lateralMenuHeaderSettingsImage == null) {
        break missingId;
      }

      id = R.id.lateral_menu_header_user_info_widget;
      // The generic result is cast on assignment, so a view with this ID but of another class
      // raises ClassCastException instead of the missing-view exception.
      LateralMenuUserInfoWidget lateralMenuHeaderUserInfoWidget = ViewBindings.findChildViewById(rootView, id);
      if (lateralMenuHeaderUserInfoWidget == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all four lookups succeed, so missing children
      // are reported before a wrong root type would be.
      return new LateralMenuHeaderWidgetBinding((LinearLayout) rootView,
          lateralMenuHeaderCompanyLogo, lateralMenuHeaderSettingsButton,
          lateralMenuHeaderSettingsImage, lateralMenuHeaderUserInfoWidget);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
