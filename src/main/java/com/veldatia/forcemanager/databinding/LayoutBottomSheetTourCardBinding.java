/*
 * Wraps the tour card layout as one object that holds typed references to its button, its three
 * text views and its root LinearLayout. Both inflate overloads end in bind, and bind can also be
 * called on a view inflated elsewhere. bind looks up each required child by id in a fixed order.
 * It builds the object only when every child is found and throws otherwise. The fields are set
 * once in the private constructor, and getRoot returns the root so the caller can place it in a
 * window or container.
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
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class LayoutBottomSheetTourCardBinding implements ViewBinding {
  /**
   * The view passed to bind. getRoot returns it unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomButton btActionTourCardButton;

  /**
   * This is the same object as rootView, because bind assigns the cast root to it instead of
   * searching for a child.
   */
  @NonNull
  public final LinearLayout popupWindow;

  @NonNull
  public final CustomTextView tvExitTour;

  @NonNull
  public final CustomTextView tvTourCardText;

  @NonNull
  public final CustomTextView tvTourCardTitle;

  private LayoutBottomSheetTourCardBinding(@NonNull LinearLayout rootView,
      @NonNull CustomButton btActionTourCardButton, @NonNull LinearLayout popupWindow,
      @NonNull CustomTextView tvExitTour, @NonNull CustomTextView tvTourCardText,
      @NonNull CustomTextView tvTourCardTitle) {
    this.rootView = rootView;
    this.btActionTourCardButton = btActionTourCardButton;
    this.popupWindow = popupWindow;
    this.tvExitTour = tvExitTour;
    this.tvTourCardText = tvTourCardText;
    this.tvTourCardTitle = tvTourCardTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomSheetTourCardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomSheetTourCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, but it still receives the parent so it can build
    // layout params; the attach then happens below. When attachToParent is true, parent must be
    // non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.layout_bottom_sheet_tour_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBottomSheetTourCardBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with id set to that view's id.
    int id;
    missingId: {
      id = R.id.bt_action_tour_card_button;
      CustomButton btActionTourCardButton = ViewBindings.findChildViewById(rootView, id);
      if (btActionTourCardButton == null) {
        break missingId;
      }

      // The root is cast here, so a root that is not a LinearLayout throws a ClassCastException
      // once the button lookup has passed.
      LinearLayout popupWindow = (LinearLayout) rootView;

      id = R.id.tv_exit_tour;
      CustomTextView tvExitTour = ViewBindings.findChildViewById(rootView, id);
      if (tvExitTour == null) {
        break missingId;
      }

      id = R.id.tv_tour_card_text;
      CustomTextView tvTourCardText = ViewBindings.findChildViewById(rootView, id);
      if (tvTourCardText == null) {
        break missingId;
      }

      id = R.id.tv_tour_card_title;
      CustomTextView tvTourCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTourCardTitle == null) {
        break missingId;
      }

      return new LayoutBottomSheetTourCardBinding((LinearLayout) rootView, btActionTourCardButton,
          popupWindow, tvExitTour, tvTourCardText, tvTourCardTitle);
    }
    // The numeric id is turned into its package-qualified resource name so the message identifies
    // the view. For example, a missing tv_exit_tour gives a message ending in id/tv_exit_tour.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
