/*
 * Wraps a layout whose only view is a CustomTextView and offers it both through getRoot and as
 * widgetTopDetailActivitySubtitle. inflate builds the view and hands it to bind. bind throws a
 * NullPointerException with message "rootView" for a null root and otherwise casts it.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class ItemDropdownDanaBinding implements ViewBinding {
  @NonNull
  private final CustomTextView rootView;

  @NonNull
  public final CustomTextView widgetTopDetailActivitySubtitle;

  private ItemDropdownDanaBinding(@NonNull CustomTextView rootView,
      @NonNull CustomTextView widgetTopDetailActivitySubtitle) {
    this.rootView = rootView;
    this.widgetTopDetailActivitySubtitle = widgetTopDetailActivitySubtitle;
  }

  @Override
  @NonNull
  public CustomTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDropdownDanaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDropdownDanaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching; when attachToParent is true, the addView below
    // attaches it once, so parent must be non-null then.
    View root = inflater.inflate(R.layout.item_dropdown_dana, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDropdownDanaBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No search runs here; the field is the root itself, and a root of another class throws
    // ClassCastException.
    CustomTextView widgetTopDetailActivitySubtitle = (CustomTextView) rootView;

    return new ItemDropdownDanaBinding((CustomTextView) rootView, widgetTopDetailActivitySubtitle);
  }
}
