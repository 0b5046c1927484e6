/*
 * Binds seven views of an ActivityTopInfoDetailWidget (two images, an image frame and four text
 * views) on top of the views BaseTopInfoDetail_ViewBinding binds, and releases both sets on
 * unbind. Every lookup here is required and throws if the id is missing from source or the view
 * has another type. This class and its base each keep their own private target field.
 */
package com.veldatia.forcemanager.ui.widget;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class ActivityTopInfoDetailWidget_ViewBinding extends BaseTopInfoDetail_ViewBinding {
  private ActivityTopInfoDetailWidget target;

  @UiThread
  public ActivityTopInfoDetailWidget_ViewBinding(ActivityTopInfoDetailWidget target) {
    this(target, target);
  }

  @UiThread
  public ActivityTopInfoDetailWidget_ViewBinding(ActivityTopInfoDetailWidget target, View source) {
    // The base binding sets content and contentBack on the same widget before the fields below are
    // bound.
    super(target, source);

    this.target = target;

    target.activityImage = Utils.findRequiredViewAsType(source, R.id.widget_top_detail_activity_type_image, "field 'activityImage'", CustomImageView.class);
    target.userImage = Utils.findRequiredViewAsType(source, R.id.widget_top_detail_activity_user_image, "field 'userImage'", CustomImageView.class);
    target.imageLayout = Utils.findRequiredViewAsType(source, R.id.widget_top_detail_activity_image_layout, "field 'imageLayout'", FrameLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.widget_top_detail_activity_title, "field 'title'", CustomTextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.widget_top_detail_activity_subtitle, "field 'subtitle'", CustomTextView.class);
    target.subtitle2 = Utils.findRequiredViewAsType(source, R.id.widget_top_detail_activity_subtitle2, "field 'subtitle2'", CustomTextView.class);
    target.subtitle3 = Utils.findRequiredViewAsType(source, R.id.widget_top_detail_activity_subtitle3, "field 'subtitle3'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityTopInfoDetailWidget target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activityImage = null;
    target.userImage = null;
    target.imageLayout = null;
    target.title = null;
    target.subtitle = null;
    target.subtitle2 = null;
    target.subtitle3 = null;

    // Runs last so the base's content and contentBack are also nulled; the base then performs its
    // own already-cleared check on its separate target.
    super.unbind();
  }
}
