/*
 * Wraps the row_logo_two_texts_image layout, whose root is itself a WidgetLogoTwoTextsAndIcon;
 * there are no child references, and getRoot returns that widget. The inflate overloads inflate
 * the row, optionally attach it and pass it to bind.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.base.view.widgets.WidgetLogoTwoTextsAndIcon;

public final class RowLogoTwoTextsImageBinding implements ViewBinding {
  @NonNull
  private final WidgetLogoTwoTextsAndIcon rootView;

  private RowLogoTwoTextsImageBinding(@NonNull WidgetLogoTwoTextsAndIcon rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public WidgetLogoTwoTextsAndIcon getRoot() {
    return rootView;
  }

  @NonNull
  public static RowLogoTwoTextsImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowLogoTwoTextsImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation so bind receives the widget rather than parent;
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.row_logo_two_texts_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowLogoTwoTextsImageBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the inflated or supplied root to be a WidgetLogoTwoTextsAndIcon; any other
    // view throws ClassCastException.
    return new RowLogoTwoTextsImageBinding((WidgetLogoTwoTextsAndIcon) rootView);
  }
}
