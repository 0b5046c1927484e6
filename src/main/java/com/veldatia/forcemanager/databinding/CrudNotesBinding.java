/*
 * Binds the ten identified children of the crud_notes layout, rooted in a RelativeLayout, to typed
 * non-null fields. Both inflate overloads inflate without attaching, optionally add the root to a
 * parent, and pass it to bind. bind can also be called on an already inflated root. bind resolves
 * each id in field order and either returns a holder with every view present or throws, naming the
 * first missing id.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.details.widgets.UITitle;
import com.veldatia.forcemanager.ui.widget.EllipsizingTextView;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class CrudNotesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton clear;

  @NonNull
  public final View divider;

  @NonNull
  public final View dividerCopilot;

  @NonNull
  public final EllipsizingTextView editText;

  @NonNull
  public final RelativeLayout layoutButtons;

  @NonNull
  public final CustomTextView maxCharsToast;

  @NonNull
  public final ImageButton readOnly;

  @NonNull
  public final ImageButton speaker;

  @NonNull
  public final UITitle top;

  @NonNull
  public final CustomTextView tvAddComment;

  private CrudNotesBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton clear,
      @NonNull View divider, @NonNull View dividerCopilot, @NonNull EllipsizingTextView editText,
      @NonNull RelativeLayout layoutButtons, @NonNull CustomTextView maxCharsToast,
      @NonNull ImageButton readOnly, @NonNull ImageButton speaker, @NonNull UITitle top,
      @NonNull CustomTextView tvAddComment) {
    this.rootView = rootView;
    this.clear = clear;
    this.divider = divider;
    this.dividerCopilot = dividerCopilot;
    this.editText = editText;
    this.layoutButtons = layoutButtons;
    this.maxCharsToast = maxCharsToast;
    this.readOnly = readOnly;
    this.speaker = speaker;
    this.top = top;
    this.tvAddComment = tvAddComment;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CrudNotesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CrudNotesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters because the inflater does not attach. Attaching
    // happens via addView when requested and then needs a non-null parent.
    View root = inflater.inflate(R.layout.crud_notes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CrudNotesBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.clear;
      // Lookups search below this root only and stop at the first absent view. A layout missing
      // both clear and speaker reports clear.
      ImageButton clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.divider_copilot;
      View dividerCopilot = ViewBindings.findChildViewById(rootView, id);
      if (dividerCopilot == null) {
        break missingId;
      }

      id = R.id.editText;
      // Typed by the assignment, so a view under this id that is not an EllipsizingTextView throws
      // ClassCastException rather than the missing-view error.
      EllipsizingTextView editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.layout_buttons;
      RelativeLayout layoutButtons = ViewBindings.findChildViewById(rootView, id);
      if (layoutButtons == null) {
        break missingId;
      }

      id = R.id.maxCharsToast;
      CustomTextView maxCharsToast = ViewBindings.findChildViewById(rootView, id);
      if (maxCharsToast == null) {
        break missingId;
      }

      id = R.id.read_only;
      ImageButton readOnly = ViewBindings.findChildViewById(rootView, id);
      if (readOnly == null) {
        break missingId;
      }

      id = R.id.speaker;
      ImageButton speaker = ViewBindings.findChildViewById(rootView, id);
      if (speaker == null) {
        break missingId;
      }

      id = R.id.top;
      UITitle top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      id = R.id.tv_add_comment;
      CustomTextView tvAddComment = ViewBindings.findChildViewById(rootView, id);
      if (tvAddComment == null) {
        break missingId;
      }

      // Reached only with all ten children found. The root must be a RelativeLayout or the cast
      // throws ClassCastException.
      return new CrudNotesBinding((RelativeLayout) rootView, clear, divider, dividerCopilot,
          editText, layoutButtons, maxCharsToast, readOnly, speaker, top, tvAddComment);
    }
    // Names the lookup that failed using its package-qualified resource name. A missing comment
    // label reports a name ending in id/tv_add_comment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
