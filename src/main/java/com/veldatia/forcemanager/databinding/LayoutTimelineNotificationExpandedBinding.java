/*
 * Provides the views of the layout_timeline_notification_expanded layout as final fields; its
 * fields and lookups match LayoutTimelineNotificationCollapsedBinding, differing only in the
 * inflated layout. A LinearLayout root carries a title and a subtitle TextView plus a LinearLayout
 * for the texts, and the root doubles as widgetStandardBackground. bind either returns with all
 * four fields set or throws naming the absent id.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;

public final class LayoutTimelineNotificationExpandedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView widgetNotificationSubtitle;

  @NonNull
  public final TextView widgetNotificationTitle;

  @NonNull
  public final LinearLayout widgetStandardBackground;

  @NonNull
  public final LinearLayout widgetStandardTextsLayout;

  private LayoutTimelineNotificationExpandedBinding(@NonNull LinearLayout rootView,
      @NonNull TextView widgetNotificationSubtitle, @NonNull TextView widgetNotificationTitle,
      @NonNull LinearLayout widgetStandardBackground,
      @NonNull LinearLayout widgetStandardTextsLayout) {
    this.rootView = rootView;
    this.widgetNotificationSubtitle = widgetNotificationSubtitle;
    this.widgetNotificationTitle = widgetNotificationTitle;
    this.widgetStandardBackground = widgetStandardBackground;
    this.widgetStandardTextsLayout = widgetStandardTextsLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Calls the three-argument inflate with no parent, so XML layout params on the root are dropped
   * and nothing is attached.
   */
  @NonNull
  public static LayoutTimelineNotificationExpandedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTimelineNotificationExpandedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_timeline_notification_expanded, parent, false);
    // Attaching here instead of inside inflate keeps root pointing at the inflated layout, not at
    // parent, which is the view bind expects.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTimelineNotificationExpandedBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.widget_notification_subtitle;
      // Searches the root's children only; a view with this id but a class other than TextView
      // throws ClassCastException on assignment instead of the missing-id message.
      TextView widgetNotificationSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (widgetNotificationSubtitle == null) {
        break missingId;
      }

      id = R.id.widget_notification_title;
      TextView widgetNotificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (widgetNotificationTitle == null) {
        break missingId;
      }

      // Same object as rootView; assigned by cast because findChildViewById never matches the
      // root.
      LinearLayout widgetStandardBackground = (LinearLayout) rootView;

      id = R.id.widget_standard_texts_layout;
      LinearLayout widgetStandardTextsLayout = ViewBindings.findChildViewById(rootView, id);
      if (widgetStandardTextsLayout == null) {
        break missingId;
      }

      return new LayoutTimelineNotificationExpandedBinding((LinearLayout) rootView,
          widgetNotificationSubtitle, widgetNotificationTitle, widgetStandardBackground,
          widgetStandardTextsLayout);
    }
    // Example: with subtitle and title present but widget_standard_texts_layout absent, id still
    // names that layout, because the root cast in between left id unchanged.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
