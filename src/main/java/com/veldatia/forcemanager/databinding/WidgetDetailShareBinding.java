/*
 * Binds R.layout.widget_detail_share, whose root is a NestedScrollView, to one required child
 * LinearLayout. inflate hands the inflated root to bind, which looks the child up by id and throws
 * if it is absent.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;

public final class WidgetDetailShareBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout widgetDetailShareLayout;

  private WidgetDetailShareBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout widgetDetailShareLayout) {
    this.rootView = rootView;
    this.widgetDetailShareLayout = widgetDetailShareLayout;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetDetailShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets attachToRoot false so it returns the inflated view, not parent. Attaching is
   * then done by addView, which needs parent non-null.
   */
  @NonNull
  public static WidgetDetailShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_detail_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetDetailShareBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.widget_detail_share_layout;
      LinearLayout widgetDetailShareLayout = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailShareLayout == null) {
        break missingId;
      }

      // The cast makes a root of any other type fail with ClassCastException rather than with the
      // missing-view message.
      return new WidgetDetailShareBinding((NestedScrollView) rootView, widgetDetailShareLayout);
    }
    // Reached only when the lookup broke out, so id names widget_detail_share_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
