/*
 * Binds the agenda creation options layout: inflate produces a view tree rooted at a LinearLayout,
 * and bind resolves four required text views from it, title included. bind checks them in a fixed
 * order and throws on the first one that is absent. The returned binding holds those references,
 * and getRoot gives the root for display.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class LayoutAgendaCreationOptionsBinding implements ViewBinding {
  /**
   * Private; callers reach it through getRoot, typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView layoutAgendaCreationOptionsEvent;

  @NonNull
  public final CustomTextView layoutAgendaCreationOptionsEventVoice;

  @NonNull
  public final CustomTextView layoutAgendaCreationOptionsTask;

  @NonNull
  public final CustomTextView layoutAgendaCreationOptionsTitle;

  /**
   * Only bind calls this, after every argument has been checked for null.
   */
  private LayoutAgendaCreationOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView layoutAgendaCreationOptionsEvent,
      @NonNull CustomTextView layoutAgendaCreationOptionsEventVoice,
      @NonNull CustomTextView layoutAgendaCreationOptionsTask,
      @NonNull CustomTextView layoutAgendaCreationOptionsTitle) {
    this.rootView = rootView;
    this.layoutAgendaCreationOptionsEvent = layoutAgendaCreationOptionsEvent;
    this.layoutAgendaCreationOptionsEventVoice = layoutAgendaCreationOptionsEventVoice;
    this.layoutAgendaCreationOptionsTask = layoutAgendaCreationOptionsTask;
    this.layoutAgendaCreationOptionsTitle = layoutAgendaCreationOptionsTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAgendaCreationOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attach, so the root element's layout_ attributes
    // have no parent to resolve against and are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAgendaCreationOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's own root. With true it would return
    // parent, and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.layout_agenda_creation_options, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAgendaCreationOptionsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id.
    int id;
    missingId: {
      // Each id is recorded before its lookup so that a break carries the failing id. For example,
      // a layout lacking only the title passes three lookups and reports
      // layout_agenda_creation_options_title.
      id = R.id.layout_agenda_creation_options_event;
      CustomTextView layoutAgendaCreationOptionsEvent = ViewBindings.findChildViewById(rootView, id);
      if (layoutAgendaCreationOptionsEvent == null) {
        break missingId;
      }

      id = R.id.layout_agenda_creation_options_event_voice;
      CustomTextView layoutAgendaCreationOptionsEventVoice = ViewBindings.findChildViewById(rootView, id);
      if (layoutAgendaCreationOptionsEventVoice == null) {
        break missingId;
      }

      id = R.id.layout_agenda_creation_options_task;
      CustomTextView layoutAgendaCreationOptionsTask = ViewBindings.findChildViewById(rootView, id);
      if (layoutAgendaCreationOptionsTask == null) {
        break missingId;
      }

      id = R.id.layout_agenda_creation_options_title;
      CustomTextView layoutAgendaCreationOptionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutAgendaCreationOptionsTitle == null) {
        break missingId;
      }

      return new LayoutAgendaCreationOptionsBinding((LinearLayout) rootView,
          layoutAgendaCreationOptionsEvent, layoutAgendaCreationOptionsEventVoice,
          layoutAgendaCreationOptionsTask, layoutAgendaCreationOptionsTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the stored id into its full name for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
