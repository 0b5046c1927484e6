/*
 * Inflates or binds the chip layout and exposes its close-chip image and title text as final
 * fields, plus a content field that is the root LinearLayout itself rather than a looked-up child.
 * Both inflate overloads end in bind. bind checks each required child before it builds the
 * instance, so a returned binding never holds a null view.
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

public final class ViewValueListChipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeChip;

  /**
   * This is the same object as rootView and getRoot(). bind fills it by casting the root, not by
   * searching for an id.
   */
  @NonNull
  public final LinearLayout content;

  @NonNull
  public final CustomTextView title;

  private ViewValueListChipBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeChip,
      @NonNull LinearLayout content, @NonNull CustomTextView title) {
    this.rootView = rootView;
    this.closeChip = closeChip;
    this.content = content;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewValueListChipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewValueListChipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can still build LayoutParams
    // that suit the parent. Attaching is done by hand below, so a non-null parent is required when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_value_list_chip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewValueListChipBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.close_chip;
      ImageView closeChip = ViewBindings.findChildViewById(rootView, id);
      if (closeChip == null) {
        break missingId;
      }

      LinearLayout content = (LinearLayout) rootView;

      id = R.id.title;
      CustomTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ViewValueListChipBinding((LinearLayout) rootView, closeChip, content, title);
    }
    // id holds the last id tried before the break. For example, if close_chip is found but title
    // is not, id is R.id.title and getResourceName expands it to its full package:id/title name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
