/*
 * Connects UIContact's bound fields and click handlers to views found under a source view, and
 * later undoes that. The constructor looks up each required view by id and stores it in the
 * target's fields. It installs debouncing listeners that forward clicks to onUserRowClick,
 * onPhoneClick, onEmailLateClick and onArrowClick, and keeps each clicked view here so unbind can
 * detach its listener. unbind may run once; it clears the target's fields and those listeners.
 */
package com.veldatia.forcemanager.ui.details.entities;

import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.details.specifics.UIEntityRowWidget;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public class UIContact_ViewBinding implements Unbinder {
  private UIContact target;

  /**
   * Kept only so unbind can remove each clicked view's listener. The type text has no click
   * handler and so has no entry.
   */
  private View view2131298672;

  private View view2131298671;

  private View view2131298670;

  private View view2131298668;

  public UIContact_ViewBinding(UIContact target) {
    // The target itself serves as the source view, since UIContact is a view.
    this(target, target);
  }

  public UIContact_ViewBinding(final UIContact target, View source) {
    this.target = target;

    View view;
    // A missing id fails here with a description naming the field and method, so the layout must
    // contain every id looked up below.
    view = Utils.findRequiredView(source, R.id.ui_widget_contact_row, "field 'userRow' and method 'onUserRowClick'");
    target.userRow = Utils.castView(view, R.id.ui_widget_contact_row, "field 'userRow'", UIEntityRowWidget.class);
    view2131298672 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserRowClick();
      }
    });
    target.type = Utils.findRequiredViewAsType(source, R.id.ui_widget_contact_type, "field 'type'", CustomTextView.class);
    view = Utils.findRequiredView(source, R.id.ui_widget_contact_phone_button, "field 'phoneButton' and method 'onPhoneClick'");
    target.phoneButton = Utils.castView(view, R.id.ui_widget_contact_phone_button, "field 'phoneButton'", ImageButton.class);
    view2131298671 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhoneClick();
      }
    });
    // emailButton gets no listener here; UIContact sets its click handler in configViews.
    target.emailButton = Utils.findRequiredViewAsType(source, R.id.ui_widget_contact_email_button, "field 'emailButton'", ImageButton.class);
    view = Utils.findRequiredView(source, R.id.ui_widget_contact_email_late_button, "field 'lateEmailButton' and method 'onEmailLateClick'");
    target.lateEmailButton = Utils.castView(view, R.id.ui_widget_contact_email_late_button, "field 'lateEmailButton'", ImageButton.class);
    view2131298670 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEmailLateClick();
      }
    });
    // The arrow has no field, so only its listener and the stored view are kept.
    view = Utils.findRequiredView(source, R.id.ui_widget_contact_arrow_right, "method 'onArrowClick'");
    view2131298668 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onArrowClick();
      }
    });
  }

  @Override
  public void unbind() {
    UIContact target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userRow = null;
    target.type = null;
    target.phoneButton = null;
    target.emailButton = null;
    target.lateEmailButton = null;

    view2131298672.setOnClickListener(null);
    view2131298672 = null;
    view2131298671.setOnClickListener(null);
    view2131298671 = null;
    view2131298670.setOnClickListener(null);
    view2131298670 = null;
    view2131298668.setOnClickListener(null);
    view2131298668 = null;
  }
}
