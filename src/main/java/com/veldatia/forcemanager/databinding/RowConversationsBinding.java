/*
 * Binds the conversation row layout to typed fields, so a caller can reach its icon frame,
 * activity image and info, time, preview, participant and pending counts, title, user image and
 * nested separator without repeated lookups. The inflate overloads build the view tree and hand it
 * to bind. bind finds every required child by id in a fixed order and builds the holder, and
 * getRoot then returns the outer LinearLayout. A holder exists only when all eleven children were
 * found; otherwise bind throws and names the missing id.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.CapitalizedTextView;
import com.veldatia.forcemanager.ui.widget.CustomImageView;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class RowConversationsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout layoutIcon;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final ImageView rowConversationsActivityImage;

  @NonNull
  public final CustomTextView rowConversationsActivityInfo;

  @NonNull
  public final CustomTextView rowConversationsCreatedTime;

  @NonNull
  public final CustomTextView rowConversationsMessagePreview;

  @NonNull
  public final CustomTextView rowConversationsNumberParticipants;

  @NonNull
  public final CustomTextView rowConversationsPendingMessages;

  @NonNull
  public final CapitalizedTextView rowConversationsTitleUser;

  @NonNull
  public final CustomImageView rowConversationsUserImage;

  /**
   * Holds a binding for the included separator layout rather than a raw view, so the separator's
   * own children are reached through this field.
   */
  @NonNull
  public final RowSeparatorBinding rowSeparator;

  /**
   * Only bind calls this private constructor, after checking that every argument was found; each
   * field is final and set once here.
   */
  private RowConversationsBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout layoutIcon, @NonNull LinearLayout linearLayout3,
      @NonNull ImageView rowConversationsActivityImage,
      @NonNull CustomTextView rowConversationsActivityInfo,
      @NonNull CustomTextView rowConversationsCreatedTime,
      @NonNull CustomTextView rowConversationsMessagePreview,
      @NonNull CustomTextView rowConversationsNumberParticipants,
      @NonNull CustomTextView rowConversationsPendingMessages,
      @NonNull CapitalizedTextView rowConversationsTitleUser,
      @NonNull CustomImageView rowConversationsUserImage,
      @NonNull RowSeparatorBinding rowSeparator) {
    this.rootView = rootView;
    this.layoutIcon = layoutIcon;
    this.linearLayout3 = linearLayout3;
    this.rowConversationsActivityImage = rowConversationsActivityImage;
    this.rowConversationsActivityInfo = rowConversationsActivityInfo;
    this.rowConversationsCreatedTime = rowConversationsCreatedTime;
    this.rowConversationsMessagePreview = rowConversationsMessagePreview;
    this.rowConversationsNumberParticipants = rowConversationsNumberParticipants;
    this.rowConversationsPendingMessages = rowConversationsPendingMessages;
    this.rowConversationsTitleUser = rowConversationsTitleUser;
    this.rowConversationsUserImage = rowConversationsUserImage;
    this.rowSeparator = rowSeparator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach, so callers must add the root themselves.
   */
  @NonNull
  public static RowConversationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowConversationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so the parent only supplies layout parameters and the
    // addView below does the attaching; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.row_conversations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayout, because the final constructor call casts it and any other
   * type throws ClassCastException.
   */
  @NonNull
  public static RowConversationsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break leaves this block with id still naming the failed lookup and falls through to the
    // exception. For example, if layout_icon is found but linearLayout3 is not, R.id.linearLayout3
    // is reported and later ids are never searched.
    missingId: {
      id = R.id.layout_icon;
      // findChildViewById searches the root's descendants, not the root itself. The match is cast
      // to the variable's type, so a view with this id but another class throws ClassCastException
      // instead of yielding null.
      FrameLayout layoutIcon = ViewBindings.findChildViewById(rootView, id);
      if (layoutIcon == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.row_conversations_activity_image;
      ImageView rowConversationsActivityImage = ViewBindings.findChildViewById(rootView, id);
      if (rowConversationsActivityImage == null) {
        break missingId;
      }

      id = R.id.row_conversations_activity_info;
      CustomTextView rowConversationsActivityInfo = ViewBindings.findChildViewById(rootView, id);
      if (rowConversationsActivityInfo == null) {
        break missingId;
      }

      id = R.id.row_conversations_created_time;
      CustomTextView rowConversationsCreatedTime = ViewBindings.findChildViewById(rootView, id);
      if (rowConversationsCreatedTime == null) {
        break missingId;
      }

      id = R.id.row_conversations_message_preview;
      CustomTextView rowConversationsMessagePreview = ViewBindings.findChildViewById(rootView, id);
      if (rowConversationsMessagePreview == null) {
        break missingId;
      }

      id = R.id.row_conversations_number_participants;
      CustomTextView rowConversationsNumberParticipants = ViewBindings.findChildViewById(rootView, id);
      if (rowConversationsNumberParticipants == null) {
        break missingId;
      }

      id = R.id.row_conversations_pending_messages;
      CustomTextView rowConversationsPendingMessages = ViewBindings.findChildViewById(rootView, id);
      if (rowConversationsPendingMessages == null) {
        break missingId;
      }

      id = R.id.row_conversations_title_user;
      CapitalizedTextView rowConversationsTitleUser = ViewBindings.findChildViewById(rootView, id);
      if (rowConversationsTitleUser == null) {
        break missingId;
      }

      id = R.id.row_conversations_user_image;
      CustomImageView rowConversationsUserImage = ViewBindings.findChildViewById(rootView, id);
      if (rowConversationsUserImage == null) {
        break missingId;
      }

      id = R.id.row_separator;
      // Fetched as a plain View and passed to RowSeparatorBinding.bind; any exception from that
      // call propagates out of this method.
      View rowSeparator = ViewBindings.findChildViewById(rootView, id);
      if (rowSeparator == null) {
        break missingId;
      }
      RowSeparatorBinding binding_rowSeparator = RowSeparatorBinding.bind(rowSeparator);

      return new RowConversationsBinding((LinearLayout) rootView, layoutIcon, linearLayout3,
          rowConversationsActivityImage, rowConversationsActivityInfo, rowConversationsCreatedTime,
          rowConversationsMessagePreview, rowConversationsNumberParticipants,
          rowConversationsPendingMessages, rowConversationsTitleUser, rowConversationsUserImage,
          binding_rowSeparator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view in lookup order is named, even when several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
