/*
 * Binds the widget_error_connection layout, whose root is itself an ErrorConnectionWidget holding
 * one required text view. The root is exposed twice, through getRoot and as
 * widgetErrorConnectionRow, and both refer to the same object. inflate builds the view and passes
 * it to bind, which checks the single child and throws if it is missing.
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
import com.veldatia.forcemanager.ui.widget.ErrorConnectionWidget;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class WidgetErrorConnectionBinding implements ViewBinding {
  @NonNull
  private final ErrorConnectionWidget rootView;

  @NonNull
  public final ErrorConnectionWidget widgetErrorConnectionRow;

  @NonNull
  public final CustomTextView widgetErrorConnectionRowText;

  private WidgetErrorConnectionBinding(@NonNull ErrorConnectionWidget rootView,
      @NonNull ErrorConnectionWidget widgetErrorConnectionRow,
      @NonNull CustomTextView widgetErrorConnectionRowText) {
    this.rootView = rootView;
    this.widgetErrorConnectionRow = widgetErrorConnectionRow;
    this.widgetErrorConnectionRowText = widgetErrorConnectionRowText;
  }

  @Override
  @NonNull
  public ErrorConnectionWidget getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetErrorConnectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetErrorConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the addView call below, so a true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.widget_error_connection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetErrorConnectionBinding bind(@NonNull View rootView) {
    // No id lookup is done for the row, because it is the root view cast directly. A root of
    // another type throws ClassCastException before the child is checked.
    ErrorConnectionWidget widgetErrorConnectionRow = (ErrorConnectionWidget) rootView;

    // With only one required child, a single if check replaces the labeled block that multi-view
    // bindings use. The id is still captured first so the error can name it.
    int id = R.id.widget_error_connection_row_text;
    CustomTextView widgetErrorConnectionRowText = ViewBindings.findChildViewById(rootView, id);
    if (widgetErrorConnectionRowText == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new WidgetErrorConnectionBinding((ErrorConnectionWidget) rootView,
        widgetErrorConnectionRow, widgetErrorConnectionRowText);
  }
}
