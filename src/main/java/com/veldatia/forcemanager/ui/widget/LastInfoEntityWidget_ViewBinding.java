/*
 * Resolves the title, content container, message text and see-all text of a LastInfoEntityWidget
 * by resource ID, and clears them again on unbind(). Construction fails if any of the four IDs is
 * missing from the source view or has the wrong type. unbind() nulls the four fields once and
 * throws on a repeat call.
 */
package com.veldatia.forcemanager.ui.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public class LastInfoEntityWidget_ViewBinding implements Unbinder {
  private LastInfoEntityWidget target;

  public LastInfoEntityWidget_ViewBinding(LastInfoEntityWidget target) {
    // Searches inside the widget itself, so the widget must already hold its inflated children.
    this(target, target);
  }

  public LastInfoEntityWidget_ViewBinding(LastInfoEntityWidget target, View source) {
    this.target = target;

    // Throws IllegalStateException naming this field if the ID is absent or the view is not a
    // CustomTextView.
    target.mWidgetTitle = Utils.findRequiredViewAsType(source, R.id.widget_last_info_entity_title, "field 'mWidgetTitle'", CustomTextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.widget_last_info_entity_content, "field 'content'", LinearLayout.class);
    target.txtMessage = Utils.findRequiredViewAsType(source, R.id.widget_last_info_entity_message, "field 'txtMessage'", TextView.class);
    target.mSeeAllText = Utils.findRequiredViewAsType(source, R.id.widget_last_info_see_all_text, "field 'mSeeAllText'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    LastInfoEntityWidget target = this.target;
    // Guards against a double release, because the target reference is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWidgetTitle = null;
    target.content = null;
    target.txtMessage = null;
    target.mSeeAllText = null;
  }
}
