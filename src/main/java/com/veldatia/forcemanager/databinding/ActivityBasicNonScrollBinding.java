/*
 * Gives typed access to the activity_basic_non_scroll layout. Its fields, lookup order and failure
 * handling match the activity_basic holder; only the inflated layout resource differs. inflate
 * builds the tree and hands its root to bind. bind finds the fragment container, loading overlay,
 * two progress bars and toolbar by id, and throws on the first absent one. It reuses the root as
 * mainParentView.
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

public final class ActivityBasicNonScrollBinding implements ViewBinding {
  /**
   * Always the view passed to bind, cast to RelativeLayout; mainParentView points to the same
   * object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final RelativeLayout fragmentLoading;

  /**
   * Assigned from the root in bind, not looked up, so it always equals rootView.
   */
  @NonNull
  public final RelativeLayout mainParentView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Distinct from progressBar; bind finds it under toolbar_progressbar, while progressBar is found
   * under the id progressBar.
   */
  @NonNull
  public final ProgressBar toolbarProgressbar;

  private ActivityBasicNonScrollBinding(@NonNull RelativeLayout rootView,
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
  public static ActivityBasicNonScrollBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root's layout params are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBasicNonScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind gets the layout root; a true value would return the parent
    // instead.
    View root = inflater.inflate(R.layout.activity_basic_non_scroll, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; otherwise this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBasicNonScrollBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups stop at the first absent view. For example, with fragment_loading and toolbar both
    // missing, id ends as fragment_loading and only that name is reported.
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

      // findChildViewById never returns the root itself, so the root is cast here instead; no
      // lookup means no failure at this step.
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

      // The layout root must be a RelativeLayout or this cast throws ClassCastException.
      return new ActivityBasicNonScrollBinding((RelativeLayout) rootView, fragmentContainer,
          fragmentLoading, mainParentView, progressBar, toolbar, toolbarProgressbar);
    }
    // Resolves the numeric id to its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
