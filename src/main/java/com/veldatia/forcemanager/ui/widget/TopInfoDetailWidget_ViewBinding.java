/*
 * Binds the header views of a TopInfoDetailWidget to the widget's fields by looking each one up by
 * id. The parent binding runs first and sets up the shared fields, then five more lookups follow.
 * unbind reverses this order: it clears this class's fields, then delegates to the parent.
 */
package com.veldatia.forcemanager.ui.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;

public class TopInfoDetailWidget_ViewBinding extends BaseTopInfoDetail_ViewBinding {
  /**
   * Non-null only while bound; unbind uses null here to detect a repeated call.
   */
  private TopInfoDetailWidget target;

  /**
   * Searches the widget's own view hierarchy, so the widget must already hold its inflated layout.
   */
  public TopInfoDetailWidget_ViewBinding(TopInfoDetailWidget target) {
    this(target, target);
  }

  public TopInfoDetailWidget_ViewBinding(TopInfoDetailWidget target, View source) {
    super(target, source);

    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.widget_top_detail_title, "field 'titleView'", TextView.class);
    target.subTextView = Utils.findRequiredViewAsType(source, R.id.widget_top_detail_subtitle, "field 'subTextView'", TextView.class);
    target.subTitle2View = Utils.findRequiredViewAsType(source, R.id.widget_top_detail_subtitle2, "field 'subTitle2View'", TextView.class);
    target.logoView = Utils.findRequiredViewAsType(source, R.id.widget_top_detail_profile_image, "field 'logoView'", CustomImageView.class);
    target.readOnlyView = Utils.findRequiredView(source, R.id.widget_top_detail_readonly, "field 'readOnlyView'");
  }

  @Override
  public void unbind() {
    TopInfoDetailWidget target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.subTextView = null;
    target.subTitle2View = null;
    target.logoView = null;
    target.readOnlyView = null;

    super.unbind();
  }
}
