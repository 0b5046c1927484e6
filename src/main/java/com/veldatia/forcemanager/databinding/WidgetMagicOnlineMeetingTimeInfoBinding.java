/*
 * Wraps the inflated meeting-time layout, a LinearLayout root holding a description text view and
 * a countdown text view, and exposes both as final fields. Both inflate overloads end in bind, as
 * does a caller holding an already inflated view. bind resolves each child by id and either builds
 * the holder or throws, so a constructed instance never holds a null field.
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
import com.veldatia.forcemanager.ui.widget.custom.view.countdown_textview.CountDownTextView;

public final class WidgetMagicOnlineMeetingTimeInfoBinding implements ViewBinding {
  /**
   * The same object handed to bind, cast to LinearLayout, and returned unchanged by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView tvMagicOnlineMeetingDescription;

  @NonNull
  public final CountDownTextView tvMagicOnlineMeetingTime;

  private WidgetMagicOnlineMeetingTimeInfoBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView tvMagicOnlineMeetingDescription,
      @NonNull CountDownTextView tvMagicOnlineMeetingTime) {
    this.rootView = rootView;
    this.tvMagicOnlineMeetingDescription = tvMagicOnlineMeetingDescription;
    this.tvMagicOnlineMeetingTime = tvMagicOnlineMeetingTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetMagicOnlineMeetingTimeInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout params from any container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetMagicOnlineMeetingTimeInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so the inflater still builds layout params from parent but returns
    // the layout's own root rather than parent. Attaching is done below, so bind always receives
    // the LinearLayout and not the container.
    View root = inflater.inflate(R.layout.widget_magic_online_meeting_time_info, parent, false);
    // Callers passing attachToParent true must pass a non-null parent, because addView is called
    // on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetMagicOnlineMeetingTimeInfoBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.tv_magic_online_meeting_description;
      CustomTextView tvMagicOnlineMeetingDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvMagicOnlineMeetingDescription == null) {
        break missingId;
      }

      id = R.id.tv_magic_online_meeting_time;
      // If the view found under this id is not a CountDownTextView, the assignment throws
      // ClassCastException, since the lookup's result type is inferred from this variable.
      CountDownTextView tvMagicOnlineMeetingTime = ViewBindings.findChildViewById(rootView, id);
      if (tvMagicOnlineMeetingTime == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new WidgetMagicOnlineMeetingTimeInfoBinding((LinearLayout) rootView,
          tvMagicOnlineMeetingDescription, tvMagicOnlineMeetingTime);
    }
    // id still holds the first id whose lookup failed; getResourceName turns it into a
    // package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
