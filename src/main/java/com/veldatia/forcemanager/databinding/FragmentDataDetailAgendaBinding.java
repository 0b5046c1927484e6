/*
 * Binds the fragment_data_detail_agenda layout, rooted at a LinearLayout, to typed fields for the
 * detail widget, the check-in widget, the meeting-room join button and its progress bar, and a
 * nested no-permission binding. inflate creates the tree and always defers to bind. bind looks up
 * each child in a fixed order, breaks out at the first missing one, and throws with that view's
 * resource name. Only when every lookup succeeds does it call the private constructor, so a
 * returned binding never has a null field.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.CalendarDetailWidget;
import com.veldatia.forcemanager.ui.widget.ExtendedCheckinWidget;
import com.veldatia.forcemanager.ui.widget.custom.CustomButton;
import com.veldatia.forcemanager.ui.widget.custom.ObservableScrollView;

public final class FragmentDataDetailAgendaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ExtendedCheckinWidget extendedCheckinWidget;

  /**
   * Not a separate child: holds the root LinearLayout itself, the same object getRoot returns.
   */
  @NonNull
  public final LinearLayout fragmentContainer;

  @NonNull
  public final ProgressBar joinMeetingButtonProgressBar;

  /**
   * A nested binding built from the embedded no-permission view, not the view itself.
   */
  @NonNull
  public final LayoutNoPermissionBinding layoutNoPermission;

  @NonNull
  public final ObservableScrollView scrollView;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final CalendarDetailWidget widgetDetail;

  @NonNull
  public final CustomButton widgetDetailMeetingRoomJoinButton;

  private FragmentDataDetailAgendaBinding(@NonNull LinearLayout rootView,
      @NonNull ExtendedCheckinWidget extendedCheckinWidget,
      @NonNull LinearLayout fragmentContainer,
      @NonNull ProgressBar joinMeetingButtonProgressBar,
      @NonNull LayoutNoPermissionBinding layoutNoPermission,
      @NonNull ObservableScrollView scrollView, @NonNull SwipeRefreshLayout swipeContainer,
      @NonNull CalendarDetailWidget widgetDetail,
      @NonNull CustomButton widgetDetailMeetingRoomJoinButton) {
    this.rootView = rootView;
    this.extendedCheckinWidget = extendedCheckinWidget;
    this.fragmentContainer = fragmentContainer;
    this.joinMeetingButtonProgressBar = joinMeetingButtonProgressBar;
    this.layoutNoPermission = layoutNoPermission;
    this.scrollView = scrollView;
    this.swipeContainer = swipeContainer;
    this.widgetDetail = widgetDetail;
    this.widgetDetailMeetingRoomJoinButton = widgetDetailMeetingRoomJoinButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDataDetailAgendaBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment; the caller must place the returned root into a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDataDetailAgendaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the layout root, not the parent, comes back; attaching follows only
    // when requested, and then parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_data_detail_agenda, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDataDetailAgendaBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing required view so its ID can be reported.
    int id;
    missingId: {
      // id is set before every lookup, so after a break it still names the view that failed; a
      // missing extended_checkin_widget leaves id equal to R.id.extended_checkin_widget.
      id = R.id.extended_checkin_widget;
      ExtendedCheckinWidget extendedCheckinWidget = ViewBindings.findChildViewById(rootView, id);
      if (extendedCheckinWidget == null) {
        break missingId;
      }

      // The container is the root itself; this step does no lookup and leaves id unchanged, but
      // throws ClassCastException if the root is not a LinearLayout.
      LinearLayout fragmentContainer = (LinearLayout) rootView;

      id = R.id.joinMeetingButtonProgressBar;
      ProgressBar joinMeetingButtonProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (joinMeetingButtonProgressBar == null) {
        break missingId;
      }

      id = R.id.layout_no_permission;
      // Looked up as a plain View because only the nested binding's bind uses it; null here is
      // still reported as a missing view.
      View layoutNoPermission = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoPermission == null) {
        break missingId;
      }
      // Built before the remaining lookups, so this nested binding exists even if a later view
      // proves missing and bind throws.
      LayoutNoPermissionBinding binding_layoutNoPermission = LayoutNoPermissionBinding.bind(layoutNoPermission);

      id = R.id.scrollView;
      ObservableScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.swipe_container;
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      id = R.id.widget_detail;
      CalendarDetailWidget widgetDetail = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetail == null) {
        break missingId;
      }

      // The last required lookup; if both it and an earlier view are absent, the earlier one is
      // reported.
      id = R.id.widget_detail_meeting_room_join_button;
      CustomButton widgetDetailMeetingRoomJoinButton = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailMeetingRoomJoinButton == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root is cast again, so rootView and
      // fragmentContainer refer to one object.
      return new FragmentDataDetailAgendaBinding((LinearLayout) rootView, extendedCheckinWidget,
          fragmentContainer, joinMeetingButtonProgressBar, binding_layoutNoPermission, scrollView,
          swipeContainer, widgetDetail, widgetDetailMeetingRoomJoinButton);
    }
    // Runs only after a break; getResourceName turns the failing numeric ID into its readable
    // resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
