/*
 * Looks up the activity widgets shared by every activity detail inside a source view, stores them
 * in the target's fields, and clears them again on unbind. Subclass bindings call this constructor
 * first and this unbind last. So the base fields are set before the specific ones and cleared
 * after them.
 */
package com.veldatia.forcemanager.ui.details.specifics;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.details.widgets.UIEntityValue;
import com.veldatia.forcemanager.ui.details.widgets.UITextValue;
import com.veldatia.forcemanager.ui.details.widgets.UITitle;

public class UIActivityBase_ViewBinding implements Unbinder {
  private UIActivityBase target;

  /**
   * Searches the target itself, for when the target is also the root view.
   */
  public UIActivityBase_ViewBinding(UIActivityBase target) {
    this(target, target);
  }

  public UIActivityBase_ViewBinding(UIActivityBase target, View source) {
    this.target = target;

    // An optional lookup leaves its field null when the layout lacks that id, while the required
    // date and sucursal lookups throw instead. The quoted text names the field in that error.
    target.responsible = Utils.findOptionalViewAsType(source, R.id.ui_widget_activity_responsible, "field 'responsible'", UIEntityValue.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.ui_widget_activity_date, "field 'date'", UITextValue.class);
    target.company = Utils.findOptionalViewAsType(source, R.id.ui_widget_activity_company, "field 'company'", UIEntityValue.class);
    target.opportunity = Utils.findOptionalViewAsType(source, R.id.ui_widget_activity_opportunity, "field 'opportunity'", UIEntityValue.class);
    target.references = Utils.findOptionalViewAsType(source, R.id.ui_widget_activity_references, "field 'references'", UITitle.class);
    target.sucursal = Utils.findRequiredViewAsType(source, R.id.ui_widget_activity_sucursal, "field 'sucursal'", UITextValue.class);
    target.contact = Utils.findOptionalViewAsType(source, R.id.ui_widget_activity_contact, "field 'contact'", UIEntityValue.class);
  }

  @Override
  public void unbind() {
    UIActivityBase target = this.target;
    // A second unbind fails here, because the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.responsible = null;
    target.date = null;
    target.company = null;
    target.opportunity = null;
    target.references = null;
    target.sucursal = null;
    target.contact = null;
  }
}
