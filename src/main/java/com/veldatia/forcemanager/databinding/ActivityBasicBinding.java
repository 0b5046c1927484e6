/*
 * Gives typed access to the activity_basic layout: a RelativeLayout root with a fragment
 * container, a loading overlay, two progress bars and a toolbar. inflate builds the tree and
 * passes its root to bind. bind looks up five children by id in a fixed order and throws on the
 * first missing one. mainParentView is the root itself, so rootView and mainParentView reference
 * one object.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;

public final class ActivityBasicBinding implements ViewBinding {
  /**
   * The view bind received, cast to RelativeLayout; mainParentView holds the same reference.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final RelativeLayout fragmentLoading;

  /**
   * Same object as rootView, assigned from the root in bind rather than found by id.
   */
  @NonNull
  public final RelativeLayout mainParentView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Separate from progressBar; the two are told apart only by their ids, progressBar and
   * toolbar_progressbar.
   */
  @NonNull
  public final ProgressBar toolbarProgressbar;

  private ActivityBasicBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull RelativeLayout fragmentLoading,
      @NonNull RelativeLayout mainParentView, @NonNull ProgressBar progressBar,
      @NonNull Toolbar toolbar, @NonNull ProgressBar toolbarProgressbar) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.fragmentLoading = fragmentLoading;
    this.mainParentView = mainParentView;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.toolbarProgressbar = toolbarProgressbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBasicBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no container's layout params reach the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBasicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps root as the layout's top view; the parent, if any,
    // only shapes its layout params.
    View root = inflater.inflate(R.layout.activity_basic, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBasicBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id tracks the lookup in progress. If both progressBar and toolbar are absent, the block
    // exits at progressBar, so only that id appears in the error.
    missingId: {
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.fragment_loading;
      RelativeLayout fragmentLoading = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLoading == null) {
        break missingId;
      }

      // The root is used directly because findChildViewById searches only its descendants; this
      // step has no failure path.
      RelativeLayout mainParentView = (RelativeLayout) rootView;

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_progressbar;
      ProgressBar toolbarProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbarProgressbar == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a RelativeLayout.
      return new ActivityBasicBinding((RelativeLayout) rootView, fragmentContainer,
          fragmentLoading, mainParentView, progressBar, toolbar, toolbarProgressbar);
    }
    // The failing id is turned into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
