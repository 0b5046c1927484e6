/*
 * Connects a UserStatisticsWidget to its content layout, progress bar and message text by looking
 * each up by id in a source view. unbind drops those three references so the widget no longer
 * holds them.
 */
package com.veldatia.forcemanager.ui.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public class UserStatisticsWidget_ViewBinding implements Unbinder {
  private UserStatisticsWidget target;

  public UserStatisticsWidget_ViewBinding(UserStatisticsWidget target) {
    this(target, target);
  }

  /**
   * Views are searched inside source, which the one-argument constructor sets to the widget
   * itself.
   */
  public UserStatisticsWidget_ViewBinding(UserStatisticsWidget target, View source) {
    this.target = target;

    target.content = Utils.findRequiredViewAsType(source, R.id.widget_user_statistics_content, "field 'content'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar_user_statistics, "field 'progressBar'", ProgressBar.class);
    target.txtMessage = Utils.findRequiredViewAsType(source, R.id.widget_user_statistics_message, "field 'txtMessage'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    UserStatisticsWidget target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field first makes any later unbind call fail the check above.
    this.target = null;

    target.content = null;
    target.progressBar = null;
    target.txtMessage = null;
  }
}
