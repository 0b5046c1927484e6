/*
 * Binds the fragment_email_link layout to typed references to its six required child views, with a
 * RelativeLayout as root. Both inflate overloads build the view tree and pass its root to bind,
 * which looks up each child by id and is the only caller of the private constructor. The first
 * lookup that comes back null ends bind with a NullPointerException naming that id, so a returned
 * binding never holds a null field.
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

public final class FragmentEmailLinkBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final AppCompatImageView fragmentEmailLinkEmptyImage;

  @NonNull
  public final CustomTextView fragmentEmailLinkEmptyMessage;

  @NonNull
  public final CustomTextView fragmentEmailLinkEmptyTitle;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final UITitle titleLayout;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument.
   */
  private FragmentEmailLinkBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout emptyView, @NonNull AppCompatImageView fragmentEmailLinkEmptyImage,
      @NonNull CustomTextView fragmentEmailLinkEmptyMessage,
      @NonNull CustomTextView fragmentEmailLinkEmptyTitle, @NonNull RecyclerView recyclerView,
      @NonNull UITitle titleLayout) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.fragmentEmailLinkEmptyImage = fragmentEmailLinkEmptyImage;
    this.fragmentEmailLinkEmptyMessage = fragmentEmailLinkEmptyMessage;
    this.fragmentEmailLinkEmptyTitle = fragmentEmailLinkEmptyTitle;
    this.recyclerView = recyclerView;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmailLinkBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the new tree stays detached until the caller adds getRoot
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmailLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout's own root rather than parent; a given
    // parent only supplies layout params, and attaching happens in the addView below. With
    // attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.fragment_email_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmailLinkBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.empty_view;
      // Lookups run in a fixed order and stop at the first null: if both empty_view and
      // recyclerView were absent, id stays R.id.empty_view and only that name reaches the error.
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.fragment_email_link_empty_image;
      AppCompatImageView fragmentEmailLinkEmptyImage = ViewBindings.findChildViewById(rootView, id);
      if (fragmentEmailLinkEmptyImage == null) {
        break missingId;
      }

      id = R.id.fragment_email_link_empty_message;
      CustomTextView fragmentEmailLinkEmptyMessage = ViewBindings.findChildViewById(rootView, id);
      if (fragmentEmailLinkEmptyMessage == null) {
        break missingId;
      }

      id = R.id.fragment_email_link_empty_title;
      CustomTextView fragmentEmailLinkEmptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentEmailLinkEmptyTitle == null) {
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

      // The cast throws ClassCastException if the bound root is not a RelativeLayout; it runs only
      // once all six lookups have succeeded.
      return new FragmentEmailLinkBinding((RelativeLayout) rootView, emptyView,
          fragmentEmailLinkEmptyImage, fragmentEmailLinkEmptyMessage,
          fragmentEmailLinkEmptyTitle, recyclerView, titleLayout);
    }
    // id still holds the failed lookup, and its full name reads like
    // "com.veldatia.forcemanager:id/recyclerView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
