/*
 * Binds a HelpOptionWidget's title text and icon image by id into its fields at construction,
 * throwing if either is missing or of the wrong class, and clears both on unbind.
 */
package com.veldatia.forcemanager.ui.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public class HelpOptionWidget_ViewBinding implements Unbinder {
  private HelpOptionWidget target;

  public HelpOptionWidget_ViewBinding(HelpOptionWidget target) {
    this(target, target);
  }

  public HelpOptionWidget_ViewBinding(HelpOptionWidget target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.help_option_title, "field 'mTitle'", CustomTextView.class);
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.help_option_icon, "field 'mIcon'", CustomImageView.class);
  }

  @Override
  public void unbind() {
    HelpOptionWidget target = this.target;
    // A second call throws at the check above, since the first call set target to null before
    // clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mIcon = null;
  }
}
