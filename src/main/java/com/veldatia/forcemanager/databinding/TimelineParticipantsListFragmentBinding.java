/*
 * Wraps the timeline_participants_list_fragment tree: a RelativeLayout root holding an empty-state
 * widget, a RecyclerView, a description text and a separator view, all found by ID. Both inflate
 * overloads build the tree and pass it to bind. bind checks the four children in that order and
 * throws a NullPointerException naming the first ID that is missing. The binding only holds
 * references: it sets no adapter, text or visibility on any of them.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;
import com.veldatia.forcemanager.ui.widget.lists.EmptyListWidget;

public final class TimelineParticipantsListFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EmptyListWidget participantsEmptyScreen;

  @NonNull
  public final RecyclerView participantsRecyclerView;

  @NonNull
  public final CustomTextView timelineParticipantsListFragmentDescription;

  /**
   * Typed as plain View, so any view class under this ID is accepted, and its lookup cannot fail
   * on type.
   */
  @NonNull
  public final View timelineParticipantsListFragmentSeparator;

  /**
   * Private, so only bind creates instances, and only after all four children were found.
   */
  private TimelineParticipantsListFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull EmptyListWidget participantsEmptyScreen,
      @NonNull RecyclerView participantsRecyclerView,
      @NonNull CustomTextView timelineParticipantsListFragmentDescription,
      @NonNull View timelineParticipantsListFragmentSeparator) {
    this.rootView = rootView;
    this.participantsEmptyScreen = participantsEmptyScreen;
    this.participantsRecyclerView = participantsRecyclerView;
    this.timelineParticipantsListFragmentDescription = timelineParticipantsListFragmentDescription;
    this.timelineParticipantsListFragmentSeparator = timelineParticipantsListFragmentSeparator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimelineParticipantsListFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimelineParticipantsListFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // False stops the inflater from attaching the view, while the parent still gives the root its
    // layout params. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.timeline_participants_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimelineParticipantsListFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      // Lookups go in field order. If both the empty widget and the RecyclerView are absent, only
      // participantsEmptyScreen is named.
      id = R.id.participantsEmptyScreen;
      EmptyListWidget participantsEmptyScreen = ViewBindings.findChildViewById(rootView, id);
      if (participantsEmptyScreen == null) {
        break missingId;
      }

      id = R.id.participantsRecyclerView;
      RecyclerView participantsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (participantsRecyclerView == null) {
        break missingId;
      }

      id = R.id.timeline_participants_list_fragment_description;
      // Declared as CustomTextView, so a different text class under this ID would fail with
      // ClassCastException rather than the missing-ID error.
      CustomTextView timelineParticipantsListFragmentDescription = ViewBindings.findChildViewById(rootView, id);
      if (timelineParticipantsListFragmentDescription == null) {
        break missingId;
      }

      id = R.id.timeline_participants_list_fragment_separator;
      View timelineParticipantsListFragmentSeparator = ViewBindings.findChildViewById(rootView, id);
      if (timelineParticipantsListFragmentSeparator == null) {
        break missingId;
      }

      // The root is cast only after all four lookups pass. A wrong root class is therefore
      // reported after any missing child.
      return new TimelineParticipantsListFragmentBinding((RelativeLayout) rootView,
          participantsEmptyScreen, participantsRecyclerView,
          timelineParticipantsListFragmentDescription, timelineParticipantsListFragmentSeparator);
    }
    // id still holds the ID that failed. getResourceName makes it readable for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
