/*
 * Gives typed access to the views of the widget_crud_meeting_room layout, whose root is a
 * RelativeLayout. It holds a clipboard icon, an info container and three text views for the
 * meeting room ID, password and URL. The inflate overloads create the tree and pass it to bind.
 * bind checks the five children in a fixed order and stops at the first one that is absent, so it
 * returns a binding only when all five are present.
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
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class WidgetCrudMeetingRoomBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView widgetCrudMeetingRoomClipboard;

  @NonNull
  public final LinearLayout widgetDetailMeetingRoomInfoContent;

  @NonNull
  public final CustomTextView widgetMeetingRoomId;

  @NonNull
  public final CustomTextView widgetMeetingRoomPassword;

  @NonNull
  public final CustomTextView widgetMeetingRoomUrl;

  private WidgetCrudMeetingRoomBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView widgetCrudMeetingRoomClipboard,
      @NonNull LinearLayout widgetDetailMeetingRoomInfoContent,
      @NonNull CustomTextView widgetMeetingRoomId, @NonNull CustomTextView widgetMeetingRoomPassword,
      @NonNull CustomTextView widgetMeetingRoomUrl) {
    this.rootView = rootView;
    this.widgetCrudMeetingRoomClipboard = widgetCrudMeetingRoomClipboard;
    this.widgetDetailMeetingRoomInfoContent = widgetDetailMeetingRoomInfoContent;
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
  public static WidgetCrudMeetingRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetCrudMeetingRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that layout parameters are resolved against it, because
    // attachToRoot is false. addView below attaches the view when asked, so the parent must be
    // non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.widget_crud_meeting_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetCrudMeetingRoomBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block gives the method a single failure exit. Every lookup first stores its ID
    // in id, so the code after the block reports exactly the view that failed. For example, a
    // layout lacking widget_meeting_room_url fails only after the first four lookups succeed.
    missingId: {
      id = R.id.widget_crud_meeting_room_clipboard;
      ImageView widgetCrudMeetingRoomClipboard = ViewBindings.findChildViewById(rootView, id);
      if (widgetCrudMeetingRoomClipboard == null) {
        break missingId;
      }

      id = R.id.widget_detail_meeting_room_info_content;
      LinearLayout widgetDetailMeetingRoomInfoContent = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailMeetingRoomInfoContent == null) {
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

      // If the view passed to bind is not a RelativeLayout, this cast throws ClassCastException
      // after all five lookups have succeeded.
      return new WidgetCrudMeetingRoomBinding((RelativeLayout) rootView,
          widgetCrudMeetingRoomClipboard, widgetDetailMeetingRoomInfoContent, widgetMeetingRoomId,
          widgetMeetingRoomPassword, widgetMeetingRoomUrl);
    }
    // getResourceName returns a string in package:type/entry form, so the message ends with id/
    // followed by the name of the missing entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
