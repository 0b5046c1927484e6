/*
 * Binds the widget_help_option layout, a LinearLayout holding an icon and a title, to typed
 * fields. inflate builds the tree, and bind checks both children by ID and throws with the name of
 * the first one absent.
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
import com.veldatia.forcemanager.ui.widget.CustomImageView;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class WidgetHelpOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomImageView helpOptionIcon;

  @NonNull
  public final CustomTextView helpOptionTitle;

  /**
   * Private and reached only through bind, once both children are known to be non-null.
   */
  private WidgetHelpOptionBinding(@NonNull LinearLayout rootView,
      @NonNull CustomImageView helpOptionIcon, @NonNull CustomTextView helpOptionTitle) {
    this.rootView = rootView;
    this.helpOptionIcon = helpOptionIcon;
    this.helpOptionTitle = helpOptionTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetHelpOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetHelpOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so bind receives the layout root and not the parent. Attaching
    // happens only through the explicit addView below.
    View root = inflater.inflate(R.layout.widget_help_option, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetHelpOptionBinding bind(@NonNull View rootView) {
    // Every required child must be present; otherwise the missing ID is reported.
    int id;
    // The icon is checked before the title, so if both are absent the message names
    // help_option_icon.
    missingId: {
      id = R.id.help_option_icon;
      CustomImageView helpOptionIcon = ViewBindings.findChildViewById(rootView, id);
      if (helpOptionIcon == null) {
        break missingId;
      }

      id = R.id.help_option_title;
      CustomTextView helpOptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (helpOptionTitle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after both lookups
      // succeed.
      return new WidgetHelpOptionBinding((LinearLayout) rootView, helpOptionIcon, helpOptionTitle);
    }
    // getResourceName turns the stored ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
