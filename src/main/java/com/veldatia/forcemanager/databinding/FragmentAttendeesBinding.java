/*
 * Binds the attendees layout: a RelativeLayout root with five required children. These are an
 * empty-list message, a floating action button, an info banner, a second header text view and the
 * attendee list. inflate builds the tree from the layout resource and passes it to bind. bind
 * looks the five children up in that fixed order and builds the holder only when every one is
 * found. The first absent child ends binding with an exception naming its id. As a result, a
 * holder always has all five fields set, and they cannot be reassigned.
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomInfoBanner;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class FragmentAttendeesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomTextView fragmentAttendeesEmptyListMessage;

  @NonNull
  public final FloatingActionButton fragmentAttendeesFloatingActionButton;

  @NonNull
  public final CustomInfoBanner fragmentAttendeesHeaderMessageTextview;

  @NonNull
  public final CustomTextView fragmentAttendeesHeaderNylasMessageTextview;

  @NonNull
  public final RecyclerView fragmentAttendeesList;

  /**
   * Only reachable from bind, so every instance has passed all five lookups.
   */
  private FragmentAttendeesBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomTextView fragmentAttendeesEmptyListMessage,
      @NonNull FloatingActionButton fragmentAttendeesFloatingActionButton,
      @NonNull CustomInfoBanner fragmentAttendeesHeaderMessageTextview,
      @NonNull CustomTextView fragmentAttendeesHeaderNylasMessageTextview,
      @NonNull RecyclerView fragmentAttendeesList) {
    this.rootView = rootView;
    this.fragmentAttendeesEmptyListMessage = fragmentAttendeesEmptyListMessage;
    this.fragmentAttendeesFloatingActionButton = fragmentAttendeesFloatingActionButton;
    this.fragmentAttendeesHeaderMessageTextview = fragmentAttendeesHeaderMessageTextview;
    this.fragmentAttendeesHeaderNylasMessageTextview = fragmentAttendeesHeaderNylasMessageTextview;
    this.fragmentAttendeesList = fragmentAttendeesList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAttendeesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAttendeesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the root gets layout params from parent without being
    // added; addView below attaches on request and fails with a null parent.
    View root = inflater.inflate(R.layout.fragment_attendees, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAttendeesBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // Lookups run in field order and stop at the first miss; e.g. if only the list is absent, the
    // four earlier views are found, id ends as R.id.fragment_attendees_list, and that name appears
    // in the error.
    missingId: {
      id = R.id.fragment_attendees_empty_list_message;
      CustomTextView fragmentAttendeesEmptyListMessage = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAttendeesEmptyListMessage == null) {
        break missingId;
      }

      id = R.id.fragment_attendees_floating_action_button;
      FloatingActionButton fragmentAttendeesFloatingActionButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAttendeesFloatingActionButton == null) {
        break missingId;
      }

      // This child is a CustomInfoBanner, unlike the CustomTextView header looked up next; the
      // local's type must match the view declared in the layout.
      id = R.id.fragment_attendees_header_message_textview;
      CustomInfoBanner fragmentAttendeesHeaderMessageTextview = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAttendeesHeaderMessageTextview == null) {
        break missingId;
      }

      id = R.id.fragment_attendees_header_nylas_message_textview;
      CustomTextView fragmentAttendeesHeaderNylasMessageTextview = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAttendeesHeaderNylasMessageTextview == null) {
        break missingId;
      }

      id = R.id.fragment_attendees_list;
      RecyclerView fragmentAttendeesList = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAttendeesList == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the cast throws ClassCastException if the
      // layout root is not a RelativeLayout.
      return new FragmentAttendeesBinding((RelativeLayout) rootView,
          fragmentAttendeesEmptyListMessage, fragmentAttendeesFloatingActionButton,
          fragmentAttendeesHeaderMessageTextview, fragmentAttendeesHeaderNylasMessageTextview,
          fragmentAttendeesList);
    }
    // getResourceName turns the last assigned id into "package:id/name"; since ids are set before
    // each search, that is always the id of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
