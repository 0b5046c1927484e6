/*
 * Wires two click handlers of a WelcomeDanaWidget. Taps on the understood button and on the deny
 * layout are forwarded to the widget's matching methods. The found views are kept so unbind can
 * detach both listeners.
 */
package com.veldatia.forcemanager.ui.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;

public class WelcomeDanaWidget_ViewBinding implements Unbinder {
  private WelcomeDanaWidget target;

  private View understoodButtonView;

  private View denyLayoutView;

  public WelcomeDanaWidget_ViewBinding(WelcomeDanaWidget target) {
    this(target, target);
  }

  /**
   * target is final because the anonymous listeners capture it. They call the parameter, not the
   * field, so nulling the field in unbind would not by itself stop the callbacks.
   */
  public WelcomeDanaWidget_ViewBinding(final WelcomeDanaWidget target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.understoodButton, "method 'onClickUnderstoodButton'");
    understoodButtonView = view;
    // DebouncingOnClickListener drops taps that arrive in quick succession, so a double tap does
    // not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickUnderstoodButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.denyLayout, "method 'onClickDenyButton'");
    denyLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickDenyButton();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners is what actually stops clicks from reaching the widget after unbind.
    understoodButtonView.setOnClickListener(null);
    understoodButtonView = null;
    denyLayoutView.setOnClickListener(null);
    denyLayoutView = null;
  }
}
