/*
 * Wraps the widget_logo_with_icon layout so callers get its icon, icon container and logo views as
 * typed fields without searching again. Both inflate overloads build the layout and pass its root
 * to bind. bind can also be called on a view that was inflated elsewhere. It checks every required
 * id in a fixed order and either returns a complete holder or throws, so a partly filled holder is
 * never returned.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.CustomImageView;

public final class WidgetLogoWithIconBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; bind casts the given view to LinearLayout, so a
   * root of any other class fails with ClassCastException instead of producing a holder.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomImageView widgetLogoAndIconIcon;

  @NonNull
  public final FrameLayout widgetLogoAndIconIconContainer;

  @NonNull
  public final CustomImageView widgetLogoAndIconLogo;

  private WidgetLogoWithIconBinding(@NonNull LinearLayout rootView,
      @NonNull CustomImageView widgetLogoAndIconIcon,
      @NonNull FrameLayout widgetLogoAndIconIconContainer,
      @NonNull CustomImageView widgetLogoAndIconLogo) {
    this.rootView = rootView;
    this.widgetLogoAndIconIcon = widgetLogoAndIconIcon;
    this.widgetLogoAndIconIconContainer = widgetLogoAndIconIconContainer;
    this.widgetLogoAndIconLogo = widgetLogoAndIconLogo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetLogoWithIconBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so no parent layout params are applied and the returned root
    // stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetLogoWithIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false every time, so inflate returns the layout root itself rather than
    // the parent; adding happens only on request below. A null parent is only usable with
    // attachToParent false, because addView is called on it otherwise.
    View root = inflater.inflate(R.layout.widget_logo_with_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetLogoWithIconBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.widget_logo_and_icon_icon;
      // findChildViewById is generic, so if the view under this id is not a CustomImageView, the
      // assignment fails with ClassCastException rather than returning null.
      CustomImageView widgetLogoAndIconIcon = ViewBindings.findChildViewById(rootView, id);
      if (widgetLogoAndIconIcon == null) {
        break missingId;
      }

      id = R.id.widget_logo_and_icon_icon_container;
      FrameLayout widgetLogoAndIconIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (widgetLogoAndIconIconContainer == null) {
        break missingId;
      }

      id = R.id.widget_logo_and_icon_logo;
      CustomImageView widgetLogoAndIconLogo = ViewBindings.findChildViewById(rootView, id);
      if (widgetLogoAndIconLogo == null) {
        break missingId;
      }

      return new WidgetLogoWithIconBinding((LinearLayout) rootView, widgetLogoAndIconIcon,
          widgetLogoAndIconIconContainer, widgetLogoAndIconLogo);
    }
    // Reached only through a break, when id still holds the lookup that failed; getResourceName
    // gives the package:type/entry form, so a missing logo gives a message ending in
    // id/widget_logo_and_icon_logo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
