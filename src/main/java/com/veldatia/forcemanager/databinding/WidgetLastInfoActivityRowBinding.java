/*
 * Binds the widget_last_info_activity_row layout, whose root is an ActivityRowWidget, to typed
 * fields. The fields cover the row's icon, name, date, time and message, a campaign text, a plain
 * View for the line and a right-hand LinearLayout. inflate builds the view tree and passes its
 * root to bind. bind checks eight required children in a fixed order and throws
 * NullPointerException naming the first one absent. The root is exposed twice, through getRoot and
 * through the widgetLastInfoActivityRow field, and both refer to the same object.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.ActivityRowWidget;
import com.veldatia.forcemanager.ui.widget.CapitalizedTextView;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class WidgetLastInfoActivityRowBinding implements ViewBinding {
  @NonNull
  private final ActivityRowWidget rootView;

  @NonNull
  public final CustomTextView tvCampaign;

  @NonNull
  public final LinearLayout vgRightLinear;

  /**
   * The same object as rootView. bind sets it by casting the root, not by an ID lookup.
   */
  @NonNull
  public final ActivityRowWidget widgetLastInfoActivityRow;

  @NonNull
  public final CapitalizedTextView widgetLastInfoActivityRowDate;

  @NonNull
  public final ImageView widgetLastInfoActivityRowIco;

  @NonNull
  public final View widgetLastInfoActivityRowLine;

  @NonNull
  public final CustomTextView widgetLastInfoActivityRowMessage;

  @NonNull
  public final CapitalizedTextView widgetLastInfoActivityRowName;

  @NonNull
  public final CustomTextView widgetLastInfoActivityRowTime;

  /**
   * Private and called only from bind, once every child lookup has returned a view and the root
   * cast has succeeded.
   */
  private WidgetLastInfoActivityRowBinding(@NonNull ActivityRowWidget rootView,
      @NonNull CustomTextView tvCampaign, @NonNull LinearLayout vgRightLinear,
      @NonNull ActivityRowWidget widgetLastInfoActivityRow,
      @NonNull CapitalizedTextView widgetLastInfoActivityRowDate,
      @NonNull ImageView widgetLastInfoActivityRowIco, @NonNull View widgetLastInfoActivityRowLine,
      @NonNull CustomTextView widgetLastInfoActivityRowMessage,
      @NonNull CapitalizedTextView widgetLastInfoActivityRowName,
      @NonNull CustomTextView widgetLastInfoActivityRowTime) {
    this.rootView = rootView;
    this.tvCampaign = tvCampaign;
    this.vgRightLinear = vgRightLinear;
    this.widgetLastInfoActivityRow = widgetLastInfoActivityRow;
    this.widgetLastInfoActivityRowDate = widgetLastInfoActivityRowDate;
    this.widgetLastInfoActivityRowIco = widgetLastInfoActivityRowIco;
    this.widgetLastInfoActivityRowLine = widgetLastInfoActivityRowLine;
    this.widgetLastInfoActivityRowMessage = widgetLastInfoActivityRowMessage;
    this.widgetLastInfoActivityRowName = widgetLastInfoActivityRowName;
    this.widgetLastInfoActivityRowTime = widgetLastInfoActivityRowTime;
  }

  @Override
  @NonNull
  public ActivityRowWidget getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetLastInfoActivityRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetLastInfoActivityRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so bind receives the ActivityRowWidget root and not the parent.
    // Attaching, if requested, is done by the addView below.
    View root = inflater.inflate(R.layout.widget_last_info_activity_row, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetLastInfoActivityRowBinding bind(@NonNull View rootView) {
    // Every required child must be present; otherwise the missing ID is reported.
    int id;
    // id is set before each lookup, so a break leaves the failing ID in it. tv_campaign is checked
    // first, so if both tv_campaign and the time view are absent, tv_campaign is reported.
    missingId: {
      id = R.id.tv_campaign;
      CustomTextView tvCampaign = ViewBindings.findChildViewById(rootView, id);
      if (tvCampaign == null) {
        break missingId;
      }

      id = R.id.vg_right_linear;
      LinearLayout vgRightLinear = ViewBindings.findChildViewById(rootView, id);
      if (vgRightLinear == null) {
        break missingId;
      }

      // findChildViewById never matches the root itself, so the root is cast instead. This cast
      // runs between lookups, so a root of another type throws ClassCastException before the date,
      // icon, line, message, name and time checks, even if one of those views is missing.
      ActivityRowWidget widgetLastInfoActivityRow = (ActivityRowWidget) rootView;

      id = R.id.widget_last_info_activity_row_date;
      CapitalizedTextView widgetLastInfoActivityRowDate = ViewBindings.findChildViewById(rootView, id);
      if (widgetLastInfoActivityRowDate == null) {
        break missingId;
      }

      id = R.id.widget_last_info_activity_row_ico;
      ImageView widgetLastInfoActivityRowIco = ViewBindings.findChildViewById(rootView, id);
      if (widgetLastInfoActivityRowIco == null) {
        break missingId;
      }

      id = R.id.widget_last_info_activity_row_line;
      // The line is requested as a plain View, so any view class under this ID passes. The typed
      // lookups throw ClassCastException on a class mismatch.
      View widgetLastInfoActivityRowLine = ViewBindings.findChildViewById(rootView, id);
      if (widgetLastInfoActivityRowLine == null) {
        break missingId;
      }

      id = R.id.widget_last_info_activity_row_message;
      CustomTextView widgetLastInfoActivityRowMessage = ViewBindings.findChildViewById(rootView, id);
      if (widgetLastInfoActivityRowMessage == null) {
        break missingId;
      }

      id = R.id.widget_last_info_activity_row_name;
      CapitalizedTextView widgetLastInfoActivityRowName = ViewBindings.findChildViewById(rootView, id);
      if (widgetLastInfoActivityRowName == null) {
        break missingId;
      }

      id = R.id.widget_last_info_activity_row_time;
      CustomTextView widgetLastInfoActivityRowTime = ViewBindings.findChildViewById(rootView, id);
      if (widgetLastInfoActivityRowTime == null) {
        break missingId;
      }

      // rootView is cast again here and stored both as rootView and as widgetLastInfoActivityRow,
      // so getRoot and that field return the same instance.
      return new WidgetLastInfoActivityRowBinding((ActivityRowWidget) rootView, tvCampaign,
          vgRightLinear, widgetLastInfoActivityRow, widgetLastInfoActivityRowDate,
          widgetLastInfoActivityRowIco, widgetLastInfoActivityRowLine,
          widgetLastInfoActivityRowMessage, widgetLastInfoActivityRowName,
          widgetLastInfoActivityRowTime);
    }
    // getResourceName gives the full resource name of the missing ID for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
