/*
 * Builds the chip's binding either by inflating its layout or by wrapping an existing tree, then
 * resolves the close button, the content row and the label in that order. bind throws on the first
 * absent child instead of returning a partial binding, so every public field of a constructed
 * instance is set.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

/**
 * Binds chip_close_round: a close button, a content row and a text view under a LinearLayout root.
 * All three use platform IDs.
 */
public final class ChipCloseRoundBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final CustomTextView text1;

  private ChipCloseRoundBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton,
      @NonNull LinearLayout content, @NonNull CustomTextView text1) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.content = content;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChipCloseRoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChipCloseRoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only for layout parameters and never attaches through the inflater; attaching
    // happens below, and only when asked for.
    View root = inflater.inflate(R.layout.chip_close_round, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChipCloseRoundBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing ID is reported by name.
    int id;
    missingId: {
      // This is a framework ID, so on failure getResourceName yields a name in the android package
      // rather than in the app's resources.
      id = android.R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = android.R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = android.R.id.text1;
      // The view under this ID is taken to be a CustomTextView; a plain TextView with this ID
      // would fail with ClassCastException at this assignment, not with the missing-view message.
      CustomTextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      return new ChipCloseRoundBinding((LinearLayout) rootView, closeButton, content, text1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
