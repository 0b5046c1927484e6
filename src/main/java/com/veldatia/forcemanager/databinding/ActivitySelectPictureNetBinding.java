/*
 * Binds the activity_select_picture_net layout: a RelativeLayout root holding an EmptyListWidget,
 * a GridView, a SwipeRefreshLayout and a Toolbar. inflate inflates and calls bind; bind resolves
 * the four ids in order and constructs the binding only when all are found, and otherwise throws
 * NullPointerException naming the first one that is absent.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.SwipeRefreshLayout;
import com.veldatia.forcemanager.ui.widget.lists.EmptyListWidget;

public final class ActivitySelectPictureNetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EmptyListWidget activitySelectPictureNetEmptyScreen;

  @NonNull
  public final GridView gridView;

  /**
   * SwipeRefreshLayout is the class imported from ui.widget.custom; the view with id
   * swipe_container must be of that type, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final Toolbar toolbar;

  private ActivitySelectPictureNetBinding(@NonNull RelativeLayout rootView,
      @NonNull EmptyListWidget activitySelectPictureNetEmptyScreen, @NonNull GridView gridView,
      @NonNull SwipeRefreshLayout swipeContainer, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.activitySelectPictureNetEmptyScreen = activitySelectPictureNetEmptyScreen;
    this.gridView = gridView;
    this.swipeContainer = swipeContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectPictureNetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectPictureNetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added afterwards, so bind receives the root and not
    // parent.
    View root = inflater.inflate(R.layout.activity_select_picture_net, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectPictureNetBinding bind(@NonNull View rootView) {
    // On the first missing child, breaks out with its id to report it.
    int id;
    missingId: {
      // With all four lookups in this order, a missing gridView stops the search after the
      // empty-screen widget succeeds, leaving id at R.id.gridView; swipe_container and toolbar are
      // then never checked.
      id = R.id.activity_select_picture_net_empty_screen;
      EmptyListWidget activitySelectPictureNetEmptyScreen = ViewBindings.findChildViewById(rootView, id);
      if (activitySelectPictureNetEmptyScreen == null) {
        break missingId;
      }

      // gridView and swipeContainer are each looked up from rootView, and bind does not check how
      // they are nested.
      id = R.id.gridView;
      GridView gridView = ViewBindings.findChildViewById(rootView, id);
      if (gridView == null) {
        break missingId;
      }

      id = R.id.swipe_container;
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The constructor argument order must match its parameter list; the two Toolbar-typed and
      // RelativeLayout-typed values would not compile if swapped, but any two views of the same
      // type would.
      return new ActivitySelectPictureNetBinding((RelativeLayout) rootView,
          activitySelectPictureNetEmptyScreen, gridView, swipeContainer, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
