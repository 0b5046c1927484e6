/*
 * Binds the map filter widget layout, a LinearLayout root holding a title, a distance label, a
 * seek bar, a switch, an inner filter container and a plain touch-block view. Creation always ends
 * in bind, which resolves the six children one by one through ViewBindings.findChildViewById and
 * constructs the binding only after all of them are found. The fields are final and set once, so
 * later changes to the view tree do not update them.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class MapFilterWidgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field is typed only as View, so the child can be any widget in the layout; bind checks
   * only that it is present.
   */
  @NonNull
  public final View fragmentContainerTouchBlock;

  @NonNull
  public final CustomTextView mapFilterDistance;

  @NonNull
  public final SeekBar mapFilterSeekBar;

  @NonNull
  public final CustomTextView mapFilterTitle;

  @NonNull
  public final LinearLayout mapFragmentFilterContainer;

  @NonNull
  public final SwitchCompat mapFragmentSwitch;

  private MapFilterWidgetBinding(@NonNull LinearLayout rootView,
      @NonNull View fragmentContainerTouchBlock, @NonNull CustomTextView mapFilterDistance,
      @NonNull SeekBar mapFilterSeekBar, @NonNull CustomTextView mapFilterTitle,
      @NonNull LinearLayout mapFragmentFilterContainer, @NonNull SwitchCompat mapFragmentSwitch) {
    this.rootView = rootView;
    this.fragmentContainerTouchBlock = fragmentContainerTouchBlock;
    this.mapFilterDistance = mapFilterDistance;
    this.mapFilterSeekBar = mapFilterSeekBar;
    this.mapFilterTitle = mapFilterTitle;
    this.mapFragmentFilterContainer = mapFragmentFilterContainer;
    this.mapFragmentSwitch = mapFragmentSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapFilterWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapFilterWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params, and the optional addView afterwards does the
    // attaching, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.map_filter_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapFilterWidgetBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error thrown below.
    int id;
    missingId: {
      id = R.id.fragment_container_touch_block;
      // findChildViewById searches below rootView, not rootView itself, so a root carrying one of
      // these ids would not satisfy the lookup.
      View fragmentContainerTouchBlock = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerTouchBlock == null) {
        break missingId;
      }

      id = R.id.map_filter_distance;
      CustomTextView mapFilterDistance = ViewBindings.findChildViewById(rootView, id);
      if (mapFilterDistance == null) {
        break missingId;
      }

      id = R.id.map_filter_seek_bar;
      SeekBar mapFilterSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (mapFilterSeekBar == null) {
        break missingId;
      }

      id = R.id.map_filter_title;
      CustomTextView mapFilterTitle = ViewBindings.findChildViewById(rootView, id);
      if (mapFilterTitle == null) {
        break missingId;
      }

      id = R.id.map_fragment_filter_container;
      LinearLayout mapFragmentFilterContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapFragmentFilterContainer == null) {
        break missingId;
      }

      id = R.id.map_fragment_switch;
      SwitchCompat mapFragmentSwitch = ViewBindings.findChildViewById(rootView, id);
      if (mapFragmentSwitch == null) {
        break missingId;
      }

      return new MapFilterWidgetBinding((LinearLayout) rootView, fragmentContainerTouchBlock,
          mapFilterDistance, mapFilterSeekBar, mapFilterTitle, mapFragmentFilterContainer,
          mapFragmentSwitch);
    }
    // This is reached only through a break, when id holds the child that was null; for example, it
    // is R.id.map_filter_seek_bar when the seek bar is missing, and getResourceName turns it into
    // a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
