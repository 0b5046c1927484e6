/*
 * Collects the crud_text layout's views into typed fields: an edit text, its title and title row,
 * clear, speaker and read-only buttons, a button row, a max-chars label and two dividers. Unlike
 * the other fields, background is not searched for. bind takes it to be the RelativeLayout root
 * itself, so background and getRoot return the same object. The other ten children are required,
 * and the first id not found ends bind with a NullPointerException naming it.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomEditTextView;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class CrudTextBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the root view itself, not a child, so changing its background or visibility acts on the
   * whole layout.
   */
  @NonNull
  public final RelativeLayout background;

  @NonNull
  public final ImageButton clear;

  @NonNull
  public final View divider;

  @NonNull
  public final View dividerCopilot;

  @NonNull
  public final CustomEditTextView editText;

  @NonNull
  public final RelativeLayout layoutButtons;

  @NonNull
  public final CustomTextView maxCharsToast;

  @NonNull
  public final ImageButton readOnly;

  @NonNull
  public final ImageButton speaker;

  @NonNull
  public final CustomTextView title;

  @NonNull
  public final LinearLayout titleLayout;

  private CrudTextBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout background,
      @NonNull ImageButton clear, @NonNull View divider, @NonNull View dividerCopilot,
      @NonNull CustomEditTextView editText, @NonNull RelativeLayout layoutButtons,
      @NonNull CustomTextView maxCharsToast, @NonNull ImageButton readOnly,
      @NonNull ImageButton speaker, @NonNull CustomTextView title,
      @NonNull LinearLayout titleLayout) {
    this.rootView = rootView;
    this.background = background;
    this.clear = clear;
    this.divider = divider;
    this.dividerCopilot = dividerCopilot;
    this.editText = editText;
    this.layoutButtons = layoutButtons;
    this.maxCharsToast = maxCharsToast;
    this.readOnly = readOnly;
    this.speaker = speaker;
    this.title = title;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CrudTextBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller adds getRoot.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CrudTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true the root is added below, and parent
    // must be non-null.
    View root = inflater.inflate(R.layout.crud_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CrudTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a RelativeLayout throws ClassCastException
      // at once instead of after the child checks. It also needs no id and is never reported as
      // missing.
      RelativeLayout background = (RelativeLayout) rootView;

      id = R.id.clear;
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

      // editText must be a CustomEditTextView; a view of another class under this id fails with
      // ClassCastException on assignment.
      id = R.id.editText;
      CustomEditTextView editText = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.title;
      CustomTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Last required child; reaching the return means all ten lookups found a view.
      id = R.id.titleLayout;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      // rootView is cast a second time; this succeeds whenever the cast for background did.
      return new CrudTextBinding((RelativeLayout) rootView, background, clear, divider,
          dividerCopilot, editText, layoutButtons, maxCharsToast, readOnly, speaker, title,
          titleLayout);
    }
    // id was set just before the failed lookup, e.g. the speaker id when every view before it was
    // found but speaker was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
