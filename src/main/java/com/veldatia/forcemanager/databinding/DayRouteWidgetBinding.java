/*
 * Binds the day route widget layout. content is the LinearLayout root itself, and the one required
 * child is the CustomButton that bind looks up by id. inflate always ends in bind, so a returned
 * binding has both fields set.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomButton;

public final class DayRouteWidgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final CustomButton dayRoute;

  private DayRouteWidgetBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout content,
      @NonNull CustomButton dayRoute) {
    this.rootView = rootView;
    this.content = content;
    this.dayRoute = dayRoute;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DayRouteWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DayRouteWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next step. A true attachToParent with a null parent makes addView
    // throw.
    View root = inflater.inflate(R.layout.day_route_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DayRouteWidgetBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      // content needs no lookup because it is the root, so it cannot be missing. The cast throws
      // ClassCastException if the root is not a LinearLayout, before id is ever set.
      LinearLayout content = (LinearLayout) rootView;

      id = R.id.day_route;
      // This is the only lookup, so day_route is the only id the error below can name.
      CustomButton dayRoute = ViewBindings.findChildViewById(rootView, id);
      if (dayRoute == null) {
        break missingId;
      }

      return new DayRouteWidgetBinding((LinearLayout) rootView, content, dayRoute);
    }
    // Reached only through the break above, after id was set to day_route.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
