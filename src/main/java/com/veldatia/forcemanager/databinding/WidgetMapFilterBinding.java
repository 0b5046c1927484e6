/*
 * Gives typed access to the views of the widget_map_filter layout, so callers read fields instead
 * of looking views up by ID. The inflate overloads build the view tree and pass its root to bind.
 * bind resolves the table child and returns the binding, and it can also be called on a view
 * inflated elsewhere.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;

public final class WidgetMapFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the same object as the root, because bind casts rootView instead of searching for it.
   * infoContent and getRoot() therefore return one LinearLayout.
   */
  @NonNull
  public final LinearLayout infoContent;

  @NonNull
  public final TableLayout tableLayout;

  private WidgetMapFilterBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout infoContent, @NonNull TableLayout tableLayout) {
    this.rootView = rootView;
    this.infoContent = infoContent;
    this.tableLayout = tableLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetMapFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetMapFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is the layout's own root and not the parent, which bind
    // needs. Attaching is done afterwards by addView.
    View root = inflater.inflate(R.layout.widget_map_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetMapFilterBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      LinearLayout infoContent = (LinearLayout) rootView;

      id = R.id.tableLayout;
      // A null result means no view under rootView has this ID, and control jumps to the shared
      // throw with id still set to it.
      TableLayout tableLayout = ViewBindings.findChildViewById(rootView, id);
      if (tableLayout == null) {
        break missingId;
      }

      return new WidgetMapFilterBinding((LinearLayout) rootView, infoContent, tableLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
