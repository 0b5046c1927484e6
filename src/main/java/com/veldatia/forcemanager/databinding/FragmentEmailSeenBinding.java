/*
 * Gives typed access to the fragment_email_seen layout: a RelativeLayout root plus six child views
 * that must all be present. Inflation in either overload ends in bind, which resolves the children
 * by id in a set order and constructs the binding only when none is missing. A missing child makes
 * bind throw a NullPointerException carrying that child's resource name instead of returning.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.details.widgets.UITitle;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class FragmentEmailSeenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final AppCompatImageView emptyViewImage;

  @NonNull
  public final CustomTextView emptyViewMessage;

  @NonNull
  public final CustomTextView emptyViewTitle;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final UITitle titleLayout;

  /**
   * Stores the already-checked views as they are; reached only through bind, since it is private.
   */
  private FragmentEmailSeenBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout emptyView, @NonNull AppCompatImageView emptyViewImage,
      @NonNull CustomTextView emptyViewMessage, @NonNull CustomTextView emptyViewTitle,
      @NonNull RecyclerView recyclerView, @NonNull UITitle titleLayout) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.emptyViewImage = emptyViewImage;
    this.emptyViewMessage = emptyViewMessage;
    this.emptyViewTitle = emptyViewTitle;
    this.recyclerView = recyclerView;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmailSeenBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent, nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmailSeenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout's root is returned because attachToRoot is false; parent, if any, only informs
    // layout params, and the addView below does the attaching, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_email_seen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmailSeenBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.empty_view;
      // Each found view is a local that stays in scope only inside the labelled block, so the
      // constructor call must sit at its end; a break skips past it to the error path.
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.empty_view_image;
      AppCompatImageView emptyViewImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewImage == null) {
        break missingId;
      }

      id = R.id.empty_view_message;
      CustomTextView emptyViewMessage = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewMessage == null) {
        break missingId;
      }

      id = R.id.empty_view_title;
      CustomTextView emptyViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewTitle == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title_layout;
      UITitle titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      return new FragmentEmailSeenBinding((RelativeLayout) rootView, emptyView, emptyViewImage,
          emptyViewMessage, emptyViewTitle, recyclerView, titleLayout);
    }
    // id still names the failed lookup, for example R.id.empty_view_title when only that view is
    // missing, and getResourceName expands it to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
