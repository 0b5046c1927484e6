/*
 * Binds chips_list_widget, a RelativeLayout root carrying a route-of-day button, a close-filters
 * button, a horizontal scroll view, a ChipViewHorizontal, a right container and two plain views.
 * inflate creates the tree, attaches it on request and calls bind. bind demands all seven
 * children, checks them in the order the fields are declared, and throws naming the first one it
 * cannot find.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.calendar.DayRouteButton;
import com.veldatia.forcemanager2.ui.views.widgets.chips.lib.ChipViewHorizontal;

public final class ChipsListWidgetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DayRouteButton btnRouteOfDay;

  @NonNull
  public final ImageButton closeFilters;

  /**
   * Typed only as View, so any view type carrying fadeBorder satisfies bind.
   */
  @NonNull
  public final View fadeBorder;

  @NonNull
  public final LinearLayout rightContainer;

  @NonNull
  public final HorizontalScrollView scrollviewhz;

  /**
   * Comes from a different package than the other custom views; the view at text_chip_layout must
   * be of this type, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final ChipViewHorizontal textChipLayout;

  /**
   * Also a bare View; bind only checks that it exists.
   */
  @NonNull
  public final View totalPaddingView;

  private ChipsListWidgetBinding(@NonNull RelativeLayout rootView,
      @NonNull DayRouteButton btnRouteOfDay, @NonNull ImageButton closeFilters,
      @NonNull View fadeBorder, @NonNull LinearLayout rightContainer,
      @NonNull HorizontalScrollView scrollviewhz, @NonNull ChipViewHorizontal textChipLayout,
      @NonNull View totalPaddingView) {
    this.rootView = rootView;
    this.btnRouteOfDay = btnRouteOfDay;
    this.closeFilters = closeFilters;
    this.fadeBorder = fadeBorder;
    this.rightContainer = rightContainer;
    this.scrollviewhz = scrollviewhz;
    this.textChipLayout = textChipLayout;
    this.totalPaddingView = totalPaddingView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChipsListWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChipsListWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false and a non-null parent, the root gets layout params generated by
    // parent but stays detached until the explicit addView; a null parent with attachToParent true
    // fails at addView.
    View root = inflater.inflate(R.layout.chips_list_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChipsListWidgetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run top to bottom and stop at the first null, so this order decides the error:
      // with close_filters and totalPaddingView both gone, the message names close_filters.
      id = R.id.btn_routeOfDay;
      DayRouteButton btnRouteOfDay = ViewBindings.findChildViewById(rootView, id);
      if (btnRouteOfDay == null) {
        break missingId;
      }

      id = R.id.close_filters;
      ImageButton closeFilters = ViewBindings.findChildViewById(rootView, id);
      if (closeFilters == null) {
        break missingId;
      }

      id = R.id.fadeBorder;
      View fadeBorder = ViewBindings.findChildViewById(rootView, id);
      if (fadeBorder == null) {
        break missingId;
      }

      id = R.id.right_container;
      LinearLayout rightContainer = ViewBindings.findChildViewById(rootView, id);
      if (rightContainer == null) {
        break missingId;
      }

      // Each lookup searches the whole tree under the root, so nesting scrollviewhz or
      // text_chip_layout inside other children does not change the result.
      id = R.id.scrollviewhz;
      HorizontalScrollView scrollviewhz = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewhz == null) {
        break missingId;
      }

      id = R.id.text_chip_layout;
      ChipViewHorizontal textChipLayout = ViewBindings.findChildViewById(rootView, id);
      if (textChipLayout == null) {
        break missingId;
      }

      id = R.id.totalPaddingView;
      View totalPaddingView = ViewBindings.findChildViewById(rootView, id);
      if (totalPaddingView == null) {
        break missingId;
      }

      // The root cast comes last, so a non-RelativeLayout root that has all seven children throws
      // ClassCastException instead of the missing-view error.
      return new ChipsListWidgetBinding((RelativeLayout) rootView, btnRouteOfDay, closeFilters,
          fadeBorder, rightContainer, scrollviewhz, textChipLayout, totalPaddingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
