/*
 * Wraps the row_logo_one_text_image layout, whose root is itself a WidgetLogoOneTextAndIcon, so
 * the binding holds only that root and resolves no children. The inflate overloads produce the
 * view and hand it to bind, which checks for null and casts.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.base.view.widgets.WidgetLogoOneTextAndIcon;

public final class RowLogoOneTextImageBinding implements ViewBinding {
  @NonNull
  private final WidgetLogoOneTextAndIcon rootView;

  private RowLogoOneTextImageBinding(@NonNull WidgetLogoOneTextAndIcon rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public WidgetLogoOneTextAndIcon getRoot() {
    return rootView;
  }

  @NonNull
  public static RowLogoOneTextImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowLogoOneTextImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_logo_one_text_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowLogoOneTextImageBinding bind(@NonNull View rootView) {
    // Guards despite the NonNull annotation, so a null root throws here with the message rootView
    // instead of yielding a binding whose root is null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new RowLogoOneTextImageBinding((WidgetLogoOneTextAndIcon) rootView);
  }
}
