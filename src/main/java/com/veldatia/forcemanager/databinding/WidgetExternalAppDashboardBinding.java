/*
 * Binds the widget_external_app_dashboard layout, a CardView containing a RelativeLayout
 * background, a title text view and an icon image. Every path to an instance runs through bind,
 * either directly or after one of the inflate overloads. bind resolves the three children by id,
 * in a fixed order. If any is absent it throws NullPointerException naming that id, so fields are
 * never null on a returned binding. getRoot returns the CardView given to bind.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class WidgetExternalAppDashboardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RelativeLayout widgetExternalAppBackground;

  @NonNull
  public final CustomTextView widgetExternalAppDashboardTitle;

  @NonNull
  public final ImageView widgetExternalAppIcon;

  private WidgetExternalAppDashboardBinding(@NonNull CardView rootView,
      @NonNull RelativeLayout widgetExternalAppBackground,
      @NonNull CustomTextView widgetExternalAppDashboardTitle,
      @NonNull ImageView widgetExternalAppIcon) {
    this.rootView = rootView;
    this.widgetExternalAppBackground = widgetExternalAppBackground;
    this.widgetExternalAppDashboardTitle = widgetExternalAppDashboardTitle;
    this.widgetExternalAppIcon = widgetExternalAppIcon;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetExternalAppDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates with no parent and does not attach, so the caller is
    // responsible for placing the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetExternalAppDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because the inflater is told not to attach, the addView below is the only attachment. It
    // requires parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.widget_external_app_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetExternalAppDashboardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The order is background, title, icon. For example, if the background and title are found but
    // the icon is not, id holds R.id.widget_external_app_icon when the block exits.
    missingId: {
      id = R.id.widget_external_app_background;
      RelativeLayout widgetExternalAppBackground = ViewBindings.findChildViewById(rootView, id);
      if (widgetExternalAppBackground == null) {
        break missingId;
      }

      id = R.id.widget_external_app_dashboard_title;
      CustomTextView widgetExternalAppDashboardTitle = ViewBindings.findChildViewById(rootView, id);
      if (widgetExternalAppDashboardTitle == null) {
        break missingId;
      }

      id = R.id.widget_external_app_icon;
      ImageView widgetExternalAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (widgetExternalAppIcon == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top view is not a CardView, even
      // though all three children were found.
      return new WidgetExternalAppDashboardBinding((CardView) rootView,
          widgetExternalAppBackground, widgetExternalAppDashboardTitle, widgetExternalAppIcon);
    }
    // This point is reached only through a break, so id is always the first id whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
