/*
 * Binds a GoalsWelcomeWidget to its layout. The show-more layout is stored in the widget and sends
 * clicks to onClickShowMoreButton, while the understood button only gets a listener that calls
 * onClickUnderstoodButton. Unbind may run only once; it clears the one field and removes both
 * listeners.
 */
package com.veldatia.forcemanager.ui.widget;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;

public class GoalsWelcomeWidget_ViewBinding implements Unbinder {
  private GoalsWelcomeWidget target;

  private View showMoreLayoutView;

  private View understoodButtonView;

  public GoalsWelcomeWidget_ViewBinding(GoalsWelcomeWidget target) {
    this(target, target);
  }

  public GoalsWelcomeWidget_ViewBinding(GoalsWelcomeWidget target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.showMoreLayout, "field 'mShowMoreLayout' and method 'onClickShowMoreButton'");
    target.mShowMoreLayout = Utils.castView(view, R.id.showMoreLayout, "field 'mShowMoreLayout'", ViewGroup.class);
    showMoreLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickShowMoreButton();
      }
    });
    // No widget field receives this view; it is required only so its click handler can be
    // attached, and it is kept in understoodButtonView for unbind.
    view = Utils.findRequiredView(source, R.id.understoodButton, "method 'onClickUnderstoodButton'");
    understoodButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickUnderstoodButton();
      }
    });
  }

  @Override
  public void unbind() {
    GoalsWelcomeWidget target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShowMoreLayout = null;

    // Both listeners capture the widget, so they are detached here as well as the field being
    // cleared.
    showMoreLayoutView.setOnClickListener(null);
    showMoreLayoutView = null;
    understoodButtonView.setOnClickListener(null);
    understoodButtonView = null;
  }
}
