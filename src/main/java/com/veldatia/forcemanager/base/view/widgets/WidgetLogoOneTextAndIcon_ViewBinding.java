/*
 * Fills the widget's view fields by looking up each child of the source view by id, and clears
 * them again in unbind. Each lookup throws if the view is missing or, for typed fields, not of the
 * stated class, and the quoted field name goes into that error message. unbind may run only once:
 * a second call finds target null and throws.
 */
package com.veldatia.forcemanager.base.view.widgets;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.CustomImageView;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;
import com.veldatia.forcemanager.ui.widget.standard.WidgetLogoWithIcon;

public class WidgetLogoOneTextAndIcon_ViewBinding implements Unbinder {
  private WidgetLogoOneTextAndIcon target;

  /**
   * Uses the widget itself as the root searched for its child views.
   */
  public WidgetLogoOneTextAndIcon_ViewBinding(WidgetLogoOneTextAndIcon target) {
    this(target, target);
  }

  public WidgetLogoOneTextAndIcon_ViewBinding(WidgetLogoOneTextAndIcon target, View source) {
    this.target = target;

    target.mSectionText = Utils.findRequiredViewAsType(source, R.id.widget_standard_section_text, "field 'mSectionText'", CustomTextView.class);
    target.mLogoWithIcon = Utils.findRequiredViewAsType(source, R.id.widget_standard_logo, "field 'mLogoWithIcon'", WidgetLogoWithIcon.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.widget_standard_title, "field 'mTitle'", CustomTextView.class);
    target.mRightIcon = Utils.findRequiredViewAsType(source, R.id.widget_standard_three_dots_img, "field 'mRightIcon'", CustomImageView.class);
    target.mDivider = Utils.findRequiredView(source, R.id.widget_standard_divider, "field 'mDivider'");
    target.mLastDivider = Utils.findRequiredView(source, R.id.widget_standard_last_divider, "field 'mLastDivider'");
  }

  @Override
  public void unbind() {
    WidgetLogoOneTextAndIcon target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target before the fields is what makes a repeated unbind throw.
    this.target = null;

    target.mSectionText = null;
    target.mLogoWithIcon = null;
    target.mTitle = null;
    target.mRightIcon = null;
    target.mDivider = null;
    target.mLastDivider = null;
  }
}
