/*
 * Binds the filter_text layout, a RelativeLayout holding a title, an editable text field, a clear
 * button, a divider and a buttons layout. Both inflate overloads end in bind, which resolves the
 * five children by id in field order and creates the binding only if all are present. The first
 * missing child stops the search and is reported in a NullPointerException. The fields are public
 * and final, so callers read the views directly.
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
import com.veldatia.forcemanager.ui.widget.custom.CustomEditTextView;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class FilterTextBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton clear;

  @NonNull
  public final View divider;

  @NonNull
  public final CustomEditTextView editText;

  @NonNull
  public final RelativeLayout layoutButtons;

  @NonNull
  public final CustomTextView title;

  /**
   * Private constructor; bind supplies every argument after a null check.
   */
  private FilterTextBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton clear,
      @NonNull View divider, @NonNull CustomEditTextView editText,
      @NonNull RelativeLayout layoutButtons, @NonNull CustomTextView title) {
    this.rootView = rootView;
    this.clear = clear;
    this.divider = divider;
    this.editText = editText;
    this.layoutButtons = layoutButtons;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply layout params without attaching. With attachToParent true,
    // the addView call needs a non-null parent.
    View root = inflater.inflate(R.layout.filter_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterTextBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup, so a break carries the failed id out of the block. For
    // example, if editText is absent, clear and divider have already been found, layout_buttons
    // and title are not checked, and the message names editText.
    missingId: {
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

      id = R.id.title;
      CustomTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new FilterTextBinding((RelativeLayout) rootView, clear, divider, editText,
          layoutButtons, title);
    }
    // getResourceName gives the full package:type/entry form of the id, which becomes the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
