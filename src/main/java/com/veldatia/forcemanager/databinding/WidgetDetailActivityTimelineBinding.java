/*
 * Binds the widget_detail_activity_timeline layout: a LinearLayout root holding a title, a
 * messages container, a progress bar, a no-connection widget and two text views used as buttons.
 * inflate builds the tree, attaches it to a parent if asked, and passes the layout's own root to
 * bind. bind resolves the six children by id and throws on the first missing one, so callers that
 * get an instance can use every field without null checks.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.details.widgets.UITitle;
import com.veldatia.forcemanager.ui.widget.NoInternetConnectionWidget;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class WidgetDetailActivityTimelineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This text view is exposed as a plain field; any click handling is set up by whoever holds the
   * binding.
   */
  @NonNull
  public final CustomTextView widgetDetailActivityTimelineActionButtonText;

  @NonNull
  public final LinearLayout widgetDetailActivityTimelineMessagesContainer;

  @NonNull
  public final NoInternetConnectionWidget widgetDetailActivityTimelineNoInternet;

  @NonNull
  public final ProgressBar widgetDetailActivityTimelineProgressbar;

  @NonNull
  public final CustomTextView widgetDetailActivityTimelineShowAllButton;

  @NonNull
  public final UITitle widgetDetailActivityTimelineTitle;

  /**
   * The constructor is private, so instances come only from bind, which has already checked that
   * none of the six views is null.
   */
  private WidgetDetailActivityTimelineBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView widgetDetailActivityTimelineActionButtonText,
      @NonNull LinearLayout widgetDetailActivityTimelineMessagesContainer,
      @NonNull NoInternetConnectionWidget widgetDetailActivityTimelineNoInternet,
      @NonNull ProgressBar widgetDetailActivityTimelineProgressbar,
      @NonNull CustomTextView widgetDetailActivityTimelineShowAllButton,
      @NonNull UITitle widgetDetailActivityTimelineTitle) {
    this.rootView = rootView;
    this.widgetDetailActivityTimelineActionButtonText = widgetDetailActivityTimelineActionButtonText;
    this.widgetDetailActivityTimelineMessagesContainer = widgetDetailActivityTimelineMessagesContainer;
    this.widgetDetailActivityTimelineNoInternet = widgetDetailActivityTimelineNoInternet;
    this.widgetDetailActivityTimelineProgressbar = widgetDetailActivityTimelineProgressbar;
    this.widgetDetailActivityTimelineShowAllButton = widgetDetailActivityTimelineShowAllButton;
    this.widgetDetailActivityTimelineTitle = widgetDetailActivityTimelineTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetDetailActivityTimelineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetDetailActivityTimelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. Attaching happens separately, so that the
    // value handed to bind is the layout root and not the parent.
    View root = inflater.inflate(R.layout.widget_detail_activity_timeline, parent, false);
    if (attachToParent) {
      // This throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetDetailActivityTimelineBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The six lookups run in declaration order and stop at the first miss. For example, if both
    // the progress bar and the title are absent, the error names the progress bar because it is
    // checked first.
    missingId: {
      id = R.id.widget_detail_activity_timeline_action_button_text;
      CustomTextView widgetDetailActivityTimelineActionButtonText = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailActivityTimelineActionButtonText == null) {
        break missingId;
      }

      id = R.id.widget_detail_activity_timeline_messages_container;
      LinearLayout widgetDetailActivityTimelineMessagesContainer = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailActivityTimelineMessagesContainer == null) {
        break missingId;
      }

      id = R.id.widget_detail_activity_timeline_no_internet;
      NoInternetConnectionWidget widgetDetailActivityTimelineNoInternet = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailActivityTimelineNoInternet == null) {
        break missingId;
      }

      id = R.id.widget_detail_activity_timeline_progressbar;
      ProgressBar widgetDetailActivityTimelineProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailActivityTimelineProgressbar == null) {
        break missingId;
      }

      id = R.id.widget_detail_activity_timeline_show_all_button;
      CustomTextView widgetDetailActivityTimelineShowAllButton = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailActivityTimelineShowAllButton == null) {
        break missingId;
      }

      // The title is checked last, so its absence is reported only when all five earlier views
      // were found.
      id = R.id.widget_detail_activity_timeline_title;
      UITitle widgetDetailActivityTimelineTitle = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailActivityTimelineTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout; another type throws ClassCastException instead of the
      // missing-view error.
      return new WidgetDetailActivityTimelineBinding((LinearLayout) rootView,
          widgetDetailActivityTimelineActionButtonText,
          widgetDetailActivityTimelineMessagesContainer,
          widgetDetailActivityTimelineNoInternet,
          widgetDetailActivityTimelineProgressbar,
          widgetDetailActivityTimelineShowAllButton,
          widgetDetailActivityTimelineTitle);
    }
    // id holds the failed lookup's id, and getResourceName turns it into a package:type/entry name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
