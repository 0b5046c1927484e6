/*
 * Binds the crud_profile_camera_view layout to typed fields for its company logo, company text,
 * round user image, user name and placeholder image. inflate creates the views and passes the root
 * to bind, which requires all five children by id and a LinearLayout root. The first id not found
 * ends the lookup with a NullPointerException carrying its resource name.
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
import com.veldatia.forcemanager.ui.widget.CircleImageView;
import com.veldatia.forcemanager.ui.widget.CustomImageView;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class CrudProfileCameraViewBinding implements ViewBinding {
  /**
   * Top of the layout, handed out through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomImageView crudProfileCameraViewCompanyLogo;

  @NonNull
  public final CustomTextView crudProfileCameraViewUserCompany;

  @NonNull
  public final CircleImageView crudProfileCameraViewUserImage;

  @NonNull
  public final CustomTextView crudProfileCameraViewUserName;

  @NonNull
  public final CustomImageView crudProfileCameraViewUserPlaceholderImage;

  private CrudProfileCameraViewBinding(@NonNull LinearLayout rootView,
      @NonNull CustomImageView crudProfileCameraViewCompanyLogo,
      @NonNull CustomTextView crudProfileCameraViewUserCompany,
      @NonNull CircleImageView crudProfileCameraViewUserImage,
      @NonNull CustomTextView crudProfileCameraViewUserName,
      @NonNull CustomImageView crudProfileCameraViewUserPlaceholderImage) {
    this.rootView = rootView;
    this.crudProfileCameraViewCompanyLogo = crudProfileCameraViewCompanyLogo;
    this.crudProfileCameraViewUserCompany = crudProfileCameraViewUserCompany;
    this.crudProfileCameraViewUserImage = crudProfileCameraViewUserImage;
    this.crudProfileCameraViewUserName = crudProfileCameraViewUserName;
    this.crudProfileCameraViewUserPlaceholderImage = crudProfileCameraViewUserPlaceholderImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CrudProfileCameraViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container, and the caller attaches
    // getRoot where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CrudProfileCameraViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching even when attachToParent is true, then attaches with addView; a
    // true flag with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.crud_profile_camera_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CrudProfileCameraViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup result type follows the declared variable, so a view with this id of a
      // different class ends in ClassCastException rather than in the missing-view path.
      id = R.id.crud_profile_camera_view_company_logo;
      CustomImageView crudProfileCameraViewCompanyLogo = ViewBindings.findChildViewById(rootView, id);
      if (crudProfileCameraViewCompanyLogo == null) {
        break missingId;
      }

      id = R.id.crud_profile_camera_view_user_company;
      CustomTextView crudProfileCameraViewUserCompany = ViewBindings.findChildViewById(rootView, id);
      if (crudProfileCameraViewUserCompany == null) {
        break missingId;
      }

      id = R.id.crud_profile_camera_view_user_image;
      CircleImageView crudProfileCameraViewUserImage = ViewBindings.findChildViewById(rootView, id);
      if (crudProfileCameraViewUserImage == null) {
        break missingId;
      }

      id = R.id.crud_profile_camera_view_user_name;
      CustomTextView crudProfileCameraViewUserName = ViewBindings.findChildViewById(rootView, id);
      if (crudProfileCameraViewUserName == null) {
        break missingId;
      }

      // Last check; when all five lookups succeed, none of the fields passed to the constructor is
      // null.
      id = R.id.crud_profile_camera_view_user_placeholder_image;
      CustomImageView crudProfileCameraViewUserPlaceholderImage = ViewBindings.findChildViewById(rootView, id);
      if (crudProfileCameraViewUserPlaceholderImage == null) {
        break missingId;
      }

      // The root itself is cast, so a root of another type throws ClassCastException even after
      // every child was found.
      return new CrudProfileCameraViewBinding((LinearLayout) rootView, crudProfileCameraViewCompanyLogo,
          crudProfileCameraViewUserCompany, crudProfileCameraViewUserImage, crudProfileCameraViewUserName,
          crudProfileCameraViewUserPlaceholderImage);
    }
    // id still holds the value set just before the failed lookup, so the message names that view,
    // for example the user name id if only that one is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
