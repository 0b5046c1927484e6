/*
 * Binds the layout_start_tour layout, a LinearLayout root with two CustomButton children for
 * cancelling and starting, to final fields. bind finds the two buttons by id, failing with the
 * name of the first one absent, and exposes the root twice, as getRoot() and as popupWindow.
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

public final class LayoutStartTourBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomButton layoutStartTourCancelTour;

  @NonNull
  public final CustomButton layoutStartTourStartTour;

  @NonNull
  public final LinearLayout popupWindow;

  private LayoutStartTourBinding(@NonNull LinearLayout rootView,
      @NonNull CustomButton layoutStartTourCancelTour,
      @NonNull CustomButton layoutStartTourStartTour, @NonNull LinearLayout popupWindow) {
    this.rootView = rootView;
    this.layoutStartTourCancelTour = layoutStartTourCancelTour;
    this.layoutStartTourStartTour = layoutStartTourStartTour;
    this.popupWindow = popupWindow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStartTourBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStartTourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and attaching afterwards keeps the returned view the layout's root even when
    // parent is given; parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.layout_start_tour, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStartTourBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The cancel button is checked before the start button, so if both are absent the message
    // names layout_start_tour_cancel_tour.
    missingId: {
      id = R.id.layout_start_tour_cancel_tour;
      CustomButton layoutStartTourCancelTour = ViewBindings.findChildViewById(rootView, id);
      if (layoutStartTourCancelTour == null) {
        break missingId;
      }

      id = R.id.layout_start_tour_start_tour;
      CustomButton layoutStartTourStartTour = ViewBindings.findChildViewById(rootView, id);
      if (layoutStartTourStartTour == null) {
        break missingId;
      }

      // Taken by cast, not by id, because findChildViewById does not search the root itself; a
      // root that is not a LinearLayout throws ClassCastException here.
      LinearLayout popupWindow = (LinearLayout) rootView;

      return new LayoutStartTourBinding((LinearLayout) rootView, layoutStartTourCancelTour,
          layoutStartTourStartTour, popupWindow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
