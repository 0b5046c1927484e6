/*
 * Binds the empty-list widget's image, title, description and two buttons from its layout into the
 * widget's fields, and clears them again in unbind. The constructor must run before unbind, and
 * unbind may run only once.
 */
package com.veldatia.forcemanager.ui.widget.lists;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomButton;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public class EmptyListWidget_ViewBinding implements Unbinder {
  private EmptyListWidget target;

  public EmptyListWidget_ViewBinding(EmptyListWidget target) {
    // The single-argument form uses the widget itself as the root that is searched for its child
    // views.
    this(target, target);
  }

  public EmptyListWidget_ViewBinding(EmptyListWidget target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given type, so the layout
    // must contain all five views.
    target.mImage = Utils.findRequiredViewAsType(source, R.id.widget_empty_list_image, "field 'mImage'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.widget_empty_list_title, "field 'mTitle'", CustomTextView.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.widget_empty_list_description, "field 'mDescription'", CustomTextView.class);
    target.mButton = Utils.findRequiredViewAsType(source, R.id.widget_empty_list_button, "field 'mButton'", CustomButton.class);
    target.mButtonCallTracker = Utils.findRequiredViewAsType(source, R.id.widget_call_tracker_button, "field 'mButtonCallTracker'", CustomButton.class);
  }

  @Override
  public void unbind() {
    EmptyListWidget target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImage = null;
    target.mTitle = null;
    target.mDescription = null;
    target.mButton = null;
    target.mButtonCallTracker = null;
  }
}
