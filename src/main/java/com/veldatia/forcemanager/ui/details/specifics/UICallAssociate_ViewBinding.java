/*
 * Wires the company and contact buttons of the call-association view to its click handlers through
 * debouncing listeners. Unbind removes those listeners before the base binding is released.
 */
package com.veldatia.forcemanager.ui.details.specifics;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.details.widgets.BaseDetailView_ViewBinding;

public class UICallAssociate_ViewBinding extends BaseDetailView_ViewBinding {
  private UICallAssociate target;

  /**
   * Holds the company button so that unbind can detach its listener.
   */
  private View view2131362172;

  /**
   * Holds the contact button for the same reason.
   */
  private View view2131362168;

  public UICallAssociate_ViewBinding(UICallAssociate target) {
    this(target, target);
  }

  public UICallAssociate_ViewBinding(final UICallAssociate target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.button_empresa, "method 'onClickCompany'");
    view2131362172 = view;
    // The debouncing listener filters rapid repeated taps, so a quick double tap does not fire the
    // handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCompany();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_contacto, "method 'onClickContact'");
    view2131362168 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickContact();
      }
    });
  }

  @Override
  public void unbind() {
    // Only the button listeners are cleared here, not any target fields, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131362172.setOnClickListener(null);
    view2131362172 = null;
    view2131362168.setOnClickListener(null);
    view2131362168 = null;

    super.unbind();
  }
}
