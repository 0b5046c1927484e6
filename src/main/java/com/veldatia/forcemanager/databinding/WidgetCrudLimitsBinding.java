/*
 * Holds typed references to the views of the widget_crud_limits layout: an icon, the frame around
 * it, a description text and the root LinearLayout. Both inflate overloads build the view tree and
 * pass it to bind. bind looks up each child by ID and either returns a binding or throws an
 * exception naming the first ID it could not find. Callers may also call bind directly on a view
 * that was inflated elsewhere.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class WidgetCrudLimitsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final FrameLayout layoutIcon;

  @NonNull
  public final CustomTextView widgetCrudLimitDescription;

  /**
   * This is the same object as the root view, because bind casts the root instead of searching for
   * a child.
   */
  @NonNull
  public final LinearLayout widgetCrudLimitsLayout;

  private WidgetCrudLimitsBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull FrameLayout layoutIcon, @NonNull CustomTextView widgetCrudLimitDescription,
      @NonNull LinearLayout widgetCrudLimitsLayout) {
    this.rootView = rootView;
    this.icon = icon;
    this.layoutIcon = layoutIcon;
    this.widgetCrudLimitDescription = widgetCrudLimitDescription;
    this.widgetCrudLimitsLayout = widgetCrudLimitsLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetCrudLimitsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetCrudLimitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout parameters. Attaching
    // is done by hand below, so the view returned is the inflated root itself. The parent must not
    // be null when attachToParent is true.
    View root = inflater.inflate(R.layout.widget_crud_limits, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetCrudLimitsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id naming the missing
    // view. For example, if icon is found but layout_icon is not, the exception names layout_icon.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.layout_icon;
      FrameLayout layoutIcon = ViewBindings.findChildViewById(rootView, id);
      if (layoutIcon == null) {
        break missingId;
      }

      id = R.id.widget_crud_limit_description;
      CustomTextView widgetCrudLimitDescription = ViewBindings.findChildViewById(rootView, id);
      if (widgetCrudLimitDescription == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, even when all three
      // children were found.
      LinearLayout widgetCrudLimitsLayout = (LinearLayout) rootView;

      return new WidgetCrudLimitsBinding((LinearLayout) rootView, icon, layoutIcon,
          widgetCrudLimitDescription, widgetCrudLimitsLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
