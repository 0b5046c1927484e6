/*
 * Wraps the layout_timeline_notification_collapsed layout, whose LinearLayout root holds a title
 * TextView, a subtitle TextView and a LinearLayout for the texts. bind resolves the three children
 * by id and treats the root itself as widgetStandardBackground. It throws with the resource name
 * of the first missing child, so a returned instance has every field non-null.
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

public final class LayoutTimelineNotificationCollapsedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView widgetNotificationSubtitle;

  @NonNull
  public final TextView widgetNotificationTitle;

  /**
   * Identical to the object getRoot returns; bind assigns the root here rather than looking it up.
   */
  @NonNull
  public final LinearLayout widgetStandardBackground;

  @NonNull
  public final LinearLayout widgetStandardTextsLayout;

  private LayoutTimelineNotificationCollapsedBinding(@NonNull LinearLayout rootView,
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

  @NonNull
  public static LayoutTimelineNotificationCollapsedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated against parent only for layout params and attached, if requested, by
   * addView; with attachToParent true a null parent throws NullPointerException.
   */
  @NonNull
  public static LayoutTimelineNotificationCollapsedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_timeline_notification_collapsed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTimelineNotificationCollapsedBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // Subtitle is looked up before title, so a layout missing both reports
      // widget_notification_subtitle.
      id = R.id.widget_notification_subtitle;
      TextView widgetNotificationSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (widgetNotificationSubtitle == null) {
        break missingId;
      }

      id = R.id.widget_notification_title;
      TextView widgetNotificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (widgetNotificationTitle == null) {
        break missingId;
      }

      // No lookup and no change to id: the root serves as the background, and a non-LinearLayout
      // root throws ClassCastException at this cast.
      LinearLayout widgetStandardBackground = (LinearLayout) rootView;

      id = R.id.widget_standard_texts_layout;
      LinearLayout widgetStandardTextsLayout = ViewBindings.findChildViewById(rootView, id);
      if (widgetStandardTextsLayout == null) {
        break missingId;
      }

      return new LayoutTimelineNotificationCollapsedBinding((LinearLayout) rootView,
          widgetNotificationSubtitle, widgetNotificationTitle, widgetStandardBackground,
          widgetStandardTextsLayout);
    }
    // id holds the child id whose lookup failed, for example widget_standard_texts_layout when
    // only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
