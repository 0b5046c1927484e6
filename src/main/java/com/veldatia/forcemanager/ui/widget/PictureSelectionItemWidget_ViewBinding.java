/*
 * Finds the title TextView and icon ImageView of a PictureSelectionItemWidget by resource ID, and
 * clears both in unbind(), which may run only once.
 */
package com.veldatia.forcemanager.ui.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;

public final class PictureSelectionItemWidget_ViewBinding implements Unbinder {
  private PictureSelectionItemWidget target;

  public PictureSelectionItemWidget_ViewBinding(PictureSelectionItemWidget target) {
    this(target, target);
  }

  public PictureSelectionItemWidget_ViewBinding(PictureSelectionItemWidget target, View source) {
    this.target = target;

    // Both IDs are required; a missing view or a wrong type throws IllegalStateException naming
    // the field.
    target.mText = Utils.findRequiredViewAsType(source, R.id.widget_selection_item_title, "field 'mText'", TextView.class);
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.widget_selection_item_icon, "field 'mIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    PictureSelectionItemWidget target = this.target;
    // Rejects a second unbind() once the target reference is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mText = null;
    target.mIcon = null;
  }
}
