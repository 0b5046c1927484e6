/*
 * Wraps the ui_vertical_text_value layout, keeping its root LinearLayout, a divider, two
 * CustomTextViews (text and valueVertical) and a right-arrow ImageView. bind looks up four
 * descendants in order and throws a NullPointerException naming the first missing one. llContent
 * is not looked up at all: it is the root itself, so llContent and getRoot() return one view.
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

public final class UiVerticalTextValueBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final CustomTextView text;

  @NonNull
  public final ImageView uiVerticalTextValueArrowRight;

  @NonNull
  public final CustomTextView valueVertical;

  /**
   * bind passes the root for both rootView and llContent.
   */
  private UiVerticalTextValueBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull LinearLayout llContent, @NonNull CustomTextView text,
      @NonNull ImageView uiVerticalTextValueArrowRight,
      @NonNull CustomTextView valueVertical) {
    this.rootView = rootView;
    this.divider = divider;
    this.llContent = llContent;
    this.text = text;
    this.uiVerticalTextValueArrowRight = uiVerticalTextValueArrowRight;
    this.valueVertical = valueVertical;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiVerticalTextValueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiVerticalTextValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the new root that bind must search; attaching, if
    // asked, follows.
    View root = inflater.inflate(R.layout.ui_vertical_text_value, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiVerticalTextValueBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the first missing one is reported.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Takes the root itself rather than an id lookup. The cast throws ClassCastException if the
      // root is not a LinearLayout, but only after the divider check has passed.
      LinearLayout llContent = (LinearLayout) rootView;

      id = R.id.text;
      CustomTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Checked after text, so if both text and the arrow are missing, the message names text.
      id = R.id.ui_vertical_text_value_arrow_right;
      ImageView uiVerticalTextValueArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (uiVerticalTextValueArrowRight == null) {
        break missingId;
      }

      id = R.id.valueVertical;
      CustomTextView valueVertical = ViewBindings.findChildViewById(rootView, id);
      if (valueVertical == null) {
        break missingId;
      }

      // This second cast yields the same object already held in llContent.
      return new UiVerticalTextValueBinding((LinearLayout) rootView, divider, llContent, text,
          uiVerticalTextValueArrowRight, valueVertical);
    }
    // id holds the last id set before the break, e.g. R.id.valueVertical when the other three
    // views exist.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
