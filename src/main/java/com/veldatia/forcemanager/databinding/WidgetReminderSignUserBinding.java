/*
 * Holds typed references to a RelativeLayout root and seven children: a divider, four
 * CustomTextViews (email, name, reminder, status), a FrameLayout info container and a ProgressBar.
 * The inflate overloads build the view tree and pass its root to bind, and bind may also be called
 * directly on a tree inflated elsewhere. bind checks the seven ids in a fixed order and fails on
 * the first one absent, so a successful instance has every child field set.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class WidgetReminderSignUserBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as plain View, so any view class carrying R.id.divider satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final CustomTextView email;

  @NonNull
  public final FrameLayout layoutInfo;

  @NonNull
  public final CustomTextView name;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final CustomTextView reminder;

  @NonNull
  public final CustomTextView status;

  private WidgetReminderSignUserBinding(@NonNull RelativeLayout rootView, @NonNull View divider,
      @NonNull CustomTextView email, @NonNull FrameLayout layoutInfo, @NonNull CustomTextView name,
      @NonNull ProgressBar progressBar, @NonNull CustomTextView reminder,
      @NonNull CustomTextView status) {
    this.rootView = rootView;
    this.divider = divider;
    this.email = email;
    this.layoutInfo = layoutInfo;
    this.name = name;
    this.progressBar = progressBar;
    this.reminder = reminder;
    this.status = status;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetReminderSignUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetReminderSignUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does, so bind receives the layout root, and a
    // null parent with attachToParent true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.widget_reminder_sign_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetReminderSignUserBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup; after a break it identifies which view was missing.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.email;
      CustomTextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.layout_info;
      FrameLayout layoutInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutInfo == null) {
        break missingId;
      }

      id = R.id.name;
      CustomTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // R.id.progressBar is also used by the report bindings; the search covers only rootView's
      // descendants, so only this layout's bar is matched.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.reminder;
      CustomTextView reminder = ViewBindings.findChildViewById(rootView, id);
      if (reminder == null) {
        break missingId;
      }

      id = R.id.status;
      CustomTextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; another root type raises ClassCastException.
      return new WidgetReminderSignUserBinding((RelativeLayout) rootView, divider, email,
          layoutInfo, name, progressBar, reminder, status);
    }
    // Example: with divider, email and layout_info present but name absent, the lookups stop at
    // the fourth, id is R.id.name, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
