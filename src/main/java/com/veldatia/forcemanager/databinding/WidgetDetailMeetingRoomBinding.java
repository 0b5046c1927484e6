/*
 * Binds the widget_detail_meeting_room layout, rooted at a RelativeLayout, to ten typed child
 * views: two containers, an image, a button, a progress bar and five text views. inflate builds
 * the tree and calls bind, which looks each view up by id in a fixed order and constructs an
 * instance only when all ten exist. The first missing id stops the lookups, and bind throws a
 * NullPointerException carrying that id's resource name. Every field of an instance is therefore a
 * live view from one inflated tree.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomButton;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class WidgetDetailMeetingRoomBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Shares the root's class but is found by id below the root, since the lookups in bind never
   * match the root view itself.
   */
  @NonNull
  public final RelativeLayout widgetDetailMeetingRoomButtonLayout;

  @NonNull
  public final ImageView widgetDetailMeetingRoomClipboard;

  @NonNull
  public final LinearLayout widgetDetailMeetingRoomInfoContent;

  @NonNull
  public final CustomButton widgetDetailMeetingRoomJoinButton;

  @NonNull
  public final CustomTextView widgetDetailMeetingRoomLinkTitle;

  @NonNull
  public final ProgressBar widgetDetailMeetingRoomProgressbar;

  @NonNull
  public final CustomTextView widgetDetailMeetingRoomProvider;

  /**
   * This field and the two after it follow ids that start with widget_meeting_room_ rather than
   * widget_detail_meeting_room_, so a search by the longer prefix misses them.
   */
  @NonNull
  public final CustomTextView widgetMeetingRoomId;

  @NonNull
  public final CustomTextView widgetMeetingRoomPassword;

  @NonNull
  public final CustomTextView widgetMeetingRoomUrl;

  /**
   * Stores the views in the order bind found them. Five arguments are CustomTextView, so swapping
   * two of them compiles but binds the wrong view to a field.
   */
  private WidgetDetailMeetingRoomBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout widgetDetailMeetingRoomButtonLayout,
      @NonNull ImageView widgetDetailMeetingRoomClipboard,
      @NonNull LinearLayout widgetDetailMeetingRoomInfoContent,
      @NonNull CustomButton widgetDetailMeetingRoomJoinButton,
      @NonNull CustomTextView widgetDetailMeetingRoomLinkTitle,
      @NonNull ProgressBar widgetDetailMeetingRoomProgressbar,
      @NonNull CustomTextView widgetDetailMeetingRoomProvider,
      @NonNull CustomTextView widgetMeetingRoomId, @NonNull CustomTextView widgetMeetingRoomPassword,
      @NonNull CustomTextView widgetMeetingRoomUrl) {
    this.rootView = rootView;
    this.widgetDetailMeetingRoomButtonLayout = widgetDetailMeetingRoomButtonLayout;
    this.widgetDetailMeetingRoomClipboard = widgetDetailMeetingRoomClipboard;
    this.widgetDetailMeetingRoomInfoContent = widgetDetailMeetingRoomInfoContent;
    this.widgetDetailMeetingRoomJoinButton = widgetDetailMeetingRoomJoinButton;
    this.widgetDetailMeetingRoomLinkTitle = widgetDetailMeetingRoomLinkTitle;
    this.widgetDetailMeetingRoomProgressbar = widgetDetailMeetingRoomProgressbar;
    this.widgetDetailMeetingRoomProvider = widgetDetailMeetingRoomProvider;
    this.widgetMeetingRoomId = widgetMeetingRoomId;
    this.widgetMeetingRoomPassword = widgetMeetingRoomPassword;
    this.widgetMeetingRoomUrl = widgetMeetingRoomUrl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetDetailMeetingRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving the caller to place the returned
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetDetailMeetingRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so the inflater returns this layout's RelativeLayout root, which
    // bind needs; a given parent only supplies layout params.
    View root = inflater.inflate(R.layout.widget_detail_meeting_room, parent, false);
    // The root is added to the parent by hand, so parent must be non-null whenever attachToParent
    // is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetDetailMeetingRoomBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The lookups run from button layout to url in a fixed order. If the clipboard image and the
    // url text are both missing, id still holds widget_detail_meeting_room_clipboard when the
    // block is left, because that lookup comes second.
    missingId: {
      id = R.id.widget_detail_meeting_room_button_layout;
      RelativeLayout widgetDetailMeetingRoomButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailMeetingRoomButtonLayout == null) {
        break missingId;
      }

      id = R.id.widget_detail_meeting_room_clipboard;
      ImageView widgetDetailMeetingRoomClipboard = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailMeetingRoomClipboard == null) {
        break missingId;
      }

      id = R.id.widget_detail_meeting_room_info_content;
      LinearLayout widgetDetailMeetingRoomInfoContent = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailMeetingRoomInfoContent == null) {
        break missingId;
      }

      id = R.id.widget_detail_meeting_room_join_button;
      CustomButton widgetDetailMeetingRoomJoinButton = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailMeetingRoomJoinButton == null) {
        break missingId;
      }

      id = R.id.widget_detail_meeting_room_link_title;
      CustomTextView widgetDetailMeetingRoomLinkTitle = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailMeetingRoomLinkTitle == null) {
        break missingId;
      }

      id = R.id.widget_detail_meeting_room_progressbar;
      ProgressBar widgetDetailMeetingRoomProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailMeetingRoomProgressbar == null) {
        break missingId;
      }

      id = R.id.widget_detail_meeting_room_provider;
      CustomTextView widgetDetailMeetingRoomProvider = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailMeetingRoomProvider == null) {
        break missingId;
      }

      id = R.id.widget_meeting_room_id;
      CustomTextView widgetMeetingRoomId = ViewBindings.findChildViewById(rootView, id);
      if (widgetMeetingRoomId == null) {
        break missingId;
      }

      id = R.id.widget_meeting_room_password;
      CustomTextView widgetMeetingRoomPassword = ViewBindings.findChildViewById(rootView, id);
      if (widgetMeetingRoomPassword == null) {
        break missingId;
      }

      id = R.id.widget_meeting_room_url;
      CustomTextView widgetMeetingRoomUrl = ViewBindings.findChildViewById(rootView, id);
      if (widgetMeetingRoomUrl == null) {
        break missingId;
      }

      // Runs only after ten successful lookups; the cast to RelativeLayout fails with a
      // ClassCastException if the layout's root has another type.
      return new WidgetDetailMeetingRoomBinding((RelativeLayout) rootView,
          widgetDetailMeetingRoomButtonLayout, widgetDetailMeetingRoomClipboard,
          widgetDetailMeetingRoomInfoContent, widgetDetailMeetingRoomJoinButton,
          widgetDetailMeetingRoomLinkTitle, widgetDetailMeetingRoomProgressbar,
          widgetDetailMeetingRoomProvider, widgetMeetingRoomId, widgetMeetingRoomPassword,
          widgetMeetingRoomUrl);
    }
    // getResourceName gives the package:id/entry form of the failing id, so a missing url view is
    // reported with a name ending in id/widget_meeting_room_url.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
