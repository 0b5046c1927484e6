/*
 * Binds the agenda task row layout to typed references to its thirteen required child views, one
 * of which is itself wrapped in a RowSeparatorBinding. Both inflate overloads inflate
 * row_agenda_events_tasks and pass the detached root to bind. bind resolves each id in declaration
 * order and throws on the first missing one. The separator's view is handed to
 * RowSeparatorBinding.bind in the middle of that sequence, so its own checks run before the
 * remaining text views are looked up.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class RowAgendaEventsTasksBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox checkboxRowCalenarCompleted;

  @NonNull
  public final ImageView iconNoSync;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView imageviewRowEmpresaReadOnly;

  @NonNull
  public final LinearLayout linearLayout4;

  /**
   * Although this field shares its name with one in RowAgendaEventsBinding, here it is a
   * RelativeLayout, and rlRowCalendarTimeInfo below is a LinearLayout. Code that handles both row
   * types must not assume the same view class for either name.
   */
  @NonNull
  public final RelativeLayout llRowIcon;

  @NonNull
  public final LinearLayout rlRowCalendarTimeInfo;

  /**
   * Holds a nested binding rather than a view. Its children are reached through the fields of
   * RowSeparatorBinding, built from the view with id row_separator.
   */
  @NonNull
  public final RowSeparatorBinding rowSeparator;

  @NonNull
  public final CustomTextView textviewRowCalendarDate;

  @NonNull
  public final CustomTextView textviewRowCalendarDescription;

  @NonNull
  public final CustomTextView textviewRowCalendarDuration;

  @NonNull
  public final CustomTextView textviewRowCalendarName;

  @NonNull
  public final CustomTextView textviewRowCalendarOwner;

  /**
   * Private, so the only way in is bind, which passes the nested separator binding already built
   * and every view already checked for null.
   */
  private RowAgendaEventsTasksBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox checkboxRowCalenarCompleted, @NonNull ImageView iconNoSync,
      @NonNull ImageView image, @NonNull ImageView imageviewRowEmpresaReadOnly,
      @NonNull LinearLayout linearLayout4, @NonNull RelativeLayout llRowIcon,
      @NonNull LinearLayout rlRowCalendarTimeInfo, @NonNull RowSeparatorBinding rowSeparator,
      @NonNull CustomTextView textviewRowCalendarDate,
      @NonNull CustomTextView textviewRowCalendarDescription,
      @NonNull CustomTextView textviewRowCalendarDuration,
      @NonNull CustomTextView textviewRowCalendarName,
      @NonNull CustomTextView textviewRowCalendarOwner) {
    this.rootView = rootView;
    this.checkboxRowCalenarCompleted = checkboxRowCalenarCompleted;
    this.iconNoSync = iconNoSync;
    this.image = image;
    this.imageviewRowEmpresaReadOnly = imageviewRowEmpresaReadOnly;
    this.linearLayout4 = linearLayout4;
    this.llRowIcon = llRowIcon;
    this.rlRowCalendarTimeInfo = rlRowCalendarTimeInfo;
    this.rowSeparator = rowSeparator;
    this.textviewRowCalendarDate = textviewRowCalendarDate;
    this.textviewRowCalendarDescription = textviewRowCalendarDescription;
    this.textviewRowCalendarDuration = textviewRowCalendarDuration;
    this.textviewRowCalendarName = textviewRowCalendarName;
    this.textviewRowCalendarOwner = textviewRowCalendarOwner;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowAgendaEventsTasksBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container-derived layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowAgendaEventsTasksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind always gets the row root; with attachToRoot true,
    // LayoutInflater would return the parent instead.
    View root = inflater.inflate(R.layout.row_agenda_events_tasks, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowAgendaEventsTasksBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // The lookup order fixes which missing id is reported when more than one is absent.
      id = R.id.checkbox_row_calenar_completed;
      CheckBox checkboxRowCalenarCompleted = ViewBindings.findChildViewById(rootView, id);
      if (checkboxRowCalenarCompleted == null) {
        break missingId;
      }

      id = R.id.icon_no_sync;
      ImageView iconNoSync = ViewBindings.findChildViewById(rootView, id);
      if (iconNoSync == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imageview_row_empresa_read_only;
      ImageView imageviewRowEmpresaReadOnly = ViewBindings.findChildViewById(rootView, id);
      if (imageviewRowEmpresaReadOnly == null) {
        break missingId;
      }

      id = R.id.linearLayout4;
      LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout4 == null) {
        break missingId;
      }

      id = R.id.ll_row_icon;
      RelativeLayout llRowIcon = ViewBindings.findChildViewById(rootView, id);
      if (llRowIcon == null) {
        break missingId;
      }

      id = R.id.rl_row_calendar_time_info;
      LinearLayout rlRowCalendarTimeInfo = ViewBindings.findChildViewById(rootView, id);
      if (rlRowCalendarTimeInfo == null) {
        break missingId;
      }

      id = R.id.row_separator;
      // Looked up as a plain View because only its id matters here. What it must contain is
      // checked by RowSeparatorBinding.bind on the next step.
      View rowSeparator = ViewBindings.findChildViewById(rootView, id);
      if (rowSeparator == null) {
        break missingId;
      }
      // Not guarded by a break: any exception thrown inside RowSeparatorBinding.bind leaves this
      // method directly, without the missing-view message at the end of this method. Lookups after
      // this point never run in that case.
      RowSeparatorBinding binding_rowSeparator = RowSeparatorBinding.bind(rowSeparator);

      id = R.id.textview_row_calendar_date;
      CustomTextView textviewRowCalendarDate = ViewBindings.findChildViewById(rootView, id);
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
      CustomTextView textviewRowCalendarName = ViewBindings.findChildViewById(rootView, id);
      if (textviewRowCalendarName == null) {
        break missingId;
      }

      id = R.id.textview_row_calendar_owner;
      CustomTextView textviewRowCalendarOwner = ViewBindings.findChildViewById(rootView, id);
      if (textviewRowCalendarOwner == null) {
        break missingId;
      }

      // Reached only after all lookups and the nested bind succeeded. The cast throws
      // ClassCastException if the root is not a RelativeLayout.
      return new RowAgendaEventsTasksBinding((RelativeLayout) rootView, checkboxRowCalenarCompleted,
          iconNoSync, image, imageviewRowEmpresaReadOnly, linearLayout4, llRowIcon,
          rlRowCalendarTimeInfo, binding_rowSeparator, textviewRowCalendarDate,
          textviewRowCalendarDescription, textviewRowCalendarDuration, textviewRowCalendarName,
          textviewRowCalendarOwner);
    }
    // id still holds the id of the failed lookup. For example, a layout missing only
    // textview_row_calendar_owner reports that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
