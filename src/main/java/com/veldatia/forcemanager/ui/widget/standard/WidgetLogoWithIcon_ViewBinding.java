/*
 * Finds the logo image, the icon image and the icon container of a WidgetLogoWithIcon and assigns
 * them to its fields. unbind sets them back to null, so the widget no longer holds those views.
 */
package com.veldatia.forcemanager.ui.widget.standard;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.CustomImageView;

public final class WidgetLogoWithIcon_ViewBinding implements Unbinder {
  private WidgetLogoWithIcon target;

  public WidgetLogoWithIcon_ViewBinding(WidgetLogoWithIcon target) {
    this(target, target);
  }

  public WidgetLogoWithIcon_ViewBinding(WidgetLogoWithIcon target, View source) {
    this.target = target;

    target.mLogo = Utils.findRequiredViewAsType(source, R.id.widget_logo_and_icon_logo, "field 'mLogo'", CustomImageView.class);
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.widget_logo_and_icon_icon, "field 'mIcon'", CustomImageView.class);
    // The container is cast to FrameLayout, so changing its layout type without updating the field
    // type makes this lookup throw.
    target.mIconContainer = Utils.findRequiredViewAsType(source, R.id.widget_logo_and_icon_icon_container, "field 'mIconContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    WidgetLogoWithIcon target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLogo = null;
    target.mIcon = null;
    target.mIconContainer = null;
  }
}
