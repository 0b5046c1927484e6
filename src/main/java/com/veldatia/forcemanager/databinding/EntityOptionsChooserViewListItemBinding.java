/*
 * Turns the entity options chooser list-item layout into typed references. inflate builds the view
 * tree and passes its root to bind, which finds the icon and title children by id and wraps them,
 * together with the root LinearLayout, in a new instance. Lookups happen once, at bind time. A
 * missing child stops construction with a NullPointerException naming that id, so later code can
 * read the public fields without null checks.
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
import com.veldatia.forcemanager.ui.widget.CustomImageView;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class EntityOptionsChooserViewListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomImageView icon;

  /**
   * Not a separate child: bind casts the root itself into this field, so listItem and getRoot()
   * are the same LinearLayout.
   */
  @NonNull
  public final LinearLayout listItem;

  @NonNull
  public final CustomTextView title;

  private EntityOptionsChooserViewListItemBinding(@NonNull LinearLayout rootView,
      @NonNull CustomImageView icon, @NonNull LinearLayout listItem,
      @NonNull CustomTextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.listItem = listItem;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EntityOptionsChooserViewListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EntityOptionsChooserViewListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false lets parent supply layout params while the view
    // stays detached; the addView below attaches it only on request, which then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.entity_options_chooser_view_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EntityOptionsChooserViewListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.icon;
      CustomImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      LinearLayout listItem = (LinearLayout) rootView;

      id = R.id.title;
      CustomTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new EntityOptionsChooserViewListItemBinding((LinearLayout) rootView, icon, listItem,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
