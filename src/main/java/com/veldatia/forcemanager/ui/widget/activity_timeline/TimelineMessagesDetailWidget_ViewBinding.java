/*
 * Binds a TimelineMessagesDetailWidget to its layout. It finds the title, messages container, two
 * text buttons, no-internet widget and progress bar under a source view and stores them in the
 * widget's fields. Both buttons route clicks to the same openTimelineMessagesScreen handler and
 * pass it the clicked view. unbind clears the fields and listeners and throws if called again.
 */
package com.veldatia.forcemanager.ui.widget.activity_timeline;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.details.widgets.UITitle;
import com.veldatia.forcemanager.ui.widget.NoInternetConnectionWidget;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public class TimelineMessagesDetailWidget_ViewBinding implements Unbinder {
  private TimelineMessagesDetailWidget target;

  private View actionButtonTextView;

  private View showAllButtonView;

  public TimelineMessagesDetailWidget_ViewBinding(TimelineMessagesDetailWidget target) {
    // Searches within the widget itself for the bound views.
    this(target, target);
  }

  public TimelineMessagesDetailWidget_ViewBinding(final TimelineMessagesDetailWidget target,
      View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws if the id is missing or the view is not of the given
    // class, so a layout that drops one of these ids makes construction fail.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.widget_detail_activity_timeline_title, "field 'mTitle'", UITitle.class);
    target.mMessagesContainer = Utils.findRequiredViewAsType(source, R.id.widget_detail_activity_timeline_messages_container, "field 'mMessagesContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.widget_detail_activity_timeline_action_button_text, "field 'mActionButtonText' and method 'openTimelineMessagesScreen'");
    target.mActionButtonText = Utils.castView(view, R.id.widget_detail_activity_timeline_action_button_text, "field 'mActionButtonText'", CustomTextView.class);
    actionButtonTextView = view;
    // Debouncing ignores a click that arrives too soon after the previous one, so a quick double
    // tap opens the screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.openTimelineMessagesScreen(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.widget_detail_activity_timeline_show_all_button, "field 'mShowAllButton' and method 'openTimelineMessagesScreen'");
    target.mShowAllButton = Utils.castView(view, R.id.widget_detail_activity_timeline_show_all_button, "field 'mShowAllButton'", CustomTextView.class);
    showAllButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.openTimelineMessagesScreen(clickedView);
      }
    });
    target.mNoInternetWidget = Utils.findRequiredViewAsType(source, R.id.widget_detail_activity_timeline_no_internet, "field 'mNoInternetWidget'", NoInternetConnectionWidget.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.widget_detail_activity_timeline_progressbar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    TimelineMessagesDetailWidget target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw instead of running the clearing again.
    this.target = null;

    target.mTitle = null;
    target.mMessagesContainer = null;
    target.mActionButtonText = null;
    target.mShowAllButton = null;
    target.mNoInternetWidget = null;
    target.mProgressBar = null;

    // Removing the listeners releases the anonymous classes that hold the widget, so the views no
    // longer reference it.
    actionButtonTextView.setOnClickListener(null);
    actionButtonTextView = null;
    showAllButtonView.setOnClickListener(null);
    showAllButtonView = null;
  }
}
