/*
 * Binds the ui_widget_agenda layout, whose root is a plain LinearLayout, to eight typed child
 * fields. The inflate overloads build the tree and delegate to bind. bind resolves the date, hour
 * divider, end hour, start hour, recurrence, subject, type and user views in that order. It either
 * returns a fully populated binding or throws NullPointerException naming the first missing id.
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
import com.veldatia.forcemanager.ui.details.specifics.UIEntityRowWidget;
import com.veldatia.forcemanager.ui.details.widgets.UITextValue;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class UiWidgetAgendaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView uiWidgetAgendaDate;

  /**
   * Only this field is a plain TextView; the other text fields are CustomTextView. This lookup
   * succeeds for a view of any TextView subclass.
   */
  @NonNull
  public final TextView uiWidgetAgendaHourDivider;

  /**
   * Start and end hours are separate views, and bind looks up the end hour before the start hour.
   */
  @NonNull
  public final CustomTextView uiWidgetAgendaHourEnd;

  @NonNull
  public final CustomTextView uiWidgetAgendaHourStart;

  @NonNull
  public final UITextValue uiWidgetAgendaRecurrence;

  @NonNull
  public final CustomTextView uiWidgetAgendaSubject;

  @NonNull
  public final CustomTextView uiWidgetAgendaType;

  @NonNull
  public final UIEntityRowWidget uiWidgetAgendaUser;

  private UiWidgetAgendaBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView uiWidgetAgendaDate, @NonNull TextView uiWidgetAgendaHourDivider,
      @NonNull CustomTextView uiWidgetAgendaHourEnd,
      @NonNull CustomTextView uiWidgetAgendaHourStart, @NonNull UITextValue uiWidgetAgendaRecurrence,
      @NonNull CustomTextView uiWidgetAgendaSubject, @NonNull CustomTextView uiWidgetAgendaType,
      @NonNull UIEntityRowWidget uiWidgetAgendaUser) {
    this.rootView = rootView;
    this.uiWidgetAgendaDate = uiWidgetAgendaDate;
    this.uiWidgetAgendaHourDivider = uiWidgetAgendaHourDivider;
    this.uiWidgetAgendaHourEnd = uiWidgetAgendaHourEnd;
    this.uiWidgetAgendaHourStart = uiWidgetAgendaHourStart;
    this.uiWidgetAgendaRecurrence = uiWidgetAgendaRecurrence;
    this.uiWidgetAgendaSubject = uiWidgetAgendaSubject;
    this.uiWidgetAgendaType = uiWidgetAgendaType;
    this.uiWidgetAgendaUser = uiWidgetAgendaUser;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiWidgetAgendaBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached, without container layout parameters; the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiWidgetAgendaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; attaching happens below, so the returned view is
    // the LinearLayout that bind casts.
    View root = inflater.inflate(R.layout.ui_widget_agenda, parent, false);
    // A null parent combined with true here would make addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiWidgetAgendaBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // A failed lookup breaks out with id naming the view that was not found.
    missingId: {
      // If the date view is absent, the error names ui_widget_agenda_date even when later views
      // are also absent.
      id = R.id.ui_widget_agenda_date;
      CustomTextView uiWidgetAgendaDate = ViewBindings.findChildViewById(rootView, id);
      if (uiWidgetAgendaDate == null) {
        break missingId;
      }

      id = R.id.ui_widget_agenda_hour_divider;
      TextView uiWidgetAgendaHourDivider = ViewBindings.findChildViewById(rootView, id);
      if (uiWidgetAgendaHourDivider == null) {
        break missingId;
      }

      id = R.id.ui_widget_agenda_hour_end;
      CustomTextView uiWidgetAgendaHourEnd = ViewBindings.findChildViewById(rootView, id);
      if (uiWidgetAgendaHourEnd == null) {
        break missingId;
      }

      id = R.id.ui_widget_agenda_hour_start;
      CustomTextView uiWidgetAgendaHourStart = ViewBindings.findChildViewById(rootView, id);
      if (uiWidgetAgendaHourStart == null) {
        break missingId;
      }

      id = R.id.ui_widget_agenda_recurrence;
      UITextValue uiWidgetAgendaRecurrence = ViewBindings.findChildViewById(rootView, id);
      if (uiWidgetAgendaRecurrence == null) {
        break missingId;
      }

      id = R.id.ui_widget_agenda_subject;
      CustomTextView uiWidgetAgendaSubject = ViewBindings.findChildViewById(rootView, id);
      if (uiWidgetAgendaSubject == null) {
        break missingId;
      }

      id = R.id.ui_widget_agenda_type;
      CustomTextView uiWidgetAgendaType = ViewBindings.findChildViewById(rootView, id);
      if (uiWidgetAgendaType == null) {
        break missingId;
      }

      id = R.id.ui_widget_agenda_user;
      UIEntityRowWidget uiWidgetAgendaUser = ViewBindings.findChildViewById(rootView, id);
      if (uiWidgetAgendaUser == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all eight lookups pass. A root of another type
      // yields ClassCastException instead of the missing-view error.
      return new UiWidgetAgendaBinding((LinearLayout) rootView, uiWidgetAgendaDate,
          uiWidgetAgendaHourDivider, uiWidgetAgendaHourEnd, uiWidgetAgendaHourStart,
          uiWidgetAgendaRecurrence, uiWidgetAgendaSubject, uiWidgetAgendaType, uiWidgetAgendaUser);
    }
    // The text reads, for example, com.veldatia.forcemanager:id/ui_widget_agenda_user when only
    // the user row is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
