/*
 * Gives typed references to ten views of the timeline messages list layout, among them a
 * RecyclerView, a SwipeRefreshLayout, a CardView and a ShimmerFrameLayout. inflate turns the
 * layout into views and hands the root to bind. bind looks up each child by id in a fixed order
 * and stops at the first absent one with a NullPointerException naming it. Every public field
 * comes from a lookup of a descendant, and the root is reachable only through getRoot.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.activity_timeline.SendTimelineMessageWidget;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;
import com.veldatia.forcemanager.ui.widget.lists.NoConnectionListWidget;
import com.veldatia.forcemanager2.ui.views.widgets.activity_timeline.TimelineParticipantsWidget;

/**
 * Fields are final and set only by the private constructor, so bind is the only way to obtain an
 * instance.
 */
public final class FragmentTimelineMessagesListBinding implements ViewBinding {
  /**
   * bind casts the given view to RelativeLayout for this field only after all lookups succeed, and
   * getRoot returns it with that narrower type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout emptyView;

  @NonNull
  public final CustomTextView fragmentTimelineMessagesEmptyMessage;

  @NonNull
  public final CustomTextView fragmentTimelineMessagesEmptyTitle;

  @NonNull
  public final NoConnectionListWidget fragmentTimelineMessagesErrorWidget;

  @NonNull
  public final CardView newMessagesChip;

  @NonNull
  public final ShimmerFrameLayout placeholderParticipants;

  @NonNull
  public final SwipeRefreshLayout pullToRefreshLayout;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final SendTimelineMessageWidget sendMessageWidget;

  @NonNull
  public final TimelineParticipantsWidget timelineParticipants;

  private FragmentTimelineMessagesListBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout emptyView, @NonNull CustomTextView fragmentTimelineMessagesEmptyMessage,
      @NonNull CustomTextView fragmentTimelineMessagesEmptyTitle,
      @NonNull NoConnectionListWidget fragmentTimelineMessagesErrorWidget,
      @NonNull CardView newMessagesChip, @NonNull ShimmerFrameLayout placeholderParticipants,
      @NonNull SwipeRefreshLayout pullToRefreshLayout, @NonNull RecyclerView recyclerview,
      @NonNull SendTimelineMessageWidget sendMessageWidget,
      @NonNull TimelineParticipantsWidget timelineParticipants) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.fragmentTimelineMessagesEmptyMessage = fragmentTimelineMessagesEmptyMessage;
    this.fragmentTimelineMessagesEmptyTitle = fragmentTimelineMessagesEmptyTitle;
    this.fragmentTimelineMessagesErrorWidget = fragmentTimelineMessagesErrorWidget;
    this.newMessagesChip = newMessagesChip;
    this.placeholderParticipants = placeholderParticipants;
    this.pullToRefreshLayout = pullToRefreshLayout;
    this.recyclerview = recyclerview;
    this.sendMessageWidget = sendMessageWidget;
    this.timelineParticipants = timelineParticipants;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTimelineMessagesListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it.
   */
  @NonNull
  public static FragmentTimelineMessagesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but false gives the root layout params suited to parent's type, and leaves
    // attaching to the explicit addView below.
    View root = inflater.inflate(R.layout.fragment_timeline_messages_list, parent, false);
    if (attachToParent) {
      // The view is attached before bind checks it, so a failed bind leaves it inside parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTimelineMessagesListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    // Control reaches the name lookup below only through a break, with id set to the id whose
    // search came back null.
    missingId: {
      id = R.id.empty_view;
      // Lookups search only descendants of rootView, so none of these fields can resolve to the
      // root itself even if the root carried the same id.
      RelativeLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.fragment_timeline_messages_empty_message;
      CustomTextView fragmentTimelineMessagesEmptyMessage = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTimelineMessagesEmptyMessage == null) {
        break missingId;
      }

      id = R.id.fragment_timeline_messages_empty_title;
      CustomTextView fragmentTimelineMessagesEmptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTimelineMessagesEmptyTitle == null) {
        break missingId;
      }

      id = R.id.fragment_timeline_messages_error_widget;
      NoConnectionListWidget fragmentTimelineMessagesErrorWidget = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTimelineMessagesErrorWidget == null) {
        break missingId;
      }

      id = R.id.new_messages_chip;
      CardView newMessagesChip = ViewBindings.findChildViewById(rootView, id);
      if (newMessagesChip == null) {
        break missingId;
      }

      id = R.id.placeholder_participants;
      ShimmerFrameLayout placeholderParticipants = ViewBindings.findChildViewById(rootView, id);
      if (placeholderParticipants == null) {
        break missingId;
      }

      id = R.id.pull_to_refresh_layout;
      SwipeRefreshLayout pullToRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (pullToRefreshLayout == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      // A view found under this id that is not a RecyclerView throws ClassCastException at this
      // assignment, not the missing-view exception.
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.send_message_widget;
      SendTimelineMessageWidget sendMessageWidget = ViewBindings.findChildViewById(rootView, id);
      if (sendMessageWidget == null) {
        break missingId;
      }

      id = R.id.timeline_participants;
      TimelineParticipantsWidget timelineParticipants = ViewBindings.findChildViewById(rootView, id);
      if (timelineParticipants == null) {
        break missingId;
      }

      // This is the only place rootView is cast, so a root that is not a RelativeLayout fails with
      // ClassCastException only when all ten children were found.
      return new FragmentTimelineMessagesListBinding((RelativeLayout) rootView, emptyView,
          fragmentTimelineMessagesEmptyMessage, fragmentTimelineMessagesEmptyTitle,
          fragmentTimelineMessagesErrorWidget, newMessagesChip, placeholderParticipants,
          pullToRefreshLayout, recyclerview, sendMessageWidget, timelineParticipants);
    }
    // For example "com.veldatia.forcemanager:id/recyclerview" if the list view is missing.
    // The name lookup itself throws Resources.NotFoundException if id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // The whole message is the fixed prefix plus the resource name; no field was dereferenced, so
    // the exception type marks a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
