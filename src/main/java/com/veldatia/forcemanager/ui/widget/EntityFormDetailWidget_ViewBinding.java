/*
 * Attaches the detail button, the photo view and the enclosing layout of an entity form detail
 * widget to its fields, and clears them on unbind. No click handlers are set, so unbind has only
 * fields to null.
 */
package com.veldatia.forcemanager.ui.widget;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.details.widgets.UIButton;
import com.veldatia.forcemanager.ui.details.widgets.UIPhotos;

public final class EntityFormDetailWidget_ViewBinding implements Unbinder {
  private EntityFormDetailWidget target;

  public EntityFormDetailWidget_ViewBinding(EntityFormDetailWidget target) {
    this(target, target);
  }

  public EntityFormDetailWidget_ViewBinding(EntityFormDetailWidget target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or the view found is not the expected type, and the
    // message names the field.
    target.mDetailButton = Utils.findRequiredViewAsType(source, R.id.widget_detail_form_entity_button, "field 'mDetailButton'", UIButton.class);
    target.mPhotos = Utils.findRequiredViewAsType(source, R.id.widget_detail_form_entity_photos, "field 'mPhotos'", UIPhotos.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.widget_detail_form_entity_layout, "field 'mLayout'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    EntityFormDetailWidget target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDetailButton = null;
    target.mPhotos = null;
    target.mLayout = null;
  }
}
