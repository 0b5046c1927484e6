/*
 * Binds the agenda event row layout to typed references to its seventeen required child views: a
 * calendar number widget, four image views, five layout containers and seven text views. Both
 * inflate overloads inflate row_agenda_events and pass the detached root to bind, and bind can
 * also be called directly on a root inflated elsewhere. bind resolves the ids one after another in
 * declaration order and throws on the first one not found. As a result, a binding is only ever
 * constructed with every field non-null and a RelativeLayout root, and callers can use any field
 * without checks.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.CalendarNumberRowWidget;
import com.veldatia.forcemanager.ui.widget.CapitalizedTextView;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class RowAgendaEventsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CalendarNumberRowWidget calendarNumberRowWidget;

  @NonNull
  public final ImageView iconNoSync;

  @NonNull
  public final ImageView imageviewRowCalendarCheckin;

  @NonNull
  public final ImageView imageviewRowCalendarVideocall;

  @NonNull
  public final ImageView imageviewRowEmpresaReadOnly;

  @NonNull
  public final LinearLayout llRowIcon;

  @NonNull
  public final RelativeLayout rlRowCalendarTimeInfo;

  @NonNull
  public final RelativeLayout rlRowCalendarTimeInfoCalendarWidget;

  @NonNull
  public final RelativeLayout rlRowCalendarTimeInfoDuration;

  @NonNull
  public final LinearLayout separator;

  @NonNull
  public final CustomTextView separatorText;

  @NonNull
  public final CapitalizedTextView textviewRowCalendarDate;

  @NonNull
  public final CustomTextView textviewRowCalendarDescription;

  @NonNull
  public final CustomTextView textviewRowCalendarDuration;

  @NonNull
  public final CapitalizedTextView textviewRowCalendarName;

  @NonNull
  public final CustomTextView textviewRowCalendarOwner;

  @NonNull
  public final CustomTextView tvRowCalendarActivityType;

  /**
   * Private, so instances come only from bind, which reaches this call only after all seventeen
   * lookups returned non-null views.
   */
  private RowAgendaEventsBinding(@NonNull RelativeLayout rootView,
      @NonNull CalendarNumberRowWidget calendarNumberRowWidget, @NonNull ImageView iconNoSync,
      @NonNull ImageView imageviewRowCalendarCheckin,
      @NonNull ImageView imageviewRowCalendarVideocall,
      @NonNull ImageView imageviewRowEmpresaReadOnly, @NonNull LinearLayout llRowIcon,
      @NonNull RelativeLayout rlRowCalendarTimeInfo,
      @NonNull RelativeLayout rlRowCalendarTimeInfoCalendarWidget,
      @NonNull RelativeLayout rlRowCalendarTimeInfoDuration, @NonNull LinearLayout separator,
      @NonNull CustomTextView separatorText, @NonNull CapitalizedTextView textviewRowCalendarDate,
      @NonNull CustomTextView textviewRowCalendarDescription,
      @NonNull CustomTextView textviewRowCalendarDuration,
      @NonNull CapitalizedTextView textviewRowCalendarName,
      @NonNull CustomTextView textviewRowCalendarOwner,
      @NonNull CustomTextView tvRowCalendarActivityType) {
    this.rootView = rootView;
    this.calendarNumberRowWidget = calendarNumberRowWidget;
    this.iconNoSync = iconNoSync;
    this.imageviewRowCalendarCheckin = imageviewRowCalendarCheckin;
    this.imageviewRowCalendarVideocall = imageviewRowCalendarVideocall;
    this.imageviewRowEmpresaReadOnly = imageviewRowEmpresaReadOnly;
    this.llRowIcon = llRowIcon;
    this.rlRowCalendarTimeInfo = rlRowCalendarTimeInfo;
    this.rlRowCalendarTimeInfoCalendarWidget = rlRowCalendarTimeInfoCalendarWidget;
    this.rlRowCalendarTimeInfoDuration = rlRowCalendarTimeInfoDuration;
    this.separator = separator;
    this.separatorText = separatorText;
    this.textviewRowCalendarDate = textviewRowCalendarDate;
    this.textviewRowCalendarDescription = textviewRowCalendarDescription;
    this.textviewRowCalendarDuration = textviewRowCalendarDuration;
    this.textviewRowCalendarName = textviewRowCalendarName;
    this.textviewRowCalendarOwner = textviewRowCalendarOwner;
    this.tvRowCalendarActivityType = tvRowCalendarActivityType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowAgendaEventsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent, so no container supplies layout params
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowAgendaEventsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, because attaching would make LayoutInflater return the
    // parent and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.row_agenda_events, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; otherwise addView is called on
      // null and throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowAgendaEventsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // The order of the lookups decides which id is reported. If several child views are absent,
      // only the one nearest the top of this sequence appears in the exception.
      id = R.id.calendar_number_row_widget;
      CalendarNumberRowWidget calendarNumberRowWidget = ViewBindings.findChildViewById(rootView, id);
      if (calendarNumberRowWidget == null) {
        break missingId;
      }

      id = R.id.icon_no_sync;
      ImageView iconNoSync = ViewBindings.findChildViewById(rootView, id);
      if (iconNoSync == null) {
        break missingId;
      }

      id = R.id.imageview_row_calendar_checkin;
      ImageView imageviewRowCalendarCheckin = ViewBindings.findChildViewById(rootView, id);
      if (imageviewRowCalendarCheckin == null) {
        break missingId;
      }

      id = R.id.imageview_row_calendar_videocall;
      ImageView imageviewRowCalendarVideocall = ViewBindings.findChildViewById(rootView, id);
      if (imageviewRowCalendarVideocall == null) {
        break missingId;
      }

      id = R.id.imageview_row_empresa_read_only;
      ImageView imageviewRowEmpresaReadOnly = ViewBindings.findChildViewById(rootView, id);
      if (imageviewRowEmpresaReadOnly == null) {
        break missingId;
      }

      id = R.id.ll_row_icon;
      LinearLayout llRowIcon = ViewBindings.findChildViewById(rootView, id);
      if (llRowIcon == null) {
        break missingId;
      }

      id = R.id.rl_row_calendar_time_info;
      RelativeLayout rlRowCalendarTimeInfo = ViewBindings.findChildViewById(rootView, id);
      if (rlRowCalendarTimeInfo == null) {
        break missingId;
      }

      // This id and the two around it are separate containers that share the
      // rl_row_calendar_time_info prefix. Each must be present on its own.
      id = R.id.rl_row_calendar_time_info_calendar_widget;
      RelativeLayout rlRowCalendarTimeInfoCalendarWidget = ViewBindings.findChildViewById(rootView, id);
      if (rlRowCalendarTimeInfoCalendarWidget == null) {
        break missingId;
      }

      id = R.id.rl_row_calendar_time_info_duration;
      RelativeLayout rlRowCalendarTimeInfoDuration = ViewBindings.findChildViewById(rootView, id);
      if (rlRowCalendarTimeInfoDuration == null) {
        break missingId;
      }

      // separator is a LinearLayout, while separatorText is a text view looked up separately. The
      // text is not read through the container, so both ids must exist.
      id = R.id.separator;
      LinearLayout separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.separatorText;
      CustomTextView separatorText = ViewBindings.findChildViewById(rootView, id);
      if (separatorText == null) {
        break missingId;
      }

      id = R.id.textview_row_calendar_date;
      CapitalizedTextView textviewRowCalendarDate = ViewBindings.findChildViewById(rootView, id);
      if (textviewRowCalendarDate == null) {
        break missingId;
      }

      id = R.id.textview_row_calendar_description;
      CustomTextView textviewRowCalendarDescription = ViewBindings.findChildViewById(rootView, id);
      if (textviewRowCalendarDescription == null) {
        break missingId;
      }

      id = R.id.textview_row_calendar_duration;
      CustomTextView textviewRowCalendarDuration = ViewBindings.findChildViewById(rootView, id);
      if (textviewRowCalendarDuration == null) {
        break missingId;
      }

      id = R.id.textview_row_calendar_name;
      CapitalizedTextView textviewRowCalendarName = ViewBindings.findChildViewById(rootView, id);
      if (textviewRowCalendarName == null) {
        break missingId;
      }

      id = R.id.textview_row_calendar_owner;
      CustomTextView textviewRowCalendarOwner = ViewBindings.findChildViewById(rootView, id);
      if (textviewRowCalendarOwner == null) {
        break missingId;
      }

      id = R.id.tv_row_calendar_activity_type;
      CustomTextView tvRowCalendarActivityType = ViewBindings.findChildViewById(rootView, id);
      if (tvRowCalendarActivityType == null) {
        break missingId;
      }

      // Reached only when no lookup broke out of the block. The cast throws ClassCastException if
      // the root is not a RelativeLayout, even though every child was found.
      return new RowAgendaEventsBinding((RelativeLayout) rootView, calendarNumberRowWidget, iconNoSync,
          imageviewRowCalendarCheckin, imageviewRowCalendarVideocall, imageviewRowEmpresaReadOnly,
          llRowIcon, rlRowCalendarTimeInfo, rlRowCalendarTimeInfoCalendarWidget,
          rlRowCalendarTimeInfoDuration, separator, separatorText, textviewRowCalendarDate,
          textviewRowCalendarDescription, textviewRowCalendarDuration, textviewRowCalendarName,
          textviewRowCalendarOwner, tvRowCalendarActivityType);
    }
    // id holds the last id assigned before the break. For example, a layout lacking only
    // icon_no_sync reports that id's resource name here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
