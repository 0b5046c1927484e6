/*
 * Binds the ui_notes_vertical_text_value layout. inflate loads it, and bind collects a divider, a
 * UITitle and a CustomTextView found beneath the root; the root LinearLayout itself also fills
 * llContent.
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
import com.veldatia.forcemanager.ui.details.widgets.UITitle;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class UiNotesVerticalTextValueBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View divider;

  /**
   * Same object as the root. It is never looked up by id, so it cannot be the missing view
   * reported by bind.
   */
  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final UITitle text;

  @NonNull
  public final CustomTextView value;

  private UiNotesVerticalTextValueBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull LinearLayout llContent, @NonNull UITitle text, @NonNull CustomTextView value) {
    this.rootView = rootView;
    this.divider = divider;
    this.llContent = llContent;
    this.text = text;
    this.value = value;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiNotesVerticalTextValueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiNotesVerticalTextValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for layout params but attached only through addView, which needs
    // parent to be non-null.
    View root = inflater.inflate(R.layout.ui_notes_vertical_text_value, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiNotesVerticalTextValueBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Cast from the root between lookups. id still holds R.id.divider here, but the next
      // assignment overwrites it before any further break.
      LinearLayout llContent = (LinearLayout) rootView;

      id = R.id.text;
      UITitle text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.value;
      CustomTextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // Built only after divider, text and value have all been found.
      return new UiNotesVerticalTextValueBinding((LinearLayout) rootView, divider, llContent, text,
          value);
    }
    // The name reported is the first absent one in the order divider, text, value; for example, a
    // layout missing both text and value reports the text id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
