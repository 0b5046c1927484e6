/*
 * Gives typed access to the views of the lateral menu layout: inflate turns the layout resource
 * into a view tree and hands its root to bind. bind looks up seven required child views by id and
 * passes them, with the root, to the private constructor. The resulting object keeps fixed
 * references that callers read through its public fields and getRoot. bind stops at the first view
 * it cannot find and throws, so a returned binding has every field set.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;
import com.veldatia.forcemanager.ui.widget.menu.LateralMenuDivider;
import com.veldatia.forcemanager.ui.widget.menu.LateralMenuHeader;

public final class LateralMenuLayoutBinding implements ViewBinding {
  /**
   * The root is kept private and is reached only through getRoot, which returns it typed as
   * LinearLayout rather than as a plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView appVersion;

  @NonNull
  public final LateralMenuHeader lateralMenuHeader;

  @NonNull
  public final LateralMenuDivider lateralMenuHeaderDivider;

  @NonNull
  public final CustomTextView lateralMenuLayoutDeleteSampleData;

  @NonNull
  public final ScrollView lateralMenuScrollview;

  @NonNull
  public final LinearLayout lateralMenuSectionsContainer;

  @NonNull
  public final LinearLayout lateralMenuSettingsSectionsContainer;

  /**
   * Private, so instances come only from bind, which has already checked that none of these views
   * is null.
   */
  private LateralMenuLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView appVersion, @NonNull LateralMenuHeader lateralMenuHeader,
      @NonNull LateralMenuDivider lateralMenuHeaderDivider,
      @NonNull CustomTextView lateralMenuLayoutDeleteSampleData,
      @NonNull ScrollView lateralMenuScrollview, @NonNull LinearLayout lateralMenuSectionsContainer,
      @NonNull LinearLayout lateralMenuSettingsSectionsContainer) {
    this.rootView = rootView;
    this.appVersion = appVersion;
    this.lateralMenuHeader = lateralMenuHeader;
    this.lateralMenuHeaderDivider = lateralMenuHeaderDivider;
    this.lateralMenuLayoutDeleteSampleData = lateralMenuLayoutDeleteSampleData;
    this.lateralMenuScrollview = lateralMenuScrollview;
    this.lateralMenuSectionsContainer = lateralMenuSectionsContainer;
    this.lateralMenuSettingsSectionsContainer = lateralMenuSettingsSectionsContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LateralMenuLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no ViewGroup to build the root's layout parameters from, so
    // layout_ attributes on the root element are dropped. Use the three-argument form to keep
    // them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LateralMenuLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout parameters that match it. Attaching is
    // left to the next step, so inflate returns the layout root rather than the parent, and bind
    // needs the layout root.
    View root = inflater.inflate(R.layout.lateral_menu_layout, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LateralMenuLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id.
    int id;
    missingId: {
      // id is set before each lookup so that, on a break, it names the view that failed. For
      // example, if lateral_menu_header is absent, app_version has already passed, id holds
      // R.id.lateral_menu_header, and the later five lookups never run.
      id = R.id.app_version;
      TextView appVersion = ViewBindings.findChildViewById(rootView, id);
      if (appVersion == null) {
        break missingId;
      }

      id = R.id.lateral_menu_header;
      LateralMenuHeader lateralMenuHeader = ViewBindings.findChildViewById(rootView, id);
      if (lateralMenuHeader == null) {
        break missingId;
      }

      id = R.id.lateral_menu_header_divider;
      LateralMenuDivider lateralMenuHeaderDivider = ViewBindings.findChildViewById(rootView, id);
      if (lateralMenuHeaderDivider == null) {
        break missingId;
      }

      id = R.id.lateral_menu_layout_delete_sample_data;
      CustomTextView lateralMenuLayoutDeleteSampleData = ViewBindings.findChildViewById(rootView, id);
      if (lateralMenuLayoutDeleteSampleData == null) {
        break missingId;
      }

      id = R.id.lateral_menu_scrollview;
      ScrollView lateralMenuScrollview = ViewBindings.findChildViewById(rootView, id);
      if (lateralMenuScrollview == null) {
        break missingId;
      }

      id = R.id.lateral_menu_sections_container;
      LinearLayout lateralMenuSectionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (lateralMenuSectionsContainer == null) {
        break missingId;
      }

      id = R.id.lateral_menu_settings_sections_container;
      LinearLayout lateralMenuSettingsSectionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (lateralMenuSettingsSectionsContainer == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type makes bind throw
      // ClassCastException after all lookups succeed.
      return new LateralMenuLayoutBinding((LinearLayout) rootView, appVersion, lateralMenuHeader,
          lateralMenuHeaderDivider, lateralMenuLayoutDeleteSampleData, lateralMenuScrollview,
          lateralMenuSectionsContainer, lateralMenuSettingsSectionsContainer);
    }
    // Turns the numeric id into its resource name, so the message reads like
    // com.veldatia.forcemanager:id/app_version instead of a raw int.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning null, which keeps the @NonNull
    // contract of bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
