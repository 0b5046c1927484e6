/*
 * Binds contact_token, a RelativeLayout holding a contact image, a name and a remove icon. bind
 * checks the three children in that order and builds the holder only when all are present;
 * otherwise it throws naming the first missing one. Both inflate overloads delegate to it.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.CustomImageView;

public final class ContactTokenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomImageView contactImage;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView removeIcon;

  private ContactTokenBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomImageView contactImage, @NonNull TextView name,
      @NonNull ImageView removeIcon) {
    this.rootView = rootView;
    this.contactImage = contactImage;
    this.name = name;
    this.removeIcon = removeIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactTokenBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root keeps no parent-derived layout params until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactTokenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.contact_token, parent, false);
    // The view is added after inflation and before bind, so it is already in parent even if bind
    // then throws for a missing child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactTokenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.contactImage;
      CustomImageView contactImage = ViewBindings.findChildViewById(rootView, id);
      if (contactImage == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.removeIcon;
      ImageView removeIcon = ViewBindings.findChildViewById(rootView, id);
      if (removeIcon == null) {
        break missingId;
      }

      // The root cast comes last, so a root of the wrong type fails with ClassCastException after
      // all three lookups succeed.
      return new ContactTokenBinding((RelativeLayout) rootView, contactImage, name, removeIcon);
    }
    // Reached only through a break; id then holds the child searched last, which is the missing
    // one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
