/*
 * Binds the button with id bt_activity_fake_data_trial so that clicking it calls the target's
 * onPositive through a ButterKnife debouncing listener. unbind later detaches that listener and
 * drops the references, and it may run only once.
 */
package com.veldatia.forcemanager.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;

public final class FakeDataTrialActivity_ViewBinding implements Unbinder {
  private FakeDataTrialActivity target;

  private View view2131361931;

  @UiThread
  public FakeDataTrialActivity_ViewBinding(FakeDataTrialActivity target) {
    // Uses the activity window's decor view as the root to search for the button.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FakeDataTrialActivity_ViewBinding(final FakeDataTrialActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the layout lacks this id. The text names the bound method for that
    // error message.
    view = Utils.findRequiredView(source, R.id.bt_activity_fake_data_trial, "method 'onPositive'");
    view2131361931 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPositive();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call to unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing the listener stops the view's callback from reaching the released activity.
    view2131361931.setOnClickListener(null);
    view2131361931 = null;
  }
}
