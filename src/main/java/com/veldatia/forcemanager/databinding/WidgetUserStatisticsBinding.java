/*
 * Holds typed references to the views of the widget_user_statistics layout: a RelativeLayout root,
 * a progress bar, a LinearLayout content area and two CustomTextView labels. Both inflate
 * overloads end in bind, and bind can also be called directly on a view tree that already holds
 * this layout. bind looks up each required child by id and either builds the holder or throws
 * naming the first id it could not find, so every public field is non-null once an instance
 * exists.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class WidgetUserStatisticsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar progressbarUserStatistics;

  /**
   * Refers to the same object as rootView: bind casts the root itself into this field rather than
   * looking it up by id.
   */
  @NonNull
  public final RelativeLayout widgetUserStatisticsCard;

  @NonNull
  public final LinearLayout widgetUserStatisticsContent;

  @NonNull
  public final CustomTextView widgetUserStatisticsMessage;

  @NonNull
  public final CustomTextView widgetUserStatisticsTitle;

  private WidgetUserStatisticsBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar progressbarUserStatistics,
      @NonNull RelativeLayout widgetUserStatisticsCard, @NonNull LinearLayout widgetUserStatisticsContent,
      @NonNull CustomTextView widgetUserStatisticsMessage,
      @NonNull CustomTextView widgetUserStatisticsTitle) {
    this.rootView = rootView;
    this.progressbarUserStatistics = progressbarUserStatistics;
    this.widgetUserStatisticsCard = widgetUserStatisticsCard;
    this.widgetUserStatisticsContent = widgetUserStatisticsContent;
    this.widgetUserStatisticsMessage = widgetUserStatisticsMessage;
    this.widgetUserStatisticsTitle = widgetUserStatisticsTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetUserStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetUserStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // done by hand below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.widget_user_statistics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetUserStatisticsBinding bind(@NonNull View rootView) {
    // id always holds the resource id of the latest lookup, so when a lookup fails and the block
    // is left, the exception below names exactly that view.
    int id;
    missingId: {
      id = R.id.progressbar_user_statistics;
      ProgressBar progressbarUserStatistics = ViewBindings.findChildViewById(rootView, id);
      if (progressbarUserStatistics == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the view passed in is not a RelativeLayout, and it
      // runs only after the progress bar was found.
      RelativeLayout widgetUserStatisticsCard = (RelativeLayout) rootView;

      id = R.id.widget_user_statistics_content;
      LinearLayout widgetUserStatisticsContent = ViewBindings.findChildViewById(rootView, id);
      if (widgetUserStatisticsContent == null) {
        break missingId;
      }

      id = R.id.widget_user_statistics_message;
      CustomTextView widgetUserStatisticsMessage = ViewBindings.findChildViewById(rootView, id);
      if (widgetUserStatisticsMessage == null) {
        break missingId;
      }

      id = R.id.widget_user_statistics_title;
      CustomTextView widgetUserStatisticsTitle = ViewBindings.findChildViewById(rootView, id);
      if (widgetUserStatisticsTitle == null) {
        break missingId;
      }

      return new WidgetUserStatisticsBinding((RelativeLayout) rootView, progressbarUserStatistics,
          widgetUserStatisticsCard, widgetUserStatisticsContent, widgetUserStatisticsMessage,
          widgetUserStatisticsTitle);
    }
    // Example: if the title is missing, id still holds R.id.widget_user_statistics_title and the
    // message ends with a name of the form package:id/widget_user_statistics_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
