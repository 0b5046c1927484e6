/*
 * Binds the user info widget layout: inflate builds the view tree and passes its root to bind.
 * bind resolves four required children by id and wraps them, with the root, in a binding of fixed
 * references. The container field is not searched for; it is the root itself, so
 * lateralMenuUserContainer and getRoot return the same object.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.CircleImageView;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class LateralMenuUserInfoWidgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout lateralMenuUserContainer;

  @NonNull
  public final CustomTextView lateralMenuUserEmail;

  @NonNull
  public final CustomTextView lateralMenuUserName;

  @NonNull
  public final CircleImageView lateralMenuUserPhoto;

  @NonNull
  public final ImageView lateralMenuUserPlaceholderPhoto;

  private LateralMenuUserInfoWidgetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout lateralMenuUserContainer,
      @NonNull CustomTextView lateralMenuUserEmail, @NonNull CustomTextView lateralMenuUserName,
      @NonNull CircleImageView lateralMenuUserPhoto,
      @NonNull ImageView lateralMenuUserPlaceholderPhoto) {
    this.rootView = rootView;
    this.lateralMenuUserContainer = lateralMenuUserContainer;
    this.lateralMenuUserEmail = lateralMenuUserEmail;
    this.lateralMenuUserName = lateralMenuUserName;
    this.lateralMenuUserPhoto = lateralMenuUserPhoto;
    this.lateralMenuUserPlaceholderPhoto = lateralMenuUserPlaceholderPhoto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LateralMenuUserInfoWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the caller must add getRoot to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LateralMenuUserInfoWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view below keeps root as the inflated layout itself, which
    // is what bind casts and searches.
    View root = inflater.inflate(R.layout.lateral_menu_user_info_widget, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LateralMenuUserInfoWidgetBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id.
    int id;
    missingId: {
      // The container is taken directly from the root rather than searched for. This cast runs
      // before any lookup, so a root that is not a LinearLayout fails with ClassCastException
      // before any missing child is reported.
      LinearLayout lateralMenuUserContainer = (LinearLayout) rootView;

      id = R.id.lateral_menu_user_email;
      CustomTextView lateralMenuUserEmail = ViewBindings.findChildViewById(rootView, id);
      if (lateralMenuUserEmail == null) {
        break missingId;
      }

      id = R.id.lateral_menu_user_name;
      CustomTextView lateralMenuUserName = ViewBindings.findChildViewById(rootView, id);
      if (lateralMenuUserName == null) {
        break missingId;
      }

      id = R.id.lateral_menu_user_photo;
      CircleImageView lateralMenuUserPhoto = ViewBindings.findChildViewById(rootView, id);
      if (lateralMenuUserPhoto == null) {
        break missingId;
      }

      id = R.id.lateral_menu_user_placeholder_photo;
      ImageView lateralMenuUserPlaceholderPhoto = ViewBindings.findChildViewById(rootView, id);
      if (lateralMenuUserPlaceholderPhoto == null) {
        break missingId;
      }

      // rootView is cast again and passed as both the root and the container, so the two fields
      // refer to one view.
      return new LateralMenuUserInfoWidgetBinding((LinearLayout) rootView, lateralMenuUserContainer,
          lateralMenuUserEmail, lateralMenuUserName, lateralMenuUserPhoto,
          lateralMenuUserPlaceholderPhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing child is reported. For example, with both name and photo absent, the
    // message names lateral_menu_user_name because its lookup runs first.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
