/*
 * Gives typed access to the activity_base_crud layout. That layout's RelativeLayout root holds a
 * placeholder RecyclerView, blur views, two loaders, a floating button, a toolbar and a frame.
 * inflate builds the tree and hands its root to bind, which runs twelve id lookups in a fixed
 * sequence and throws on the first absent view. Otherwise bind passes all results, plus the root
 * under two names, to the private constructor. Every field is final and non-null once construction
 * succeeds.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.DanaCrudFloatingActionButton;
import com.veldatia.forcemanager.ui.widget.WheelTextView;

public final class ActivityBaseCrudBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to RelativeLayout; rlCrud refers to this same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView activityBaseCrudPlaceholderList;

  @NonNull
  public final ImageView blurBackground;

  @NonNull
  public final FrameLayout blurContainer;

  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final ImageButton copilotCancelButton;

  @NonNull
  public final RelativeLayout copilotLoader;

  @NonNull
  public final WheelTextView copilotLoaderWheelView;

  @NonNull
  public final DanaCrudFloatingActionButton danaFloatingButton;

  @NonNull
  public final RelativeLayout layoutLoading;

  @NonNull
  public final LottieAnimationView loadingLottie;

  /**
   * Not a separate child: bind assigns the root here, so rlCrud and getRoot return the same view.
   */
  @NonNull
  public final RelativeLayout rlCrud;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final FrameLayout widgetFrame;

  /**
   * Private, so bind is the only way in; by the time it runs, all fourteen arguments have passed a
   * null check or come from the root.
   */
  private ActivityBaseCrudBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView activityBaseCrudPlaceholderList, @NonNull ImageView blurBackground,
      @NonNull FrameLayout blurContainer, @NonNull RelativeLayout content,
      @NonNull ImageButton copilotCancelButton, @NonNull RelativeLayout copilotLoader,
      @NonNull WheelTextView copilotLoaderWheelView,
      @NonNull DanaCrudFloatingActionButton danaFloatingButton,
      @NonNull RelativeLayout layoutLoading, @NonNull LottieAnimationView loadingLottie,
      @NonNull RelativeLayout rlCrud, @NonNull Toolbar toolbar, @NonNull FrameLayout widgetFrame) {
    this.rootView = rootView;
    this.activityBaseCrudPlaceholderList = activityBaseCrudPlaceholderList;
    this.blurBackground = blurBackground;
    this.blurContainer = blurContainer;
    this.content = content;
    this.copilotCancelButton = copilotCancelButton;
    this.copilotLoader = copilotLoader;
    this.copilotLoaderWheelView = copilotLoaderWheelView;
    this.danaFloatingButton = danaFloatingButton;
    this.layoutLoading = layoutLoading;
    this.loadingLottie = loadingLottie;
    this.rlCrud = rlCrud;
    this.toolbar = toolbar;
    this.widgetFrame = widgetFrame;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBaseCrudBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout params are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBaseCrudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that root is the layout's top view; inflating with true would
    // return the parent, and the cast in bind would then apply to the wrong view.
    View root = inflater.inflate(R.layout.activity_base_crud, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true makes this call throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBaseCrudBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in the order below and id is set before each one. For example, if copilot_loader
    // and toolbar are both absent, the block exits at copilot_loader, and only that name reaches
    // the exception.
    missingId: {
      id = R.id.activity_base_crud_placeholder_list;
      // findChildViewById searches beneath rootView only, never the root itself.
      RecyclerView activityBaseCrudPlaceholderList = ViewBindings.findChildViewById(rootView, id);
      if (activityBaseCrudPlaceholderList == null) {
        break missingId;
      }

      id = R.id.blur_background;
      ImageView blurBackground = ViewBindings.findChildViewById(rootView, id);
      if (blurBackground == null) {
        break missingId;
      }

      id = R.id.blurContainer;
      FrameLayout blurContainer = ViewBindings.findChildViewById(rootView, id);
      if (blurContainer == null) {
        break missingId;
      }

      id = R.id.content;
      RelativeLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.copilotCancelButton;
      ImageButton copilotCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (copilotCancelButton == null) {
        break missingId;
      }

      id = R.id.copilot_loader;
      RelativeLayout copilotLoader = ViewBindings.findChildViewById(rootView, id);
      if (copilotLoader == null) {
        break missingId;
      }

      id = R.id.copilot_loader_wheel_view;
      WheelTextView copilotLoaderWheelView = ViewBindings.findChildViewById(rootView, id);
      if (copilotLoaderWheelView == null) {
        break missingId;
      }

      id = R.id.danaFloatingButton;
      DanaCrudFloatingActionButton danaFloatingButton = ViewBindings.findChildViewById(rootView, id);
      if (danaFloatingButton == null) {
        break missingId;
      }

      id = R.id.layout_loading;
      RelativeLayout layoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoading == null) {
        break missingId;
      }

      id = R.id.loading_lottie;
      LottieAnimationView loadingLottie = ViewBindings.findChildViewById(rootView, id);
      if (loadingLottie == null) {
        break missingId;
      }

      // Taken from the root with no lookup, so this step cannot fail. id keeps its earlier value
      // here, but that value is reassigned before any later break uses it.
      RelativeLayout rlCrud = (RelativeLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Uses the platform id android.R.id.widget_frame rather than the app's R, so the layout must
      // declare this frame with the android namespace id.
      id = android.R.id.widget_frame;
      FrameLayout widgetFrame = ViewBindings.findChildViewById(rootView, id);
      if (widgetFrame == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws ClassCastException.
      return new ActivityBaseCrudBinding((RelativeLayout) rootView,
          activityBaseCrudPlaceholderList, blurBackground, blurContainer, content,
          copilotCancelButton, copilotLoader, copilotLoaderWheelView, danaFloatingButton,
          layoutLoading, loadingLottie, rlCrud, toolbar, widgetFrame);
    }
    // getResourceName turns the failing numeric id into its full name, such as the package
    // followed by id/toolbar, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
