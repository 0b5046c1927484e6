/*
 * ButterKnife binding for UITextMultipleValues. The superclass binds the quick-edit button, then
 * the title, divider, item container, users chip and users label are bound as required views. The
 * chip is wired to call openValuesScreen when tapped, and its view is kept so that unbind can
 * detach that listener after clearing the fields and before the superclass unbind.
 */
package com.veldatia.forcemanager.ui.details.widgets;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class UITextMultipleValues_ViewBinding extends BaseDetailView_ViewBinding {
  private UITextMultipleValues target;

  private View multipleUsersButtonView;

  public UITextMultipleValues_ViewBinding(UITextMultipleValues target) {
    this(target, target);
  }

  public UITextMultipleValues_ViewBinding(UITextMultipleValues target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.titleTextValue, "field 'title'", CustomTextView.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.itemsContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'itemsContainer'", LinearLayout.class);
    // Fetched as a plain View first, so the same reference can be cast into the field and also
    // receive the click listener.
    view = Utils.findRequiredView(source, R.id.ui_text_multiple_values_users_chip, "field 'multipleUsersButton' and method 'openValuesScreen'");
    target.multipleUsersButton = Utils.castView(view, R.id.ui_text_multiple_values_users_chip, "field 'multipleUsersButton'", LinearLayout.class);
    multipleUsersButtonView = view;
    // ButterKnife's DebouncingOnClickListener suppresses rapid repeat clicks before they reach
    // openValuesScreen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openValuesScreen();
      }
    });
    target.usersLabel = Utils.findRequiredViewAsType(source, R.id.ui_text_multiple_values_users_label, "field 'usersLabel'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    UITextMultipleValues target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.divider = null;
    target.itemsContainer = null;
    target.multipleUsersButton = null;
    target.usersLabel = null;

    // The listener captured the target, so it is removed here; a tap after unbind then no longer
    // calls into the unbound widget.
    multipleUsersButtonView.setOnClickListener(null);
    multipleUsersButtonView = null;

    super.unbind();
  }
}
