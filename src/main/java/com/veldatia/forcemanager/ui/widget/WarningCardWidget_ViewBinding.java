/*
 * Attaches five views of a WarningCardWidget to its fields: the description text, show-more
 * container, expand arrow, show-more label and outer container. unbind nulls them again. The class
 * implements Unbinder directly with no parent binding, so these five fields are all it manages.
 */
package com.veldatia.forcemanager.ui.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class WarningCardWidget_ViewBinding implements Unbinder {
  private WarningCardWidget target;

  public WarningCardWidget_ViewBinding(WarningCardWidget target) {
    this(target, target);
  }

  public WarningCardWidget_ViewBinding(WarningCardWidget target, View source) {
    this.target = target;

    // Any id missing from source, or bound to a view of another type, raises IllegalStateException
    // with the quoted field name.
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.widget_warning_card_description_alert, "field 'mDescription'", CustomTextView.class);
    target.mShowMoreContainer = Utils.findRequiredViewAsType(source, R.id.widget_warning_card_show_more_container, "field 'mShowMoreContainer'", RelativeLayout.class);
    target.mArrow = Utils.findRequiredViewAsType(source, R.id.widget_warning_card_arrow_expand, "field 'mArrow'", ImageView.class);
    target.mShowMoreText = Utils.findRequiredViewAsType(source, R.id.widget_warning_card_show_more_text, "field 'mShowMoreText'", CustomTextView.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.widget_warning_card_container, "field 'mContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    WarningCardWidget target = this.target;
    // A second unbind throws here instead of clearing already-null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDescription = null;
    target.mShowMoreContainer = null;
    target.mArrow = null;
    target.mShowMoreText = null;
    target.mContainer = null;
  }
}
