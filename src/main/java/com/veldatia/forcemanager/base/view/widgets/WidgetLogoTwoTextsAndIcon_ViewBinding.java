/*
 * Extends the parent binding with the subtitle field: the parent constructor binds the shared
 * views first, and unbind clears the subtitle before handing over to the parent's unbind.
 */
package com.veldatia.forcemanager.base.view.widgets;

import android.view.View;

import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public class WidgetLogoTwoTextsAndIcon_ViewBinding extends WidgetLogoOneTextAndIcon_ViewBinding {
  private WidgetLogoTwoTextsAndIcon target;

  public WidgetLogoTwoTextsAndIcon_ViewBinding(WidgetLogoTwoTextsAndIcon target) {
    this(target, target);
  }

  public WidgetLogoTwoTextsAndIcon_ViewBinding(WidgetLogoTwoTextsAndIcon target, View source) {
    super(target, source);
    // Kept apart from the parent's private target so this class can guard its own repeated unbind.
    this.target = target;

    target.mSubtitle = Utils.findRequiredViewAsType(source, R.id.widget_standard_subtitle, "field 'mSubtitle'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    WidgetLogoTwoTextsAndIcon target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSubtitle = null;

    super.unbind();
  }
}
