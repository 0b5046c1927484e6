/*
 * Binds the title layout, whose root is itself a `TitleWidget`, to typed references. `bind`
 * exposes that root as `widgetTitle` and finds the single title text child, throwing with its id
 * name if the child is absent.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.TitleWidget;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class WidgetTitleBinding implements ViewBinding {
  @NonNull
  private final TitleWidget rootView;

  @NonNull
  public final TitleWidget widgetTitle;

  @NonNull
  public final CustomTextView widgetTitleText;

  private WidgetTitleBinding(@NonNull TitleWidget rootView, @NonNull TitleWidget widgetTitle,
      @NonNull CustomTextView widgetTitleText) {
    this.rootView = rootView;
    this.widgetTitle = widgetTitle;
    this.widgetTitleText = widgetTitleText;
  }

  @Override
  @NonNull
  public TitleWidget getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done only by the explicit `addView`, so passing true for `attachToParent`
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.widget_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetTitleBinding bind(@NonNull View rootView) {
    // The root carries the title widget role, so it is cast rather than looked up. The cast sits
    // before the labeled block, so a root of another type fails with `ClassCastException` before
    // any child lookup.
    TitleWidget widgetTitle = (TitleWidget) rootView;

    int id;
    missingId: {
      id = R.id.widget_title_text;
      CustomTextView widgetTitleText = ViewBindings.findChildViewById(rootView, id);
      if (widgetTitleText == null) {
        break missingId;
      }

      // `rootView` and `widgetTitle` end up referring to the same `TitleWidget` instance.
      return new WidgetTitleBinding((TitleWidget) rootView, widgetTitle, widgetTitleText);
    }
    // Only `widget_title_text` can reach here, and its resource name becomes part of the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
