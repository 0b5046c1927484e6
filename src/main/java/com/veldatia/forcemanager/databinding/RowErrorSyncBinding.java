/*
 * Holds typed references to the views of the row_error_sync layout, whose root is a
 * RelativeLayout. Either inflate overload inflates that layout and hands the root to bind. bind
 * looks up eight required child views by id in a fixed order and builds an instance only when
 * every lookup succeeds. An instance keeps no state beyond these final view references, so callers
 * read and change the row's views directly through the public fields.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;

/**
 * Every public field is non-null once an instance exists, because the constructor is private and
 * bind calls it only after all eight lookups have returned a view.
 */
public final class RowErrorSyncBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as RelativeLayout rather than
   * plain View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout errorInfoLayout;

  @NonNull
  public final FrameLayout frameLayout2;

  @NonNull
  public final TextView rowErrorSyncDate;

  @NonNull
  public final ImageView rowErrorSyncImg;

  @NonNull
  public final FrameLayout rowErrorSyncImgContainer;

  @NonNull
  public final TextView rowErrorSyncName;

  @NonNull
  public final ImageView syncIcon;

  @NonNull
  public final FrameLayout syncIconLayout;

  private RowErrorSyncBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout errorInfoLayout, @NonNull FrameLayout frameLayout2,
      @NonNull TextView rowErrorSyncDate, @NonNull ImageView rowErrorSyncImg,
      @NonNull FrameLayout rowErrorSyncImgContainer, @NonNull TextView rowErrorSyncName,
      @NonNull ImageView syncIcon, @NonNull FrameLayout syncIconLayout) {
    this.rootView = rootView;
    this.errorInfoLayout = errorInfoLayout;
    this.frameLayout2 = frameLayout2;
    this.rowErrorSyncDate = rowErrorSyncDate;
    this.rowErrorSyncImg = rowErrorSyncImg;
    this.rowErrorSyncImgContainer = rowErrorSyncImgContainer;
    this.rowErrorSyncName = rowErrorSyncName;
    this.syncIcon = syncIcon;
    this.syncIconLayout = syncIconLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowErrorSyncBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowErrorSyncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params that fit that parent while
    // leaving attachment to the explicit addView below; parent is dereferenced only when
    // attachToParent is true, so that flag needs a non-null parent.
    View root = inflater.inflate(R.layout.row_error_sync, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowErrorSyncBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its id into id before searching, so after a break id still names the first
    // absent view; since the checks run in field order, a layout missing both row_error_sync_date
    // and sync_icon produces a message naming only the date view.
    missingId: {
      id = R.id.error_info_layout;
      // findChildViewById searches beneath the root and returns null when no view carries the id,
      // which is what lets each step fall through to the break instead of throwing.
      LinearLayout errorInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorInfoLayout == null) {
        break missingId;
      }

      id = R.id.frameLayout2;
      FrameLayout frameLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout2 == null) {
        break missingId;
      }

      id = R.id.row_error_sync_date;
      TextView rowErrorSyncDate = ViewBindings.findChildViewById(rootView, id);
      if (rowErrorSyncDate == null) {
        break missingId;
      }

      id = R.id.row_error_sync_img;
      ImageView rowErrorSyncImg = ViewBindings.findChildViewById(rootView, id);
      if (rowErrorSyncImg == null) {
        break missingId;
      }

      id = R.id.row_error_sync_img_container;
      FrameLayout rowErrorSyncImgContainer = ViewBindings.findChildViewById(rootView, id);
      if (rowErrorSyncImgContainer == null) {
        break missingId;
      }

      id = R.id.row_error_sync_name;
      TextView rowErrorSyncName = ViewBindings.findChildViewById(rootView, id);
      if (rowErrorSyncName == null) {
        break missingId;
      }

      id = R.id.sync_icon;
      ImageView syncIcon = ViewBindings.findChildViewById(rootView, id);
      if (syncIcon == null) {
        break missingId;
      }

      id = R.id.sync_icon_layout;
      FrameLayout syncIconLayout = ViewBindings.findChildViewById(rootView, id);
      if (syncIconLayout == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type fails here
      // with ClassCastException.
      return new RowErrorSyncBinding((RelativeLayout) rootView, errorInfoLayout, frameLayout2,
          rowErrorSyncDate, rowErrorSyncImg, rowErrorSyncImgContainer, rowErrorSyncName, syncIcon,
          syncIconLayout);
    }
    // Reached only through a break; the numeric id is turned into its full resource name so the
    // exception message says which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
