/*
 * Wraps the widget_magic_online_meeting_option_buttons layout, exposing a divider, a loading
 * progress bar and two text buttons. WidgetMagicCardOnlineMeetingBinding calls bind on a container
 * it has found, so a failure here surfaces through that card's bind as well. inflate does the same
 * for a standalone copy. bind checks the four ids in order and builds the holder only when all
 * exist.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class WidgetMagicOnlineMeetingOptionButtonsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so any view class under buttons_divider is accepted without a cast
   * failure.
   */
  @NonNull
  public final View buttonsDivider;

  @NonNull
  public final ProgressBar pbMagicCardOnlineMeetingLoading;

  @NonNull
  public final CustomTextView tvMagicCardButton1;

  @NonNull
  public final CustomTextView tvMagicCardButtonJoinMeeting;

  private WidgetMagicOnlineMeetingOptionButtonsBinding(@NonNull LinearLayout rootView,
      @NonNull View buttonsDivider, @NonNull ProgressBar pbMagicCardOnlineMeetingLoading,
      @NonNull CustomTextView tvMagicCardButton1,
      @NonNull CustomTextView tvMagicCardButtonJoinMeeting) {
    this.rootView = rootView;
    this.buttonsDivider = buttonsDivider;
    this.pbMagicCardOnlineMeetingLoading = pbMagicCardOnlineMeetingLoading;
    this.tvMagicCardButton1 = tvMagicCardButton1;
    this.tvMagicCardButtonJoinMeeting = tvMagicCardButtonJoinMeeting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetMagicOnlineMeetingOptionButtonsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent, so the row is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetMagicOnlineMeetingOptionButtonsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the row root is returned; addView below runs only on request
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_magic_online_meeting_option_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetMagicOnlineMeetingOptionButtonsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.buttons_divider;
      View buttonsDivider = ViewBindings.findChildViewById(rootView, id);
      if (buttonsDivider == null) {
        break missingId;
      }

      id = R.id.pb_magic_card_online_meeting_loading;
      // A view under this id that is not a ProgressBar throws ClassCastException at this
      // assignment.
      ProgressBar pbMagicCardOnlineMeetingLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbMagicCardOnlineMeetingLoading == null) {
        break missingId;
      }

      id = R.id.tv_magic_card_button1;
      CustomTextView tvMagicCardButton1 = ViewBindings.findChildViewById(rootView, id);
      if (tvMagicCardButton1 == null) {
        break missingId;
      }

      // Checked last; when reached through the online-meeting card, a missing join button yields a
      // message ending in id/tv_magic_card_button_join_meeting from that card's bind call.
      id = R.id.tv_magic_card_button_join_meeting;
      CustomTextView tvMagicCardButtonJoinMeeting = ViewBindings.findChildViewById(rootView, id);
      if (tvMagicCardButtonJoinMeeting == null) {
        break missingId;
      }

      // The row root must be a LinearLayout; through the card, this cast applies to the container
      // view the card found.
      return new WidgetMagicOnlineMeetingOptionButtonsBinding((LinearLayout) rootView,
          buttonsDivider, pbMagicCardOnlineMeetingLoading, tvMagicCardButton1,
          tvMagicCardButtonJoinMeeting);
    }
    // Reached only through a break, with id set to the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
