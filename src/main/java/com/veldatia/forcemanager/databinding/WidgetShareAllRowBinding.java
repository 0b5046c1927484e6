/*
 * Binds R.layout.widget_share_all_row, whose root is a ShareAllRowWidget holding one
 * CustomTextView title. bind takes the root by a cast rather than a lookup and then searches only
 * for the title. It throws a NullPointerException naming the title's id if the title is missing.
 * The widgetShareAllRow field and getRoot return the same object.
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
import com.veldatia.forcemanager.ui.widget.ShareAllRowWidget;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class WidgetShareAllRowBinding implements ViewBinding {
  @NonNull
  private final ShareAllRowWidget rootView;

  /**
   * Holds the same ShareAllRowWidget instance as rootView, since bind fills both from one cast of
   * the root.
   */
  @NonNull
  public final ShareAllRowWidget widgetShareAllRow;

  @NonNull
  public final CustomTextView widgetShareAllRowTitle;

  private WidgetShareAllRowBinding(@NonNull ShareAllRowWidget rootView,
      @NonNull ShareAllRowWidget widgetShareAllRow,
      @NonNull CustomTextView widgetShareAllRowTitle) {
    this.rootView = rootView;
    this.widgetShareAllRow = widgetShareAllRow;
    this.widgetShareAllRowTitle = widgetShareAllRowTitle;
  }

  @Override
  @NonNull
  public ShareAllRowWidget getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetShareAllRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetShareAllRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation keeps root as the layout's own root, which is what the cast
    // in bind expects.
    View root = inflater.inflate(R.layout.widget_share_all_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetShareAllRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The cast runs before any id is assigned, so a root of the wrong type throws
      // ClassCastException rather than the missing-id exception.
      ShareAllRowWidget widgetShareAllRow = (ShareAllRowWidget) rootView;

      id = R.id.widget_share_all_row_title;
      // This is the only lookup, so it is the only way to reach the break, and id always holds the
      // title's id when the message is built.
      CustomTextView widgetShareAllRowTitle = ViewBindings.findChildViewById(rootView, id);
      if (widgetShareAllRowTitle == null) {
        break missingId;
      }

      return new WidgetShareAllRowBinding((ShareAllRowWidget) rootView, widgetShareAllRow,
          widgetShareAllRowTitle);
    }
    // Turns the title's int id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
