/*
 * Wraps the widget_magic_dashboard_agenda_goals layout, whose one required child is a
 * SlowViewPager. inflate creates the layout and passes it to bind, which returns the holder or
 * throws naming the pager id.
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
import com.veldatia.forcemanager.ui.widget.custom.SlowViewPager;

public final class WidgetMagicDashboardAgendaGoalsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SlowViewPager customHorizontalPager;

  private WidgetMagicDashboardAgendaGoalsBinding(@NonNull LinearLayout rootView,
      @NonNull SlowViewPager customHorizontalPager) {
    this.rootView = rootView;
    this.customHorizontalPager = customHorizontalPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetMagicDashboardAgendaGoalsBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetMagicDashboardAgendaGoalsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here, so the layout root is what gets returned; the caller's attachToParent
    // only controls the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_magic_dashboard_agenda_goals, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetMagicDashboardAgendaGoalsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.custom_horizontal_pager;
      // Only this one id is checked, so a failure always reports custom_horizontal_pager; a view
      // of another class under that id throws ClassCastException at this assignment.
      SlowViewPager customHorizontalPager = ViewBindings.findChildViewById(rootView, id);
      if (customHorizontalPager == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws.
      return new WidgetMagicDashboardAgendaGoalsBinding((LinearLayout) rootView,
          customHorizontalPager);
    }
    // getResourceName turns the id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
