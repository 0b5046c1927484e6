/*
 * Binds the calendar header layout, a FrameLayout root whose only bound child is the legend
 * container. That child is wrapped in its own binding rather than kept as a raw view. bind finds
 * the child by id and passes it to MonthCalendarDayLegendContainerBinding.bind, so the nested
 * binding's root is that child, not this header's root.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;

public final class MonthListCalendarHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is a nested binding; legendLayout.getRoot() reaches the child LinearLayout.
   */
  @NonNull
  public final MonthCalendarDayLegendContainerBinding legendLayout;

  private MonthListCalendarHeaderBinding(@NonNull FrameLayout rootView,
      @NonNull MonthCalendarDayLegendContainerBinding legendLayout) {
    this.rootView = rootView;
    this.legendLayout = legendLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MonthListCalendarHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MonthListCalendarHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.month_list_calendar_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MonthListCalendarHeaderBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error thrown below.
    int id;
    missingId: {
      id = R.id.legendLayout;
      View legendLayout = ViewBindings.findChildViewById(rootView, id);
      if (legendLayout == null) {
        break missingId;
      }
      // The child is found as a plain View and only then handed to the nested bind, which casts it
      // to LinearLayout. The null check above means the nested null check never fires from this
      // call.
      MonthCalendarDayLegendContainerBinding binding_legendLayout = MonthCalendarDayLegendContainerBinding.bind(legendLayout);

      return new MonthListCalendarHeaderBinding((FrameLayout) rootView, binding_legendLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
