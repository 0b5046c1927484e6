/*
 * Binds the tour-target layout, a RelativeLayout root whose single bound child is a nested tour
 * card binding. bind finds the card view by id, hands it to LayoutBottomSheetTourCardBinding.bind,
 * and stores the result. Both inflate overloads end in bind.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;

public final class LayoutTourTargetBottomBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LayoutBottomSheetTourCardBinding layoutBottomSheetTour;

  private LayoutTourTargetBottomBinding(@NonNull RelativeLayout rootView,
      @NonNull LayoutBottomSheetTourCardBinding layoutBottomSheetTour) {
    this.rootView = rootView;
    this.layoutBottomSheetTour = layoutBottomSheetTour;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTourTargetBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller places getRoot() in a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTourTargetBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_tour_target_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTourTargetBottomBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // With one lookup, the only way to reach the throw is an absent layout_bottom_sheet_tour view,
    // so the message always names that id.
    missingId: {
      id = R.id.layout_bottom_sheet_tour;
      View layoutBottomSheetTour = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomSheetTour == null) {
        break missingId;
      }
      // Any exception from the nested bind propagates unchanged; this method does not catch it.
      LayoutBottomSheetTourCardBinding binding_layoutBottomSheetTour = LayoutBottomSheetTourCardBinding.bind(layoutBottomSheetTour);

      // The cast comes last, so a ViewGroup root that is not a RelativeLayout fails only after the
      // card binding was built.
      return new LayoutTourTargetBottomBinding((RelativeLayout) rootView,
          binding_layoutBottomSheetTour);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
